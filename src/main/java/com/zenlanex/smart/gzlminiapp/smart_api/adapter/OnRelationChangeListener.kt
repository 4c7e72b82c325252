/*
 * Callback for changes to a relation, each given as a nullable id and name.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

interface OnRelationChangeListener {
    // 家庭信息更新
    fun onRelationUpdated(relationId: Long?, relationName: String?)

    // 当前家庭信息变化
    fun onRelationChanged(relationId: Long?, relationName: String?, flag: Boolean?)
}
