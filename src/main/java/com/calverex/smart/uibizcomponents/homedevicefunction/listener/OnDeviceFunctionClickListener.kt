package com.calverex.smart.uibizcomponents.homedevicefunction.listener

/** Told of a tap on a home device card's function item (a type only: the card keeps the listener it is given). */
interface OnDeviceFunctionClickListener
