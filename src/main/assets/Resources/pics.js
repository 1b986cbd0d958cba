Titanium.include("functions.js");

if (checkNetwork(false) == true) {
    var webview = Titanium.UI.createWebView({
        url: vars.pics_url,
        top: homeButtonSize,
        bottom: adWindowHeight,
        left: border,
        right: border,
        scalesPageToFit: false,
        backgroundColor: "transparent"
    });
    Titanium.UI.currentWindow.add(webview);
}

addHomeButton();
makeAdView();
if (is_android == true) {
    createOptionsMenu();
}
