package com.calverex.smart.dp.parser.api

interface IBoolDp : IDpParser<Boolean?> {
    fun getDisplayMessageForStatus(value: Boolean): String
}
