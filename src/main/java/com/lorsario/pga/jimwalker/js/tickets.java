/*
 * Builds a screen that lists ticket-site entries from vars.ticketsites in a table and, on a tap,
 * opens that row's link in a web window if the network check passes. One class serves as both the
 * top-level script and the click function, and the id field picks which body runs: 0 for the setup
 * in call_0, 1 for the handler in call_1. Setup creates the table, adds it to the current window,
 * registers a new id-1 instance as the click listener, then adds the home button and ad view.
 * Helpers such as checkNetwork and openWebWindow are looked up by name in the scope each time they
 * are called.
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

public class tickets extends NativeFunction implements Script
{
	/**
	 * Set on a click-handler instance to the script instance that created and registered it.
	 */
	private tickets parentScript;
	/**
	 * 0 (from the no-argument constructor) selects the script body and 1 the click handler;
	 * getParamCount and getParamOrVarName branch on it too.
	 */
	private int id;

	// Click handler: opens the tapped row's link when the network is available.
	private static Object call_1(tickets fn, Context cx, Scriptable scope, Scriptable thisObj, 
		Object[] args)
	{
		Scriptable parent = fn.getParentScope();
		// Pads a missing event argument so args[0] reads as undefined instead of going out of
		// range when the listener gets no arguments.
		if (args.length < 1) { args = ScriptRuntime.padArguments(args, 1); }
		Object e = args[0];
		// checkNetwork is called with false and its result is compared to true with JavaScript
		// loose equality, so a result of 1 passes too, while undefined or false skips the body and
		// the handler returns undefined.
		if (ScriptRuntime.eq(OptRuntime.callName(new Object[]{Boolean.FALSE}, "checkNetwork", cx, parent), Boolean.TRUE)) {
			// Logs a fixed message and then the row link through Titanium.API.info;
			// lastStoredScriptable supplies the this object that getPropFunctionAndThis just
			// found.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "Titanium"), "API", cx, parent), "info", cx, parent), ScriptRuntime.lastStoredScriptable(cx), "Hello infinite", cx, parent);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "Titanium"), "API", cx, parent), "info", cx, parent), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "rowData", cx, parent), "link", cx, parent), cx, parent);
			OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "rowData", cx, parent), "link", cx, parent)}, "openWebWindow", cx, parent);
		}
		return Undefined.instance;
	}

	private static Object call_0(tickets script, Context cx, Scriptable scope, Scriptable thisObj, 
		Object[] args)
	{
		// Sets up the script's top-level variables in the scope before any statement runs.
		ScriptRuntime.initScript(script, thisObj, cx, scope, false);
		// functions.js is run before any helper below is looked up by name.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "functions.js", cx, scope);
		// The binding for tableView is found before the right-hand side runs, matching JavaScript
		// assignment order.
		Scriptable tableViewBinding = ScriptRuntime.bind(cx, scope, "tableView");
		Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope);
		Callable createTableView = ScriptRuntime.getPropFunctionAndThis(ui, "createTableView", cx, scope);
		Scriptable uiThis = ScriptRuntime.lastStoredScriptable(cx);
		// bottom is adWindowHeight + border using JavaScript +, so 50 and 5 give 55, but if either
		// is a string the two are joined as text.
		Object options = ScriptRuntime.newObjectLiteral(new Object[]{"data", "backgroundColor", "top", "bottom", "left", "right", "opacity", "borderRadius"}, new Object[]{
			ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "vars"), "ticketsites", cx, scope),
			ScriptRuntime.name(cx, scope, "col_back"),
			ScriptRuntime.name(cx, scope, "homeButtonSize"),
			ScriptRuntime.add(ScriptRuntime.name(cx, scope, "adWindowHeight"), ScriptRuntime.name(cx, scope, "border"), cx),
			ScriptRuntime.name(cx, scope, "border"),
			ScriptRuntime.name(cx, scope, "border"),
			ScriptRuntime.name(cx, scope, "opacity"),
			ScriptRuntime.name(cx, scope, "radius")}, new int[]{0, 0, 0, 0, 0, 0, 0, 0}, cx, scope);
		ScriptRuntime.setName(tableViewBinding, OptRuntime.call1(createTableView, uiThis, options, cx, scope), cx, scope, "tableView");

		// The table is added to the window before the listener is attached to it.
		Object currentWindow = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "currentWindow", cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(currentWindow, "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "tableView"), cx, scope);
		Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tableView"), "addEventListener", cx, scope);
		Scriptable tableView = ScriptRuntime.lastStoredScriptable(cx);
		// The new id-1 instance is tied to this scope by its constructor, and call_1 reads that
		// scope back through getParentScope.
		tickets clickHandler = new tickets(scope, cx, 1);
		clickHandler.parentScript = script;
		OptRuntime.call2(addEventListener, tableView, "click", clickHandler, cx, scope);
		OptRuntime.callName0("addHomeButton", cx, scope);
		// makeAdView's value becomes the script result unless is_android == true, in which case
		// createOptionsMenu's value is returned instead.
		Object adView = OptRuntime.callName0("makeAdView", cx, scope);
		if (ScriptRuntime.eq(ScriptRuntime.name(cx, scope, "is_android"), Boolean.TRUE)) return OptRuntime.callName0("createOptionsMenu", cx, scope);
		return adView;
	}

	public tickets() { this.id = 0; }
	public tickets(Scriptable scope, Context cx, int id) { this.id = id; init(cx, scope); }
	private final void init(Context cx, Scriptable scope) { initScriptFunction(cx, scope); }
	public int getParamCount() { if (id == 1) return (1); return (0); }
	public int getParamAndVarCount() { return (1); }
	public String getFunctionName() { return (""); }
	public int getLanguageVersion() { return 0; }
	public boolean getParamOrVarConst(int i) { return false; }
	public String getParamOrVarName(int i) { if (id == 1) return ("e"); return ("tableView"); }
	public static void main(String[] args)
	{
		TiScriptRunner.main(new tickets(), args);
	}
	public final Object exec(Context cx, Scriptable scope)
	{
		// Runs the script with the scope also acting as this, with no arguments.
		return call(cx, scope, scope, null);
	}
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Outside an existing top call, doTopCall wraps the invocation and comes back into this
		// method, which then takes the callMethod path.
		if (!ScriptRuntime.hasTopCall(cx)) {
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		}
		return callMethod(id, cx, scope, thisObj, args);
	}

	private Object callMethod(int id, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Any id other than 1 falls through to the script body.
		switch (id) {
		case (1): return call_1(this, cx, scope, thisObj, args);
		}
		return call_0(this, cx, scope, thisObj, args);
	}
}
