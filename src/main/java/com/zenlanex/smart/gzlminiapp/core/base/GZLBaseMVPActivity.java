package com.zenlanex.smart.gzlminiapp.core.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero;

/** A mini-app screen with a presenter, made by createPresenter when the screen is created. */
public abstract class GZLBaseMVPActivity<P extends AbsBasePresenter> extends GZLBaseActivityZero {
    private P presenter;

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
