package com.calverex.smart.camera.uiview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.bean.SettingItemBean;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/** Shows the rows of a camera settings list and hands their events to the screen. */
public class SettingListAdapter extends RecyclerView.Adapter<SettingListAdapter.Holder> {
    private final OnItemOperateListener mListener;
    private final List<SettingItemBean> mItems = new ArrayList<>();

    public SettingListAdapter(OnItemOperateListener listener) {
        mListener = listener;
    }

    public void setItems(List<IDisplayableItem> items) {
        mItems.clear();
        for (IDisplayableItem item : items) {
            mItems.add((SettingItemBean) item.getItem());
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.camera_item_setting_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SettingItemBean item = mItems.get(position);
        holder.title.setText(item.title);
        holder.subTitle.setText(item.subTitle);
        holder.subTitle.setVisibility(item.subTitle == null ? View.GONE : View.VISIBLE);
        holder.checked.setVisibility(item.type == SettingItemBean.Type.CHECK && item.checked ? View.VISIBLE : View.GONE);
        holder.switchView.setOnCheckedChangeListener(null);
        holder.switchView.setVisibility(item.type == SettingItemBean.Type.SWITCH ? View.VISIBLE : View.GONE);
        holder.switchView.setChecked(item.checked);
        holder.switchView.setOnCheckedChangeListener((v, isChecked) -> mListener.onSwitched(item.id, isChecked));
        holder.seekBar.setOnSeekBarChangeListener(null);
        holder.seekBar.setVisibility(item.type == SettingItemBean.Type.PROGRESS ? View.VISIBLE : View.GONE);
        holder.seekBar.setMax(item.max - item.min);
        holder.seekBar.setProgress(item.progress - item.min);
        holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mListener.onProgressChanged(item.id, seekBar.getProgress() + item.min);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (item.type == SettingItemBean.Type.CHECK) {
                mListener.onChecked(item.id, true);
            } else if (item.type == SettingItemBean.Type.CLICK) {
                mListener.onClick(item.id);
            } else if (item.type == SettingItemBean.Type.SWITCH) {
                holder.switchView.toggle();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subTitle;
        final ImageView checked;
        final SwitchCompat switchView;
        final SeekBar seekBar;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            subTitle = itemView.findViewById(R.id.tv_subtitle);
            checked = itemView.findViewById(R.id.iv_checked);
            switchView = itemView.findViewById(R.id.switch_button);
            seekBar = itemView.findViewById(R.id.sb_progress);
        }
    }
}
