package com.calverex.smart.scene.home

import com.calverex.smart.scene.core.di.ApplicationScope
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.execute.ExecuteManualUseCase
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase
import com.calverex.smart.scene.core.domain.home.SwitchAutomationUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import kotlinx.coroutines.CoroutineScope

@InstallIn(ActivityRetainedComponent::class)
@Module
class SceneOperateViewModelDelegateModule {

    @Provides
    fun provideSceneOperateViewModelDelegate(
        loadSceneDetailUseCase: LoadSceneDetailUseCase,
        executeManualUseCase: ExecuteManualUseCase,
        loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
        switchAutomationUseCase: SwitchAutomationUseCase,
        @ApplicationScope applicationScope: CoroutineScope
    ): SceneOperateViewModelDelegate = SceneOperateViewModelDelegate(
        loadSceneDetailUseCase,
        executeManualUseCase,
        loadSimpleSceneUseCase,
        switchAutomationUseCase,
        applicationScope
    )
}
