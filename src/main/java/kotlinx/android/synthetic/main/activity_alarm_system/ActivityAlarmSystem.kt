// The view accessors that the Kotlin Android Extensions plugin generates for layout activity_alarm_system
// (the plugin is gone from Kotlin 2), written by hand in their generated form.
package kotlinx.android.synthetic.main.activity_alarm_system

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.message.R

val Activity.rvList: RecyclerView
    get() = findViewById(R.id.rvList)
