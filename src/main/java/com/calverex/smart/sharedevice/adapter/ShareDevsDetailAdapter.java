/*
 * Lists shared devices with an icon, a name and home/room text, in one of two display modes fixed
 * at construction. The adapter works on the caller's list in place, and setData clears and refills
 * that same list. Binding sets the icon and attaches a long-press handler. It then shows either
 * the device name alone in receive mode, or the name with its home and room otherwise.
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
import com.calverex.smart.sharedevice.bean.SharedDevicesInfoBean;

import java.util.List;

/**
 * 设备共享成员管理列表适配器
 */
public class ShareDevsDetailAdapter extends RecyclerView.Adapter<ShareDevsDetailAdapter.DevShareDetailViewHolder> {

    private final List<SharedDevicesInfoBean> mFacadeBeanList;
    private OnItemClickListener mOnItemClickListener = null;
    private Context mContext;
    /**
     * Set once in the constructor and never changed, so every row of one adapter uses the same
     * mode.
     */
    private boolean isShareReceive = false;

    /**
     * Only a shareType of 101 turns receive mode on; any other value keeps the name-and-room
     * layout.
     */
    public ShareDevsDetailAdapter(Context context, List<SharedDevicesInfoBean> facadeBeanList, int shareType) {
        mContext = context;
        mFacadeBeanList = facadeBeanList;
        /**共享接收*/
        if (shareType == 101) {
            isShareReceive = true;
        }
    }

    public List<SharedDevicesInfoBean> getData() {
        return mFacadeBeanList;
    }

    @Override
    public int getItemCount() {
        return mFacadeBeanList.size();
    }

    public void setData(List<SharedDevicesInfoBean> data) {
        mFacadeBeanList.clear();
        if (data != null) {
            mFacadeBeanList.addAll(data);
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    @Override
    public void onBindViewHolder(@NonNull final DevShareDetailViewHolder holder, int position) {

        final SharedDevicesInfoBean sharedDevicesInfoBean = mFacadeBeanList.get(position);

        holder.mIconView.setImageURI(sharedDevicesInfoBean.getIconUrl());

        // A long press, not a tap, reports the row's current adapter position rather than the
        // bean. Returning false reports the long click as not consumed.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
                return false;
            }
        });

        /**共享接收只显示设备名*/
        if (isShareReceive) {
            holder.mNameView.setVisibility(View.GONE);
            holder.mRoomView.setVisibility(View.GONE);
            holder.mNameBakView.setVisibility(View.VISIBLE);
            holder.mNameBakView.setText(sharedDevicesInfoBean.getName());
            // Returning here skips the home/room logic below. The visibility calls above already
            // replace any layout left over on a recycled row.
            return;
        }
        // Resets to the name-plus-room layout before deciding, because a recycled row may still
        // hold the single-name layout of a device with no home.
        holder.mNameView.setVisibility(View.VISIBLE);
        holder.mRoomView.setVisibility(View.VISIBLE);
        holder.mNameBakView.setVisibility(View.GONE);

        holder.mNameView.setText(sharedDevicesInfoBean.getName());

        // When both are set, the home and room are joined by two spaces, for example "Home
        // Kitchen". With only a home, the home is shown alone. With no home, the row falls back to
        // the single name view even if a room is set.
        if (!TextUtils.isEmpty(sharedDevicesInfoBean.getBelongHomeName()) && !TextUtils.isEmpty(sharedDevicesInfoBean.getBelongRoomName())) {
            holder.mRoomView.setText(sharedDevicesInfoBean.getBelongHomeName() + "  " + sharedDevicesInfoBean.getBelongRoomName());
        } else if (!TextUtils.isEmpty(sharedDevicesInfoBean.getBelongHomeName())) {
            holder.mRoomView.setText(sharedDevicesInfoBean.getBelongHomeName());
        } else {
            holder.mNameView.setVisibility(View.GONE);
            holder.mRoomView.setVisibility(View.GONE);
            holder.mNameBakView.setVisibility(View.VISIBLE);
            holder.mNameBakView.setText(sharedDevicesInfoBean.getName());
        }
    }

    @NonNull
    @Override
    public DevShareDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sharedevice_recycle_item_device_share, parent, false);
        return new DevShareDetailViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int index);
    }

    static class DevShareDetailViewHolder extends RecyclerView.ViewHolder {
        final TextView mNameView;
        final SimpleDraweeView mIconView;
        final TextView mRoomView;
        final TextView mNameBakView;


        /**
         * The single-name view is found by tv_devs_name, while the regular name view uses
         * tv_share_devs_name.
         */
        DevShareDetailViewHolder(View itemView) {
            super(itemView);
            mNameView = itemView.findViewById(R.id.tv_share_devs_name);
            mIconView = itemView.findViewById(R.id.iv_share_devs_icon);
            mRoomView = itemView.findViewById(R.id.tv_share_devs_room);
            mNameBakView = itemView.findViewById(R.id.tv_devs_name);
        }
    }
}
