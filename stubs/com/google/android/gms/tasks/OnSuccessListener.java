// Stand-in for Google Play services' task success listener (not served by the reachable registries).
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
