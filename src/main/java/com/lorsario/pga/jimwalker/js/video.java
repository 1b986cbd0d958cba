/*
 * Fetches a JSON feed of videos over HTTP and shows each item as a table row with an image, a
 * title, an optional description and an optional date; tapping a row passes its link to
 * Titanium.Platform.openURL. One class stands for the top-level script and for every nested
 * JavaScript function, and functionId picks which one an instance is: the constructor prepares it
 * and call sends it to the matching static method. The script body declares the named functions,
 * binds layout variables, builds the views and then runs loadData. loadData's HTTP callbacks parse
 * the response and hand it to populateTable. Nested functions reach shared state through the scope
 * chain, so each must be created with the right parent scope.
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
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Instances differ only by functionId and by the parent scope given at construction.
 * enclosingScript links each nested function back to the top-level instance that created it.
 */
public class video extends NativeFunction implements Script
{
    /**
     * Runs the top-level script body for id 0 and for any id without its own case. Order matters
     * here. The four named functions are declared first and the two includes run next. The layout
     * names are then bound before container and tableview are built from them. loadData is called
     * only after the table exists, because populateTable writes into tableview.
     */
    static private Object executeScript(video script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Sets up the script's top-level variables in scope before any of them is assigned below.
        ScriptRuntime.initScript(script, thisObj, cx, scope, false);
        video fn;
        fn = new video(scope, cx, 1);
        fn.enclosingScript = script;
	// Type 1 declares the function in scope under the name getFunctionName returns, here isArray.
	// The same is done for playVideo, loadData and populateTable (ids 3, 5 and 8), so the later
	// callName0("loadData") can find it.
	OptRuntime.initFunction(fn, 1, scope, cx);

        fn = new video(scope, cx, 3);
        fn.enclosingScript = script;
	OptRuntime.initFunction(fn, 1, scope, cx);

        fn = new video(scope, cx, 5);
        fn.enclosingScript = script;
	OptRuntime.initFunction(fn, 1, scope, cx);

        fn = new video(scope, cx, 8);
        fn.enclosingScript = script;
	OptRuntime.initFunction(fn, 1, scope, cx);

        // Names read later, such as col_title, col_text, opacity, border, radius, homeButtonSize,
        // actInd, checkNetwork and shoutOut, are not assigned in this class and are looked up in
        // scope at run time. Both includes run before any of them is read.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "functions.js", cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "functions_format.js", cx, scope);
        // Numeric settings come from the static fields below, while colours and table styling are
        // copied from scope names. Changing a look therefore means changing either the field or
        // the scope value it reads.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "numItems"), numItems, cx, scope, "numItems");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "titleSize"), titleSize, cx, scope, "titleSize");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "titleColor"), ScriptRuntime.name(cx, scope, "col_title"), cx, scope, "titleColor");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "descOn"), Boolean.TRUE, cx, scope, "descOn");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "descSize"), descSize, cx, scope, "descSize");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "descColor"), ScriptRuntime.name(cx, scope, "col_text"), cx, scope, "descColor");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "dateOn"), Boolean.FALSE, cx, scope, "dateOn");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "dateSize"), dateSize, cx, scope, "dateSize");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "dateColor"), ScriptRuntime.name(cx, scope, "col_text"), cx, scope, "dateColor");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "imageOn"), Boolean.TRUE, cx, scope, "imageOn");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "imageSize"), largeSize, cx, scope, "imageSize");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "defaultImage"), "images/menu/video.png", cx, scope, "defaultImage");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tableOpacity"), ScriptRuntime.name(cx, scope, "opacity"), cx, scope, "tableOpacity");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tableBgColor"), ScriptRuntime.name(cx, scope, "col_back"), cx, scope, "tableBgColor");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tableBorder"), ScriptRuntime.name(cx, scope, "border"), cx, scope, "tableBorder");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tableRadius"), ScriptRuntime.name(cx, scope, "radius"), cx, scope, "tableRadius");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "rowMargin"), smallSpacing, cx, scope, "rowMargin");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "descriptionHeight"), largeSize, cx, scope, "descriptionHeight");
        // The container stays clear of the top by homeButtonSize and of the bottom by
        // adWindowHeight + padding, summed under JavaScript + rules, with border on the left and
        // right. The table on the next line fills the container with zero insets on every side.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "container"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"backgroundColor", "top", "bottom", "left", "right"}, new Object[] {"transparent", ScriptRuntime.name(cx, scope, "homeButtonSize"), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "adWindowHeight"), ScriptRuntime.name(cx, scope, "padding"), cx), ScriptRuntime.name(cx, scope, "border"), ScriptRuntime.name(cx, scope, "border")}, new int[] {0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "container");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tableview"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTableView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"opacity", "backgroundColor", "top", "bottom", "left", "right", "borderRadius"}, new Object[] {ScriptRuntime.name(cx, scope, "tableOpacity"), ScriptRuntime.name(cx, scope, "tableBgColor"), OptRuntime.zeroObj, OptRuntime.zeroObj, OptRuntime.zeroObj, OptRuntime.zeroObj, ScriptRuntime.name(cx, scope, "tableRadius")}, new int[] {0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "tableview");
        // getPropFunctionAndThis stores the receiver, and lastStoredScriptable must be read right
        // after it, before any other lookup replaces it. Every call pair in this class follows
        // that order.
        Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tableview"), "addEventListener", cx, scope);
        Scriptable listenerTarget = ScriptRuntime.lastStoredScriptable(cx);
        // The row-click handler (id 2) gets the top-level scope as its parent and is not declared
        // by name, so it exists only as the listener.
        fn = new video(scope, cx, 2);
        fn.enclosingScript = script;
        OptRuntime.call2(addEventListener, listenerTarget, "click", fn, cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "container"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "tableview"), cx, scope);
        // The container is added to the current window before actInd is, so the indicator is in
        // the window before loadData calls show on it.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "currentWindow", cx, scope), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "container"), cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "currentWindow", cx, scope), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "actInd"), cx, scope);
        // loadData returns once the request is sent, and the table is filled later by its onload
        // callback. So addHomeButton and makeAdView run without waiting for data.
        OptRuntime.callName0("loadData", cx, scope);
        OptRuntime.callName0("addHomeButton", cx, scope);
        Object result = OptRuntime.callName0("makeAdView", cx, scope);
        // On Android, createOptionsMenu's result replaces makeAdView's as the script's return
        // value. Elsewhere makeAdView's result is returned.
        if (ScriptRuntime.eq(ScriptRuntime.name(cx, scope, "is_android"), Boolean.TRUE))
        {
            result = OptRuntime.callName0("createOptionsMenu", cx, scope);
        }
        return result;
    }

    /**
     * isArray(obj) is true when obj.constructor.toString() contains "Array". For [1, 2] the
     * constructor is Array, so indexOf returns something other than -1 and the result is true. For
     * {} the constructor is Object, so indexOf returns -1 and the result is false.
     */
    static private Object isArray(video fun, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = fun.getParentScope();

        // A missing argument is padded to undefined. Reading constructor from undefined throws a
        // TypeError, so callers must pass a value.
        return !ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.callProp0(ScriptRuntime.getObjectProp(((args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args)[0], "constructor", cx, parentScope), "toString", cx, parentScope), "indexOf", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "Array", cx, parentScope), OptRuntime.minusOneObj) ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * Click listener on the table. It logs "row clicked: " plus event.index and passes
     * rowData.myLink, which populateTable copied from the feed item's link, to
     * Titanium.Platform.openURL. Free names are resolved through its parent, the top-level scope.
     */
    static private Object onRowClick(video fun, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = fun.getParentScope();
        Object event = ((args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args)[0];
        Object index = ScriptRuntime.getObjectProp(event, "index", cx, parentScope);
        Object section = ScriptRuntime.getObjectProp(event, "section", cx, parentScope);
        Object row = ScriptRuntime.getObjectProp(event, "row", cx, parentScope);
        Object rowData = ScriptRuntime.getObjectProp(event, "rowData", cx, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "API", cx, parentScope), "info", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("row clicked: ", ScriptRuntime.getObjectProp(event, "index", cx, parentScope)), cx, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Platform", cx, parentScope), "openURL", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(rowData, "myLink", cx, parentScope), cx, parentScope);
        return Undefined.instance;
    }

    /**
     * playVideo(media_url) creates a video player for media_url and adds it to win when the
     * platform is new enough. It then logs, starts playback and registers a close listener on win
     * that stops the player. An activation object is used because its parameter and var must stay
     * visible to that listener, which takes the activation as its parent scope.
     */
    static private Object playVideo(video fun, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // The activation holds media_url (taken from args) and activeMovie. enter and the exit in
        // finally must stay paired, so the context's activation stack is restored even if a call
        // throws.
        Scriptable activation = ScriptRuntime.createFunctionActivation(fun, fun.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            // activeMovie is a var of this function, so bind finds it in the activation and not in
            // the global scope. Each call therefore gets its own player binding.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "activeMovie"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Media", cx, activation), "createVideoPlayer", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"url", "backgroundColor", "movieControlMode", "scalingMode"}, new Object[] {ScriptRuntime.name(cx, activation, "media_url"), "#111", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Media", cx, activation), "VIDEO_CONTROL_DEFAULT", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Media", cx, activation), "VIDEO_SCALING_MODE_FILL", cx, activation)}, new int[] {0, 0, 0, 0}, cx, activation), cx, activation), cx, activation, "activeMovie");
            // parseFloat turns the version string into a number; for example, "4.1.2" gives 4.1.
            Object platformVersion = OptRuntime.callName(new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Platform", cx, activation), "version", cx, activation)}, "parseFloat", cx, activation);
            // The player is added only when 3.2 <= version. A version of 4.1 adds it and 3.1 does
            // not. NaN from an unparsable version compares false, so the player is not added.
            if (ScriptRuntime.cmp_LE(minPlatformVersion, platformVersion))
            {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "win"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "activeMovie"), cx, activation);
            }
            // logIt receives an event tag, the window's url and the media URL, in that order.
            OptRuntime.callName(new Object[] {"playing_video", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "url", cx, activation), ScriptRuntime.name(cx, activation, "media_url")}, "logIt", cx, activation);
            OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "activeMovie"), "play", cx, activation);
            Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "win"), "addEventListener", cx, activation);
            Scriptable listenerTarget = ScriptRuntime.lastStoredScriptable(cx);
            // The close handler (id 4) gets this call's activation as its parent, so its
            // activeMovie lookup reaches this call's player.
            video fn = new video(activation, cx, 4);
            fn.enclosingScript = fun.enclosingScript;
            OptRuntime.call2(addEventListener, listenerTarget, "close", fn, cx, activation);
            return Undefined.instance;
        }
        finally {
            // Runs on every exit path, including exceptions from the Titanium calls above.
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Close listener on win. It shows an alert and calls stop on activeMovie, which it finds
     * through the playVideo activation it was created in.
     */
    static private Object onWindowClose(video fun, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = fun.getParentScope();
        OptRuntime.callName(new Object[] {"Window closed"}, "alert", cx, parentScope);
        OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "activeMovie"), "stop", cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Requests the feed. When checkNetwork(false) is truthy, it shows actInd, creates an HTTP
     * client, attaches onLoad and onError, rewrites vars.video_url and sends a GET. When the check
     * is falsy, nothing is sent and neither callback runs.
     */
    static private Object loadData(video fun, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable activation = ScriptRuntime.createFunctionActivation(fun, fun.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            if (ScriptRuntime.toBoolean(OptRuntime.callName(new Object[] {Boolean.FALSE}, "checkNetwork", cx, activation)))
            {
                OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "actInd"), "show", cx, activation);
                // xhr, datastring, datajson and videoUrl are this function's vars and live in its
                // activation. The callbacks created below share them through their parent scope.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "xhr"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Network", cx, activation), "createHTTPClient", cx, activation), cx, activation, "xhr");
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "datastring"), "", cx, activation, "datastring");
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "datajson"), null, cx, activation, "datajson");
                Object loadTarget = ScriptRuntime.name(cx, activation, "xhr");
                // Both callbacks are attached before open and send, so the request goes out with
                // its handlers in place.
                video fn = new video(activation, cx, 6);
                fn.enclosingScript = fun.enclosingScript;
                ScriptRuntime.setObjectProp(loadTarget, "onload", fn, cx);
                Object errorTarget = ScriptRuntime.name(cx, activation, "xhr");
                fn = new video(activation, cx, 7);
                fn.enclosingScript = fun.enclosingScript;
                ScriptRuntime.setObjectProp(errorTarget, "onerror", fn, cx);
                // vars is a scope object not set in this class; its video_url property gives the
                // base feed address.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "videoUrl"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "vars"), "video_url", cx, activation), cx, activation, "videoUrl");
                // Logs the address before the two rewrites below, so this line does not show the
                // URL actually requested.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "info", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("getting: ", ScriptRuntime.name(cx, activation, "videoUrl")), cx, activation);
                // replace with a string pattern changes only the first "=". For example,
                // "list?q=a+b" becomes "list?q=%27a+b".
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "videoUrl"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "videoUrl"), "replace", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "=", "=%27", cx, activation), cx, activation, "videoUrl");
                // The /\+/g pattern changes every "+", so the example becomes "list?q=%27a+%27b".
                // regExps is filled only for id 5, the only id whose calls reach this method.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "videoUrl"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "videoUrl"), "replace", cx, activation), ScriptRuntime.lastStoredScriptable(cx), fun.regExps[0], "+%27", cx, activation), cx, activation, "videoUrl");
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "xhr"), "open", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "GET", ScriptRuntime.name(cx, activation, "videoUrl"), cx, activation);
                OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "xhr"), "send", cx, activation);
            }
            return Undefined.instance;
        }
        finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * onload callback. It reads responseText from the object it is called on, parses it as JSON
     * and passes the result to populateTable. It declares no vars of its own, so bind finds
     * datastring and datajson in the loadData activation and writes there.
     */
    static private Object onLoad(video fun, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable activation = ScriptRuntime.createFunctionActivation(fun, fun.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            try {
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "datastring"), ScriptRuntime.getObjectProp(thisObj, "responseText", cx), cx, activation, "datastring");
                // Malformed text such as "<html>" makes JSON.parse throw a SyntaxError, which is
                // an EcmaError and is caught below.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "datajson"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "JSON"), "parse", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "datastring"), cx, activation), cx, activation, "datajson");
                OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, activation, "datajson")}, "populateTable", cx, activation);
            }
            catch (JavaScriptException e) {
                // Each of the three catches binds the error to err in a new catch scope, used as a
                // with-scope, and leaves it after shoutOut. actInd is hidden here because
                // populateTable, which normally hides it, may not have run.
                Scriptable catchScope = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(e, null, "err", cx, activation), cx, activation);
                OptRuntime.callProp0(ScriptRuntime.name(cx, catchScope, "actInd"), "hide", cx, catchScope);
                OptRuntime.callName(new Object[] { "Data Problem", "Problem with the returned data..."}, "shoutOut", cx, catchScope);
                ScriptRuntime.leaveWith(catchScope);
            }
            catch (EcmaError e) {
                Scriptable catchScope = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(e, null, "err", cx, activation), cx, activation);
                OptRuntime.callProp0(ScriptRuntime.name(cx, catchScope, "actInd"), "hide", cx, catchScope);
                OptRuntime.callName(new Object[] { "Data Problem", "Problem with the returned data..."}, "shoutOut", cx, catchScope);
                ScriptRuntime.leaveWith(catchScope);
            }
            catch (EvaluatorException e) {
                Scriptable catchScope = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(e, null, "err", cx, activation), cx, activation);
                OptRuntime.callProp0(ScriptRuntime.name(cx, catchScope, "actInd"), "hide", cx, catchScope);
                OptRuntime.callName(new Object[] { "Data Problem", "Problem with the returned data..."}, "shoutOut", cx, catchScope);
                ScriptRuntime.leaveWith(catchScope);
            }
            return Undefined.instance;
        }
        finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * onerror callback. It hides the indicator and shows a network-problem message, reading actInd
     * through the loadData activation and then the outer scopes.
     */
    static private Object onError(video fun, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = fun.getParentScope();
        OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "actInd"), "hide", cx, parentScope);
        OptRuntime.callName(new Object[] {"Network Problem", "Trouble getting a feed"}, "shoutOut", cx, parentScope);
        return Undefined.instance;
    }

    /**
     * populateTable(data) builds one row per element of data and then replaces the table's rows
     * through setData. An empty array gives an empty table. Null or undefined throws a TypeError,
     * which the catches below turn into the "Oops" message. actInd is hidden after the try, both
     * on success and on caught errors.
     */
    static private Object populateTable(video fun, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable activation = ScriptRuntime.createFunctionActivation(fun, fun.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            Object[] emptyArgs = ScriptRuntime.emptyArgs;
            try {
                // rows starts empty on each call, so a repeated call replaces the table contents
                // rather than appending to them.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rows"), OptRuntime.newArrayLiteral(emptyArgs, null, 0, cx, activation), cx, activation, "rows");
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "c"), OptRuntime.zeroObj, cx, activation, "c");
                // Loops with c from 0 while c < data.length, reading length again on each pass.
                while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "c"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "length", cx, activation)))
                {
                    // Each field is read from data[c] afresh. A missing title reads as undefined,
                    // so the title text would begin "undefined - ".
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "dataTitle"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "data"), ScriptRuntime.name(cx, activation, "c"), cx, activation), "title", cx, activation), cx, activation, "dataTitle");
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "dataLink"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "data"), ScriptRuntime.name(cx, activation, "c"), cx, activation), "link", cx, activation), cx, activation, "dataLink");
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "dataImageUrl"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "data"), ScriptRuntime.name(cx, activation, "c"), cx, activation), "image", cx, activation), cx, activation, "dataImageUrl");
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "dateString"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "data"), ScriptRuntime.name(cx, activation, "c"), cx, activation), "date", cx, activation), cx, activation, "dateString");
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "dataDescription"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "data"), ScriptRuntime.name(cx, activation, "c"), cx, activation), "description", cx, activation), cx, activation, "dataDescription");
                    // The description is always cut to its first 200 characters and "..." is
                    // appended, even when it is shorter: a 40-character text becomes those 40
                    // characters plus "...". A missing description makes substring throw, which
                    // stops the whole loop in the catch.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "dataDescription"), ScriptRuntime.add(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "dataDescription"), "substring", cx, activation), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, truncateLength, cx, activation), "..."), cx, activation, "dataDescription");
                    // myTitle, myImage and myLink are extra properties stored on the row.
                    // onRowClick reads myLink back from rowData.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createTableViewRow", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"className", "backgroundColor", "height", "hasDetail", "myTitle", "myImage", "myLink"}, new Object[] {"myrow", "transparent", "auto", Boolean.TRUE, ScriptRuntime.name(cx, activation, "dataTitle"), ScriptRuntime.name(cx, activation, "dataImageUrl"), ScriptRuntime.name(cx, activation, "dataLink")}, new int[] {0, 0, 0, 0, 0, 0, 0}, cx, activation), cx, activation), cx, activation, "row");
                    if (ScriptRuntime.eq(ScriptRuntime.name(cx, activation, "is_android"), Boolean.TRUE))
                    {
                        // On Android, height "auto" is replaced by a fixed sum. With the script's
                        // values this is 13 + 50 + 9 + 30 = 102.
                        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "row"), "height", ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.name(cx, activation, "titleSize"), ScriptRuntime.name(cx, activation, "descriptionHeight"), cx), ScriptRuntime.name(cx, activation, "dateSize"), cx), rowHeightExtra, cx), cx);
                    }
                    if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "imageOn")))
                    {
                        // The image sits at top 0, left rowMargin, imageSize square. With the
                        // script's values that is 5 from the left and 50 by 50.
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "image"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createImageView", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"top", "height", "width", "canScale", "left"}, new Object[] {OptRuntime.zeroObj, ScriptRuntime.name(cx, activation, "imageSize"), ScriptRuntime.name(cx, activation, "imageSize"), Boolean.TRUE, ScriptRuntime.name(cx, activation, "rowMargin")}, new int[] {0, 0, 0, 0, 0}, cx, activation), cx, activation), cx, activation, "image");
                        // Non-Android platforms set the image property and Android sets url, both
                        // to the feed's image address.
                        if (!ScriptRuntime.eq(ScriptRuntime.name(cx, activation, "is_android"), Boolean.TRUE))
                        {
                            Object imageView = ScriptRuntime.name(cx, activation, "image");
                            ScriptRuntime.setObjectProp(imageView, "image", ScriptRuntime.name(cx, activation, "dataImageUrl"), cx);
                        }
                        else
                        {
                            Object imageView = ScriptRuntime.name(cx, activation, "image");
                            ScriptRuntime.setObjectProp(imageView, "url", ScriptRuntime.name(cx, activation, "dataImageUrl"), cx);
                        }
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "row"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "image"), cx, activation);
                    }
                    // Title label: left = rowMargin * 2 + imageSize = 5 * 2 + 50 = 60, right =
                    // rowMargin and height = titleSize. Its text is title, " - ", then date. The
                    // font is bold at titleSize - 2 = 11.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "titleTxt"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createLabel", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"top", "left", "right", "height", "textAlign", "text", "font", "color"}, new Object[] {twoValue, ScriptRuntime.add(OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, activation, "rowMargin")) * ScriptRuntime.toNumber(twoValue)), ScriptRuntime.name(cx, activation, "imageSize"), cx), ScriptRuntime.name(cx, activation, "rowMargin"), ScriptRuntime.name(cx, activation, "titleSize"), "left", ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.name(cx, activation, "dataTitle"), " - "), ScriptRuntime.name(cx, activation, "dateString"), cx), ScriptRuntime.newObjectLiteral(new Object[] {"fontWeight", "fontSize"}, new Object[] {"bold", OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, activation, "titleSize")) - ScriptRuntime.toNumber(twoValue))}, new int[] {0, 0}, cx, activation), ScriptRuntime.name(cx, activation, "titleColor")}, new int[] {0, 0, 0, 0, 0, 0, 0, 0}, cx, activation), cx, activation), cx, activation, "titleTxt");
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "row"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "titleTxt"), cx, activation);
                    // A bare label is created first, so description always holds a label. It is
                    // replaced and added to the row only when descOn equals true.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "description"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createLabel", cx, activation), cx, activation, "description");
                    if (ScriptRuntime.eq(ScriptRuntime.name(cx, activation, "descOn"), Boolean.TRUE))
                    {
                        // Description top is titleTxt.height + smallSpacing = 13 + 5 = 18, with
                        // the same left edge as the title. Its text is passed through strip_tags.
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "description"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createLabel", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"top", "left", "right", "height", "textAlign", "text", "font", "color"}, new Object[] {ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "titleTxt"), "height", cx, activation), smallSpacing, cx), ScriptRuntime.add(OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, activation, "rowMargin")) * ScriptRuntime.toNumber(twoValue)), ScriptRuntime.name(cx, activation, "imageSize"), cx), ScriptRuntime.name(cx, activation, "rowMargin"), "auto", "left", OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, activation, "dataDescription")}, "strip_tags", cx, activation), ScriptRuntime.newObjectLiteral(new Object[] {"fontWeight", "fontSize"}, new Object[] {"normal", ScriptRuntime.name(cx, activation, "descSize")}, new int[] {0, 0}, cx, activation), ScriptRuntime.name(cx, activation, "descColor")}, new int[] {0, 0, 0, 0, 0, 0, 0, 0}, cx, activation), cx, activation), cx, activation, "description");
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "row"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "description"), cx, activation);
                    }
                    // The date label follows the same pattern. dateOn is false in the script body,
                    // so by default no date label is added, although the date already appears in
                    // the title text.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "date"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createLabel", cx, activation), cx, activation, "date");
                    if (ScriptRuntime.eq(ScriptRuntime.name(cx, activation, "dateOn"), Boolean.TRUE))
                    {
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "date"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createLabel", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"top", "left", "right", "height", "textAlign", "text", "font", "color"}, new Object[] {ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "titleTxt"), "height", cx, activation), smallSpacing, cx), ScriptRuntime.add(OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, activation, "rowMargin")) * ScriptRuntime.toNumber(twoValue)), ScriptRuntime.name(cx, activation, "imageSize"), cx), ScriptRuntime.name(cx, activation, "rowMargin"), ScriptRuntime.add(ScriptRuntime.name(cx, activation, "dateSize"), smallSpacing, cx), "left", ScriptRuntime.name(cx, activation, "dateString"), ScriptRuntime.newObjectLiteral(new Object[] {"fontWeight", "fontSize"}, new Object[] {"normal", ScriptRuntime.name(cx, activation, "dateSize")}, new int[] {0, 0}, cx, activation), ScriptRuntime.name(cx, activation, "dateColor")}, new int[] {0, 0, 0, 0, 0, 0, 0, 0}, cx, activation), cx, activation), cx, activation, "date");
                        // When the description is also on, the date label moves down by the
                        // description's height plus smallSpacing so it sits below it.
                        if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "descOn")))
                        {
                            Object dateLabel = ScriptRuntime.name(cx, activation, "date");
                            ScriptRuntime.setObjectProp(dateLabel, "top", ScriptRuntime.add(ScriptRuntime.getObjectProp(dateLabel, "top", cx), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "description"), "height", cx, activation), smallSpacing, cx), cx), cx);
                        }
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "row"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "date"), cx, activation);
                    }
                    // The row is pushed even when the image or labels were skipped, so rows keeps
                    // one entry per data element.
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "row"), cx, activation);
                    // Post-increments c in the activation; flag 2 selects the postfix form.
                    ScriptRuntime.nameIncrDecr(activation, "c", cx, 2);
                }
                // setData replaces everything in tableview at once. It is reached only if every
                // item was formatted without throwing.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "tableview"), "setData", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "rows"), cx, activation);
            }
            catch (JavaScriptException e) {
                // Any failure in the loop skips setData, so the table keeps its previous rows and
                // the "Oops" message is shown.
                Scriptable catchScope = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(e, null, "err", cx, activation), cx, activation);
                OptRuntime.callName(new Object[] {"Oops", "There was a problem formatting some of the data."}, "shoutOut", cx, catchScope);
                ScriptRuntime.leaveWith(catchScope);
            }
            catch (EcmaError e) {
                Scriptable catchScope = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(e, null, "err", cx, activation), cx, activation);
                OptRuntime.callName(new Object[] {"Oops", "There was a problem formatting some of the data."}, "shoutOut", cx, catchScope);
                ScriptRuntime.leaveWith(catchScope);
            }
            catch (EvaluatorException e) {
                Scriptable catchScope = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(e, null, "err", cx, activation), cx, activation);
                OptRuntime.callName(new Object[] {"Oops", "There was a problem formatting some of the data."}, "shoutOut", cx, catchScope);
                ScriptRuntime.leaveWith(catchScope);
            }
            // Placed after the try and its catches, so the indicator shown by loadData is hidden
            // whether formatting worked or not.
            OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "actInd"), "hide", cx, activation);
            return Undefined.instance;
        }
        finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Builds the id-0 top-level instance used by main and exec; call sends it to executeScript.
     */
    public video()
    {
        functionId = 0;
    }

    /**
     * The id picks the init path. Every path calls initScriptFunction, and only id 5 also builds a
     * regular expression. Ids 0 and 1 share the default branch.
     */
    public video(Scriptable scope, Context cx, int id)
    {
        functionId = id;
        switch (id) {
        case 2:
            this.initRowClick(cx, scope);
            break;
        case 3:
            this.initPlayVideo(cx, scope);
            break;
        case 4:
            this.initWindowClose(cx, scope);
            break;
        case 5:
            this.initLoadData(cx, scope);
            break;
        case 6:
            this.initOnLoad(cx, scope);
            break;
        case 7:
            this.initOnError(cx, scope);
            break;
        case 8:
            this.initPopulateTable(cx, scope);
            break;
        default:
            this.initDefault(cx, scope);
            break;
        }
    }

    private final void initDefault(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void initRowClick(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void initPlayVideo(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void initWindowClose(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    /**
     * Each loadData function object gets its own wrapped RegExp in its scope, built from the
     * shared compiled source.
     */
    private final void initLoadData(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
        // loadData uses the compiled /\+/g literal
        Object[] regExps = new Object[1];
        RegExpProxy proxy = ScriptRuntime.checkRegExpProxy(cx);
        initRegExp(proxy, cx);
        regExps[0] = proxy.wrapRegExp(cx, scope, regExpSource);
        this.regExps = regExps;
    }

    private final void initOnLoad(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void initOnError(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void initPopulateTable(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    /**
     * Compiles the pattern once per class load. synchronized together with the flag means that two
     * threads creating loadData at the same time compile it at most once. The first proxy to
     * arrive does the compile.
     */
    private static synchronized void initRegExp(RegExpProxy proxy, Context cx) {
        if (!regExpInitDone) {
            regExpSource = proxy.compileRegExp(cx, "\\+", "g");
            regExpInitDone = true;
        }
    }
    /**
     * Shared compiled form of the \+ pattern with the g flag, set once by initRegExp.
     */
    private static Object regExpSource;
    private static boolean regExpInitDone;
    /**
     * Per-instance wrapped regular expressions, filled only for id 5 and null for every other id.
     */
    private Object[] regExps;

    /**
     * Boxed constants passed straight into script values. numItems is bound in scope as is, and
     * the sizes feed the layout arithmetic in populateTable.
     */
    private static Integer numItems = new Integer(20);
    private static Integer titleSize = new Integer(13);
    private static Integer descSize = new Integer(11);
    private static Integer dateSize = new Integer(9);
    private static Integer largeSize = new Integer(50);
    private static Integer smallSpacing = new Integer(5);
    /**
     * Lowest parsed platform version at which playVideo adds the player to win.
     */
    private static Double minPlatformVersion = OptRuntime.wrapDouble(3.2);
    /**
     * Number of description characters kept before "..." is appended.
     */
    private static Integer truncateLength = new Integer(200);
    /**
     * Added to the Android row height on top of the title, description and date sizes.
     */
    private static Integer rowHeightExtra = new Integer(30);
    /**
     * Serves both as a factor (twice rowMargin) and as a subtrahend (the title font size two below
     * titleSize).
     */
    private static Integer twoValue = new Integer(2);
    /**
     * The top-level instance behind a nested function; nested functions pass it on to the
     * functions they create.
     */
    private video enclosingScript;
    /**
     * Picks which JavaScript function this instance is: 0 for the script body, and 1 to 8 for the
     * nested functions as labelled in call.
     */
    private int functionId;

    /**
     * Runs this script through the Titanium script runner.
     */
    public static void main( String[] args )
    {
        // A new id-0 instance is passed, so the runner executes the script body.
        TiScriptRunner.main(new video(), args);
    }

    /**
     * Every invocation enters here. If the context has no top-level call yet, doTopCall sets one
     * up and calls back in, so the dispatch below always runs inside a top call.
     */
    @Override
    public final Object call(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Scriptable thisObj, java.lang.Object[] args)
    {
        if (!ScriptRuntime.hasTopCall(cx)) return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);

        // This switch must agree with the constructor, getFunctionName and the parameter tables.
        // Adding a function means adding a new id to all of them.
        switch (functionId) {
            case 1: // isArray
                return isArray(this, cx, scope, thisObj, args);
            case 2: // onRowClick
                return onRowClick(this, cx, scope, thisObj, args);
            case 3: // playVideo
                return playVideo(this, cx, scope, thisObj, args);
            case 4: // onWindowClose
                return onWindowClose(this, cx, scope, thisObj, args);
            case 5: // loadData
                return loadData(this, cx, scope, thisObj, args);
            case 6: // onLoad
                return onLoad(this, cx, scope, thisObj, args);
            case 7: // onError
                return onError(this, cx, scope, thisObj, args);
            case 8: // populateTable
                return populateTable(this, cx, scope, thisObj, args);
            default:
                return executeScript(this, cx, scope, thisObj, args);
        }
    }

    @Override
    public final java.lang.Object exec(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope)
    {
         // Running the script as a whole uses scope as both the scope and this, and passes no
         // arguments; executeScript does not read args.
         return call(cx,scope,scope,null);
    }

    /**
     * Ids 2, 4, 6 and 7 are anonymous handlers, so their name is empty. The named ids match the
     * names under which executeScript declared them.
     */
    @Override
    public String getFunctionName() {
        switch (functionId) {
            case 1:
                return "isArray";
            case 2:
                return "";
            case 3:
                return "playVideo";
            case 4:
                return "";
            case 5:
                return "loadData";
            case 6:
                return "";
            case 7:
                return "";
            case 8:
                return "populateTable";
        }
        return "";
    }

    @Override
    public int getLanguageVersion()
    {
        // 0 is Context.VERSION_DEFAULT.
        return 0;
    }

    /**
     * Declared parameter count per id, which is the function's length as seen from script.
     */
    @Override
    public int getParamCount()
    {
        switch (functionId) {
            case 1:
                return 1;
            case 2:
                return 1;
            case 3:
                return 1;
            case 4:
                return 0;
            case 5:
                return 0;
            case 6:
                return 0;
            case 7:
                return 0;
            case 8:
                return 1;
        }
        return 0;
    }

    /**
     * Parameters plus declared vars per id. The default of 24 matches the top-level names 0 to 23
     * in getParamOrVarName.
     */
    @Override
    public int getParamAndVarCount()
    {
        switch (functionId) {
            case 1:
                return 1;
            case 2:
                return 5;
            case 3:
                return 2;
            case 4:
                return 0;
            case 5:
                return 4;
            case 6:
                return 0;
            case 7:
                return 0;
            case 8:
                return 13;
        }
        return 24;
    }

    /**
     * Index 0 falls through to each inner default, so it returns the first parameter or variable;
     * out-of-range indexes also get that name. Ids with no parameters or vars return null.
     */
    @Override
    public String getParamOrVarName(int index)
    {
        switch (functionId) {
            case 1: // isArray
                return "obj";
            case 2: // onRowClick
                switch (index) {
                    default: return "e";
                    case 1: return "index";
                    case 2: return "section";
                    case 3: return "row";
                    case 4: return "rowdata";
                }
            case 3: // playVideo
                switch (index) {
                    default: return "media_url";
                    case 1: return "activeMovie";
                }
            case 4: // onWindowClose
                return null;
            case 5: // loadData
                switch (index) {
                    default: return "xhr";
                    case 1: return "datastring";
                    case 2: return "datajson";
                    case 3: return "videoUrl";
                }
            case 6: // onLoad
                return null;
            case 7: // onError
                return null;
            case 8: // populateTable
                switch (index) {
                    default: return "data";
                    case 1: return "rows";
                    case 2: return "c";
                    case 3: return "dataTitle";
                    case 4: return "dataLink";
                    case 5: return "dataImageUrl";
                    case 6: return "dateString";
                    case 7: return "dataDescription";
                    case 8: return "row";
                    case 9: return "image";
                    case 10: return "titleTxt";
                    case 11: return "description";
                    case 12: return "date";
                }
            default:
                switch (index) {
                    default: return "numItems";
                    case 1: return "titleSize";
                    case 2: return "titleColor";
                    case 3: return "descOn";
                    case 4: return "descSize";
                    case 5: return "descColor";
                    case 6: return "dateOn";
                    case 7: return "dateSize";
                    case 8: return "dateColor";
                    case 9: return "imageOn";
                    case 10: return "imageSize";
                    case 11: return "defaultImage";
                    case 12: return "tableOpacity";
                    case 13: return "tableBgColor";
                    case 14: return "tableBorder";
                    case 15: return "tableRadius";
                    case 16: return "rowMargin";
                    case 17: return "descriptionHeight";
                    case 18: return "container";
                    case 19: return "isArray";
                    case 20: return "tableview";
                    case 21: return "playVideo";
                    case 22: return "loadData";
                    case 23: return "populateTable";
                }
        }
    }

    /**
     * Every branch returns false, so no parameter or variable of any id is const.
     */
    @Override
    public boolean getParamOrVarConst(int index)
    {
        switch (functionId) {
            case 1: // isArray
                switch (index) {
                }
                return false;
            case 2: // onRowClick
                switch (index) {
                }
                return false;
            case 3: // playVideo
                switch (index) {
                }
                return false;
            case 4: // onWindowClose
                return false;
            case 5: // loadData
                switch (index) {
                }
                return false;
            case 6: // onLoad
                return false;
            case 7: // onError
                return false;
            case 8: // populateTable
                switch (index) {
                }
                return false;
            default:
                switch (index) {
                }
                return false;
        }
    }

}
