/*
 * Shows the members a device is shared with as a RecyclerView list, one row per
 * SharedUserInfoExtBean held in an internal list. Callers replace the whole list through setData
 * or drop one row through removeItem, and each of these sends the matching RecyclerView
 * notification. Binding fills in the display name, the account name, the avatar and an expiry tip
 * from the bean. A row tap passes that bean to the registered click listener.
 */
package com.calverex.smart.sharedevice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他成员管理列表数据适配器
 */
public class MemberShareManagerAdapter extends RecyclerView.Adapter<MemberShareManagerAdapter.MemberSharedViewHolder> {

    private final Context mContext;
    /**
     * setData copies the caller's entries into this list, so later changes to the caller's list do
     * not appear here; getData returns this same list, not a copy.
     */
    private final List<SharedUserInfoExtBean> mPersonList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public MemberShareManagerAdapter(Context context) {
        mContext = context;
    }

    public List<SharedUserInfoExtBean> getData() {
        return mPersonList;
    }

    @Override
    public int getItemCount() {
        return mPersonList.size();
    }

    /**
     * pos must be a valid index, or ArrayList.remove throws. notifyItemRemoved updates only that
     * row instead of rebinding them all.
     */
    public void removeItem(int pos) {
        mPersonList.remove(pos);
        notifyItemRemoved(pos);
    }

    /**
     * A null data clears the list to empty rather than failing; notifyDataSetChanged then rebinds
     * every row.
     */
    public void setData(List<SharedUserInfoExtBean> data) {
        mPersonList.clear();
        if (data != null) {
            mPersonList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public void onBindViewHolder(final MemberSharedViewHolder holder, int position) {

        final SharedUserInfoExtBean personBean = mPersonList.get(holder.getAdapterPosition());

        holder.mPhoneNumberView.setText(personBean.getUsername());
        // Falls back to the account name when the member name is empty, so a member with no
        // nickname still gets a title.
        holder.mUsernameView.setText(personBean.getMemberName().isEmpty() ?
                personBean.getUsername():personBean.getMemberName());

        // Without an avatar URL the default icon is set explicitly, so a recycled row does not
        // keep the previous member's picture.
        if (!TextUtils.isEmpty(personBean.getHeadPic())) {
            holder.mUserIconView.setImageURI(personBean.getHeadPic());
        } else {
            holder.mUserIconView.setActualImageResource(R.drawable.personal_user_icon_default);
        }
        // The tip shows only when share mode is non-zero and the end time is below TimeUtil's
        // current time number. For example, share mode 1 with an end time earlier than now shows
        // it, and share mode 0 hides it whatever the end time.
        holder.mTvShareInvalidTip.setVisibility(personBean.getShareMode() != 0 &&
                personBean.getEndTime() < TimeUtil.getCurrentTimeNumber()?View.VISIBLE: View.GONE);

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, not bind time, so a listener set after
                // binding still receives taps; with none set the tap is ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, personBean);
                }
            }
        });
    }

    @NonNull
    @Override
    public MemberSharedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sharedevice_recycle_item_dev_share_edit, parent, false);
        return new MemberSharedViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, SharedUserInfoExtBean shareinfo);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, SharedUserInfoExtBean shareinfo);
    }

    static class MemberSharedViewHolder extends RecyclerView.ViewHolder {
        final TextView mUsernameView;
        final SimpleDraweeView mUserIconView;
        final TextView mPhoneNumberView;
        final TextView mTvShareInvalidTip;
        final View view;

        MemberSharedViewHolder(View itemView) {
            super(itemView);
            mUsernameView = itemView.findViewById(R.id.user_name);
            mPhoneNumberView = itemView.findViewById(R.id.tv_phone_number);
            mUserIconView = itemView.findViewById(R.id.iv_head_icon);
            mTvShareInvalidTip = itemView.findViewById(R.id.tv_share_invalid_tip);
            view = itemView;
        }
    }
}
