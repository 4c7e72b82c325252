package com.calverex.smart.scene.device.datapointdetail

import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean

/** The value dialog to show for a row of the action data point list. */
class DpDialogBean(
    val contentViewPagerBean: ContentViewPagerBean?,
    val deviceActionDetailBean: DeviceActionDetailBean
)
