/*
 * Abstract fragment base typed by binding, view model and item, adding nothing to BaseFragment.
 */
package com.solvivik.smart.page;

import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.base.BaseViewModel;

public abstract class BaseFragmentRecyclerView<T extends ViewBinding, M extends BaseViewModel, V> extends BaseFragment<T, M> {
}
