package com.calverex.smart.call.module

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.calverex.smart.call.module.api.bean.ThingCall

/**
 * The call module's screen, opened by a call unit with the call in the extra "thing_call": shows the
 * call's session. (The module's media views are not in the tree.)
 */
class ThingCallModuleActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val call = intent.getSerializableExtra("thing_call") as? ThingCall
        setContentView(TextView(this).apply { text = call?.sessionId ?: "" })
    }
}
