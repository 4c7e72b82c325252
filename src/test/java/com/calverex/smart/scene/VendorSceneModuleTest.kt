package com.calverex.smart.scene

import android.os.Looper
import android.os.SystemClock
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import java.time.Duration
import com.solvivik.smart.scene.activity.MiffySceneDetailActivity
import com.solvivik.smart.tuya.manager.TuyaApiManager
import com.solvivik.smart.utils.SharedPreferenceUtil
import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.action.delay.DelayActivity
import com.calverex.smart.scene.condition.timer.TimerActivity
import com.calverex.smart.scene.device.datapoint.ActionDatapointListActivity
import com.calverex.smart.widget.ThingPicker
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import org.robolectric.shadows.ShadowDialog
import android.content.Intent
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.calverex.smart.scene.core.domain.device.LoadLightActionDeviceDpListUseCase
import com.calverex.smart.scene.core.domain.device.LoadLightActionGroupDpListUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase
import com.calverex.smart.scene.device.datapoint.ActionDatapointListViewModel
import com.calverex.smart.scene.device.datapointdetail.DpDialogBean
import com.calverex.smart.scene.record.detail.SceneLogDetailActivity
import com.calverex.smart.scene.record.list.SceneLogsActivity
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean
import com.calverex.smart.wrapper.api.ThingWrapper
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingCloudStore
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.condition.weather.WeatherListViewModel
import com.calverex.smart.scene.core.domain.condition.LoadWeatherListUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase
import com.calverex.smart.scene.core.domain.log.SceneLogDetailUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_STATUS
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.log.LogDetail
import com.calverex.smart.scene.core.domain.DeleteBatchSceneUseCase
import com.calverex.smart.scene.core.domain.DeleteSceneUseCase
import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCaseFromRemote
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote
import com.calverex.smart.scene.core.domain.home.SortSceneListUseCase
import com.calverex.smart.scene.core.domain.manage.ModifyRoomsBatchSceneUseCase
import com.calverex.smart.scene.home.sort.SceneSortViewModel
import com.calverex.smart.scene.home.sort.deleteSceneToCloud
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.record.exception.ExceptionDetailViewModel
import com.calverex.smart.scene.repository.repository.DefaultDeviceRepository
import com.calverex.smart.scene.repository.repository.DefaultExtRepository
import com.calverex.smart.scene.repository.repository.DefaultScenePedestalRepository
import com.calverex.smart.scene.repository.repository.DefaultSceneRepository
import com.calverex.smart.scene.source.DeviceDataSource
import org.robolectric.RuntimeEnvironment
import com.calverex.smart.scene.repository.db.SceneDataBase
import com.calverex.smart.scene.repository.repository.DefaultConditionRepository
import com.calverex.smart.scene.repository.repository.DefaultEditScenePedestalRepository
import com.calverex.smart.scene.repository.repository.DefaultEditSceneRepository
import com.calverex.smart.scene.repository.repository.DefaultLogRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.calverex.smart.home.sdk.api.IThingHome
import com.calverex.smart.scene.business.util.MicroServiceUtil
import dagger.hilt.android.EntryPointAccessors
import com.calverex.smart.scene.home.SceneHomePipeLine
import com.calverex.smart.scene.core.domain.home.SwitchAutomationParams
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.graphics.drawable.ColorDrawable
import com.calverex.smart.scene.construct.SceneConstructServiceImpl
import com.calverex.smart.scene.construct.detail.DeleteSceneResultCollector
import com.calverex.smart.scene.core.domain.DeleteSceneParam
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.recommend.detail.RecommendDetailActivity

/**
 * The vendor scene module's screens' view models over the scene SDK stand-in's store.
 */
@RunWith(RobolectricTestRunner::class)
class VendorSceneModuleTest {

    /** The scene database; the paths tested here keep nothing in it. */
    private class UnusedSceneDataBase : SceneDataBase() {
        override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper = error("unused")
        override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this)
        override fun clearAllTables() = Unit
    }

    private val sceneService = ISceneService()
    private var homeId = 0L
    private var savedFamilyService: Any? = null

    @Before
    fun setUp() {
        ThingCloudStore.get().reset()
        homeId = ThingCloudStore.get().createHome("Home", 0.0, 0.0, "", listOf("Living room")).homeId
        com.calverex.smart.api.start.LauncherApplicationAgent.getInstance().attach(RuntimeEnvironment.getApplication())
        savedFamilyService = MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService::class.java.name)
        MicroContext.getServiceManager().registerService(AbsFamilyService::class.java.name, object : AbsFamilyService() {
            override fun getCurrentHomeId(): Long = homeId
            override fun shiftCurrentFamily(homeId: Long, homeName: String?) {}
            override fun getHomeDetail(callback: IThingHomeResultCallback?, fromCloud: Boolean) {}
        })
    }

    /** The family service is kept by the process: the one the tests that follow find is given back. */
    @After
    fun tearDown() {
        savedFamilyService?.let { MicroContext.getServiceManager().registerService(AbsFamilyService::class.java.name, it) }
    }

    /** Runs the main looper until [done] holds, as the SDK answers there. */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun weatherListMarksKindsTheSceneHoldsAndLeavesSunOutOfStatusConditions() {
        val editRepository = DefaultEditSceneRepository(DefaultEditScenePedestalRepository())
        val conditionRepository = DefaultConditionRepository(sceneService, UnusedSceneDataBase())
        val viewModel = WeatherListViewModel(
            LoadWeatherListUseCase(conditionRepository, Dispatchers.IO),
            LoadEditSceneUseCase(editRepository, Dispatchers.IO)
        )
        val scene = NormalScene().apply {
            matchType = ConditionMatch.MATCH_TYPE_AND.value
            conditions = listOf(SceneCondition().apply { entitySubIds = "temp" })
        }
        runBlocking { UpdateEditSceneUseCase(editRepository, Dispatchers.IO)(scene) }

        val trigger = GlobalScope.launchCatching { viewModel.loadWeatherListData(CONDITION_STYLE_TRIGGER) }
        idleUntil { viewModel.weatherList.value.any { it.isTop } }
        trigger.cancel()
        val list = viewModel.weatherList.value
        assertTrue(list.first { it.entitySubId == "temp" }.isTop)
        assertFalse(list.first { it.entitySubId == "humidity" }.isTop)
        assertTrue(list.any { it.entitySubId == "sunsetrise" })

        val status = GlobalScope.launchCatching { viewModel.loadWeatherListData(CONDITION_STYLE_STATUS) }
        idleUntil { status.isCompleted }
        assertFalse(viewModel.weatherList.value.any { it.entitySubId == "sunsetrise" })
        assertTrue(viewModel.weatherList.value.none { it.isTop })
    }

    /** A collector of the edited scene sees it once without the new action and once with it, and never cleared. */
    @Test
    fun anActionAddedToTheEditedSceneReachesItsCollectorAsANewScene() {
        val repository = DefaultEditScenePedestalRepository()
        repository.setEditScene(NormalScene())
        val seen = mutableListOf<NormalScene?>()
        val collector = GlobalScope.launch(Dispatchers.Unconfined) { repository.editScene.collect { seen += it } }
        repository.updateActions(listOf(SceneAction()), null)
        collector.cancel()
        assertEquals(listOf(0, 1), seen.map { it?.actions.orEmpty().size })
    }

    /** A timer condition built by the scene helper names the timer as its entity, as the timer screen's does. */
    @Test
    fun aTimerConditionBuiltByTheSceneHelperIsTheTimerEntity() {
        val timer = com.calverex.smart.scene.pedestal.utils.SceneBuildUtil.buildCondition("timer",
            com.calverex.scene.core.protocol.b.usualimpl.TimingConditionBuilder().setLoops("0000000").setTime("07:05"))
        assertEquals("timer", timer.entityId)
    }

    @Test
    fun exceptionDetailShowsTheStepsRecordedForTheRunAndNothingForAnUnknownOne() {
        sceneService.logService().record("run-1", listOf(LogDetail("run-1", "Lamp", 2, "offline")))
        val viewModel = ExceptionDetailViewModel(
            SceneLogDetailUseCase(DefaultLogRepository(sceneService, UnusedSceneDataBase()), Dispatchers.IO)
        )
        viewModel.loadLogDetail("run-1")
        idleUntil { viewModel.logDetailList.value.isNotEmpty() }
        assertEquals("offline", viewModel.logDetailList.value.single().errorMsg)

        viewModel.loadLogDetail("run-unknown")
        idleUntil { viewModel.logDetailList.value.isEmpty() }
        assertTrue(viewModel.logDetailList.value.isEmpty())
    }

    @Test
    fun deletingASceneFromTheSortListRemovesItInTheCloudAndTheListAndAnUnknownOneFails() {
        val db = UnusedSceneDataBase()
        val context = RuntimeEnvironment.getApplication()
        val sceneRepository = DefaultSceneRepository(
            sceneService, db, context, DefaultScenePedestalRepository(sceneService, db, context)
        )
        val io = Dispatchers.IO
        val deviceRepository = DefaultDeviceRepository(sceneService, object : DeviceDataSource {})
        val viewModel = SceneSortViewModel(
            LoadNormalManualListUseCase(sceneRepository, io),
            LoadNormalAutomationListUseCase(sceneRepository, io),
            LoadNormalManualListUseCaseFromRemote(sceneRepository, io),
            LoadNormalAutomationListUseCaseFromRemote(sceneRepository, io),
            SortSceneListUseCase(sceneRepository, io),
            ValidateSceneUseCase(deviceRepository, DefaultExtRepository(sceneService), io),
            DeleteSceneUseCase(sceneRepository, io),
            DeleteBatchSceneUseCase(sceneRepository, io),
            ModifyRoomsBatchSceneUseCase(sceneRepository, io)
        )
        val morning = NormalScene().apply { id = "s1"; name = "Morning" }
        val night = NormalScene().apply { id = "s2"; name = "Night" }
        ThingCloudStore.get().scenes[homeId] = mutableListOf(morning, night)
        runBlocking { viewModel._normalList.emit(listOf(morning, night)) }

        val delete = GlobalScope.launchCatching { deleteSceneToCloud(morning, viewModel) }
        idleUntil { delete.isCompleted }
        assertEquals(listOf("s2"), ThingCloudStore.get().scenes[homeId]!!.map { it.id })
        assertEquals(listOf(night), viewModel.normalList.value)
        assertTrue(viewModel.listChanged)
        assertTrue(viewModel.deleteResult.value is Result.Success)

        val unknown = GlobalScope.launchCatching { deleteSceneToCloud(NormalScene().apply { id = "gone" }, viewModel) }
        idleUntil { unknown.isCompleted }
        assertTrue(viewModel.deleteResult.value is Result.Error)
        assertEquals(listOf(night), viewModel.normalList.value)
    }

    /** The scene module's route keys, registered from the module list at the app's start, open its screens. */
    @Test
    fun sceneRoutesOpenTheirScreensThroughTheModuleRouter() {
        val app = RuntimeEnvironment.getApplication()
        ThingWrapper.init(app, null, null)
        val shadowApp = shadowOf(app)

        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "scene_log_list")))
        assertEquals(SceneLogsActivity::class.java.name, shadowApp.nextStartedActivity.component?.className)

        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "executeFail", android.os.Bundle().apply { putString("logId", "log-7") })))
        val detail: Intent = shadowApp.nextStartedActivity
        assertEquals(SceneLogDetailActivity::class.java.name, detail.component?.className)
        assertEquals("log-7", detail.getStringExtra("logId"))

        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "editScene", android.os.Bundle().apply { putString("sceneId", "s-1") })))
        val edit: Intent = shadowApp.nextStartedActivity
        assertEquals(SceneDetailActivity::class.java.name, edit.component?.className)
        assertEquals("s-1", edit.getStringExtra("sceneId"))
    }

    /** Picking a value of a device's data point makes the action that is saved into the edited scene. */
    @Test
    fun choosingADataPointValueSavesADpActionIntoTheEditedScene() {
        val device = DeviceBean().apply {
            devId = "dev-lamp"
            name = "Lamp"
            setIsOnline(true)
            schemaMap = mapOf("1" to SchemaBean().apply { id = "1"; code = "switch_led"; name = "Switch"; schemaType = "bool" })
            dps = mapOf<String, Any>("1" to false)
        }
        ThingCloudStore.get().addDevice(homeId, device)
        val editRepository = DefaultEditSceneRepository(DefaultEditScenePedestalRepository())
        val deviceRepository = DefaultDeviceRepository(sceneService, object : DeviceDataSource {})
        val viewModel = ActionDatapointListViewModel(
            LoadLightActionDeviceDpListUseCase(deviceRepository, Dispatchers.IO),
            LoadLightActionGroupDpListUseCase(deviceRepository, Dispatchers.IO),
            UpdateEditActionUseCase(editRepository, Dispatchers.IO),
            LoadEditSceneUseCase(editRepository, Dispatchers.IO)
        )

        viewModel.loadDatapointList(null, "dev-lamp")
        idleUntil { viewModel.deviceActionDataList.value is Result.Success }
        val rows = (viewModel.deviceActionDataList.value as Result.Success).data
        assertEquals(listOf("Switch"), rows.map { it.functionName })

        // The ON option (position 0 of the boolean's options) is chosen in the value dialog.
        viewModel.chooseDp(0, DpDialogBean(ContentViewPagerBean(title = "Switch"), rows[0]))
        assertEquals(mapOf("1" to true), viewModel.executorPropertyMap[1L])

        val action = com.calverex.smart.scene.business.extensions.createDpTask("dev-lamp", viewModel.executorPropertyMap[1L]!!)!!
        viewModel.saveActions(listOf(action), -1, false)
        var saved: NormalScene? = null
        idleUntil {
            saved = runBlocking { editRepository.getEditScene().first() }
            saved?.actions?.isNotEmpty() == true
        }
        assertEquals("dpIssue", saved!!.actions!![0].actionExecutor)
        assertEquals("Lamp", saved!!.actions!![0].entityName)
        assertEquals(mapOf("1" to true), saved!!.actions!![0].executorProperty)
    }

    /**
     * The scene-home service, registered at start, listens to the current home and runs the scene
     * tapped on a screen; its start-up task brings a scene added in the cloud into the local list.
     */
    @Test
    fun sceneHomeServiceRunsTappedScenesAndItsStartTaskSyncsTheHomesScenes() {
        val app = RuntimeEnvironment.getApplication()
        ThingWrapper.init(app, null, null)
        shadowOf(Looper.getMainLooper()).idle()
        val lamp = DeviceBean().apply { devId = "dev-lamp"; name = "Lamp"; dps = mutableMapOf<String, Any>("1" to false) }
        ThingCloudStore.get().addDevice(homeId, lamp)
        val morning = NormalScene().apply {
            name = "Morning"
            actions = mutableListOf(com.calverex.smart.scene.business.extensions.createDpTask("dev-lamp", mapOf("1" to true))!!)
        }
        var saved = false
        sceneService.baseService().saveScene(homeId, morning, object : com.calverex.smart.scene.api.IResultCallback<NormalScene> {
            override fun onSuccess(result: NormalScene) { saved = true; morning.id = result.id }
            override fun onError(errorCode: String?, errorMessage: String?) = Unit
        })
        // The start-up task collects the cloud's changes as they come.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) }
        assertTrue(saved)
        // The local list holds the new scene: switching it there finds it.
        val start = EntryPointAccessors.fromApplication(app, SceneHomePipeLine.SceneInitEntryPoint::class.java)
        val inLocalList = { runBlocking { start.switchDbAutomationUC(SwitchAutomationParams(morning.id!!, true)) } }
        idleUntil { (inLocalList() as? Result.Success)?.data == true }
        assertEquals(Result.Success(true), inLocalList())

        val service = MicroServiceUtil.homeService!!
        idleUntil { IThingHome.STATUS_LISTENERS[homeId]?.isNotEmpty() == true }
        assertEquals(1, IThingHome.STATUS_LISTENERS[homeId]!!.size)

        val activity = Robolectric.buildActivity(SceneLogsActivity::class.java).setup().get()
        service.clickScene(activity, morning.id!!, "test")
        idleUntil { ThingCloudStore.get().getDevice("dev-lamp")?.dps?.get("1") == true }
        assertEquals(true, ThingCloudStore.get().getDevice("dev-lamp")!!.dps["1"])
    }

    /** A scene opened from one screen, then from another one in front of it, opens from each. */
    @Test
    fun sceneHomeServiceOpensTheSceneEditorFromEachScreenThatAsks() {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), null, null)
        ThingCloudStore.get().scenes[homeId] = mutableListOf(NormalScene().apply { id = "s1"; name = "Morning" })
        val service = MicroServiceUtil.homeService!!
        val first = Robolectric.buildActivity(SceneLogsActivity::class.java).setup()
        service.launchSceneDetail(first.get(), "s1")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SceneDetailActivity::class.java.name, shadowOf(first.get()).nextStartedActivity?.component?.className)

        first.pause().stop()
        val second = Robolectric.buildActivity(SceneLogsActivity::class.java).setup().get()
        service.launchSceneDetail(second, "s1")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SceneDetailActivity::class.java.name, shadowOf(second).nextStartedActivity?.component?.className)
    }

    /**
     * Deleting the scene shown on its detail screen removes it in the cloud; the screen tells the
     * panel that opened it, shows the toast and closes.
     */
    @Test
    fun deletingTheSceneOnItsDetailScreenRemovesItInTheCloudAndClosesTheScreen() {
        val app = RuntimeEnvironment.getApplication()
        val morning = NormalScene().apply { id = "s1"; name = "Morning" }
        ThingCloudStore.get().scenes[homeId] = mutableListOf(morning)
        val intent = Intent(app, SceneDetailActivity::class.java).putExtra("sceneId", "s1")
        val activity = Robolectric.buildActivity(SceneDetailActivity::class.java, intent).setup().get()
        activity.viewModel.get_sceneDetail().value = morning
        val db = UnusedSceneDataBase()
        val sceneRepository = DefaultSceneRepository(sceneService, db, app, DefaultScenePedestalRepository(sceneService, db, app))

        val delete = GlobalScope.launchCatching {
            DeleteSceneUseCase(sceneRepository, Dispatchers.IO)(DeleteSceneParam(homeId, activity.sceneId))
                .collect(DeleteSceneResultCollector(activity.viewModel))
        }
        idleUntil { delete.isCompleted && activity.isFinishing }
        assertTrue(ThingCloudStore.get().scenes[homeId]!!.isEmpty())
        assertTrue(activity.isFinishing)
        assertEquals("Scene deleted", ShadowToast.getTextOfLatestToast())
        val result = shadowOf(activity).resultIntent
        assertEquals("delete", result.getStringExtra("action"))
        assertTrue(result.getBooleanExtra("success", false))
    }

    /**
     * The recommended scene's screen shows its header (name, description, colour, the hot hint when
     * it has no count) and lists the edited scene's actions, with a tap-to-run row when it has no
     * condition.
     */
    @Test
    fun recommendedSceneDetailShowsItsHeaderAndTheEditedScenesConditionsAndActions() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, RecommendDetailActivity::class.java).putExtra("extra_recommend_source", "home")
        val activity = Robolectric.buildActivity(RecommendDetailActivity::class.java, intent).setup().get()
        activity.viewModel.recommendScene.value = RecommendScene().apply {
            name = "Good night"
            recomDescription = "Lights off at bedtime"
            displayColor = "FF6A00"
            actions = mutableListOf(SceneAction().apply { actionExecutor = "smsSend" })
        }
        val scene = NormalScene().apply {
            actions = mutableListOf(SceneAction().apply { entityName = "Lamp"; actionDisplay = "Off" })
        }
        val editRepository = EntryPointAccessors.fromApplication(app, SceneConstructServiceImpl.ConstructEntryPoint::class.java)
            .getEditSceneRepository()
        runBlocking { editRepository.updateEditScene(scene) }
        idleUntil { activity.actionAdapter.currentList.isNotEmpty() }

        assertEquals("Good night", activity.binding.tvTitle.text.toString())
        assertEquals("Lights off at bedtime", activity.binding.tvSubtitle.text.toString())
        assertEquals("Popular", activity.binding.tvHotLevel.text.toString())
        assertEquals(android.graphics.Color.parseColor("#FF6A00"), (activity.binding.clDetailHead.background as ColorDrawable).color)
        assertEquals(listOf("Lamp"), activity.actionAdapter.currentList.map { it.entityName })
        val conditions = (activity.binding.rvCondition.adapter as androidx.recyclerview.widget.ListAdapter<*, *>).currentList
        assertEquals(99, (conditions.single() as SceneCondition).entityType)
    }

    @Test
    fun aLongPressDragOfAnAppEditorActionMovesTheRowWithoutItsMenuAndAPressLetGoOpensIt() {
        val app = RuntimeEnvironment.getApplication()
        SharedPreferenceUtil.getInstance().setContext(app)
        TuyaApiManager.getInstance().changeHome(ThingCloudStore.get().getHome(homeId))
        addLamp(true)
        fun switchTo(on: Boolean) = SceneAction().apply {
            entityId = "dev-lamp"; actionExecutor = "dpIssue"; executorProperty = mapOf<String, Any>("1" to on)
        }
        ThingCloudStore.get().scenes[homeId] = arrayListOf(NormalScene().apply {
            id = "s1"; name = "Evening"; actions = arrayListOf(switchTo(true), switchTo(false))
        })
        val editor = Robolectric.buildActivity(MiffySceneDetailActivity::class.java,
            Intent(app, MiffySceneDetailActivity::class.java).putExtra("scene_id", "s1")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = editor.findViewById<RecyclerView>(com.calverex.smart.scene.construct.R.id.rv_scene_detail_action)
        fun press(from: Int, to: Int) {
            val x = list.width / 2f
            fun y(row: Int) = list.getChildAt(row).let { it.top + it.height / 2f }
            val down = SystemClock.uptimeMillis()
            list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y(from), 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            // Past the middle of the row it goes onto, as a finger ends a drag.
            val y = y(to) + (to - from) * list.getChildAt(to).height / 4f
            for (step in 1..4) {
                list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y(from) + (y - y(from)) * step / 4, 0))
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            }
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            // The list is drawn after the gesture, as on a screen: the drag's ended animations are let go there.
            list.draw(Canvas(Bitmap.createBitmap(list.width, list.height, Bitmap.Config.ARGB_8888)))
        }
        press(0, 1)
        assertEquals(listOf(false, true), editor.scene.actions!!.map { it.executorProperty!!["1"] })
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
        press(0, 0)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    /** The lamp of the home, with its switch data point. */
    private fun addLamp(online: Boolean) = ThingCloudStore.get().addDevice(homeId, DeviceBean().apply {
        devId = "dev-lamp"
        name = "Lamp"
        setIsOnline(online)
        schemaMap = mapOf("1" to SchemaBean().apply { id = "1"; code = "switch_led"; name = "Switch"; schemaType = "bool" })
        dps = mutableMapOf<String, Any>("1" to false)
    })

    /** The screen [from] (or, from a route, the app) started last, as the user sees it. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> startedBy(from: Activity?): T {
        shadowOf(Looper.getMainLooper()).idle()
        val intent = from?.let { shadowOf(it).nextStartedActivity } ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
        idleUntil { false }
        return screen
    }

    /** The vendor's create-scene screen, opened by its route as the app opens it. */
    private fun createScene(): SceneDetailActivity {
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(RuntimeEnvironment.getApplication(), "createScene")))
        return startedBy(null)
    }

    /** Taps the data point [dp], turns its value wheel to [row] and saves; the list then shows the row. */
    private fun turnWheel(functions: Activity, dp: String, row: String) {
        tap(functions.window.decorView, dp)
        val values = ShadowDialog.getLatestDialog().window!!.decorView
        val wheel = find(values, android.widget.NumberPicker::class.java)!!
        wheel.value = wheel.displayedValues.indexOf(row)
        shadowOf(wheel).onValueChangeListener.onValueChange(wheel, 0, wheel.value)
        tap(values, functions.getString(com.calverex.smart.scene.construct.R.string.save))
        idleUntil { runCatching { shown(functions.window.decorView, row) }.isSuccess }
        shown(functions.window.decorView, row)
    }

    /** Saves the scene on [detail] under [sceneName] once it shows its actions. */
    private fun saveAs(detail: SceneDetailActivity, sceneName: String) {
        idleUntil { detail.findViewById<View>(com.calverex.smart.scene.construct.R.id.tv_empty_action).visibility == View.GONE }
        detail.findViewById<View>(com.calverex.smart.scene.construct.R.id.btn_save).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val name = ShadowDialog.getLatestDialog() as AlertDialog
        (name.findViewById<ViewGroup>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as EditText).setText(sceneName)
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { detail.isFinishing }
    }

    /** The view that shows [text], as the user sees it. */
    private fun shown(root: View, text: String): View {
        fun find(view: View): View? = if (view is TextView && view.text.toString() == text) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(root) ?: throw AssertionError("$text is not shown")
    }

    /** A tap on the row that shows [text]. */
    private fun tap(root: View, text: String) {
        var view = shown(root, text)
        while (!view.hasOnClickListeners() && view.parent !is RecyclerView) view = view.parent as View
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The option [index] of the action sheet shown. */
    private fun pick(index: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, index, index.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun next(screen: Activity) {
        screen.findViewById<ThingCommonToolbar>(com.calverex.smart.scene.construct.R.id.toolbar).getRightAction(0)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The createScene route's screen adds a timer, a device's data point and a delay, and saves the scene. */
    @Test
    fun createSceneRouteAddsATimerADeviceActionAndADelayAndSavesTheScene() {
        val app = RuntimeEnvironment.getApplication()
        ThingWrapper.init(app, null, null)
        addLamp(online = true)
        val detail = createScene()

        detail.addCondition()
        pick(0)
        next(startedBy<TimerActivity>(detail))
        detail.addAction()
        pick(0)
        pick(0)
        val functions = startedBy<ActionDatapointListActivity>(detail)
        tap(functions.window.decorView, "Switch")
        val values = ShadowDialog.getLatestDialog().window!!.decorView
        tap(values, "ON")
        tap(values, app.getString(com.calverex.smart.scene.construct.R.string.save))
        next(functions)
        detail.addAction()
        pick(1)
        val delay = startedBy<DelayActivity>(detail)
        delay.findViewById<ThingPicker>(com.calverex.smart.scene.action.R.id.picker_minute).value = 2
        next(delay)
        saveAs(detail, "Morning")

        val saved = ThingCloudStore.get().scenes[homeId]!!.single()
        assertEquals("Morning", saved.name)
        assertEquals(listOf(6), saved.conditions!!.map { it.entityType })
        assertEquals(listOf("dpIssue", "delay"), saved.actions!!.map { it.actionExecutor })
        assertEquals(mapOf("1" to true), saved.actions!![0].executorProperty)
        assertTrue(detail.isFinishing)
    }

    /** The editScene route's screen shows the stored scene's name, conditions and actions. */
    @Test
    fun editSceneRouteShowsTheScenesNameConditionsAndActions() {
        val app = RuntimeEnvironment.getApplication()
        ThingWrapper.init(app, null, null)
        ThingCloudStore.get().scenes[homeId] = mutableListOf(NormalScene().apply {
            id = "s1"
            name = "Evening"
            conditions = listOf(SceneCondition().apply { entityType = 6; entityName = "Schedule"; exprDisplay = "19:00" })
            actions = mutableListOf(SceneAction().apply {
                entityId = "dev-lamp"; entityName = "Lamp"; actionExecutor = "dpIssue"; actionDisplayNew = mapOf("1" to listOf("Switch", "ON"))
            })
        })

        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "editScene", android.os.Bundle().apply { putString("sceneId", "s1") })))
        val detail = startedBy<SceneDetailActivity>(null)
        idleUntil { detail.binding.tvSceneName.text.toString() == "Evening" }
        assertEquals("Evening", detail.binding.tvSceneName.text.toString())
        shown(detail.window.decorView, "19:00")
        shown(detail.window.decorView, "Switch: ON")
    }

    /**
     * The run log lists the home's runs; a run opens its steps, and a step that failed (the lamp
     * was offline) opens its error.
     */
    @Test
    fun runLogListShowsTheHomesRunsAndAFailedStepOpensItsError() {
        val app = RuntimeEnvironment.getApplication()
        ThingWrapper.init(app, null, null)
        addLamp(online = false)
        val morning = NormalScene().apply {
            id = "s1"
            name = "Morning"
            actions = mutableListOf(com.calverex.smart.scene.business.extensions.createDpTask("dev-lamp", mapOf("1" to true))!!)
        }
        ThingCloudStore.get().scenes[homeId] = mutableListOf(morning)
        sceneService.executeService().executeScene(morning, object : com.calverex.smart.sdk.api.IResultCallback {
            override fun onSuccess() = Unit
            override fun onError(code: String?, error: String?) = Unit
        })

        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "scene_log_list")))
        val logs = startedBy<SceneLogsActivity>(null)
        tap(logs.window.decorView, "Morning")
        val run = startedBy<SceneLogDetailActivity>(logs)
        tap(run.window.decorView, "Lamp")
        val error = startedBy<com.calverex.smart.scene.record.exception.ExceptionDetailActivity>(run)
        shown(error.window.decorView, "Device offline")
        assertEquals(false, ThingCloudStore.get().getDevice("dev-lamp")!!.dps["1"])
    }

    /** The devManualAndSmart route lists the scenes that use the device; a tap runs one. */
    @Test
    fun devManualAndSmartRouteListsTheScenesThatUseTheDeviceAndRunsATappedOne() {
        val app = RuntimeEnvironment.getApplication()
        ThingWrapper.init(app, null, null)
        addLamp(online = true)
        ThingCloudStore.get().scenes[homeId] = mutableListOf(
            NormalScene().apply {
                id = "s1"; name = "Morning"
                actions = mutableListOf(com.calverex.smart.scene.business.extensions.createDpTask("dev-lamp", mapOf("1" to true))!!)
            },
            NormalScene().apply { id = "s2"; name = "Away"; actions = mutableListOf() }
        )

        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "devManualAndSmart", android.os.Bundle().apply { putString("devId", "dev-lamp") })))
        val scenes = startedBy<com.calverex.smart.scene.home.device.DeviceScenesActivity>(null)
        val list = scenes.findViewById<RecyclerView>(com.calverex.smart.scene.record.R.id.rv_message)
        assertEquals(1, list.adapter!!.itemCount)
        tap(scenes.window.decorView, "Morning")
        idleUntil { ThingCloudStore.get().getDevice("dev-lamp")!!.dps["1"] == true }
        assertEquals(true, ThingCloudStore.get().getDevice("dev-lamp")!!.dps["1"])
    }

    /** Signing out tells the scene module, which takes the geofences away; signing in gives them back. */
    @Test
    fun signOutAndSignInReachTheSceneModuleWhichRemovesAndRestoresGeofences() {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), null, null)
        val fences = com.calverex.smart.plugin.tunigeofencemanager.manager.GeoFenceOperateManager.getInstance()
        val listener = object : com.calverex.smart.plugin.tunigeofencemanager.manager.GeoFenceOperateManager.GeoFenceListener {
            override fun onSuccess() = Unit
            override fun onFail(e: Exception) = Unit
        }
        fences.registerGeoFence(com.calverex.smart.plugin.tunigeofencemanager.bean.GeofenceInfo().apply {
            geofenceId = "home-fence"; radius = 100
        }, listener)

        ThingWrapper.onLogout(RuntimeEnvironment.getApplication())
        assertTrue(fences.geofences.none { it.geofenceId == "home-fence" })
        ThingWrapper.onLogin()
        assertTrue(fences.geofences.any { it.geofenceId == "home-fence" })
        fences.unregisterGeoFence("home-fence", listener)
    }

    /** The recommend_smart_detail link opens the detail of that recommendation of the current home. */
    @Test
    fun recommendSmartDetailLinkOpensThatRecommendation() {
        val app = RuntimeEnvironment.getApplication()
        ThingWrapper.init(app, null, null)
        val recommends = com.calverex.smart.home.sdk.ThingHomeSdk.getSceneServiceInstance().recommendService()
        recommends.addRecommend(homeId, RecommendScene().apply { id = "r-1"; name = "Wake up" })
        recommends.addRecommend(homeId, RecommendScene().apply {
            id = "r-2"; name = "Good night"; actions = mutableListOf(SceneAction().apply { entityName = "Lamp" })
        })

        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "recommend_smart_detail", android.os.Bundle().apply { putString("sceneId", "r-2") })))
        val intent: Intent = shadowOf(app).nextStartedActivity
        assertEquals(RecommendDetailActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(RecommendDetailActivity::class.java, intent).setup().get()
        idleUntil { activity.actionAdapter.currentList.isNotEmpty() }

        assertEquals("Good night", activity.binding.tvTitle.text.toString())
        assertEquals(listOf("Lamp"), activity.actionAdapter.currentList.map { it.entityName })
    }

    /** The vendor detail's "Weather changes" opens the weather list, which the app declares; a kind that the scene's conditions do not conflict with opens its declared detail screen. */
    @Test
    fun weatherChangesOfTheVendorDetailOpensTheDeclaredWeatherList() {
        val app = RuntimeEnvironment.getApplication()
        ThingWrapper.init(app, null, null)
        val detail = createScene()
        detail.addCondition()
        pick(1)
        assertTrue(app.packageManager.resolveActivity(shadowOf(detail).peekNextStartedActivity(), 0) != null)
        val weathers = startedBy<com.calverex.smart.scene.condition.weather.WeatherListActivity>(detail)
        shown(weathers.window.decorView, "Temperature")
        tap(weathers.window.decorView, "Humidity")
        assertTrue(app.packageManager.resolveActivity(shadowOf(weathers).peekNextStartedActivity(), 0) != null)
        val humidity = startedBy<com.calverex.smart.scene.condition.weather.detail.WeatherDetailActivity>(weathers)
        assertEquals("humidity", humidity.intent.getStringExtra("extra_weather_type"))
    }

    // A value action, a cancelled edit.

    /** The first view of [type] under [view]. */
    private fun <T : View> find(view: View, type: Class<T>): T? = if (type.isInstance(view)) type.cast(view)
    else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), type) } }

    /** The createScene route's screen adds Brightness 300 of the dimmer; running the saved scene sets it. */
    @Test
    fun brightness300AddedOnTheCreateSceneScreenIsSetWhenTheSceneRuns() {
        val app = RuntimeEnvironment.getApplication()
        ThingWrapper.init(app, null, null)
        ThingCloudStore.get().addDevice(homeId, DeviceBean().apply {
            devId = "dev-dimmer"
            name = "Dimmer"
            setIsOnline(true)
            schemaMap = mapOf("2" to SchemaBean().apply {
                id = "2"; code = "bright_value"; name = "Brightness"; schemaType = "value"
                property = "{\"min\":10,\"max\":1000,\"step\":1,\"scale\":0,\"unit\":\"\"}"
            })
            dps = mutableMapOf<String, Any>("2" to 10)
        })
        val detail = createScene()

        detail.findViewById<View>(com.calverex.smart.scene.construct.R.id.iv_action_add).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        pick(0)
        pick(0)
        val functions = startedBy<ActionDatapointListActivity>(detail)
        // the user turns the wheel to 300
        turnWheel(functions, "Brightness", "300")
        next(functions)
        saveAs(detail, "Dim")
        assertEquals(mapOf("2" to 300), ThingCloudStore.get().scenes[homeId]!!.single().actions!![0].executorProperty)

        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "devManualAndSmart", android.os.Bundle().apply { putString("devId", "dev-dimmer") })))
        tap(startedBy<com.calverex.smart.scene.home.device.DeviceScenesActivity>(null).window.decorView, "Dim")
        idleUntil { ThingCloudStore.get().getDevice("dev-dimmer")!!.dps["2"] == 300 }
        assertEquals(300, ThingCloudStore.get().getDevice("dev-dimmer")!!.dps["2"])
    }

    /** Cancel on an edited scene leaves it as stored; the createScene route then shows a new, empty scene. */
    @Test
    fun cancelOnAnEditThenCreateSceneStartsAnEmptyScene() {
        val app = RuntimeEnvironment.getApplication()
        ThingWrapper.init(app, null, null)
        ThingCloudStore.get().scenes[homeId] = mutableListOf(NormalScene().apply {
            id = "s1"
            name = "Evening"
            actions = mutableListOf(SceneAction().apply { entityName = "Lamp"; actionExecutor = "dpIssue" })
        })
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "editScene", android.os.Bundle().apply { putString("sceneId", "s1") })))
        val edit = startedBy<SceneDetailActivity>(null)
        idleUntil { edit.binding.tvSceneName.text.toString() == "Evening" }
        tap(edit.window.decorView, app.getString(com.calverex.smart.scene.construct.R.string.cancel))
        assertTrue(edit.isFinishing)

        val create = createScene()
        assertEquals(app.getString(com.calverex.smart.scene.construct.R.string.scene_create_smart), create.binding.tvSceneName.text.toString())
        assertEquals(View.VISIBLE, create.findViewById<View>(com.calverex.smart.scene.construct.R.id.tv_empty_action).visibility)
    }

    /** Schedule → Repeat: Monday and Wednesday ticked are saved with the scene's timer and show ticked again. */
    @Test
    fun repeatDaysTickedForAScheduleAreSavedWithItsTimerAndShowTickedAgain() {
        val app = RuntimeEnvironment.getApplication()
        ThingWrapper.init(app, null, null)
        val detail = createScene()
        detail.addCondition()
        pick(0)
        val timer = startedBy<TimerActivity>(detail)
        val repeat = app.getString(com.calverex.smart.scene.condition.R.string.scene_repeat)
        tap(timer.window.decorView, repeat)
        val request = shadowOf(timer).peekNextStartedActivity()
        val options = startedBy<com.calverex.smart.scene.condition.timer.TimerOptionActivity>(timer)
        tap(options.window.decorView, "Monday")
        tap(options.window.decorView, "Wednesday")
        options.onBackPressed()
        shadowOf(timer).receiveResult(request, shadowOf(options).resultCode, shadowOf(options).resultIntent)
        idleUntil { false }

        tap(timer.window.decorView, repeat)
        val again = startedBy<com.calverex.smart.scene.condition.timer.TimerOptionActivity>(timer).binding.rvTimerOption
        val checked = com.calverex.smart.scene.condition.R.drawable.scene_ic_checkbox_checked
        assertEquals(listOf("Monday", "Wednesday"), (0 until again.childCount).map { again.getChildAt(it) as ViewGroup }.filter { cell ->
            (0 until cell.childCount).any { (cell.getChildAt(it) as? android.widget.ImageView)?.drawable?.let { d -> shadowOf(d).createdFromResId } == checked }
        }.map { (it as com.calverex.smart.widget.common.cell.ThingCommonCell).title.toString() })
        next(timer)
        detail.addAction()
        pick(1)
        val delay = startedBy<DelayActivity>(detail)
        delay.findViewById<ThingPicker>(com.calverex.smart.scene.action.R.id.picker_minute).value = 1
        next(delay)
        saveAs(detail, "Gym days")
        val timerExpr = ThingCloudStore.get().scenes[homeId]!!.single().conditions!!.single().expr!!.single() as Map<*, *>
        assertEquals("0101000", timerExpr["loops"])
    }

    /** Back on an edited scene ends the edit as Cancel does: the createScene route then shows a new scene. */
    @Test
    fun backOnAnEditThenCreateSceneStartsAnEmptyScene() {
        val app = RuntimeEnvironment.getApplication()
        ThingWrapper.init(app, null, null)
        ThingCloudStore.get().scenes[homeId] = mutableListOf(NormalScene().apply { id = "s1"; name = "Evening" })
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "editScene", android.os.Bundle().apply { putString("sceneId", "s1") })))
        val edit = startedBy<SceneDetailActivity>(null)
        idleUntil { edit.binding.tvSceneName.text.toString() == "Evening" }
        edit.onBackPressed()
        assertTrue(edit.isFinishing)

        val create = createScene()
        assertEquals(app.getString(com.calverex.smart.scene.construct.R.string.scene_create_smart), create.binding.tvSceneName.text.toString())
    }

    /** On the createScene route's screen 50% of a 10..100 value saves 55 and a 05:00 countdown 300; running the scene sets them. */
    @Test
    fun percentAndCountdownRowsSaveTheirValuesAndAreSetWhenTheSceneRuns() {
        val app = RuntimeEnvironment.getApplication()
        ThingWrapper.init(app, null, null)
        fun value(id: String, code: String, name: String, unit: String, min: Int, max: Int) = id to SchemaBean().apply {
            this.id = id; this.code = code; this.name = name; schemaType = "value"
            property = "{\"min\":$min,\"max\":$max,\"step\":1,\"scale\":0,\"unit\":\"$unit\"}"
        }
        ThingCloudStore.get().addDevice(homeId, DeviceBean().apply {
            devId = "dev-heater"
            name = "Heater"
            setIsOnline(true)
            schemaMap = mapOf(value("2", "power_value", "Power", "%", 10, 100), value("3", "countdown_1", "Countdown", "s", 0, 86400))
            dps = mutableMapOf<String, Any>("2" to 10, "3" to 0)
        })
        val detail = createScene()
        detail.addAction()
        pick(0)
        pick(0)
        val functions = startedBy<ActionDatapointListActivity>(detail)
        turnWheel(functions, "Power", "50%")
        turnWheel(functions, "Countdown", "05:00")
        next(functions)
        saveAs(detail, "Heat")
        val saved = ThingCloudStore.get().scenes[homeId]!!.single().actions!!.flatMap { it.executorProperty!!.entries }
        assertEquals(mapOf("2" to 55, "3" to 300), saved.associate { it.key to it.value })

        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "devManualAndSmart", android.os.Bundle().apply { putString("devId", "dev-heater") })))
        tap(startedBy<com.calverex.smart.scene.home.device.DeviceScenesActivity>(null).window.decorView, "Heat")
        val dps = { ThingCloudStore.get().getDevice("dev-heater")!!.dps.toMap() }
        idleUntil { dps()["3"] == 300 }
        assertEquals(mapOf("2" to 55, "3" to 300), dps())
    }

    /** A new action on a fan's mode (an enum data point) opens the mode's options and saves the one tapped. */
    @Test
    fun aNewActionOnAnEnumDataPointOpensItsOptionsAndSavesTheOneTapped() {
        val app = RuntimeEnvironment.getApplication()
        ThingWrapper.init(app, null, null)
        ThingCloudStore.get().addDevice(homeId, DeviceBean().apply {
            devId = "dev-fan"
            name = "Fan"
            setIsOnline(true)
            schemaMap = mapOf("4" to SchemaBean().apply {
                id = "4"; code = "mode"; name = "Mode"; schemaType = "enum"; property = "{\"range\":[\"low\",\"high\"]}"
            })
            dps = mutableMapOf<String, Any>("4" to "low")
        })
        val detail = createScene()
        detail.addAction()
        pick(0)
        pick(0)
        val functions = startedBy<ActionDatapointListActivity>(detail)
        tap(functions.window.decorView, "Mode")
        val options = ShadowDialog.getLatestDialog().window!!.decorView
        tap(options, "high")
        tap(options, app.getString(com.calverex.smart.scene.construct.R.string.save))
        next(functions)
        saveAs(detail, "Breeze")
        assertEquals(mapOf("4" to "high"), ThingCloudStore.get().scenes[homeId]!!.single().actions!![0].executorProperty)
    }
}

private fun CoroutineScope.launchCatching(block: suspend () -> Unit) =
    launch(Dispatchers.IO) { block() }
