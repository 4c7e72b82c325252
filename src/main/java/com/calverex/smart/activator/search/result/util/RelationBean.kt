package com.calverex.smart.activator.search.result.util

/**
 * The room a found device is to be put in, as chosen in its edit dialog.
 */
class RelationBean(val roomId: Long, val roomName: String?)
