/*
 * Builds and shows a ShortcutDialog from optional title, content and footer managers, putting each
 * manager's view into the matching slot of an inflated layout and hiding any slot whose manager is
 * null. The nested Builder writes flags and managers onto one instance. show reads them, attaches
 * the views, picks the background and sets the content view. It then sizes the dialog through
 * setDialogSize before applying gravity, animation, dim amount and the cancel flags. Unless the
 * content manager is a ContentViewpagerManager, setDialogSize also adds a layout listener that
 * caps the dialog at two thirds of the screen height.
 */
package com.calverex.smart.uispecs.component.shortcutview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calverex.basic.pad.ThingPadUtil;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.config.util.ColorUtil;
import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.dialog.ContentViewpagerManager;
import com.calverex.smart.uispecs.component.dialog.IContentManager;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;
import com.calverex.smart.uispecs.component.dialog.ITitleManager;
import com.calverex.smart.uispecs.component.shortcutview.api.ShortcutDialog;
import com.calverex.smart.uispecs.component.util.DisplayUtil;
import com.calverex.smart.uispecs.component.util.Utils;

public class ShortcutDialogManager {
    /**
     * When true the dialog sits at the window bottom with the bottom animation and gets the width
     * and margin rules in setDialogSize; when false it is centred.
     */
    protected boolean isBottom = false;
    /**
     * Passed to setCanceledOnTouchOutside after the dialog is shown.
     */
    protected boolean cancleAble = false;
    /**
     * Passed to setCancelable after the dialog is shown.
     */
    protected boolean backCancelAble = true;
    /**
     * Chooses between an inset width with the center background and a full-width bottom dialog
     * with the no-space background.
     */
    protected boolean hasSpace = true;

    protected ITitleManager mTitleManager;
    protected IFooterManager mFooterManager;
    protected IContentManager mContentManager;
    /**
     * Root height in pixels, applied only when above zero; the default -1, or zero, keeps the
     * inflated layout height.
     */
    protected int fixedHeight = -1;

    /**
     * 设置dialog的宽高。子view根据IManager来设定
     *
     * @param mView     dialog的contentView
     */
    private void setDialogSize(final View mView, final LinearLayout mFlContent, final LinearLayout mFlTitle) {
        // Width example with hasSpace: on a screen 1080 px wide where 30 dp converts to 90 px, the
        // width becomes 990.
        boolean isPad = ThingPadUtil.isPad();
        Context context = mView.getContext();
        if (isBottom) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();

            if (hasSpace) {
                layoutParams.width = Utils.getScreenDispalyWidth(context) - Utils.convertDpToPixel(context, 30);
                layoutParams.bottomMargin = Utils.convertDpToPixel(context, 15);
            } else {
                layoutParams.width = Utils.getScreenDispalyWidth(context);
            }

            // Inside this branch isBottom is already true, so this clears the minimum height only
            // for full-width bottom dialogs.
            if (isBottom && !hasSpace) {
                mView.setMinimumHeight(0);
            }
            // A fixed height can still be cut down later by the two-thirds cap in the layout
            // listener.
            if (fixedHeight > 0) {
                layoutParams.height = fixedHeight;
            }

            // Landscape pads override both the width and the bottom margin, so a margin is set
            // here even when hasSpace is false.
            if (isPad && DisplayUtil.isLandscape(context)) {
                layoutParams.bottomMargin = Utils.convertDpToPixel(context, 20);
                layoutParams.width = ThingPadUtil.getPadPopupSizeSpec(context)[0];
            }

            mView.setLayoutParams(layoutParams);
        } else {
            // Centred dialogs keep their layout width; only a fixed height is applied.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
            if (fixedHeight > 0) {
                layoutParams.height = fixedHeight;
            }
            mView.setLayoutParams(layoutParams);
        }

        // Weight 1 lets a single slot take the leftover vertical space: the content slot when
        // there is content, else the title slot, else the empty content slot, which is made
        // visible again after show hid it.
        if (mContentManager != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFlContent.getLayoutParams();
            layoutParams.weight = 1;
            mFlContent.setLayoutParams(layoutParams);
        } else {
            if (mTitleManager != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFlTitle.getLayoutParams();
                layoutParams.weight = 1;
                mFlTitle.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFlContent.getLayoutParams();
                layoutParams.weight = 1;
                mFlContent.setLayoutParams(layoutParams);
                mFlContent.setVisibility(View.VISIBLE);
            }
        }

        // ViewPager content skips the cap. On each layout pass the height is compared with two
        // thirds of the screen height, so a 2400 px screen gives a 1600 px cap. Once the cap is
        // applied the height no longer exceeds it, so later passes change nothing; the listener
        // itself is never removed.
        if (!(mContentManager instanceof ContentViewpagerManager)) {
            mView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int height = mView.getHeight();
                    int maxScreenViewHeight = Utils.getScreenDispalyHeight(mView.getContext()) * 2 / 3;

                    if (height > maxScreenViewHeight) {
                        // The new FrameLayout params drop the width, margins and fixed height set
                        // earlier, which is why the block below sets width, margin and weight
                        // again.
                        mView.setLayoutParams(new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, maxScreenViewHeight
                        ));
                        // This restores the width and bottom margin by the same hasSpace and pad
                        // rules as above.
                        if (isBottom) {
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
                            if (hasSpace) {
                                layoutParams.width = Utils.getScreenDispalyWidth(mView.getContext()) - Utils.convertDpToPixel(mView.getContext(), 30);
                                layoutParams.bottomMargin = Utils.convertDpToPixel(mView.getContext(), 15);
                            } else {
                                layoutParams.width = Utils.getScreenDispalyWidth(mView.getContext());
                            }
                            if (ThingPadUtil.isPad() && DisplayUtil.isLandscape(mView.getContext())) {
                                layoutParams.bottomMargin = Utils.convertDpToPixel(mView.getContext(), 20);
                                layoutParams.width = ThingPadUtil.getPadPopupSizeSpec(mView.getContext())[0];
                            }
                            mView.setLayoutParams(layoutParams);
                        }
                        if (mContentManager != null) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFlContent.getLayoutParams();
                            layoutParams.weight = 1;
                            mFlContent.setLayoutParams(layoutParams);
                        } else {
                            if (mTitleManager != null) {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFlTitle.getLayoutParams();
                                layoutParams.weight = 1;
                                mFlTitle.setLayoutParams(layoutParams);
                            } else {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFlContent.getLayoutParams();
                                layoutParams.weight = 1;
                                mFlContent.setLayoutParams(layoutParams);
                                mFlContent.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns null without building anything when an Activity context is finishing; other contexts
     * skip this check.
     */
    public ShortcutDialog show(Context context) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        // Inflated with a null parent, the root has no layout params until setContentView gives it
        // some, which the casts in setDialogSize depend on.
        final ShortcutDialog dialog = new ShortcutDialog(context, R.style.FamilyDialog);
        final View view = View.inflate(context, R.layout.uipsecs_layout_family_dialog, null);

        final LinearLayout flTitleview = (LinearLayout) view.findViewById(R.id.ll_title);
        final LinearLayout flContentview = (LinearLayout) view.findViewById(R.id.ll_content);
        final LinearLayout flFooterview = (LinearLayout) view.findViewById(R.id.ll_footer);

        if (mTitleManager != null) {
            // The title view is stretched to the slot height; addView has already supplied layout
            // params if the view had none.
            View titleView = mTitleManager.getContentView();
            flTitleview.addView(titleView);
            ViewGroup.LayoutParams params = titleView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            titleView.setLayoutParams(params);
        } else {
            flTitleview.setVisibility(View.GONE);
        }
        if (mContentManager != null) {
            // The content manager receives the dialog and is also registered on it.
            View contentView = mContentManager.getContentView(dialog);
            flContentview.addView(contentView);
            dialog.setContentViewPagerManager(mContentManager);
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            contentView.setLayoutParams(params);
        } else {
            flContentview.setVisibility(View.GONE);
        }
        if (mFooterManager != null) {
            // Here the footer slot, not the footer view, wraps its content. handleData receives
            // the content manager, which may be null.
            flFooterview.addView(mFooterManager.getContentView(dialog));
            ViewGroup.LayoutParams params = flFooterview.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            flFooterview.setLayoutParams(params);
            mFooterManager.handleData(mContentManager);
        } else {
            flFooterview.setVisibility(View.GONE);
        }

        if (hasSpace) {
            view.setBackgroundResource(R.drawable.uispecs_bg_dialog_center);
        } else {
            view.setBackgroundResource(R.drawable.uispecs_bg_dialog_no_space);
        }

        // This must precede setDialogSize so the root view has layout params to cast.
        dialog.setContentView(view);

        //设置各个子view的尺寸
        setDialogSize(view, flContentview, flTitleview);

        if (isBottom) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.dialogBottomAnimation);  //添加动画

        } else {
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setWindowAnimations(R.style.dialogCenterAnimation);  //添加动画
        }

        // The dim amount is the theme colour's alpha scaled to 0..1, so an alpha of 128 gives
        // about 0.5.
        dialog.getWindow().setDimAmount(ColorUtil.INSTANCE.alpha(ThingTheme.INSTANCE.B1().getN8()) / 255f);

        dialog.setIsCenter(!isBottom);
        // Both cancel flags are applied immediately after show.
        dialog.show();
        dialog.setCanceledOnTouchOutside(cancleAble);
        dialog.setCancelable(backCancelAble);
        return dialog;
    }


    /**
     * Every create call makes a fresh manager. The setters change it in place and build returns
     * that same instance, so calling a setter after build still changes the built manager.
     */
    public static class Builder {

        private ShortcutDialogManager shortcutDialogManager;

        public static Builder create() {
            ShortcutDialogManager dialogUtil = new ShortcutDialogManager();

            Builder builder = new Builder();
            builder.init(dialogUtil);
            return builder;
        }

        private void init(ShortcutDialogManager familyDialogUtils) {
            this.shortcutDialogManager = familyDialogUtils;
        }

        /**
         * The Boolean is unboxed, so passing null throws a NullPointerException; the same holds
         * for CancelBuild and isFromBottom.
         */
        public Builder BackCancelBuild(Boolean flag) {
            shortcutDialogManager.backCancelAble = flag;
            return this;
        }

        public Builder CancelBuild(Boolean flag) {
            shortcutDialogManager.cancleAble = flag;
            return this;
        }

        public Builder ContentBuild(IContentManager manager) {
            shortcutDialogManager.mContentManager = manager;
            return this;
        }

        public Builder FooterBuild(IFooterManager manager) {
            shortcutDialogManager.mFooterManager = manager;
            return this;
        }

        public Builder TitleBuild(ITitleManager manager) {
            shortcutDialogManager.mTitleManager = manager;
            return this;
        }

        public ShortcutDialogManager build() {

            return shortcutDialogManager;
        }

        public Builder hasSpace(boolean flag) {
            shortcutDialogManager.hasSpace = flag;
            return this;
        }

        public Builder isFromBottom(Boolean flag) {
            shortcutDialogManager.isBottom = flag;
            return this;
        }

        public Builder setFixedHeight(int height){
            shortcutDialogManager.fixedHeight = height;
            return this;
        }
    }

}
