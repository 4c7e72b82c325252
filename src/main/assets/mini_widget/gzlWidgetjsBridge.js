// The widget side of the container's JS bridge, one copy a widget: it runs in the widget's own frame of
// BaseWidgetPage.html, after constant.js, theme.js, i18n.js and kits.js, over the native object
// widgetView that the widget's web view carries. The container fills in the mini app's id and the
// widget's path below. Native calls come to window.widgetBridge, which the page that holds the frames
// passes on here. It gives the widget Widget(options) (onLoad(query), onShow, onHide, onRefresh,
// onUnload, onThemeChange) and the API object gzl (each API that the kits name, as in a mini app), then
// loads the widget's own script, <widgetPath>.js; the widget shows what that script puts in the page.
(function (global) {
  var nativeBridge = global.widgetView;
  var appId = '${__MiniAppId__}';
  var widgetPath = '${__MiniWidgetPath__}';
  var callbacks = {};
  var handlers = {};
  var nextId = 1;
  var widget = null;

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

  function reportError(e, source, line, column) {
    nativeBridge.onError(appId, widgetPath, String(e && e.message || e), source || '', line || 0, column || 0,
      String(e && e.stack || ''));
  }

  function run(target, name, arg) {
    if (target && typeof target[name] === 'function') {
      try {
        return target[name](arg);
      } catch (e) {
        reportError(e);
      }
    }
  }

  function tell(kind, name, params) {
    nativeBridge.widgetInvoke(appId, widgetPath, kind, name, JSON.stringify(params || {}));
  }

  // A native module's arguments travel under "data".
  function argsText(params) {
    return params === undefined || params === null ? '' : JSON.stringify({ data: params });
  }

  function invoke(module, method, params, success, fail) {
    var id = nextId++;
    callbacks[id] = { success: success, fail: fail };
    nativeBridge.callNativeAsync(appId, widgetPath, module, method, argsText(params), id);
  }

  function answer(result, outcome) {
    var callback = callbacks[result.callbackId];
    delete callbacks[result.callbackId];
    if (callback && callback[outcome]) {
      callback[outcome](parse(result.args));
    }
  }

  // "Module.method({})": the method takes a params object, sent empty when none is given
  function api(spec) {
    var takesParams = /[(][{][}][)]$/.test(spec);
    if (takesParams) spec = spec.substring(0, spec.length - 4);
    var dot = spec.indexOf('.');
    var module = spec.substring(0, dot);
    var method = spec.substring(dot + 1);
    if (/Sync$/.test(method)) {
      return function (params) {
        return parse(nativeBridge.callNativeSync(appId, widgetPath, module, method, argsText(params || (takesParams ? {} : undefined))));
      };
    }
    return function (options) {
      options = options || {};
      var params = {};
      var given = false;
      for (var key in options) {
        if (typeof options[key] !== 'function') {
          params[key] = options[key];
          given = true;
        }
      }
      invoke(module, method, given || takesParams ? params : undefined, function (result) {
        run(options, 'success', result);
        run(options, 'complete', result);
      }, function (error) {
        run(options, 'fail', error);
        run(options, 'complete', error);
      });
    };
  }

  var gzl = {
    invoke: invoke,
    on: function (event, handler) {
      (handlers[event] = handlers[event] || []).push(handler);
    }
  };
  var kits = typeof global.getNativeKits === 'function' ? global.getNativeKits() || {} : {};
  for (var kit in kits) {
    var apis = kits[kit].apis || {};
    for (var name in apis) gzl[name] = api(apis[name]);
  }
  global.gzl = gzl;

  function queryOf(search) {
    var query = {};
    var pairs = String(search || '').replace(/^[?]/, '').split('&');
    for (var i = 0; i < pairs.length; i++) {
      if (!pairs[i]) continue;
      var eq = pairs[i].indexOf('=');
      var key = eq < 0 ? pairs[i] : pairs[i].substring(0, eq);
      query[decodeURIComponent(key)] = eq < 0 ? '' : decodeURIComponent(pairs[i].substring(eq + 1));
    }
    delete query.widgetPath;
    return query;
  }

  function ready() {
    tell('lifecycle', 'widget.onAllReady');
  }

  global.Widget = function (options) {
    if (widget) return;
    widget = options || {};
    // the widget's texts in the user's language (i18n.js)
    var texts = (global.langContent && global.langContent[global.langKey]) || {};
    widget.t = function (key) {
      return texts[key] !== undefined ? texts[key] : key;
    };
    // loaded once the rest of the widget's script has run
    setTimeout(function () {
      run(widget, 'onLoad', queryOf(global.location.search));
      tell('lifecycle', 'widget.onLoad');
      if (document.readyState === 'complete') {
        ready();
      } else {
        global.addEventListener('load', ready);
      }
    }, 0);
  };

  global.widgetBridge = {
    applySuccessCallback: function (result) {
      answer(result, 'success');
    },
    applyFailCallback: function (result) {
      answer(result, 'fail');
    },
    // a native module's event
    applyEventCallback: function (event) {
      var list = handlers[event.eventName] || [];
      for (var i = 0; i < list.length; i++) {
        list[i](parse(event.args));
      }
    },
    // "lifecycle", "widget.onShow": the widget's own onShow
    eventChannel: function (name, type, params) {
      if (name !== 'lifecycle') return;
      if (type === 'widget.onThemeChange' && params) {
        global.addStyle(params.themeData);
        global.gzlConstant.systemInfo.theme = params.theme;
      }
      run(widget, type.substring(type.indexOf('.') + 1), params);
    }
  };

  // what the page that holds the frames passes on
  global.addEventListener('message', function (event) {
    var message = event.data || {};
    if (event.source === global.parent && global.widgetBridge[message.method]) {
      global.widgetBridge[message.method].apply(null, message.args);
    }
  });

  global.onerror = function (message, source, line, column, error) {
    reportError(error || message, source, line, column);
    return false;
  };

  // a tap that the widget's script leaves alone opens the mini app
  document.addEventListener('click', function (event) {
    if (!event.defaultPrevented) tell('event', 'widget.onClick');
  });

  var script = document.createElement('script');
  script.src = '/' + widgetPath.replace(/^[/]+/, '') + '.js';
  script.async = false;
  document.body.appendChild(script);
})(window);
