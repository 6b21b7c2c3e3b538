cordova.define("cordova/plugin_list", function (require, exports, module) {
module.exports = [
    {"id": "cordova-plugin-newscontentwebplugin.NewsContentWebPlugin", "file": "plugins/cordova-plugin-newscontentwebplugin/newscontentwebplugin.js", "clobbers": ["NewsContentWebPlugin"]},
    {"id": "cordova-plugin-newsimagewebplugin.ImagePlugin", "file": "plugins/cordova-plugin-newsimagewebplugin/newsimagewebplugin.js", "clobbers": ["ImagePlugin"]},
    {"id": "cordova-plugin-newsbrowserwebplugin.BrowserPlugin", "file": "plugins/cordova-plugin-newsbrowserwebplugin/newsbrowserwebplugin.js", "clobbers": ["BrowserPlugin"]},
    {"id": "cordova-plugin-newsnavigatorwebplugin.NavigatorPlugin", "file": "plugins/cordova-plugin-newsnavigatorwebplugin/newsnavigatorwebplugin.js", "clobbers": ["NavigatorPlugin"]},
    {"id": "cordova-plugin-newsactivitybaseplugin.NewsActivityBasePlugin", "file": "plugins/cordova-plugin-newsactivitybaseplugin/newsactivitybaseplugin.js", "clobbers": ["NewsActivityBasePlugin"]},
    {"id": "cordova-plugin-newsactivitynewsplugin.NewsActivityNewsPlugin", "file": "plugins/cordova-plugin-newsactivitynewsplugin/newsactivitynewsplugin.js", "clobbers": ["NewsActivityNewsPlugin"]},
    {"id": "cordova-plugin-editorplugin.EditorPlugin", "file": "plugins/cordova-plugin-editorplugin/editorplugin.js", "clobbers": ["EditorPlugin"]},
    {"id": "cordova-plugin-screenplugin.ScreenPlugin", "file": "plugins/cordova-plugin-screenplugin/screenplugin.js", "clobbers": ["ScreenPlugin"]}
];
});
