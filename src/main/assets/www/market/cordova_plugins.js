cordova.define("cordova/plugin_list", function (require, exports, module) {
module.exports = [
    {"id": "cordova-plugin-marketaccountwebplugin.MarketAccountPlugin", "file": "plugins/cordova-plugin-marketaccountwebplugin/marketaccountplugin.js", "clobbers": ["MarketAccountPlugin"]}
];
});
