/*
 * Builds a screen listing website entries from vars.websites in a table placed with its top at
 * homeButtonSize and its bottom at adWindowHeight plus border, and opens a row's link in a web
 * window when it is tapped and the network check passes. The class plays two roles chosen by id: 0
 * runs the setup script, 1 runs the click handler created during setup. Setup runs functions.js,
 * creates and adds the table, registers the handler, then adds the home button and ad view,
 * returning the options menu's value instead of the ad view's when is_android == true.
 */
package com.lorsario.pga.jimwalker.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

public class websites extends NativeFunction implements Script
{
	/**
	 * Holds, on a handler instance, the script instance that created it.
	 */
	private websites parentScript;
	/**
	 * 0 for the setup script and 1 for the click handler; the parameter count and name lookups
	 * also depend on it.
	 */
	private int id;

	// Click handler: opens the tapped row's link when the network is available.
	private static Object call_1(websites fn, Context cx, Scriptable scope, Scriptable thisObj, 
		Object[] args)
	{
		Scriptable parent = fn.getParentScope();
		// An event-less call still gets args[0], as undefined.
		if (args.length < 1) { args = ScriptRuntime.padArguments(args, 1); }
		Object e = args[0];
		// Loose equality with true: a checkNetwork result of true or 1 opens the link, while false
		// or undefined leaves the handler returning undefined.
		if (ScriptRuntime.eq(OptRuntime.callName(new Object[]{Boolean.FALSE}, "checkNetwork", cx, parent), Boolean.TRUE)) {
			// The row's rowData.link is passed as the only argument to openWebWindow.
			OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "rowData", cx, parent), "link", cx, parent)}, "openWebWindow", cx, parent);
		}
		return Undefined.instance;
	}

	private static Object call_0(websites script, Context cx, Scriptable scope, Scriptable thisObj, 
		Object[] args)
	{
		// Top-level variables are set up in the scope before the first statement.
		ScriptRuntime.initScript(script, thisObj, cx, scope, false);
		// Runs functions.js before any helper is looked up by name later in this body.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "functions.js", cx, scope);
		Scriptable tableViewBinding = ScriptRuntime.bind(cx, scope, "tableView");
		Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope);
		Callable createTableView = ScriptRuntime.getPropFunctionAndThis(ui, "createTableView", cx, scope);
		Scriptable uiThis = ScriptRuntime.lastStoredScriptable(cx);
		// With adWindowHeight 50 and border 5 as numbers, bottom is 55; left and right both use
		// border, and the rows come from vars.websites.
		Object options = ScriptRuntime.newObjectLiteral(new Object[]{"data", "backgroundColor", "top", "bottom", "left", "right", "opacity", "borderRadius"}, new Object[]{
			ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "vars"), "websites", cx, scope),
			ScriptRuntime.name(cx, scope, "col_back"),
			ScriptRuntime.name(cx, scope, "homeButtonSize"),
			ScriptRuntime.add(ScriptRuntime.name(cx, scope, "adWindowHeight"), ScriptRuntime.name(cx, scope, "border"), cx),
			ScriptRuntime.name(cx, scope, "border"),
			ScriptRuntime.name(cx, scope, "border"),
			ScriptRuntime.name(cx, scope, "opacity"),
			ScriptRuntime.name(cx, scope, "radius")}, new int[]{0, 0, 0, 0, 0, 0, 0, 0}, cx, scope);
		// The tableView binding was resolved before createTableView ran, so the new view is stored
		// under that name.
		ScriptRuntime.setName(tableViewBinding, OptRuntime.call1(createTableView, uiThis, options, cx, scope), cx, scope, "tableView");

		// The window is reached through the name Ti, and the table is added before its listener is
		// attached.
		Object currentWindow = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "currentWindow", cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(currentWindow, "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "tableView"), cx, scope);
		Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tableView"), "addEventListener", cx, scope);
		Scriptable tableView = ScriptRuntime.lastStoredScriptable(cx);
		// The handler's constructor ties it to this scope, which call_1 later reads back through
		// getParentScope.
		websites clickHandler = new websites(scope, cx, 1);
		clickHandler.parentScript = script;
		OptRuntime.call2(addEventListener, tableView, "click", clickHandler, cx, scope);
		OptRuntime.callName0("addHomeButton", cx, scope);
		// The ad view's value is kept as the script result unless the is_android check below
		// returns the options menu's value.
		Object adView = OptRuntime.callName0("makeAdView", cx, scope);
		if (ScriptRuntime.eq(ScriptRuntime.name(cx, scope, "is_android"), Boolean.TRUE)) return OptRuntime.callName0("createOptionsMenu", cx, scope);
		return adView;
	}

	public websites() { this.id = 0; }
	public websites(Scriptable scope, Context cx, int id) { this.id = id; init(cx, scope); }
	private final void init(Context cx, Scriptable scope) { initScriptFunction(cx, scope); }
	/**
	 * The handler takes one parameter, e, and the script none.
	 */
	public int getParamCount() { if (id == 1) return (1); return (0); }
	public int getParamAndVarCount() { return (1); }
	public String getFunctionName() { return (""); }
	public int getLanguageVersion() { return 0; }
	public boolean getParamOrVarConst(int i) { return false; }
	public String getParamOrVarName(int i) { if (id == 1) return ("e"); return ("tableView"); }
	public static void main(String[] args)
	{
		TiScriptRunner.main(new websites(), args);
	}
	public final Object exec(Context cx, Scriptable scope)
	{
		// The scope doubles as this for a script run, and no arguments are passed.
		return call(cx, scope, scope, null);
	}
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// A call without an active top call is routed through doTopCall, which calls back here to
		// reach callMethod.
		if (!ScriptRuntime.hasTopCall(cx)) {
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		}
		return callMethod(id, cx, scope, thisObj, args);
	}
	private Object callMethod(int id, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Only id 1 selects the click handler; every other id runs the setup body.
		switch (id) {
		case (1): return call_1(this, cx, scope, thisObj, args);
		}
		return call_0(this, cx, scope, thisObj, args);
	}
}
