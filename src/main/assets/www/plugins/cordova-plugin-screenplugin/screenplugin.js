cordova.define("cordova-plugin-screenplugin.ScreenPlugin", function (require, exports, module) {
    var exec = require("cordova/exec");
    ["fullscreen", "share", "back", "didExitView", "getInfo", "openCloud", "enter", "setTheme"].forEach(function (action) {
        exports[action] = function (params, success, error) {
            exec(success, error, "ScreenPlugin", action, [params]);
        };
    });
});
