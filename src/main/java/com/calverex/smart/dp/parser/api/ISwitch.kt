package com.calverex.smart.dp.parser.api

/** The card's on/off switch over one or more data points. */
interface ISwitch {
    fun getSwitchDpIds(): List<String>

    /** The publish command (JSON) of one press of the switch. */
    fun getCommands(obj: Any): String
}
