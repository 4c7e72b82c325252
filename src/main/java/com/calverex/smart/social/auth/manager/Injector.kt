package com.calverex.smart.social.auth.manager

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.android.network.Business
import com.calverex.smart.social.auth.manager.vm.AuthManagerViewModel

/** Builds the authorisation manager's view models with their cloud requests. */
object Injector {

    fun provideAuthManagerViewModelFactory(context: Context): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                AuthManagerViewModel(Business()) as T
        }
}
