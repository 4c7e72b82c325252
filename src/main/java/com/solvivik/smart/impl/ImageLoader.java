/*
 * Wraps Glide behind a single shared loader with one method per display style: plain, circular,
 * rounded, file and resource images, each built from the target view's context and loaded into
 * that view. URL and resource loads share builders that cache on disk, skip the fade, and keep the
 * view's current drawable as placeholder. A shared options object adds WEBP encoding to some of
 * them. Two listener classes forward Glide's outcome to an ImageLoadListener.
 */
package com.solvivik.smart.impl;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.solvivik.smart.api.BaseNetworkImage;

import java.io.File;
import androidx.annotation.Nullable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solvivik.smart.api.ImageLoadListener;

public class ImageLoader extends BaseNetworkImage {

    private static ImageLoader instance;
    private RequestOptions requestOptions;

    private ImageLoader() {
        requestOptions = new RequestOptions();
        // Sets the compression Glide uses when writing bitmaps into its disk cache, which the
        // shared builders' DiskCacheStrategy.ALL turns on for transformed results.
        requestOptions = requestOptions.encodeFormat(Bitmap.CompressFormat.WEBP);
    }

    /**
     * Creates the loader on the first call and returns that same instance afterwards.
     */
    public static ImageLoader getInstance() {
        return instance = instance == null ? new ImageLoader() : instance;
    }

    /**
     * 构建通用的 RequestBuilder
     */
    private RequestBuilder<Drawable> buildRequestForResId(ImageView imageView, int resId) {
        // Using the view's current drawable as placeholder keeps the previous image on screen
        // until the new one arrives; ALL caches both the fetched data and the transformed result.
        return Glide.with(imageView.getContext())
                .load(resId)
                .skipMemoryCache(false)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(imageView.getDrawable());
    }

    /**
     * Same settings as buildRequestForResId, with a URL as the model.
     */
    private RequestBuilder<Drawable> buildRequestForUrl(ImageView imageView, String url) {
        return Glide.with(imageView.getContext())
                .load(url)
                .skipMemoryCache(false)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(imageView.getDrawable());
    }

    /**
     * GranularRoundedCorners takes top-left, top-right, bottom-right, bottom-left, so only the
     * third slot is set for location 3; radius is in pixels, no crop runs before rounding, and
     * defaultResId shows only on failure.
     */
    public void loadRoundedImage(String url, ImageView imageView, int cornerLocation, int radius, int defaultResId) {
        // cornerLocation 为 3 时仅右下角为圆角，否则四个角都为圆角
        MultiTransformation<Bitmap> multiTransformation = cornerLocation == 3 ?
                new MultiTransformation<>(new GranularRoundedCorners(0, 0, radius, 0)) :
                new MultiTransformation<>(new GranularRoundedCorners(radius, radius, radius, radius));
        int finalResId = defaultResId;
        buildRequestForUrl(imageView, url)
                .apply(RequestOptions.bitmapTransform(multiTransformation).error(finalResId))
                .into(imageView);
    }

    public void loadCircleImage(String url, ImageView imageView) {
        buildRequestForUrl(imageView, url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);
    }

    /**
     * The given placeholder overrides the view's current drawable set by buildRequestForUrl and is
     * also shown on failure.
     */
    public void loadCircleImageWithPlaceholder(String url, ImageView imageView, int placeholder) {
        buildRequestForUrl(imageView, url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .error(placeholder)
                        .placeholder(placeholder)).into(imageView);
    }

    @SuppressLint("CheckResult")
    public void loadFile(String filePath, ImageView imageView) {
        // Builds its own request, so the shared placeholder, disk-cache settings and WEBP options
        // do not apply here; only centerCrop is added.
        Glide.with(imageView.getContext())
                .load(new File(filePath))
                .centerCrop().into(imageView);
    }

    public void loadResource(int resId, ImageView imageView) {
        buildRequestForResId(imageView, resId)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * The placeholder set after apply replaces the view's current drawable; errorHolder appears
     * when the URL fails to load.
     */
    public void loadImageWithPlaceholderAndError(String imageUrl, ImageView mView, int placeholder, int errorHolder) {
        buildRequestForUrl(mView, imageUrl)
                .apply(requestOptions)
                .placeholder(placeholder)
                .error(errorHolder)
                .into(mView);
    }

    public void loadImage(String imageUrl, ImageView mView) {
        buildRequestForUrl(mView, imageUrl)
                .apply(requestOptions)
                .into(mView);
    }

    public void loadRoundedBitmap(String imageUrl, ImageView imageView, int round, int cornerRadius) {
        // Loads as a Bitmap so the target receives the center-cropped bitmap and can wrap it
        // itself.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(imageView.getContext()).asBitmap().load(imageUrl);
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop());
        requestBuilder
                .apply(options)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The base call shows the square bitmap first; the next lines replace it
                        // with a rounded drawable of radius round over the same bitmap.
                        super.setResource(resource);
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(imageView.getContext().getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(round);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    public void loadRoundedBitmapWithBounds(String imageUrl, ImageView imageView, int round, int placeholder) {
        RequestBuilder<Bitmap> requestBuilder = Glide.with(imageView.getContext()).asBitmap().load(imageUrl);
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop());
        // Same as loadRoundedBitmap, with placeholder also shown while loading and on failure.
        requestBuilder
                .apply(options)
                .error(placeholder)
                .placeholder(placeholder)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        super.setResource(resource);
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(imageView.getContext().getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(round);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    public void loadPlaceholderImage(String url, ImageView imageView) {
        buildRequestForUrl(imageView, url)
                .apply(requestOptions.clone().frame(4000000L).centerCrop()
                        .error(com.solvivik.tuya.R.drawable.icon_placeholder)
                        .placeholder(com.solvivik.tuya.R.drawable.icon_placeholder))
                .into(imageView);
    }

    /**
     * Passes Glide's failure or success straight to listener; returning false lets Glide go on
     * with its own handling, so the target still receives the image or error drawable.
     */
    static class BitmapRequestListener implements RequestListener<Bitmap> {
        ImageLoadListener listener;

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            listener.onError(e);
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            listener.onSuccess(resource);
            return false;
        }
    }

    /**
     * Same forwarding as BitmapRequestListener, for Drawable loads.
     */
    static class DrawableRequestListener implements RequestListener<Drawable> {
        ImageLoadListener listener;

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            listener.onError(e);
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            listener.onSuccess(resource);
            return false;
        }
    }
}
