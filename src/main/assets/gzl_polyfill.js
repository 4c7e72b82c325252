// What older web views lack of the scripts' language, filled in where missing (not enumerable, as the
// built-in ones); a page and a widget get it before their own scripts.
(function (global) {
  function fill(target, name, value) {
    if (target && !(name in target)) {
      Object.defineProperty(target, name, { value: value, writable: true, configurable: true });
    }
  }

  fill(global, 'globalThis', global);
  fill(Object, 'assign', function (target) {
    for (var i = 1; i < arguments.length; i++) {
      var source = arguments[i];
      if (source === null || source === undefined) continue;
      for (var key in source) {
        if (Object.prototype.hasOwnProperty.call(source, key)) target[key] = source[key];
      }
    }
    return target;
  });
  fill(Array.prototype, 'includes', function (value, from) {
    for (var i = from || 0; i < this.length; i++) {
      if (this[i] === value || (value !== value && this[i] !== this[i])) return true;
    }
    return false;
  });
  fill(Array.prototype, 'find', function (test, self) {
    for (var i = 0; i < this.length; i++) {
      if (test.call(self, this[i], i, this)) return this[i];
    }
  });
  fill(String.prototype, 'includes', function (text, from) {
    return this.indexOf(text, from) !== -1;
  });
  fill(String.prototype, 'startsWith', function (text, from) {
    from = from || 0;
    return this.substring(from, from + String(text).length) === String(text);
  });
  if (typeof Promise === 'function') {
    fill(Promise.prototype, 'finally', function (done) {
      return this.then(function (value) {
        return Promise.resolve(done()).then(function () { return value; });
      }, function (reason) {
        return Promise.resolve(done()).then(function () { throw reason; });
      });
    });
  }
})(window);
