/*
 * Process-wide singleton that collects guide mask layouts into one MaskFragment, shows it, and
 * tears it down. Call addMask (which creates the fragment on demand) first, then show. The
 * fragment's dismiss callback removes layout ids and resets state once none remain. The fragment
 * is held through a weak reference, while pendingFragment keeps a strong reference until show.
 */
package com.calverex.smart.uispecs.component;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.uispecs.component.mask.bean.MaskBean;
import com.calverex.smart.uispecs.component.mask.fragment.MaskFragment;
import com.calverex.smart.uispecs.component.mask.listener.DismissListener;
import com.calverex.smart.uispecs.component.mask.listener.MaskDismissCallback;

import java.lang.ref.WeakReference;
import java.util.HashSet;

/**
 * 遮罩帮助类
 */
public final class GuideMaskManager {
    private static final GuideMaskManager instance = new GuideMaskManager();
    /**
     * Weak, so after show this manager alone does not keep the fragment alive.
     */
    private WeakReference<MaskFragment> maskFragment = null;
    /**
     * Holds a newly created fragment until it is shown, so it is not collected before show.
     */
    private MaskFragment pendingFragment = null;
    /**
     * Layout ids already added to the current fragment; adding the same id again is ignored.
     */
    private HashSet<Integer> layoutIds = new HashSet<>();
    /**
     * Guards show against showing the fragment twice; every dismiss path resets it.
     */
    private boolean display = false;

    public static GuideMaskManager getInstance() {
        return instance;
    }

    /**
     * A new fragment and its dismiss callback are created only when none exists or the old one was
     * collected or cleared.
     */
    private void checkFragment(FragmentActivity fragmentActivity) {
        if (maskFragment == null || maskFragment.get() == null) {
            pendingFragment = new MaskFragment(fragmentActivity);
            maskFragment = new WeakReference<>(pendingFragment);
            maskFragment.get().setOwnerActivity(fragmentActivity);
            maskFragment.get().addMaskDismissCallback(new MaskDismissCallback() {
                @Override
                public void onMaskDismiss(int layoutId) {
                    layoutIds.remove(layoutId);
                    if (layoutIds.size() == 0) {
                        display = false;
                        maskFragment.clear();
                        pendingFragment = null;
                    }
                }
            });
        }
    }

    /**
     * 添加遮罩层
     */
    public GuideMaskManager addMask(FragmentActivity fragmentActivity, MaskBean maskBean, DismissListener dismissListener) {
        checkFragment(fragmentActivity);
        MaskFragment maskFragment = this.maskFragment.get();
        // A mask is added only when the fragment exists, the bean is non-null, the fragment is not
        // yet showing, and the id is new; id 0 is also skipped. Masks added after show are
        // therefore dropped.
        if (maskFragment != null && maskBean != null && !maskFragment.isShowing() && !layoutIds.contains(maskBean.getLayoutId())) {
            if (maskBean.getLayoutId() != 0) {
                layoutIds.add(maskBean.getLayoutId());
                maskFragment.addMask(maskBean, dismissListener);
            }
        }
        return this;
    }

    /**
     * 移除并且消失
     */
    public void dismiss(@LayoutRes int layoutId) {
        // Dismisses the whole fragment and forgets its layout ids.
        dismiss(new MaskBean(layoutId, "", true));
    }

    /**
     * 显示遮罩
     */
    @Deprecated
    public void show(FragmentActivity fragmentActivity) {
        if (display) return;
        display = true;
        // Relies on an earlier addMask having created the fragment; the activity argument is not
        // used.
        maskFragment.get().show();
        pendingFragment = null;
    }

    public void show() {
        if (display) return;
        display = true;
        maskFragment.get().show();
        // After showing, the strong reference is dropped and only the weak one remains.
        pendingFragment = null;
    }

    /**
     * 消失
     */
    public void dismiss() {
        dismiss(null);
    }

    public void dismiss(MaskBean maskBean) {
        // With no live fragment, only the display flag is reset and the recorded ids are kept.
        if (maskFragment == null || maskFragment.get() == null) {
            display = false;
            return;
        }

        try {
            if (maskFragment.get().isShowing()) {
                maskFragment.get().dismiss();
            }
            display = false;
            maskFragment.clear();
            // A null bean forgets every id. Otherwise that bean's id is removed; the rest are
            // forgotten below together with the dropped fragment.
            if (maskBean == null) {
                layoutIds.clear();
            } else {
                if (layoutIds.contains(maskBean.getLayoutId())) {
                    layoutIds.remove(maskBean.getLayoutId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Whatever the try block did or threw, the manager ends with no fragment, no pending
            // reference and no ids, so the next addMask builds a fresh fragment.
            display = false;
            maskFragment.clear();
            pendingFragment = null;
            layoutIds.clear();
        }
    }
}
