/*
 * Wraps three backend calls used by the IDE debug flow: linking a debug token, fetching one base
 * library's details, and listing base libraries. Each method builds a string parameter map and
 * passes it to GZLWrapper.INSTANCE.requestSync with version "1.0" and the bean class the response
 * is parsed into. The wrapped result is returned to the caller rather than delivered through a
 * callback.
 */
package com.zenlanex.smart.gzlminiapp.ide.atop;

import com.zenlanex.smart.gzlminiapp.core.api.atop.T_Y_Replace;
import com.zenlanex.smart.gzlminiapp.core.bean.BasicLibraryListData;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper;

import java.util.HashMap;
import java.util.Map;

public class GZLIDEAtopRequest {

    /**
     * API names are built once, at class load, from T_Y_Replace.getApiPrefix() plus a fixed
     * suffix.
     */
    private static final String debugTokenLinkApi = T_Y_Replace.getApiPrefix() + ".m.miniprogram.debug.token.link";
    private static final String basicLibraryListApi = T_Y_Replace.getApiPrefix() + ".m.miniprogram.basiclibrary.list.get";
    private static final String basicLibraryDetailApi = T_Y_Replace.getApiPrefix() + ".m.miniprogram.basiclibrary.detail.get";

    /**
     * Sends the token as "debugToken" and returns the backend's Boolean answer inside the wrapper.
     */
    public BusinessResultWrapper<Boolean> checkDebugToken(String debugToken) {
        Map<String, String> params = new HashMap<>();
        params.put("debugToken", debugToken);
        return GZLWrapper.INSTANCE.requestSync(debugTokenLinkApi, "1.0", params, Boolean.class);
    }

    /**
     * 获取最新的基础库信息
     *
     * @param jssdkVersion 基础库版本
     */
    public BusinessResultWrapper<MiniAppFrameworkInfo> getFrameworkInfo(String jssdkVersion) {
        Map<String, String> params = new HashMap<>();
        params.put("jssdkVersion", jssdkVersion);
        // Both library requests also send GZLMiniAppUtil.getWhiteMark() as "whiteMark" next to
        // their version parameter.
        params.put("whiteMark", GZLMiniAppUtil.getWhiteMark());
        return GZLWrapper.INSTANCE.requestSync(basicLibraryDetailApi, "1.0", params, MiniAppFrameworkInfo.class);
    }

    /**
     * 基础库列表
     *
     * @param containerVersion 容器版本
     */
    public BusinessResultWrapper<BasicLibraryListData> getBasicLibraryList(String containerVersion) {
        Map<String, String> params = new HashMap<>();
        params.put("containerVersion", containerVersion);
        // The list is requested for the given container version, while getFrameworkInfo asks for a
        // single jssdk version.
        params.put("whiteMark", GZLMiniAppUtil.getWhiteMark());
        return GZLWrapper.INSTANCE.requestSync(basicLibraryListApi, "1.0", params, BasicLibraryListData.class);
    }
}
