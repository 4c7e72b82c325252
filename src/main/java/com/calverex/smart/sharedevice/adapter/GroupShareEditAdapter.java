package com.calverex.smart.sharedevice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.sharedevice.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The users a group is shared with: name (or account) and account.
 */
public class GroupShareEditAdapter extends RecyclerView.Adapter<GroupShareEditAdapter.ViewHolder> {

    private final Context mContext;
    private final List<SharedUserInfoExtBean> mData;

    public GroupShareEditAdapter(Context context, List<SharedUserInfoExtBean> data) {
        mContext = context;
        mData = data;
    }

    public List<SharedUserInfoExtBean> getData() {
        return mData;
    }

    public void setData(List<SharedUserInfoExtBean> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.sharedevice_recycle_item_dev_share_edit, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SharedUserInfoExtBean bean = mData.get(position);
        holder.mName.setText(bean.getMemberName().isEmpty() ? bean.getUsername() : bean.getMemberName());
        holder.mAccount.setText(bean.getUsername());
        if (!TextUtils.isEmpty(bean.getHeadPic())) {
            holder.mIcon.setImageURI(bean.getHeadPic());
        } else {
            holder.mIcon.setActualImageResource(R.drawable.personal_user_icon_default);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mName;
        final TextView mAccount;
        final SimpleDraweeView mIcon;

        ViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.user_name);
            mAccount = itemView.findViewById(R.id.tv_phone_number);
            mIcon = itemView.findViewById(R.id.iv_head_icon);
        }
    }
}
