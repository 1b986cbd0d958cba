/*
 * Builds a Titanium screen that shows a leaderboard page in a web view, using Rhino's
 * ScriptRuntime and OptRuntime helpers to carry out JavaScript semantics. One class serves as both
 * the top-level script and each of its inner functions: functionId picks which static body call
 * dispatches to, and the metadata getters answer for that same id. runScript, id 0, declares
 * getTeamTitle and refresh, creates a webview, an overlay view and a button in the current window,
 * hooks error, load and click listeners, then calls refresh. The inner functions resolve globals
 * through their parent scope, so they share the webview, actInd and vars names the script scope
 * holds.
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

/**
 * Extends NativeFunction so instances can act as JavaScript functions, and implements Script so
 * the id-0 instance can be run through exec.
 */
public class stats extends NativeFunction implements Script
{
	/**
	 * Set on each inner-function instance to the top-level script instance that created it.
	 */
	private stats parentScript;
	private Object[] regExps;
	/**
	 * Selects body and metadata: 0 is the top-level script, 1 getTeamTitle, 2 the error listener,
	 * 3 the load listener, 4 the click listener, 5 refresh; call and every getter switch on it.
	 */
	private int functionId;
	/**
	 * Boxed zIndex given to the webview, higher than the overlay view's zIndex of zero.
	 */
	private static Integer Z_INDEX = new Integer(9);

	private static Object runScript(stats script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		// initScript binds the script's declared functions and variables in scope before any
		// statement runs; false marks it as not an eval.
		ScriptRuntime.initScript(script, thisObj, cx, scope, false);
		// Inner functions are new instances of this same class with a different id; the
		// constructor gives them scope as parent.
		stats getTeamTitleFunction = new stats(scope, cx, 1);
		getTeamTitleFunction.parentScript = script;
		OptRuntime.initFunction(getTeamTitleFunction, 1, scope, cx);
		stats refreshFunction = new stats(scope, cx, 5);
		refreshFunction.parentScript = script;
		// initFunction with type 1 declares the function under its name in scope, which is how the
		// later callName0 on refresh finds it.
		OptRuntime.initFunction(refreshFunction, 1, scope, cx);
		// Runs before anything else in the body so names the included file defines are available
		// to the later lookups by name.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "functions.js", cx, scope);
		// Stores vars.playercode as the persistent app string property team.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "setString", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "team", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "vars"), "playercode", cx, scope), cx, scope);
		// bind finds the scope object holding leaderboard_url, which initScript declared, so
		// setName writes the script variable.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "leaderboard_url"), "http://stats.example/mobi-leaderboard.php", cx, scope, "leaderboard_url");
		// The webview leaves homeButtonSize at top and adWindowHeight plus buttonHeight at bottom,
		// the room the button occupies. It starts on loading.html until refresh sets the real URL.
		// The all-zero int array marks each literal entry as a plain value, not a getter or
		// setter.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "webview"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createWebView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "borderRadius", "top", "bottom", "left", "right", "backgroundColor", "zIndex", "url" }, new Object[] { ScriptRuntime.name(cx, scope, "radius"), ScriptRuntime.name(cx, scope, "homeButtonSize"), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "adWindowHeight"), ScriptRuntime.name(cx, scope, "buttonHeight"), cx), ScriptRuntime.name(cx, scope, "border"), ScriptRuntime.name(cx, scope, "border"), "transparent", Z_INDEX, "loading.html" }, new int[] { 0, 0, 0, 0, 0, 0, 0, 0 }, cx, scope), cx, scope), cx, scope, "webview");
		// getPropFunctionAndThis stores the receiver, which lastStoredScriptable must read at once
		// before another lookup replaces it; that is why both go into locals before the listener
		// is built.
		Callable addErrorListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "webview"), "addEventListener", cx, scope);
		Scriptable webviewForError = ScriptRuntime.lastStoredScriptable(cx);
		stats errorListener = new stats(scope, cx, 2);
		errorListener.parentScript = script;
		OptRuntime.call2(addErrorListener, webviewForError, "error", errorListener, cx, scope);
		Callable addLoadListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "webview"), "addEventListener", cx, scope);
		Scriptable webviewForLoad = ScriptRuntime.lastStoredScriptable(cx);
		stats loadListener = new stats(scope, cx, 3);
		loadListener.parentScript = script;
		OptRuntime.call2(addLoadListener, webviewForLoad, "load", loadListener, cx, scope);
		// The overlay copies the webview's four edge offsets, so it covers the same area behind
		// it, filled with col_back at the given opacity.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "view"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "borderRadius", "left", "right", "top", "bottom", "backgroundColor", "opacity", "zIndex" }, new Object[] { ScriptRuntime.name(cx, scope, "radius"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "webview"), "left", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "webview"), "right", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "webview"), "top", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "webview"), "bottom", cx, scope), ScriptRuntime.name(cx, scope, "col_back"), ScriptRuntime.name(cx, scope, "opacity"), OptRuntime.zeroObj }, new int[] { 0, 0, 0, 0, 0, 0, 0, 0 }, cx, scope), cx, scope), cx, scope, "view");
		// Placed at bottom adWindowHeight with height buttonHeight, matching the gap left under
		// the webview.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "button"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createButton", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "left", "right", "color", "font", "title", "height", "bottom", "opacity" }, new Object[] { ScriptRuntime.name(cx, scope, "border"), ScriptRuntime.name(cx, scope, "border"), ScriptRuntime.name(cx, scope, "col_accent"), ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight" }, new Object[] { ScriptRuntime.name(cx, scope, "buttonFontSize"), "bold" }, new int[] { 0, 0 }, cx, scope), "View Tour Stats", ScriptRuntime.name(cx, scope, "buttonHeight"), ScriptRuntime.name(cx, scope, "adWindowHeight"), ScriptRuntime.name(cx, scope, "opacity") }, new int[] { 0, 0, 0, 0, 0, 0, 0, 0 }, cx, scope), cx, scope), cx, scope, "button");
		Callable addClickListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "button"), "addEventListener", cx, scope);
		Scriptable buttonForClick = ScriptRuntime.lastStoredScriptable(cx);
		stats clickListener = new stats(scope, cx, 4);
		clickListener.parentScript = script;
		OptRuntime.call2(addClickListener, buttonForClick, "click", clickListener, cx, scope);
		// Adds button, view, webview, then actInd; name lookup throws a ReferenceError if actInd
		// is not defined in scope.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "currentWindow", cx, scope), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "button"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "currentWindow", cx, scope), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "view"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "currentWindow", cx, scope), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "webview"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "currentWindow", cx, scope), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "actInd"), cx, scope);
		// refresh runs after the webview is in the window and sets either the leaderboard URL or
		// the error page.
		OptRuntime.callName0("refresh", cx, scope);
		OptRuntime.callName0("addHomeButton", cx, scope);
		Object adView = OptRuntime.callName0("makeAdView", cx, scope);
		// The script's result is createOptionsMenu's return value when is_android loosely equals
		// true, otherwise makeAdView's; makeAdView is called on every platform.
		return ScriptRuntime.eq(ScriptRuntime.name(cx, scope, "is_android"), Boolean.TRUE) ? OptRuntime.callName0("createOptionsMenu", cx, scope) : adView;
	}

	/**
	 * Linear scan of team_data for the first entry whose teamname loosely equals team; returns
	 * that entry's title, or undefined when nothing matches or the array is empty. E.g. team_data
	 * [{teamname:'a',title:'A'}] with team 'a' returns 'A' at i = 0.
	 */
	private static Object getTeamTitle(stats getTeamTitleFunction, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parentScope = getTeamTitleFunction.getParentScope();
		// padArguments fills missing arguments with undefined, so a call with no arguments
		// compares each teamname against undefined.
		Object team = ((args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args)[0];
		Object i = Undefined.instance;
		// look up the title of the entry in team_data whose teamname matches
		for (i = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(i, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "team_data"), "length", cx, parentScope)); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0D)) {
			if (ScriptRuntime.eq(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, parentScope, "team_data"), i, cx, parentScope), "teamname", cx, parentScope), team)) {
				return ScriptRuntime.getObjectElem(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, parentScope, "team_data"), i, cx, parentScope), "title", cx, parentScope);
			}
		}
		return Undefined.instance;
	}

	/**
	 * Error listener: logs e.message through Titanium.API.info, hides actInd so the spinner stops,
	 * and switches the webview to error.html.
	 */
	private static Object onError(stats errorListener, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parentScope = errorListener.getParentScope();
		Object e = ((args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args)[0];
		Callable infoCallee = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "API", cx, parentScope), "info", cx, parentScope);
		Scriptable infoThis = ScriptRuntime.lastStoredScriptable(cx);
		Object message = ScriptRuntime.getObjectProp(e, "message", cx, parentScope);
		OptRuntime.call1(infoCallee, infoThis, message, cx, parentScope);
		OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "actInd"), "hide", cx, parentScope);
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "webview"), "url", "error.html", cx);
		return Undefined.instance;
	}

	/**
	 * Load listener: hides actInd, which refresh showed when it set the leaderboard URL.
	 */
	private static Object onLoad(stats loadListener, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parentScope = loadListener.getParentScope();
		OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "actInd"), "hide", cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Click listener: passes vars.league_stangings_url as the sole argument to openWebWindow.
	 */
	private static Object onClick(stats clickListener, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parentScope = clickListener.getParentScope();
		Object standingsUrl = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "vars"), "league_stangings_url", cx, parentScope);
		OptRuntime.callName(new Object[] { standingsUrl }, "openWebWindow", cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * checkNetwork(true) must return a value loosely equal to true; anything else hides actInd and
	 * shows error.html instead of loading the leaderboard.
	 */
	private static Object refresh(stats refreshFunction, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parentScope = refreshFunction.getParentScope();
		Object networkAvailable = OptRuntime.callName(new Object[] { Boolean.TRUE }, "checkNetwork", cx, parentScope);
		if (!ScriptRuntime.eq(networkAvailable, Boolean.TRUE))
		{
			OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "actInd"), "hide", cx, parentScope);
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "webview"), "url", "error.html", cx);
		}
		else
		{
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "webview"), "url", ScriptRuntime.name(cx, parentScope, "leaderboard_url"), cx);
			// Shown after the URL is set; the load or error listener hides it again when the page
			// finishes or fails.
			OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "actInd"), "show", cx, parentScope);
		}
		return Undefined.instance;
	}

    /**
     * Builds the id-0 top-level script used by main; it skips initFunctionId.
     */
    public stats()
    {
		functionId = 0;
    }

	/**
	 * functionId must be set before initFunctionId, which switches on it.
	 */
	public stats(Scriptable scope, Context cx, int id) {
		functionId = id;
		initFunctionId(cx, scope);
	}
	
	/**
	 * Each init helper calls initScriptFunction, which sets this function's parent scope and
	 * prototype from scope.
	 */
	private final void initGetTeamTitle(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}
	private final void initErrorListener(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}
	private final void initLoadListener(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}
	private final void initClickListener(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}
	private final void initRefresh(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}
	
	private final void initFunctionId(Context cx, Scriptable scope){
		// Any id not 2 to 5 takes the getTeamTitle path; all five paths do the same
		// initScriptFunction call.
		switch (functionId) {

        case 1: 
        default:
            initGetTeamTitle(cx, scope);
            break;

        case 2: 
            initErrorListener(cx, scope);
            break;

        case 3: 
            initLoadListener(cx, scope);
            break;

        case 4: 
            initClickListener(cx, scope);
            break;

        case 5:
        	initRefresh(cx, scope);
            break;

        }

	}

	/**
	 * Hands a fresh top-level script and the command-line arguments to TiScriptRunner.main.
	 */
	public static void main(String args[]) {
		TiScriptRunner.main(new stats(), args);
	}

	/**
	 * Makes sure a top call is active before dispatching; doTopCall sets it up and calls back into
	 * this method, so the switch below runs once.
	 */
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		if (!ScriptRuntime.hasTopCall(cx))
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);

		Object ret;

		switch (functionId)
		{
		case 0:
		default:
			ret = runScript(this, cx, scope, thisObj, args);
			
			break;

		case 1:
			ret = getTeamTitle(this, cx, scope, thisObj, args);
			break;

		case 2:
			ret = onError(this, cx, scope, thisObj, args);
			break;

		case 3:
			ret = onLoad(this, cx, scope, thisObj, args);
			break;

		case 4:
			ret = onClick(this, cx, scope, thisObj, args);
			
			break;

		case 5:
			ret = refresh(this, cx, scope, thisObj, args);
			break;
		}

		return ret;
	}

	/**
	 * Runs the top-level script with scope as both scope and this, and null arguments; runScript
	 * does not read args.
	 */
	public final Object exec(Context cx, Scriptable scope) {
		return call(cx, scope, scope, null);
	}

	/**
	 * Only getTeamTitle and refresh have names; the script and the three listeners return an empty
	 * string.
	 */
	public String getFunctionName() {
		String ret;
		switch (functionId)
		{
		case 0:
			ret = "";
			
			break;

		case 1:
			ret = "getTeamTitle";
			
			break;

		case 2:
			ret = "";
			
			break;

		case 3:
			ret = "";
			break;

		case 4:
			ret = "";
			
			break;

		case 5:
			ret = "refresh";
			
			break;
			
		default:
			ret = "";
			
		}

		return ret;
	}

	/**
	 * 0 is Rhino's Context.VERSION_DEFAULT.
	 */
	public int getLanguageVersion() {
		return 0;
	}

	/**
	 * Parameters plus locals per id: the script has the six variables getParamOrVarName lists,
	 * getTeamTitle has team and i, the error listener has e.
	 */
	public int getParamAndVarCount() {
		int ret;

		switch (functionId)
		{
		case 0:
			ret = 6;
			
			break;

		case 1:
			ret = 2;
			
			break;

		case 2:
			ret = 1;
			
			break;

		case 3:
			ret = 0;
			
			break;

		case 4:
			ret = 0;
			
			break;

		case 5:
			ret = 0;
			
			break;
			
		default:
			ret = 6;
			
		}
		return ret;

	}

	/**
	 * Only getTeamTitle and the error listener declare a parameter.
	 */
	public int getParamCount() {

		int ret;

		switch (functionId)
		{
		case 0:
			ret = 0;
			
			break;

		case 1:
			ret = 1;
			
			break;

		case 2:
			ret = 1;
			
			break;

		case 3:
			ret = 0;
			
			break;

		case 4:
			ret = 0;
			
			break;

		case 5:
			ret = 0;
			
			break;
		
		default:
			ret = 0;
			
		}

		return ret;
	}

	/**
	 * Reports no parameter or variable as const, whatever the id or index.
	 */
	public boolean getParamOrVarConst(int index)
	{
		boolean ret;

		switch (functionId)
		{
		case 0:
			switch (index) {
			default:
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
				ret = false;
			}
			break;

			case 1:
				switch (index) {
				default:
				case 0:
				case 1:
					ret = false;
				}
				break;

			case 2:
			case 3:
			case 4:
			case 5: 
			default:
				ret = false;
			}

		return ret;
	}

	/**
	 * Index order matches getParamAndVarCount: for the script, indexes 0 to 5; for getTeamTitle, 0
	 * is team and 1 is i. Ids 3 to 5 return null; an unknown id uses the script's list, and an
	 * out-of-range index gets the first name.
	 */
	public String getParamOrVarName (int index){

		String ret;

		switch (functionId)
		{
		case 0:
		default:
			switch (index) {
			default:
			case 0:
				ret = "leaderboard_url";
				break;
			case 1:
				ret = "getTeamTitle";
				break;
			case 2:
				ret = "webview";
				break;
			case 3:
				ret = "view";
				break;
			case 4:
				ret = "button";
				break;
			case 5:
				ret = "refresh";
				break;
			}
			break;

		case 1:
			switch (index) {
			default:
			case 0:
				ret = "team";
				break;
			case 1:
				ret = "i";
				break;
			}
			break;

		case 2:
			ret = "e";
			break;

		case 3:
			ret = null;
			break;

		case 4:
			ret = null;
			break;

		case 5:
			ret = null;
			break;
		}

		return ret;
	}
}
