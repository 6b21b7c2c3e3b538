cordova.define("cordova-plugin-newsactivitynewsplugin.NewsActivityNewsPlugin", function (require, exports, module) {
    var exec = require("cordova/exec");
    ["list", "read", "size", "share", "categories", "selCategory", "modCategory", "ignoreBreedKeywords", "getCollectionList", "collection"].forEach(function (action) {
        exports[action] = function (params, success, error) {
            exec(success, error, "NewsActivityNewsPlugin", action, [params]);
        };
    });
});
