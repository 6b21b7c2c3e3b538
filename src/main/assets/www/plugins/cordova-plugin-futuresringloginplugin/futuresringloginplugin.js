cordova.define("cordova-plugin-futuresringloginplugin.FuturesRingLoginPlugin", function (require, exports, module) {
    var exec = require("cordova/exec");
    ["didEnterView", "didExitView", "getSavedAccountInfo", "saveAccountInfo", "deleteAccountInfo", "getInfo", "encrypt", "getTheme", "generalHttpRequest", "interruptRequest", "socketIOConnect", "gotoWebView", "enterWeb", "exitWeb", "getBaseParameter", "queryPermission", "back", "funTimes", "changePassword", "logout", "saveData", "getData", "gotoMarketAccount", "updataUserInfo", "downloadCloudIndex", "getCloudIndex", "refreshCloudIndex", "cancelCloudIndex", "copyClipboard", "gotoEnterWeb", "loginSuccess", "whLoading", "whAlert", "loginClick"].forEach(function (action) {
        exports[action] = function (params, success, error) {
            exec(success, error, "FuturesRingLoginPlugin", action, [params]);
        };
    });
});
