package com.calverex.smart.activator.device.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.device.list.databinding.ConfigRecycleItemSearchDeviceBinding;

/** The devices the nearby-device popup found: icon and name each. */
public class DiscoverDeviceAdapter extends ListAdapter<ThingActivatorScanDeviceBean, DiscoverDeviceAdapter.ViewHolder> {

    private static final DiffUtil.ItemCallback<ThingActivatorScanDeviceBean> DIFF = new DiffUtil.ItemCallback<ThingActivatorScanDeviceBean>() {
        @Override
        public boolean areItemsTheSame(@NonNull ThingActivatorScanDeviceBean oldItem, @NonNull ThingActivatorScanDeviceBean newItem) {
            return oldItem.getUniqueId().equals(newItem.getUniqueId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull ThingActivatorScanDeviceBean oldItem, @NonNull ThingActivatorScanDeviceBean newItem) {
            return oldItem.equals(newItem);
        }
    };

    private final LayoutInflater inflater;

    public DiscoverDeviceAdapter(Context context) {
        super(DIFF);
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ConfigRecycleItemSearchDeviceBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ThingActivatorScanDeviceBean bean = getItem(position);
        holder.binding.tvConfigDeviceName.setText(bean.getName());
        holder.binding.configDeviceImgSv.setImageURI(bean.getIcon());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ConfigRecycleItemSearchDeviceBinding binding;

        ViewHolder(ConfigRecycleItemSearchDeviceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
