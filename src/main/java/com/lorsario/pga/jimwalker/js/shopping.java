/*
 * Shows a table of shopping sites in the current Titanium window and opens a row's link when the
 * row is clicked. runScript (functionId 0) loads functions.js, builds the table from
 * vars.shoppingsites and adds it with a click listener, then adds the home button and the ad view.
 * The listener is a second instance of this class with functionId 1, and its clickBody reads names
 * through the top-level scope. call() picks the body by functionId after making sure a Rhino top
 * call is active.
 */
package com.lorsario.pga.jimwalker.js;

/**
 * <p>Compiled script.</p>
 */
public class shopping extends org.mozilla.javascript.NativeFunction
    implements org.mozilla.javascript.Script
{

    /**
     * Set on the click listener to the top-level instance that created it.
     */
    private shopping enclosingScript;

    // Top-level script: builds the shopping sites table and the window chrome.
    private static java.lang.Object runScript(shopping script, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Scriptable thisObj, java.lang.Object[] args)
    {
        {
        // initScript declares the script's single var, tableView, in scope before the statements
        // run.
        org.mozilla.javascript.ScriptRuntime.initScript(script, thisObj, cx, scope, false);
        // functions.js is included first. vars, col_back, checkNetwork, openWebWindow,
        // addHomeButton and makeAdView are looked up by name later, and a lookup throws a
        // ReferenceError for any name still undefined at that point.
        org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "functions.js", cx, scope);
        // Table rows come straight from vars.shoppingsites. Its top is homeButtonSize, its bottom
        // is adWindowHeight + border (55 for 50 and 5; string operands would be concatenated), and
        // its left and right are border.
        org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "tableView"),
                org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTableView", cx, scope),
                org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
                org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new java.lang.Object[]{"data", "backgroundColor", "top", "bottom", "left", "right", "opacity", "borderRadius"},
                new java.lang.Object[]{org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "vars"), "shoppingsites", cx, scope),
                org.mozilla.javascript.ScriptRuntime.name(cx, scope, "col_back"),
                org.mozilla.javascript.ScriptRuntime.name(cx, scope, "homeButtonSize"),
                org.mozilla.javascript.ScriptRuntime.add(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "adWindowHeight"), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "border"), cx),
                org.mozilla.javascript.ScriptRuntime.name(cx, scope, "border"), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "border"),
                org.mozilla.javascript.ScriptRuntime.name(cx, scope, "opacity"), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "radius")},
                new int[]{0, 0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "tableView");
        // The table is added to the window reached as Ti.UI.currentWindow before the click
        // listener is attached.
        org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "currentWindow", cx, scope), "add", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "tableView"), cx, scope);
        org.mozilla.javascript.Callable addClickListener = org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "tableView"), "addEventListener", cx, scope);
        org.mozilla.javascript.Scriptable clickListenerThis = org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx);
        // The click listener is an instance with functionId 1, whose parent is the current scope.
        shopping clickHandler = new shopping(scope, cx, 1);
        clickHandler.enclosingScript = script;
        org.mozilla.javascript.optimizer.OptRuntime.call2(addClickListener, clickListenerThis, "click", clickHandler, cx, scope);
        org.mozilla.javascript.optimizer.OptRuntime.callName0("addHomeButton", cx, scope);
        // makeAdView always runs. The script returns its result unless is_android == true, in
        // which case it returns the result of createOptionsMenu.
        java.lang.Object adView = org.mozilla.javascript.optimizer.OptRuntime.callName0("makeAdView", cx, scope);
        return org.mozilla.javascript.ScriptRuntime.eq(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "is_android"), java.lang.Boolean.TRUE)
                ? org.mozilla.javascript.optimizer.OptRuntime.callName0("createOptionsMenu", cx, scope) : adView;
        }
    }

    private java.lang.Object[] regexps;

    /**
     * Body of the click listener: e.rowData.link is passed to openWebWindow only when
     * checkNetwork(false) == true. Because the comparison is loose, a result of 1 also opens the
     * link, while false or undefined does nothing.
     */
    private static java.lang.Object clickBody(shopping script, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Scriptable thisObj, java.lang.Object[] args)
    {
        {
        // Names are resolved through the top-level scope this listener was created with, not
        // through the scope passed to call.
        org.mozilla.javascript.Scriptable parentScope = script.getParentScope();
        // A call with no arguments has e padded to undefined, so args[0] stays in range.
        if (args.length < 1)
                    args = org.mozilla.javascript.ScriptRuntime.padArguments(args, 1);
        java.lang.Object e = args[0];
        if (org.mozilla.javascript.ScriptRuntime.eq(org.mozilla.javascript.optimizer.OptRuntime.callName(new Object[]{false}, "checkNetwork", cx, parentScope), true))
                    org.mozilla.javascript.optimizer.OptRuntime.callName(new Object[]{org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(e, "rowData", cx, parentScope), "link", cx, parentScope)}, "openWebWindow", cx, parentScope);
        return org.mozilla.javascript.Undefined.instance;
        }
    }

    public shopping()
    {
        functionId = 0;
    }

    private int functionId;

    /**
     * Listener constructor: stores the id, then initScriptFunction binds the parent scope and the
     * prototype.
     */
    public shopping(org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Context cx, int id)
    {
        functionId = id;
        initDefault(cx, scope);
    }

    private final void initDefault(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Entry point: hands a new top-level instance (functionId 0) and the command-line args to
     * TiScriptRunner.main.
     */
    public static void main(java.lang.String[] args)
    {
        org.appcelerator.titanium.TiScriptRunner.main(new shopping(), args);
    }

    /**
     * doTopCall re-enters this method once a top call is in place. After that, functionId 1 runs
     * clickBody and any other value runs runScript.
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
                result = clickBody(this, cx, scope, thisObj, args);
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
        // Running as a script passes scope as both the scope and this, with null args.
        return call(cx, scope, scope, null);
    }

    @Override
    public int getLanguageVersion()
    {
        switch (functionId) {
        default:
            return 0;
        }
    }

    @Override
    public java.lang.String getFunctionName()
    {
        switch (functionId) {
        default:
            return "";
        }
    }

    /**
     * Only the click listener declares a parameter, e.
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
        }
    }

    /**
     * Every functionId reports exactly one name: tableView for the top-level script and e for the
     * click listener.
     */
    @Override
    public int getParamAndVarCount()
    {
        switch (functionId) {
        default:
            return 1;
        }
    }

    @Override
    public java.lang.String getParamOrVarName(int index)
    {
        switch (functionId) {
            case 1:
                return "e";
            default:
                return "tableView";
        }
    }

    /**
     * Every path returns false, so no name is reported as const.
     */
    @Override
    public boolean getParamOrVarConst(int index)
    {
        switch (functionId) {
            case 0: switch(index) {
                case 0:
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
