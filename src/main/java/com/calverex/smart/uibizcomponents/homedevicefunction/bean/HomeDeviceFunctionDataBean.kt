package com.calverex.smart.uibizcomponents.homedevicefunction.bean

/** One function item under a home device card (a type only: the card keeps the list it is given). */
class HomeDeviceFunctionDataBean
