// BaseKit: the phone's own abilities. Each API name maps to "NativeModule.method";
// "({})" marks a method that takes a params object, sent empty when the caller gives none.
(window.__nativeRegisterKits = window.__nativeRegisterKits || {}).BaseKit = {
  version: '1.0.0',
  apis: {
    authorize: 'TUNIAuthorizeManager.authorize({})',
    startAccelerometer: 'TUNIAccelerometerManager.startAccelerometer({})',
    stopAccelerometer: 'TUNIAccelerometerManager.stopAccelerometer',
    onAccelerometerChange: 'TUNIAccelerometerManager.onAccelerometerChange',
    offAccelerometerChange: 'TUNIAccelerometerManager.offAccelerometerChange',
    getLocation: 'TUNILocationManager.getLocation({})',
    chooseLocation: 'TUNILocationManager.chooseLocation({})',
    getMapList: 'TUNILocationManager.getMapList',
    openMapAppLocation: 'TUNILocationManager.openMapAppLocation({})',
    transformLocation: 'TUNILocationManager.transformLocation({})',
    registerGeofence: 'TUNIGeofenceManager.registerGeofence({})',
    unregisterGeofence: 'TUNIGeofenceManager.unregisterGeofence({})',
    updateGeofence: 'TUNIGeofenceManager.updateGeofence({})',
    isGeofenceReachLimit: 'TUNIGeofenceManager.isGeofenceReachLimit',
    openGeofenceMap: 'TUNIGeofenceManager.openGeofenceMap({})'
  }
};
