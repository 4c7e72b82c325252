// Stand-in for the vendor React Native container (vendor SDK, not in the tree): a fragment that
// hosts a panel's ThingReactRootView and, once its view is made, starts the panel's JS app through
// the delegate the panel creates (the app is the host's JS main module); the fragment's resume, pause
// and destroy reach the React host through the delegate.
package com.calverex.smart.reactnative.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calverex.smart.reactnative.delegate.BaseThingReactDelegate;
import com.calverex.smart.reactnative.view.ThingReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public abstract class BaseThingReactNativeFragment extends Fragment implements DefaultHardwareBackBtnHandler {
    protected ThingReactRootView mThingReactRootView;
    private BaseThingReactDelegate mDelegate;

    protected abstract BaseThingReactDelegate createReactDelegate();

    protected ThingReactRootView.ReactRootViewLoadedListener getReactRootViewLoadedListener() {
        return null;
    }

    /** The view the panel shows; it holds the root view the JS app renders into. */
    protected View getReactRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return new ThingReactRootView(inflater.getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = getReactRootView(inflater, container);
        mThingReactRootView = findRootView(view);
        return view;
    }

    private static ThingReactRootView findRootView(View view) {
        if (view instanceof ThingReactRootView) {
            return (ThingReactRootView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ThingReactRootView found = findRootView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDelegate = createReactDelegate();
        if (mDelegate != null && mThingReactRootView != null) {
            mDelegate.setBackBtnHandler(this);
            mThingReactRootView.setReactRootViewLoadedListener(getReactRootViewLoadedListener());
            mDelegate.onCreate();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mDelegate != null) {
            mDelegate.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mDelegate != null) {
            mDelegate.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDelegate != null) {
            mDelegate.onDestroy();
        }
    }

    public BaseThingReactDelegate getDelegate() {
        return mDelegate;
    }

    /** Closes the panel's host activity. */
    protected void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mDelegate != null) {
            mDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
