package com.calverex.smart.dynamic.resource;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The view transformers; a wrapped context's inflater runs each inflated view through them.
 */
public class ViewTransformerManager {
    private static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};
    private final List<ViewTransformer> transformers = new CopyOnWriteArrayList<>();

    public void registerTransformer(ViewTransformer transformer) {
        transformers.add(transformer);
    }

    public View transform(View view, AttributeSet attrs) {
        for (ViewTransformer transformer : transformers) {
            if (transformer.isAccept(view)) {
                transformer.transform(view, attrs);
            }
        }
        return view;
    }

    /** An inflater for the wrapped context that creates views itself and transforms them. */
    LayoutInflater wrapInflater(LayoutInflater base, Context context) {
        LayoutInflater inflater = base.cloneInContext(context);
        if (inflater.getFactory() == null) {
            inflater.setFactory2(new LayoutInflater.Factory2() {
                @Override
                public View onCreateView(View parent, String name, Context ctx, AttributeSet attrs) {
                    View view = createView(inflater, parent, name, ctx, attrs);
                    return view == null ? null : transform(view, attrs);
                }

                @Override
                public View onCreateView(String name, Context ctx, AttributeSet attrs) {
                    return onCreateView(null, name, ctx, attrs);
                }
            });
        }
        return inflater;
    }

    private static View createView(LayoutInflater inflater, View parent, String name, Context context, AttributeSet attrs) {
        // an AppCompat screen's views are made by its delegate, as its own inflater factory would
        for (Context c = context; c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext()) {
            if (c instanceof AppCompatActivity) {
                View view = ((AppCompatActivity) c).getDelegate().createView(parent, name, context, attrs);
                if (view != null) {
                    return view;
                }
                break;
            }
        }
        if (name.indexOf('.') >= 0) {
            try {
                return inflater.createView(context, name, null, attrs);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        for (String prefix : PREFIXES) {
            try {
                return inflater.createView(context, name, prefix, attrs);
            } catch (ClassNotFoundException ignored) {
            }
        }
        return null;
    }
}
