package com.calverex.smart.aac.clean.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Hands each value of [liveData] to [body] while this owner is started. */
fun <T, L : LiveData<T>> LifecycleOwner.observe(liveData: L, body: (T?) -> Unit) =
    liveData.observe(this, Observer(body))

/** Hands each failure that [liveData] reports to [body] while this owner is started. */
fun <T, L : LiveData<T>> LifecycleOwner.failure(liveData: L, body: (T?) -> Unit) =
    liveData.observe(this, Observer(body))
