/*
 * Builds a bottom sheet of actions for a mini app. It has a header with the app's title and icon,
 * a row of system items from the delegate, and a row of custom items for the current page. Each
 * show() rebuilds all content, then registers three event-bus observers that update the title,
 * swap the icon, or toggle the header while the sheet is open; dismiss() removes them. Tapping any
 * item closes the sheet and hands the item to the delegate. Item labels are applied on the main
 * thread and shrink when their last line is ellipsized.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenlanex.smart.gzlminiapp.core.R;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem;
import com.zenlanex.smart.gzlminiapp.core.event.BoardEventHideModel;
import com.zenlanex.smart.gzlminiapp.core.event.BoardEventIconModel;
import com.zenlanex.smart.gzlminiapp.core.event.BoardEventModel;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppBoardEvent;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppBoardHideEvent;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppBoardIconEvent;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.DrawableUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.android.eventbus.ThingLiveBus;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GZLMoreDialog extends GZLBaseDialog {

    /**
     * The three observers are built once in the constructor so dismiss() can remove the very
     * instances show() registered; a fresh method reference would not match.
     */
    private final Observer<BoardEventModel> boardEventObserver;
    private final Observer<BoardEventIconModel> iconEventObserver;
    private final Observer<BoardEventHideModel> hideEventObserver;
    private LinearLayout navContainer;
    private View topLine;
    /**
     * Page the sheet was opened for; both the system and the custom item lists are rebuilt from it
     * on every show().
     */
    private final String pagePath;
    private TextView appNameText;
    private LinearLayout systemLayout;
    private SimpleDraweeView appIcon;
    private final GZLMoreDelegate delegate;
    private LinearLayout customLayout;

    public GZLMoreDialog(@NonNull @NotNull Context context, MiniApp miniApp, String pagePath) {
        super(context, miniApp);
        this.pagePath = pagePath;

        // The delegate is created before the views and builds the system items and their icons and
        // titles, and handles every item tap.
        delegate = new GZLMoreDelegate(getOwnerActivity(), miniApp);
        initViews(context);
        boardEventObserver = this::updateTitle;
        iconEventObserver = this::onIconEvent;
        hideEventObserver = this::onHideEvent;

    }

    private void onCancelClick(View v) {
        dismiss();
    }

    /**
     * Returns null only for a null item, and callers skip that case. The resolved label is stored
     * back on the item and reaches the view through adjustTextAsync, so it passes the ellipsis
     * check.
     */
    private View createItemView(CustomBoardItem customItem, Drawable icon, String text, View.OnClickListener listener) {
        if (customItem == null) {
            return null;
        }
        View item = LayoutInflater
                .from(getContext())
                .inflate(R.layout.dialog_miniapp_more_item, null, false);

        ImageButton iconBtn = item.findViewById(R.id.gzl_dialog_miniapp_more_item_icon);
        TextView tv = item.findViewById(R.id.gzl_dialog_miniapp_more_item_text);

        iconBtn.setImageDrawable(icon);
        customItem.setTextValue(text);
        adjustTextAsync(tv, text);

        item.setOnClickListener(listener);
        return item;
    }

    private void initViews(Context context) {
        View contentView = LayoutInflater
                .from(context)
                .inflate(R.layout.dialog_miniapp_more, null);

        setContentView(contentView);

        this.navContainer = contentView.findViewById(R.id.layout_nav_container);
        this.topLine = contentView.findViewById(R.id.line_top);

        // Looked up on the dialog rather than on contentView, which works only because
        // setContentView has already run.
        systemLayout = findViewById(R.id.gzl_layout_system);

        appIcon = contentView.findViewById(R.id.miniapp_more_app_icon);
        appNameText = contentView.findViewById(R.id.miniapp_more_app);
        TextView cancelButton = contentView.findViewById(R.id.miniapp_more_cancel);
        customLayout = contentView.findViewById(R.id.gzl_layout_custom);

        // The header and its divider start hidden when there is no app or the app asks to hide the
        // board title and icon; onHideEvent can flip this later while the sheet is open.
        if (miniApp == null || miniApp.isHideBoardTitleIcon()) {
            navContainer.setVisibility(View.GONE);
            topLine.setVisibility(View.GONE);
        } else {
            navContainer.setVisibility(View.VISIBLE);
            topLine.setVisibility(View.VISIBLE);
        }

        cancelButton.setOnClickListener(this::onCancelClick);
        cancelButton.setText(GZLMiniAppUtil.getLocalizedString(miniApp, "MINI_PLATFORM_CANCEL"));
    }

    /**
     * Board-title event handler; the new title stays until the next show() runs refreshContent()
     * and sets it again.
     */
    private void updateTitle(BoardEventModel data) {
        if (this.appNameText != null) {
            this.appNameText.setText(data.getBoardTitle());
        }
    }

    private void onIconEvent(BoardEventIconModel event) {
        loadIcon(event.getBoardIcon());
    }

    /**
     * Applies the same visibility rule as initViews, driven by the event flag instead of the app
     * setting.
     */
    private void onHideEvent(BoardEventHideModel event) {
        if (event.getHide()) {
            navContainer.setVisibility(View.GONE);
            topLine.setVisibility(View.GONE);
        } else {
            navContainer.setVisibility(View.VISIBLE);
            topLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * observeForever binds the observer to no lifecycle, so it stays active until dismiss()
     * removes it.
     */
    private void registerBoardEvent() {
        ThingLiveBus.of(MiniAppBoardEvent.class)
                .getMiniAppBoardData().observeForever(boardEventObserver);
    }

    private void registerIconEvent() {
        ThingLiveBus.of(MiniAppBoardIconEvent.class)
                .getMiniAppBoardIconData().observeForever(iconEventObserver);
    }

    private void registerHideEvent() {
        ThingLiveBus.of(MiniAppBoardHideEvent.class)
                .getMiniAppBoardHideData().observeForever(hideEventObserver);
    }

    /**
     * The sheet is dismissed before the delegate acts, so it is already closing when the item's
     * action starts.
     */
    private void onCustomItemClick(CustomBoardItem item, View v) {
        dismiss();
        delegate.handleItem(item);
    }

    private void onItemClick(CustomBoardItem item, View v) {
        dismiss();
        delegate.handleItem(item);
    }

    /**
     * Needs a laid-out TextView; with no layout yet the text is set and nothing else happens. If
     * the last line is cut off with an ellipsis, the size drops to the ellipsis dimension. Any
     * exception from the layout lookup is logged and the size is left unchanged.
     */
    private void setTextWithEllipsis(TextView textView, String text) {
        textView.setText(text);
        Layout layout = textView.getLayout();
        if (layout == null) {
            return;
        }
        try {
            if (layout.getEllipsisCount(textView.getLineCount() - 1) > 0) {
                textView.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        getContext().getResources().getDimension(
                                R.dimen.miniapp_text_ellipsis_size
                        )
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A path with a scheme is used as is. A bare path such as img/logo.png has no scheme and
     * becomes a file URI under the app's sandbox path joined by the file separator, so miniApp
     * must be set for such paths.
     */
    private void loadIcon(String path) {
        if (appIcon != null) {
            Uri uri = Uri.parse(path);
            if (TextUtils.isEmpty(uri.getScheme())) {
                uri = new Uri.Builder().scheme("file")
                        .path(GZLMiniAppPackage.getSandboxPath(miniApp.getMiniAppInfo()) + File.separator + path)
                        .build();
            }
            appIcon.setImageURI(uri);
        }
    }

    /**
     * A null or empty list hides the custom row entirely. Otherwise each label goes through the
     * app's i18n lookup and each icon is resolved against the app before building the view.
     */
    private void populateCustomItems(List<CustomBoardItem> items) {
        if (items == null || items.isEmpty()) {
            customLayout.setVisibility(View.GONE);
            return;
        }

        customLayout.setVisibility(View.VISIBLE);
        for (CustomBoardItem item : items) {
            View.OnClickListener listener = v -> onCustomItemClick(item, v);
            Drawable icon = DrawableUtil.getMiniAppDrawable(getContext(), item.getIconPath(), miniApp);
            String text = GZLMiniAppUtil.getI18nString(miniApp, item.getText());
            View child = this.createItemView(item, icon, text, listener);
            if (child != null) {
                customLayout.addView(child);
            }
        }
    }

    /**
     * With no app, nothing is refreshed and the views keep whatever they last showed.
     */
    private void refreshContent() {
        MiniApp theApp = miniApp;
        if (theApp == null) {
            return;
        }

        String theTitle;
        // Title precedence is the app's board title, then the panel name for device type 3, then
        // the platform name. For example, an empty board title on a type-3 app takes the panel
        // name looked up by its extra and group ids.
        if (!TextUtils.isEmpty(theApp.getBoardTitle())) {
            theTitle = theApp.getBoardTitle();
        } else if (theApp.getDevType() == 3) {
            theTitle = GZLWrapper.INSTANCE.getPanelName(theApp.getExtraId(), theApp.getGroupId());
        } else {
            theTitle = GZLMiniAppUtil.getPlatformName(theApp);
        }

        this.appNameText.setText(theTitle);

        // Device type 3 shows no icon. Otherwise the board icon is used, falling back to the app
        // icon, and nothing is loaded when both are empty.
        if (theApp != null && theApp.getDevType() == 3) {
            appIcon.setVisibility(View.GONE);
        } else {
            appIcon.setVisibility(View.VISIBLE);
            String theIcon = theApp.getBoardIcon();
            if (TextUtils.isEmpty(theIcon)) {
                theIcon = theApp.getIcon();
            }
            if (!TextUtils.isEmpty(theIcon)) {
                loadIcon(theIcon);
            }
        }

        // Both rows are cleared first because show() can run many times on the same dialog;
        // without this, items would pile up on each show.
        systemLayout.removeAllViews();
        customLayout.removeAllViews();
        List<CustomBoardItem> systemItems = delegate.buildBoardItems(pagePath);

        for (CustomBoardItem systemItem : systemItems) {
            // Null items and items whose show flag is off are left out of the row.
            if (systemItem != null && systemItem.isShow()) {
                Drawable drawable = delegate.getItemIcon(systemItem);
                String itemText = delegate.getItemTitle(systemItem);
                View.OnClickListener listener = v -> onItemClick(systemItem, v);
                View child = this.createItemView(systemItem, drawable, itemText, listener);
                if (child != null) {
                    systemLayout.addView(child);
                }
            }
        }

        // custom
        List<CustomBoardItem> customItems = GZLMiniAppUtil.getCustomBoardItems(miniApp, pagePath);
        populateCustomItems(customItems);
    }

    /**
     * A null view is ignored; otherwise the text and ellipsis sizing run through the main-thread
     * helper.
     */
    private void adjustTextAsync(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        ThreadPoolManager.runOnMainThread(() -> setTextWithEllipsis(textView, text));
    }

    @Override
    public void dismiss() {

        // Observer removal is posted to the main thread, mirroring registration in show().
        super.dismiss();

        // Each observer is removed from the same bus channel it was registered on in show().
        ThreadPoolManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (boardEventObserver != null) {
                    ThingLiveBus.of(MiniAppBoardEvent.class)
                            .getMiniAppBoardData().removeObserver(boardEventObserver);
                }

                if (iconEventObserver != null) {
                    ThingLiveBus.of(MiniAppBoardIconEvent.class)
                            .getMiniAppBoardIconData().removeObserver(iconEventObserver);
                }

                if (hideEventObserver != null) {
                    ThingLiveBus.of(MiniAppBoardHideEvent.class)
                            .getMiniAppBoardHideData().removeObserver(hideEventObserver);
                }
            }
        });
    }

    @Override
    public void show() {
        // Gravity is set and the content rebuilt before super.show(), so the sheet first appears
        // at the bottom with current items; the observers are registered only after that.
        setWindowGravity(Gravity.BOTTOM);
        refreshContent();
        super.show();

        ThreadPoolManager.runOnMainThread(this::registerBoardEvent);
        ThreadPoolManager.runOnMainThread(this::registerIconEvent);
        ThreadPoolManager.runOnMainThread(this::registerHideEvent);
    }
}
