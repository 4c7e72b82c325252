package com.calverex.smart.scene.repository.api

interface ActionRepository {

    suspend fun getSmsServiceStatus(): Boolean

    suspend fun getMobileServiceStatus(): Boolean
}
