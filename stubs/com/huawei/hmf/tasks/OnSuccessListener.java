// Stand-in for Huawei's task library (com.huawei.hmf.tasks, served only by Huawei's own repository):
// the success callback that the app's telecom calls take.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
