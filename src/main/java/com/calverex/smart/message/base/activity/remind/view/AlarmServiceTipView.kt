package com.calverex.smart.message.base.activity.remind.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.calverex.smart.message.R
import com.calverex.smart.message.base.activity.remind.usecase.ServerStatus
import com.calverex.smart.message.base.activity.remind.usecase.ServerType

/** The state of the phone or SMS reminder pack; tapping it, where a pack can be bought, charges. */
class AlarmServiceTipView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    fun setServiceTip(serverType: ServerType, status: ServerStatus, onCharge: () -> Unit) {
        val kind = context.getString(
            if (serverType == ServerType.SMS) R.string.thing_sms_remind else R.string.thing_phone_remind
        )
        text = context.getString(
            when (status) {
                ServerStatus.BOUGHT -> R.string.thing_service_tip_bought
                ServerStatus.EXPIRED -> R.string.thing_service_tip_expired
                ServerStatus.USED_UP -> R.string.thing_service_tip_used_up
                else -> R.string.thing_service_tip_not_bought
            }, kind
        )
        setOnClickListener { if (status != ServerStatus.BOUGHT) onCharge() }
    }
}
