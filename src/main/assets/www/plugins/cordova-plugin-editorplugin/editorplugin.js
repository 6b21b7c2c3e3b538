cordova.define("cordova-plugin-editorplugin.EditorPlugin", function (require, exports, module) {
    var exec = require("cordova/exec");
    ["editor", "result", "updateState"].forEach(function (action) {
        exports[action] = function (params, success, error) {
            exec(success, error, "EditorPlugin", action, [params]);
        };
    });
});
