cordova.define("cordova/plugin_list", function (require, exports, module) {
module.exports = [
    {"id": "cordova-plugin-builtbrowserwebplugin.BuiltBrowserWebPlugin", "file": "plugins/cordova-plugin-builtbrowserwebplugin/builtbrowserwebplugin.js", "clobbers": ["BuiltBrowserWebPlugin"]}
];
});
