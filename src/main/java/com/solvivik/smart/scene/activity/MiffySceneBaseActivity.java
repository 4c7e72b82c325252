/*
 * Shared base for the scene screens: it supplies empty defaults for the BaseActivity hooks and
 * styles the status bar for a toolbar once base creation has run.
 */
package com.solvivik.smart.scene.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.utils.StatusBarUtil;

@SuppressLint("NonConstantResourceId")
public class MiffySceneBaseActivity<T extends ViewBinding, M extends BaseViewModel> extends BaseActivity<T, M> {

    /**
     * Returns no binding; each subclass overrides this to inflate its own layout.
     */
    @Override
    public T createBinding(LayoutInflater layoutInflater) {
        return null;
    }

    @Override
    public void init() {

    }

    @Override
    public String getToolBarTitle() {
        return null;
    }

    /** The page's name in the app's page statistics. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate so the styling is applied on top of the base setup.
        StatusBarUtil.setToolbarStatusBar(this);
    }
}
