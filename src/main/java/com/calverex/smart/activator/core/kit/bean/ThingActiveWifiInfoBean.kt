package com.calverex.smart.activator.core.kit.bean

data class ThingActiveWifiInfoBean(val ssid: String?, val rssi: Int, val sec: Int)
