package com.calverex.smart.activator.device.list.contract.view;

import com.calverex.smart.activator.core.kit.bean.ThingGuideInfoBean;
import com.calverex.smart.activator.ui.kit.bean.GrideData;

import java.util.List;

/**
 * <p>Presenter's View for the device category list. Shows data after
 * loading data
 *
 */
public interface IDeviceTypeView {

    /**
     * The three lists describe the level-1 categories. Their pairing by index is not checked here.
     */
    void showCategoryLevel1(List<String> uiName, List<String> typeCode, List<Integer> iconList);

    void showCategoryLevel2(List<GrideData> groupEntityList);

    /**
     * This reports a load failure to the view with a code and a message. It returns nothing,
     * despite the getter-style name.
     */
    void getErrMsg(String errCode, String errMsg);

    void showGuideSecond(ThingGuideInfoBean thingCloudGuideEntity);
}
