package com.calverex.smart.scene.repository.db

import androidx.room.RoomDatabase

/**
 * The scene module's local Room database.
 */
abstract class SceneDataBase : RoomDatabase()
