package com.calverex.smart.scene.repository.prefs

import com.calverex.smart.scene.repository.api.PreferenceStorage
import javax.inject.Inject

/**
 * The scene module's flags, kept in the app's shared preferences.
 */
class SharedPreferenceStorage @Inject constructor() : PreferenceStorage
