cordova.define("cordova-plugin-newsnavigatorwebplugin.NavigatorPlugin", function (require, exports, module) {
    var exec = require("cordova/exec");
    ["community", "wh_login", "wh_register"].forEach(function (action) {
        exports[action] = function (params, success, error) {
            exec(success, error, "NavigatorPlugin", action, [params]);
        };
    });
});
