package com.calverex.smart.ipc.recognition.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.recognition.bean.FaceDetailCatalogBean;
import com.calverex.smart.ipc.recognition.bean.FaceRecordAllBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A face's records, one row a day; status 101 browses, 102 has every record selected, 103 selects.
 */
public class FaceDetailAdapter extends RecyclerView.Adapter<FaceDetailAdapter.Holder> {
    private final Context context;
    private final List<FaceDetailCatalogBean> list;
    private final FaceDetailChildAdapter.OnClickListener listener;
    private int status = 101;

    public FaceDetailAdapter(Context context, List<FaceDetailCatalogBean> list, FaceDetailChildAdapter.OnClickListener listener) {
        this.context = context;
        this.list = new ArrayList<>(list);
        this.listener = listener;
    }

    public List<FaceDetailCatalogBean> getList() {
        return list;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** Enters selecting: each record shows its check. */
    public void transformStatus() {
        status = 103;
        notifyDataSetChanged();
    }

    private List<FaceRecordAllBean> records() {
        List<FaceRecordAllBean> records = new ArrayList<>();
        for (FaceDetailCatalogBean catalog : list) {
            records.addAll(catalog.getRecords());
        }
        return records;
    }

    private void checkAllAs(boolean checked) {
        for (FaceRecordAllBean record : records()) {
            record.setChecked(checked);
        }
        notifyDataSetChanged();
    }

    public void selectNone() {
        checkAllAs(false);
    }

    /** Checks every record; true when there is one to check. */
    public boolean selectAll() {
        checkAllAs(true);
        return !records().isEmpty();
    }

    /** True when every record is checked and there is at least one. */
    public boolean checkAll() {
        List<FaceRecordAllBean> records = records();
        return !records.isEmpty() && checkSelectNum() == records.size();
    }

    public int checkSelectNum() {
        int count = 0;
        for (FaceRecordAllBean record : records()) {
            if (record.isChecked()) {
                count++;
            }
        }
        return count;
    }

    /** Takes the checked records out of the list (a day left empty goes too) and hands them back. */
    public List<FaceRecordAllBean> deleteSelected() {
        List<FaceRecordAllBean> deleted = new ArrayList<>();
        Iterator<FaceDetailCatalogBean> catalogs = list.iterator();
        while (catalogs.hasNext()) {
            FaceDetailCatalogBean catalog = catalogs.next();
            Iterator<FaceRecordAllBean> records = catalog.getRecords().iterator();
            while (records.hasNext()) {
                FaceRecordAllBean record = records.next();
                if (record.isChecked()) {
                    deleted.add(record);
                    records.remove();
                }
            }
            if (catalog.getRecords().isEmpty()) {
                catalogs.remove();
            }
        }
        notifyDataSetChanged();
        return deleted;
    }

    /** Back to browsing with nothing checked. */
    public void cancel() {
        status = 101;
        checkAllAs(false);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView day = new TextView(context);
        row.addView(day);
        RecyclerView records = new RecyclerView(context);
        records.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        row.addView(records);
        return new Holder(row, day, records);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FaceDetailCatalogBean catalog = list.get(position);
        holder.day.setText(catalog.getDay());
        FaceDetailChildAdapter child = new FaceDetailChildAdapter(catalog.getRecords(), listener);
        child.setStatus(status);
        holder.records.setAdapter(child);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView day;
        final RecyclerView records;

        Holder(View itemView, TextView day, RecyclerView records) {
            super(itemView);
            this.day = day;
            this.records = records;
        }
    }
}
