/*
 * Shows a list of strings in a bottom popup, with an optional icon on each row and a marker on the
 * selected row. The constructor stores the style, layout and selection settings before
 * addInnerContent, and setData supplies the items and icons. onCreate builds an EasyAdapter over
 * them whose bind lays out each row; a click reports the pick to the listener, moves selectedIndex
 * and rebinds every row so the marker follows. The divider follows popupInfo.isDarkTheme through
 * updateDivider, and only for listStyle 0.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.easyadapter.EasyAdapter;
import com.lxj.easyadapter.MultiItemTypeAdapter;
import com.lxj.easyadapter.ViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.VerticalRecyclerView;

import java.util.Arrays;

/**
 * Bottom list popup that marks the row at selectedIndex with selectedIconRes. setData must be
 * called before onCreate runs, because Arrays.asList throws on a null items array.
 */
public class BottomListPopSelected extends BottomPopupView {
    /**
     * Set in onCreate; the theme overrides cast it, so they rely on onCreate having found it
     * first.
     */
    private RecyclerView recyclerView;
    private OnSelectListener selectListener;
     String[] items;
     int[] images;
    protected int listStyle;
    protected int selectedIconRes;
    /**
     * Index of the row that shows selectedIconRes, changed by clicks; a value outside the list,
     * such as -1, marks no row.
     */
    private int selectedIndex;

    protected int itemLayoutId;


    public BottomListPopSelected(@NonNull Context context, int listStyle, int itemLayoutId, int selectedIconRes, int selectedIndex) {
        super(context);
        this.listStyle = listStyle;
        this.itemLayoutId = itemLayoutId;
        this.selectedIconRes = selectedIconRes;
        this.selectedIndex = selectedIndex;
        addInnerContent();
    }

    @Override
    protected int getImplLayoutId() {
        return com.lxj.xpopup.R.layout._xpopup_nation_impl_list;
    }

    @Override
    protected void applyLightTheme() {
        super.applyLightTheme();
        ((VerticalRecyclerView) recyclerView).setupDivider(false);
    }

    @Override
    protected void applyDarkTheme() {
        super.applyDarkTheme();
        ((VerticalRecyclerView) recyclerView).setupDivider(true);
    }

    @Override
    protected void onCreate() {
        recyclerView = findViewById(com.lxj.xpopup.R.id.recyclerView);
        // Only a nonzero listStyle sets a LinearLayoutManager here; style 0 keeps whatever manager
        // the recycler view already has.
        if (listStyle != 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        // An itemLayoutId of 0 selects the bundled row layout; a custom layout must still hold
        // views with ids iv_image, iv_seleted and tv_text, because bind uses them.
        EasyAdapter<String> adapter = new EasyAdapter<String>(Arrays.asList(items),
                itemLayoutId == 0 ? com.lxj.xpopup.R.layout._xpopup_adapter_nation_selected : itemLayoutId) {
            @Override
            protected void bind(@NonNull final ViewHolder holder, @NonNull String s, final int position) {
                ImageView iv_image = holder.getView(com.lxj.xpopup.R.id.iv_image);
                ImageView iv_seleted = holder.getView(com.lxj.xpopup.R.id.iv_seleted);
                // Every bind forces the icon to a 16dp square with an 8dp right margin, replacing
                // whatever size the row layout gave it.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(XPopupUtils.dp2px(iv_image.getContext(), 16f),
                        XPopupUtils.dp2px(iv_image.getContext(), 16f));
                layoutParams.rightMargin = XPopupUtils.dp2px(iv_image.getContext(), 8f);
                iv_image.setLayoutParams(layoutParams);
                holder.setText(com.lxj.xpopup.R.id.tv_text, s);
                // Icons are matched to items by position, so with 3 items and 2 icons row 2 is
                // INVISIBLE, which keeps its space and keeps that row's text aligned with the
                // others.
                if (images != null && images.length > position) {
                    iv_image.setVisibility(View.VISIBLE);
                    iv_image.setImageResource(images[position]);
                } else iv_image.setVisibility(View.INVISIBLE);

                // Text color is set only for the bundled layout; custom layouts keep their own
                // colors.
                if (itemLayoutId == 0) {
                    if (BottomListPopSelected.this.popupInfo.isDarkTheme) {
                        ((TextView) holder.getView(com.lxj.xpopup.R.id.tv_text))
                                .setTextColor(getResources().getColor(com.lxj.xpopup.R.color._xpopup_white_color));
                    } else {
                        ((TextView) holder.getView(com.lxj.xpopup.R.id.tv_text))
                                .setTextColor(getResources().getColor(com.lxj.xpopup.R.color._xpopup_dark_color));
                    }
                }

                // A selectedIconRes of 0 removes the marker column entirely; otherwise every row
                // keeps the marker view visible and non-selected rows clear it with 0, so recycled
                // rows show no stale marker.
                if (selectedIconRes == 0) {
                    iv_seleted.setVisibility(View.GONE);
                } else {
                    iv_seleted.setVisibility(View.VISIBLE);
                    if (position == selectedIndex) {
                        iv_seleted.setBackgroundResource(selectedIconRes);
                    } else {
                        iv_seleted.setBackgroundResource(0);
                    }
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.SimpleOnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Selection only moves when a listener is set; without one, a click leaves
                // selectedIndex and the markers as they are.
                if (selectListener != null) {
                    selectListener.onSelect(position, adapter.getData().get(position));
                    view.findViewById(com.lxj.xpopup.R.id.iv_seleted).setBackgroundResource(selectedIconRes);
                    // selectedIndex must change before notifyDataSetChanged so the rebind clears
                    // the old row and marks only the clicked one.
                    selectedIndex = position;
                    adapter.notifyDataSetChanged();
                }
                // Dismisses only when popupInfo.autoDismiss is true; otherwise the popup
                // stays open after a pick.
                if (BottomListPopSelected.this.popupInfo.autoDismiss) {
                    BottomListPopSelected.this.dismiss();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        updateDivider();
    }

    public BottomListPopSelected setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    /**
     * Applies only to listStyle 0: applyDarkTheme (divider on) when popupInfo.isDarkTheme is true, otherwise
     * applyLightTheme (divider off). Both casts need the layout's recyclerView to be a VerticalRecyclerView.
     */
    protected void updateDivider() {
        if (listStyle == 0) {
            if (popupInfo.isDarkTheme) {
                applyDarkTheme();
            } else {
                applyLightTheme();
            }
        }
    }

    /**
     * items must be non-null before onCreate, while iconIds may be null, which leaves every icon
     * INVISIBLE.
     */
    public BottomListPopSelected setData(String[] data, int[] iconIds) {
        this.items = data;
        this.images = iconIds;
        return this;
    }
}
