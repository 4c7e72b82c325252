package com.calverex.smart.message.base.adapter.nodisturb;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The devices of each home, grouped by home; a tap on a device adds its id to the shared selection
 * or takes it out.
 */
public class NodisturbDeviceAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<NodisturbDevicesBean> homes = new ArrayList<>();
    private final Set<String> selected;

    public NodisturbDeviceAdapter(Context context, List<NodisturbDevicesBean> homes, Set<String> selected) {
        this.context = context;
        this.homes.addAll(homes);
        this.selected = selected;
    }

    public void refresh(List<NodisturbDevicesBean> list) {
        homes.clear();
        homes.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return homes.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return homes.get(groupPosition).getDevices().size();
    }

    @Override
    public NodisturbDevicesBean getGroup(int groupPosition) {
        return homes.get(groupPosition);
    }

    @Override
    public NodisturbDevicesBean.DeviceBean getChild(int groupPosition, int childPosition) {
        return homes.get(groupPosition).getDevices().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setPadding(40, 20, 20, 20);
        view.setText(getGroup(groupPosition).getHomeName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView : new CheckedTextView(context);
        NodisturbDevicesBean.DeviceBean device = getChild(groupPosition, childPosition);
        view.setPadding(60, 20, 20, 20);
        view.setCheckMarkDrawable(android.R.drawable.checkbox_off_background);
        view.setText(device.getDevName());
        view.setChecked(selected.contains(device.getDevId()));
        view.setCheckMarkDrawable(view.isChecked() ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
        view.setOnClickListener(v -> {
            if (!selected.remove(device.getDevId())) {
                selected.add(device.getDevId());
            }
            notifyDataSetChanged();
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
