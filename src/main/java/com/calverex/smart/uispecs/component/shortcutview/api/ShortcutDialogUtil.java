/*
 * Shows a bottom shortcut dialog for a list of pages. A single page gets a plain title and, when
 * asked for, a cancel/save footer. Several pages get a tab title bound to the pager and no footer.
 * The managers are handed to ShortcutDialogManager as a bottom dialog that closes on outside touch
 * and on the back key. On dismiss, each page's current value is reported to a
 * ConfirmReturnListener, and the shorter overloads pass false for the bottom icon and a null
 * formatter.
 */
package com.calverex.smart.uispecs.component.shortcutview.api;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService;
import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.NumberPicker;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.ContentViewpagerManager;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager;
import com.calverex.smart.uispecs.component.dialog.IDialogListener;
import com.calverex.smart.uispecs.component.dialog.ITitleManager;
import com.calverex.smart.uispecs.component.dialog.TitleManager;
import com.calverex.smart.uispecs.component.dialog.TitleTabManager;
import com.calverex.smart.uispecs.component.dialog.bean.AbsContentTypeViewBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.calverex.smart.uispecs.component.shortcutview.ShortcutContentViewpagerManager;
import com.calverex.smart.uispecs.component.shortcutview.ShortcutDialogManager;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShortcutDialogUtil {
    /**
     * 快捷键盘
     */
    public static ShortcutDialog showBottomTabDialog(Context context, final boolean isShowBottomIcon, final List<ContentViewPagerBean> viewHolders, final IDialogListener listener, NumberPicker.Formatter formatter) {
        // Any context other than an Activity or Service gets null and no dialog.
        if (!(context instanceof Activity) && !(context instanceof Service)) {
            return null;
        }

        // An empty list returns null; a null list throws here.
        if( viewHolders.size() == 0 )
            return null;

        ITitleManager titleManager = null;
        ContentViewpagerManager contentViewpagerManager = null;
        FooterConfirmAndCancelManager footerConfirmAndCancelManager = null;
        // Several pages: the content manager gets true as its last argument, and the tabs share
        // its ViewPager.
        if(viewHolders.size()>1){
            contentViewpagerManager = new ShortcutContentViewpagerManager(context, viewHolders, isShowBottomIcon, listener, formatter, true);
            AbsIconFontService absIconFontService = (AbsIconFontService) MicroServiceManager.getInstance().findServiceByInterface(AbsIconFontService.class.getName());
            // Falls back to Typeface.DEFAULT when no icon font service is registered.
            Typeface typeface = absIconFontService != null ? absIconFontService.loadIconFont() : Typeface.DEFAULT;
            TitleTabManager titleTabManager = new TitleTabManager(context, contentViewpagerManager.getViewpager(), viewHolders.size(), false, typeface);
            titleTabManager.setHasIndicator(false);
            titleManager = titleTabManager;
        }else{
            contentViewpagerManager = new ShortcutContentViewpagerManager(context, viewHolders, isShowBottomIcon, listener, formatter, false);
            titleManager = new TitleManager(context, viewHolders.get(0).getTitle(), false);
            // The footer is created only when the first page asks for it and the listener is a
            // BooleanConfirmAndCancelListener; otherwise it stays null and show hides the footer
            // slot.
            if (viewHolders.get(0).isShowFooter() && listener instanceof BooleanConfirmAndCancelListener) {
                footerConfirmAndCancelManager = new FooterConfirmAndCancelManager(context,
                        context.getResources().getString(R.string.thing_cancel),
                        context.getResources().getString(R.string.save),
                        (BooleanConfirmAndCancelListener) listener);
            }
        }

        // hasSpace is not set, so the default of true keeps the inset width and center background.
        ShortcutDialog dialog = ShortcutDialogManager.Builder
                .create()
                .TitleBuild(titleManager)
                .ContentBuild(contentViewpagerManager)
                .FooterBuild(footerConfirmAndCancelManager)
                .isFromBottom(true)

                .CancelBuild(true)
                .BackCancelBuild(true)
                .build()
                .show(context);
        // show returns null for a finishing Activity, so the dismiss listener is only attached to
        // a real dialog.
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Runs on every dismiss, not only on cancel. Each page whose current object is
                    // non-null adds position to value; pages with null values are left out, and a
                    // later page with the same position overwrites an earlier one.
                    if (listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                        Map<Integer, Object> map = new HashMap<>();
                        for (ContentViewPagerBean bean : viewHolders) {
                            AbsContentTypeViewBean contentTypeViewBean = bean.getContentTypeViewBean();
                            if (contentTypeViewBean.getCurrentObject() != null) {
                                map.put(contentTypeViewBean.getPosition(), contentTypeViewBean.getCurrentObject());
                            }
                        }
                        ((FamilyDialogUtils.ConfirmReturnListener) listener).onCancel(map);
                    }

                }
            });
        }
        return dialog;
    }

    /**
     * Same as the main method with a null formatter.
     */
    public static ShortcutDialog showBottomTabDialog(Context context, final boolean isShowBottomIcon, final List<ContentViewPagerBean> viewHolders, final IDialogListener listener) {
        return showBottomTabDialog(context, isShowBottomIcon, viewHolders, listener, null);
    }

    /**
     * Same as the main method with the bottom icon off and a null formatter.
     */
    public static ShortcutDialog showBottomTabDialog(Context context, final List<ContentViewPagerBean> viewHolders, final IDialogListener listener) {
       return showBottomTabDialog(context, false, viewHolders, listener);
    }


}
