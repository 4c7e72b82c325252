/*
 * Lists devices a user can pick for sharing, each row showing an icon, a name, a room and a check
 * image. setData copies the caller's devices into an internal list and rebinds all rows, and
 * onDestroy empties that list. The check image follows the bean's shared and checked flags.
 * Tapping a row that is not already shared passes the bean to the item click listener.
 */
package com.calverex.smart.sharedevice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.bean.ShareDeviceUIBean;

import java.util.ArrayList;
import java.util.List;

public class ShareDevListAdapter extends RecyclerView.Adapter<ShareDevListAdapter.SharedDeviceViewHolder> {

    public static class SharedDeviceViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView ivDevIcon;
        private TextView tvDevName;
        private TextView tvRoomName;
        private ImageView ivCheck;

        public SharedDeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            this.ivDevIcon = (SimpleDraweeView) itemView.findViewById(R.id.iv_share_dev);
            this.tvDevName = itemView.findViewById(R.id.tv_share_dev_name);
            this.tvRoomName = itemView.findViewById(R.id.tv_share_dev_room);
            this.ivCheck = itemView.findViewById(R.id.sb_share_dev);
        }
    }

    private List<ShareDeviceUIBean> mDeviceList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener = null;
    private Context mContext;
    /**
     * Room id given at construction; the adapter only stores it and returns it through getRoomId.
     */
    private long mRoomId;
    private LayoutInflater mLayoutInflater;

    public ShareDevListAdapter(Context context, long room) {
        this.mContext = context;
        this.mRoomId = room;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return this.mDeviceList.size();
    }

    public long getRoomId() {
        return this.mRoomId;
    }

    public void onDestroy() {
        this.mDeviceList.clear();
        notifyDataSetChanged();
    }

    /**
     * The entries are copied, so later changes to the caller's list do not show until setData runs
     * again.
     */
    public void setData(List<ShareDeviceUIBean> list) {
        this.mDeviceList.clear();
        this.mDeviceList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final SharedDeviceViewHolder holder, int position) {
        final ShareDeviceUIBean deviceUIBean = this.mDeviceList.get(position);

        holder.tvDevName.setText(deviceUIBean.getName());
        holder.tvRoomName.setText(deviceUIBean.getRoomName());

        // An empty URL clears the image explicitly, so a recycled row does not keep another
        // device's icon.
        if (!TextUtils.isEmpty(deviceUIBean.getIconUrl())) {
            holder.ivDevIcon.setImageURI(deviceUIBean.getIconUrl());
        } else {
            holder.ivDevIcon.setImageURI((String) null);
        }
        int resId;
        // A device that is already shared always shows as checked, whatever its checked flag;
        // otherwise the flag picks the checked or unchecked image.
        if (deviceUIBean.isHasShared()) {
            resId = R.drawable.uispecs_svg_checked;
        }else {
            resId = deviceUIBean.hasChecked() ? R.drawable.uispecs_svg_checked : R.drawable.uispecs_svg_unchecked;
        }
        holder.ivCheck.setImageResource(resId);

        // The icon gets its own empty listener, which makes it clickable, so taps on the icon are
        // handled there and never reach the row listener.
        holder.ivDevIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Only unshared devices report taps. The listener field is read at tap time, so it has to
        // be set before any unshared row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!deviceUIBean.isHasShared()) {
                    mOnItemClickListener.onItemClick(v, deviceUIBean);
                }
            }
        });
    }

    @NonNull
    @Override
    public SharedDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = this.mLayoutInflater.inflate(R.layout.sharedevice_recycle_item_dev_shared, parent, false);
        // Every row gets the same content description string from resources.
        view.setContentDescription(mContext.getString(R.string.auto_test_addshare_list));
        return new SharedDeviceViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ShareDeviceUIBean shareDeviceUIBean);
    }
}
