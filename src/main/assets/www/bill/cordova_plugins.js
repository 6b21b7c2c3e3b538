cordova.define("cordova/plugin_list", function (require, exports, module) {
module.exports = [
    {"id": "cordova-plugin-billanalysiscontentwebplugin.BillAnalysisContentWebPlugin", "file": "plugins/cordova-plugin-billanalysiscontentwebplugin/billanalysiscontentwebplugin.js", "clobbers": ["BillAnalysisContentWebPlugin"]}
];
});
