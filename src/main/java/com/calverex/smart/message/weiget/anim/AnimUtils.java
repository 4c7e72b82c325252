/*
 * Runs property animations that slide a view along X or Y or fade its alpha, plus a dp-to-pixel
 * helper. Each animation method stores the last requested state as a Boolean in the view's tag and
 * returns early when asked for that same state again. A tag of any other type fails the cast, and
 * all three methods share that tag when used on one view.
 */
package com.calverex.smart.message.weiget.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

public class AnimUtils {

    public static void animMove(final View view, final boolean visible, float offset, boolean needAnim) {
        if (view.getTag() != null && ((Boolean) view.getTag()).booleanValue() == visible) {
            return;
        }
        ObjectAnimator animator = null;
        if (visible) {
            // Visible slides from rest to offset, for example from 0 to 100 px when offset is 100,
            // while hidden slides back from offset to 0.
            animator = ObjectAnimator.ofFloat(view, "translationX", 0, offset);
        } else {
            animator = ObjectAnimator.ofFloat(view, "translationX", offset, 0);
        }
        if (needAnim) {
            animator.setDuration(300);
        } else {
            animator.setDuration(0);
        }
        animator.start();

        view.setTag(visible);
    }

    public static void animToBottom(final View view, final boolean visible) {

        if (view.getTag() != null && ((Boolean) view.getTag()).booleanValue() == visible) {
            return;
        }
        ObjectAnimator animator = null;
        if (visible) {
            animator = ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight());
        } else {
            animator = ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0);
        }
        animator.setDuration(300);
        animator.start();

        view.setTag(visible);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For example, 15 dp at density 2.75 gives 41.25, adding 0.5 gives 41.75, and the cast
        // truncates that to 41.
        return (int) (dpValue * scale + 0.5f);
    }

    public static void showVisibility(final View view, final boolean visible, boolean needAnim) {
        if (view.getTag() != null && ((Boolean) view.getTag()).booleanValue() == visible) {
            return;
        }
        // The view is made visible first so a fade-in can be seen. A fade-out sets INVISIBLE only
        // once the animation ends, which keeps the view's layout space, and this also happens when
        // the duration is 0.
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = null;
        if (visible) {
            animator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        } else {
            animator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        }
        if (needAnim) {
            animator.setDuration(300);
        } else {
            animator.setDuration(0);
        }
        animator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                if (!visible) {
                    view.setVisibility(View.INVISIBLE);
                }
                super.onAnimationEnd(animation);
            }
        });
        animator.start();

        view.setTag(visible);
    }
}
