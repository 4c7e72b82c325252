// BaseKit: the phone's own abilities. Each API name maps to "NativeModule.method".
(window.__nativeRegisterKits = window.__nativeRegisterKits || {}).BaseKit = {
  version: '1.0.0',
  apis: {
    startAccelerometer: 'TUNIAccelerometerManager.startAccelerometer',
    stopAccelerometer: 'TUNIAccelerometerManager.stopAccelerometer',
    onAccelerometerChange: 'TUNIAccelerometerManager.onAccelerometerChange',
    offAccelerometerChange: 'TUNIAccelerometerManager.offAccelerometerChange',
    getLocation: 'TUNILocationManager.getLocation',
    chooseLocation: 'TUNILocationManager.chooseLocation',
    getMapList: 'TUNILocationManager.getMapList',
    openMapAppLocation: 'TUNILocationManager.openMapAppLocation',
    transformLocation: 'TUNILocationManager.transformLocation',
    registerGeofence: 'TUNIGeofenceManager.registerGeofence',
    unregisterGeofence: 'TUNIGeofenceManager.unregisterGeofence',
    updateGeofence: 'TUNIGeofenceManager.updateGeofence',
    isGeofenceReachLimit: 'TUNIGeofenceManager.isGeofenceReachLimit',
    openGeofenceMap: 'TUNIGeofenceManager.openGeofenceMap'
  }
};
