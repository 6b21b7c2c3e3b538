cordova.define("cordova/plugin_list", function (require, exports, module) {
module.exports = [
    {"id": "cordova-plugin-futuresringloginplugin.FuturesRingLoginPlugin", "file": "plugins/cordova-plugin-futuresringloginplugin/futuresringloginplugin.js", "clobbers": ["FuturesRingLoginPlugin"]}
];
});
