package com.zenlanex.smart.gzlminiapp.webview.js_engine.util

import kotlin.math.abs

object GrayEngineUtil {

    /**
     * 判断 seed 是否在灰度范围内（左闭右闭）
     *
     * @param seed 原始种子
     * @param  grayRangeStart 灰度起始百分比（含，0~100） 默认0
     * @param  grayRangeEnd   灰度结束百分比（含，0~100） 默认100
     * @return true 表示命中灰度
     */
    fun isInGrayRange(seed: String?,grayRangeStart: Int?, grayRangeEnd: Int?): Boolean {
        val start = grayRangeStart?:0; val end = grayRangeEnd ?: 100
        // A null seed takes slot 0. abs(hashCode % 100) stays in 0..99, so an end of 99 or 100
        // matches the same seeds.
        val slot = if (seed != null) abs(seed.hashCode() % 100) else 0 // 保证 0~99
        return slot in start..end
    }
}
