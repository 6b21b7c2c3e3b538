cordova.define("cordova-plugin-financialcalendarplugin.FinancialCalendarPlugin", function (require, exports, module) {
    var exec = require("cordova/exec");
    ["didEnterView", "didExitView", "getTheme", "generalHttpRequest", "gotoWebView", "back", "getBaseParameter", "gotoSubscribeList", "getSubscribeList", "getPreviewList", "getHistoryData", "gotoSubscribe", "enterFinancialHoliday", "inquiryCase", "previewRenew", "getData", "saveData", "forwardData", "funTimes"].forEach(function (action) {
        exports[action] = function (params, success, error) {
            exec(success, error, "FinancialCalendarPlugin", action, [params]);
        };
    });
});
