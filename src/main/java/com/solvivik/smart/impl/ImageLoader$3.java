package com.solvivik.smart.impl;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solvivik.smart.api.ImageLoadListener;

/**
 * Drawable version of the bitmap listener. listener must be set before the request runs, because
 * neither callback checks it for null.
 */
class ImageLoader$3 implements RequestListener<Drawable> {
    ImageLoadListener listener;

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false keeps Glide's normal handling, so the target still gets its error
        // drawable or resource.
        listener.onError(e);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        listener.onSuccess(resource);
        return false;
    }
};
