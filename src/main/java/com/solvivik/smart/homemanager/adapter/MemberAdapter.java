/*
 * Renders home members as rows with a circular avatar, nickname, account and a role label. A
 * separately supplied member list decides which row drops its divider line. Callers pass that list
 * through setMembers, normally alongside the adapter's own data, so the last-row check matches
 * what is displayed.
 */
package com.solvivik.smart.homemanager.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.solvivik.module.homemanager.R;
import com.solvivik.smart.impl.ImageLoader;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MemberAdapter extends BaseQuickAdapter<MemberBean, BaseViewHolder> {

    /**
     * Kept apart from the adapter's data and used only to find the last position. If it is null or
     * empty, every row shows its divider.
     */
    private List<MemberBean> members;

    public MemberAdapter() {
        super(R.layout.item_member);
    }

    public void setMembers(List<MemberBean> members) {
        this.members = members;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MemberBean model) {
        // The default head drawable is shown while loading and when the member has no usable
        // picture URL.
        ImageLoader.getInstance().loadCircleImageWithPlaceholder(model.getHeadPic(), (ImageView) helper.getView(R.id.ivUserLogo), R.drawable.icon_default_user_head_mifei);
        helper.setText(R.id.tvName, model.getNickName());
        helper.setText(R.id.tvAccount, model.getAccount());
        // A member status of 1 overrides the role and shows the waiting-to-join label.
        if (model.getMemberStatus() == 1) {
            helper.setText(R.id.tvRole, R.string.waiting_to_join);
        } else {
            // Roles 1 and 2 both map to administrator; any other role value is shown as a common
            // member.
            String role = model.getRole() == 1 || model.getRole() == 2 ? getContext().getString(R.string.administrator) : getContext().getString(R.string.common_member);
            helper.setText(R.id.tvRole, role);
        }

        // With four members, only the row at layout position 3 hides its line. A position that
        // does not line up with the members list leaves the line visible.
        if (members != null && !members.isEmpty() && helper.getLayoutPosition() == members.size() - 1) {
            helper.setGone(R.id.line, true);
        } else {
            helper.setGone(R.id.line, false);
        }
    }
}
