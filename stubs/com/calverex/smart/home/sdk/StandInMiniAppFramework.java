// Stand-in for the mini-app JS framework (the "jssdk" package that the vendor cloud serves; not
// available here): the two files the container needs, service.js for the service engine and view.js
// for a page's web view. StandInMiniAppCloud packs and serves them.
//
// service.js runs after the container's bridge (assets/gzl_jsbridge_service.js). It gives a mini app
// App(options) (onLaunch, onShow, onHide, onPageNotFound, onThemeChange), Page(path, options)
// (onLoad(query), onShow, onHide, onUnload, onPullDownRefresh, onReachBottom), getApp(),
// getCurrentPages() and the API object "gzl": every API that the kits (assets/kit_js, joined in
// kit.js) name, as gzl.name({...params, success, fail, complete}), or gzl.nameSync(params) for a
// sync API, plus gzl.invoke(module, method, params, success, fail) and gzl.on(event, handler) for
// a native module's events. Once the service scripts have run, the app is launched with the launch
// options and its entry page is opened; the container's route events open and close the others.
package com.calverex.smart.home.sdk;

final class StandInMiniAppFramework {

    private StandInMiniAppFramework() {
    }

    static final String SERVICE_JS = """
            (function (global) {
              var bridge = global.gzlJSBridge;
              var app = {};
              var pageDefs = {};
              var pages = [];
              var apisInstalled = false;
              var launched = false;

              function pathOf(url) {
                return String(url || '').split('?')[0].replace(/^[/]+/, '');
              }

              function queryOf(url) {
                var query = {};
                var text = String(url || '').split('?')[1];
                if (!text) return query;
                var pairs = text.split('&');
                for (var i = 0; i < pairs.length; i++) {
                  if (!pairs[i]) continue;
                  var eq = pairs[i].indexOf('=');
                  var key = eq < 0 ? pairs[i] : pairs[i].substring(0, eq);
                  query[decodeURIComponent(key)] = eq < 0 ? '' : decodeURIComponent(pairs[i].substring(eq + 1));
                }
                return query;
              }

              function run(target, name, arg) {
                if (target && typeof target[name] === 'function') {
                  try {
                    return target[name](arg);
                  } catch (e) {
                    bridge.reportError('service', String(e && e.message || e), String(e && e.stack || ''));
                  }
                }
              }

              function top() {
                return pages.length ? pages[pages.length - 1] : null;
              }

              function find(webviewId) {
                for (var i = pages.length - 1; i >= 0; i--) {
                  if (pages[i].webviewId == webviewId) return pages[i];
                }
                return top();
              }

              function open(webviewId, url, query) {
                var route = pathOf(url);
                var def = pageDefs[route] || {};
                var page = {};
                for (var key in def) page[key] = def[key];
                page.route = route;
                page.webviewId = webviewId;
                page.options = query || queryOf(url);
                pages.push(page);
                run(page, 'onLoad', page.options);
                run(page, 'onShow');
              }

              function close(count) {
                for (var i = 0; i < count && pages.length; i++) {
                  run(pages.pop(), 'onUnload');
                }
              }

              function api(spec) {
                // "Module.method({})": the method takes a params object, sent empty when none is given
                var takesParams = /[(][{][}][)]$/.test(spec);
                if (takesParams) spec = spec.substring(0, spec.length - 4);
                var dot = spec.indexOf('.');
                var module = spec.substring(0, dot);
                var method = spec.substring(dot + 1);
                if (/Sync$/.test(method)) {
                  return function (params) {
                    return bridge.invokeSync(module, method, params || (takesParams ? {} : undefined));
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
                  bridge.invoke(module, method, given || takesParams ? params : undefined, function (result) {
                    run(options, 'success', result);
                    run(options, 'complete', result);
                  }, function (error) {
                    run(options, 'fail', error);
                    run(options, 'complete', error);
                  });
                };
              }

              function installApis() {
                if (apisInstalled || typeof global.getNativeKits !== 'function') return;
                apisInstalled = true;
                var kits = global.getNativeKits() || {};
                for (var kit in kits) {
                  var apis = kits[kit].apis || {};
                  for (var name in apis) gzl[name] = api(apis[name]);
                }
              }

              var gzl = {
                invoke: function (module, method, params, success, fail) {
                  bridge.invoke(module, method, params, success, fail);
                },
                on: function (event, handler) {
                  bridge.on(event, function (type, data) {
                    handler(data);
                  });
                }
              };
              global.gzl = gzl;

              global.App = function (options) {
                app = options || {};
                installApis();
                if (launched) return;
                launched = true;
                // launched once the rest of the service scripts (the pages) have run
                Promise.resolve().then(function () {
                  var launch = bridge.invokeSync('TUNIMiniProgramManager', 'getLaunchOptionsSync');
                  var launchOptions = (launch && launch.data) || {};
                  run(app, 'onLaunch', launchOptions);
                  if (launchOptions.path) {
                    open(undefined, launchOptions.path, launchOptions.query);
                  }
                  bridge.serviceLoaded();
                });
              };

              global.Page = function (path, options) {
                installApis();
                pageDefs[pathOf(path)] = options || {};
              };

              global.getApp = function () {
                return app;
              };

              global.getCurrentPages = function () {
                return pages.slice();
              };

              bridge.on('routeChange', function (type, params) {
                params = params || {};
                if (type === 'navigateBack') {
                  close(params.delta || 1);
                  run(top(), 'onShow');
                  return;
                }
                if (type === 'redirectTo') {
                  close(1);
                } else if (type === 'reLaunch') {
                  close(pages.length);
                } else {
                  run(top(), 'onHide');
                }
                open(params.webviewId, params.url);
              });

              bridge.on('lifeCycle', function (type, params) {
                params = params || {};
                var dot = type.indexOf('.');
                var target = type.substring(0, dot) === 'App' ? app : find(params.webviewId);
                run(target, type.substring(dot + 1), params);
              });

              bridge.onPageMessage = function (webviewId, message) {
                var page = find(webviewId);
                return message && message.method ? run(page, message.method, message.data) : null;
              };
            })(window);
            """;

    static final String VIEW_JS = """
            (function (global) {
              var constant = global.gzlConstant || {};
              var properties = constant.initialProperties || {};
              var language = (properties.uiLanguage && properties.uiLanguage.TUNILocalizationManager) || {};
              var texts = (language.langContent && language.langContent[language.langKey]) || {};
              global.gzlView = {
                t: function (key) {
                  return texts[key] !== undefined ? texts[key] : key;
                }
              };
            })(window);
            """;
}
