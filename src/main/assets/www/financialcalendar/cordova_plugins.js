cordova.define("cordova/plugin_list", function (require, exports, module) {
module.exports = [
    {"id": "cordova-plugin-financialcalendarplugin.FinancialCalendarPlugin", "file": "plugins/cordova-plugin-financialcalendarplugin/financialcalendarplugin.js", "clobbers": ["FinancialCalendarPlugin"]}
];
});
