/*
 * Bottom sheet from the XPopup library that shows an optional title, an optional subtitle row and
 * a list of strings. Tapping a row reports its index and text to the select listener and closes
 * the sheet. Title and subtitle rows collapse, together with their divider lines, when their text
 * is empty.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.solvivik.tuya.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BottomListPop extends BottomPopupView {

    private String title;
    private String subTitle;
    private List<String> items;
    private OnSelectListener selectListener;

    protected BottomListPop(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_bottom_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.tvTitle);
        // A null or empty title hides both the title text and the divider under it.
        if (TextUtils.isEmpty(title)) {
            findViewById(R.id.line).setVisibility(GONE);
            tvTitle.setVisibility(GONE);
        } else {
            tvTitle.setText(title);
        }
        TextView tv1 = findViewById(R.id.tv1);
        // The subtitle row and its divider line are hidden in the same way as the title.
        if (TextUtils.isEmpty(subTitle)) {
            tv1.setVisibility(GONE);
            findViewById(R.id.line1).setVisibility(GONE);
        } else {
            tv1.setText(subTitle);
            tv1.setOnClickListener(view -> {

            });
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // The adapter is built on items and setList(items) is then called with the same list.
        ListAdapter adapter = new ListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setList(items);
        // Passes the ListAdapter itself, so getItem() in the handler returns a String without a
        // cast.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> onItemClicked(adapter, quickAdapter, view, position));
    }

    /**
     * Reports the tapped position and its string to selectListener, then calls dismiss() on every
     * tap, even when no listener is set.
     */
    private void onItemClicked(ListAdapter adapter, BaseQuickAdapter quickAdapter, View view, int position) {
        if (selectListener != null) {
            selectListener.onSelect(position, adapter.getItem(position));
        }
        dismiss();
    }

    /**
     * Not static, so its constructor can read the outer items field.
     */
    class ListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


        public ListAdapter() {
            super(R.layout.item_list_pop, items);
        }


        @Override
        protected void convert(@NotNull BaseViewHolder baseViewHolder, String item) {
            // Each string fills the tvName view of its row.
            baseViewHolder.setText(R.id.tvName, item);
        }
    }
}
