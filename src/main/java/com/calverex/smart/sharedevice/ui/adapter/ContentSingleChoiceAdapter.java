/*
 * Shows a list of contacts as rows with an avatar, a name and a checkbox, with at most one row
 * selected at a time. addData replaces the rows and sets the starting selection. A row click moves
 * the selection in the checkItems array and the checkItem index together, redraws the list and
 * notifies the registered listener. Callers read the chosen position back through getCheckItem or
 * getCheckItemIndex.
 */
package com.calverex.smart.sharedevice.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;
import com.calverex.smart.uispecs.component.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ContentSingleChoiceAdapter extends RecyclerView.Adapter<ContentSingleChoiceAdapter.ViewHolder> {

    private static final String TAG = "ContentSingleChoiceAdap";
    private List<ShareDevicesContactListResultBean.ContactBean> mSharedUserInfoBeanList = new ArrayList<>();
    /**
     * One flag per row, rebuilt together with the list in addData. At most one entry is true, and
     * only at index checkItem.
     */
    private boolean[] checkItems;
    /**
     * Selected position. A negative value leaves no row checked, and the first click can still
     * select one.
     */
    private int checkItem;

    private OnItemClickListener mOnItemClickListener;

    public void addData(List<ShareDevicesContactListResultBean.ContactBean> sharedUserInfoBeanList, int checkItem) {
        if (mSharedUserInfoBeanList != null) {
            mSharedUserInfoBeanList.clear();
        }
        mSharedUserInfoBeanList.addAll(sharedUserInfoBeanList);
        // Example: three contacts with checkItem 1 give [false, true, false]. A checkItem of -1
        // gives all false.
        checkItems = new boolean[sharedUserInfoBeanList.size()];
        this.checkItem = checkItem;
        for (int i = 0; i < mSharedUserInfoBeanList.size(); i++) {
            checkItems[i] = (i == checkItem);
        }
        notifyDataSetChanged();
    }

    public int getCheckItem() {
        return checkItem;
    }

    public int getCheckItemIndex() {
        return checkItem;
    }

    @Override
    public int getItemCount() {
        return mSharedUserInfoBeanList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int adapterPosition) {
        ShareDevicesContactListResultBean.ContactBean data = mSharedUserInfoBeanList.get(adapterPosition);
        holder.mCheckBoxWithAnim.setClickable(false);
        String imageUrl = data.getHeadPic();
        if (!TextUtils.isEmpty(imageUrl)) {
            holder.mIvLogo.setImageURI(imageUrl);
        } else {
            holder.mIvLogo.setActualImageResource(R.drawable.personal_user_icon_default);
        }
        // Shows the member name, falling back to the username when the member name is empty.
        holder.mUserName.setText(data.getMemberName().isEmpty() ? data.getUsername() : data.getMemberName());

        // Rows are recycled, so the box is cleared first and then checked only when this
        // position's flag is set.
        holder.mCheckBoxWithAnim.setChecked(false, false);
        if (checkItems[adapterPosition]) {
            holder.mCheckBoxWithAnim.setChecked(true, false);
        }
        ViewUtil.preventRepeatedClick(holder.mItemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection moves only when the old index is below the array length and the
                // clicked row is a different row inside the array. Clicking the selected row does
                // nothing, so a row cannot be unselected. Example: with three rows and checkItem
                // 1, clicking row 2 clears flag 1, sets flag 2 and makes checkItem 2. If checkItem
                // is at or beyond the row count, clicks never change the selection.
                if (checkItems.length > checkItem && checkItem != adapterPosition && checkItems.length > adapterPosition) {
                    if (checkItem >= 0)
                        checkItems[checkItem] = false;
                    checkItems[adapterPosition] = true;
                    notifyDataSetChanged();
                    checkItem = adapterPosition;
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClicked();
                    }
                    L.d(TAG, "onClick: checkItem=" + checkItem);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sharedevice_recycle_item_contact_person_info, parent, false);
        return new ViewHolder(itemView);
    }

    final static class ViewHolder extends RecyclerView.ViewHolder {

        private final View mItemView;
        private final CheckBoxWithAnim mCheckBoxWithAnim;
        private final TextView mUserName;
        private final SimpleDraweeView mIvLogo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mItemView = itemView;
            mIvLogo = itemView.findViewById(R.id.iv_logo);
            mUserName = itemView.findViewById(R.id.tv_user_name);
            mCheckBoxWithAnim = itemView.findViewById(R.id.checkbox);
        }
    }


    public interface OnItemClickListener {
        void onItemClicked();
    }

}
