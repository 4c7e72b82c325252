// Stand-in for the vendor UI kit's menu list adapter (com.calverex.stencil.adapter.MenuList2Adapter):
// one row per MenuBean with its title, description, subtitle and, for switch mode 1 (on) or 2 (off), a
// switch. A tap on a row and a flip of its switch go to the listeners.
package com.calverex.stencil.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class MenuList2Adapter extends RecyclerView.Adapter<MenuList2Adapter.MenuViewHolder> {

    public interface OnItem2ClickListener {
        void onItemClick(MenuBean bean);
    }

    public interface OnSwitchButtonCheckedListener {
        void onChecked(MenuBean bean, boolean checked);
    }

    protected final Context mContext;
    private final List<MenuBean> mData = new ArrayList<>();
    private OnItem2ClickListener mItemClickListener;
    private OnSwitchButtonCheckedListener mSwitchListener;

    public MenuList2Adapter(Context context) {
        mContext = context;
    }

    public void setData(List<MenuBean> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public MenuBean getItem(int position) {
        return mData.get(position);
    }

    public void setOnItem2ClickListener(OnItem2ClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnSwitchCheckedListener(OnSwitchButtonCheckedListener listener) {
        mSwitchListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuViewHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        final MenuBean bean = mData.get(position);
        holder.title.setText(bean.getTitle());
        holder.titleDesc.setText(bean.getTitleDesc());
        holder.titleDesc.setVisibility(TextUtils.isEmpty(bean.getTitleDesc()) ? View.GONE : View.VISIBLE);
        holder.subTitle.setText(bean.getSubTitle());
        holder.itemView.setContentDescription(bean.getItemContentDesc());
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(bean);
            }
        });
        holder.switchButton.setOnCheckedChangeListener(null);
        boolean hasSwitch = bean.getSwitchMode() == 1 || bean.getSwitchMode() == 2;
        holder.switchButton.setVisibility(hasSwitch ? View.VISIBLE : View.GONE);
        holder.switchButton.setChecked(bean.getSwitchMode() == 1);
        holder.switchButton.setOnCheckedChangeListener((button, checked) -> {
            if (mSwitchListener != null) {
                mSwitchListener.onChecked(bean, checked);
            }
        });
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView titleDesc;
        public final TextView subTitle;
        public final Switch switchButton;

        MenuViewHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                    context.getResources().getDisplayMetrics());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setPadding(pad, pad, pad, pad);
            row.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            title = new TextView(context);
            titleDesc = new TextView(context);
            texts.addView(title);
            texts.addView(titleDesc);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            subTitle = new TextView(context);
            row.addView(subTitle);
            switchButton = new Switch(context);
            row.addView(switchButton);
        }
    }
}
