// DeviceKit: a device's firmware and calls to it. Each API name maps to "NativeModule.method";
// "({})" marks a method that takes a params object, sent empty when the caller gives none.
(window.__nativeRegisterKits = window.__nativeRegisterKits || {}).DeviceKit = {
  version: '1.0.0',
  apis: {
    checkOTAUpgradeStatus: 'TUNIOTAManager.checkOTAUpgradeStatus({})',
    openOTAUpgrade: 'TUNIOTAManager.openOTAUpgrade({})',
    canLaunchCall: 'TUNICallManager.canLaunchCall',
    launchCall: 'TUNICallManager.launchCall({})',
    isCalling: 'TUNICallManager.isCalling'
  }
};
