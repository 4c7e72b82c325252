package com.zenlanex.smart.gzlminiapp.core.api

import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.core.utils.PageBean

/**
 * @see ICacheFragmentBundle
 * 缓存的页面列表 [pages] 与 [bundle]
 */
interface ICacheActivityBundle {
    /**
     * Either value may be null, so callers must handle a missing cache.
     */
    fun getPages(): List<PageBean>

    fun getBundle(): Bundle?
}
