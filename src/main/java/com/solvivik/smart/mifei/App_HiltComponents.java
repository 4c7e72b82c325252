package com.solvivik.smart.mifei;

import com.calverex.smart.device.net.usecase.api.entrypoint.IUsecaseEntryPoint;
import com.calverex.smart.device.offlinereminder.usecase.api.usecase.IDevOfflineReminderUsecase;
import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.core.domain.device.ValidateSceneWithoutGatewayUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadGeofenceExplainShownConfig;
import com.calverex.smart.scene.core.domain.condition.WriteGeofenceExplainShownConfig;
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase;
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase;
import com.calverex.smart.scene.core.domain.home.SwitchDbAutomationUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadDeviceRecommendListUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadRecommendMatchTwoUseCase;
import com.calverex.smart.scene.core.domain.recommend.RefreshUnifiedRecommendListUseCase;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository;
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository;
import com.calverex.smart.scene.repository.api.DeviceRepository;
import com.calverex.smart.scene.repository.api.EditSceneRepository;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import com.calverex.smart.scene.home.SceneHomePipeLine;
import com.calverex.smart.scene.home.service.HomeServiceImpl;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * The component types of App's Hilt graph, in the form Hilt generates them; the implementations are
 * in DaggerApp_HiltComponents_SingletonC. Each component implements the generated injectors and
 * entry points installed in it. Entry points whose interfaces are not built (the offline reminder and
 * scene repository entry points) are declared here as the members that the graph provides.
 */
public final class App_HiltComponents {
  private App_HiltComponents() {
  }

  public abstract static class SingletonC implements App_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent,
      IUsecaseEntryPoint,
      HomeServiceImpl.RouterEntryPoint,
      SceneHomePipeLine.SceneInitEntryPoint,
      com.calverex.smart.scene.construct.SceneConstructServiceImpl.ConstructEntryPoint {
    public abstract CoroutineDispatcher ioDispatcherPoint();

    public abstract CoroutineScope getApplicationScope();

    public abstract IDevOfflineReminderUsecase offlineReminderEntryPoint();

    public abstract DeviceRepository getDeviceRepository();

    public abstract LoadDeviceRecommendListUseCase LoadDeviceRecommendListUseCase();

    public abstract ClearEditSceneUseCase getClearEditSceneUseCase();

    public abstract LoadRecommendMatchTwoUseCase LoadRecommendMatchTwoUseCase();

    public abstract UpdateEditSceneUseCase getUpdateEditSceneUseCase();

    public abstract RefreshNormalListUseCase getRefreshNormalListUC();

    public abstract RefreshUnifiedRecommendListUseCase getUnifiedRefreshRecommendAllUC();

    public abstract EditSceneRepository getEditSceneRepository();

    public abstract ISceneService getSceneService();

    public abstract UpdateEditConditionUseCase getUpdateEditConditionUseCase();

    public abstract LoadSceneDetailUseCase getLoadSceneDetailUseCase();

    public abstract EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> getEditScenePedestalRepository();

    public abstract UpdateEditActionUseCase getUpdateEditActionUseCase();

    public abstract LoadGeofenceExplainShownConfig getReadGeoFenceConfigUseCase();

    public abstract WriteGeofenceExplainShownConfig getWriteGeoFenceConfigUseCase();

    public abstract LoadSceneDetailUseCase getLoadSceneDetailUC();

    public abstract RefreshNormalListUseCase getRefreshNormalSceneUsecase();

    public abstract SwitchDbAutomationUseCase getSwitchDbAutomationUC();

    public abstract ValidateSceneWithoutGatewayUseCase getValidateSceneWithoutGatewayUseCase();

    public abstract ScenePedestalRepository<NormalScene> getScenePedestalRepository();
  }

  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  public abstract static class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent,
      com.calverex.smart.scene.home.sort.SceneSortActivity_GeneratedInjector,
      com.calverex.smart.scene.home.device.DeviceScenesActivity_GeneratedInjector,
      com.calverex.smart.scene.construct.detail.SceneDetailActivity_GeneratedInjector,
      com.calverex.smart.scene.construct.guide.ConstructGuideActivity_GeneratedInjector,
      com.calverex.smart.scene.device.choose.DeviceChooseActivity_GeneratedInjector,
      com.calverex.smart.scene.device.datapoint.ActionDatapointListActivity_GeneratedInjector,
      com.calverex.smart.scene.device.datapoint.ConditionDatapointListActivity_GeneratedInjector,
      com.calverex.smart.scene.device.datapoint.detail.DeviceConditionDetailActivity_GeneratedInjector,
      com.calverex.smart.scene.action.linkage.LinkageTypeListActivity_GeneratedInjector,
      com.calverex.smart.scene.condition.geofencing.GeofencingModeActivity_GeneratedInjector,
      com.calverex.smart.scene.condition.timer.TimerActivity_GeneratedInjector,
      com.calverex.smart.scene.condition.timer.TimerOptionActivity_GeneratedInjector,
      com.calverex.smart.scene.condition.member.LockMemberActivity_GeneratedInjector,
      com.calverex.smart.scene.condition.position.ChooseCityActivity_GeneratedInjector,
      com.calverex.smart.scene.condition.weather.WeatherListActivity_GeneratedInjector,
      com.calverex.smart.scene.condition.weather.detail.WeatherDetailActivity_GeneratedInjector,
      com.calverex.smart.scene.recommend.detail.RecommendDetailActivity_GeneratedInjector,
      com.calverex.smart.scene.construct.extension.IconStyleActivity_GeneratedInjector,
      com.calverex.smart.scene.construct.extension.EffectivePeriodActivity_GeneratedInjector,
      com.calverex.smart.scene.action.linkage.ChooseLinkageActivity_GeneratedInjector,
      com.calverex.smart.scene.record.detail.SceneLogDetailActivity_GeneratedInjector,
      com.calverex.smart.scene.device.datapoint.detail.DeviceCalTypeActivity_GeneratedInjector,
      com.calverex.smart.scene.device.datapoint.EditActionDatapointListActivity_GeneratedInjector,
      com.calverex.smart.scene.action.push.MessagePushActivity_GeneratedInjector,
      com.calverex.smart.scene.record.exception.ExceptionDetailActivity_GeneratedInjector,
      com.calverex.smart.scene.record.list.SceneLogsActivity_GeneratedInjector,
      com.calverex.smart.scene.action.delay.DelayActivity_GeneratedInjector,
      com.calverex.smart.scene.home.invalid.SceneInvalidDialogActivity_GeneratedInjector {
    interface Builder extends ActivityComponentBuilder {
    }
  }

  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    interface Builder extends ViewComponentBuilder {
    }
  }

  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent,
      com.calverex.smart.scene.device.choose.DeviceChooseFragment_GeneratedInjector,
      com.calverex.smart.scene.device.datapoint.detail.DeviceTempTypeFragment_GeneratedInjector,
      com.calverex.smart.scene.device.datapoint.detail.DeviceValueTypeFragment_GeneratedInjector,
      com.calverex.smart.scene.device.datapoint.detail.DeviceOtherTypeFragment_GeneratedInjector,
      com.calverex.smart.scene.device.datapoint.ActionDeviceLoadingFragment_GeneratedInjector,
      com.calverex.smart.scene.home.tab.SceneViewPagerFragment_GeneratedInjector,
      com.calverex.smart.scene.home.dashboard.NoneUISceneFragment_GeneratedInjector,
      com.calverex.smart.scene.home.dashboard.SceneDashboardFragment_GeneratedInjector,
      com.calverex.smart.scene.home.optimize.OptimizeAutomationListFragment_GeneratedInjector,
      com.calverex.smart.scene.home.optimize.OptimizeManualListFragment_GeneratedInjector,
      com.calverex.smart.scene.home.optimize.OptimizeHomeManualListFragment_GeneratedInjector,
      com.calverex.smart.scene.home.optimize.OptimizeHomeAutomationListFragment_GeneratedInjector,
      com.calverex.smart.scene.home.widget.GuideDialogFragment_GeneratedInjector,
      com.calverex.smart.scene.home.execute.ExecuteResultFragment_GeneratedInjector,
      com.calverex.smart.scene.home.offline.SceneOfflineDeviceListDialogFragment_GeneratedInjector,
      com.calverex.smart.scene.construct.detail.ActionDialogFragment_GeneratedInjector,
      com.calverex.smart.scene.construct.detail.ConditionDialogFragment_GeneratedInjector,
      com.calverex.smart.scene.construct.detail.StatusConditionDialogFragment_GeneratedInjector,
      com.calverex.smart.scene.construct.detail.SceneDetailConditionFragment_GeneratedInjector,
      com.calverex.smart.scene.construct.detail.SceneDetailActionFragment_GeneratedInjector,
      com.calverex.smart.scene.construct.effectscope.SceneEffectScopeSettingFragment_GeneratedInjector,
      com.calverex.smart.scene.construct.extension.SceneExtensionInfoFragment_GeneratedInjector,
      com.calverex.smart.scene.construct.guide.ConstructActionFragment_GeneratedInjector,
      com.calverex.smart.scene.construct.guide.ConstructConditionFragment_GeneratedInjector,
      com.calverex.smart.scene.recommend.list.RecommendListFragment_GeneratedInjector,
      com.calverex.smart.scene.condition.weather.detail.WeatherEnumFragment_GeneratedInjector,
      com.calverex.smart.scene.condition.weather.detail.SunTimerDialogFragment_GeneratedInjector,
      com.calverex.smart.scene.action.push.ShoppingServiceFragment_GeneratedInjector {
    interface Builder extends FragmentComponentBuilder {
    }
  }

  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
