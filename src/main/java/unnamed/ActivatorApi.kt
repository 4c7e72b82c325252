/*
 * Holds API identifiers as constant pairs. In each pair, first is the endpoint name and second is
 * its version string. Callers read these pairs as read-only properties of one shared object.
 */
package unnamed

object ActivatorApi {
    /**
     * Returns the object itself, so reaching it through instance or directly gives the same single
     * object.
     */
    val instance: ActivatorApi get() = this

    /**
     * 品类方案列表接口(2.0)
     */
    val categorySchemeLevelOneList =
        Pair("thing.m.category.scheme.level.one.list", "2.0")

    /**
     * 品类方案子节点列表接口(2.0)
     */
    val categorySchemeSubList =
        Pair("thing.m.category.scheme.sub.list", "2.0")

    /**
     * 品类方案三级详情查询接口(1.0)
     */
    val categorySchemeThirdDetail =
        Pair("thing.m.category.scheme.third.detail", "1.0")

    /**
     * This entry and the three after it have no doc comment. They follow the same pattern, with
     * the name first and the version second.
     */
    val oemNetworkIst =
        Pair("thing.m.oem.network.ist", "1.0")

    val commonLeadTip =
        Pair("thing.m.common.lead.tip", "1.0")

    val productGuideGet =
        Pair("thing.m.product.guide.get", "1.0")

    val productInfoGet =
        Pair("thing.m.product.info.get", "1.0")

    /**
     * 品类方案三级列表查询接口(1.1)
     */
    val categorySchemeThirdList =
        Pair("thing.m.category.scheme.third.list", "1.1")

    /**
     * 二维码解析(4.0)
     */
    val qrcodeParse =
        Pair("thing.m.qrcode.parse", "4.0")

    /**
     * NB设备用户绑定接口(1.0)
     */
    val nbDeviceUserBind =
        Pair("thing.m.nb.device.user.bind", "1.0")

    /**
     * 设备用户绑定(1.0)
     */
    val deviceUserBind =
        Pair("thing.m.device.user.bind", "1.0")

    /**
     * The version is held only in second, so changing 2.0 here changes what every reader of this
     * property gets.
     */
    val deviceReset =
        Pair("thing.m.device.reset", "2.0")

    /**
     * 虚拟设备创建(1.0)
     */
    val devVirtualAdd =
        Pair("s.m.dev.virtual.add", "1.0")

    val appSmartCsUrl =
        Pair("thing.m.app.smart.cs.url", "1.0")

    /**
     * 子设备获取网关信息接口(1.0)
     */
    val subDeviceGatewayGet =
        Pair("thing.m.sub.device.gateway.get", "1.0")

    val gatewayPropertyQuery =
        Pair("thing.m.gateway.property.query", "1.0")

    val deviceRelationFastUpdate =
        Pair("thing.m.device.relation.fast.update", "1.0")

    /**
     * 网关联动小程序地址查询接口(1.0)
     */
    val gatewayAppletUrlQuery =
        Pair("tuya.m.gateway.aoturelation.applet.url.query", "1.0")

    /**
     * This name and the next start with m. rather than thing.m.; each name is kept exactly as
     * written, and nothing here adds a prefix.
     */
    val linkmodeSolutionUrl =
        Pair("m.life.solution.linkmode.url", "1.0")

    /**
     * 检测设备重复激活(1.0)
     */
    val deviceRepeatActiveCheck =
        Pair("m.thing.device.repeat.active.check", "1.0")
}
