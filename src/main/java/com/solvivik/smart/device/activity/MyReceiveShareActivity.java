/*
 * Lists the shares the user has received and reloads them on every onResume, so returning from the
 * edit screen shows current data. Tapping the delete child asks the view model to confirm removal.
 * Any other child click opens MyReceiveShareEditActivity with the row's member id under
 * Constant.memberId.
 */
package com.solvivik.smart.device.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.adapter.MyReceiveShareAdapter;
import com.solvivik.smart.device.databinding.ActivityMyReceiveShareBinding;
import com.solvivik.smart.device.viewmodel.MyReceiveShareViewModel;

import java.util.List;

public class MyReceiveShareActivity extends BaseActivity<ActivityMyReceiveShareBinding, MyReceiveShareViewModel> {
    /**
     * Created with the field so it exists before init attaches it to the list.
     */
    private MyReceiveShareAdapter receivedShareAdapter = new MyReceiveShareAdapter();
    private void updateReceivedList(List users) {
        receivedShareAdapter.setList(users);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.share_i_received);
    }

    @Override
    public void init() {
        binding.recyclerView.setAdapter(receivedShareAdapter);
        // The observer is registered once here; loading happens in onResume, which runs after init
        // on first display.
        viewModel.getReceivedUsers().observe(this, this::updateReceivedList);
        receivedShareAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if(view.getId() == R.id.tvDelete) {
                    viewModel.confirmRemoveReceived(MyReceiveShareActivity.this, receivedShareAdapter.getItem(position));
                }else {
                    // getMemeberId is the bean's accessor as spelled; its value is passed through
                    // unchanged as the member id.
                    startActivity(new Intent(MyReceiveShareActivity.this, MyReceiveShareEditActivity.class)
                            .putExtra(Constant.memberId, receivedShareAdapter.getItem(position).getMemeberId()));
                }

            }
        });
    }

    @Override
    public ActivityMyReceiveShareBinding createBinding(LayoutInflater inflater) {
        return ActivityMyReceiveShareBinding.inflate(inflater);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and after every return from another screen, so no separate load is
        // needed in init.
        viewModel.loadReceivedUsers();
    }
}
