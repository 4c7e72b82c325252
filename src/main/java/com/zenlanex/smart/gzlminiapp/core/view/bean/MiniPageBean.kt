/*
 * Holds one cached page entry: its page ids, its path, and the activity read once from the weak
 * reference at construction, which is null if the reference is null or already cleared.
 */
package com.zenlanex.smart.gzlminiapp.core.view.bean

import android.app.Activity

import java.lang.ref.WeakReference

class MiniPageBean(
    val pageIds: List<String>?,
    val pagePath: String?,
    weakReferenceActivity: WeakReference<Activity>?
) {
    val activity: Activity? = weakReferenceActivity?.get()
}
