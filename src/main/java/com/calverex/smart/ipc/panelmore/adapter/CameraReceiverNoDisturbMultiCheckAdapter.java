/*
 * Shows checkable text rows backed by two parallel arrays: items holds the titles and checkItems
 * the check marks, which the adapter toggles in place, so the caller's array reflects each change.
 * A click either toggles the row and reports the new state through OnItemClickListener, or, when
 * no other row is checked and OnOnlyOneCheckListener is set, goes to that listener instead with no
 * toggle.
 */
package com.calverex.smart.ipc.panelmore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.uiview.utils.ViewUtils;
import com.calverex.smart.ipc.camera.ui.R;

public class CameraReceiverNoDisturbMultiCheckAdapter extends RecyclerView.Adapter<CameraReceiverNoDisturbMultiCheckAdapter.VH> {

    private OnItemClickListener listener;
    private final String[] items;
    /**
     * Must have an entry for each item; onBindViewHolder reads it by the same position.
     */
    private final boolean[] checkItems;
    private final Context mContext;

    public CameraReceiverNoDisturbMultiCheckAdapter(String[] items, boolean[] checkItems, Context context) {
        this.items = items;
        this.checkItems = checkItems;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.length;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnOnlyOneItemClickListener(OnOnlyOneCheckListener listener) {
        this.onOnlyOneCheckListener = listener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(View.inflate(mContext, R.layout.camera_newui_recycle_item_checkable, null));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.mTvTitle.setText(items[position]);
        if (checkItems[position]) {
            ViewUtils.setViewVisible(holder.mIvChecked);
        } else {
            ViewUtils.setViewInvisible(holder.mIvChecked);
        }
        holder.itemView.setOnClickListener(view -> handleItemClick(holder, view));

    }

    private void handleItemClick(VH holder, View view) {
        int itemPosition = holder.getBindingAdapterPosition();
        // Rejects negative positions such as NO_POSITION for a row that is no longer bound.
        if (checkItems.length < itemPosition || itemPosition < 0) {
            return;
        }

        //判断除当前item外是否没有其他选中项
        boolean isOnlyOneChooseItem = isOnlyOneChoose(checkItems, itemPosition);
        // Example: with checks {false, true, false}, clicking row 1 finds no other checked row, so
        // the listener gets (1, true) and row 1 stays checked; clicking row 0 instead toggles it
        // to true because row 1 is checked.
        if (isOnlyOneChooseItem && onOnlyOneCheckListener != null) {
            onOnlyOneCheckListener.onOnlyOneClick(itemPosition, checkItems[itemPosition]);
            return;
        }

        checkItems[itemPosition] = !checkItems[itemPosition];

        if (listener != null) {
            listener.onItemClick(view, itemPosition, checkItems[itemPosition]);
        }

        // Rebinds only the toggled row so its check mark matches the array.
        notifyItemChanged(itemPosition);
    }

    OnOnlyOneCheckListener onOnlyOneCheckListener;

    public interface OnOnlyOneCheckListener {
        void onOnlyOneClick(int position, boolean isChecked);
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, boolean isCheck);
    }

    public static class VH extends RecyclerView.ViewHolder {

        TextView mTvTitle;
        ImageView mIvChecked;

        public VH(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.menu_list_title);
            mIvChecked = itemView.findViewById(R.id.iv_checked);
        }
    }

    /**
     * Returns true when no index other than exceptIndex is set, whatever the value at exceptIndex;
     * an empty array also yields true.
     */
    private static boolean isOnlyOneChoose(boolean[] values, int exceptIndex) {
        for (int i = 0; i < values.length; i++) {
            if (i != exceptIndex && values[i]) {
                return false;
            }
        }
        return true;
    }


}
