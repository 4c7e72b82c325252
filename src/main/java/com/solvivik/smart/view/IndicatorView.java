package com.solvivik.smart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Dots under a ViewPager, one a page, the current one filled. The page last shown is kept for all
 * indicators, so a rebuilt pager comes back to it.
 */
public class IndicatorView extends View {
    private static int mCurrentPostion;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int count;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int getmCurrentPostion() {
        return mCurrentPostion;
    }

    /** Follows the pager and shows the given page. */
    public void setViewPager(ViewPager pager, int position) {
        if (viewPager != pager) {
            viewPager = pager;
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int page) {
                    mCurrentPostion = page;
                    invalidate();
                }
            });
        }
        count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        int page = count == 0 ? 0 : Math.min(position, count - 1);
        mCurrentPostion = page;
        pager.setCurrentItem(page, false);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (count * 14 * d), widthMeasureSpec), resolveSize((int) (12 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density;
        float r = 3 * d;
        float start = (getWidth() - count * 14 * d) / 2 + 7 * d;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == mCurrentPostion ? 0xFF1E88E5 : 0xFFBDBDBD);
            canvas.drawCircle(start + i * 14 * d, getHeight() / 2f, r, paint);
        }
    }
}
