/*
 * Builds LockMemberViewModel instances from three providers: the lock device member list loader,
 * the edit scene loader and the edit condition updater. get resolves all three providers and
 * passes them, in constructor order, to newInstance. create only wraps the providers, so nothing
 * is resolved until get is called.
 */
package com.calverex.smart.scene.condition.member;

import com.calverex.smart.scene.core.domain.condition.LoadLockDeviceMemberListUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LockMemberViewModel_Factory implements Factory<LockMemberViewModel> {
  /**
   * Each provider is queried on every get, so whether two view models share a use case depends on
   * how that use case is bound elsewhere.
   */
  private final Provider<LoadLockDeviceMemberListUseCase> loadLockDeviceMemberListUseCaseProvider;

  private final Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider;

  private final Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider;

  public LockMemberViewModel_Factory(
      Provider<LoadLockDeviceMemberListUseCase> loadLockDeviceMemberListUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider) {
    this.loadLockDeviceMemberListUseCaseProvider = loadLockDeviceMemberListUseCaseProvider;
    this.loadEditSceneUseCaseProvider = loadEditSceneUseCaseProvider;
    this.updateEditConditionUseCaseProvider = updateEditConditionUseCaseProvider;
  }

  @Override
  public LockMemberViewModel get() {
    // The providers are queried left to right, so a failure in the first one stops the others from
    // being resolved.
    return newInstance(loadLockDeviceMemberListUseCaseProvider.get(), loadEditSceneUseCaseProvider.get(), updateEditConditionUseCaseProvider.get());
  }

  /**
   * Static entry point for the graph; equivalent to calling the constructor with the same three
   * providers.
   */
  public static LockMemberViewModel_Factory create(
      Provider<LoadLockDeviceMemberListUseCase> loadLockDeviceMemberListUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider) {
    return new LockMemberViewModel_Factory(loadLockDeviceMemberListUseCaseProvider, loadEditSceneUseCaseProvider, updateEditConditionUseCaseProvider);
  }

  /**
   * Lets callers build the view model from already-resolved use cases, for example outside the
   * graph, in the same argument order as get.
   */
  public static LockMemberViewModel newInstance(
      LoadLockDeviceMemberListUseCase loadLockDeviceMemberListUseCase,
      LoadEditSceneUseCase loadEditSceneUseCase,
      UpdateEditConditionUseCase updateEditConditionUseCase) {
    return new LockMemberViewModel(loadLockDeviceMemberListUseCase, loadEditSceneUseCase, updateEditConditionUseCase);
  }
}
