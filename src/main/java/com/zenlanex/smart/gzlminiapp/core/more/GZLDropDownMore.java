/*
 * Shows a popup with an arrow under an anchor view, listing the mini app's "more" menu entries as
 * icon-and-title rows. Each show rebuilds the rows from two sources: the GZLMoreDelegate's system
 * items for the page, followed by the mini app's custom items. Icons and titles come from the
 * delegate. A tap dismisses the popup and passes the item back to the delegate for handling. Every
 * size is a multiple of dpUnit, which the constructor sets to the pixel size of 1dp.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanex.smart.gzlminiapp.core.R;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.widget.MiniAppPopArrow;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.util.List;

/**
 * @Description 下拉更多菜单
 **/
public class GZLDropDownMore {
    private final Context context;
    private final MiniApp miniApp;
    private final GZLMoreDelegate moreDelegate;
    private final String pagePath;
    /**
     * Row container from the inflated layout. It is cleared and refilled on every show.
     */
    private LinearLayout container;
    private MiniAppPopArrow popArrow;
    /**
     * The value 3 holds only until initPopArrow replaces it with the pixel size of
     * R.dimen.miniapp_dp_1.
     */
    private int dpUnit = 3;

    public GZLDropDownMore(Context context, MiniApp miniApp, String pagePath) {
        this.context = context;
        this.miniApp = miniApp;
        this.pagePath = pagePath;
        moreDelegate = new GZLMoreDelegate(context, miniApp);
        initPopArrow(context);
    }

    /**
     * Each row is a 24dp square icon plus a single-line, end-ellipsized 16dp title, in a 48dp-high
     * row with 12dp side margins. For example, at 3 px per dp the icon is 72x72 px and the row is
     * 144 px high.
     */
    private void addMoreItem(int position, CustomBoardItem item, Drawable drawable, String title, View.OnClickListener onClickListener) {
        LinearLayout itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.HORIZONTAL);
        itemContainer.setGravity(Gravity.CENTER_VERTICAL);

        ImageView iconView = new ImageView(context);
        iconView.setClickable(false);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(dpUnit * 24, dpUnit * 24);
        iconView.setImageDrawable(drawable);
        itemContainer.addView(iconView, iconLp);

        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(GZLWrapper.INSTANCE.getBorderColor());
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpUnit * 16);
        LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvLp.gravity = Gravity.CENTER_VERTICAL;
        tvLp.leftMargin = dpUnit * 15;
        itemContainer.addView(textView, tvLp);
        textView.setText(title);
        // Stores the resolved title on the item. handleItem later logs this value for custom
        // items.
        item.setTextValue(title);

        // Dividers go only between rows, so the first row has none. The divider is 1dp high and
        // indented 51dp (12dp row margin + 24dp icon + 15dp gap), so it starts under the title
        // text.
        if (container.getChildCount() > 0) {
            View divider = new View(context);
            divider.setBackgroundResource(R.color.wrapper_theme_color_b4_n7);
            LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpUnit);
            dividerLp.leftMargin = dpUnit * 51;
            container.addView(divider, dividerLp);
        }
        LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpUnit * 48);
        itemLp.gravity = Gravity.CENTER_VERTICAL;
        itemLp.leftMargin = dpUnit * 12;
        itemLp.rightMargin = dpUnit * 12;
        container.addView(itemContainer, itemLp);

        // The same listener is set on the row, the icon and the text, so a tap anywhere in the row
        // triggers it.
        itemContainer.setOnClickListener(onClickListener);
        iconView.setOnClickListener(onClickListener);
        textView.setOnClickListener(onClickListener);
    }

    private void initPopArrow(Context context) {
        popArrow = new MiniAppPopArrow(context);
        View v = LayoutInflater.from(context).inflate(R.layout.gzl_dropdown_more, null);
        popArrow.setArrowVisible(true);
        popArrow.setPopBackgroundColor(GZLWrapper.INSTANCE.getPrimaryColor());
        // This must run before any row is built, because addMoreItem sizes everything from dpUnit.
        dpUnit = context.getResources().getDimensionPixelSize(R.dimen.miniapp_dp_1);
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.miniapp_dp_12);
        popArrow.setCornerRadius(dimensionPixelSize);
        container = v.findViewById(R.id.miniapp_more_dropdown_container);
        popArrow.setContentView(v);
    }

    private void onItemClick(CustomBoardItem item, View v) {
        // The popup is dismissed before the item is handled. Handling may open pages, dialogs or
        // restart the mini app.
        popArrow.dismiss();
        moreDelegate.handleItem(item);
    }

    /**
     * Rows are rebuilt on every show, so titles that depend on state, such as the debug toggle,
     * are current. Null items and items whose isShow is false are skipped.
     */
    private void refreshItems() {
        if (miniApp == null) return;
        container.removeAllViews();
        List<CustomBoardItem> items = moreDelegate.buildBoardItems(pagePath);
        List<CustomBoardItem> customBoardItems = GZLMiniAppUtil.getCustomBoardItems(miniApp, pagePath);
        if (customBoardItems != null && !customBoardItems.isEmpty()) {
            // buildBoardItems returns a new ArrayList, so custom items can be appended to it
            // directly. They always come after the system items.
            items.addAll(customBoardItems);
        }
        for (int i = 0; i < items.size(); i++) {
            CustomBoardItem item = items.get(i);
            if (item == null || !item.isShow()) continue;
            addMoreItem(i, item, moreDelegate.getItemIcon(item), moreDelegate.getItemTitle(item),
                    v -> onItemClick(item, v));
        }
    }

    public void show(View anchor) {
        // A null anchor does nothing: no rebuild and no popup.
        if (anchor == null) return;
        refreshItems();
        popArrow.showAtAnchor(anchor);
    }
}
