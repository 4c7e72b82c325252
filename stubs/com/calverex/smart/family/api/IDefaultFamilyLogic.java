// Stand-in for the vendor family business API (outside code, not served): a custom rule for the
// default home and for when a home's info counts as complete.
package com.calverex.smart.family.api;

import com.calverex.smart.home.sdk.bean.HomeBean;

public interface IDefaultFamilyLogic {

    boolean isDefaultHome(long homeId, String homeName);

    boolean isHomeInfoCompleted(HomeBean homeBean);
}
