// Stand-in for the vendor user SDK's business-domain reader: the domains of each business code
// that the cloud gave the signed-in user (kept in ThingCloudStore.bizDomains).
package com.calverex.smart.interior.api;

import com.calverex.sdk.user.bean.BizCodeDomainBean;

import java.util.List;
import java.util.Map;

public interface IUserDomainPlugin {
    Map<String, List<BizCodeDomainBean>> queryAllBizDomainsFromCache();
}
