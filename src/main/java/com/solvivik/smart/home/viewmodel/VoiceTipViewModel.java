/*
 * Supplies the voice tip list: loadVoices builds ten VoiceBean entries and publishes them through
 * voiceListLiveData, which observers get from getVoiceListLiveData.
 */
package com.solvivik.smart.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.VoiceBean;

import java.util.ArrayList;
import java.util.List;

public class VoiceTipViewModel extends BaseViewModel {

    private MutableLiveData<List<VoiceBean>> voiceListLiveData = new MutableLiveData<>();


    public VoiceTipViewModel(@NonNull Application application) {
        super(application);
    }

    private List<VoiceBean> createVoiceList() {
        List<VoiceBean> voiceList = new ArrayList<>();
        // Each of the ten entries is named with its index, from 测试  0 to 测试  9, and all share the
        // same icon URL.
        for (int i = 0; i < 10; i++) {
            VoiceBean voiceBean = new VoiceBean();
            voiceBean.setDeviceName("测试  " + i);
            voiceBean.setIcon("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Ffile2.renrendoc.com%2Ffileroot_temp3%2F2021-3%2F22%2F6d6d4388-7021-4580-9c52-5676233033d2%2F6d6d4388-7021-4580-9c52-5676233033d23.gif&refer=http%3A%2F%2Ffile2.renrendoc.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1622874800&t=ad3370f4ea4e588399ab4df679a8dc4b");
            voiceList.add(voiceBean);
        }
        return voiceList;
    }

    public MutableLiveData<List<VoiceBean>> getVoiceListLiveData() {
        return voiceListLiveData;
    }

    public void loadVoices() {
        // A fresh list replaces any previous value on each call; setValue requires the main
        // thread.
        voiceListLiveData.setValue(createVoiceList());
    }

}
