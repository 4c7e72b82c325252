/*
 * Fresco drawee that plays a bundled animated drawable tinted with the theme colour. Once the
 * final image is set, it resizes itself to a fixed width and height. Every constructor assigns
 * mWidth and mHeight before init, because the listener created there reads them.
 */
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.util.DisplayUtil;

/**
 * gif loading view
 */
public class GifLoadingView extends SimpleDraweeView {

    /**
     * Default edge length in dp, used for both dimensions when no size attribute is given.
     */
    private final static int LENGTH_DEFAULT = 30;

    private int mWidth;
    private int mHeight;

    public GifLoadingView(Context context) {
        super(context);
        mHeight = mWidth = DisplayUtil.dp2px(context, LENGTH_DEFAULT);
        init();
    }

    public GifLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int defaultLength = DisplayUtil.dp2px(context, LENGTH_DEFAULT);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GifLoadingView);
        // Values from the GifLoadingView XML attributes override the 30dp default independently
        // for width and height.
        mWidth = a.getDimensionPixelOffset(R.styleable.GifLoadingView_gif_loading_view_width, defaultLength);
        mHeight = a.getDimensionPixelOffset(R.styleable.GifLoadingView_gif_loading_view_height, defaultLength);
        a.recycle();
        init();
    }

    public GifLoadingView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        mHeight = mWidth = DisplayUtil.dp2px(context, LENGTH_DEFAULT);
        init();
    }

    private void init() {
        BaseControllerListener draweeControllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // After the image arrives, the layout params are overwritten with the stored size,
                // so the view's size does not follow the image's own dimensions. The view must
                // already have layout params at that point.
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.width = mWidth;
                layoutParams.height = mHeight;
                setLayoutParams(layoutParams);
            }
        };

        // SRC_IN keeps the image's alpha but replaces its colour with the theme's M1 colour.
        setColorFilter(ThingTheme.INSTANCE.getM1(), PorterDuff.Mode.SRC_IN);

        setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse("res://" + getContext().getPackageName() + "/" + R.drawable.uispecs_homepage_anim_upgrade))
                .setAutoPlayAnimations(true)
                .setControllerListener(draweeControllerListener)
                .build());
    }
}
