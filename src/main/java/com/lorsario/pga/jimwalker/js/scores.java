/*
 * Builds a screen that shows a score page in a Titanium web view. It loads functions.js, picks a
 * team or player URL, creates the web view and a backdrop view behind it, attaches error and load
 * listeners, and adds everything plus actInd to the current window. One Rhino NativeFunction class
 * serves three bodies chosen by functionId: 0 is the top-level script, 1 the error listener and 2
 * the load listener. runScript creates instances 1 and 2 with its own scope as parent, so their
 * bodies resolve names such as webview and actInd through that scope.
 */
package com.lorsario.pga.jimwalker.js;

/**
 * <p>Compiled script.</p>
 */
public class scores extends org.mozilla.javascript.NativeFunction
    implements org.mozilla.javascript.Script
{

    /**
     * Set on each listener instance to the top-level instance whose runScript created it.
     */
    private scores enclosingScript;

    // Top-level script: builds the scores web view, its backdrop view and the window chrome.
    private static java.lang.Object runScript(scores script, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Scriptable thisObj, java.lang.Object[] args)
    {
        {
        // initScript declares the var names reported by getParamOrVarName (score_url, webview,
        // view) in scope before any statement runs.
        org.mozilla.javascript.ScriptRuntime.initScript(script, thisObj, cx, scope, false);
        // Titanium.include runs functions.js first. Names this script reads but never assigns,
        // such as vars, checkNetwork, addHomeButton and makeAdView, are looked up in scope
        // afterwards, and name() throws a ReferenceError for any that are still undefined.
        org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "functions.js", cx, scope);
        // The team URL is the default. add concatenates because "?name=" is a string, so
        // team_scores_url "scores" and teamcode "A7" give "scores?name=A7". teamcode is appended
        // as is, without escaping.
        org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "score_url"),
                org.mozilla.javascript.ScriptRuntime.add(org.mozilla.javascript.ScriptRuntime.add(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "vars"), "team_scores_url", cx, scope), "?name="),
                org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "vars"), "teamcode", cx, scope), cx), cx, scope, "score_url");
        // This is a loose JS == comparison. Only when team_or_player equals "player" is score_url
        // replaced with player_scores_url + "?name=" + playercode; otherwise the team URL stays.
        if (org.mozilla.javascript.ScriptRuntime.eq(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "team_or_player"), "player"))
                    org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "score_url"),
                            org.mozilla.javascript.ScriptRuntime.add(org.mozilla.javascript.ScriptRuntime.add(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "vars"), "player_scores_url", cx, scope), "?name="),
                            org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "vars"), "playercode", cx, scope), cx), cx, scope, "score_url");
        // The web view starts on loading.html and later switches to score_url or error.html. Its
        // top is homeButtonSize, its bottom is adWindowHeight + padding (a numeric sum when both
        // are numbers, e.g. 50 + 5 = 55), and its left and right are border. Each
        // getPropFunctionAndThis is followed at once by lastStoredScriptable to fetch the this
        // object it recorded, so no other such lookup may come between them.
        org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "webview"),
                org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createWebView", cx, scope),
                org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
                org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new java.lang.Object[]{"borderRadius", "top", "bottom", "left", "right", "backgroundColor", "zIndex", "url"},
                new java.lang.Object[]{org.mozilla.javascript.ScriptRuntime.name(cx, scope, "radius"),
                org.mozilla.javascript.ScriptRuntime.name(cx, scope, "homeButtonSize"),
                org.mozilla.javascript.ScriptRuntime.add(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "adWindowHeight"), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "padding"), cx),
                org.mozilla.javascript.ScriptRuntime.name(cx, scope, "border"), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "border"),
                "transparent", zIndexValue, "loading.html"}, new int[]{0, 0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "webview");
        // The error listener is an instance with functionId 1, created with the current scope as
        // parent so that errorBody finds webview and actInd there.
        org.mozilla.javascript.Callable addErrorListener = org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "webview"), "addEventListener", cx, scope);
        org.mozilla.javascript.Scriptable errorListenerThis = org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx);
        scores errorHandler = new scores(scope, cx, 1);
        errorHandler.enclosingScript = script;
        org.mozilla.javascript.optimizer.OptRuntime.call2(addErrorListener, errorListenerThis, "error", errorHandler, cx, scope);
        // The load listener has functionId 2. Both listeners are attached before the url is
        // switched to score_url below, so the load or error of that page reaches them.
        org.mozilla.javascript.Callable addLoadListener = org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "webview"), "addEventListener", cx, scope);
        org.mozilla.javascript.Scriptable loadListenerThis = org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx);
        scores loadHandler = new scores(scope, cx, 2);
        loadHandler.enclosingScript = script;
        org.mozilla.javascript.optimizer.OptRuntime.call2(addLoadListener, loadListenerThis, "load", loadHandler, cx, scope);
        // checkNetwork(true) is compared with == true, so a result such as 1 also counts as
        // success. On failure actInd is hidden and the web view gets error.html instead of
        // score_url.
        if (!org.mozilla.javascript.ScriptRuntime.eq(org.mozilla.javascript.optimizer.OptRuntime.callName(new java.lang.Object[]{java.lang.Boolean.TRUE}, "checkNetwork", cx, scope), java.lang.Boolean.TRUE)) {
            org.mozilla.javascript.optimizer.OptRuntime.callProp0(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "actInd"), "hide", cx, scope);
            org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "webview"), "url", "error.html", cx);
        } else {
            // On the success path the web view starts loading score_url, and that URL is logged
            // through Titanium.API.info.
            org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "webview"), "url", org.mozilla.javascript.ScriptRuntime.name(cx, scope, "score_url"), cx);
            org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Titanium"), "API", cx, scope), "info", cx, scope),
                    org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
                    org.mozilla.javascript.ScriptRuntime.add("loading: ", org.mozilla.javascript.ScriptRuntime.name(cx, scope, "score_url")), cx, scope);
        }
        // The backdrop view reads its left, right, top and bottom back from the web view, so both
        // cover the same area. It takes col_back and opacity, and its zIndex of 0 places it below
        // the web view's 9.
        org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "view"),
                org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createView", cx, scope),
                org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
                org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new java.lang.Object[]{"borderRadius", "left", "right", "top", "bottom", "backgroundColor", "opacity", "zIndex"},
                new java.lang.Object[]{org.mozilla.javascript.ScriptRuntime.name(cx, scope, "radius"),
                org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "webview"), "left", cx, scope),
                org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "webview"), "right", cx, scope),
                org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "webview"), "top", cx, scope),
                org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "webview"), "bottom", cx, scope),
                org.mozilla.javascript.ScriptRuntime.name(cx, scope, "col_back"),
                org.mozilla.javascript.ScriptRuntime.name(cx, scope, "opacity"), org.mozilla.javascript.optimizer.OptRuntime.zeroObj},
                new int[]{0, 0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "view");
        // Views are added in this order: backdrop first, then the web view, then actInd.
        org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "currentWindow", cx, scope), "add", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "view"), cx, scope);
        org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "currentWindow", cx, scope), "add", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "webview"), cx, scope);
        org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "currentWindow", cx, scope), "add", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "actInd"), cx, scope);
        // The remaining chrome comes from functions.js: addHomeButton runs first, then actInd is
        // shown, then makeAdView runs.
        org.mozilla.javascript.optimizer.OptRuntime.callName0("addHomeButton", cx, scope);
        org.mozilla.javascript.optimizer.OptRuntime.callProp0(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "actInd"), "show", cx, scope);
        // makeAdView runs on every platform. Its result is the script's value unless is_android ==
        // true, in which case createOptionsMenu is called and its result is returned instead.
        java.lang.Object adView = org.mozilla.javascript.optimizer.OptRuntime.callName0("makeAdView", cx, scope);
        return org.mozilla.javascript.ScriptRuntime.eq(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "is_android"), java.lang.Boolean.TRUE)
                ? org.mozilla.javascript.optimizer.OptRuntime.callName0("createOptionsMenu", cx, scope) : adView;
        }
    }

    private java.lang.Object[] regexps;

    /**
     * Body of the error listener (functionId 1): it logs the event's message through
     * Titanium.API.info, hides actInd and points the web view at error.html.
     */
    private static java.lang.Object errorBody(scores script, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Scriptable thisObj, java.lang.Object[] args)
    {
        {
        // Names are resolved in the scope this function was created with, which is the top-level
        // script scope, not in the scope passed to call.
        org.mozilla.javascript.Scriptable parentScope = script.getParentScope();
        // A call with no arguments has e padded to undefined, so args[0] stays in bounds. Reading
        // message from undefined then throws a TypeError.
        if (args.length < 1)
                    args = org.mozilla.javascript.ScriptRuntime.padArguments(args, 1);
        java.lang.Object e = args[0];
        org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "Titanium"), "API", cx, parentScope), "info", cx, parentScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.getObjectProp(e, "message", cx, parentScope), cx, parentScope);
        org.mozilla.javascript.optimizer.OptRuntime.callProp0(org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "actInd"), "hide", cx, parentScope);
        org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "webview"), "url", "error.html", cx);
        return org.mozilla.javascript.Undefined.instance;
        }
    }

    /**
     * Body of the load listener (functionId 2): it only hides actInd and returns undefined. The
     * event argument is ignored.
     */
    private static java.lang.Object loadBody(scores script, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Scriptable thisObj, java.lang.Object[] args)
    {
        {
        org.mozilla.javascript.Scriptable parentScope = script.getParentScope();
        org.mozilla.javascript.optimizer.OptRuntime.callProp0(org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "actInd"), "hide", cx, parentScope);
        return org.mozilla.javascript.Undefined.instance;
        }
    }

    /**
     * This boxed 9 is the web view's zIndex, which is above the backdrop view's 0.
     */
    private static java.lang.Integer zIndexValue = new java.lang.Integer(9);

    /**
     * Builds the top-level instance: functionId 0 selects runScript in call(), and the name tables
     * below describe the script's three vars.
     */
    public scores()
    {
        functionId = 0;
    }

    /**
     * Selects the body this instance runs: 0 is the top-level script, 1 is errorBody and 2 is
     * loadBody. Any other value falls into the default cases of the switches below.
     */
    private int functionId;

    /**
     * runScript uses this constructor for the listeners. id 2 goes through initLoad and every
     * other id through initDefault. Both call initScriptFunction, which sets scope as the parent
     * scope and takes the function prototype from it.
     */
    public scores(org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Context cx, int id)
    {
        functionId = id;
        switch (id) {
            case 2:
                initLoad(cx, scope);
                break;
            default:
                initDefault(cx, scope);
                break;
        }
    }

    private final void initDefault(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initLoad(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Entry point: hands a new top-level instance (functionId 0) and the command-line args to
     * TiScriptRunner.main.
     */
    public static void main(java.lang.String[] args)
    {
        org.appcelerator.titanium.TiScriptRunner.main(new scores(), args);
    }

    /**
     * Without an active top call, doTopCall sets one up and calls back into this method, so the
     * switch runs only once a top call is in place.
     */
    @Override
    public final java.lang.Object call(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Scriptable thisObj, java.lang.Object[] args)
    {
        java.lang.Object result;
        if (!org.mozilla.javascript.ScriptRuntime.hasTopCall(cx)) {
            result = org.mozilla.javascript.ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        } else {
            switch (functionId) {
            case 1:
                result = errorBody(this, cx, scope, thisObj, args);
                break;

            case 2:
                result = loadBody(this, cx, scope, thisObj, args);
                break;

            default:
                result = runScript(this, cx, scope, thisObj, args);
                break;
}
        }
        return result;
    }

    @Override
    public final java.lang.Object exec(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope)
    {
        // Running as a script passes scope as both the scope and this, with null args; runScript
        // does not read args.
        return call(cx, scope, scope, null);
    }

    /**
     * All three bodies report language version 0.
     */
    @Override
    public int getLanguageVersion()
    {
        switch (functionId) {
        default:
            return 0;
        }
    }

    /**
     * All three bodies report an empty function name.
     */
    @Override
    public java.lang.String getFunctionName()
    {
        switch (functionId) {
        default:
            return "";
        }
    }

    /**
     * Only the error listener declares a parameter, e. The top-level script and the load listener
     * declare none.
     */
    @Override
    public int getParamCount()
    {
        switch (functionId) {
        case 0:
        default:
            return 0;
        case 1:
            return 1;
        case 2:
            return 0;
        }
    }

    /**
     * Counts the names that getParamOrVarName reports: 3 vars for the top-level script (score_url,
     * webview, view), 1 for the error listener (e) and 0 for the load listener.
     */
    @Override
    public int getParamAndVarCount()
    {
        switch (functionId) {
        case 0:
        default:
            return 3;
        case 1:
            return 1;
        case 2:
            return 0;
        }
    }

    /**
     * For the top-level script, index 1 is webview and 2 is view, while 0 or any other index gives
     * score_url.
     */
    @Override
    public java.lang.String getParamOrVarName(int index)
    {
        switch (functionId) {
            case 1:
                return "e";
            case 2:
                return null;
            default: switch(index) {
                case 1:
                    return "webview";
                case 2:
                    return "view";
                default:
                    return "score_url";
            }
        }
    }

    /**
     * Every path returns false, so no parameter or variable is reported as const.
     */
    @Override
    public boolean getParamOrVarConst(int index)
    {
        switch (functionId) {
            case 0: switch(index) {
                case 0:
                    return false;
                case 1:
                    return false;
                case 2:
                    return false;
            }
            case 1: switch(index) {
                case 0:
                    return false;
            }
            ;
        }
        return false;
    }

}
