cordova.define("cordova-plugin-newscontentwebplugin.NewsContentWebPlugin", function (require, exports, module) {
    var exec = require("cordova/exec");
    ["getNewsContent", "getFontSize", "close"].forEach(function (action) {
        exports[action] = function (params, success, error) {
            exec(success, error, "NewsContentWebPlugin", action, [params]);
        };
    });
});
