package com.calverex.smart.message.base.adapter.nodisturb;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The devices without homes: one row each; a tap adds its id to the shared selection or takes it out.
 */
public class NodisturbDeviceNoFamilyAdapter extends RecyclerView.Adapter<NodisturbDeviceNoFamilyAdapter.DeviceHolder> {
    private final Context context;
    private final List<NodisturbDevicesBean.DeviceBean> devices = new ArrayList<>();
    private final Set<String> selected;

    public NodisturbDeviceNoFamilyAdapter(Context context, List<NodisturbDevicesBean.DeviceBean> devices, Set<String> selected) {
        this.context = context;
        this.devices.addAll(devices);
        this.selected = selected;
    }

    public void refresh(List<NodisturbDevicesBean.DeviceBean> list) {
        devices.clear();
        devices.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @NonNull
    @Override
    public DeviceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceHolder(new CheckedTextView(context));
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceHolder holder, int position) {
        NodisturbDevicesBean.DeviceBean device = devices.get(position);
        CheckedTextView view = (CheckedTextView) holder.itemView;
        view.setPadding(40, 20, 20, 20);
        view.setText(device.getDevName());
        view.setChecked(selected.contains(device.getDevId()));
        view.setCheckMarkDrawable(view.isChecked() ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
        view.setOnClickListener(v -> {
            if (!selected.remove(device.getDevId())) {
                selected.add(device.getDevId());
            }
            notifyItemChanged(holder.getBindingAdapterPosition());
        });
    }

    static class DeviceHolder extends RecyclerView.ViewHolder {
        DeviceHolder(CheckedTextView view) {
            super(view);
        }
    }
}
