package com.calverex.smart.scene.model.constant

/** The executors of actions that switch an automation. */
fun getAutomationTypeArray(): Array<String> = arrayOf("ruleEnable", "ruleDisable")

/** The executors of actions on a device. */
fun getDeviceTypeActionArray(): Array<String> = arrayOf("dpIssue", "irIssue", "irIssueVii")

/** The executors of the notification channels a scene can use. */
fun getPushTypeArray(): Array<String> = PushType.values().map { it.type }.toTypedArray()
