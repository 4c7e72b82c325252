package com.calverex.smart.scene.home.tab;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase;
import com.calverex.smart.scene.core.domain.home.DeleteDbSceneUseCase;
import com.calverex.smart.scene.core.domain.home.LoadGuideBannerSceneUseCase;
import com.calverex.smart.scene.core.domain.home.LoadGuideShownConfig;
import com.calverex.smart.scene.core.domain.home.LoadIsSceneListEmpty;
import com.calverex.smart.scene.core.domain.home.LoadSceneTabIconMore;
import com.calverex.smart.scene.core.domain.home.LoadSceneTabUseCase;
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase;
import com.calverex.smart.scene.core.domain.home.SwitchDbAutomationUseCase;
import com.calverex.smart.scene.core.domain.home.WriteGuideShownConfig;
import com.calverex.smart.scene.core.domain.recommend.RefreshCollectListUseCase;
import com.calverex.smart.scene.core.domain.recommend.RefreshUnifiedRecommendListUseCase;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SceneHomeViewModel_Factory implements Factory<SceneHomeViewModel> {
  private final Provider<RefreshNormalListUseCase> refreshNormalListUseCaseProvider;

  private final Provider<RefreshUnifiedRecommendListUseCase> refreshUnifiedRecommendListUseCaseProvider;

  private final Provider<RefreshCollectListUseCase> refreshCollectListUseCaseProvider;

  private final Provider<SwitchDbAutomationUseCase> switchDbAutomationUseCaseProvider;

  private final Provider<DeleteDbSceneUseCase> deleteDbSceneUseCaseProvider;

  private final Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider;

  private final Provider<LoadSceneTabUseCase> loadSceneTabUseCaseProvider;

  private final Provider<LoadGuideShownConfig> loadGuideShownConfigProvider;

  private final Provider<WriteGuideShownConfig> writeGuideShownConfigProvider;

  private final Provider<LoadIsSceneListEmpty> loadIsSceneListEmptyProvider;

  private final Provider<LoadSceneTabIconMore> loadSceneTabIconMoreProvider;

  private final Provider<ISceneService> sceneServiceProvider;

  private final Provider<LoadGuideBannerSceneUseCase> loadGuideBannerSceneUseCaseProvider;

  public SceneHomeViewModel_Factory(Provider<RefreshNormalListUseCase> refreshNormalListUseCaseProvider, Provider<RefreshUnifiedRecommendListUseCase> refreshUnifiedRecommendListUseCaseProvider, Provider<RefreshCollectListUseCase> refreshCollectListUseCaseProvider, Provider<SwitchDbAutomationUseCase> switchDbAutomationUseCaseProvider, Provider<DeleteDbSceneUseCase> deleteDbSceneUseCaseProvider, Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider, Provider<LoadSceneTabUseCase> loadSceneTabUseCaseProvider, Provider<LoadGuideShownConfig> loadGuideShownConfigProvider, Provider<WriteGuideShownConfig> writeGuideShownConfigProvider, Provider<LoadIsSceneListEmpty> loadIsSceneListEmptyProvider, Provider<LoadSceneTabIconMore> loadSceneTabIconMoreProvider, Provider<ISceneService> sceneServiceProvider, Provider<LoadGuideBannerSceneUseCase> loadGuideBannerSceneUseCaseProvider) {
    this.refreshNormalListUseCaseProvider = refreshNormalListUseCaseProvider;
    this.refreshUnifiedRecommendListUseCaseProvider = refreshUnifiedRecommendListUseCaseProvider;
    this.refreshCollectListUseCaseProvider = refreshCollectListUseCaseProvider;
    this.switchDbAutomationUseCaseProvider = switchDbAutomationUseCaseProvider;
    this.deleteDbSceneUseCaseProvider = deleteDbSceneUseCaseProvider;
    this.loadSceneDetailUseCaseProvider = loadSceneDetailUseCaseProvider;
    this.loadSceneTabUseCaseProvider = loadSceneTabUseCaseProvider;
    this.loadGuideShownConfigProvider = loadGuideShownConfigProvider;
    this.writeGuideShownConfigProvider = writeGuideShownConfigProvider;
    this.loadIsSceneListEmptyProvider = loadIsSceneListEmptyProvider;
    this.loadSceneTabIconMoreProvider = loadSceneTabIconMoreProvider;
    this.sceneServiceProvider = sceneServiceProvider;
    this.loadGuideBannerSceneUseCaseProvider = loadGuideBannerSceneUseCaseProvider;
  }

  @Override
  public SceneHomeViewModel get() {
    SceneHomeViewModel instance = newInstance(refreshNormalListUseCaseProvider.get(), refreshUnifiedRecommendListUseCaseProvider.get(), refreshCollectListUseCaseProvider.get(), switchDbAutomationUseCaseProvider.get(), deleteDbSceneUseCaseProvider.get(), loadSceneDetailUseCaseProvider.get(), loadSceneTabUseCaseProvider.get(), loadGuideShownConfigProvider.get(), writeGuideShownConfigProvider.get(), loadIsSceneListEmptyProvider.get(), loadSceneTabIconMoreProvider.get(), sceneServiceProvider.get());
    SceneHomeViewModel_MembersInjector.injectLoadGuideBannerSceneUseCase(instance, loadGuideBannerSceneUseCaseProvider.get());
    return instance;
  }

  public static SceneHomeViewModel_Factory create(Provider<RefreshNormalListUseCase> refreshNormalListUseCaseProvider, Provider<RefreshUnifiedRecommendListUseCase> refreshUnifiedRecommendListUseCaseProvider, Provider<RefreshCollectListUseCase> refreshCollectListUseCaseProvider, Provider<SwitchDbAutomationUseCase> switchDbAutomationUseCaseProvider, Provider<DeleteDbSceneUseCase> deleteDbSceneUseCaseProvider, Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider, Provider<LoadSceneTabUseCase> loadSceneTabUseCaseProvider, Provider<LoadGuideShownConfig> loadGuideShownConfigProvider, Provider<WriteGuideShownConfig> writeGuideShownConfigProvider, Provider<LoadIsSceneListEmpty> loadIsSceneListEmptyProvider, Provider<LoadSceneTabIconMore> loadSceneTabIconMoreProvider, Provider<ISceneService> sceneServiceProvider, Provider<LoadGuideBannerSceneUseCase> loadGuideBannerSceneUseCaseProvider) {
    return new SceneHomeViewModel_Factory(refreshNormalListUseCaseProvider, refreshUnifiedRecommendListUseCaseProvider, refreshCollectListUseCaseProvider, switchDbAutomationUseCaseProvider, deleteDbSceneUseCaseProvider, loadSceneDetailUseCaseProvider, loadSceneTabUseCaseProvider, loadGuideShownConfigProvider, writeGuideShownConfigProvider, loadIsSceneListEmptyProvider, loadSceneTabIconMoreProvider, sceneServiceProvider, loadGuideBannerSceneUseCaseProvider);
  }

  public static SceneHomeViewModel newInstance(RefreshNormalListUseCase refreshNormalListUseCase, RefreshUnifiedRecommendListUseCase refreshUnifiedRecommendListUseCase, RefreshCollectListUseCase refreshCollectListUseCase, SwitchDbAutomationUseCase switchDbAutomationUseCase, DeleteDbSceneUseCase deleteDbSceneUseCase, LoadSceneDetailUseCase loadSceneDetailUseCase, LoadSceneTabUseCase loadSceneTabUseCase, LoadGuideShownConfig loadGuideShownConfig, WriteGuideShownConfig writeGuideShownConfig, LoadIsSceneListEmpty loadIsSceneListEmpty, LoadSceneTabIconMore loadSceneTabIconMore, ISceneService sceneService) {
    return new SceneHomeViewModel(refreshNormalListUseCase, refreshUnifiedRecommendListUseCase, refreshCollectListUseCase, switchDbAutomationUseCase, deleteDbSceneUseCase, loadSceneDetailUseCase, loadSceneTabUseCase, loadGuideShownConfig, writeGuideShownConfig, loadIsSceneListEmpty, loadSceneTabIconMore, sceneService);
  }
}
