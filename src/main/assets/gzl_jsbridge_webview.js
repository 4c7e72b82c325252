// The page side of the container's JS bridge: window.gzlJSBridge over the native object
// nativeJSBridge that the page's web view carries. The framework's view.js builds on it.
(function (global) {
  var nativeBridge = global.nativeJSBridge;
  var callbacks = {};
  var nextId = 1;
  var viewHandler = null;

  function keep(callback) {
    var id = nextId++;
    if (callback) {
      callbacks[id] = callback;
    }
    return id;
  }

  global.gzlJSBridge = {
    // Asks the service to run one of the page's methods; its answer goes to callback.
    invokeService: function (method, data, callback) {
      nativeBridge.viewInvoke(JSON.stringify({ method: method, data: data }), keep(callback));
    },
    // A native view inside the page (its type as gzl_config.json names it): createView, change, remove.
    nativeView: function (eventName, data, callback) {
      nativeBridge.nativeInvokes(JSON.stringify({ nativeInvoke: true, eventName: eventName, nativeApi: { data: data } }), keep(callback));
    },
    viewLoaded: function () {
      nativeBridge.onViewLoaded();
    },
    setBackInterceptState: function (status) {
      nativeBridge.viewInvokeNative('setBackInterceptState', JSON.stringify({ status: status }));
    },
    // handler(param) answers what the native side asks of the page.
    onViewHandler: function (handler) {
      viewHandler = handler;
    },
    viewHandler: function (param, callbackId) {
      var result = viewHandler ? viewHandler(param) : null;
      nativeBridge.viewHandlerMethodCallback(callbackId, JSON.stringify(result === undefined ? null : result));
    }
  };

  global.gzlViewHandlerBack = function (callbackId) {
    return callbackId;
  };

  global.__gzlSendMsgCallback__ = function (callbackId, result) {
    var callback = callbacks[callbackId];
    delete callbacks[callbackId];
    if (callback) {
      callback(result);
    }
  };

  global.onThemeChange = global.onThemeChange || function () {};
  global.onOrientationChange = global.onOrientationChange || function () {};
})(window);
