/*
 * Holds an integer voice-print state in LiveData for callers to set and observe. The class gives
 * the number no meaning and never changes it by itself.
 */
package com.solvivik.smart.device.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.solvivik.smart.base.BaseViewModel;

public class VoicePrintManageModel extends BaseViewModel {

    private MutableLiveData<Integer> voicePrintState = new MutableLiveData<>();

    public VoicePrintManageModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Uses LiveData setValue, which must be called on the main thread.
     */
    public void setVoicePrintState(int state){
        voicePrintState.setValue(state);
    }

    public MutableLiveData<Integer> getVoicePrintState() {
        return voicePrintState;
    }
}
