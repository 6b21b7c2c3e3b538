cordova.define("cordova-plugin-newsbrowserwebplugin.BrowserPlugin", function (require, exports, module) {
    var exec = require("cordova/exec");
    ["open"].forEach(function (action) {
        exports[action] = function (params, success, error) {
            exec(success, error, "BrowserPlugin", action, [params]);
        };
    });
});
