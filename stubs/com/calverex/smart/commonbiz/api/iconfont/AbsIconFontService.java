// Stand-in for the vendor common-business icon font service API (outside code, not served): the
// typeface of the app's icon font. No module of the tree registers one.
package com.calverex.smart.commonbiz.api.iconfont;

import android.graphics.Typeface;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsIconFontService extends MicroService {
    public abstract Typeface loadIconFont();
}
