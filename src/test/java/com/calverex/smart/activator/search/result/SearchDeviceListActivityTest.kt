package com.calverex.smart.activator.search.result

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.plug.mesosphere.ActivatorMesophereKit
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.calverex.smart.activator.plug.mesosphere.bean.MesosphereBean
import com.calverex.smart.activator.search.result.ui.SearchDeviceListActivity
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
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

/** The search-result screen lists what the scan finds, "Add all" binds it into the home and an added device is renamed. */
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
        ThingActivatorCloud.putProduct("pid_socket", "Smart socket", "icon://socket", "cz")
        ThingActivatorCloud.putInPairingMode(PairingDevice("ble-7", "BLE", "pid_socket", null))

        LauncherApplicationAgent.getInstance().attach(app)
        val services = MicroServiceManager.getInstance()
        val saved = services.findServiceByInterface<Any>(AbsFamilyService::class.java.name)
        services.registerService(AbsFamilyService::class.java.name, object : AbsFamilyService() {
            override fun getCurrentHomeId() = home.homeId
            override fun shiftCurrentFamily(homeId: Long, homeName: String?) {}
            override fun getHomeDetail(callback: IThingHomeResultCallback?, fromCloud: Boolean) {}
        })
        // The activation host reaches the screen through the search-result route.
        ActivatorMesophereKit.launch(app, MesosphereBean(ActivatorPlugRouterName.SEARCH_RESULT))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SearchDeviceListActivity::class.java.name, intent.component!!.className)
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
        // The added device's row renames it.
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<android.widget.EditText>(R.id.devieNameEt).setText("Desk socket")
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { activity.allData[0].deviceName == "Desk socket" }
        assertEquals(listOf("Desk socket"), ThingCloudStore.get().getHome(home.homeId).deviceList.map { it.name })
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals("Desk socket", list.getChildAt(0).findViewById<TextView>(R.id.tv_search_device_name).text)
        // Leaving the screen stops its scan.
        controller.pause().stop().destroy()
        saved?.let { services.registerService(AbsFamilyService::class.java.name, it) }
    }
}
