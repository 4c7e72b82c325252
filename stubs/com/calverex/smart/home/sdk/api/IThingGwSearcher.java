// Stand-in for the vendor SDK's IThingGwSearcher: finds gateways on the LAN.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.android.hardware.bean.HgwBean;

public interface IThingGwSearcher {
    interface IGwSearchListener {
        void onDevFind(HgwBean hgwBean);
    }

    void registerGwSearchListener(IGwSearchListener listener);

    void unRegisterGwSearchListener();
}
