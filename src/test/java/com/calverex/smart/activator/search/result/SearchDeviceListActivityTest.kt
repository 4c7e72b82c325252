package com.calverex.smart.activator.search.result

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.search.result.ui.SearchDeviceListActivity
import com.calverex.smart.home.sdk.ThingActivatorCloud
import com.calverex.smart.home.sdk.ThingActivatorCloud.PairingDevice
import com.calverex.smart.home.sdk.ThingCloudStore
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.facebook.drawee.backends.pipeline.Fresco
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The search-result screen lists what the scan finds and "Add all" binds it into the home. */
@RunWith(RobolectricTestRunner::class)
class SearchDeviceListActivityTest {

    private fun idleUntil(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun listsTheFoundDeviceAndAddsItToTheHome() {
        val app = RuntimeEnvironment.getApplication()
        ThingCloudStore.get().reset()
        ThingActivatorCloud.reset()
        ThingHomeSdk.init(app)
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app)
        val home = ThingCloudStore.get().createHome("Home", 0.0, 0.0, "", listOf("Living room"))
        ThingActivatorCloud.putProduct("pid_socket", "Smart socket", "icon://socket")
        ThingActivatorCloud.putInPairingMode(PairingDevice("ble-7", "BLE", "pid_socket", null))

        val intent = Intent(app, SearchDeviceListActivity::class.java)
            .putExtra(SearchDeviceListActivity.EXTRA_RELATION_ID, home.homeId)
        val controller = Robolectric.buildActivity(SearchDeviceListActivity::class.java, intent).setup()
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_search_device_list)
        idleUntil { list.adapter!!.itemCount == 1 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals("Smart socket", list.getChildAt(0).findViewById<TextView>(R.id.tv_search_device_name).text)

        activity.findViewById<android.view.View>(R.id.btn_search_add_all).performClick()
        idleUntil { ThingCloudStore.get().getHome(home.homeId).deviceList.isNotEmpty() }
        assertEquals(listOf("ble-7"), ThingCloudStore.get().getHome(home.homeId).deviceList.map { it.uuid })
        idleUntil { list.adapter!!.itemCount == 1 && activity.allData[0].deviceState.name == "DEVICE_SUCCESS_STATE" }
        assertEquals("DEVICE_SUCCESS_STATE", activity.allData[0].deviceState.name)
        // Leaving the screen stops its scan.
        controller.pause().stop().destroy()
    }
}
