/*
 * Runs a Titanium screen that fetches RSS feeds through Titanium.Yahoo.yql and shows their items
 * in a table view, with a modal detail window for each item. Every JS function of the script is an
 * instance of this one Rhino function class, told apart by functionId. call dispatches on that id,
 * and the metadata getters report the name, parameters and locals Rhino needs to build each
 * activation. The script body (id 0) binds the named functions, sets display settings and builds
 * the view; getFeeds then sends one query per feed. Each query's callback passes its items to
 * populateTable, which appends to the shared rows array and hands it to the table. Click handlers
 * are created inside openDetailWindow and loadData, so they read those calls' locals through their
 * parent scope.
 */
package com.lorsario.pga.jimwalker.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.EcmaError;
import org.mozilla.javascript.EvaluatorException;
import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.RegExpProxy;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

// Compiled buzz.js script; functionId selects which of its JS functions an instance runs (0 is the script body).
public class buzz extends NativeFunction implements Script {
    /**
     * Pattern shared by every populateTable instance. initRegex sets it once, and init11 wraps it
     * for each instance.
     */
    private static Object imageRegex;
    /**
     * Guards initRegex so the pattern is compiled only for the first populateTable instance. It is
     * read and written only under the class lock.
     */
    private static boolean regexInitDone;
    /**
     * Boxed JS number constants shared by all instances and passed directly into Rhino calls as
     * values. For example, ten serves both as numItems and as the top offset of the detail page's
     * more label. two is added to titleSize for the detail fonts (13 + 2 = 15).
     */
    private static Integer ten = new Integer(10);
    private static Integer thirteen = new Integer(13);
    private static Integer eleven = new Integer(11);
    private static Integer nine = new Integer(9);
    private static Integer thirty = new Integer(30);
    private static Integer five = new Integer(5);
    private static Integer fifty = new Integer(50);
    private static Integer twentyFive = new Integer(25);
    private static Integer two = new Integer(2);
    private static Integer twoFifty = new Integer(250);
    /**
     * Script-body instance that created this function. Every function built inside another
     * function copies its creator's value, so all functions of one run point at the same script
     * instance.
     */
    private buzz declaringScript;
    // Regular expression literals used by populateTable, wrapped for this function's scope
    private Object[] regexps;
    /**
     * Selects which JS function this instance runs: 0 is the script body and 1 to 11 are the inner
     * functions dispatched in call. The no-argument constructor leaves it at 0, which is how main
     * and exec start the script.
     */
    private int functionId = 0;

    /**
     * Used for the script body: functionId stays 0 and no init method runs here. The body's
     * variables are set up later, when call reaches runScript.
     */
    public buzz() {
    }

    /**
     * Creates the function object for one inner function with the given parent scope. Each id
     * calls its own init method. All of them end in initScriptFunction, and id 11 also prepares
     * its regular expression.
     */
    public buzz(Scriptable scope, Context context, int functionId) {
        this.functionId = functionId;
        switch (functionId) {
            case 1:
                this.init1(context, scope);
                break;
            case 10:
                this.init10(context, scope);
                break;
            case 11:
                this.init11(context, scope);
                break;
            case 2:
                this.init2(context, scope);
                break;
            case 3:
                this.init3(context, scope);
                break;
            case 4:
                this.init4(context, scope);
                break;
            case 5:
                this.init5(context, scope);
                break;
            case 6:
                this.init6(context, scope);
                break;
            case 7:
                this.init7(context, scope);
                break;
            case 8:
                this.init8(context, scope);
                break;
            case 9:
                this.init9(context, scope);
                break;
            // Any unlisted id falls back to the plain initialisation, the same as id 1.
            default:
                this.init1(context, scope);
        }
    }

    /**
     * Body of the script, where order matters. The named functions are created first so later
     * statements can call them by name. The helper scripts are included before their globals are
     * read, and the settings are bound before the view is built from them. getFeeds runs only
     * after tableview exists, because populateTable writes into it.
     */
    private static Object runScript(buzz fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Declares the script's top-level variables in scope before any statement runs, so names
        // such as rows exist as undefined from the start.
        ScriptRuntime.initScript(fn, thisObj, cx, scope, false);
        // Function declarations. Each instance gets this run as declaringScript and is registered
        // with initFunction type 1, which binds it in scope under its getFunctionName name. Only
        // ids 1, 2, 7, 8, 10 and 11 are declared this way, matching the ids that getFunctionName
        // names.
        buzz isArrayFn = (new buzz(scope, cx, 1));
        isArrayFn.declaringScript = fn;
        OptRuntime.initFunction(isArrayFn, 1, scope, cx);
        buzz openDetailWindowFn = (new buzz(scope, cx, 2));
        openDetailWindowFn.declaringScript = fn;
        OptRuntime.initFunction(openDetailWindowFn, 1, scope, cx);
        buzz getFeedsFn = (new buzz(scope, cx, 7));
        getFeedsFn.declaringScript = fn;
        OptRuntime.initFunction(getFeedsFn, 1, scope, cx);
        buzz loadDataFn = (new buzz(scope, cx, 8));
        loadDataFn.declaringScript = fn;
        OptRuntime.initFunction(loadDataFn, 1, scope, cx);
        buzz sortDateFn = (new buzz(scope, cx, 10));
        sortDateFn.declaringScript = fn;
        OptRuntime.initFunction(sortDateFn, 1, scope, cx);
        buzz populateTableFn = (new buzz(scope, cx, 11));
        populateTableFn.declaringScript = fn;
        OptRuntime.initFunction(populateTableFn, 1, scope, cx);
        // Titanium.include is called with the getPropFunctionAndThis pair: the callee comes from
        // that call, and lastStoredScriptable supplies the Titanium object as this. Every method
        // call in this class pairs a callee with its receiver this way. The two calls must stay
        // adjacent, with no other property lookup in between, or the stored receiver is replaced.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "functions.js", cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "functions_format.js", cx, scope);
        // feeds comes from vars.buzz_feeds. getFeeds reads it by index and length, so it must be
        // an array-like list of feed addresses. Names such as vars, col_title, col_text, opacity,
        // border and radius are not bound by this script. They are resolved through the scope
        // chain, and an unbound one makes ScriptRuntime.name throw a ReferenceError here.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "feeds"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "vars"), "buzz_feeds", cx, scope), cx, scope, "feeds");
        // Display settings follow. numItems is pasted into every query as rss(10). The size values
        // are font sizes and layout offsets that populateTable and openDetailWindow read at call
        // time, so a change here affects every row built later.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "numItems"), ten, cx, scope, "numItems");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "titleSize"), thirteen, cx, scope, "titleSize");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "titleColor"), ScriptRuntime.name(cx, scope, "col_title"), cx, scope, "titleColor");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "descOn"), Boolean.TRUE, cx, scope, "descOn");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "descSize"), eleven, cx, scope, "descSize");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "descColor"), ScriptRuntime.name(cx, scope, "col_text"), cx, scope, "descColor");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "dateOn"), Boolean.TRUE, cx, scope, "dateOn");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "dateSize"), nine, cx, scope, "dateSize");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "dateColor"), ScriptRuntime.name(cx, scope, "col_text"), cx, scope, "dateColor");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "imageOn"), Boolean.TRUE, cx, scope, "imageOn");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "imageSize"), thirty, cx, scope, "imageSize");
        // Uses loose equality, so imageSize collapses to 1 only when imageOn equals false.
        // populateTable also skips the image view when imageOn is falsy, but still offsets the
        // text by imageSize.
        if (ScriptRuntime.eq(ScriptRuntime.name(cx, scope, "imageOn"), Boolean.FALSE)) {
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "imageSize"), OptRuntime.oneObj, cx, scope, "imageSize");
        }
        // Fallback image for each row. populateTable starts every row's dataImageUrl from this
        // value before looking for feed images.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "defaultImage"), "images/menu/buzz.png", cx, scope, "defaultImage");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tableOpacity"), ScriptRuntime.name(cx, scope, "opacity"), cx, scope, "tableOpacity");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tableBgColor"), ScriptRuntime.name(cx, scope, "col_back"), cx, scope, "tableBgColor");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tableBorder"), ScriptRuntime.name(cx, scope, "border"), cx, scope, "tableBorder");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tableRadius"), ScriptRuntime.name(cx, scope, "radius"), cx, scope, "tableRadius");
        // rowMargin is the gap on each side. With these values a row's text starts at rowMargin *
        // 2 + imageSize = 5 * 2 + 30 = 40 from the left edge.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "rowMargin"), five, cx, scope, "rowMargin");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "descriptionHeight"), fifty, cx, scope, "descriptionHeight");
        // These two flags choose rowClick's action. If useDetailPage is true, the detail window
        // opens. Otherwise, useSystemBrowser true opens the link with Platform.openURL, and false
        // hands it to openWebWindow.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "useDetailPage"), Boolean.TRUE, cx, scope, "useDetailPage");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "useSystemBrowser"), Boolean.FALSE, cx, scope, "useSystemBrowser");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "refreshOnFocus"), Boolean.FALSE, cx, scope, "refreshOnFocus");
        // rows starts empty. getFeeds resets it before each round of queries and populateTable
        // pushes into it, so the shared array holds rows from every feed answered since the last
        // reset.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "rows"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope), cx, scope, "rows");
        // The container sits below the home button area (top = homeButtonSize) and above the ad
        // area (bottom = adWindowHeight + padding). ScriptRuntime.add follows JS +, so if either
        // value is a string the result is concatenated rather than summed. left and right both use
        // border.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "container"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"backgroundColor", "top", "bottom", "left", "right"}, new Object[]{"transparent", ScriptRuntime.name(cx, scope, "homeButtonSize"), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "adWindowHeight"), ScriptRuntime.name(cx, scope, "padding"), cx), ScriptRuntime.name(cx, scope, "border"), ScriptRuntime.name(cx, scope, "border")}, new int[]{0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "container");
        // The table fills the container, with every edge at 0. Its opacity, background and corner
        // radius come from the settings above.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tableview"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTableView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"opacity", "backgroundColor", "top", "bottom", "left", "right", "borderRadius"}, new Object[]{ScriptRuntime.name(cx, scope, "tableOpacity"), ScriptRuntime.name(cx, scope, "tableBgColor"), OptRuntime.zeroObj, OptRuntime.zeroObj, OptRuntime.zeroObj, OptRuntime.zeroObj, ScriptRuntime.name(cx, scope, "tableRadius")}, new int[]{0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "tableview");
        Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tableview"), "addEventListener", cx, scope);
        Scriptable listenerTarget = ScriptRuntime.lastStoredScriptable(cx);
        // The row click handler is not declared by name. It is created here with the script scope
        // as parent and registered only as the table's click listener.
        buzz rowClickFn = (new buzz(scope, cx, 6));
        rowClickFn.declaringScript = fn;
        OptRuntime.call2(addListener, listenerTarget, "click", rowClickFn, cx, scope);
        // The table goes into the container. The container and the activity indicator actInd then
        // go into the current window, so the indicator that loadData shows belongs to the same
        // window.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "container"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "tableview"), cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "currentWindow", cx, scope), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "container"), cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "currentWindow", cx, scope), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "actInd"), cx, scope);
        // Starts loading. The queries are answered asynchronously, so rows appear later through
        // the yql callback. The remaining calls set up the home button, the ad view and, on
        // Android only, the options menu.
        OptRuntime.callName0("getFeeds", cx, scope);
        OptRuntime.callName0("addHomeButton", cx, scope);
        Object adViewResult = OptRuntime.callName0("makeAdView", cx, scope);
        // The body's result, which exec returns, is createOptionsMenu's result when is_android ==
        // true, and makeAdView's result otherwise.
        return ScriptRuntime.eq(ScriptRuntime.name(cx, scope, "is_android"), Boolean.TRUE) ? OptRuntime.callName0("createOptionsMenu", cx, scope) : adViewResult;
    }

    /**
     * isArray(obj) is true when the source text of obj.constructor contains Array, and false
     * otherwise. For [] the constructor is Array, whose toString includes its name, so indexOf is
     * not -1 and the result is true. For a string the constructor is String, so the result is
     * false. A missing argument is padded to undefined, and reading constructor of undefined or
     * null throws a TypeError into the caller.
     */
    private static Object isArray(buzz fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = fn.getParentScope();
        return !ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.callProp0(ScriptRuntime.getObjectProp((args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0], "constructor", cx, parentScope), "toString", cx, parentScope), "indexOf", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "Array", cx, parentScope), OptRuntime.minusOneObj) ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * openDetailWindow(data) builds and opens a modal window for one row's data. It runs inside an
     * activation object so its locals (w, titletxt, detailHtml and the others named by
     * getParamOrVarName) live where the click handlers created below can reach them.
     */
    private static Object openDetailWindow(buzz fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // The activation binds data to args[0] and holds the other seven locals. Entering it makes
        // it Rhino's current call. The finally block must exit it on every path, including when a
        // UI call throws.
        Scriptable activation = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);

        try {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "info", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "opening detail page", cx, activation);
            // w is a local of this activation, not a global. closeWindow later finds it by name
            // through its parent scope.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "w"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createWindow", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"title", "backgroundColor", "layout", "navBarHidden"}, new Object[]{"Details", "#fff", "vertical", Boolean.FALSE}, new int[]{0, 0, 0, 0}, cx, activation), cx, activation), cx, activation, "w");
            // Title label: bold, font size titleSize + 2 (15 with the defaults), 25 from the top,
            // inset rowMargin on both sides. Its text is the row's myTitle property.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "titletxt"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createLabel", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"left", "right", "height", "top", "textAlign", "text", "font", "color"}, new Object[]{ScriptRuntime.name(cx, activation, "rowMargin"), ScriptRuntime.name(cx, activation, "rowMargin"), "auto", twentyFive, "left", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "myTitle", cx, activation), ScriptRuntime.newObjectLiteral(new Object[]{"fontWeight", "fontSize"}, new Object[]{"bold", ScriptRuntime.add(ScriptRuntime.name(cx, activation, "titleSize"), two, cx)}, new int[]{0, 0}, cx, activation), ScriptRuntime.name(cx, activation, "titleColor")}, new int[]{0, 0, 0, 0, 0, 0, 0, 0}, cx, activation), cx, activation), cx, activation, "titletxt");
            Callable titleListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "titletxt"), "addEventListener", cx, activation);
            Scriptable titleTarget = ScriptRuntime.lastStoredScriptable(cx);
            // Handlers 3, 4 and 5 get this activation as their parent scope. When clicked, they
            // resolve data and w to this call's values, even after openDetailWindow has returned.
            buzz titleClickFn = (new buzz(activation, cx, 3));
            // The created handler inherits this function's declaringScript, so it still points at
            // the script instance.
            titleClickFn.declaringScript = fn.declaringScript;
            OptRuntime.call2(titleListener, titleTarget, "click", titleClickFn, cx, activation);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "w"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "titletxt"), cx, activation);
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "datetxt"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createLabel", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"left", "right", "height", "top", "textAlign", "text", "font", "color"}, new Object[]{ScriptRuntime.name(cx, activation, "rowMargin"), ScriptRuntime.name(cx, activation, "rowMargin"), "auto", five, "left", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "myDate", cx, activation), ScriptRuntime.newObjectLiteral(new Object[]{"fontWeight", "fontSize"}, new Object[]{"normal", ScriptRuntime.name(cx, activation, "dateSize")}, new int[]{0, 0}, cx, activation), ScriptRuntime.name(cx, activation, "dateColor")}, new int[]{0, 0, 0, 0, 0, 0, 0, 0}, cx, activation), cx, activation), cx, activation, "datetxt");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "w"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "datetxt"), cx, activation);
            // detailHtml defaults to the row's myDescription, which already carries the creator
            // prefix. It is replaced by myEncoded when the row has one. populateTable stores null
            // when an item has no encoded field, and the check below treats null as absent.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "detailHtml"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "myDescription", cx, activation), cx, activation, "detailHtml");
            Object encoded = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "myEncoded", cx, activation);
            // Both null and undefined count as missing. Any other value, even an empty string,
            // replaces the description.
            if (encoded != null && encoded != Undefined.instance) {
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "detailHtml"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "myEncoded", cx, activation), cx, activation, "detailHtml");
            }

            // makeHTML turns detailHtml into the web view's content. The view sits 5 below the
            // date label and is a fixed 250 tall.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "webview"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createWebView", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"html", "top", "height"}, new Object[]{OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, activation, "detailHtml")}, "makeHTML", cx, activation), five, twoFifty}, new int[]{0, 0, 0}, cx, activation), cx, activation), cx, activation, "webview");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "w"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "webview"), cx, activation);
            // The more label uses the title's font and colour, but is right-aligned and placed 10
            // below the web view. Clicking it opens the same link as the title.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "moretxt"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createLabel", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"left", "right", "height", "top", "textAlign", "text", "font", "color"}, new Object[]{ScriptRuntime.name(cx, activation, "rowMargin"), ScriptRuntime.name(cx, activation, "rowMargin"), "auto", ten, "right", "Click for More", ScriptRuntime.newObjectLiteral(new Object[]{"fontWeight", "fontSize"}, new Object[]{"bold", ScriptRuntime.add(ScriptRuntime.name(cx, activation, "titleSize"), two, cx)}, new int[]{0, 0}, cx, activation), ScriptRuntime.name(cx, activation, "titleColor")}, new int[]{0, 0, 0, 0, 0, 0, 0, 0}, cx, activation), cx, activation), cx, activation, "moretxt");
            Callable moreListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "moretxt"), "addEventListener", cx, activation);
            Scriptable moreTarget = ScriptRuntime.lastStoredScriptable(cx);
            buzz moreClickFn = (new buzz(activation, cx, 4));
            moreClickFn.declaringScript = fn.declaringScript;
            OptRuntime.call2(moreListener, moreTarget, "click", moreClickFn, cx, activation);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "w"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "moretxt"), cx, activation);
            // The back button's click handler closes w.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "closeBtn"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createButton", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"title"}, new Object[]{"back"}, new int[]{0}, cx, activation), cx, activation), cx, activation, "closeBtn");
            Callable closeListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "closeBtn"), "addEventListener", cx, activation);
            Scriptable closeTarget = ScriptRuntime.lastStoredScriptable(cx);
            buzz closeFn = (new buzz(activation, cx, 5));
            closeFn.declaringScript = fn.declaringScript;
            OptRuntime.call2(closeListener, closeTarget, "click", closeFn, cx, activation);
            // The button is installed as leftNavButton rather than added to the vertical layout
            // with the labels.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "w"), "leftNavButton", ScriptRuntime.name(cx, activation, "closeBtn"), cx);
            // open with modal true shows the finished window. All children and listeners are
            // attached before this call.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "w"), "open", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"modal"}, new Object[]{Boolean.TRUE}, new int[]{0}, cx, activation), cx, activation);
            return Undefined.instance;
        } finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Title click handler (id 3): logs, then opens data.myLink with Titanium.Platform.openURL.
     * data is looked up in the parent scope, which is the openDetailWindow activation that created
     * this instance.
     */
    private static Object titleClick(buzz fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = fn.getParentScope();
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "API", cx, parentScope), "info", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "title clicked", cx, parentScope);
        // myLink is always set, because populateTable substitutes a fixed fallback string when the
        // item has no link.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Platform", cx, parentScope), "openURL", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "data"), "myLink", cx, parentScope), cx, parentScope);
        return Undefined.instance;
    }

    /**
     * More click handler (id 4): same action as titleClick with a different log message. Both read
     * data.myLink from the openDetailWindow call that created them.
     */
    private static Object moreClick(buzz fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = fn.getParentScope();
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "API", cx, parentScope), "info", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "more clicked", cx, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Platform", cx, parentScope), "openURL", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "data"), "myLink", cx, parentScope), cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Close handler (id 5): closes the w of the openDetailWindow call that created it. Because w
     * is found through the parent scope, each detail window's button closes only its own window.
     */
    private static Object closeWindow(buzz fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = fn.getParentScope();
        // callProp0 calls w.close with w as the receiver and no arguments.
        OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "w"), "close", cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Table click handler (id 6): takes the event, logs its index, and acts on event.rowData.
     * rowData is the row object built by populateTable, whose my* properties carry the item's
     * values.
     */
    private static Object rowClick(buzz fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = fn.getParentScope();
        // A call with no arguments is padded, so event becomes undefined rather than raising an
        // index error. The property reads below would then throw a TypeError.
        Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        ScriptRuntime.getObjectProp(event, "index", cx, parentScope);
        ScriptRuntime.getObjectProp(event, "section", cx, parentScope);
        ScriptRuntime.getObjectProp(event, "row", cx, parentScope);
        Object rowData = ScriptRuntime.getObjectProp(event, "rowData", cx, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "API", cx, parentScope), "info", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("row clicked: ", ScriptRuntime.getObjectProp(event, "index", cx, parentScope)), cx, parentScope);
        // With the default settings (useDetailPage true) the detail window opens. The browser
        // branches run only when useDetailPage is not loosely equal to true.
        if (!ScriptRuntime.eq(ScriptRuntime.name(cx, parentScope, "useDetailPage"), Boolean.TRUE)) {
            if (!ScriptRuntime.eq(ScriptRuntime.name(cx, parentScope, "useSystemBrowser"), Boolean.TRUE)) {
                // openWebWindow is called by name with the row's link as its only argument.
                OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(rowData, "myLink", cx, parentScope)}, "openWebWindow", cx, parentScope);
            } else {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Platform", cx, parentScope), "openURL", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(rowData, "myLink", cx, parentScope), cx, parentScope);
            }
        } else {
            // openDetailWindow is called by name, so it resolves to the declared function bound in
            // the script scope and receives the whole row object.
            OptRuntime.callName(new Object[]{rowData}, "openDetailWindow", cx, parentScope);
        }

        return Undefined.instance;
    }

    /**
     * getFeeds: when the network check passes, empties rows and sends one query per entry of
     * feeds. For numItems 10 and a feed entry F, the query text is select * from rss(10) where url
     * in('F') |sort('pubDate')|sort('date')| sanitize(). If checkNetwork returns a falsy value
     * nothing happens, and rows keeps its old contents.
     */
    private static Object getFeeds(buzz fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = fn.getParentScope();
        // checkNetwork is called with false, and its return is tested with JS truthiness.
        if (ScriptRuntime.toBoolean(OptRuntime.callName(new Object[]{Boolean.FALSE}, "checkNetwork", cx, parentScope))) {
            // Resetting rows here stops rows from a previous load from being shown again, because
            // populateTable only appends.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "rows"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope), cx, parentScope, "rows");
            // The loop counter is a JS number boxed as Double and compared with feeds.length on
            // every pass. An empty feeds list sends no query and leaves rows empty.
            Double index = OptRuntime.zeroObj;

            while (ScriptRuntime.cmp_LT(index, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "feeds"), "length", cx, parentScope))) {
                // Each query goes to loadData, which returns as soon as the request is started.
                // The loop does not wait for answers, so the callbacks can arrive in any order.
                OptRuntime.callName(new Object[]{ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("select * from rss(", ScriptRuntime.name(cx, parentScope, "numItems")), ") where url in('"), ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, parentScope, "feeds"), index, cx, parentScope), cx), "') |sort('pubDate')|sort('date')| sanitize()")}, "loadData", cx, parentScope);
                index = OptRuntime.wrapDouble(ScriptRuntime.toNumber(index) + 1.0);
            }
        }

        return Undefined.instance;
    }

    /**
     * loadData(query) shows the activity indicator and starts one Titanium.Yahoo.yql request,
     * whose callback is a new id 9 function. The activation keeps query reachable so the callback
     * can log it later.
     */
    private static Object loadData(buzz fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable activation = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);

        try {
            // The indicator is shown for every query and hidden by whichever path ends the work.
            // yqlResult hides it when no data came back, populateTable after filling the table,
            // and the catch below when starting the request throws.
            OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "actInd"), "show", cx, activation);

            try {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "info", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("attempting yql query: ", ScriptRuntime.name(cx, activation, "query")), cx, activation);
                Callable yql = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Yahoo", cx, activation), "yql", cx, activation);
                Scriptable yqlTarget = ScriptRuntime.lastStoredScriptable(cx);
                Object query = ScriptRuntime.name(cx, activation, "query");
                // The callback's parent scope is this activation. The name query inside yqlResult
                // therefore refers to this call's argument, not to the query of another loadData
                // call.
                buzz callback = (new buzz(activation, cx, 9));
                callback.declaringScript = fn.declaringScript;
                // call2 passes the query and the callback as the two arguments to yql on the
                // Titanium.Yahoo object.
                OptRuntime.call2(yql, yqlTarget, query, callback, cx, activation);
            } catch (JavaScriptException | EvaluatorException | EcmaError e) {
                // Only errors thrown while starting the request are caught here. The catch scope
                // binds the error as err, and then the indicator is hidden. Errors raised later
                // inside the callback do not pass through this handler.
                Scriptable catchScope = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(e, null, "err", cx, activation), cx, activation);
                OptRuntime.callProp0(ScriptRuntime.name(cx, catchScope, "actInd"), "hide", cx, catchScope);
                // shoutOut is called by name with a fixed title and message.
                OptRuntime.callName(new Object[]{"Oops", "there was a problem with the YQL query"}, "shoutOut", cx, catchScope);
                ScriptRuntime.leaveWith(catchScope);
            }

            return Undefined.instance;
        } finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * yql callback (id 9): receives one event. If event.data is null or undefined, it hides the
     * indicator and logs the query. Otherwise it passes event.data.item to populateTable.
     */
    private static Object yqlResult(buzz fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = fn.getParentScope();
        // A callback with no arguments is padded, so event is undefined and the data read below
        // throws a TypeError.
        Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        Object data = ScriptRuntime.getObjectProp(event, "data", cx, parentScope);
        Object result;
        // Both null and undefined mean no results. In that case the table is left as it was.
        if (data == null || data == Undefined.instance) {
            OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "actInd"), "hide", cx, parentScope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "API", cx, parentScope), "info", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("sorry - no data returned from ", ScriptRuntime.name(cx, parentScope, "query")), cx, parentScope);
            result = Undefined.instance;
        } else {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "API", cx, parentScope), "info", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "YQL success!", cx, parentScope);
            // items is the response's item list. populateTable indexes it by number and reads its
            // length.
            Object items = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "data", cx, parentScope), "item", cx, parentScope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "API", cx, parentScope), "info", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("calling populateTable: ", ScriptRuntime.getObjectProp(items, "length", cx, parentScope)), cx, parentScope);
            // populateTable is called by name from the script scope, and its return value is
            // discarded.
            OptRuntime.callName(new Object[]{items}, "populateTable", cx, parentScope);
            result = Undefined.instance;
        }

        return result;
    }

    /**
     * sortDate(a, b) is the comparator populateTable uses to order rows. It formats a.myDate and
     * b.myDate with dateFormat(..., isoDateTime) into y and x, then compares them with JS
     * less-than. A row whose formatted date is greater is placed first.
     */
    private static Object sortDate(buzz fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable activation = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);

        try {
            try {
                // y and x are locals of sortDate's activation, so every comparison creates one
                // activation. y comes from a and x from b.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "y"), OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "a"), "myDate", cx, activation), "isoDateTime"}, "dateFormat", cx, activation), cx, activation, "y");
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "x"), OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "b"), "myDate", cx, activation), "isoDateTime"}, "dateFormat", cx, activation), cx, activation, "x");
                Object y = ScriptRuntime.name(cx, activation, "y");
                // Example: if y (from a) is greater than x (from b), the result is -1 and a sorts
                // before b. The reverse case gives 1.
                if (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "x"), y)) {
                    return OptRuntime.minusOneObj;
                }

                // If neither value is less than the other, for example when the formatted dates
                // are equal, neither branch returns and the function reaches its final return.
                if (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "y"), ScriptRuntime.name(cx, activation, "x"))) {
                    return OptRuntime.oneObj;
                }
            } catch (JavaScriptException | EvaluatorException | EcmaError e) {
                // If dateFormat or a property read throws, the pair compares as 1, which places a
                // after b.
                ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(e, null, "sortErr", cx, activation), cx, activation);
                return OptRuntime.oneObj;
            }

            return Undefined.instance;
        } finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * populateTable(data) turns each feed item into a table row object and appends it to rows. It
     * then sorts rows with sortDate and passes the whole array to tableview.setData. c, dataTitle
     * and the other locals are activation variables, reused and overwritten for each item.
     */
    private static Object populateTable(buzz fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable activation = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);

        try {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "info", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add((Object) ScriptRuntime.add("populating table with: ", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "length", cx, activation)), " rows"), cx, activation);
            Scriptable loopScope;

            // The labelled block lets the success path jump past the error handling with break
            // populate. Reaching the code after the try means an error was caught.
            populate:
            {
                RhinoException error;
                try {
                    // c counts items from 0, and the loop test re-reads data.length on every pass.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "c"), OptRuntime.zeroObj, cx, activation, "c");
                    loopScope = activation;

                    // loopScope is the scope for every name lookup. It starts as the activation
                    // and is reassigned from leaveWith after each catch. leaveWith returns the
                    // scope that was current before the catch scope, so loopScope stays the
                    // activation.
                    while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, loopScope, "c"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, loopScope, "data"), "length", cx, loopScope))) {
                        // Each field is first reset to null, so a value from the previous item
                        // never carries over when the current item lacks that field.
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, loopScope, "dataTitle"), null, cx, loopScope, "dataTitle");
                        // The JS in operator tests for the property key. An item without title
                        // gets the text (untitled).
                        if (!ScriptRuntime.in("title", ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, loopScope, "data"), ScriptRuntime.name(cx, loopScope, "c"), cx, loopScope), cx)) {
                            ScriptRuntime.setName(ScriptRuntime.bind(cx, loopScope, "dataTitle"), "(untitled)", cx, loopScope, "dataTitle");
                        } else {
                            ScriptRuntime.setName(ScriptRuntime.bind(cx, loopScope, "dataTitle"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, loopScope, "data"), ScriptRuntime.name(cx, loopScope, "c"), cx, loopScope), "title", cx, loopScope), cx, loopScope, "dataTitle");
                        }

                        // Tags are stripped first, then HTML entities are decoded with ENT_QUOTES,
                        // so the title shown is plain text.
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, loopScope, "dataTitle"), OptRuntime.callName(new Object[]{OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, loopScope, "dataTitle")}, "strip_tags", cx, loopScope), "ENT_QUOTES"}, "htmlspecialchars_decode", cx, loopScope), cx, loopScope, "dataTitle");
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, loopScope, "dateString"), null, cx, loopScope, "dateString");
                        // Date source preference: pubDate, then date, otherwise dateFormat()
                        // called with no arguments. If dateFormat throws on a value that is
                        // present, the raw value is used unformatted.
                        if (!ScriptRuntime.in("pubDate", ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, loopScope, "data"), ScriptRuntime.name(cx, loopScope, "c"), cx, loopScope), cx)) {
                            if (!ScriptRuntime.in("date", ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, loopScope, "data"), ScriptRuntime.name(cx, loopScope, "c"), cx, loopScope), cx)) {
                                ScriptRuntime.setName(ScriptRuntime.bind(cx, loopScope, "dateString"), OptRuntime.callName0("dateFormat", cx, loopScope), cx, loopScope, "dateString");
                            } else {
                                try {
                                    ScriptRuntime.setName(ScriptRuntime.bind(cx, loopScope, "dateString"), OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, loopScope, "data"), ScriptRuntime.name(cx, loopScope, "c"), cx, loopScope), "date", cx, loopScope)}, "dateFormat", cx, loopScope), cx, loopScope, "dateString");
                                } catch (JavaScriptException | EvaluatorException | EcmaError e) {
                                    // The catch scope binds the error as dateErr while the
                                    // fallback assignment runs inside it. dateString is still
                                    // found in the activation, because the catch scope adds only
                                    // dateErr.
                                    Scriptable dateCatchScope = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(e, null, "dateErr", cx, loopScope), cx, loopScope);
                                    ScriptRuntime.setName(ScriptRuntime.bind(cx, dateCatchScope, "dateString"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, dateCatchScope, "data"), ScriptRuntime.name(cx, dateCatchScope, "c"), cx, dateCatchScope), "date", cx, dateCatchScope), cx, dateCatchScope, "dateString");
                                    loopScope = ScriptRuntime.leaveWith(dateCatchScope);
                                }
                            }
                        } else {
                            try {
                                ScriptRuntime.setName(ScriptRuntime.bind(cx, loopScope, "dateString"), OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, loopScope, "data"), ScriptRuntime.name(cx, loopScope, "c"), cx, loopScope), "pubDate", cx, loopScope)}, "dateFormat", cx, loopScope), cx, loopScope, "dateString");
                            } catch (JavaScriptException | EvaluatorException | EcmaError e) {
                                Scriptable dateCatchScope = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(e, null, "dateErr", cx, loopScope), cx, loopScope);
                                ScriptRuntime.setName(ScriptRuntime.bind(cx, dateCatchScope, "dateString"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, dateCatchScope, "data"), ScriptRuntime.name(cx, dateCatchScope, "c"), cx, dateCatchScope), "pubDate", cx, dateCatchScope), cx, dateCatchScope, "dateString");
                                loopScope = ScriptRuntime.leaveWith(dateCatchScope);
                            }
                        }

                        // dataCreator prefers creator over dc:creator and appends a colon and a
                        // space. For a creator value X the result is X: followed by a space. With
                        // neither field it stays empty, so the description gets no prefix.
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, loopScope, "dataCreator"), "", cx, loopScope, "dataCreator");
                        if (!ScriptRuntime.in("creator", ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, loopScope, "data"), ScriptRuntime.name(cx, loopScope, "c"), cx, loopScope), cx)) {
                            if (ScriptRuntime.in("dc:creator", ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, loopScope, "data"), ScriptRuntime.name(cx, loopScope, "c"), cx, loopScope), cx)) {
                                ScriptRuntime.setName(ScriptRuntime.bind(cx, loopScope, "dataCreator"), ScriptRuntime.add(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, loopScope, "data"), ScriptRuntime.name(cx, loopScope, "c"), cx, loopScope), "dc:creator", cx, loopScope), ": "), cx, loopScope, "dataCreator");
                            }
                        } else {
                            ScriptRuntime.setName(ScriptRuntime.bind(cx, loopScope, "dataCreator"), ScriptRuntime.add(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, loopScope, "data"), ScriptRuntime.name(cx, loopScope, "c"), cx, loopScope), "creator", cx, loopScope), ": "), cx, loopScope, "dataCreator");
                        }

                        // A missing description becomes an empty string and skips convert_codes. A
                        // present one is used as is, or joined when isArray reports an array, and
                        // is then passed through convert_codes.
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, loopScope, "dataDescription"), null, cx, loopScope, "dataDescription");
                        if (!ScriptRuntime.in("description", ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, loopScope, "data"), ScriptRuntime.name(cx, loopScope, "c"), cx, loopScope), cx)) {
                            ScriptRuntime.setName(ScriptRuntime.bind(cx, loopScope, "dataDescription"), "", cx, loopScope, "dataDescription");
                        } else {
                            // The isArray result is compared with true using loose equality, so
                            // only a true result selects the join path.
                            if (!ScriptRuntime.eq(OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, loopScope, "data"), ScriptRuntime.name(cx, loopScope, "c"), cx, loopScope), "description", cx, loopScope)}, "isArray", cx, loopScope), Boolean.TRUE)) {
                                ScriptRuntime.setName(ScriptRuntime.bind(cx, loopScope, "dataDescription"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, loopScope, "data"), ScriptRuntime.name(cx, loopScope, "c"), cx, loopScope), "description", cx, loopScope), cx, loopScope, "dataDescription");
                            } else {
                                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, loopScope, "Ti"), "API", cx, loopScope), "info", cx, loopScope), ScriptRuntime.lastStoredScriptable(cx), "description array detected", cx, loopScope);
                                // join uses a single space, so an array of two parts P and Q
                                // becomes P Q.
                                ScriptRuntime.setName(ScriptRuntime.bind(cx, loopScope, "dataDescription"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, loopScope, "data"), ScriptRuntime.name(cx, loopScope, "c"), cx, loopScope), "description", cx, loopScope), "join", cx, loopScope), ScriptRuntime.lastStoredScriptable(cx), " ", cx, loopScope), cx, loopScope, "dataDescription");
                            }

                            // convert_codes runs on both the plain and the joined description.
                            ScriptRuntime.setName(ScriptRuntime.bind(cx, loopScope, "dataDescription"), OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, loopScope, "dataDescription")}, "convert_codes", cx, loopScope), cx, loopScope, "dataDescription");
                        }

                        // dataEncoded stays null when the item has no encoded field.
                        // openDetailWindow relies on that null to fall back to the description.
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, loopScope, "dataEncoded"), null, cx, loopScope, "dataEncoded");
                        if (!ScriptRuntime.in("encoded", ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, loopScope, "data"), ScriptRuntime.name(cx, loopScope, "c"), cx, loopScope), cx)) {
                            ScriptRuntime.setName(ScriptRuntime.bind(cx, loopScope, "dataEncoded"), null, cx, loopScope, "dataEncoded");
                        } else {
                            ScriptRuntime.setName(ScriptRuntime.bind(cx, loopScope, "dataEncoded"), OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, loopScope, "data"), ScriptRuntime.name(cx, loopScope, "c"), cx, loopScope), "encoded", cx, loopScope)}, "convert_codes", cx, loopScope), cx, loopScope, "dataEncoded");
                        }

                        ScriptRuntime.setName(ScriptRuntime.bind(cx, loopScope, "dataLink"), null, cx, loopScope, "dataLink");
                        // A missing link gets a fixed fallback string, so every row has a myLink
                        // for the click handlers.
                        if (!ScriptRuntime.in("link", ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, loopScope, "data"), ScriptRuntime.name(cx, loopScope, "c"), cx, loopScope), cx)) {
                            ScriptRuntime.setName(ScriptRuntime.bind(cx, loopScope, "dataLink"), "http://#", cx, loopScope, "dataLink");
                        } else {
                            ScriptRuntime.setName(ScriptRuntime.bind(cx, loopScope, "dataLink"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, loopScope, "data"), ScriptRuntime.name(cx, loopScope, "c"), cx, loopScope), "link", cx, loopScope), cx, loopScope, "dataLink");
                        }

                        // Image source order when imageOn is truthy: defaultImage, then image.url,
                        // then enclosure.url when enclosure.type matches the pattern, then a
                        // non-empty media:content url, then a non-empty media:thumbnail url. Each
                        // later match overwrites the earlier one. An item with both an enclosure
                        // image and a thumbnail therefore shows the thumbnail.
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, loopScope, "dataImageUrl"), ScriptRuntime.name(cx, loopScope, "defaultImage"), cx, loopScope, "dataImageUrl");
                        if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, loopScope, "imageOn"))) {
                            if (ScriptRuntime.in("image", ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, loopScope, "data"), ScriptRuntime.name(cx, loopScope, "c"), cx, loopScope), cx)) {
                                ScriptRuntime.setName(ScriptRuntime.bind(cx, loopScope, "dataImageUrl"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, loopScope, "data"), ScriptRuntime.name(cx, loopScope, "c"), cx, loopScope), "image", cx, loopScope), "url", cx, loopScope), cx, loopScope, "dataImageUrl");
                                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, loopScope, "Ti"), "API", cx, loopScope), "info", cx, loopScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("found image: ", ScriptRuntime.name(cx, loopScope, "dataImageUrl")), cx, loopScope);
                            }

                            if (ScriptRuntime.in("enclosure", ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, loopScope, "data"), ScriptRuntime.name(cx, loopScope, "c"), cx, loopScope), cx)) {
                                // regexps[0] is the RegExp object that init11 wrapped for this
                                // instance, built from the case-insensitive pattern image.
                                Object searchResult = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, loopScope, "data"), ScriptRuntime.name(cx, loopScope, "c"), cx, loopScope), "enclosure", cx, loopScope), "type", cx, loopScope), "search", cx, loopScope), ScriptRuntime.lastStoredScriptable(cx), fn.regexps[0], cx, loopScope);
                                // search returns the index of the first match, or -1 when there is
                                // none. So 0 <= result means the type contains image in any letter
                                // case, for example image/jpeg or IMAGE/PNG.
                                if (ScriptRuntime.cmp_LE(OptRuntime.zeroObj, searchResult)) {
                                    ScriptRuntime.setName(ScriptRuntime.bind(cx, loopScope, "dataImageUrl"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, loopScope, "data"), ScriptRuntime.name(cx, loopScope, "c"), cx, loopScope), "enclosure", cx, loopScope), "url", cx, loopScope), cx, loopScope, "dataImageUrl");
                                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, loopScope, "Ti"), "API", cx, loopScope), "info", cx, loopScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("found image enclosure: ", ScriptRuntime.name(cx, loopScope, "dataImageUrl")), cx, loopScope);
                                }
                            }

                            // The url must differ, under loose equality, from the empty string. An
                            // empty url leaves the previous choice in place.
                            if (ScriptRuntime.in("media:content", ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, loopScope, "data"), ScriptRuntime.name(cx, loopScope, "c"), cx, loopScope), cx) && !ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, loopScope, "data"), ScriptRuntime.name(cx, loopScope, "c"), cx, loopScope), "media:content", cx, loopScope), "url", cx, loopScope), "")) {
                                ScriptRuntime.setName(ScriptRuntime.bind(cx, loopScope, "dataImageUrl"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, loopScope, "data"), ScriptRuntime.name(cx, loopScope, "c"), cx, loopScope), "media:content", cx, loopScope), "url", cx, loopScope), cx, loopScope, "dataImageUrl");
                                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, loopScope, "Ti"), "API", cx, loopScope), "info", cx, loopScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("found media:content - ", ScriptRuntime.name(cx, loopScope, "dataImageUrl")), cx, loopScope);
                            }

                            // media:thumbnail is checked last, so when it is present with a
                            // non-empty url it decides the image.
                            if (ScriptRuntime.in("media:thumbnail", ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, loopScope, "data"), ScriptRuntime.name(cx, loopScope, "c"), cx, loopScope), cx) && !ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, loopScope, "data"), ScriptRuntime.name(cx, loopScope, "c"), cx, loopScope), "media:thumbnail", cx, loopScope), "url", cx, loopScope), "")) {
                                ScriptRuntime.setName(ScriptRuntime.bind(cx, loopScope, "dataImageUrl"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, loopScope, "data"), ScriptRuntime.name(cx, loopScope, "c"), cx, loopScope), "media:thumbnail", cx, loopScope), "url", cx, loopScope), cx, loopScope, "dataImageUrl");
                                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, loopScope, "Ti"), "API", cx, loopScope), "info", cx, loopScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("found media:thumbnail - ", ScriptRuntime.name(cx, loopScope, "dataImageUrl")), cx, loopScope);
                            }
                        }

                        // The row object carries the item's values as my* properties. rowClick and
                        // openDetailWindow read them back from event.rowData. myDescription is the
                        // creator prefix joined to the description.
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, loopScope, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, loopScope, "Ti"), "UI", cx, loopScope), "createTableViewRow", cx, loopScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"className", "backgroundColor", "height", "hasDetail", "myTitle", "myDescription", "myEncoded", "myDate", "myImage", "myLink"}, new Object[]{"myrow", "transparent", "auto", Boolean.TRUE, ScriptRuntime.name(cx, loopScope, "dataTitle"), ScriptRuntime.add(ScriptRuntime.name(cx, loopScope, "dataCreator"), ScriptRuntime.name(cx, loopScope, "dataDescription"), cx), ScriptRuntime.name(cx, loopScope, "dataEncoded"), ScriptRuntime.name(cx, loopScope, "dateString"), ScriptRuntime.name(cx, loopScope, "dataImageUrl"), ScriptRuntime.name(cx, loopScope, "dataLink")}, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, cx, loopScope), cx, loopScope), cx, loopScope, "row");
                        if (ScriptRuntime.eq(ScriptRuntime.name(cx, loopScope, "is_android"), Boolean.TRUE)) {
                            // On Android the auto height is replaced by a fixed sum: titleSize +
                            // descriptionHeight + dateSize + 30. With the defaults that is 13 + 50
                            // + 9 + 30 = 102.
                            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, loopScope, "row"), "height", ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.name(cx, loopScope, "titleSize"), ScriptRuntime.name(cx, loopScope, "descriptionHeight"), cx), ScriptRuntime.name(cx, loopScope, "dateSize"), cx), thirty, cx), cx);
                        }

                        // When images are on, the view is imageSize square (30 by 30), placed
                        // rowMargin from the left.
                        if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, loopScope, "imageOn"))) {
                            ScriptRuntime.setName(ScriptRuntime.bind(cx, loopScope, "image"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, loopScope, "Ti"), "UI", cx, loopScope), "createImageView", cx, loopScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"height", "width", "canScale", "left"}, new Object[]{ScriptRuntime.name(cx, loopScope, "imageSize"), ScriptRuntime.name(cx, loopScope, "imageSize"), Boolean.TRUE, ScriptRuntime.name(cx, loopScope, "rowMargin")}, new int[]{0, 0, 0, 0}, cx, loopScope), cx, loopScope), cx, loopScope, "image");
                            // is_android decides which property receives the address: url on
                            // Android, image elsewhere.
                            if (!ScriptRuntime.eq(ScriptRuntime.name(cx, loopScope, "is_android"), Boolean.TRUE)) {
                                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, loopScope, "image"), "image", ScriptRuntime.name(cx, loopScope, "dataImageUrl"), cx);
                            } else {
                                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, loopScope, "image"), "url", ScriptRuntime.name(cx, loopScope, "dataImageUrl"), cx);
                            }

                            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, loopScope, "row"), "add", cx, loopScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, loopScope, "image"), cx, loopScope);
                        }

                        // Title label: top 2, left rowMargin * 2 + imageSize (5 * 2 + 30 = 40),
                        // right rowMargin, height titleSize + 5 (18), bold at titleSize.
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, loopScope, "titleTxt"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, loopScope, "Ti"), "UI", cx, loopScope), "createLabel", cx, loopScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"top", "left", "right", "height", "textAlign", "text", "font", "color"}, new Object[]{two, ScriptRuntime.add(OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, loopScope, "rowMargin")) * ScriptRuntime.toNumber(two)), ScriptRuntime.name(cx, loopScope, "imageSize"), cx), ScriptRuntime.name(cx, loopScope, "rowMargin"), ScriptRuntime.add(ScriptRuntime.name(cx, loopScope, "titleSize"), five, cx), "left", ScriptRuntime.name(cx, loopScope, "dataTitle"), ScriptRuntime.newObjectLiteral(new Object[]{"fontWeight", "fontSize"}, new Object[]{"bold", ScriptRuntime.name(cx, loopScope, "titleSize")}, new int[]{0, 0}, cx, loopScope), ScriptRuntime.name(cx, loopScope, "titleColor")}, new int[]{0, 0, 0, 0, 0, 0, 0, 0}, cx, loopScope), cx, loopScope), cx, loopScope, "titleTxt");
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, loopScope, "row"), "add", cx, loopScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, loopScope, "titleTxt"), cx, loopScope);
                        // description and date are first assigned a blank label, so later reads of
                        // their height work even when the feature is off. The real label replaces
                        // the blank one only when its flag is true, and only a real label is added
                        // to the row.
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, loopScope, "description"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, loopScope, "Ti"), "UI", cx, loopScope), "createLabel", cx, loopScope), cx, loopScope, "description");
                        if (ScriptRuntime.eq(ScriptRuntime.name(cx, loopScope, "descOn"), Boolean.TRUE)) {
                            // The description label starts 5 below the title's height (18 + 5 =
                            // 23) and is descriptionHeight (50) tall. Its text is the creator plus
                            // the description, with tags stripped and entities decoded.
                            ScriptRuntime.setName(ScriptRuntime.bind(cx, loopScope, "description"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, loopScope, "Ti"), "UI", cx, loopScope), "createLabel", cx, loopScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"top", "left", "right", "height", "textAlign", "text", "font", "color"}, new Object[]{ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, loopScope, "titleTxt"), "height", cx, loopScope), five, cx), ScriptRuntime.add(OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, loopScope, "rowMargin")) * ScriptRuntime.toNumber(two)), ScriptRuntime.name(cx, loopScope, "imageSize"), cx), ScriptRuntime.name(cx, loopScope, "rowMargin"), ScriptRuntime.name(cx, loopScope, "descriptionHeight"), "left", OptRuntime.callName(new Object[]{OptRuntime.callName(new Object[]{ScriptRuntime.add(ScriptRuntime.name(cx, loopScope, "dataCreator"), ScriptRuntime.name(cx, loopScope, "dataDescription"), cx)}, "strip_tags", cx, loopScope), "ENT_QUOTES"}, "htmlspecialchars_decode", cx, loopScope), ScriptRuntime.newObjectLiteral(new Object[]{"fontWeight", "fontSize"}, new Object[]{"normal", ScriptRuntime.name(cx, loopScope, "descSize")}, new int[]{0, 0}, cx, loopScope), ScriptRuntime.name(cx, loopScope, "descColor")}, new int[]{0, 0, 0, 0, 0, 0, 0, 0}, cx, loopScope), cx, loopScope), cx, loopScope, "description");
                            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, loopScope, "row"), "add", cx, loopScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, loopScope, "description"), cx, loopScope);
                        }

                        // Same blank-then-replace pattern as description, controlled by dateOn.
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, loopScope, "date"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, loopScope, "Ti"), "UI", cx, loopScope), "createLabel", cx, loopScope), cx, loopScope, "date");
                        if (ScriptRuntime.eq(ScriptRuntime.name(cx, loopScope, "dateOn"), Boolean.TRUE)) {
                            // The date label starts at the same top as the description (23) and is
                            // dateSize + 5 (14) tall.
                            ScriptRuntime.setName(ScriptRuntime.bind(cx, loopScope, "date"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, loopScope, "Ti"), "UI", cx, loopScope), "createLabel", cx, loopScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"top", "left", "right", "height", "textAlign", "text", "font", "color"}, new Object[]{ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, loopScope, "titleTxt"), "height", cx, loopScope), five, cx), ScriptRuntime.add(OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, loopScope, "rowMargin")) * ScriptRuntime.toNumber(two)), ScriptRuntime.name(cx, loopScope, "imageSize"), cx), ScriptRuntime.name(cx, loopScope, "rowMargin"), ScriptRuntime.add(ScriptRuntime.name(cx, loopScope, "dateSize"), five, cx), "left", ScriptRuntime.name(cx, loopScope, "dateString"), ScriptRuntime.newObjectLiteral(new Object[]{"fontWeight", "fontSize"}, new Object[]{"normal", ScriptRuntime.name(cx, loopScope, "dateSize")}, new int[]{0, 0}, cx, loopScope), ScriptRuntime.name(cx, loopScope, "dateColor")}, new int[]{0, 0, 0, 0, 0, 0, 0, 0}, cx, loopScope), cx, loopScope), cx, loopScope, "date");
                            // With descriptions on, the date moves down by the description height
                            // plus 5: 23 + 50 + 5 = 78 with the defaults.
                            if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, loopScope, "descOn"))) {
                                Object dateLabel;
                                // dateLabel holds the label so its current top can be read and
                                // written back increased in one step.
                                ScriptRuntime.setObjectProp(dateLabel = ScriptRuntime.name(cx, loopScope, "date"), "top", ScriptRuntime.add(ScriptRuntime.getObjectProp(dateLabel, "top", cx), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, loopScope, "description"), "height", cx, loopScope), five, cx), cx), cx);
                            }

                            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, loopScope, "row"), "add", cx, loopScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, loopScope, "date"), cx, loopScope);
                        }

                        // Rows go into the shared rows array, which may already hold rows from
                        // other feeds.
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, loopScope, "rows"), "push", cx, loopScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, loopScope, "row"), cx, loopScope);
                        // nameIncrDecr with flag 2 is the post-increment c++ on the activation
                        // variable.
                        ScriptRuntime.nameIncrDecr(loopScope, "c", cx, 2);
                    }

                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, loopScope, "Ti"), "API", cx, loopScope), "info", cx, loopScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("sorting rows: ", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, loopScope, "rows"), "length", cx, loopScope)), cx, loopScope);
                    // The whole shared array is re-sorted by sortDate and passed to setData on
                    // each callback. The table therefore always shows every row received since
                    // getFeeds last reset rows, in sortDate order.
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, loopScope, "rows"), "sort", cx, loopScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, loopScope, "sortDate"), cx, loopScope);
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, loopScope, "tableview"), "setData", cx, loopScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, loopScope, "rows"), cx, loopScope);
                    // Success leaves the labelled block here, skipping the error log below.
                    break populate;
                } catch (JavaScriptException | EvaluatorException e) {
                    // Any JS error inside the loop or the sort abandons the remaining items. Rows
                    // already pushed stay in rows, but setData is not called on this pass.
                    error = e;
                } catch (EcmaError e) {
                    error = e;
                }

                // The error is bound as err in a catch scope and appended to the log message.
                Scriptable catchScope = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(error, null, "err", cx, activation), cx, activation);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, catchScope, "Ti"), "API", cx, catchScope), "info", cx, catchScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("there was a problem with some of the data populating the table: ", ScriptRuntime.name(cx, catchScope, "err")), cx, catchScope);
                loopScope = ScriptRuntime.leaveWith(catchScope);
            }

            // Reached on both paths, so the indicator shown by loadData is hidden after success
            // and after a caught error.
            OptRuntime.callProp0(ScriptRuntime.name(cx, loopScope, "actInd"), "hide", cx, loopScope);
            return Undefined.instance;
        } finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Shared setup for ids without extra state. initScriptFunction sets this function's parent
     * scope and prototype, and getParentScope later returns that scope to the function body.
     */
    private final void init1(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void init10(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    /**
     * populateTable's setup also builds its regexps array. The compiled pattern is shared, but the
     * wrapped RegExp object belongs to this instance and scope.
     */
    private final void init11(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
        Object[] wrapped = new Object[1];
        // checkRegExpProxy fails when the context has no regular expression support, before any
        // pattern is compiled.
        RegExpProxy proxy = ScriptRuntime.checkRegExpProxy(cx);
        initRegex(proxy, cx);
        // wrapRegExp ties the shared pattern to this scope as a RegExp object that search can use.
        wrapped[0] = proxy.wrapRegExp(cx, scope, imageRegex);
        this.regexps = wrapped;
    }

    private final void init2(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void init3(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void init4(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void init5(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void init6(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void init7(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void init8(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void init9(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    // Compiles the shared regular expression once for all instances
    private static synchronized void initRegex(RegExpProxy proxy, Context cx) {
        // The flag is set only after compiling, and the method is synchronized, so concurrent
        // first calls still compile the pattern once.
        if (!regexInitDone) {
            imageRegex = proxy.compileRegExp(cx, "image", "i");
            regexInitDone = true;
        }
    }

    /**
     * Entry point that hands a script-body instance (functionId 0) to TiScriptRunner.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new buzz(), args);
    }

    /**
     * Runs this function. Without an active top call, doTopCall sets one up and calls back into
     * this method, which then reaches the switch. The switch maps each id to its JS function. Any
     * unlisted id, including 0, runs the script body.
     */
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Object result;
        if (!ScriptRuntime.hasTopCall(cx)) {
            result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        } else {
            switch (this.functionId) {
                case 1:
                    result = isArray(this, cx, scope, thisObj, args);
                    break;
                case 10:
                    result = sortDate(this, cx, scope, thisObj, args);
                    break;
                case 11:
                    result = populateTable(this, cx, scope, thisObj, args);
                    break;
                case 2:
                    result = openDetailWindow(this, cx, scope, thisObj, args);
                    break;
                case 3:
                    result = titleClick(this, cx, scope, thisObj, args);
                    break;
                case 4:
                    result = moreClick(this, cx, scope, thisObj, args);
                    break;
                case 5:
                    result = closeWindow(this, cx, scope, thisObj, args);
                    break;
                case 6:
                    result = rowClick(this, cx, scope, thisObj, args);
                    break;
                case 7:
                    result = getFeeds(this, cx, scope, thisObj, args);
                    break;
                case 8:
                    result = loadData(this, cx, scope, thisObj, args);
                    break;
                case 9:
                    result = yqlResult(this, cx, scope, thisObj, args);
                    break;
                default:
                    result = runScript(this, cx, scope, thisObj, args);
            }
        }

        return result;
    }

    /**
     * Running the script executes the body with scope as both the scope and this, with no
     * arguments passed.
     */
    @Override
    public final Object exec(Context cx, Scriptable scope) {
        return this.call(cx, scope, scope, null);
    }

    /**
     * Reports the JS name for the declared functions (ids 1, 2, 7, 8, 10, 11). initFunction binds
     * each one under this name, so renaming one here changes what callers must call. Handlers 3 to
     * 6 and 9, and the script body, are anonymous and report the empty string.
     */
    @Override
    public String getFunctionName() {
        String name;
        switch (this.functionId) {
            case 1:
                name = "isArray";
                break;
            case 10:
                name = "sortDate";
                break;
            case 11:
                name = "populateTable";
                break;
            case 2:
                name = "openDetailWindow";
                break;
            case 7:
                name = "getFeeds";
                break;
            case 8:
                name = "loadData";
                break;
            default:
                name = "";
        }

        return name;
    }

    /**
     * 0 is Rhino's default language version.
     */
    @Override
    public int getLanguageVersion() {
        return 0;
    }

    /**
     * Number of parameter and variable slots for each function. It must equal the number of names
     * getParamOrVarName gives for the same id: for example 14 for populateTable (data plus 13
     * locals) and 31 for the body.
     */
    @Override
    public int getParamAndVarCount() {
        int count;
        switch (this.functionId) {
            case 1:
                count = 1;
                break;
            case 10:
                count = 4;
                break;
            case 11:
                count = 14;
                break;
            case 2:
                count = 8;
                break;
            case 3:
            case 4:
            case 5:
                count = 0;
                break;
            case 6:
                count = 5;
                break;
            case 7:
                count = 2;
                break;
            case 8:
                count = 1;
                break;
            case 9:
                count = 2;
                break;
            default:
                count = 31;
        }

        return count;
    }

    /**
     * Number of leading slots that are parameters. It is one for most functions, two for sortDate
     * (a and b), and none for the script body and the argument-less handlers 3 to 5. Rhino binds
     * call arguments to these names in the activation.
     */
    @Override
    public int getParamCount() {
        int count;
        switch (this.functionId) {
            case 1:
            case 2:
            case 6:
            case 8:
            case 9:
                count = 1;
                break;
            case 10:
                count = 2;
                break;
            case 11:
                count = 1;
                break;
            default:
                count = 0;
        }

        return count;
    }

    /**
     * Tells Rhino whether a slot was declared const. Every id and index falls through to return
     * false, so all slots here are ordinary variables.
     */
    @Override
    public boolean getParamOrVarConst(int index) {
        switch (this.functionId) {
            case 1:
            case 8:
            default:
                break;
            case 10:
                switch (index) {
                    case 0:
                    default:
                        break;
                    case 1:
                    case 2:
                    case 3:
                }

            case 11:
                switch (index) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                }

            case 2:
            case 6:
            case 7:
            case 9:
                switch (index) {
                    case 0:
                }
        }

        return false;
    }

    /**
     * Name of each parameter or variable slot by id and index; the first getParamCount names are
     * parameters. An out-of-range index falls to the default case and gets the first name. The
     * activations created in openDetailWindow, loadData, sortDate and populateTable bind these
     * names, so they must match the names the function bodies look up.
     */
    @Override
    public String getParamOrVarName(int index) {
        String name;
        switch (this.functionId) {
            case 1:
                name = "obj";
                break;
            case 10:
                switch (index) {
                    case 0:
                    default:
                        name = "a";
                        break;
                    case 1:
                        name = "b";
                        break;
                    case 2:
                        name = "y";
                        break;
                    case 3:
                        name = "x";
                }

                return name;
            case 11:
                switch (index) {
                    case 0:
                    default:
                        name = "data";
                        break;
                    case 1:
                        name = "c";
                        break;
                    case 2:
                        name = "dataTitle";
                        break;
                    case 3:
                        name = "dateString";
                        break;
                    case 4:
                        name = "dataCreator";
                        break;
                    case 5:
                        name = "dataDescription";
                        break;
                    case 6:
                        name = "dataEncoded";
                        break;
                    case 7:
                        name = "dataLink";
                        break;
                    case 8:
                        name = "dataImageUrl";
                        break;
                    case 9:
                        name = "row";
                        break;
                    case 10:
                        name = "image";
                        break;
                    case 11:
                        name = "titleTxt";
                        break;
                    case 12:
                        name = "description";
                        break;
                    case 13:
                        name = "date";
                }

                return name;
            case 2:
                switch (index) {
                    case 0:
                    default:
                        name = "data";
                        break;
                    case 1:
                        name = "w";
                        break;
                    case 2:
                        name = "titletxt";
                        break;
                    case 3:
                        name = "datetxt";
                        break;
                    case 4:
                        name = "detailHtml";
                        break;
                    case 5:
                        name = "webview";
                        break;
                    case 6:
                        name = "moretxt";
                        break;
                    case 7:
                        name = "closeBtn";
                }

                return name;
            case 3:
            case 4:
            case 5:
                // Handlers 3 to 5 have no slots and report null.
                name = null;
                break;
            case 6:
                switch (index) {
                    case 0:
                    default:
                        name = "e";
                        break;
                    case 1:
                        name = "index";
                        break;
                    case 2:
                        name = "section";
                        break;
                    case 3:
                        name = "row";
                        break;
                    case 4:
                        name = "rowdata";
                }

                return name;
            case 7:
                switch (index) {
                    case 0:
                    default:
                        name = "i";
                        break;
                    case 1:
                        name = "query";
                }

                return name;
            case 8:
                name = "query";
                break;
            case 9:
                switch (index) {
                    case 0:
                    default:
                        name = "e";
                        break;
                    case 1:
                        name = "newdata";
                }

                return name;
            // The script body's 31 slots: its settings, shared state and declared function names,
            // in the order counted by getParamAndVarCount.
            default:
                switch (index) {
                    case 0:
                    default:
                        name = "feeds";
                        break;
                    case 1:
                        name = "numItems";
                        break;
                    case 2:
                        name = "titleSize";
                        break;
                    case 3:
                        name = "titleColor";
                        break;
                    case 4:
                        name = "descOn";
                        break;
                    case 5:
                        name = "descSize";
                        break;
                    case 6:
                        name = "descColor";
                        break;
                    case 7:
                        name = "dateOn";
                        break;
                    case 8:
                        name = "dateSize";
                        break;
                    case 9:
                        name = "dateColor";
                        break;
                    case 10:
                        name = "imageOn";
                        break;
                    case 11:
                        name = "imageSize";
                        break;
                    case 12:
                        name = "defaultImage";
                        break;
                    case 13:
                        name = "tableOpacity";
                        break;
                    case 14:
                        name = "tableBgColor";
                        break;
                    case 15:
                        name = "tableBorder";
                        break;
                    case 16:
                        name = "tableRadius";
                        break;
                    case 17:
                        name = "rowMargin";
                        break;
                    case 18:
                        name = "descriptionHeight";
                        break;
                    case 19:
                        name = "useDetailPage";
                        break;
                    case 20:
                        name = "useSystemBrowser";
                        break;
                    case 21:
                        name = "refreshOnFocus";
                        break;
                    case 22:
                        name = "rows";
                        break;
                    case 23:
                        name = "container";
                        break;
                    case 24:
                        name = "isArray";
                        break;
                    case 25:
                        name = "openDetailWindow";
                        break;
                    case 26:
                        name = "tableview";
                        break;
                    case 27:
                        name = "getFeeds";
                        break;
                    case 28:
                        name = "loadData";
                        break;
                    case 29:
                        name = "sortDate";
                        break;
                    case 30:
                        name = "populateTable";
                }

                return name;
        }

        return name;
    }
}
