/*
 * Builds and wires the app's dependency graph for Hilt on Android. A root SingletonCImpl owns
 * long-lived repositories, dispatchers and services, and hands out builders for child components
 * at the retained-activity, activity, fragment, view, ViewModel and service levels. Control flows
 * downward: SingletonCImpl creates ActivityRetainedCImpl, which creates ActivityCImpl, which
 * creates FragmentCImpl and the view components. A fresh ViewModelCImpl is built for each
 * ViewModel request through the activity's factory. Singletons are memoized with DoubleCheck and
 * chosen by integer ids in nested SwitchingProvider classes, while use cases are rebuilt on every
 * call and share only the singleton repositories behind them.
 */
package com.solvivik.smart.mifei;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.calverex.smart.device.net.usecase.api.usecase.INetSettingUsecase;
import com.calverex.smart.device.net.usecase.provider.UsecaseProvider;
import com.calverex.smart.device.net.usecase.provider.UsecaseProvider_ProviderNetSettingUsecaseFactory;
import com.calverex.smart.device.offlinereminder.data.OfflineBusiness;
import com.calverex.smart.device.offlinereminder.data.provider.RepositoryProvider;
import com.calverex.smart.device.offlinereminder.data.provider.RepositoryProvider_ProviderOfflineReminderRepositoryFactory;
import com.calverex.smart.device.offlinereminder.usecase.api.di.provider.DispatcherProvider;
import com.calverex.smart.device.offlinereminder.usecase.api.di.provider.DispatcherProvider_ProviderIoDispatcherFactory;
import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository;
import com.calverex.smart.device.offlinereminder.usecase.api.usecase.IDevOfflineReminderUsecase;
import com.calverex.smart.device.offlinereminder.usecase.provider.UsecaseProvider_ProviderOfflineReminderUsecaseFactory;
import com.calverex.smart.scene.action.delay.DelayActivity;
import com.calverex.smart.scene.action.delay.DelayViewModel;
import com.calverex.smart.scene.action.delay.DelayViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.action.linkage.ChooseLinkageActivity;
import com.calverex.smart.scene.action.linkage.ChooseLinkageViewModel;
import com.calverex.smart.scene.action.linkage.ChooseLinkageViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.action.linkage.LinkageTypeListActivity;
import com.calverex.smart.scene.action.linkage.LinkageTypeViewModel;
import com.calverex.smart.scene.action.linkage.LinkageTypeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.action.push.MessagePushActivity;
import com.calverex.smart.scene.action.push.MessagePushViewModel;
import com.calverex.smart.scene.action.push.MessagePushViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.action.push.ShoppingServiceFragment;
import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.condition.geofencing.GeofencingModeActivity;
import com.calverex.smart.scene.condition.geofencing.GeofencingModeViewModel;
import com.calverex.smart.scene.condition.geofencing.GeofencingModeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.condition.member.LockMemberActivity;
import com.calverex.smart.scene.condition.member.LockMemberViewModel;
import com.calverex.smart.scene.condition.member.LockMemberViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.condition.position.ChooseCityActivity;
import com.calverex.smart.scene.condition.position.ChooseCityViewModel;
import com.calverex.smart.scene.condition.position.ChooseCityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.condition.timer.TimerActivity;
import com.calverex.smart.scene.condition.timer.TimerOptionActivity;
import com.calverex.smart.scene.condition.timer.TimerViewModel;
import com.calverex.smart.scene.condition.timer.TimerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.condition.weather.WeatherListActivity;
import com.calverex.smart.scene.condition.weather.WeatherListViewModel;
import com.calverex.smart.scene.condition.weather.WeatherListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.condition.weather.detail.SunTimerDialogFragment;
import com.calverex.smart.scene.condition.weather.detail.WeatherDetailActivity;
import com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel;
import com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.condition.weather.detail.WeatherEnumFragment;
import com.calverex.smart.scene.construct.detail.ActionDialogFragment;
import com.calverex.smart.scene.construct.detail.ConditionDialogFragment;
import com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel;
import com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.construct.detail.SceneDetailActionFragment;
import com.calverex.smart.scene.construct.detail.SceneDetailActivity;
import com.calverex.smart.scene.construct.detail.SceneDetailConditionFragment;
import com.calverex.smart.scene.construct.detail.StatusConditionDialogFragment;
import com.calverex.smart.scene.construct.detail.WithoutGatewaySceneDetailViewModel;
import com.calverex.smart.scene.construct.detail.WithoutGatewaySceneDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.construct.effectscope.SceneEffectScopeSettingFragment;
import com.calverex.smart.scene.construct.extension.EffectivePeriodActivity;
import com.calverex.smart.scene.construct.extension.EffectivePeriodViewModel;
import com.calverex.smart.scene.construct.extension.EffectivePeriodViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.construct.extension.IconStyleActivity;
import com.calverex.smart.scene.construct.extension.IconStyleViewModel;
import com.calverex.smart.scene.construct.extension.IconStyleViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.construct.extension.SceneExtensionInfoFragment;
import com.calverex.smart.scene.construct.extension.SceneExtensionInfoViewModel;
import com.calverex.smart.scene.construct.extension.SceneExtensionInfoViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.construct.guide.ConstructActionFragment;
import com.calverex.smart.scene.construct.guide.ConstructConditionFragment;
import com.calverex.smart.scene.construct.guide.ConstructGuideActivity;
import com.calverex.smart.scene.construct.guide.ConstructGuideViewModel;
import com.calverex.smart.scene.construct.guide.ConstructGuideViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.core.di.AppModule;
import com.calverex.smart.scene.core.di.AppModule_ProvidesApplicationScopeFactory;
import com.calverex.smart.scene.core.di.AppModule_ProvidesIoDispatcherFactory;
import com.calverex.smart.scene.core.domain.DeleteBatchSceneUseCase;
import com.calverex.smart.scene.core.domain.DeleteSceneUseCase;
import com.calverex.smart.scene.core.domain.action.LoadLinkLightSceneUseCase;
import com.calverex.smart.scene.core.domain.action.LoadMobilePushUseCase;
import com.calverex.smart.scene.core.domain.action.LoadMobileStatusUseCase;
import com.calverex.smart.scene.core.domain.action.LoadPushListUseCase;
import com.calverex.smart.scene.core.domain.action.LoadSecuritySwitchUseCase;
import com.calverex.smart.scene.core.domain.action.LoadSmsPushUseCase;
import com.calverex.smart.scene.core.domain.action.LoadSmsStatusUseCase;
import com.calverex.smart.scene.core.domain.action.LoadSupportAction;
import com.calverex.smart.scene.core.domain.action.RefreshSecuritySwitchUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadCityListUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadConditionAllUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadConditionItemUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadEditWeatherDetailUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadGeofenceExplainShownConfig;
import com.calverex.smart.scene.core.domain.condition.LoadLockDeviceMemberListUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadWeatherDetailUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadWeatherListUseCase;
import com.calverex.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase;
import com.calverex.smart.scene.core.domain.condition.WriteGeofenceExplainShownConfig;
import com.calverex.smart.scene.core.domain.device.InitDevGroupBuilderUseCase;
import com.calverex.smart.scene.core.domain.device.LoadActionDeviceListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadConditionDeviceDpListByGenreUseCase;
import com.calverex.smart.scene.core.domain.device.LoadConditionDeviceListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadDevOptionalListUnderGroupUseCase;
import com.calverex.smart.scene.core.domain.device.LoadFaceDeviceListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadLightActionDeviceDpListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadLightActionGroupDpListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadLockDeviceListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadStatusConditionDeviceListUseCase;
import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase;
import com.calverex.smart.scene.core.domain.device.ValidateSceneWithoutGatewayUseCase;
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.FamilySettingUseCase;
import com.calverex.smart.scene.core.domain.edit.GetEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneChangeUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneCreateLimitUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailFromNetOnlyUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailFromNetUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase;
import com.calverex.smart.scene.core.domain.edit.NameUpdateEventUserCase;
import com.calverex.smart.scene.core.domain.edit.RemoveActionUseCase;
import com.calverex.smart.scene.core.domain.edit.RemoveConditionUseCase;
import com.calverex.smart.scene.core.domain.edit.RemoveStatusConditionUseCase;
import com.calverex.smart.scene.core.domain.edit.ResetEditStatusConditionsUseCase;
import com.calverex.smart.scene.core.domain.edit.SaveEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.SortActionsUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionListUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditStatusConditionUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateSceneEffectScopeUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase;
import com.calverex.smart.scene.core.domain.execute.ExecuteManualUseCase;
import com.calverex.smart.scene.core.domain.execute.LoadExecuteResultUseCase;
import com.calverex.smart.scene.core.domain.execute.ReleaseDeviceMonitorUseCase;
import com.calverex.smart.scene.core.domain.extension.GenerateIconStyleUseCase;
import com.calverex.smart.scene.core.domain.extension.LoadIconStyleUseCase;
import com.calverex.smart.scene.core.domain.extension.LocateCityByCityIdUseCase;
import com.calverex.smart.scene.core.domain.home.DeleteDbSceneUseCase;
import com.calverex.smart.scene.core.domain.home.LoadDashboardNormalManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadGuideBannerSceneUseCase;
import com.calverex.smart.scene.core.domain.home.LoadGuideShownConfig;
import com.calverex.smart.scene.core.domain.home.LoadInvalidAutomationListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadInvalidManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadIsSceneListEmpty;
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCaseFromRemote;
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationSelectListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualSelectListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadOfflineDeviceUserCase;
import com.calverex.smart.scene.core.domain.home.LoadSceneAllListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadSceneTabIconMore;
import com.calverex.smart.scene.core.domain.home.LoadSceneTabUseCase;
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase;
import com.calverex.smart.scene.core.domain.home.RefreshNormalListByTypeUseCase;
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase;
import com.calverex.smart.scene.core.domain.home.SortSceneListUseCase;
import com.calverex.smart.scene.core.domain.home.SwitchAutomationUseCase;
import com.calverex.smart.scene.core.domain.home.SwitchDbAutomationUseCase;
import com.calverex.smart.scene.core.domain.home.WriteGuideShownConfig;
import com.calverex.smart.scene.core.domain.home.WriteSceneListIsEmpty;
import com.calverex.smart.scene.core.domain.log.SceneLogDetailListUseCase;
import com.calverex.smart.scene.core.domain.log.SceneLogDetailUseCase;
import com.calverex.smart.scene.core.domain.log.SceneLogsIncludeLocalListUseCase;
import com.calverex.smart.scene.core.domain.manage.ModifyRoomsBatchSceneUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadCollectListUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadDashboardRecommendConfig;
import com.calverex.smart.scene.core.domain.recommend.LoadDashboardRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadDeviceRecommendDetailUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadDeviceRecommendListUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadOemProductUrlUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadProductUrlUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadRecommendListUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadRecommendMatchTwoUseCase;
import com.calverex.smart.scene.core.domain.recommend.RefreshCollectListUseCase;
import com.calverex.smart.scene.core.domain.recommend.RefreshRecommendListUseCase;
import com.calverex.smart.scene.core.domain.recommend.RefreshUnifiedRecommendListUseCase;
import com.calverex.smart.scene.core.domain.recommend.SaveRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.UnifiedDislikeRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.UnlikeRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.WriteDashboardRecommendConfig;
import com.calverex.smart.scene.device.choose.DeviceChooseActivity;
import com.calverex.smart.scene.device.choose.DeviceChooseFragment;
import com.calverex.smart.scene.device.choose.DeviceChooseViewModel;
import com.calverex.smart.scene.device.choose.DeviceChooseViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.device.datapoint.ActionDatapointListActivity;
import com.calverex.smart.scene.device.datapoint.ActionDatapointListViewModel;
import com.calverex.smart.scene.device.datapoint.ActionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.device.datapoint.ActionDeviceLoadingFragment;
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListActivity;
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel;
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.device.datapoint.EditActionDatapointListActivity;
import com.calverex.smart.scene.device.datapoint.detail.DeviceCalTypeActivity;
import com.calverex.smart.scene.device.datapoint.detail.DeviceConditionDetailActivity;
import com.calverex.smart.scene.device.datapoint.detail.DeviceOtherTypeFragment;
import com.calverex.smart.scene.device.datapoint.detail.DeviceTempTypeFragment;
import com.calverex.smart.scene.device.datapoint.detail.DeviceValueTypeFragment;
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate;
import com.calverex.smart.scene.home.SceneOperateViewModelDelegateModule;
import com.calverex.smart.scene.home.SceneOperateViewModelDelegateModule_ProvideSceneOperateViewModelDelegateFactory;
import com.calverex.smart.scene.home.automation.AutomationListViewModel;
import com.calverex.smart.scene.home.automation.AutomationListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.dashboard.NoneUISceneFragment;
import com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel;
import com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.dashboard.SceneDashboardFragment;
import com.calverex.smart.scene.home.dashboard.SceneDashboardViewModel;
import com.calverex.smart.scene.home.dashboard.SceneDashboardViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.dashboard.SceneDashboardWholeHouseViewModel;
import com.calverex.smart.scene.home.dashboard.SceneDashboardWholeHouseViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.device.DeviceScenesActivity;
import com.calverex.smart.scene.home.device.DeviceScenesVieModel;
import com.calverex.smart.scene.home.device.DeviceScenesVieModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.execute.ExecuteResultFragment;
import com.calverex.smart.scene.home.execute.ExecuteResultViewModel;
import com.calverex.smart.scene.home.execute.ExecuteResultViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.invalid.InvalidSceneViewModel;
import com.calverex.smart.scene.home.invalid.InvalidSceneViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.invalid.SceneInvalidDialogActivity;
import com.calverex.smart.scene.home.manual.ManualListViewModel;
import com.calverex.smart.scene.home.manual.ManualListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.offline.OfflineDeviceListModel;
import com.calverex.smart.scene.home.offline.OfflineDeviceListModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.offline.SceneOfflineDeviceListDialogFragment;
import com.calverex.smart.scene.home.optimize.OptimizeAutomationListFragment;
import com.calverex.smart.scene.home.optimize.OptimizeHomeAutomationListFragment;
import com.calverex.smart.scene.home.optimize.OptimizeHomeManualListFragment;
import com.calverex.smart.scene.home.optimize.OptimizeManualListFragment;
import com.calverex.smart.scene.home.sort.SceneSortActivity;
import com.calverex.smart.scene.home.sort.SceneSortViewModel;
import com.calverex.smart.scene.home.sort.SceneSortViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.tab.SceneHomeViewModel;
import com.calverex.smart.scene.home.tab.SceneHomeViewModel_Factory;
import com.calverex.smart.scene.home.tab.SceneHomeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.tab.SceneHomeViewModel_MembersInjector;
import com.calverex.smart.scene.home.tab.SceneViewPagerFragment;
import com.calverex.smart.scene.home.widget.GuideDialogFragment;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository;
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository;
import com.calverex.smart.scene.recommend.detail.RecommendDetailActivity;
import com.calverex.smart.scene.recommend.detail.RecommendDetailViewModel;
import com.calverex.smart.scene.recommend.detail.RecommendDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.recommend.list.RecommendListFragment;
import com.calverex.smart.scene.recommend.list.RecommendListViewModel;
import com.calverex.smart.scene.recommend.list.RecommendListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.record.detail.SceneLogDetailActivity;
import com.calverex.smart.scene.record.exception.ExceptionDetailActivity;
import com.calverex.smart.scene.record.exception.ExceptionDetailViewModel;
import com.calverex.smart.scene.record.exception.ExceptionDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.record.list.SceneLogsActivity;
import com.calverex.smart.scene.record.list.SceneLogsViewModel;
import com.calverex.smart.scene.record.list.SceneLogsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.repository.api.ActionRepository;
import com.calverex.smart.scene.repository.api.ConditionRepository;
import com.calverex.smart.scene.repository.api.DeviceRepository;
import com.calverex.smart.scene.repository.api.EditSceneRepository;
import com.calverex.smart.scene.repository.api.ExtRepository;
import com.calverex.smart.scene.repository.api.FamilySettingRepository;
import com.calverex.smart.scene.repository.api.LogRepository;
import com.calverex.smart.scene.repository.api.PreferenceStorage;
import com.calverex.smart.scene.repository.api.RecommendRepository;
import com.calverex.smart.scene.repository.api.SceneRepository;
import com.calverex.smart.scene.repository.db.SceneDataBase;
import com.calverex.smart.scene.repository.di.RepositoryModule;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideActionRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideConditionRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideDeviceDataSourceFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideDeviceRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideEditScenePedestalRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideEditSceneRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideExtRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideFamilyRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideLogRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideRecommendRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideSceneDbFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideScenePedestalRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideSceneRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideSceneServiceFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProviderPreferenceStorageFactory;
import com.calverex.smart.scene.source.DeviceDataSource;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Holds no state of its own: it only groups Builder and the nested component classes, and the
 * private constructor stops it from being instantiated. Callers reach the graph through
 * builder().build(), which returns the root component typed as App_HiltComponents.SingletonC
 * rather than as the private SingletonCImpl.
 */
@DaggerGenerated
@SuppressWarnings({"unchecked", "rawtypes", "KotlinInternal", "KotlinInternalInJava", "cast", "deprecation", "nullness:initialization.field.uninitialized"})
public final class DaggerApp_HiltComponents_SingletonC {
  private DaggerApp_HiltComponents_SingletonC() {
  }

  // Returns a new Builder on each call. Two builders produce two independent SingletonCImpl
  // graphs, and each graph memoizes its own singletons, so repositories or services from one graph
  // are never shared with the other.
  public static Builder builder() {
    return new Builder();
  }

  // Collects module instances before the root component is built. Only applicationContextModule
  // has a setter here. The six other fields stay null until build() fills them with
  // default-constructed modules, so a caller cannot swap in a custom AppModule or RepositoryModule
  // through this builder.
  public static final class Builder {
    private DispatcherProvider dispatcherProvider;

    private RepositoryModule repositoryModule;

    private RepositoryProvider repositoryProvider;

    private UsecaseProvider usecaseProvider;

    /**
     * Same simple name as the imported UsecaseProvider but from the offline-reminder package, so
     * it is written fully qualified. This one feeds the offline-reminder use case (singleton case
     * 2), while usecaseProvider feeds the net-setting use case (singleton case 0).
     */
    private com.calverex.smart.device.offlinereminder.usecase.provider.UsecaseProvider offlineReminderUsecaseProvider;

    private AppModule appModule;

    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // checkNotNull rejects a null module at once with NullPointerException, so a missing context
      // surfaces at the setter rather than later, when a binding first asks for the Context or
      // Application.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Fills any unset module with a fresh default instance, then passes all seven to
     * SingletonCImpl in the constructor's order, which differs from the field order above. A
     * second build() on the same Builder reuses the module objects already stored but creates a
     * second SingletonCImpl with its own memoized singletons.
     */
    public App_HiltComponents.SingletonC build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      // applicationContextModule is the one required module: if it was never set,
      // checkBuilderRequirement throws IllegalStateException naming ApplicationContextModule, and
      // no component is created. The appModule default assigned just before does not depend on
      // this check, so the order of these two steps changes nothing.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (dispatcherProvider == null) {
        this.dispatcherProvider = new DispatcherProvider();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (repositoryProvider == null) {
        this.repositoryProvider = new RepositoryProvider();
      }
      if (usecaseProvider == null) {
        this.usecaseProvider = new UsecaseProvider();
      }
      if (offlineReminderUsecaseProvider == null) {
        this.offlineReminderUsecaseProvider = new com.calverex.smart.device.offlinereminder.usecase.provider.UsecaseProvider();
      }
      // Arguments are positional and must match the SingletonCImpl constructor: appModule first,
      // the net-setting UsecaseProvider sixth and the offline-reminder one seventh. The two
      // UsecaseProvider classes are different types, so swapping them fails to compile instead of
      // silently miswiring.
      return new SingletonCImpl(appModule, applicationContextModule, dispatcherProvider, repositoryModule, repositoryProvider, usecaseProvider, offlineReminderUsecaseProvider);
    }
  }

  // Takes no seed instance from the caller. Each build() creates a fresh
  // SceneOperateViewModelDelegateModule, so every retained component owns its own module object,
  // and that module is never shared between retained scopes.
  private static final class ActivityRetainedCBuilder implements App_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public App_HiltComponents.ActivityRetainedC build() {
      // The new retained component keeps a reference to the singleton root. All later child
      // components reach repositories and services through that reference.
      return new ActivityRetainedCImpl(singletonCImpl, new SceneOperateViewModelDelegateModule());
    }
  }

  // Requires the Activity before build(). activity(...) rejects null at once, and build() throws
  // IllegalStateException if the setter was never called. The singleton and retained components
  // given to the constructor become the parents that the activity component reads from.
  private static final class ActivityCBuilder implements App_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Stores the Activity only long enough to pass it to ActivityCImpl in build(). A null here
      // throws NullPointerException before any component exists.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // The activity component is created under the retained component this builder was made from,
      // so activities served by the same retained component share its lifecycle object and
      // retained bindings.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Carries the full ancestor chain (singleton, retained, activity) so the fragment component can
  // forward ViewModel factory requests to its activity and pass the chain on to view builders
  // beneath it.
  private static final class FragmentCBuilder implements App_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // Null is rejected here with NullPointerException. If this setter is skipped, build() fails
      // instead with IllegalStateException naming Fragment.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public App_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // Each build() yields a new FragmentCImpl, so two fragments in one activity get separate
      // fragment components with the same activity parent.
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Deepest builder in the tree: it needs all four ancestors so that a view inside a fragment is
  // tied to that fragment's component rather than directly to the activity's.
  private static final class ViewWithFragmentCBuilder implements App_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewWithFragmentC build() {
      // Fails with IllegalStateException naming View when view(...) was never called; the
      // ancestors were already fixed when the builder was created.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Sibling of ViewWithFragmentCBuilder, used for views hosted directly by an activity. It needs
  // no fragment component, only the activity component and its ancestors.
  private static final class ViewCBuilder implements App_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // A new instance of this builder is created inside every getHiltInternalFactoryFactory call. A
  // SavedStateHandle must be supplied before build(), and each build() returns a new
  // ViewModelCImpl, so ViewModel-level state is never carried from one ViewModel to the next.
  private static final class ViewModelCBuilder implements App_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Null is rejected at once. A missing call makes build() throw IllegalStateException naming
      // SavedStateHandle.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public App_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      // Ties the new ViewModel component to both the singleton and the retained component, which
      // lets its SwitchingProvider call retained-scope creators such as
      // createSceneOperateViewModelDelegate.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle);
    }
  }

  // Parents only on the singleton component, skipping the retained and activity levels, so objects
  // at service scope can draw only on singleton bindings.
  private static final class ServiceCBuilder implements App_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public App_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      // Each service gets a new ServiceCImpl. The Service must have been set, or
      // checkBuilderRequirement throws IllegalStateException.
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Accepts its ancestors and the View but stores none of them. It therefore holds no state and
  // exposes nothing beyond its base type.
  private static final class ViewWithFragmentCImpl extends App_HiltComponents.ViewWithFragmentC {
    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
    }
  }

  // Fragment-level component. It keeps its ancestors so it can forward ViewModel factory requests
  // to the activity and give the ancestors to view builders. The Fragment passed in is not stored,
  // and every inject method below has an empty body.
  private static final class FragmentCImpl extends App_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityCImpl activityCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self-reference passed to ViewWithFragmentCBuilder so the view builder can hold its parent
     * fragment component under the same name the other components use.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityCImpl = activityCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments get the same kind of factory as their host activity. The call is forwarded to
      // ActivityCImpl, so fragment ViewModels use the activity's retained component and the same
      // key set. Each call still builds a new factory object, because the activity method
      // constructs one every time.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Returns a new builder on each call, bound to this fragment component and its ancestors, so
      // every view built from it gets its own ViewWithFragmentCImpl.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * Like every fragment inject method in this class, the body is empty, so calling it assigns
     * nothing to the fragment. A fragment needing member injection would only receive it if an
     * assignment appeared here.
     */
    @Override
    public void injectDeviceChooseFragment(DeviceChooseFragment fragment) {
    }

    @Override
    public void injectDeviceTempTypeFragment(DeviceTempTypeFragment fragment) {
    }

    @Override
    public void injectDeviceValueTypeFragment(DeviceValueTypeFragment fragment) {
    }

    @Override
    public void injectDeviceOtherTypeFragment(DeviceOtherTypeFragment fragment) {
    }

    @Override
    public void injectActionDeviceLoadingFragment(ActionDeviceLoadingFragment fragment) {
    }

    @Override
    public void injectSceneViewPagerFragment(SceneViewPagerFragment fragment) {
    }

    @Override
    public void injectNoneUISceneFragment(NoneUISceneFragment fragment) {
    }

    @Override
    public void injectSceneDashboardFragment(SceneDashboardFragment fragment) {
    }

    @Override
    public void injectOptimizeAutomationListFragment(OptimizeAutomationListFragment fragment) {
    }

    @Override
    public void injectOptimizeManualListFragment(OptimizeManualListFragment fragment) {
    }

    @Override
    public void injectOptimizeHomeManualListFragment(OptimizeHomeManualListFragment fragment) {
    }

    @Override
    public void injectOptimizeHomeAutomationListFragment(OptimizeHomeAutomationListFragment fragment) {
    }

    @Override
    public void injectGuideDialogFragment(GuideDialogFragment fragment) {
    }

    @Override
    public void injectExecuteResultFragment(ExecuteResultFragment fragment) {
    }

    @Override
    public void injectSceneOfflineDeviceListDialogFragment(SceneOfflineDeviceListDialogFragment fragment) {
    }

    @Override
    public void injectActionDialogFragment(ActionDialogFragment fragment) {
    }

    @Override
    public void injectConditionDialogFragment(ConditionDialogFragment fragment) {
    }

    @Override
    public void injectStatusConditionDialogFragment(StatusConditionDialogFragment fragment) {
    }

    @Override
    public void injectSceneDetailConditionFragment(SceneDetailConditionFragment fragment) {
    }

    @Override
    public void injectSceneDetailActionFragment(SceneDetailActionFragment fragment) {
    }

    @Override
    public void injectSceneEffectScopeSettingFragment(SceneEffectScopeSettingFragment fragment) {
    }

    @Override
    public void injectSceneExtensionInfoFragment(SceneExtensionInfoFragment fragment) {
    }

    @Override
    public void injectConstructActionFragment(ConstructActionFragment fragment) {
    }

    @Override
    public void injectConstructConditionFragment(ConstructConditionFragment fragment) {
    }

    @Override
    public void injectRecommendListFragment(RecommendListFragment fragment) {
    }

    @Override
    public void injectWeatherEnumFragment(WeatherEnumFragment fragment) {
    }

    @Override
    public void injectSunTimerDialogFragment(SunTimerDialogFragment fragment) {
    }

    @Override
    public void injectShoppingServiceFragment(ShoppingServiceFragment fragment) {
    }
  }

  // Like ViewWithFragmentCImpl, this stores none of its constructor arguments and carries no
  // bindings of its own.
  private static final class ViewCImpl extends App_HiltComponents.ViewC {
    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
    }
  }

  // Activity-level component. It builds the ViewModel factory from the application, the key set
  // and a fresh ViewModelCBuilder, and creates view and fragment builders that inherit its
  // ancestors. The Activity parameter is not stored, and every inject method below has an empty
  // body.
  private static final class ActivityCImpl extends App_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self-reference handed to child builders so that fragments and views created under this
     * activity all point back to the same activity component.
     */
    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Assembles the factory from three parts: the Application taken from the singleton's context
      // module, the ViewModel key set, and a new ViewModelCBuilder tied to this activity's
      // retained component. Because the builder captures activityRetainedCImpl, ViewModels made
      // through it can use retained-scope creators. A new factory, key set and builder are made on
      // every call.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Returns a new builder on each call. Views created through it have no fragment parent, only
      // this activity and its ancestors.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Every fragment hosted by this activity gets its fragment component from a builder made
      // here, so they all share this activity component as parent.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Like every activity inject method in this class, the body is empty, so calling it assigns
     * nothing on the activity.
     */
    @Override
    public void injectSceneSortActivity(SceneSortActivity activity) {
    }

    @Override
    public void injectDeviceScenesActivity(DeviceScenesActivity activity) {
    }

    @Override
    public void injectSceneDetailActivity(SceneDetailActivity activity) {
    }

    @Override
    public void injectConstructGuideActivity(ConstructGuideActivity activity) {
    }

    @Override
    public void injectDeviceChooseActivity(DeviceChooseActivity activity) {
    }

    @Override
    public void injectActionDatapointListActivity(ActionDatapointListActivity activity) {
    }

    @Override
    public void injectConditionDatapointListActivity(ConditionDatapointListActivity activity) {
    }

    @Override
    public void injectDeviceConditionDetailActivity(DeviceConditionDetailActivity activity) {
    }

    @Override
    public void injectLinkageTypeListActivity(LinkageTypeListActivity activity) {
    }

    @Override
    public void injectGeofencingModeActivity(GeofencingModeActivity activity) {
    }

    @Override
    public void injectTimerActivity(TimerActivity activity) {
    }

    @Override
    public void injectTimerOptionActivity(TimerOptionActivity activity) {
    }

    @Override
    public void injectLockMemberActivity(LockMemberActivity activity) {
    }

    @Override
    public void injectChooseCityActivity(ChooseCityActivity activity) {
    }

    @Override
    public void injectWeatherListActivity(WeatherListActivity activity) {
    }

    @Override
    public void injectWeatherDetailActivity(WeatherDetailActivity activity) {
    }

    @Override
    public void injectRecommendDetailActivity(RecommendDetailActivity activity) {
    }

    @Override
    public void injectIconStyleActivity(IconStyleActivity activity) {
    }

    @Override
    public void injectEffectivePeriodActivity(EffectivePeriodActivity activity) {
    }

    @Override
    public void injectChooseLinkageActivity(ChooseLinkageActivity activity) {
    }

    @Override
    public void injectSceneLogDetailActivity(SceneLogDetailActivity activity) {
    }

    @Override
    public void injectDeviceCalTypeActivity(DeviceCalTypeActivity activity) {
    }

    @Override
    public void injectEditActionDatapointListActivity(EditActionDatapointListActivity activity) {
    }

    @Override
    public void injectMessagePushActivity(MessagePushActivity activity) {
    }

    @Override
    public void injectExceptionDetailActivity(ExceptionDetailActivity activity) {
    }

    @Override
    public void injectSceneLogsActivity(SceneLogsActivity activity) {
    }

    @Override
    public void injectDelayActivity(DelayActivity activity) {
    }

    @Override
    public void injectSceneInvalidDialogActivity(SceneInvalidDialogActivity activity) {
    }

    public Set<String> getViewModelKeys() {
      // Lists one key per ViewModel in the map: the 6 leading arguments plus 28 in the trailing
      // array make 34, matching the 34 entries of getHiltViewModelMap and ids 0 to 33. The split
      // follows ImmutableSet.of's overload of six fixed elements followed by varargs. A new set is
      // built on each call, a null key makes ImmutableSet.of throw NullPointerException, and
      // duplicates collapse silently. Adding a ViewModel therefore needs a key here, a provider
      // field, a SwitchingProvider case and a map entry.
      return ImmutableSet.of(ActionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          AutomationListViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ChooseCityViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ChooseLinkageViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ConditionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ConstructGuideViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          new String[]{DelayViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          DeviceChooseViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          DeviceScenesVieModel_HiltModules_KeyModule_ProvideFactory.provide(),
          EffectivePeriodViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ExceptionDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ExecuteResultViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          GeofencingModeViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          IconStyleViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          InvalidSceneViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          LinkageTypeViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          LockMemberViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ManualListViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          MessagePushViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          NormalSceneDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          OfflineDeviceListModel_HiltModules_KeyModule_ProvideFactory.provide(),
          RecommendDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          RecommendListViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SceneDashboardDPCViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SceneDashboardViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SceneDashboardWholeHouseViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SceneExtensionInfoViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SceneHomeViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SceneLogsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SceneSortViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          TimerViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          WeatherDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          WeatherListViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          WithoutGatewaySceneDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide()});
    }
  }

  // Created once per ViewModel request. It owns 34 provider fields and many private methods that
  // build use cases on demand. None of the providers is memoized, so every get() builds a new
  // ViewModel with new use cases, while the repositories those use cases receive come from
  // SingletonCImpl's memoized providers and are shared across the app.
  private static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Passed into each SwitchingProvider so its get() can call this component's private use-case
     * factory methods.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Each of these 34 fields holds the provider for one ViewModel type. The id chosen for it in
     * initialize decides which switch case its get() runs.
     */
    private Provider<ActionDatapointListViewModel> actionDatapointListViewModelProvider;

    private Provider<AutomationListViewModel> automationListViewModelProvider;

    private Provider<ChooseCityViewModel> chooseCityViewModelProvider;

    private Provider<ChooseLinkageViewModel> chooseLinkageViewModelProvider;

    private Provider<ConditionDatapointListViewModel> conditionDatapointListViewModelProvider;

    private Provider<ConstructGuideViewModel> constructGuideViewModelProvider;

    private Provider<DelayViewModel> delayViewModelProvider;

    private Provider<DeviceChooseViewModel> deviceChooseViewModelProvider;

    private Provider<DeviceScenesVieModel> deviceScenesVieModelProvider;

    private Provider<EffectivePeriodViewModel> effectivePeriodViewModelProvider;

    private Provider<ExceptionDetailViewModel> exceptionDetailViewModelProvider;

    private Provider<ExecuteResultViewModel> executeResultViewModelProvider;

    private Provider<GeofencingModeViewModel> geofencingModeViewModelProvider;

    private Provider<IconStyleViewModel> iconStyleViewModelProvider;

    private Provider<InvalidSceneViewModel> invalidSceneViewModelProvider;

    private Provider<LinkageTypeViewModel> linkageTypeViewModelProvider;

    private Provider<LockMemberViewModel> lockMemberViewModelProvider;

    private Provider<ManualListViewModel> manualListViewModelProvider;

    private Provider<MessagePushViewModel> messagePushViewModelProvider;

    private Provider<NormalSceneDetailViewModel> normalSceneDetailViewModelProvider;

    private Provider<OfflineDeviceListModel> offlineDeviceListModelProvider;

    private Provider<RecommendDetailViewModel> recommendDetailViewModelProvider;

    private Provider<RecommendListViewModel> recommendListViewModelProvider;

    private Provider<SceneDashboardDPCViewModel> sceneDashboardDPCViewModelProvider;

    private Provider<SceneDashboardViewModel> sceneDashboardViewModelProvider;

    private Provider<SceneDashboardWholeHouseViewModel> sceneDashboardWholeHouseViewModelProvider;

    private Provider<SceneExtensionInfoViewModel> sceneExtensionInfoViewModelProvider;

    private Provider<SceneHomeViewModel> sceneHomeViewModelProvider;

    private Provider<SceneLogsViewModel> sceneLogsViewModelProvider;

    private Provider<SceneSortViewModel> sceneSortViewModelProvider;

    private Provider<TimerViewModel> timerViewModelProvider;

    private Provider<WeatherDetailViewModel> weatherDetailViewModelProvider;

    private Provider<WeatherListViewModel> weatherListViewModelProvider;

    private Provider<WithoutGatewaySceneDetailViewModel> withoutGatewaySceneDetailViewModelProvider;

    /**
     * initialize must finish before getHiltViewModelMap is called, because that method copies
     * these fields into the map. A field left null would make ImmutableMap.Builder.put throw
     * NullPointerException.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      initialize(savedStateHandleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam) {
      // Ids 0 to 33 follow the alphabetical order of the ViewModel simple class names and must
      // equal the case labels in SwitchingProvider.get(). For example, sceneHomeViewModelProvider
      // uses 27, and case 27 builds SceneHomeViewModel. Creating a SwitchingProvider builds
      // nothing yet; all work waits until get() is called.
      this.actionDatapointListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.automationListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.chooseCityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.chooseLinkageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.conditionDatapointListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.constructGuideViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.delayViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.deviceChooseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.deviceScenesVieModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.effectivePeriodViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.exceptionDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.executeResultViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.geofencingModeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.iconStyleViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.invalidSceneViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.linkageTypeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.lockMemberViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.manualListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.messagePushViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.normalSceneDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.offlineDeviceListModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.recommendDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.recommendListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.sceneDashboardDPCViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.sceneDashboardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.sceneDashboardWholeHouseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.sceneExtensionInfoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.sceneHomeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.sceneLogsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.sceneSortViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.timerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.weatherDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.weatherListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.withoutGatewaySceneDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
    }

    private SortActionsUseCase sortActionsUseCase() {
      // As with every private use-case method here, each call returns a new instance. The
      // EditSceneRepository passed in is the singleton from editSceneRepositoryProvider, so two
      // ViewModels that each build their own use cases still act on one repository object. The IO
      // dispatcher comes from AppModule's factory method, called afresh each time rather than
      // through a memoized provider.
      return new SortActionsUseCase(singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadExecuteResultUseCase loadExecuteResultUseCase() {
      // Takes only a dispatcher and no repository, so building it triggers no singleton repository
      // creation.
      return new LoadExecuteResultUseCase(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private DeleteBatchSceneUseCase deleteBatchSceneUseCase() {
      // Uses the same SceneRepository singleton as the list-loading and delete use cases, so a
      // batch deletion and a later list reload go through one repository instance.
      return new DeleteBatchSceneUseCase(singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private GenerateIconStyleUseCase generateIconStyleUseCase() {
      // Built on the ExtRepository singleton, the same one LoadIconStyleUseCase receives, so
      // generating and loading icon styles share a repository.
      return new GenerateIconStyleUseCase(singletonCImpl.extRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private DeleteDbSceneUseCase deleteDbSceneUseCase() {
      // One of the use cases that ExecuteResult-free ViewModels such as SceneHomeViewModel and
      // WithoutGatewaySceneDetailViewModel receive; it is backed by SceneRepository like the other
      // delete use cases.
      return new DeleteDbSceneUseCase(singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private GetEditSceneUseCase getEditSceneUseCase() {
      // Unlike its neighbours, this use case receives only the EditSceneRepository and no
      // dispatcher.
      return new GetEditSceneUseCase(singletonCImpl.editSceneRepositoryProvider.get());
    }

    private LoadActionDeviceListUseCase loadActionDeviceListUseCase() {
      // Draws on DeviceRepository, whose first creation also builds the DeviceDataSource singleton
      // and reuses the shared ISceneService.
      return new LoadActionDeviceListUseCase(singletonCImpl.deviceRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    // Field injection for SceneHomeViewModel after it is created by its factory.
    @CanIgnoreReturnValue
    private SceneHomeViewModel injectSceneHomeViewModel(SceneHomeViewModel instance) {
      // Sets the one member-injected dependency on an instance the factory has already
      // constructed. It must run before the ViewModel is handed out, or
      // loadGuideBannerSceneUseCase would stay unset. A new LoadGuideBannerSceneUseCase is built
      // for each SceneHomeViewModel.
      SceneHomeViewModel_MembersInjector.injectLoadGuideBannerSceneUseCase(instance, loadGuideBannerSceneUseCase());
      // Returns the same object it received, so case 27 can wrap the factory call in one
      // expression and cast its result directly.
      return instance;
    }

    private LoadCityListUseCase loadCityListUseCase() {
      // ConditionRepository is built on first use from the shared ISceneService and SceneDataBase,
      // so city lookups and other condition use cases share one repository.
      return new LoadCityListUseCase(singletonCImpl.conditionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadCollectListUseCase loadCollectListUseCase() {
      // Backed by RecommendRepository, the same singleton that RefreshCollectListUseCase uses, so
      // loading and refreshing the collect list act on one repository instance.
      return new LoadCollectListUseCase(singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadConditionDeviceDpListByGenreUseCase loadConditionDeviceDpListByGenreUseCase() {
      return new LoadConditionDeviceDpListByGenreUseCase(singletonCImpl.deviceRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadConditionAllUseCase loadConditionAllUseCase() {
      // Given to several ViewModels (ConstructGuide, NormalSceneDetail, RecommendDetail and
      // WithoutGatewaySceneDetail), each receiving its own instance over the same
      // ConditionRepository.
      return new LoadConditionAllUseCase(singletonCImpl.conditionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadConditionDeviceListUseCase loadConditionDeviceListUseCase() {
      return new LoadConditionDeviceListUseCase(singletonCImpl.deviceRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadDashboardRecommendUseCase loadDashboardRecommendUseCase() {
      // Dashboard recommendations come from RecommendRepository, not SceneRepository, while the
      // dashboard's manual list uses SceneRepository.
      return new LoadDashboardRecommendUseCase(singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadConditionItemUseCase loadConditionItemUseCase() {
      return new LoadConditionItemUseCase(singletonCImpl.conditionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadDashboardNormalManualListUseCase loadDashboardNormalManualListUseCase() {
      return new LoadDashboardNormalManualListUseCase(singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadDashboardRecommendConfig loadDashboardRecommendConfig() {
      // Reads through the same PreferenceStorage instance that writeDashboardRecommendConfig
      // writes through, because both take the memoized preferenceStorageProvider.
      return new LoadDashboardRecommendConfig(singletonCImpl.preferenceStorageProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private FamilySettingUseCase familySettingUseCase() {
      // The only reader of familySettingRepositoryProvider in this graph, so that repository is
      // first created when ChooseCityViewModel, EffectivePeriodViewModel or WeatherDetailViewModel
      // is built, the three cases that call this method.
      return new FamilySettingUseCase(singletonCImpl.familySettingRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadDevOptionalListUnderGroupUseCase loadDevOptionalListUnderGroupUseCase() {
      return new LoadDevOptionalListUnderGroupUseCase(singletonCImpl.deviceRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadDeviceRecommendDetailUseCase loadDeviceRecommendDetailUseCase() {
      return new LoadDeviceRecommendDetailUseCase(singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadEditSceneUseCase loadEditSceneUseCase() {
      // The most widely used method here: most scene-editing ViewModels take a fresh
      // LoadEditSceneUseCase, and all of those instances share the single EditSceneRepository.
      return new LoadEditSceneUseCase(singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private DeleteSceneUseCase deleteSceneUseCase() {
      // Deletion goes through SceneRepository rather than EditSceneRepository, so removing a saved
      // scene is separate from the edit state held in EditSceneRepository.
      return new DeleteSceneUseCase(singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadEditStatusConditionsUseCase loadEditStatusConditionsUseCase() {
      // Paired with ResetEditStatusConditionsUseCase and UpdateEditStatusConditionUseCase; all
      // three take EditSceneRepository, so they act on one shared repository.
      return new LoadEditStatusConditionsUseCase(singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadEditWeatherDetailUseCase loadEditWeatherDetailUseCase() {
      return new LoadEditWeatherDetailUseCase(singletonCImpl.conditionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadNormalAutomationListUseCaseFromRemote loadNormalAutomationListUseCaseFromRemote() {
      // The remote and local automation-list variants receive the same SceneRepository and
      // dispatcher; any difference between them lies inside the use cases, not in this wiring.
      return new LoadNormalAutomationListUseCaseFromRemote(singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadLightActionGroupDpListUseCase loadLightActionGroupDpListUseCase() {
      return new LoadLightActionGroupDpListUseCase(singletonCImpl.deviceRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadIsSceneListEmpty loadIsSceneListEmpty() {
      // Takes the repository without a dispatcher, whereas its writing counterpart
      // writeSceneListIsEmpty also receives the IO dispatcher.
      return new LoadIsSceneListEmpty(singletonCImpl.sceneRepositoryProvider.get());
    }

    private LoadFaceDeviceListUseCase loadFaceDeviceListUseCase() {
      return new LoadFaceDeviceListUseCase(singletonCImpl.deviceRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadLightActionDeviceDpListUseCase loadLightActionDeviceDpListUseCase() {
      // Single-device and group (loadLightActionGroupDpListUseCase) light data-point loaders both
      // use DeviceRepository; ActionDatapointListViewModel receives one of each.
      return new LoadLightActionDeviceDpListUseCase(singletonCImpl.deviceRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadInvalidAutomationListUseCase loadInvalidAutomationListUseCase() {
      return new LoadInvalidAutomationListUseCase(singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadLockDeviceMemberListUseCase loadLockDeviceMemberListUseCase() {
      return new LoadLockDeviceMemberListUseCase(singletonCImpl.conditionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadLinkLightSceneUseCase loadLinkLightSceneUseCase() {
      return new LoadLinkLightSceneUseCase(singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadGuideShownConfig loadGuideShownConfig() {
      // Reads the guide-shown flag through the shared PreferenceStorage that writeGuideShownConfig
      // writes through; SceneHomeViewModel receives both.
      return new LoadGuideShownConfig(singletonCImpl.preferenceStorageProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadMobilePushUseCase loadMobilePushUseCase() {
      return new LoadMobilePushUseCase(singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadMobileStatusUseCase loadMobileStatusUseCase() {
      return new LoadMobileStatusUseCase(singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadNormalAutomationListUseCase loadNormalAutomationListUseCase() {
      return new LoadNormalAutomationListUseCase(singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private InitDevGroupBuilderUseCase initDevGroupBuilderUseCase() {
      // Only WithoutGatewaySceneDetailViewModel receives this use case; NormalSceneDetailViewModel
      // does not.
      return new InitDevGroupBuilderUseCase(singletonCImpl.deviceRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadNormalAutomationSelectListUseCase loadNormalAutomationSelectListUseCase() {
      return new LoadNormalAutomationSelectListUseCase(singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadLockDeviceListUseCase loadLockDeviceListUseCase() {
      return new LoadLockDeviceListUseCase(singletonCImpl.deviceRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadNormalManualListUseCaseFromRemote loadNormalManualListUseCaseFromRemote() {
      // Manual-list counterpart of the remote automation loader, wired identically with
      // SceneRepository and the IO dispatcher.
      return new LoadNormalManualListUseCaseFromRemote(singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadNormalManualSelectListUseCase loadNormalManualSelectListUseCase() {
      return new LoadNormalManualSelectListUseCase(singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadOemProductUrlUseCase loadOemProductUrlUseCase() {
      return new LoadOemProductUrlUseCase(singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadOfflineDeviceUserCase loadOfflineDeviceUserCase() {
      // One of the few use cases taking two repositories, SceneRepository and ExtRepository; both
      // are memoized, so building it never creates duplicates.
      return new LoadOfflineDeviceUserCase(singletonCImpl.sceneRepositoryProvider.get(), singletonCImpl.extRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadSceneAllListUseCase loadSceneAllListUseCase() {
      // Also takes SceneRepository and ExtRepository. DeviceScenesVieModel is its only consumer
      // here.
      return new LoadSceneAllListUseCase(singletonCImpl.sceneRepositoryProvider.get(), singletonCImpl.extRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadInvalidManualListUseCase loadInvalidManualListUseCase() {
      return new LoadInvalidManualListUseCase(singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadProductUrlUseCase loadProductUrlUseCase() {
      return new LoadProductUrlUseCase(singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadPushListUseCase loadPushListUseCase() {
      // Shared by MessagePushViewModel and RecommendDetailViewModel, each receiving its own
      // instance over the single ActionRepository.
      return new LoadPushListUseCase(singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadRecommendListUseCase loadRecommendListUseCase() {
      return new LoadRecommendListUseCase(singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadGuideBannerSceneUseCase loadGuideBannerSceneUseCase() {
      // Called only from injectSceneHomeViewModel, so this dependency reaches SceneHomeViewModel
      // through member injection rather than its constructor.
      return new LoadGuideBannerSceneUseCase(singletonCImpl.extRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadSceneChangeUseCase loadSceneChangeUseCase() {
      return new LoadSceneChangeUseCase(singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadSceneCreateLimitUseCase loadSceneCreateLimitUseCase() {
      // Uses SceneRepository, so the create limit is read through the same repository that holds
      // the scene lists.
      return new LoadSceneCreateLimitUseCase(singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadIconStyleUseCase loadIconStyleUseCase() {
      return new LoadIconStyleUseCase(singletonCImpl.extRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadSceneDetailFromNetOnlyUseCase loadSceneDetailFromNetOnlyUseCase() {
      // Net-only variant used by ExecuteResultViewModel, while WithoutGatewaySceneDetailViewModel
      // takes the sibling loadSceneDetailFromNetUseCase; both share SceneRepository.
      return new LoadSceneDetailFromNetOnlyUseCase(singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadSceneDetailFromNetUseCase loadSceneDetailFromNetUseCase() {
      return new LoadSceneDetailFromNetUseCase(singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadSceneTabIconMore loadSceneTabIconMore() {
      return new LoadSceneTabIconMore(singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadSecuritySwitchUseCase loadSecuritySwitchUseCase() {
      // Read and refresh of the security switch (see refreshSecuritySwitchUseCase) both use
      // ActionRepository, and both detail ViewModels receive the pair.
      return new LoadSecuritySwitchUseCase(singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadSceneTabUseCase loadSceneTabUseCase() {
      return new LoadSceneTabUseCase(singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadSmsPushUseCase loadSmsPushUseCase() {
      return new LoadSmsPushUseCase(singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadSmsStatusUseCase loadSmsStatusUseCase() {
      return new LoadSmsStatusUseCase(singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadWeatherDetailUseCase loadWeatherDetailUseCase() {
      return new LoadWeatherDetailUseCase(singletonCImpl.conditionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadSupportAction loadSupportAction() {
      // Needs only the dispatcher, so creating it touches no repository provider.
      return new LoadSupportAction(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadWeatherListUseCase loadWeatherListUseCase() {
      return new LoadWeatherListUseCase(singletonCImpl.conditionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LocateCityByCityIdUseCase locateCityByCityIdUseCase() {
      // City lookup by id and by coordinate both go through ConditionRepository;
      // EffectivePeriodViewModel receives both.
      return new LocateCityByCityIdUseCase(singletonCImpl.conditionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private ModifyRoomsBatchSceneUseCase modifyRoomsBatchSceneUseCase() {
      // Batch room changes use SceneRepository, shared with the sort and delete use cases that
      // SceneSortViewModel also receives.
      return new ModifyRoomsBatchSceneUseCase(singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LocateCityByCoordinateUseCase locateCityByCoordinateUseCase() {
      return new LocateCityByCoordinateUseCase(singletonCImpl.conditionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private NameUpdateEventUserCase nameUpdateEventUserCase() {
      return new NameUpdateEventUserCase(singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private RefreshCollectListUseCase refreshCollectListUseCase() {
      return new RefreshCollectListUseCase(singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private RefreshNormalListByTypeUseCase refreshNormalListByTypeUseCase() {
      return new RefreshNormalListByTypeUseCase(singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private RemoveConditionUseCase removeConditionUseCase() {
      return new RemoveConditionUseCase(singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private RefreshSecuritySwitchUseCase refreshSecuritySwitchUseCase() {
      return new RefreshSecuritySwitchUseCase(singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private RefreshRecommendListUseCase refreshRecommendListUseCase() {
      return new RefreshRecommendListUseCase(singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private ReleaseDeviceMonitorUseCase releaseDeviceMonitorUseCase() {
      // Dispatcher-only like ExecuteManualUseCase and LoadExecuteResultUseCase, so no repository
      // is created when ExecuteResultViewModel is built.
      return new ReleaseDeviceMonitorUseCase(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private RemoveActionUseCase removeActionUseCase() {
      return new RemoveActionUseCase(singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private ResetEditStatusConditionsUseCase resetEditStatusConditionsUseCase() {
      return new ResetEditStatusConditionsUseCase(singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private RemoveStatusConditionUseCase removeStatusConditionUseCase() {
      return new RemoveStatusConditionUseCase(singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private SaveEditSceneUseCase saveEditSceneUseCase() {
      // Saving writes through SceneRepository, not EditSceneRepository, even though the scene
      // being saved is edited through EditSceneRepository by the other use cases.
      return new SaveEditSceneUseCase(singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private SceneLogDetailListUseCase sceneLogDetailListUseCase() {
      return new SceneLogDetailListUseCase(singletonCImpl.logRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private SaveRecommendUseCase saveRecommendUseCase() {
      // Saving a recommendation also goes through SceneRepository, while disliking one
      // (unifiedDislikeRecommendUseCase) goes through RecommendRepository.
      return new SaveRecommendUseCase(singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private SceneLogDetailUseCase sceneLogDetailUseCase() {
      return new SceneLogDetailUseCase(singletonCImpl.logRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private SceneLogsIncludeLocalListUseCase sceneLogsIncludeLocalListUseCase() {
      // The log use cases all take LogRepository, which is built on first use from ISceneService
      // and SceneDataBase.
      return new SceneLogsIncludeLocalListUseCase(singletonCImpl.logRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private UpdateSceneEffectScopeUseCase updateSceneEffectScopeUseCase() {
      return new UpdateSceneEffectScopeUseCase(singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private UpdateEditActionListUseCase updateEditActionListUseCase() {
      return new UpdateEditActionListUseCase(singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private SortSceneListUseCase sortSceneListUseCase() {
      return new SortSceneListUseCase(singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private UpdateEditStatusConditionUseCase updateEditStatusConditionUseCase() {
      return new UpdateEditStatusConditionUseCase(singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private UpdateSceneExtConditionUseCase updateSceneExtConditionUseCase() {
      return new UpdateSceneExtConditionUseCase(singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private WriteDashboardRecommendConfig writeDashboardRecommendConfig() {
      return new WriteDashboardRecommendConfig(singletonCImpl.preferenceStorageProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private WriteGuideShownConfig writeGuideShownConfig() {
      return new WriteGuideShownConfig(singletonCImpl.preferenceStorageProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private WriteSceneListIsEmpty writeSceneListIsEmpty() {
      // The only use case that writes the empty-list flag; AutomationListViewModel and
      // ManualListViewModel each receive one, both over the same SceneRepository.
      return new WriteSceneListIsEmpty(singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private UnlikeRecommendUseCase unlikeRecommendUseCase() {
      return new UnlikeRecommendUseCase(singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private UnifiedDislikeRecommendUseCase unifiedDislikeRecommendUseCase() {
      return new UnifiedDislikeRecommendUseCase(singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadNormalManualListUseCase loadNormalManualListUseCase() {
      return new LoadNormalManualListUseCase(singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private ValidateSceneUseCase validateSceneUseCase() {
      // Takes DeviceRepository and ExtRepository, whereas the singleton's
      // ValidateSceneWithoutGatewayUseCase takes DeviceRepository alone.
      return new ValidateSceneUseCase(singletonCImpl.deviceRepositoryProvider.get(), singletonCImpl.extRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private LoadStatusConditionDeviceListUseCase loadStatusConditionDeviceListUseCase() {
      return new LoadStatusConditionDeviceListUseCase(singletonCImpl.deviceRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    @SuppressWarnings("KotlinInternal")
    @Override
    public Map<String, javax.inject.Provider<ViewModel>> getHiltViewModelMap(
        ) {
      // Maps each fully qualified ViewModel class name to its provider;
      // builderWithExpectedSize(34) presizes for exactly the 34 entries. The raw (Provider) casts
      // are needed because Provider<SomeViewModel> cannot be assigned to Provider<ViewModel> under
      // Java generics. The map is rebuilt on every call but holds the same provider objects each
      // time, and build() throws IllegalArgumentException if two entries share a key.
      return ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(34).put("com.calverex.smart.scene.device.datapoint.ActionDatapointListViewModel", (Provider) actionDatapointListViewModelProvider).put("com.calverex.smart.scene.home.automation.AutomationListViewModel", (Provider) automationListViewModelProvider).put("com.calverex.smart.scene.condition.position.ChooseCityViewModel", (Provider) chooseCityViewModelProvider).put("com.calverex.smart.scene.action.linkage.ChooseLinkageViewModel", (Provider) chooseLinkageViewModelProvider).put("com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel", (Provider) conditionDatapointListViewModelProvider).put("com.calverex.smart.scene.construct.guide.ConstructGuideViewModel", (Provider) constructGuideViewModelProvider).put("com.calverex.smart.scene.action.delay.DelayViewModel", (Provider) delayViewModelProvider).put("com.calverex.smart.scene.device.choose.DeviceChooseViewModel", (Provider) deviceChooseViewModelProvider).put("com.calverex.smart.scene.home.device.DeviceScenesVieModel", (Provider) deviceScenesVieModelProvider).put("com.calverex.smart.scene.construct.extension.EffectivePeriodViewModel", (Provider) effectivePeriodViewModelProvider).put("com.calverex.smart.scene.record.exception.ExceptionDetailViewModel", (Provider) exceptionDetailViewModelProvider).put("com.calverex.smart.scene.home.execute.ExecuteResultViewModel", (Provider) executeResultViewModelProvider).put("com.calverex.smart.scene.condition.geofencing.GeofencingModeViewModel", (Provider) geofencingModeViewModelProvider).put("com.calverex.smart.scene.construct.extension.IconStyleViewModel", (Provider) iconStyleViewModelProvider).put("com.calverex.smart.scene.home.invalid.InvalidSceneViewModel", (Provider) invalidSceneViewModelProvider).put("com.calverex.smart.scene.action.linkage.LinkageTypeViewModel", (Provider) linkageTypeViewModelProvider).put("com.calverex.smart.scene.condition.member.LockMemberViewModel", (Provider) lockMemberViewModelProvider).put("com.calverex.smart.scene.home.manual.ManualListViewModel", (Provider) manualListViewModelProvider).put("com.calverex.smart.scene.action.push.MessagePushViewModel", (Provider) messagePushViewModelProvider).put("com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel", (Provider) normalSceneDetailViewModelProvider).put("com.calverex.smart.scene.home.offline.OfflineDeviceListModel", (Provider) offlineDeviceListModelProvider).put("com.calverex.smart.scene.recommend.detail.RecommendDetailViewModel", (Provider) recommendDetailViewModelProvider).put("com.calverex.smart.scene.recommend.list.RecommendListViewModel", (Provider) recommendListViewModelProvider).put("com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel", (Provider) sceneDashboardDPCViewModelProvider).put("com.calverex.smart.scene.home.dashboard.SceneDashboardViewModel", (Provider) sceneDashboardViewModelProvider).put("com.calverex.smart.scene.home.dashboard.SceneDashboardWholeHouseViewModel", (Provider) sceneDashboardWholeHouseViewModelProvider).put("com.calverex.smart.scene.construct.extension.SceneExtensionInfoViewModel", (Provider) sceneExtensionInfoViewModelProvider).put("com.calverex.smart.scene.home.tab.SceneHomeViewModel", (Provider) sceneHomeViewModelProvider).put("com.calverex.smart.scene.record.list.SceneLogsViewModel", (Provider) sceneLogsViewModelProvider).put("com.calverex.smart.scene.home.sort.SceneSortViewModel", (Provider) sceneSortViewModelProvider).put("com.calverex.smart.scene.condition.timer.TimerViewModel", (Provider) timerViewModelProvider).put("com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel", (Provider) weatherDetailViewModelProvider).put("com.calverex.smart.scene.condition.weather.WeatherListViewModel", (Provider) weatherListViewModelProvider).put("com.calverex.smart.scene.construct.detail.WithoutGatewaySceneDetailViewModel", (Provider) withoutGatewaySceneDetailViewModelProvider).build();
    }

    /**
     * One class standing in for 34 provider types: the id chooses which ViewModel get() builds.
     * The three stored components give each case access to singleton getters, retained-scope
     * creators and this component's private use-case methods.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed at construction and never changed. Valid values are 0 to 33, as assigned in
       * initialize.
       */
      private final int id;

      private SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Not memoized: every get() reruns the case and returns a new ViewModel with new use
        // cases. For example, two calls on the provider with id 6 give two distinct DelayViewModel
        // objects, each with its own LoadEditSceneUseCase and UpdateEditActionUseCase, but all
        // four use cases hold the single EditSceneRepository.
        switch (id) {
          case 0: // com.calverex.smart.scene.device.datapoint.ActionDatapointListViewModel 
          // Mixes two sources: the data-point and edit-scene use cases come from this component,
          // while UpdateEditActionUseCase comes from a SingletonCImpl getter. Both kinds receive
          // the same EditSceneRepository singleton.
          return (T) new ActionDatapointListViewModel(viewModelCImpl.loadLightActionDeviceDpListUseCase(), viewModelCImpl.loadLightActionGroupDpListUseCase(), singletonCImpl.getUpdateEditActionUseCase(), viewModelCImpl.loadEditSceneUseCase());

          case 1: // com.calverex.smart.scene.home.automation.AutomationListViewModel 
          // Receives its own SceneOperateViewModelDelegate from the retained component. The
          // delegate is built anew per call, so an AutomationListViewModel and a
          // ManualListViewModel under the same activity never share one delegate instance.
          return (T) new AutomationListViewModel(viewModelCImpl.loadNormalAutomationListUseCase(), viewModelCImpl.loadNormalAutomationSelectListUseCase(), viewModelCImpl.loadNormalAutomationListUseCaseFromRemote(), viewModelCImpl.loadInvalidAutomationListUseCase(), viewModelCImpl.loadRecommendListUseCase(), viewModelCImpl.loadCollectListUseCase(), activityRetainedCImpl.createSceneOperateViewModelDelegate(), viewModelCImpl.writeSceneListIsEmpty());

          case 2: // com.calverex.smart.scene.condition.position.ChooseCityViewModel 
          // The Context is obtained from ApplicationContextModule by a static factory call each
          // time, not through a memoized provider field.
          return (T) new ChooseCityViewModel(viewModelCImpl.locateCityByCoordinateUseCase(), viewModelCImpl.loadCityListUseCase(), viewModelCImpl.familySettingUseCase(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 3: // com.calverex.smart.scene.action.linkage.ChooseLinkageViewModel 
          // Takes four list loaders, local and remote for both manual and automation scenes, all
          // bound to the same SceneRepository singleton, plus two edit-scene use cases.
          return (T) new ChooseLinkageViewModel(viewModelCImpl.loadNormalManualListUseCase(), viewModelCImpl.loadNormalAutomationListUseCase(), viewModelCImpl.loadNormalManualListUseCaseFromRemote(), viewModelCImpl.loadNormalAutomationListUseCaseFromRemote(), viewModelCImpl.updateEditActionListUseCase(), viewModelCImpl.loadEditSceneUseCase());

          case 4: // com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel 
          // The status-condition updater comes from this component and the plain condition updater
          // from a SingletonCImpl getter; both act on EditSceneRepository.
          return (T) new ConditionDatapointListViewModel(viewModelCImpl.loadConditionDeviceDpListByGenreUseCase(), viewModelCImpl.loadEditSceneUseCase(), viewModelCImpl.loadEditStatusConditionsUseCase(), singletonCImpl.getUpdateEditConditionUseCase(), viewModelCImpl.updateEditStatusConditionUseCase());

          case 5: // com.calverex.smart.scene.construct.guide.ConstructGuideViewModel 
          // Nine arguments, all of distinct types, so passing them in the wrong order would fail
          // to compile. ClearEditSceneUseCase and UpdateEditConditionUseCase come from the
          // singleton's getters; the rest are built here.
          return (T) new ConstructGuideViewModel(viewModelCImpl.loadRecommendListUseCase(), viewModelCImpl.loadConditionItemUseCase(), viewModelCImpl.loadConditionAllUseCase(), viewModelCImpl.refreshSecuritySwitchUseCase(), viewModelCImpl.loadSceneCreateLimitUseCase(), viewModelCImpl.loadEditSceneUseCase(), singletonCImpl.getUpdateEditConditionUseCase(), singletonCImpl.getClearEditSceneUseCase(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 6: // com.calverex.smart.scene.action.delay.DelayViewModel 
          // The smallest edit ViewModel: one loader from this component and one action updater
          // from the singleton, sharing EditSceneRepository.
          return (T) new DelayViewModel(viewModelCImpl.loadEditSceneUseCase(), singletonCImpl.getUpdateEditActionUseCase());

          case 7: // com.calverex.smart.scene.device.choose.DeviceChooseViewModel 
          // The ISceneService passed last is the memoized instance from sceneServiceProvider, the
          // same object the repositories were built with, so the ViewModel and the repositories
          // use one service object.
          return (T) new DeviceChooseViewModel(viewModelCImpl.loadConditionDeviceListUseCase(), viewModelCImpl.loadStatusConditionDeviceListUseCase(), viewModelCImpl.loadLockDeviceListUseCase(), viewModelCImpl.loadFaceDeviceListUseCase(), viewModelCImpl.loadActionDeviceListUseCase(), viewModelCImpl.loadEditSceneUseCase(), viewModelCImpl.loadDevOptionalListUnderGroupUseCase(), (ISceneService) singletonCImpl.sceneServiceProvider.get());

          case 8: // com.calverex.smart.scene.home.device.DeviceScenesVieModel 
          // Two refresh use cases reach it by different routes, one built here and one from the
          // singleton getter, yet both wrap the same SceneRepository.
          return (T) new DeviceScenesVieModel(viewModelCImpl.loadSceneAllListUseCase(), viewModelCImpl.refreshNormalListByTypeUseCase(), singletonCImpl.getRefreshNormalListUC(), activityRetainedCImpl.createSceneOperateViewModelDelegate());

          case 9: // com.calverex.smart.scene.construct.extension.EffectivePeriodViewModel 
          // Needs three use cases, two for locating a city and the family-settings one, with no
          // edit-scene dependencies.
          return (T) new EffectivePeriodViewModel(viewModelCImpl.locateCityByCoordinateUseCase(), viewModelCImpl.locateCityByCityIdUseCase(), viewModelCImpl.familySettingUseCase());

          case 10: // com.calverex.smart.scene.record.exception.ExceptionDetailViewModel 
          // Built from a single LogRepository-backed use case.
          return (T) new ExceptionDetailViewModel(viewModelCImpl.sceneLogDetailUseCase());

          case 11: // com.calverex.smart.scene.home.execute.ExecuteResultViewModel 
          // LoadSimpleSceneUseCase comes from the retained component's creator, the other three
          // from this component; two of them take no repository.
          return (T) new ExecuteResultViewModel(viewModelCImpl.loadExecuteResultUseCase(), activityRetainedCImpl.createLoadSimpleSceneUseCase(), viewModelCImpl.loadSceneDetailFromNetOnlyUseCase(), viewModelCImpl.releaseDeviceMonitorUseCase());

          case 12: // com.calverex.smart.scene.condition.geofencing.GeofencingModeViewModel 
          // Condition updater from the singleton, edit loader from this component, both over
          // EditSceneRepository.
          return (T) new GeofencingModeViewModel(singletonCImpl.getUpdateEditConditionUseCase(), viewModelCImpl.loadEditSceneUseCase());

          case 13: // com.calverex.smart.scene.construct.extension.IconStyleViewModel 
          // Both dependencies share ExtRepository, so generated and loaded icon styles pass
          // through one repository instance.
          return (T) new IconStyleViewModel(viewModelCImpl.loadIconStyleUseCase(), viewModelCImpl.generateIconStyleUseCase());

          case 14: // com.calverex.smart.scene.home.invalid.InvalidSceneViewModel 
          // Loads invalid automations and manual scenes and can batch-delete them, all through
          // SceneRepository.
          return (T) new InvalidSceneViewModel(viewModelCImpl.loadInvalidAutomationListUseCase(), viewModelCImpl.loadInvalidManualListUseCase(), viewModelCImpl.deleteBatchSceneUseCase());

          case 15: // com.calverex.smart.scene.action.linkage.LinkageTypeViewModel 
          // The linked-light loader uses ActionRepository while the edit loader uses
          // EditSceneRepository.
          return (T) new LinkageTypeViewModel(viewModelCImpl.loadEditSceneUseCase(), viewModelCImpl.loadLinkLightSceneUseCase());

          case 16: // com.calverex.smart.scene.condition.member.LockMemberViewModel 
          // Member list from ConditionRepository, edit loader and condition updater over
          // EditSceneRepository.
          return (T) new LockMemberViewModel(viewModelCImpl.loadLockDeviceMemberListUseCase(), viewModelCImpl.loadEditSceneUseCase(), singletonCImpl.getUpdateEditConditionUseCase());

          case 17: // com.calverex.smart.scene.home.manual.ManualListViewModel 
          // Same dependency set as AutomationListViewModel but with manual-scene loaders and a
          // different argument order, so the two cases cannot be copied over each other without
          // reordering.
          return (T) new ManualListViewModel(viewModelCImpl.loadNormalManualListUseCase(), viewModelCImpl.loadNormalManualSelectListUseCase(), viewModelCImpl.loadNormalManualListUseCaseFromRemote(), viewModelCImpl.loadInvalidManualListUseCase(), activityRetainedCImpl.createSceneOperateViewModelDelegate(), viewModelCImpl.loadRecommendListUseCase(), viewModelCImpl.loadCollectListUseCase(), viewModelCImpl.writeSceneListIsEmpty());

          case 18: // com.calverex.smart.scene.action.push.MessagePushViewModel 
          // Seven dependencies: mobile and SMS push loaders plus their status loaders, all over
          // ActionRepository, together with the edit loader and action updater over
          // EditSceneRepository.
          return (T) new MessagePushViewModel(viewModelCImpl.loadPushListUseCase(), singletonCImpl.getUpdateEditActionUseCase(), viewModelCImpl.loadMobilePushUseCase(), viewModelCImpl.loadSmsPushUseCase(), viewModelCImpl.loadEditSceneUseCase(), viewModelCImpl.loadMobileStatusUseCase(), viewModelCImpl.loadSmsStatusUseCase());

          case 19: // com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel 
          // Building it constructs 28 use-case objects, all new on each call. Only
          // LoadSimpleSceneUseCase and SwitchAutomationUseCase come from the retained component;
          // four come from singleton getters. WithoutGatewaySceneDetailViewModel (case 33) takes
          // the same first 24 and then 8 more, 32 in total.
          return (T) new NormalSceneDetailViewModel(viewModelCImpl.loadEditSceneUseCase(), viewModelCImpl.loadEditStatusConditionsUseCase(), singletonCImpl.getUpdateEditSceneUseCase(), singletonCImpl.getClearEditSceneUseCase(), viewModelCImpl.resetEditStatusConditionsUseCase(), singletonCImpl.getLoadSceneDetailUseCase(), viewModelCImpl.nameUpdateEventUserCase(), viewModelCImpl.loadConditionAllUseCase(), viewModelCImpl.saveEditSceneUseCase(), viewModelCImpl.deleteSceneUseCase(), activityRetainedCImpl.createLoadSimpleSceneUseCase(), singletonCImpl.getUpdateEditConditionUseCase(), viewModelCImpl.loadConditionItemUseCase(), viewModelCImpl.updateSceneExtConditionUseCase(), viewModelCImpl.updateSceneEffectScopeUseCase(), viewModelCImpl.generateIconStyleUseCase(), activityRetainedCImpl.createSwitchAutomationUseCase(), viewModelCImpl.removeStatusConditionUseCase(), viewModelCImpl.removeConditionUseCase(), viewModelCImpl.removeActionUseCase(), viewModelCImpl.sortActionsUseCase(), viewModelCImpl.loadSceneChangeUseCase(), viewModelCImpl.loadIconStyleUseCase(), viewModelCImpl.validateSceneUseCase(), viewModelCImpl.loadSupportAction(), viewModelCImpl.getEditSceneUseCase(), viewModelCImpl.refreshSecuritySwitchUseCase(), viewModelCImpl.loadSecuritySwitchUseCase());

          case 20: // com.calverex.smart.scene.home.offline.OfflineDeviceListModel 
          // Backed by one use case that needs both SceneRepository and ExtRepository.
          return (T) new OfflineDeviceListModel(viewModelCImpl.loadOfflineDeviceUserCase());

          case 21: // com.calverex.smart.scene.recommend.detail.RecommendDetailViewModel 
          // Sixteen dependencies spanning recommendation, push, product-link and scene-editing use
          // cases. Saving goes through SceneRepository, disliking and detail loading through
          // RecommendRepository, and the edit-scene ones through EditSceneRepository.
          return (T) new RecommendDetailViewModel(viewModelCImpl.saveRecommendUseCase(), viewModelCImpl.unifiedDislikeRecommendUseCase(), viewModelCImpl.loadDeviceRecommendDetailUseCase(), viewModelCImpl.loadPushListUseCase(), singletonCImpl.getUnifiedRefreshRecommendAllUC(), viewModelCImpl.loadOemProductUrlUseCase(), viewModelCImpl.loadProductUrlUseCase(), viewModelCImpl.loadMobileStatusUseCase(), viewModelCImpl.loadSmsStatusUseCase(), singletonCImpl.getUpdateEditSceneUseCase(), viewModelCImpl.loadEditSceneUseCase(), viewModelCImpl.loadConditionAllUseCase(), singletonCImpl.getClearEditSceneUseCase(), singletonCImpl.getUpdateEditActionUseCase(), viewModelCImpl.removeActionUseCase(), viewModelCImpl.getEditSceneUseCase());

          case 22: // com.calverex.smart.scene.recommend.list.RecommendListViewModel 
          // The unified refresh comes from a singleton getter, while the two list loaders are
          // built here; all three share RecommendRepository.
          return (T) new RecommendListViewModel(viewModelCImpl.loadRecommendListUseCase(), viewModelCImpl.loadCollectListUseCase(), singletonCImpl.getUnifiedRefreshRecommendAllUC());

          case 23: // com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel 
          // Eleven arguments, the last being the IO dispatcher itself, fetched straight from
          // AppModule rather than wrapped in a use case.
          return (T) new SceneDashboardDPCViewModel(viewModelCImpl.loadDashboardNormalManualListUseCase(), viewModelCImpl.refreshNormalListByTypeUseCase(), viewModelCImpl.loadDashboardRecommendUseCase(), viewModelCImpl.unlikeRecommendUseCase(), viewModelCImpl.unifiedDislikeRecommendUseCase(), viewModelCImpl.loadDashboardRecommendConfig(), viewModelCImpl.refreshRecommendListUseCase(), singletonCImpl.getUnifiedRefreshRecommendAllUC(), activityRetainedCImpl.createSceneOperateViewModelDelegate(), viewModelCImpl.writeDashboardRecommendConfig(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));

          case 24: // com.calverex.smart.scene.home.dashboard.SceneDashboardViewModel 
          // Unlike the DPC variant above, it uses the plain and remote manual-list loaders rather
          // than the dashboard manual-list and refresh-by-type use cases, and takes no dispatcher.
          return (T) new SceneDashboardViewModel(viewModelCImpl.loadNormalManualListUseCase(), viewModelCImpl.loadNormalManualListUseCaseFromRemote(), viewModelCImpl.loadDashboardRecommendUseCase(), viewModelCImpl.unlikeRecommendUseCase(), viewModelCImpl.loadDashboardRecommendConfig(), viewModelCImpl.refreshRecommendListUseCase(), activityRetainedCImpl.createSceneOperateViewModelDelegate(), viewModelCImpl.writeDashboardRecommendConfig());

          case 25: // com.calverex.smart.scene.home.dashboard.SceneDashboardWholeHouseViewModel 
          // Needs only the singleton refresh use case and its own delegate.
          return (T) new SceneDashboardWholeHouseViewModel(singletonCImpl.getRefreshNormalListUC(), activityRetainedCImpl.createSceneOperateViewModelDelegate());

          case 26: // com.calverex.smart.scene.construct.extension.SceneExtensionInfoViewModel 
          // Reads and updates the extended condition through EditSceneRepository, and icon styles
          // through ExtRepository.
          return (T) new SceneExtensionInfoViewModel(viewModelCImpl.loadEditSceneUseCase(), viewModelCImpl.updateSceneExtConditionUseCase(), viewModelCImpl.generateIconStyleUseCase(), viewModelCImpl.loadIconStyleUseCase());

          case 27: // com.calverex.smart.scene.home.tab.SceneHomeViewModel 
          // Built in two steps: SceneHomeViewModel_Factory.newInstance runs the constructor with
          // twelve arguments, then injectSceneHomeViewModel sets the guide-banner use case on that
          // same object. Skipping the second step would leave that dependency unset.
          return (T) viewModelCImpl.injectSceneHomeViewModel(SceneHomeViewModel_Factory.newInstance(singletonCImpl.getRefreshNormalListUC(), singletonCImpl.getUnifiedRefreshRecommendAllUC(), viewModelCImpl.refreshCollectListUseCase(), singletonCImpl.getSwitchDbAutomationUC(), viewModelCImpl.deleteDbSceneUseCase(), singletonCImpl.getLoadSceneDetailUseCase(), viewModelCImpl.loadSceneTabUseCase(), viewModelCImpl.loadGuideShownConfig(), viewModelCImpl.writeGuideShownConfig(), viewModelCImpl.loadIsSceneListEmpty(), viewModelCImpl.loadSceneTabIconMore(), (ISceneService) singletonCImpl.sceneServiceProvider.get()));

          case 28: // com.calverex.smart.scene.record.list.SceneLogsViewModel 
          // Two log use cases built here and a singleton scene-detail loader.
          return (T) new SceneLogsViewModel(viewModelCImpl.sceneLogsIncludeLocalListUseCase(), singletonCImpl.getLoadSceneDetailUseCase(), viewModelCImpl.sceneLogDetailListUseCase());

          case 29: // com.calverex.smart.scene.home.sort.SceneSortViewModel 
          // Nine dependencies covering four list loaders, sorting, validation, single and batch
          // deletion and room changes, almost all over SceneRepository; validation uses
          // DeviceRepository and ExtRepository.
          return (T) new SceneSortViewModel(viewModelCImpl.loadNormalManualListUseCase(), viewModelCImpl.loadNormalAutomationListUseCase(), viewModelCImpl.loadNormalManualListUseCaseFromRemote(), viewModelCImpl.loadNormalAutomationListUseCaseFromRemote(), viewModelCImpl.sortSceneListUseCase(), viewModelCImpl.validateSceneUseCase(), viewModelCImpl.deleteSceneUseCase(), viewModelCImpl.deleteBatchSceneUseCase(), viewModelCImpl.modifyRoomsBatchSceneUseCase());

          case 30: // com.calverex.smart.scene.condition.timer.TimerViewModel 
          // Like ChooseCityViewModel, receives the Context from ApplicationContextModule on each
          // build.
          return (T) new TimerViewModel(viewModelCImpl.loadEditSceneUseCase(), singletonCImpl.getUpdateEditConditionUseCase(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 31: // com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel 
          // Eight dependencies, mixing location and weather-detail loaders from
          // ConditionRepository with edit-scene loaders and updaters and the family-settings use
          // case.
          return (T) new WeatherDetailViewModel(viewModelCImpl.locateCityByCoordinateUseCase(), viewModelCImpl.loadWeatherDetailUseCase(), viewModelCImpl.loadEditWeatherDetailUseCase(), singletonCImpl.getUpdateEditConditionUseCase(), viewModelCImpl.updateEditStatusConditionUseCase(), viewModelCImpl.loadEditSceneUseCase(), viewModelCImpl.loadEditStatusConditionsUseCase(), viewModelCImpl.familySettingUseCase());

          case 32: // com.calverex.smart.scene.condition.weather.WeatherListViewModel 
          // Weather list from ConditionRepository and the edit loader from EditSceneRepository.
          return (T) new WeatherListViewModel(viewModelCImpl.loadWeatherListUseCase(), viewModelCImpl.loadEditSceneUseCase());

          case 33: // com.calverex.smart.scene.construct.detail.WithoutGatewaySceneDetailViewModel 
          // Thirty-two arguments: the 24 it shares with NormalSceneDetailViewModel, then the
          // group-builder use case, the singleton's gateway-less validator, the supported-action
          // loader, the net detail loader, the local delete, the edit-scene getter and the two
          // security-switch use cases.
          return (T) new WithoutGatewaySceneDetailViewModel(viewModelCImpl.loadEditSceneUseCase(), viewModelCImpl.loadEditStatusConditionsUseCase(), singletonCImpl.getUpdateEditSceneUseCase(), singletonCImpl.getClearEditSceneUseCase(), viewModelCImpl.resetEditStatusConditionsUseCase(), singletonCImpl.getLoadSceneDetailUseCase(), viewModelCImpl.nameUpdateEventUserCase(), viewModelCImpl.loadConditionAllUseCase(), viewModelCImpl.saveEditSceneUseCase(), viewModelCImpl.deleteSceneUseCase(), activityRetainedCImpl.createLoadSimpleSceneUseCase(), singletonCImpl.getUpdateEditConditionUseCase(), viewModelCImpl.loadConditionItemUseCase(), viewModelCImpl.updateSceneExtConditionUseCase(), viewModelCImpl.updateSceneEffectScopeUseCase(), viewModelCImpl.generateIconStyleUseCase(), activityRetainedCImpl.createSwitchAutomationUseCase(), viewModelCImpl.removeStatusConditionUseCase(), viewModelCImpl.removeConditionUseCase(), viewModelCImpl.removeActionUseCase(), viewModelCImpl.sortActionsUseCase(), viewModelCImpl.loadSceneChangeUseCase(), viewModelCImpl.loadIconStyleUseCase(), viewModelCImpl.validateSceneUseCase(), viewModelCImpl.initDevGroupBuilderUseCase(), singletonCImpl.getValidateSceneWithoutGatewayUseCase(), viewModelCImpl.loadSupportAction(), viewModelCImpl.loadSceneDetailFromNetUseCase(), viewModelCImpl.deleteDbSceneUseCase(), viewModelCImpl.getEditSceneUseCase(), viewModelCImpl.refreshSecuritySwitchUseCase(), viewModelCImpl.loadSecuritySwitchUseCase());

          // Unreachable for ids 0 to 33. Any other id throws AssertionError carrying that id, so a
          // mismatch between initialize and these cases shows up on the first get().
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Retained-activity component. It owns the SceneOperateViewModelDelegateModule from its builder,
  // a memoized ActivityRetainedLifecycle, and creators for the few use cases ViewModels take from
  // this scope. It hands out ActivityCBuilder instances for each activity.
  private static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    /**
     * The module instance created in ActivityRetainedCBuilder.build(); every delegate made by this
     * component is produced through this one module object.
     */
    private final SceneOperateViewModelDelegateModule sceneOperateViewModelDelegateModule;

    /**
     * Self-reference passed to activity builders and to SwitchingProvider so children point back
     * to this exact retained component.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SceneOperateViewModelDelegateModule sceneOperateViewModelDelegateModuleParam) {
      this.singletonCImpl = singletonCImpl;
      this.sceneOperateViewModelDelegateModule = sceneOperateViewModelDelegateModuleParam;
      initialize(sceneOperateViewModelDelegateModuleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(
        final SceneOperateViewModelDelegateModule sceneOperateViewModelDelegateModuleParam) {
      // DoubleCheck memoizes, so getActivityRetainedLifecycle returns one lifecycle object for the
      // whole life of this retained component, however often it is asked. Id 0 is the wrapped
      // provider's only case.
      this.activityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Returns a new builder per activity, all pointing at this retained component, so activities
      // built from it share its lifecycle object.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call creates the lifecycle and later calls return the cached one.
      return activityRetainedLifecycleProvider.get();
    }

    private SceneOperateViewModelDelegate createSceneOperateViewModelDelegate() {
      // Builds a delegate through the module's provider method from four fresh use cases and the
      // application CoroutineScope. Only the scope comes from a memoized provider
      // (applicationScopeProvider), so every delegate receives the same scope object while its use
      // cases are its own.
      return SceneOperateViewModelDelegateModule_ProvideSceneOperateViewModelDelegateFactory.provideSceneOperateViewModelDelegate(sceneOperateViewModelDelegateModule, singletonCImpl.getLoadSceneDetailUseCase(), createExecuteManualUseCase(), createLoadSimpleSceneUseCase(), createSwitchAutomationUseCase(), singletonCImpl.getApplicationScope());
    }

    private LoadSimpleSceneUseCase createLoadSimpleSceneUseCase() {
      // New on each call. Both detail ViewModels and ExecuteResultViewModel obtain this use case
      // here rather than from ViewModelCImpl.
      return new LoadSimpleSceneUseCase(singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private SwitchAutomationUseCase createSwitchAutomationUseCase() {
      // Also used inside createSceneOperateViewModelDelegate, so a detail ViewModel and a delegate
      // each get a separate SwitchAutomationUseCase over the same SceneRepository.
      return new SwitchAutomationUseCase(singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    private ExecuteManualUseCase createExecuteManualUseCase() {
      // Dispatcher-only; reached only through createSceneOperateViewModelDelegate in this file.
      return new ExecuteManualUseCase(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Keeps only the id: the constructor accepts both components but stores neither, because its
     * one case builds the lifecycle with no graph input.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final int id;

      private SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Creates the lifecycle with no arguments; DoubleCheck around this provider makes that
          // happen once per retained component.
          return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

          // Any id other than 0 throws AssertionError with that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Stores neither the singleton nor the Service, so this component holds no state and adds no
  // bindings.
  private static final class ServiceCImpl extends App_HiltComponents.ServiceC {
    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
    }
  }

  // Root component. It keeps the seven module instances, memoizes 20 app-wide bindings behind
  // DoubleCheck, and implements the entry-point getters declared by App_HiltComponents.SingletonC.
  // Repository, service and scope getters return memoized instances, while use-case getters build
  // a new use case on every call around those shared objects.
  private static final class SingletonCImpl extends App_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final AppModule appModule;

    private final RepositoryProvider repositoryProvider;

    private final RepositoryModule repositoryModule;

    private final DispatcherProvider dispatcherProvider;

    /**
     * Holds the offline-reminder UsecaseProvider module. Do not confuse it with
     * offlineReminderUsecaseProvider below, which is the memoized Provider of the use case this
     * module creates.
     */
    private final com.calverex.smart.device.offlinereminder.usecase.provider.UsecaseProvider offlineReminderUsecaseProviderParam;

    private final UsecaseProvider usecaseProvider;

    /**
     * Self-reference passed to each SwitchingProvider so its cases can read module fields and
     * other memoized providers.
     */
    private final SingletonCImpl singletonCImpl = this;

    private Provider<INetSettingUsecase> netSettingUsecaseProvider;

    /**
     * Memoized dispatcher from DispatcherProvider, returned by ioDispatcherPoint. The use cases in
     * this file do not read it; they call AppModule's dispatcher factory directly.
     */
    private Provider<CoroutineDispatcher> ioDispatcherProvider;

    private Provider<IOfflineReminderRepository> offlineReminderRepositoryProvider;

    private Provider<IDevOfflineReminderUsecase> offlineReminderUsecaseProvider;

    private Provider<PreferenceStorage> preferenceStorageProvider;

    private Provider<EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>> editScenePedestalRepositoryProvider;

    /**
     * One service instance reused by eight of the repository cases and passed straight to
     * DeviceChooseViewModel and SceneHomeViewModel.
     */
    private Provider<ISceneService> sceneServiceProvider;

    /**
     * Built once from the application Context; ScenePedestalRepository, SceneRepository,
     * ConditionRepository, FamilySettingRepository and LogRepository all receive this same
     * instance.
     */
    private Provider<SceneDataBase> sceneDataBaseProvider;

    private Provider<ScenePedestalRepository<NormalScene>> scenePedestalRepositoryProvider;

    private Provider<CoroutineScope> applicationScopeProvider;

    /**
     * Shared object for scene editing: the load, update, remove, sort, reset and clear use cases
     * all receive this one instance, while SaveEditSceneUseCase takes SceneRepository instead.
     */
    private Provider<EditSceneRepository> editSceneRepositoryProvider;

    private Provider<DeviceDataSource> deviceDataSourceProvider;

    private Provider<DeviceRepository> deviceRepositoryProvider;

    /**
     * The repository behind most scene-list, delete, switch and detail use cases; building it the
     * first time also triggers ScenePedestalRepository, ISceneService and SceneDataBase.
     */
    private Provider<SceneRepository> sceneRepositoryProvider;

    private Provider<RecommendRepository> recommendRepositoryProvider;

    private Provider<ConditionRepository> conditionRepositoryProvider;

    private Provider<FamilySettingRepository> familySettingRepositoryProvider;

    private Provider<ActionRepository> actionRepositoryProvider;

    private Provider<ExtRepository> extRepositoryProvider;

    private Provider<LogRepository> logRepositoryProvider;

    private SingletonCImpl(AppModule appModuleParam,
        ApplicationContextModule applicationContextModuleParam,
        DispatcherProvider dispatcherProviderParam, RepositoryModule repositoryModuleParam,
        RepositoryProvider repositoryProviderParam,
        UsecaseProvider usecaseProviderParam,
        com.calverex.smart.device.offlinereminder.usecase.provider.UsecaseProvider usecaseProviderParam2) {
      // Stores the modules first, because initialize and every later SwitchingProvider case read
      // them through singletonCImpl.
      this.applicationContextModule = applicationContextModuleParam;
      this.appModule = appModuleParam;
      this.repositoryProvider = repositoryProviderParam;
      this.repositoryModule = repositoryModuleParam;
      this.dispatcherProvider = dispatcherProviderParam;
      // The seventh constructor argument, the offline-reminder UsecaseProvider, lands here,
      // separate from usecaseProvider, which receives the sixth.
      this.offlineReminderUsecaseProviderParam = usecaseProviderParam2;
      this.usecaseProvider = usecaseProviderParam;
      // Creates the providers only. No binding is instantiated here, since each
      // DoubleCheck-wrapped SwitchingProvider defers its work to the first get().
      initialize(appModuleParam, applicationContextModuleParam, dispatcherProviderParam, repositoryModuleParam, repositoryProviderParam, usecaseProviderParam, usecaseProviderParam2);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AppModule appModuleParam,
        final ApplicationContextModule applicationContextModuleParam,
        final DispatcherProvider dispatcherProviderParam, final RepositoryModule repositoryModuleParam,
        final RepositoryProvider repositoryProviderParam,
        final UsecaseProvider usecaseProviderParam,
        final com.calverex.smart.device.offlinereminder.usecase.provider.UsecaseProvider usecaseProviderParam2) {
      // Assignment order differs from id order (3 before 2, 8 and 9 before 7, 12 before 11),
      // placing each dependency's provider ahead of its dependant. Because nothing runs until
      // get(), correctness only needs every field assigned before the first get(), which holds
      // since the constructor calls initialize before returning. DoubleCheck makes the first get()
      // build the object and every later call, from any thread, return that same instance.
      this.netSettingUsecaseProvider = DoubleCheck.provider(new SwitchingProvider<INetSettingUsecase>(singletonCImpl, 0));
      this.ioDispatcherProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineDispatcher>(singletonCImpl, 1));
      // The use case at id 2 reads this provider inside its case, so it is set up first. Creating
      // the use case then also creates the repository if it does not exist yet.
      this.offlineReminderRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<IOfflineReminderRepository>(singletonCImpl, 3));
      this.offlineReminderUsecaseProvider = DoubleCheck.provider(new SwitchingProvider<IDevOfflineReminderUsecase>(singletonCImpl, 2));
      this.applicationScopeProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineScope>(singletonCImpl, 4));
      this.preferenceStorageProvider = DoubleCheck.provider(new SwitchingProvider<PreferenceStorage>(singletonCImpl, 5));
      this.editScenePedestalRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>>(singletonCImpl, 6));
      this.sceneServiceProvider = DoubleCheck.provider(new SwitchingProvider<ISceneService>(singletonCImpl, 8));
      this.sceneDataBaseProvider = DoubleCheck.provider(new SwitchingProvider<SceneDataBase>(singletonCImpl, 9));
      // Id 7 reads providers 8 and 9 in its case, so a first call here also creates the
      // ISceneService and SceneDataBase singletons if they are missing.
      this.scenePedestalRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ScenePedestalRepository<NormalScene>>(singletonCImpl, 7));
      this.editSceneRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<EditSceneRepository>(singletonCImpl, 10));
      this.deviceDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<DeviceDataSource>(singletonCImpl, 12));
      // Id 11 reads provider 12, which is why deviceDataSourceProvider is assigned on the line
      // above.
      this.deviceRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DeviceRepository>(singletonCImpl, 11));
      // A first get() here goes: DoubleCheck calls SwitchingProvider 13, which asks providers 8
      // and 9 for the service and database, fetches the Context, and asks provider 7, which asks 8
      // and 9 again and receives the already cached instances. The result is cached, so every
      // later use case shares it.
      this.sceneRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SceneRepository>(singletonCImpl, 13));
      this.recommendRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RecommendRepository>(singletonCImpl, 14));
      this.conditionRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ConditionRepository>(singletonCImpl, 15));
      this.familySettingRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<FamilySettingRepository>(singletonCImpl, 16));
      this.actionRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ActionRepository>(singletonCImpl, 17));
      this.extRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ExtRepository>(singletonCImpl, 18));
      this.logRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LogRepository>(singletonCImpl, 19));
    }

    /**
     * Empty body: injecting the App assigns nothing.
     */
    @Override
    public void injectApp(App app) {
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Returns an empty set each time, so this graph contributes no value for that Hilt flag.
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call gives a new builder, and each resulting retained component gets its own delegate
      // module and lifecycle.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Services get builders parented directly on this root, with no activity or retained
      // component in between.
      return new ServiceCBuilder(singletonCImpl);
    }

    @Override
    public CoroutineDispatcher ioDispatcherPoint() {
      // Returns the memoized DispatcherProvider dispatcher, the same object on every call.
      return ioDispatcherProvider.get();
    }

    @Override
    public CoroutineScope getApplicationScope() {
      // Same CoroutineScope instance that createSceneOperateViewModelDelegate passes to every
      // delegate, since both read applicationScopeProvider.
      return applicationScopeProvider.get();
    }

    @Override
    public INetSettingUsecase netSettingUsecasePoint() {
      // Memoized net-setting use case from the imported UsecaseProvider module, built on first
      // request.
      return netSettingUsecaseProvider.get();
    }

    @Override
    public IDevOfflineReminderUsecase offlineReminderEntryPoint() {
      // Memoized offline-reminder use case; the first call also creates the offline-reminder
      // repository it depends on.
      return offlineReminderUsecaseProvider.get();
    }

    @Override
    public DeviceRepository getDeviceRepository() {
      // Returns the shared DeviceRepository, the same instance given to every device use case
      // built in this file.
      return deviceRepositoryProvider.get();
    }

    @Override
    public LoadDeviceRecommendListUseCase LoadDeviceRecommendListUseCase() {
      // New instance per call around the shared RecommendRepository and AppModule's IO dispatcher.
      return new LoadDeviceRecommendListUseCase(recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public ClearEditSceneUseCase getClearEditSceneUseCase() {
      // New on every call; several ViewModel cases call this getter rather than a ViewModelCImpl
      // method, yet the result is wired the same way over EditSceneRepository.
      return new ClearEditSceneUseCase(editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public LoadRecommendMatchTwoUseCase LoadRecommendMatchTwoUseCase() {
      return new LoadRecommendMatchTwoUseCase(recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public UpdateEditSceneUseCase getUpdateEditSceneUseCase() {
      // Returns a fresh updater each time, acting on the same EditSceneRepository as the load and
      // remove use cases.
      return new UpdateEditSceneUseCase(editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public RefreshNormalListUseCase getRefreshNormalListUC() {
      // Fresh instance per call over SceneRepository; getRefreshNormalSceneUsecase below returns
      // one of these too.
      return new RefreshNormalListUseCase(sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public RefreshUnifiedRecommendListUseCase getUnifiedRefreshRecommendAllUC() {
      // Fresh per call. Four ViewModel cases (RecommendDetail, RecommendList, SceneDashboardDPC
      // and SceneHome) each receive their own instance over the shared RecommendRepository.
      return new RefreshUnifiedRecommendListUseCase(recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public EditSceneRepository getEditSceneRepository() {
      // Exposes the memoized repository itself, so outside callers see the same object the
      // edit-scene use cases act on.
      return editSceneRepositoryProvider.get();
    }

    @Override
    public ISceneService getSceneService() {
      // Same memoized ISceneService that the repositories were built with.
      return sceneServiceProvider.get();
    }

    @Override
    public UpdateEditConditionUseCase getUpdateEditConditionUseCase() {
      // The most widely shared singleton getter: seven ViewModel cases call it, each receiving a
      // new updater over EditSceneRepository.
      return new UpdateEditConditionUseCase(editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public LoadSceneDetailUseCase getLoadSceneDetailUseCase() {
      // Fresh per call. Also used by createSceneOperateViewModelDelegate and by
      // getLoadSceneDetailUC, which simply calls this method.
      return new LoadSceneDetailUseCase(sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> getEditScenePedestalRepository(
        ) {
      // Returns the memoized pedestal repository, the same instance EditSceneRepository was built
      // on in case 10.
      return editScenePedestalRepositoryProvider.get();
    }

    @Override
    public UpdateEditActionUseCase getUpdateEditActionUseCase() {
      // New per call. Delay, MessagePush, ActionDatapointList and RecommendDetail ViewModels each
      // receive one from here.
      return new UpdateEditActionUseCase(editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public LoadGeofenceExplainShownConfig getReadGeoFenceConfigUseCase() {
      // Unlike its write counterpart below, the read use case gets no dispatcher, only the
      // PreferenceStorage singleton that both share.
      return new LoadGeofenceExplainShownConfig(preferenceStorageProvider.get());
    }

    @Override
    public WriteGeofenceExplainShownConfig getWriteGeoFenceConfigUseCase() {
      // Writes through the same PreferenceStorage instance that getReadGeoFenceConfigUseCase reads
      // from.
      return new WriteGeofenceExplainShownConfig(preferenceStorageProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public LoadSceneDetailUseCase getLoadSceneDetailUC() {
      // Alias of getLoadSceneDetailUseCase. Both names satisfy separate declarations in the parent
      // type, and each call still returns a new instance, so two calls never yield the same
      // object.
      return getLoadSceneDetailUseCase();
    }

    @Override
    public RefreshNormalListUseCase getRefreshNormalSceneUsecase() {
      // Alias of getRefreshNormalListUC, again returning a new use case per call.
      return getRefreshNormalListUC();
    }

    @Override
    public SwitchDbAutomationUseCase getSwitchDbAutomationUC() {
      // Fresh per call; SceneHomeViewModel is the ViewModel case that receives it.
      return new SwitchDbAutomationUseCase(sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public ValidateSceneWithoutGatewayUseCase getValidateSceneWithoutGatewayUseCase() {
      // Validates with DeviceRepository alone, unlike ValidateSceneUseCase, which also takes
      // ExtRepository.
      return new ValidateSceneWithoutGatewayUseCase(deviceRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public ScenePedestalRepository<NormalScene> getScenePedestalRepository() {
      // Memoized pedestal repository for normal scenes; SceneRepository was built with this same
      // instance.
      return scenePedestalRepositoryProvider.get();
    }

    /**
     * Maps ids 0 to 19 to module factory calls. Cases read other bindings only through
     * singletonCImpl's memoized provider fields, never by calling another case directly, so shared
     * dependencies such as ISceneService are built once.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      private SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each case runs at most once per component when reached through the provider fields,
        // because each field wraps this provider in DoubleCheck. Calling a raw SwitchingProvider
        // directly would skip that caching.
        switch (id) {
          case 0: // com.calverex.smart.device.net.usecase.api.usecase.INetSettingUsecase 
          // Needs only the imported UsecaseProvider module, with no other graph input.
          return (T) UsecaseProvider_ProviderNetSettingUsecaseFactory.providerNetSettingUsecase(singletonCImpl.usecaseProvider);

          case 1: // kotlinx.coroutines.CoroutineDispatcher 
          // Dispatcher from DispatcherProvider; AppModule supplies a separate dispatcher binding
          // used by the use cases.
          return (T) DispatcherProvider_ProviderIoDispatcherFactory.providerIoDispatcher(singletonCImpl.dispatcherProvider);

          case 2: // com.calverex.smart.device.offlinereminder.usecase.api.usecase.IDevOfflineReminderUsecase 
          // Fetches the repository through its memoized provider (id 3), so this use case and any
          // other reader share one repository.
          return (T) UsecaseProvider_ProviderOfflineReminderUsecaseFactory.providerOfflineReminderUsecase(singletonCImpl.offlineReminderUsecaseProviderParam, (IOfflineReminderRepository) singletonCImpl.offlineReminderRepositoryProvider.get());

          case 3: // com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository 
          // A new OfflineBusiness is constructed right here as an argument. Because DoubleCheck
          // caches the repository, that construction happens once per component.
          return (T) RepositoryProvider_ProviderOfflineReminderRepositoryFactory.providerOfflineReminderRepository(singletonCImpl.repositoryProvider, new OfflineBusiness());

          case 4: // kotlinx.coroutines.CoroutineScope 
          // The application scope from AppModule; every delegate and getApplicationScope caller
          // receives this instance.
          return (T) AppModule_ProvidesApplicationScopeFactory.providesApplicationScope(singletonCImpl.appModule);

          case 5: // com.calverex.smart.scene.repository.api.PreferenceStorage 
          // Built from RepositoryModule alone; read and write config use cases share the result.
          return (T) RepositoryModule_ProviderPreferenceStorageFactory.providerPreferenceStorage(singletonCImpl.repositoryModule);

          case 6: // com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository<com.calverex.smart.scene.model.condition.SceneCondition, com.calverex.smart.scene.model.action.SceneAction, com.calverex.smart.scene.model.NormalScene> 
          // Needs no other binding. EditSceneRepository (case 10) is built on top of it.
          return (T) RepositoryModule_ProvideEditScenePedestalRepositoryFactory.provideEditScenePedestalRepository(singletonCImpl.repositoryModule);

          case 7: // com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository<com.calverex.smart.scene.model.NormalScene> 
          // Combines the shared service, the shared database and the application Context.
          // SceneRepository (case 13) is built on this result.
          return (T) RepositoryModule_ProvideScenePedestalRepositoryFactory.provideScenePedestalRepository(singletonCImpl.repositoryModule, singletonCImpl.sceneServiceProvider.get(), singletonCImpl.sceneDataBaseProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 8: // com.calverex.smart.scene.api.ISceneService 
          // Needs only RepositoryModule. Eight repository cases take this service, so its single
          // memoized instance is reused across all of them.
          return (T) RepositoryModule_ProvideSceneServiceFactory.provideSceneService(singletonCImpl.repositoryModule);

          case 9: // com.calverex.smart.scene.repository.db.SceneDataBase 
          // Opened from the application Context once; five repository cases reuse this database
          // instance.
          return (T) RepositoryModule_ProvideSceneDbFactory.provideSceneDb(singletonCImpl.repositoryModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 10: // com.calverex.smart.scene.repository.api.EditSceneRepository 
          // Layered over the edit pedestal repository from case 6, fetched through its memoized
          // provider.
          return (T) RepositoryModule_ProvideEditSceneRepositoryFactory.provideEditSceneRepository(singletonCImpl.repositoryModule, singletonCImpl.editScenePedestalRepositoryProvider.get());

          case 11: // com.calverex.smart.scene.repository.api.DeviceRepository 
          // Combines the shared service with the device data source from case 12.
          return (T) RepositoryModule_ProvideDeviceRepositoryFactory.provideDeviceRepository(singletonCImpl.repositoryModule, singletonCImpl.sceneServiceProvider.get(), singletonCImpl.deviceDataSourceProvider.get());

          case 12: // com.calverex.smart.scene.source.DeviceDataSource 
          // Built from RepositoryModule alone, and read only by DeviceRepository in this file.
          return (T) RepositoryModule_ProvideDeviceDataSourceFactory.provideDeviceDataSource(singletonCImpl.repositoryModule);

          case 13: // com.calverex.smart.scene.repository.api.SceneRepository 
          // Takes four inputs: service, database, Context and the scene pedestal repository, which
          // itself already holds the same service and database.
          return (T) RepositoryModule_ProvideSceneRepositoryFactory.provideSceneRepository(singletonCImpl.repositoryModule, singletonCImpl.sceneServiceProvider.get(), singletonCImpl.sceneDataBaseProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.scenePedestalRepositoryProvider.get());

          case 14: // com.calverex.smart.scene.repository.api.RecommendRepository 
          // Service only, with no database, unlike ConditionRepository and LogRepository.
          return (T) RepositoryModule_ProvideRecommendRepositoryFactory.provideRecommendRepository(singletonCImpl.repositoryModule, singletonCImpl.sceneServiceProvider.get());

          case 15: // com.calverex.smart.scene.repository.api.ConditionRepository 
          // Service plus the shared database.
          return (T) RepositoryModule_ProvideConditionRepositoryFactory.provideConditionRepository(singletonCImpl.repositoryModule, singletonCImpl.sceneServiceProvider.get(), singletonCImpl.sceneDataBaseProvider.get());

          case 16: // com.calverex.smart.scene.repository.api.FamilySettingRepository 
          // Database only, with no service; read only through FamilySettingUseCase.
          return (T) RepositoryModule_ProvideFamilyRepositoryFactory.provideFamilyRepository(singletonCImpl.repositoryModule, singletonCImpl.sceneDataBaseProvider.get());

          case 17: // com.calverex.smart.scene.repository.api.ActionRepository 
          // Service only; backs the push, SMS, linkage and security-switch use cases.
          return (T) RepositoryModule_ProvideActionRepositoryFactory.provideActionRepository(singletonCImpl.repositoryModule, singletonCImpl.sceneServiceProvider.get());

          case 18: // com.calverex.smart.scene.repository.api.ExtRepository 
          // Service only; backs icon-style, guide-banner, offline-device, all-scene and validation
          // use cases.
          return (T) RepositoryModule_ProvideExtRepositoryFactory.provideExtRepository(singletonCImpl.repositoryModule, singletonCImpl.sceneServiceProvider.get());

          case 19: // com.calverex.smart.scene.repository.api.LogRepository 
          // Service plus the shared database; backs the three scene-log use cases.
          return (T) RepositoryModule_ProvideLogRepositoryFactory.provideLogRepository(singletonCImpl.repositoryModule, singletonCImpl.sceneServiceProvider.get(), singletonCImpl.sceneDataBaseProvider.get());

          // Any id outside 0 to 19 throws AssertionError with that id, exposing a mismatch with
          // initialize on the first get().
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
