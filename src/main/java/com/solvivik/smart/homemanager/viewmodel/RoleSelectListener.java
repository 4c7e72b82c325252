/*
 * Passes the position picked in a popup list straight to MemberEditViewModel.updateRole as the
 * role choice.
 */
package com.solvivik.smart.homemanager.viewmodel;

import com.lxj.xpopup.interfaces.OnSelectListener;

class RoleSelectListener implements OnSelectListener {
    MemberEditViewModel viewModel;
    @Override
    public void onSelect(int position, String text) {
        viewModel.updateRole(position);
    }
}
