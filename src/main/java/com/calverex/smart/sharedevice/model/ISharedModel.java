package com.calverex.smart.sharedevice.model;

/**
 * The share model's requests that post their results to the presenter's handler.
 */
public interface ISharedModel {
    void getReceivedList();

    void getSentList();

    void removeMember(String id);

    void onDestroy();
}
