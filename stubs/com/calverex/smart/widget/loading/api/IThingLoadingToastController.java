// Stand-in for the vendor UI library's loading-toast controller type (outside code, not served).
package com.calverex.smart.widget.loading.api;

public interface IThingLoadingToastController {
    void dismiss();
}
