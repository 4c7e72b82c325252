/*
 * Shows up to five contacts to share with, and the fifth slot becomes a "more" entry whenever
 * there are more than five. addData swaps in the caller's list by reference and rebinds every row,
 * and getItemCount caps the row count at SHOW_MOST_NUM. Taps go through
 * ViewUtil.preventRepeatedClick to handleItemClick, which passes the contact at that position and
 * the position itself to the callback.
 */
package com.calverex.smart.sharedevice.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.uispecs.component.util.ViewUtil;

import java.util.List;

public class ShareByPersonAdapter extends RecyclerView.Adapter<ShareByPersonAdapter.ViewHolder> {

    public interface ShareByPersonItemClickCallback {
        void onPersonItemClick(ShareDevicesContactListResultBean.ContactBean contact, int position);
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        private final View mItemView;
        public final SimpleDraweeView mUserLogo;
        private final View ivMore;
        public final TextView mTvUserName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mItemView = itemView;
            mUserLogo = (SimpleDraweeView) itemView.findViewById(R.id.iv_logo);
            ivMore = itemView.findViewById(R.id.iv_more);
            mTvUserName = (TextView) itemView.findViewById(R.id.tv_name);
        }

    }
    /**
     * Upper bound on the rows shown; it also decides which slot can become the "more" entry.
     */
    public static final int SHOW_MOST_NUM = 5;

    /**
     * Returns without doing anything when no callback is set or the holder has no position. For
     * the "more" slot the contact at index 4 is still passed, so a callback can tell that slot
     * apart only by position 4 together with the list size.
     */
    private void handleItemClick(ViewHolder viewHolder,View view) {
        if (this.mShareByPersonItemClickCallback == null) {
            return;
        }
        int position = viewHolder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        this.mShareByPersonItemClickCallback.onPersonItemClick(this.mSharedUserInfoList.get(position), position);
    }

    private List<ShareDevicesContactListResultBean.ContactBean> mSharedUserInfoList;
    private ShareByPersonItemClickCallback mShareByPersonItemClickCallback;

    /**
     * Replaces the list rather than appending to it; null is accepted and gives zero rows.
     */
    public void addData(List<ShareDevicesContactListResultBean.ContactBean> sharedUserInfoBeanList) {
        this.mSharedUserInfoList = sharedUserInfoBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List<ShareDevicesContactListResultBean.ContactBean> sharedUserInfoBeanList = this.mSharedUserInfoList;
        if (sharedUserInfoBeanList == null) {
            return 0;
        }
        // For example, 3 contacts give 3 rows and 8 contacts give 5 rows.
        return Math.min(sharedUserInfoBeanList.size(), SHOW_MOST_NUM);
    }

    public void setOnItemClickListener(ShareByPersonItemClickCallback shareByPersonItemClickCallback) {
        this.mShareByPersonItemClickCallback = shareByPersonItemClickCallback;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ShareDevicesContactListResultBean.ContactBean sharedUserInfoBean = this.mSharedUserInfoList.get(position);

        // Position 4 becomes "more" only when the list holds more than five, so with exactly five
        // contacts the fifth shows normally. The "more" branch hides the avatar and shows ivMore,
        // and the other branch reverses both, so a recycled row switches cleanly either way.
        if (position == SHOW_MOST_NUM - 1 && this.mSharedUserInfoList.size() > SHOW_MOST_NUM) {
            holder.mTvUserName.setText(R.string.action_more);
            holder.ivMore.setVisibility(View.VISIBLE);
            holder.mUserLogo.setVisibility(View.GONE);
        } else {
            holder.ivMore.setVisibility(View.GONE);
            holder.mUserLogo.setVisibility(View.VISIBLE);

            // An empty member name falls back to the username.
            holder.mTvUserName.setText(TextUtils.isEmpty(sharedUserInfoBean.getMemberName()) ?
                    sharedUserInfoBean.getUsername() : sharedUserInfoBean.getMemberName());
            if (!TextUtils.isEmpty(sharedUserInfoBean.getHeadPic())) {
                holder.mUserLogo.setImageURI(sharedUserInfoBean.getHeadPic());
            } else {
                holder.mUserLogo.setActualImageResource(R.drawable.personal_user_icon_default);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView =  LayoutInflater.from(parent.getContext()).inflate(R.layout.sharedevice_recycle_item_contact, parent, false);
        final ViewHolder viewHolder = new ViewHolder(itemView);
        // Attached once per holder; the position is resolved when the tap arrives, not when the
        // holder is created.
        ViewUtil.preventRepeatedClick(viewHolder.mItemView, view -> handleItemClick(viewHolder,view));
        return viewHolder;
    }
}
