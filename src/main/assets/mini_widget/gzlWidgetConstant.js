// A widget page's constants, window.gzlConstant, as a mini app's pages get them: the container fills in
// the device, the system, the theme and the widget's width and height, and runs this again when the
// widget's height changes.
window.gzlConstant = window.gzlConstant || {};
window.gzlConstant.deviceInfo = ${__DeviceInfo__};
window.gzlConstant.deviceInfo.windowWidth = ${__WindowWidth__};
window.gzlConstant.deviceInfo.windowHeight = ${__WindowHeight__};
window.gzlConstant.systemInfo = ${__SystemInfo__};
window.gzlConstant.systemInfo.theme = '${__Theme__}';
