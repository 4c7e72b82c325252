package com.calverex.smart.sharedevice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.sdk.bean.OperationalFabricInfo;
import com.calverex.smart.sharedevice.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The fabrics (apps) a Matter device is shared into; a fabric without a label shows the default app name.
 */
public class MatterShareManagerAdapter extends RecyclerView.Adapter<MatterShareManagerAdapter.FabricViewHolder> {

    private final Context mContext;
    private final List<OperationalFabricInfo> mFabrics = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public MatterShareManagerAdapter(Context context) {
        mContext = context;
    }

    public List<OperationalFabricInfo> getData() {
        return mFabrics;
    }

    public void setData(List<OperationalFabricInfo> data) {
        mFabrics.clear();
        if (data != null) {
            mFabrics.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void removeItem(int pos) {
        mFabrics.remove(pos);
        notifyItemRemoved(pos);
    }

    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mFabrics.size();
    }

    @NonNull
    @Override
    public FabricViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FabricViewHolder(LayoutInflater.from(mContext).inflate(R.layout.sharedevice_recycle_item_dev_share_edit, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FabricViewHolder holder, int position) {
        OperationalFabricInfo info = mFabrics.get(position);
        holder.mName.setText(TextUtils.isEmpty(info.label) ? mContext.getString(R.string.thing_matter_shared_default_app_name) : info.label);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, info);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, OperationalFabricInfo fabricInfo);
    }

    static class FabricViewHolder extends RecyclerView.ViewHolder {
        final TextView mName;

        FabricViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.user_name);
        }
    }
}
