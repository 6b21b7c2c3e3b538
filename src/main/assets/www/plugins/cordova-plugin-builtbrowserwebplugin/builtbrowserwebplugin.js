cordova.define("cordova-plugin-builtbrowserwebplugin.BuiltBrowserWebPlugin", function (require, exports, module) {
    var exec = require("cordova/exec");
    ["ready", "hardBack", "theme", "quit", "openBrowser", "openAccountSDK"].forEach(function (action) {
        exports[action] = function (params, success, error) {
            exec(success, error, "BuiltBrowserWebPlugin", action, [params]);
        };
    });
});
