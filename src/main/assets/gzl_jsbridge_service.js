// The service side of the container's JS bridge: window.gzlJSBridge over the native object
// gzlServiceNativeBridge that the engine registers. The framework's service.js builds on it.
var window = typeof window === 'undefined' ? this : window;
(function (global) {
  var nativeBridge = global.gzlServiceNativeBridge;
  var handlers = {};

  function parse(text) {
    if (typeof text !== 'string') {
      return text;
    }
    try {
      return JSON.parse(text);
    } catch (e) {
      return text;
    }
  }

  function emit(name, type, params) {
    var list = handlers[name] || [];
    for (var i = 0; i < list.length; i++) {
      list[i](type, params);
    }
  }

  function paramsText(params) {
    return params === undefined || params === null ? '' : JSON.stringify(params);
  }

  // A native module's arguments travel under "data".
  function argsText(params) {
    return params === undefined || params === null ? '' : JSON.stringify({ data: params });
  }

  global.gzlJSBridge = {
    // Calls a native module's method; the reply goes to success or fail, parsed from JSON.
    invoke: function (module, method, params, success, fail) {
      nativeBridge.callNativeAsync(module, method, argsText(params), {
        success: function (result) {
          if (success) success(parse(result));
        },
        fail: function (result) {
          if (fail) fail(parse(result));
        }
      });
    },
    invokeSync: function (module, method, params) {
      return parse(nativeBridge.callNativeSync(module, method, argsText(params)));
    },
    // handler(type, params) for a native event: "lifeCycle" and "routeChange" from the container,
    // or a native module's event by its name.
    on: function (name, handler) {
      (handlers[name] = handlers[name] || []).push(handler);
    },
    serviceLoaded: function () {
      nativeBridge.onServiceLoaded();
    },
    serviceInvokeNative: function (webviewId, action, data) {
      nativeBridge.serviceInvokeNative(webviewId, action, paramsText(data));
    },
    postMessage: function (to, data) {
      nativeBridge.postMessage(to, paramsText(data));
    },
    reportError: function (type, message, stack) {
      nativeBridge.reportError(type, message, stack);
    },
    // A page's message to the service: window.__gzlServiceHandlerBack__(webviewId, callbackId) gives
    // its context, then serviceHandler(message, context) hands it to the framework's onPageMessage
    // and sends the answer back to that page's callback.
    serviceHandler: function (message, context) {
      var answer = global.gzlJSBridge.onPageMessage ? global.gzlJSBridge.onPageMessage(context.webviewId, parse(message)) : null;
      nativeBridge.serviceHandlerMethodCallback(context.webviewId, context.callbackId, paramsText(answer));
    }
  };

  global.__gzlServiceHandlerBack__ = function (webviewId, callbackId) {
    return { webviewId: webviewId, callbackId: callbackId };
  };

  nativeBridge.setEventChannel(function (message) {
    var event = parse(message) || {};
    emit(event.eventName, event.eventType, parse(event.eventParams));
  });
  nativeBridge.setGlobalGZLEventHandler(function (eventName, data, taskId) {
    emit(eventName, taskId, parse(data));
  });
  nativeBridge.onMessage(function (data) {
    emit('message', 'message', parse(data));
  });
})(window);
