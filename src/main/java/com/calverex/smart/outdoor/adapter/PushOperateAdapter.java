package com.calverex.smart.outdoor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.outdoor.R;
import com.calverex.smart.outdoor.bean.UserThirdPartInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The notice channels, each with its name, the notices left in its pack and whether it is chosen.
 */
public class PushOperateAdapter extends RecyclerView.Adapter<PushOperateAdapter.Holder> {

    public interface OnItemClickListener {
        void onClick(UserThirdPartInfoBean bean, int position);
    }

    private final Context mContext;
    private final List<UserThirdPartInfoBean> mData = new ArrayList<>();
    private OnItemClickListener mListener;

    public PushOperateAdapter(Context context) {
        mContext = context;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public List<UserThirdPartInfoBean> getDataBean() {
        return mData;
    }

    public void updateData(List<UserThirdPartInfoBean> beans) {
        if (beans != mData) {
            mData.clear();
            mData.addAll(beans);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.scene_item_push_operator, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        UserThirdPartInfoBean bean = mData.get(position);
        int name = mContext.getResources().getIdentifier(bean.getNameKey(), "string", mContext.getPackageName());
        holder.name.setText(name != 0 ? mContext.getString(name) : bean.getNameKey());
        holder.times.setText(mContext.getString(R.string.scene_notice_times_left, bean.getTimes()));
        holder.times.setVisibility(R.string.personal_push_message_service == name ? View.GONE : View.VISIBLE);
        holder.check.setChecked(bean.isChecked());
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(bean, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView times;
        final CheckBox check;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_operate_name);
            times = itemView.findViewById(R.id.tv_operate_times);
            check = itemView.findViewById(R.id.cb_operate);
        }
    }
}
