/*
 * Abstract fragment base for section lists, typed by binding, view model and SectionEntity item,
 * adding nothing.
 */
package com.solvivik.smart.page;

import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.base.BaseViewModel;

public abstract class BaseSectionFragmentRecyclerView<T extends ViewBinding, M extends BaseViewModel, V extends SectionEntity> extends BaseFragment<T, M> {

}
