package com.solvivik.smart.impl;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solvivik.smart.api.ImageLoadListener;

/**
 * Passes Glide bitmap load results on to the listener. listener must be set before the request
 * runs, because neither callback checks it for null.
 */
class ImageLoader$2 implements RequestListener<Bitmap> {
    ImageLoadListener listener;

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false lets Glide go on with its own failure handling as well.
        listener.onError(e);
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        listener.onSuccess(resource);
        return false;
    }
};
