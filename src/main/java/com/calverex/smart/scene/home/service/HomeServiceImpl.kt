/*
 * Serves the scene module to the host app. It hands out the scene home fragment and the dashboard
 * pieces, and routes scene clicks and detail launches through a view model scoped to the activity.
 * A relation-id flow decides which home holds the status listener, and the registration is swapped
 * on each change. The home fragment is cached and then cleared by a lifecycle observer when it is
 * destroyed. One navigation collector per activity relays view-model navigation actions to that
 * activity, and onDestroy tears down the listener, the navigation state and the main scope.
 */
package com.calverex.smart.scene.home.service

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.api.IThingHome
import com.calverex.smart.scene.business.dpc.ISceneDashboadViewModel
import com.calverex.smart.scene.business.dpc.ISceneDashboardViewManager
import com.calverex.smart.scene.business.service.SceneHomeService
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.di.ApplicationScope
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate
import com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel
import com.calverex.smart.scene.home.dashboard.SceneDashboardFragment
import com.calverex.smart.scene.home.dashboard.SceneDashboardManager
import com.calverex.smart.scene.home.dashboard.createViewModel
import com.calverex.smart.scene.home.tab.SceneViewPagerFragment
import com.calverex.smart.scene.list.plug.api.home.IPlugSceneHomeRouter
import com.calverex.smart.scene.list.plug.api.home.bean.DeviceScenesRouter
import com.calverex.smart.thingmodule_annotation.ThingService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlin.ReplaceWith
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * @Description 对外接口实现类
 */
@ThingService("com.calverex.smart.scene.business.service.SceneHomeService")
class HomeServiceImpl : SceneHomeService() {
    companion object {
        private const val TAG = "SceneHomeServiceImpl"
    }

    @Deprecated("unused, replace by dpc")
    private var sceneDashboardFragment: SceneDashboardFragment? = null
    // currently used scene home fragment
    private var sceneViewPagerFragment: SceneViewPagerFragment? = null
    /**
     * Observer that autoReleaseFragWhenDestroy adds to the cached pager fragment. It is kept so
     * ensureLifecycleObserverClean can detach it before the fragment is swapped or served again.
     */
    private var sceneViewpagerFLifecycleObserver: LifecycleEventObserver? = null
    /**
     * Collector job started by ensureNavigationDealer; together with navigationActivity it tells
     * whether a collector already serves a given activity.
     */
    private var navigationJob: Job? = null
    /**
     * Activity the current navigation collector belongs to, compared by identity. It is cleared on
     * that activity's destroy only if its job is still the current one.
     */
    private var navigationActivity: FragmentActivity? = null
    /**
     * Home that holds the status listener; it is replaced each time relationId emits and
     * unregistered in onDestroy.
     */
    internal var thingHome: IThingHome? = null
    /**
     * Looked up once, on first access. If it is null, thingHome stays null and no listener is
     * registered.
     */
    internal val familyService: AbsFamilyService? by lazy {
        MicroContext.getServiceManager()
            .findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
    }
    /**
     * Resolved in init from the application; HomeStatusListener reaches the refresh use case
     * through it.
     */
    internal val hiltEntryPoint: RouterEntryPoint
    internal val globalCoroutineScope: CoroutineScope
    /**
     * One listener instance, so the same object is unregistered from the old home and registered
     * with the new one.
     */
    internal val homeStatusListener by lazy { HomeStatusListener(this) }

    private val mainScope = MainScope() + CoroutineName("SceneHomeServiceImpl")
    /**
     * Turns the relation-id flow into a StateFlow seeded with the current id, so the init
     * collector gets a value at once. Equal consecutive ids are not re-emitted, and upstream stops
     * 5 seconds after the last subscriber leaves.
     */
    private val relationId: SharedFlow<Long> = RelationUtil.relationIdFlow.stateIn(
        mainScope,
        SharingStarted.WhileSubscribed(5_000),
        RelationUtil.currentRelationId
    )

    init {
        val context = MicroContext.getApplication()
        // Bindings come from the Hilt singleton component through the application context, before
        // the collector below starts.
        hiltEntryPoint = EntryPointAccessors.fromApplication(context, RouterEntryPoint::class.java)
        globalCoroutineScope = hiltEntryPoint.getApplicationScope()
        mainScope.launch {
            // Order matters here: the listener is unregistered from the old home before the
            // reference is replaced, or the old home would keep calling it. The block has no
            // suspension points, so collectLatest never cuts a switch short.
            relationId.collectLatest {
                L.i(TAG, "relationId changed, $it")
                thingHome?.unRegisterHomeStatusListener(homeStatusListener)
                thingHome = familyService?.thingHome
                thingHome?.registerHomeStatusListener(homeStatusListener)
                val homeId = thingHome?.homeBean?.homeId
                L.i(TAG, "already registerHomeStatusListener for homeId: $homeId")
            }
        }
    }

    /**
     * Exposes singleton-component bindings that this class fetches through EntryPointAccessors
     * rather than receiving them by constructor injection.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RouterEntryPoint {
        /**
         * The qualifier selects the application-level scope, which onDestroy here does not cancel.
         */
        @ApplicationScope
        fun getApplicationScope(): CoroutineScope

        fun getRefreshNormalSceneUsecase(): RefreshNormalListUseCase
        fun getClearEditSceneUseCase(): ClearEditSceneUseCase
    }

    /**
     * Resolved on first use from the scene app, so only launchDeviceScenesActivity triggers the
     * lookup.
     */
    private val mPlugSceneHomeRouter: IPlugSceneHomeRouter by lazy {
        getSceneApp().getPlugSceneHomeRouter()
    }

    @Deprecated("unused", ReplaceWith("replace by dpc"))
    override fun providerSceneDashboardFragment(): Fragment? {
        if (null == sceneDashboardFragment) {
            sceneDashboardFragment = SceneDashboardFragment.newInstance()
        }
        return sceneDashboardFragment
    }

    /**
     * A fresh manager is returned on every call; nothing is cached.
     */
    override fun providerSceneDashboardManager(): ISceneDashboardViewManager? {
        return SceneDashboardManager()
    }

    override fun providerSceneDashboardViewModel(
        mFragment: Fragment,
        mContext: Context
    ): ISceneDashboadViewModel? {
        // The lazy is read at once, so the view model comes from the fragment's own store, and
        // repeated calls for one fragment return the same instance; mContext is not used.
        return ViewModelLazy(
            SceneDashboardDPCViewModel::class,
            { mFragment.viewModelStore },
            { mFragment.defaultViewModelProviderFactory }
        ).value
    }

    /**
     * Returns the cached pager fragment and creates one only when none is held, for instance after
     * the last one was destroyed. The hex identity hash is logged before and after, so repeated
     * calls show whether the instance is the same or new.
     */
    override fun providerSceneHomeFragment(): Fragment? {
        L.i(
            TAG,
            "providerSceneHomeFragment, sceneViewPagerFragment hash: ${
                sceneViewPagerFragment?.let { Integer.toHexString(System.identityHashCode(it)) }
            }"
        )
        AnalysisUtil.eventMap(
            "thing_uc4sdz0rlzt8lwg0qiign0ue9fy6zsj1",
            "providerSceneHomeFragmentHash",
            "${sceneViewPagerFragment?.let { Integer.toHexString(System.identityHashCode(it)) }}"
        )
        if (null == sceneViewPagerFragment) {
            sceneViewPagerFragment = SceneViewPagerFragment.newInstance()
        }
        L.i(
            TAG,
            "sceneViewPagerFragment hash: ${Integer.toHexString(System.identityHashCode(sceneViewPagerFragment))}"
        )
        AnalysisUtil.eventMap(
            "thing_uc4sdz0rlzt8lwg0qiign0ue9fy6zsj1",
            "sceneViewPagerFragment",
            "${Integer.toHexString(System.identityHashCode(sceneViewPagerFragment))}"
        )

        // Detaches the observer left by an earlier call before a new one is added; otherwise each
        // call would stack another observer on the same fragment.
        ensureLifecycleObserverClean()

        // release the reference once the current fragment is destroyed
        autoReleaseFragWhenDestroy()
        return sceneViewPagerFragment
    }

    @Deprecated("unused", ReplaceWith("replace by dpc"))
    override fun refreshDashboardRecommend() {
        sceneDashboardFragment?.refreshRecommendData()
    }

    /**
     * Adopts a different SceneViewPagerFragment in place of the cached one; other fragment types,
     * null and the already-cached instance only get logged.
     */
    override fun updateFragment(fragment: Fragment?) {
        L.i(
            TAG,
            "updateFragment, fragment: ${
                fragment?.toString() ?: "null"
            }, isEqualsCurFrag: ${fragment == sceneViewPagerFragment}"
        )
        AnalysisUtil.eventMap(
            "thing_uc4sdz0rlzt8lwg0qiign0ue9fy6zsj1",
            "updateFragment",
            "${fragment?.toString() ?: "null"}"
        )
        AnalysisUtil.eventMap(
            "thing_uc4sdz0rlzt8lwg0qiign0ue9fy6zsj1",
            "isEqualsCurFrag",
            if (fragment == sceneViewPagerFragment) "true" else "false"
        )

        // The old observer must be removed while sceneViewPagerFragment still points at the old
        // fragment, because ensureLifecycleObserverClean removes it from whatever that field
        // holds.
        if (fragment is SceneViewPagerFragment && fragment != sceneViewPagerFragment) {
            ensureLifecycleObserverClean()
            sceneViewPagerFragment = fragment
            L.i(TAG, "updateFragment: updated.")
            AnalysisUtil.eventMap(
                "thing_uc4sdz0rlzt8lwg0qiign0ue9fy6zsj1",
                "updateFragmentFinish",
                "true"
            )
            autoReleaseFragWhenDestroy()
        }
    }

    /**
     * The navigation collector is set up first, so actions emitted by launchSceneDetail are
     * collected and run against this activity.
     */
    override fun launchSceneDetail(activity: FragmentActivity, sceneId: String) {
        // make sure navigation actions of this activity are handled
        ensureNavigationDealer(activity)
        ensureSceneBizVM(activity).launchSceneDetail(sceneId)
    }

    override fun launchDeviceScenesActivity(
        context: Context,
        deviceId: String?,
        groupId: String?
    ) {
        // A null deviceId or groupId is passed into the router bean unchanged.
        mPlugSceneHomeRouter.launchDeviceScenesActivity(
            context,
            DeviceScenesRouter(deviceId, groupId)
        )
    }

    override fun clickScene(activity: FragmentActivity, sceneId: String, source: String) {
        ensureNavigationDealer(activity)
        ensureSceneBizVM(activity).clickScene(sceneId, source)
    }

    /**
     * Only obtains the activity-scoped view model; no navigation collector is attached.
     */
    override fun initSceneBusiness(activity: FragmentActivity) {
        ensureSceneBizVM(activity)
    }

    /**
     * Resolves the entry point from the given context rather than using hiltEntryPoint, and runs
     * on the application scope so onDestroy does not cancel the clearing.
     */
    override fun clearCurEditScene(context: Context) {
        val app =
            EntryPointAccessors.fromApplication(context, RouterEntryPoint::class.java)
        app.getApplicationScope().launch {
            app.getClearEditSceneUseCase().invoke(Unit)
        }
    }

    override fun onTabEnter() {
        sceneViewPagerFragment?.onTabEnter()
    }

    override fun onTabLeave() {
        sceneViewPagerFragment?.onTabLeave()
    }

    /**
     * mainScope is cancelled last, which also stops the relationId collector, so no listener is
     * registered again afterwards. The cached pager fragment and its observer are left as they
     * are.
     */
    override fun onDestroy() {
        super.onDestroy()
        L.e(TAG, "onDestroy")
        AnalysisUtil.eventMap("thing_uc4sdz0rlzt8lwg0qiign0ue9fy6zsj1", "onDestroy", "true")
        sceneDashboardFragment?.onDestroy()
        sceneDashboardFragment = null
        if (navigationJob?.isActive == true) {
            navigationJob?.cancel()
        }
        navigationJob = null
        navigationActivity = null
        thingHome?.unRegisterHomeStatusListener(homeStatusListener)
        thingHome = null
        mainScope.cancel()
    }

    /**
     * Builds a fresh observer on each call and adds it to whichever fragment is cached at that
     * moment; nothing is added while the field is null.
     */
    private fun autoReleaseFragWhenDestroy() {
        sceneViewpagerFLifecycleObserver = object : LifecycleEventObserver {
            override fun onStateChanged(
                source: LifecycleOwner,
                event: Lifecycle.Event
            ) {
                L.i(TAG, "event: ${event.name}")
                AnalysisUtil.eventMap("thing_uc4sdz0rlzt8lwg0qiign0ue9fy6zsj1", "lifecycleEvent", event.name)
                when (event) {
                    Lifecycle.Event.ON_DESTROY -> {
                        // release references when lifecycle is destroyed
                        source.lifecycle.removeObserver(this)
                        // Older fragments had their observers detached before being swapped out,
                        // so this destroy event comes from the fragment cached at that time.
                        sceneViewPagerFragment = null
                        L.i(TAG, "sceneViewPagerFragment reset to null.")
                        AnalysisUtil.eventMap(
                            "thing_uc4sdz0rlzt8lwg0qiign0ue9fy6zsj1",
                            "sceneViewPagerFragmentReset",
                            "true"
                        )
                        return
                    }

                    else -> {}
                }
            }
        }
        sceneViewpagerFLifecycleObserver?.let { observer ->
            sceneViewPagerFragment?.lifecycle?.addObserver(observer)
        }
    }

    /**
     * Removal goes through the currently cached fragment, so this must run before
     * sceneViewPagerFragment is reassigned. The field is nulled even if no fragment held the
     * observer.
     */
    private fun ensureLifecycleObserverClean() {
        val observer = sceneViewpagerFLifecycleObserver
        if (observer != null) {
            sceneViewPagerFragment?.lifecycle?.removeObserver(observer)
        }
        this.sceneViewpagerFLifecycleObserver = null
    }

    /**
     * Only one navigation collector exists at a time. A call from another activity replaces it
     * with a collector for that activity.
     */
    private fun ensureNavigationDealer(activity: FragmentActivity) {
        // Example: clickScene from activity A starts a collector, and a second call from A skips
        // this block, while a call from activity B cancels A's job and starts one for B.
        if (navigationJob == null || navigationActivity !== activity) {
            navigationJob?.cancel()
            navigationActivity = activity
            // launchWhenStarted suspends the block while the activity is below STARTED, so
            // navigation runs only in started states.
            val job = activity.lifecycleScope.launchWhenStarted {
                ensureSceneBizVM(activity).navigationActions.collect {
                    it.navigation(activity, activity.supportFragmentManager)
                }
            }
            navigationJob = job
            // Each new collector adds its own destroy observer. The identity check below keeps a
            // destroyed activity from clearing a collector that already belongs to a newer one.
            activity.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    L.i(TAG, "event: ${event.name}")
                    when (event) {
                        Lifecycle.Event.ON_DESTROY -> {
                            source.lifecycle.removeObserver(this)
                            job.cancel()
                            if (navigationJob === job) {
                                navigationJob = null
                                navigationActivity = null
                            }
                            return
                        }

                        else -> {

                        }
                    }
                }
            })
        }
    }

    /**
     * Uses the activity's view-model store and default factory, so the delegate is scoped to that
     * activity and shared by every entry point that passes it.
     */
    private fun ensureSceneBizVM(activity: FragmentActivity): SceneOperateViewModelDelegate {
        return createViewModel(activity.viewModelStore, activity.defaultViewModelProviderFactory)
    }
}
