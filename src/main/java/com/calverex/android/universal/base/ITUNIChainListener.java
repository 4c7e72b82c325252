package com.calverex.android.universal.base;

import com.calverex.android.universal.base.bean.TUNIReportBean;

/**
 * Listens to the reports of plugin calls, callbacks, container lifecycle and events.
 */
public interface ITUNIChainListener {
    void call(TUNIReportBean bean);
}
