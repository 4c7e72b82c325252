package com.calverex.smart.location.ui;

import com.calverex.listener.LocationImmediateListener;

/**
 * Hands the first result on to the caller's listener, then releases the manager's dialogs,
 * listener and lifecycle hook.
 */
class AutoReleaseLocationImmediateListener implements LocationImmediateListener {

    private final ThingLocationRequireManager manager;
    private LocationImmediateListener listener;

    AutoReleaseLocationImmediateListener(ThingLocationRequireManager manager, LocationImmediateListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void getLocationResult(double lon, double lat) {
        LocationImmediateListener target = listener;
        listener = null;
        if (target != null) {
            target.getLocationResult(lon, lat);
            manager.onSubjectiveDestroy();
        }
    }
}
