/*
 * Dagger factory for SceneLogsViewModel, which depends on three use cases: a scene log list that
 * includes local entries, scene detail loading, and a scene log detail list. The constructor
 * stores one provider per dependency. get() calls each provider and passes the results to
 * newInstance in the order of the view model's constructor parameters. create() is a static
 * shortcut to the constructor, and newInstance() builds the view model from dependencies that are
 * already resolved, without any providers.
 */
package com.calverex.smart.scene.record.list;

import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase;
import com.calverex.smart.scene.core.domain.log.SceneLogDetailListUseCase;
import com.calverex.smart.scene.core.domain.log.SceneLogsIncludeLocalListUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SceneLogsViewModel_Factory implements Factory<SceneLogsViewModel> {
  /**
   * Providers are held rather than values, so each get() resolves its dependencies at call time,
   * not when the factory is created.
   */
  private final Provider<SceneLogsIncludeLocalListUseCase> sceneLogsIncludeLocalListUseCaseProvider;

  private final Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider;

  private final Provider<SceneLogDetailListUseCase> sceneLogDetailListUseCaseProvider;

  public SceneLogsViewModel_Factory(
      Provider<SceneLogsIncludeLocalListUseCase> sceneLogsIncludeLocalListUseCaseProvider,
      Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider,
      Provider<SceneLogDetailListUseCase> sceneLogDetailListUseCaseProvider) {
    this.sceneLogsIncludeLocalListUseCaseProvider = sceneLogsIncludeLocalListUseCaseProvider;
    this.loadSceneDetailUseCaseProvider = loadSceneDetailUseCaseProvider;
    this.sceneLogDetailListUseCaseProvider = sceneLogDetailListUseCaseProvider;
  }

  @Override
  public SceneLogsViewModel get() {
    // Each call asks all three providers again and constructs a new view model; nothing is stored
    // between calls.
    return newInstance(sceneLogsIncludeLocalListUseCaseProvider.get(), loadSceneDetailUseCaseProvider.get(), sceneLogDetailListUseCaseProvider.get());
  }

  public static SceneLogsViewModel_Factory create(
      Provider<SceneLogsIncludeLocalListUseCase> sceneLogsIncludeLocalListUseCaseProvider,
      Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider,
      Provider<SceneLogDetailListUseCase> sceneLogDetailListUseCaseProvider) {
    return new SceneLogsViewModel_Factory(sceneLogsIncludeLocalListUseCaseProvider, loadSceneDetailUseCaseProvider, sceneLogDetailListUseCaseProvider);
  }

  public static SceneLogsViewModel newInstance(
      SceneLogsIncludeLocalListUseCase sceneLogsIncludeLocalListUseCase,
      LoadSceneDetailUseCase loadSceneDetailUseCase,
      SceneLogDetailListUseCase sceneLogDetailListUseCase) {
    return new SceneLogsViewModel(sceneLogsIncludeLocalListUseCase, loadSceneDetailUseCase, sceneLogDetailListUseCase);
  }
}
