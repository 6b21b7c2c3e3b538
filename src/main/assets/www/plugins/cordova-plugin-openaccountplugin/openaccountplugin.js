cordova.define("cordova-plugin-openaccountplugin.OpenAccountBasePlugin", function (require, exports, module) {
    var exec = require("cordova/exec");
    ["ready", "hardBack", "theme", "quit", "openBrowser", "info", "openAccountSDK", "getSource"].forEach(function (action) {
        exports[action] = function (params, success, error) {
            exec(success, error, "OpenAccountBasePlugin", action, [params]);
        };
    });
});
