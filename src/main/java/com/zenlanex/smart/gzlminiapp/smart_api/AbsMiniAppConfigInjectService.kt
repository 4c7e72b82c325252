/*
 * Abstract micro-service that subclasses extend to supply a MiniAppConfig through
 * getMiniAppConfig.
 */
package com.zenlanex.smart.gzlminiapp.smart_api

import com.calverex.smart.api.service.MicroService

/**
 * @Description: MiniApp配置信息注入
 */
abstract class AbsMiniAppConfigInjectService : MicroService() {

    abstract fun getMiniAppConfig(): MiniAppConfig
}
