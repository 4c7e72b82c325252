/*
 * Lists devices that cannot be shared, each row showing an icon, the device name and its home and
 * room. The adapter works directly on the list passed to its constructor. setData clears and
 * refills that caller-owned list in place, and getData returns the same object.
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
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.bean.NotSupportShareBean;

import java.util.List;

public class NotSupportShareAdapter extends RecyclerView.Adapter<NotSupportShareAdapter.NotSupportShareViewHolder> {

    private final List<NotSupportShareBean> mBeanList;
    private Context mContext;


    public NotSupportShareAdapter(Context context, List<NotSupportShareBean> beanList) {
        mContext = context;
        mBeanList = beanList;
    }

    public List<NotSupportShareBean> getData() {
        return mBeanList;
    }

    @Override
    public int getItemCount() {
        return mBeanList.size();
    }

    public void setData(List<NotSupportShareBean> data) {
        mBeanList.clear();
        if (data != null) {
            mBeanList.addAll(data);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull NotSupportShareViewHolder holder, int position) {
        // Tags the row view with its position at bind time.
        holder.itemView.setTag(position);

        final NotSupportShareBean bean = mBeanList.get(position);

        holder.mIconView.setImageURI(bean.getIconUrl());

        // Each bind first resets the row to the name-plus-room layout, because a recycled row may
        // still show the single-name layout of an earlier item.
        holder.mNameView.setVisibility(View.VISIBLE);
        holder.mRoomView.setVisibility(View.VISIBLE);
        holder.mNameBakView.setVisibility(View.GONE);

        holder.mNameView.setText(bean.getName());

        // When both are set, the room text is the home and room joined by two spaces, so home "A"
        // and room "B" give "A  B". With only a home, the home is shown alone. With no home, the
        // row switches to the single name view even if a room name exists.
        if (!TextUtils.isEmpty(bean.getBelongHomeName()) && !TextUtils.isEmpty(bean.getBelongRoomName())) {
            holder.mRoomView.setText(bean.getBelongHomeName() + "  " + bean.getBelongRoomName());
        } else if (!TextUtils.isEmpty(bean.getBelongHomeName())) {
            holder.mRoomView.setText(bean.getBelongHomeName());
        } else {
            holder.mNameView.setVisibility(View.GONE);
            holder.mRoomView.setVisibility(View.GONE);
            holder.mNameBakView.setVisibility(View.VISIBLE);
            holder.mNameBakView.setText(bean.getName());
        }
    }

    @NonNull
    @Override
    public NotSupportShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sharedevice_recycler_not_support_share_list, parent, false);
        return new NotSupportShareViewHolder(view);
    }

    static class NotSupportShareViewHolder extends RecyclerView.ViewHolder {
        final TextView mNameView;
        final SimpleDraweeView mIconView;
        final TextView mRoomView;
        final TextView mNameBakView;

        NotSupportShareViewHolder(View itemView) {
            super(itemView);
            mNameView = itemView.findViewById(R.id.tv_devs_name);
            mIconView = itemView.findViewById(R.id.iv_devs_icon);
            mRoomView = itemView.findViewById(R.id.tv_devs_room);
            mNameBakView = itemView.findViewById(R.id.tv_devs_name_bak);
        }
    }
}
