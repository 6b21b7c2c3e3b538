cordova.define("cordova/plugin_list", function (require, exports, module) {
module.exports = [
    {"id": "cordova-plugin-newscontentwebplugin.NewsContentWebPlugin", "file": "plugins/cordova-plugin-newscontentwebplugin/newscontentwebplugin.js", "clobbers": ["NewsContentWebPlugin"]},
    {"id": "cordova-plugin-newsimagewebplugin.ImagePlugin", "file": "plugins/cordova-plugin-newsimagewebplugin/newsimagewebplugin.js", "clobbers": ["ImagePlugin"]},
    {"id": "cordova-plugin-newsbrowserwebplugin.BrowserPlugin", "file": "plugins/cordova-plugin-newsbrowserwebplugin/newsbrowserwebplugin.js", "clobbers": ["BrowserPlugin"]},
    {"id": "cordova-plugin-newsnavigatorwebplugin.NavigatorPlugin", "file": "plugins/cordova-plugin-newsnavigatorwebplugin/newsnavigatorwebplugin.js", "clobbers": ["NavigatorPlugin"]}
];
});
