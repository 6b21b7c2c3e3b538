cordova.define("cordova/plugin_list", function (require, exports, module) {
module.exports = [
    {"id": "cordova-plugin-openaccountplugin.OpenAccountBasePlugin", "file": "plugins/cordova-plugin-openaccountplugin/openaccountplugin.js", "clobbers": ["OpenAccountBasePlugin"]}
];
});
