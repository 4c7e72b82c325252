/*
 * Returns a placeholder frame that holds a ViewStubCompat, and inflates the real layout only once
 * the view exists and setUserVisibleHint has reported it visible. viewCreated and userVisible can
 * become true in either order, and both paths call inflateOnce. The loaded flag limits that to one
 * inflate per view. onDestroyView resets viewCreated and loaded, so a recreated view inflates
 * again.
 */
package com.solvivik.smart.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ViewStubCompat;
import androidx.fragment.app.Fragment;

/**
 * 基于 ViewStub 的懒加载 Fragment 基类。
 *
 * 视图已创建且对用户可见时，才 inflate 真正的布局，且只 inflate 一次。
 *
 * 子类重写：
 *   - getLayoutRes()  返回布局资源 id
 *   - onViewInflated  布局 inflate 完成后回调
 */
public abstract class BaseLazyFragment extends Fragment {

    private ViewStubCompat viewStub;
    private boolean viewCreated = false;
    private boolean userVisible = false;
    private boolean loaded = false;

    /** 返回懒加载布局资源 id */
    protected abstract int getLayoutRes();

    /**
     * 布局已 inflate。
     */
    protected abstract void onViewInflated(@NonNull View view);

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        Context ctx = inflater.getContext();
        FrameLayout container_ = new FrameLayout(ctx);

        viewStub = new ViewStubCompat(ctx, null);
        viewStub.setLayoutResource(getLayoutRes());
        // The stub fills the frame. Inflating replaces the stub with the layout under these
        // match-parent params.
        container_.addView(viewStub, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        container_.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        viewCreated = true;
        // 可见性先于视图创建时，在这里补一次 inflate
        if (userVisible) {
            inflateOnce();
        }
        return container_;
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        // Resetting loaded lets the next onCreateView inflate from its new stub. userVisible is
        // kept, so a page that is still visible inflates straight away.
        loaded = false;
        super.onDestroyView();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page is hidden, the flag is cleared but an already inflated layout stays in
        // place.
        userVisible = isVisibleToUser;
        if (isVisibleToUser && viewCreated) {
            inflateOnce();
        }
    }

    @SuppressLint("RestrictedApi")
    private void inflateOnce() {
        if (loaded) return;
        // loaded is set before inflating because a ViewStub can only be inflated once. Any later
        // call, even one from onViewInflated, returns early.
        loaded = true;
        View view = viewStub.inflate();
        onViewInflated(view);
    }
}
