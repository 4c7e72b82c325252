// Stand-in for the XPopup library (com.lxj.xpopup, not served by the reachable registries): a popup
// in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class CenterPopupView extends BasePopupView {

    protected FrameLayout centerPopupContainer;
    /** A layout to use instead of getImplLayoutId(), when not 0. */
    protected int bindLayoutId;
    /** The inflated content. */
    protected android.view.View contentView;

    public CenterPopupView(@NonNull Context context) {
        super(context);
        centerPopupContainer = new FrameLayout(context);
        addView(centerPopupContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Inflates getImplLayoutId() into the popup, once. */
    protected void addInnerContent() {
        if (centerPopupContainer.getChildCount() == 0 && getImplLayoutId() != 0) {
            inflateInto(centerPopupContainer, getImplLayoutId());
            contentView = centerPopupContainer.getChildAt(0);
        }
    }

    /** Adds the content unless a subclass's constructor already has. */
    @Override
    protected void initPopupContent() {
        if (centerPopupContainer.getChildCount() == 0) {
            addInnerContent();
        }
    }

    @Override
    public android.view.View getPopupImplView() {
        return centerPopupContainer.getChildCount() > 0 ? centerPopupContainer.getChildAt(0) : centerPopupContainer;
    }
}
