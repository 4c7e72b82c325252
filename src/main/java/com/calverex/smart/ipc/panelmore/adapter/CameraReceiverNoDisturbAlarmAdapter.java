/*
 * Shows do-not-disturb periods in a RecyclerView, one row per CameraReceiverNotDisturbPeriodBean
 * with its time range and repeat days. setData fills the adapter's own list, and onBindViewHolder
 * builds the time text, reformatting it to a 12-hour pattern when the device is not in 24-hour
 * mode, adds a today/next-day label and maps the loops string to a label. Clicks and long clicks
 * are resolved to the current adapter position and forwarded with the bean to the optional
 * listeners; a long click also passes the displayed time text.
 */
package com.calverex.smart.ipc.panelmore.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.bean.CameraReceiverNotDisturbPeriodBean;
import com.calverex.smart.utils.CommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CameraReceiverNoDisturbAlarmAdapter extends RecyclerView.Adapter<CameraReceiverNoDisturbAlarmAdapter.ViewHolder> {

    private List<CameraReceiverNotDisturbPeriodBean> items = null;
    private final Context context;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    /**
     * Read once in the constructor, so a later change of the system clock setting shows only in a
     * newly built adapter.
     */
    boolean is12;
    SimpleDateFormat sf12;
    SimpleDateFormat sf24;

    public CameraReceiverNoDisturbAlarmAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        // On API levels above 17 the 12-hour pattern is localized for the default locale; if
        // SimpleDateFormat rejects that pattern, the fixed "hh:mm aa" is used.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            String patternTime = DateFormat.getBestDateTimePattern(Locale.getDefault(), "hh:mm aa");
            try {
                sf12 = new SimpleDateFormat(patternTime);
            } catch (Exception e) {
                sf12 = new SimpleDateFormat("hh:mm aa");
            }
        } else {
            sf12 = new SimpleDateFormat("hh:mm aa");
        }

        sf24 = new SimpleDateFormat("HH:mm");
        is12 = !CameraTimeUtil.is24hoursModel();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context, R.layout.camera_receiver_nodisturb_alarm_item, null));
    }

    /**
     * Copies the entries, so later changes to the caller's list are not seen, and a null list just
     * empties the adapter.
     */
    public void setData(List<CameraReceiverNotDisturbPeriodBean> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CameraReceiverNotDisturbPeriodBean bean = items.get(position);

        String time;

        // Example in 12-hour mode: "22:00" to "06:00" is parsed with sf24 and printed with sf12,
        // giving "10:00 PM-" plus the next-day label and " 06:00 AM" in an English locale.
        if (is12) {
            Date startDate = null;
            Date endDate = null;
            try {
                startDate = sf24.parse(bean.getStartTime());
                endDate = sf24.parse(bean.getEndTime());
                String startTime = sf12.format(startDate);
                String endTime = sf12.format(endDate);
                time = startTime + "-" + judgeDay(bean.getStartTime(), bean.getEndTime()) + " " + endTime;
            } catch (ParseException e) {
                e.printStackTrace();
                time = "";
            }

        } else {
            // In 24-hour mode the stored strings are shown unchanged, with the day label placed
            // directly before the end time.
            time = bean.getStartTime() + "-" + judgeDay(bean.getStartTime(), bean.getEndTime()) + bean.getEndTime();
        }


        holder.tvSchedulerTime.setText(time);
        setRepeatTime(holder.tvSchedulerloops, bean.getLoops());

        // The lambda needs an effectively final copy because time is assigned in several branches.
        String finalTime = time;
        holder.relativeLayout.setOnLongClickListener(view -> handleItemLongClick(holder, finalTime, view));
        holder.relativeLayout.setOnClickListener(view -> handleItemClick(holder, view));
    }

    private boolean handleItemLongClick(ViewHolder holder, String finalTime, View view) {
        // The position is looked up at click time, so a row that moved since binding reports its
        // current item; NO_POSITION is ignored.
        int position = holder.getBindingAdapterPosition();
        if (itemLongClickListener != null && position != RecyclerView.NO_POSITION) {
            itemLongClickListener.OnItemLongClick(position, items.get(position), finalTime);
        }
        // Returning true consumes the long press so the plain click handler does not also run.
        return true;
    }

    private void handleItemClick(ViewHolder holder, View view) {
        int position = holder.getBindingAdapterPosition();
        if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
            itemClickListener.OnItemClick(position, items.get(position));
        }
    }


    private String judgeDay(String start, String end) {

        // String comparison follows time order because both values are zero-padded "HH:mm":
        // "06:00" sorts before "22:00", so that period ends the next day, while equal times count
        // as today.
        if (end.compareTo(start) < 0) {
            return context.getResources().getString(R.string.scene_next_day);
        } else {
            return context.getResources().getString(R.string.scene_today);
        }
    }

    /**
     * The fixed cases treat the first and last of the seven flags as the weekend days and all
     * zeros as a one-time period; any other pattern is spelled out by CommonUtil.getRepeatString.
     */
    private void setRepeatTime(TextView tvSchedulerloops, String loops) {
        if (TextUtils.equals(loops, "1111111")) {
            tvSchedulerloops.setText(R.string.everyday);
        } else if (TextUtils.equals(loops, "0111110")) {
            tvSchedulerloops.setText(R.string.weekday);
        } else if (TextUtils.equals(loops, "1000001")) {
            tvSchedulerloops.setText(R.string.weekend);
        } else if (TextUtils.equals(loops, "0000000")) {
            tvSchedulerloops.setText(R.string.clock_timer_once);
        } else {
            tvSchedulerloops.setText(CommonUtil.getRepeatString(context, loops));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvSchedulerloops;
        TextView tvSchedulerTime;
        RelativeLayout relativeLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSchedulerloops = itemView.findViewById(R.id.tv_scheduler_loops);
            tvSchedulerTime = itemView.findViewById(R.id.tv_scheduler_time);
            relativeLayout = itemView.findViewById(R.id.rl);
        }

    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(int position, CameraReceiverNotDisturbPeriodBean itemBean, String time);
    }

    public interface OnItemClickListener {
        void OnItemClick(int position, CameraReceiverNotDisturbPeriodBean itemBean);
    }
}
