// Stand-in for the vendor MVP kit's view marker (com.calverex.smart.android.mvp.view.IView).
package com.calverex.smart.android.mvp.view;

public interface IView {
}
