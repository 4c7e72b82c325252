// The view accessors that the Kotlin Android Extensions plugin generates for layout activity_alarm_phone_sms
// (the plugin is gone from Kotlin 2), written by hand in their generated form.
package kotlinx.android.synthetic.main.activity_alarm_phone_sms

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.message.R
import com.calverex.smart.message.base.activity.remind.view.AlarmServiceTipView
import com.calverex.smart.uispecs.component.SwipeToLoadLayout

val Activity.tvFamily: TextView
    get() = findViewById(R.id.tvFamily)

val Activity.tvDeviceTip: TextView
    get() = findViewById(R.id.tvDeviceTip)

val Activity.rvDeviceList: RecyclerView
    get() = findViewById(R.id.rvDeviceList)

val Activity.swipeLayoutContainer: SwipeToLoadLayout
    get() = findViewById(R.id.swipeLayoutContainer)

val Activity.emptyLayout: View
    get() = findViewById(R.id.emptyLayout)

val Activity.rvRemindList: RecyclerView
    get() = findViewById(R.id.rvRemindList)

val Activity.tvAudition: TextView
    get() = findViewById(R.id.tvAudition)

val Activity.tvOpenServer: TextView
    get() = findViewById(R.id.tvOpenServer)

val Activity.tvServiceTip: AlarmServiceTipView
    get() = findViewById(R.id.tvServiceTip)

val Activity.layoutServer: LinearLayout
    get() = findViewById(R.id.layoutServer)
