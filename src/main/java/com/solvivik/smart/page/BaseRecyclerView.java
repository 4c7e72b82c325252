/*
 * Abstract activity base typed by binding, view model and item, adding nothing to BaseActivity.
 */
package com.solvivik.smart.page;

import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;

public abstract class BaseRecyclerView<T extends ViewBinding, M extends BaseViewModel, V> extends BaseActivity<T, M> {

}
