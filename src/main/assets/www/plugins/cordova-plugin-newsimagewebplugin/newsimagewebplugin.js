cordova.define("cordova-plugin-newsimagewebplugin.ImagePlugin", function (require, exports, module) {
    var exec = require("cordova/exec");
    ["view"].forEach(function (action) {
        exports[action] = function (params, success, error) {
            exec(success, error, "ImagePlugin", action, [params]);
        };
    });
});
