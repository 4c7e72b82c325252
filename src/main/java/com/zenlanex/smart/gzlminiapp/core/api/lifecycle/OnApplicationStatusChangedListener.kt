/*
 * Receives foreground and background changes, each with the activity that triggered it.
 */
package com.zenlanex.smart.gzlminiapp.core.api.lifecycle

import android.app.Activity

interface OnApplicationStatusChangedListener {

    fun onAppForeground(activity: Activity)

    fun onAppBackground(activity: Activity)

}
