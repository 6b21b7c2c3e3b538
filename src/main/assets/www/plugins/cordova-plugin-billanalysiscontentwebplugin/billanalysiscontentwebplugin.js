cordova.define("cordova-plugin-billanalysiscontentwebplugin.BillAnalysisContentWebPlugin", function (require, exports, module) {
    var exec = require("cordova/exec");
    ["getBillAnalysisContent", "getBillAnalysisContentFraming", "changeTheme", "shareTo", "cancel", "share"].forEach(function (action) {
        exports[action] = function (params, success, error) {
            exec(success, error, "BillAnalysisContentWebPlugin", action, [params]);
        };
    });
});
