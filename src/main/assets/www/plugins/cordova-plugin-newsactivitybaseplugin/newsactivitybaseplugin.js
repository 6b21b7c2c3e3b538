cordova.define("cordova-plugin-newsactivitybaseplugin.NewsActivityBasePlugin", function (require, exports, module) {
    var exec = require("cordova/exec");
    ["ready", "back", "theme", "quit", "enter", "leave", "auth", "browse", "info", "funcTime", "encrypt", "trigger", "cache", "setCache", "clearCache", "setTheme", "enterNewsSetting", "showNewsComment", "enterVideo"].forEach(function (action) {
        exports[action] = function (params, success, error) {
            exec(success, error, "NewsActivityBasePlugin", action, [params]);
        };
    });
});
