package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * 域名服务适配器接口，用于处理域名相关的服务
 */
interface IDomainServiceAdapter {
    /**
     * 检查域名并上报结果
     * @param miniAppId 小程序ID
     * @param miniAppVersion 小程序版本号
     * @param domain 需要检查的域名
     * @param accessType 访问类型
     * @return 检查结果
     */
    fun checkDomainAndReport(
        miniAppId: String?,
        miniAppVersion: String?,
        domain: String?,
        accessType: Int?
    ): Int

    /**
     * 检查是否为黑名单类型
     * @param type 域名类型
     * @return 是否为黑名单
     */
    fun isBlackType(type: Int?): Boolean

    /**
     * 检查是否为灰名单类型
     * @param type 域名类型
     * @return 是否为灰名单
     */
    fun isGrayType(type: Int?): Boolean
}
