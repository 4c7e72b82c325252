package com.calverex.smart.ipc.recognition.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.ipc.recognition.bean.FaceRecordAllBean;

import java.util.List;

/**
 * The records of one day, as pictures; while selecting (status other than 101) a tap checks or
 * unchecks a record. Each tap is reported with the record as the view's tag.
 */
public class FaceDetailChildAdapter extends RecyclerView.Adapter<FaceDetailChildAdapter.Holder> {

    public interface OnClickListener {
        void onClick(View view, int position);
    }

    private final List<FaceRecordAllBean> records;
    private final OnClickListener listener;
    private int status = 101;

    public FaceDetailChildAdapter(List<FaceRecordAllBean> records, OnClickListener listener) {
        this.records = records;
        this.listener = listener;
    }

    public void setStatus(int status) {
        this.status = status;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(parent.getContext());
        int size = (int) (96 * parent.getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        DecryptImageView picture = new DecryptImageView(parent.getContext(), null);
        picture.setBackgroundColor(Color.LTGRAY);
        cell.addView(picture, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        CheckBox check = new CheckBox(parent.getContext());
        check.setClickable(false);
        cell.addView(check, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return new Holder(cell, picture, check);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FaceRecordAllBean record = records.get(position);
        holder.picture.setImageURI(record.getUrl());
        holder.check.setVisibility(status == 101 ? View.GONE : View.VISIBLE);
        holder.check.setChecked(record.isChecked());
        holder.itemView.setTag(record);
        holder.itemView.setOnClickListener(v -> {
            if (status != 101) {
                record.setChecked(!record.isChecked());
                holder.check.setChecked(record.isChecked());
            }
            listener.onClick(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final DecryptImageView picture;
        final CheckBox check;

        Holder(View itemView, DecryptImageView picture, CheckBox check) {
            super(itemView);
            this.picture = picture;
            this.check = check;
        }
    }
}
