/*
 * Builds asynchronous calls to the cloud API for Matter commissioning and device management:
 * fabric and node allocation, ICAC and NOC issuance, pairing and passcode lookup, product info,
 * ACL sync and report, third-party device activation, and gateway location. Each method creates an
 * ApiParams with an endpoint name and version and marks it as needing a session. It then adds the
 * post data and hands it to the inherited asyncRequest or asyncArrayList, which parse the response
 * into the given bean type and pass it to the listener. The methods share no state and need no
 * call order between them.
 */
package com.calverex.sdk.matterlib;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.sdk.matter.bean.FabricAllocBean;
import com.calverex.sdk.matter.bean.FabricInfo;
import com.calverex.sdk.matter.bean.MatterNocSignBean;
import com.calverex.sdk.matter.model.bean.MatterNodeId;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice;
import com.calverex.smart.sdk.bean.DeviceNodeBean;
import com.calverex.smart.sdk.bean.MatterProductInfoBean;
import com.calverex.smart.sdk.bean.NocChainInfo;
import com.calverex.smart.sdk.bean.ProductCloudFileBean;
import com.calverex.smart.sdk.bean.ThingMatterPairInfoBean;
import com.calverex.smart.sdk.bean.ThingMatterProductInfoBean;
import com.calverex.smart.sdk.bean.ThirdMatterActiveBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MatterApiRequest extends Business {
    /**
     * Endpoint names sent as the API name. Every request below uses version 1.0 except
     * reportGatewayLocation, which uses 2.0. NODE_ALLOC_API and FABRIC_ALLOC_API are public and
     * can be referenced from outside the class.
     */
    private static final String PAA_CERT_API = "thing.m.matter.paa.cert.get";
    public static final String NODE_ALLOC_API = "thing.m.matter.node.alloc";
    public static final String FABRIC_ALLOC_API = "thing.m.matter.fabric.alloc";
    private static final String CODE_BATCH_API = "thing.m.matter.code.batch.get";

    private static final String PASSCODE_API = "thing.m.matter.derivation.passcode.get";
    private static final String DEVICE_NODE_BATCH_API = "thing.m.matter.device.node.batch.get";
    private static final String ICAC_ISSUE_API = "thing.m.matter.icac.issue";
    private static final String NOC_ISSUE_API = "thing.m.matter.noc.issue";
    private static final String NOC_UPDATE_API = "thing.m.matter.device.noc.update";
    private static final String ACL_REPORT_API = "thing.m.device.matter.acl.report";
    private static final String ACL_SYNC_API = "thing.m.device.matter.acl.sync";
    private static final String THIRD_PRODUCT_INFO_API = "m.thing.matter.third.product.info.get";
    private static final String PRODUCT_INFO_API = "m.thing.matter.product.info.get";
    private static final String THIRD_DEVICE_ACTIVE_API = "m.thing.matter.third.device.active";
    private static final String GATEWAY_LOCATION_API = "s.m.gw.location.update";

    private static final String NOC_UPLOAD_SIGN_API = "thing.m.matter.device.noc.upload.sign";
    private static final String DEVICE_META_SAVE_API = "thing.m.device.meta.save";
    /**
     * 检查用户是否支持多fabric
     */
    private static final String MULTI_FABRIC_CHECK_API = "m.thing.matter.multi.fabric.check";


    /**
     * 检查用户是否支持多fabric
     */
    public void checkMultiFabric(String uuid,
                                 ResultListener<String> resultListener) {
        ThingApiParams params = new ApiParams(MULTI_FABRIC_CHECK_API, "1.0");
        params.setSessionRequire(true);
        params.putPostData("uuid", uuid);
        // The options field is always sent, as an empty string, so the body has the same keys on
        // every call.
        params.putPostData("options", "");
        asyncRequest(params, String.class, resultListener);
    }

    /**
     * 更新该设备的NOC 证书
     */
    public void updateNoc(String devId, String cloudKey,
                          ResultListener<Boolean> resultListener) {
        ThingApiParams params = new ApiParams(NOC_UPDATE_API, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        params.putPostData("cloudKey", cloudKey);
        asyncRequest(params, Boolean.class, resultListener);
    }

    /**
     * HTTP 获取 DP 转换配置文件
     */
    public void getDpConvertConfig(String productId, String engineVersion, @Nullable String version, ResultListener<ArrayList<ProductCloudFileBean>> resultListener) {
        // This endpoint name is written inline rather than kept as a constant.
        ThingApiParams params = new ApiParams("thing.m.matter.dp.convert.config", "1.0");
        params.setSessionRequire(true);
        params.putPostData("productId", productId);
        params.putPostData("engineVersion",engineVersion);
        // The version is added only when non-empty, so a null or "" version leaves the key out of
        // the body instead of sending an empty value.
        if (!TextUtils.isEmpty(version)) {
            params.putPostData("version", version);
        }
        // asyncArrayList parses the response as a list of ProductCloudFileBean rather than a
        // single object.
        asyncArrayList(params,ProductCloudFileBean.class, resultListener);
    }

    /**
     *  device 管理策略 获取上传秘钥
     */
    public void fetchNocSign(String devId, ResultListener<MatterNocSignBean> listener) {
        ThingApiParams params = new ApiParams(NOC_UPLOAD_SIGN_API, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        asyncRequest(params, MatterNocSignBean.class, listener);
    }

    /**
     * device 管理策略 保存设备信息
     */
    public void saveDeviceMeta(String devId, String meta,
                               ResultListener<Boolean> listener) {
        ThingApiParams params = new ApiParams(DEVICE_META_SAVE_API, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        // The single meta string goes under the key "metas"; the caller must already have it in
        // the format the endpoint expects.
        params.putPostData("metas", meta);
        asyncRequest(params, Boolean.class, listener);
    }

    /**
     * 请求分配Fabric
     *
     */
    public void allocFabric(long gid, int type, String elementId, ResultListener<FabricAllocBean> resultListener) {
        ThingApiParams params = new ApiParams(FABRIC_ALLOC_API, "1.0");
        params.setSessionRequire(true);
        // A gid of 0 is treated as "no group": setGid is skipped and the request carries no group.
        // Any other value, negative included, is set.
        if (gid != 0) {
            params.setGid(gid);
        }
        // type and elementId are passed through unchanged; issueIcac fixes them itself instead of
        // taking them as arguments.
        params.putPostData("type", type);
        params.putPostData("elementId", elementId);
        asyncRequest(params, FabricAllocBean.class, resultListener);
    }

    /**
     * 同步设备 ACL
     */
    public void syncDeviceAcl(String devId, ResultListener<ArrayList<Long>> listener) {
        ThingApiParams params = new ApiParams(ACL_SYNC_API, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        // The result is parsed as a list of Long values, one per element of the returned array.
        asyncArrayList(params, Long.class, listener);
    }

    /**
     * 请求品牌产品信息
     *
     */
    public void getProductInfo(String vendorId, String pid,
                               ResultListener<ThingMatterProductInfoBean> resultListener) {
        ThingApiParams params = new ApiParams(PRODUCT_INFO_API, "1.0");
        params.setSessionRequire(true);
        // The vendorId argument is sent under the key "vid". activateThirdDevice sends the same
        // kind of value under "vendorId".
        params.putPostData("vid", vendorId);
        params.putPostData("pid", pid);
        asyncRequest(params, ThingMatterProductInfoBean.class, resultListener);
    }

    /**
     * 颁发ICAC证书
     *
     */
    public void issueIcac(long gid, String pubKey, ResultListener<FabricInfo> resultListener) {
        ThingApiParams params = new ApiParams(ICAC_ISSUE_API, "1.0");
        params.setSessionRequire(true);
        // Unlike allocFabric and allocNode, gid is always set here, even when it is 0. The type is
        // fixed at 0 and elementId is the gid as a decimal string; for example, gid 123 is sent as
        // elementId "123".
        params.setGid(gid);
        params.putPostData("type", 0);
        params.putPostData("elementId", String.valueOf(gid));
        params.putPostData("pubKey", pubKey);
        asyncRequest(params, FabricInfo.class, resultListener);
    }

    /**
     * 批量获取配网信息
     *
     */
    public void getPairInfoBatch(String pairCodes, ResultListener<ArrayList<ThingMatterPairInfoBean>> resultListener) {
        ThingApiParams params = new ApiParams(CODE_BATCH_API, "1.0");
        params.setSessionRequire(true);
        // pairCodes goes as one string exactly as given; any joining of several codes must be done
        // by the caller.
        params.putPostData("codes", pairCodes);
        asyncArrayList(params, ThingMatterPairInfoBean.class, resultListener);
    }

    /**
     * 请求分配Node ID
     *
     */
    public void allocNode(long gid, String uuid, String counter,
                          String encryptedStr, int type, String elementId, String options,
                          ResultListener<MatterNodeId> resultListener) {
        ThingApiParams params = new ApiParams(NODE_ALLOC_API, "1.0");
        params.setSessionRequire(true);
        // Same gid rule as allocFabric: 0 means the group is not set on the request.
        if (gid != 0) {
            params.setGid(gid);
        }
        // The six remaining arguments are forwarded verbatim with no empty checks, so null values
        // reach putPostData as they are.
        params.putPostData("uuid", uuid);
        params.putPostData("counter", counter);
        params.putPostData("encryptedStr", encryptedStr);
        params.putPostData("type", type);
        params.putPostData("elementId", elementId);
        params.putPostData("options", options);
        asyncRequest(params, MatterNodeId.class, resultListener);
    }

    /**
     * 请求厂商配网证书
     *
     */
    public void getPaaCert(String vid, String pid, String options, ResultListener<String> resultListener) {
        ThingApiParams params = new ApiParams(PAA_CERT_API, "1.0");
        params.setSessionRequire(true);
        params.putPostData("vid", vid);
        params.putPostData("pid", pid);
        params.putPostData("options", options);
        // The result is delivered as a raw String; the listener must parse it.
        asyncRequest(params, String.class, resultListener);
    }

    /**
     * 激活第三方Matter设备
     *
     */
    public void activateThirdDevice(long gid, int protocolType, String productName, String softVer,
                                    int source, String productId, String vid, String pid, int discriminator, long nodeId, String options,
                                    ResultListener<ThirdMatterActiveBean> resultListener) {
        ThingApiParams params = new ApiParams(THIRD_DEVICE_ACTIVE_API, "1.0");
        params.setSessionRequire(true);
        // The gid is both set on the request and sent in the body as "gid". Unlike allocFabric, 0
        // is not filtered here.
        params.setGid(gid);
        params.putPostData("gid", gid);
        // The time zone id is read from ThingCommonUtil at call time, not passed in.
        params.putPostData("timeZoneId", ThingCommonUtil.getTimeZoneId());
        params.putPostData("productId", productId);
        // A null or empty name or software version is replaced by "", so the "name" and
        // "softVersion" keys are always present in the body.
        if(!TextUtils.isEmpty(productName)) {
            params.putPostData("name", productName);
        } else {
            params.putPostData("name", "");
        }
        if (!TextUtils.isEmpty(softVer)) {
            params.putPostData("softVersion", softVer);
        } else {
            params.putPostData("softVersion", "");
        }
        params.putPostData("source", source);
        // The key names differ from the other product calls: vid is sent as "vendorId" and pid as
        // "matterPid".
        params.putPostData("vendorId", vid);
        params.putPostData("protocolType", protocolType);
        params.putPostData("matterPid", pid);
        params.putPostData("discriminator", discriminator);
        params.putPostData("nodeId", nodeId);
        params.putPostData("options", options);
        asyncRequest(params, ThirdMatterActiveBean.class, resultListener);
    }

    /**
     * 请求设备秘钥
     */
    public void getPasscode(String devId, boolean forceRefresh, ResultListener<IThingMatterMultipleFabricDevice.MultipleFabricPasscode> resultListener) {
        ThingApiParams params = new ApiParams(PASSCODE_API, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        // forceRefresh is sent as a boolean value. reportAcl, by contrast, encodes its flag as a
        // number.
        params.putPostData("forceRefresh", forceRefresh);
        asyncRequest(params, IThingMatterMultipleFabricDevice.MultipleFabricPasscode.class, resultListener);
    }

    /**
     * 请求IDs获取Node信息
     */
    public void getDeviceNodes(Set<String> devIds, ResultListener<ArrayList<DeviceNodeBean>> resultListener) {
        ThingApiParams params = new ApiParams(DEVICE_NODE_BATCH_API, "1.0");
        params.setSessionRequire(true);
        // The Set is placed in the body as one value; how it is serialized is left to
        // ThingApiParams. An empty set is still sent.
        params.putPostData("devIds", devIds);
        asyncArrayList(params, DeviceNodeBean.class, resultListener);
    }

    /**
     * 颁发Operational CSR NOC证书
     *
     */
    public void issueNoc(String devId, String pubKey, ResultListener<NocChainInfo> resultListener) {
        ThingApiParams params = new ApiParams(NOC_ISSUE_API, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        params.putPostData("pubKey", pubKey);
        asyncRequest(params, NocChainInfo.class, resultListener);
    }


    /**
     * 上报该设备的ACL信息
     *
     */
    public void reportAcl(String devId, List<Long> subjects, boolean ack, ResultListener<Boolean> resultListener) {
        ThingApiParams params = new ApiParams(ACL_REPORT_API, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        params.putPostData("subjects", subjects);
        // ack is encoded as 1 for true and 0 for false rather than as a boolean.
        params.putPostData("ack", ack ? 1 : 0);
        asyncRequest(params, Boolean.class, resultListener);
    }

    /**
     * 请求第三方品牌产品信息
     *
     */
    public void getThirdProductInfo(String vendorId, String pid,
                                    String moduleKey, String options, ResultListener<MatterProductInfoBean> resultListener) {
        ThingApiParams params = new ApiParams(THIRD_PRODUCT_INFO_API, "1.0");
        params.setSessionRequire(true);
        params.putPostData("vid", vendorId);
        params.putPostData("pid", pid);
        params.putPostData("moduleKey", moduleKey);
        params.putPostData("options", options);
        asyncRequest(params, MatterProductInfoBean.class, resultListener);
    }

    /**
     * 上报网关地理位置
     *
     * @param gwId 网关id
     */
    public void reportGatewayLocation(String gwId) {
        // This request uses version 2.0. The latitude and longitude are read from ThingBaseSdk at
        // the moment of the call.
        ThingApiParams params = new ApiParams(GATEWAY_LOCATION_API, "2.0");
        params.setSessionRequire(true);
        params.putPostData("gwId", gwId);
        params.putPostData("lat", ThingBaseSdk.getLatitude());
        params.putPostData("lon", ThingBaseSdk.getLongitude());
        // No listener is passed, so the caller gets no result or error for this report.
        asyncRequest(params);
    }

}
