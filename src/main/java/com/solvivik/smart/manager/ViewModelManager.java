/*
 * Fetches a view model of the requested class, scoped to the given activity and built by an
 * AndroidViewModelFactory for its Application, so the same activity and class give back the same
 * instance.
 */
package com.solvivik.smart.manager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.solvivik.smart.base.BaseViewModel;

/**
 * get view model
 */

public class ViewModelManager<M extends BaseViewModel> {
    public M getViewModel(Class<M> c, AppCompatActivity fragmentActivity) {
        return new ViewModelProvider(fragmentActivity,
                new ViewModelProvider.AndroidViewModelFactory(fragmentActivity.getApplication())).get(c);
    }
}
