// The shared library that every page script includes: the config, the layout values, and the
// helpers the pages call.
Titanium.include("var.js");

var vars = JSON.parse(Titanium.App.Properties.getString("vars"));
var win = Titanium.UI.currentWindow;
var is_android = Titanium.Platform.osname == "android";
var deviceWidth = Titanium.Platform.displayCaps.platformWidth;
var deviceHeight = Titanium.Platform.displayCaps.platformHeight;

var border = 10;
var padding = 5;
var radius = 10;
var homeButtonSize = 40;
var adWindowHeight = 50;
var buttonHeight = 40;
var buttonFontSize = 14;
var opacity = 0.8;
var col_back = "#ffffff";
var col_accent = "#2e7d32";
var col_title = "#0b3d1f";
var col_text = "#333333";

var snapshot_url = vars.snapshot_url;
var image_strip_url = vars.image_strip_url;

var actInd = Titanium.UI.createActivityIndicator({
    height: 50,
    width: "auto",
    message: "Loading...",
    zIndex: 20
});

// the about tabs, then "Send to a Friend", then "Cancel"
var menuOptions = ["About Us", "Send to a Friend", "Cancel"];

function checkNetwork(quiet) {
    if (Titanium.Network.online != true) {
        if (!quiet) {
            shoutOut("No Connection", "There seems to be no internet connection. Please try again when you are connected.");
        }
        return false;
    }
    return true;
}

function shoutOut(title, message) {
    Titanium.UI.createAlertDialog({
        title: title,
        message: message
    }).show();
}

function logIt(type, page, value) {
    Titanium.App.fireEvent("logEvent", {
        eventType: type,
        page: page,
        value: value,
        flurry_key: vars.flurry_key
    });
}

function openWebWindow(url) {
    var webWin = Titanium.UI.createWindow({
        title: "Web",
        backgroundColor: "#fff"
    });
    var webview = Titanium.UI.createWebView({
        url: url,
        top: homeButtonSize,
        bottom: 0
    });
    var closeBtn = Titanium.UI.createButton({
        title: "Close",
        top: 0,
        height: homeButtonSize
    });
    closeBtn.addEventListener("click", function () {
        webWin.close();
    });
    webWin.add(webview);
    webWin.add(closeBtn);
    webWin.open();
}

function addHomeButton() {
    var homeBtn = Titanium.UI.createButton({
        title: "Home",
        top: 0,
        left: border,
        height: homeButtonSize,
        font: {fontSize: buttonFontSize, fontWeight: "bold"},
        color: col_accent
    });
    homeBtn.addEventListener("click", function () {
        win.close();
    });
    win.add(homeBtn);
}

function makeAdView() {
    var adView = Titanium.UI.createWebView({
        url: vars.ad_url,
        bottom: 0,
        left: 0,
        right: 0,
        height: adWindowHeight
    });
    win.add(adView);
    return adView;
}

function createOptionsMenu() {
    var activity = Titanium.Android.currentActivity;
    activity.onCreateOptionsMenu = function (e) {
        for (var i = 0; i < menuOptions.length - 1; i++) {
            var item = e.menu.add({title: menuOptions[i]});
            item.addEventListener("click", menuItemClick(i));
        }
    };
}

function menuItemClick(index) {
    return function () {
        if (index < menuOptions.length - 2) {
            doMenuOption(index + 1);
        } else {
            sendToAFriend();
        }
    };
}

function doMenuOption(n) {
    Titanium.UI.createWindow({
        title: menuOptions[n - 1],
        backgroundImage: "images/bg.png",
        url: "about.js",
        myTab: n
    }).open();
}

function sendToAFriend() {
    var emailDialog = Titanium.UI.createEmailDialog({
        subject: "Check out the " + vars.teamfull + " app",
        messageBody: "I'm following " + vars.teamfull + " with the Live Golf Stats app. Get it on your phone too!"
    });
    emailDialog.open();
}

function vibrateAndSound() {
    Titanium.Media.vibrate();
    Titanium.Media.createSound({url: "sounds/click.wav"}).play();
}
