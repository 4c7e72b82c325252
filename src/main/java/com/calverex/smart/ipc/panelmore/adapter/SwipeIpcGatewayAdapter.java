/*
 * Lists gateway devices as rows with an icon and name and reports which DeviceBean was tapped to
 * the listener given to the constructor. updateDeviceList replaces the contents without notifying
 * the RecyclerView, so callers must trigger a refresh after calling it.
 */
package com.calverex.smart.ipc.panelmore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * ipc网关列表适配器
 */
public class SwipeIpcGatewayAdapter extends RecyclerView.Adapter<SwipeIpcGatewayAdapter.SwipeViewHolder> {

    private final LayoutInflater mInflater;
    private final ArrayList<DeviceBean> dataList = new ArrayList<>();
    private final OnItemClickListener mOnItemClickListener;

    public SwipeIpcGatewayAdapter(Context context, OnItemClickListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnItemClickListener = listener;
    }

    /**
     * Returns null for any position outside the current list instead of throwing.
     */
    public DeviceBean getDevice(int position) {
        if (position >= 0 && position < dataList.size()) {
            return dataList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void updateDeviceList(List<DeviceBean> list) {
        dataList.clear();
        dataList.addAll(list);
    }

    @Override
    public void onBindViewHolder(@NonNull SwipeViewHolder holder, int position) {
        final DeviceBean bean = dataList.get(position);
        // A null entry leaves the row's views and click listener as they were from its previous
        // binding.
        if (bean == null) {
            return;
        }

        String icon = bean.iconUrl;
        holder.mIconIv.setImageURI(icon);
        holder.mLeftView.setText(bean.getName());
        // The handler captures the bean bound here, not the position, so it reports that device
        // until the row is bound again, even if the list was replaced meanwhile.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(bean);
                }
            }
        });
    }

    @NonNull
    @Override
    public SwipeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent but not attached, so the item layout's own layout parameters
        // apply and RecyclerView adds the view itself.
        return new SwipeViewHolder(mInflater.inflate(R.layout.camera_gateway_sublist_item, viewGroup, false));
    }

    static class SwipeViewHolder extends RecyclerView.ViewHolder {

        private final DecryptImageView mIconIv;
        private final TextView mLeftView;

        public SwipeViewHolder(@NonNull View itemView) {
            super(itemView);
            mIconIv = itemView.findViewById(R.id.iv_icon);
            mLeftView = itemView.findViewById(R.id.tv_title);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(DeviceBean deviceBean);
    }

}
