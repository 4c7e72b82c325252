/*
 * Section adapter with load-more support whose header and item binders do nothing. Subclasses
 * override convertHeader for header entries and convert for all other entries.
 */
package com.solvivik.smart.page;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class BaseSectionAdapter<V extends SectionEntity> extends BaseSectionQuickAdapter<V, BaseViewHolder> implements LoadMoreModule {

    /**
     * Binds entries whose SectionEntity marks them as headers.
     */
    @Override
    protected void convertHeader(@NotNull BaseViewHolder baseViewHolder, @NotNull V v) {

    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, V v) {

    }

    /**
     * Passes header layout id 0 and no initial data to the library base.
     */
    protected BaseSectionAdapter() {
        super(0, null);
    }
}
