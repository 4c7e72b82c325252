/*
 * Only passes the Application to BaseViewModel; it adds no state or behaviour of its own.
 */
package com.solvivik.smart.device.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.solvivik.smart.base.BaseViewModel;

public class MofeiPanelViewModel extends BaseViewModel {


    public MofeiPanelViewModel(@NonNull Application application) {
        super(application);
    }

}
