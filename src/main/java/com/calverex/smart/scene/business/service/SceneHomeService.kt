package com.calverex.smart.scene.business.service

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.business.dpc.ISceneDashboadViewModel
import com.calverex.smart.scene.business.dpc.ISceneDashboardViewManager

/**
 * The scene home's service to the app: the scene tab and dashboard, running and opening scenes,
 * the scenes of one device or group, and the scene being edited.
 */
abstract class SceneHomeService : MicroService() {
    abstract fun launchDeviceScenesActivity(context: Context, deviceId: String?, groupId: String?)

    abstract fun providerSceneDashboardFragment(): Fragment?

    abstract fun providerSceneDashboardManager(): ISceneDashboardViewManager?

    abstract fun providerSceneDashboardViewModel(mFragment: Fragment, mContext: Context): ISceneDashboadViewModel?

    abstract fun providerSceneHomeFragment(): Fragment?

    abstract fun refreshDashboardRecommend()

    abstract fun updateFragment(fragment: Fragment?)

    abstract fun launchSceneDetail(activity: FragmentActivity, sceneId: String)

    abstract fun clickScene(activity: FragmentActivity, sceneId: String, source: String)

    abstract fun initSceneBusiness(activity: FragmentActivity)

    abstract fun clearCurEditScene(context: Context)

    abstract fun onTabEnter()

    abstract fun onTabLeave()
}
