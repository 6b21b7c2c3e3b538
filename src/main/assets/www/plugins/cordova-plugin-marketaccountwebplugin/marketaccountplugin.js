cordova.define("cordova-plugin-marketaccountwebplugin.MarketAccountPlugin", function (require, exports, module) {
    var exec = require("cordova/exec");
    ["didEnterView", "didExitView", "getTheme", "generalHttpRequest", "gotoWebView", "getSavedAccountInfo", "addAccountInfo", "defaultAccountInfo", "deleteAccountInfo", "back", "saveData", "getData", "getInfo", "exitAdd", "encrypt"].forEach(function (action) {
        exports[action] = function (params, success, error) {
            exec(success, error, "MarketAccountPlugin", action, [params]);
        };
    });
});
