/*
 * Builds a Titanium screen from a script: it includes two helper scripts and opens a snapshot
 * file. It makes a web view with load and error handlers and a horizontal thumbnail row. When the
 * network check passes, it fetches JSON over HTTP to fill that row. One class stands for the
 * top-level script and every inner function: each instance carries a functionId, and call
 * dispatches on it to a static method, using runMain for id 0 or any unlisted id. Handlers share
 * state only through names such as f, view, picView and win, looked up at call time, so runMain
 * must bind them before any event or response arrives.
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
 * Instances differ only by functionId and parentScript; the id fixes which body call runs and what
 * the metadata getters report.
 */
public class startup extends NativeFunction implements Script
{

// ----------------- JavaScript functions ---------------------------------

	private static Object onWebViewLoad(startup fn, Context cx, Scriptable threadScope,
			Scriptable thisObj, Object[] args) {
		// The parent scope is used directly, with no activation object, so e and imageBlob are
		// plain Java locals, and f and view resolve in the scope the handler was created in
		// (threadScope, from runMain).
		Scriptable scope = fn.getParentScope();
		Object[] actualArgs = args;
		// Events dispatched with no argument still read args[0] safely, because padArguments fills
		// missing slots with undefined.
		if (args.length < 1) {
			actualArgs = ScriptRuntime.padArguments(args, 1);
		}
		Object e = actualArgs[0];
		Object imageBlob = Undefined.instance;
		// Each call through getPropFunctionAndThis stores the receiver in the context, and
		// lastStoredScriptable reads it back as this. It must be read right after, before any
		// other lookup that stores a receiver replaces it.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "API", cx, scope), "info", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "saving blob of webview", cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "API", cx, scope), "info", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("exists? ", OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "f"), "exists", cx, scope)), cx, scope);
		// Takes a snapshot of the web view that has just finished loading.
		imageBlob = OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "view"), "toImage", cx, scope);
		// When Ti.Android is truthy, the blob's media property is written; otherwise the blob
		// itself is written to the snapshot file f.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "f"), "write", cx, scope), ScriptRuntime.lastStoredScriptable(cx), (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Android", cx, scope)) ? ScriptRuntime.getObjectProp(imageBlob, "media", cx, scope) : imageBlob), cx, scope);
		// Logs existence again after the write, so the two log lines show whether the write
		// created the file.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "API", cx, scope), "info", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("exists now? ", OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "f"), "exists", cx, scope)), cx, scope);
		return Undefined.instance;
	}

	private static Object onWebViewError(startup fn, Context cx, Scriptable threadScope,
			Scriptable thisObj, Object[] args) {
		Scriptable scope = fn.getParentScope();
		Object[] actualArgs = args;
		if (args.length < 1) {
			actualArgs = ScriptRuntime.padArguments(args, 1);
		}
		Object e = actualArgs[0];
		Object blobImage = Undefined.instance;
		Object blobView = Undefined.instance;
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "API", cx, scope), "info", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "error - - using cached copy of the snapshot", cx, scope);
		// With no cached snapshot file, the view is pointed at error.html. When the file exists,
		// an image view is layered over the view instead.
		if (!ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "f"), "exists", cx, scope))) {
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "API", cx, scope), "info", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "blobfile is NOT present - loading error html", cx, scope);
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "view"), "url", "error.html", cx);
		} else {
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "API", cx, scope), "info", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "file is present - loading now", cx, scope);
			// f.read is called with the current view.toImage() as its argument, and its return
			// value becomes the image of the overlay.
			blobView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "f"), "read", cx, scope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "view"), "toImage", cx, scope), cx, scope);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "API", cx, scope), "info", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "creating imageview", cx, scope);
			// Uses the same insets as the web view in runMain, so the overlay covers it exactly.
			// For example, with adWindowHeight 50 and padding 10 the bottom is 50+10+60 = 120 when
			// all are numbers. zIndex 99 keeps it above the view.
			blobImage = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createImageView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"top", "bottom", "right", "left", "zIndex", "image"}, new Object[]{ScriptRuntime.name(cx, scope, "homeButtonSize"), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.name(cx, scope, "adWindowHeight"), ScriptRuntime.name(cx, scope, "padding"), cx), bottomOffset, cx), ScriptRuntime.name(cx, scope, "border"), ScriptRuntime.name(cx, scope, "border"), zIndex, blobView}, new int[]{0, 0, 0, 0, 0, 0}, cx, scope), cx, scope);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "API", cx, scope), "info", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "adding to view now", cx, scope);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), blobImage, cx, scope);
		}
		return Undefined.instance;
	}

	private static Object addPics(startup fn, Context cx, Scriptable threadScope,
			Scriptable thisObj, Object[] args) {
		// Unlike the event handlers, this function gets a real activation object, so its parameter
		// data and its vars c and pic are bound there rather than in the script scope.
		Scriptable scope = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
		// The enter and exit calls are paired through try/finally so the context's activation
		// stack stays balanced even when a call inside throws.
		ScriptRuntime.enterActivationFunction(cx,  scope);
		try {
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "API", cx, scope), "info", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("pic data: ", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "data"), "length", cx, scope)), cx, scope);
			// Starts c at 0 and loops while c < data.length using JavaScript comparison. An empty
			// array runs zero iterations, and a null or undefined data throws when length is read.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "c"), OptRuntime.zeroObj, cx, scope, "c");
			while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "c"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "data"), "length", cx, scope))) {
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "API", cx, scope), "info", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("link: ", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "data"), ScriptRuntime.name(cx, scope, "c"), cx, scope), "link", cx, scope)), cx, scope);
				// Each thumbnail is thumbSize (50) square, top 0, and left at c * rowHeight, so
				// entry 2 sits at 2*55 = 110. The custom myUrl property carries the entry's link
				// for the click handler.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "pic"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createImageView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"width", "height", "top", "left", "image", "myUrl"}, new Object[]{thumbSize, thumbSize, OptRuntime.zeroObj, OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "c")) * ScriptRuntime.toNumber(rowHeight)), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "data"), ScriptRuntime.name(cx, scope, "c"), cx, scope), "image", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "data"), ScriptRuntime.name(cx, scope, "c"), cx, scope), "link", cx, scope)}, new int[]{0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "pic");
				Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "pic"), "addEventListener", cx, scope);
				Scriptable picObj = ScriptRuntime.lastStoredScriptable(cx);
				// Id 4 makes this a click handler running onPicClick, with the loop's activation
				// as its parent scope.
				startup clickHandler = new startup(scope, cx, 4);
				// parentScript is copied so every nested function points back to the same
				// top-level script instance.
				clickHandler.parentScript = fn.parentScript;
				// All handlers share one activation in which pic and c keep changing, so the click
				// handler reads the URL from the event source, not from pic.
				OptRuntime.call2(addListener, picObj, "click", clickHandler, cx, scope);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "picView"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "pic"), cx, scope);
				// Increments c in place (c++), which ends the loop once c reaches data.length.
				ScriptRuntime.nameIncrDecr(scope, "c", cx, 2);
			}
			return Undefined.instance;
		} finally {
			ScriptRuntime.exitActivationFunction(cx);
		}
	}

	private static Object onPicClick(startup fn, Context cx, Scriptable threadScope,
			Scriptable thisObj, Object[] args) {
		Scriptable scope = fn.getParentScope();
		Object[] actualArgs = args;
		if (args.length < 1) {
			actualArgs = ScriptRuntime.padArguments(args, 1);
		}
		Object e = actualArgs[0];
		// e.source is the tapped image view, so its myUrl (the entry's link) goes to
		// openWebWindow, which is looked up by name in scope at click time.
		OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "source", cx, scope), "myUrl", cx, scope)}, "openWebWindow", cx, scope);
		return Undefined.instance;
	}

	private static Object loadData(startup fn, Context cx, Scriptable threadScope,
			Scriptable thisObj, Object[] args) {
		Scriptable scope = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(cx,  scope);
		try {
			// xhr, datastring and datajson live in loadData's activation. The load and error
			// handlers below get that activation as their parent scope, so their writes to
			// datastring and datajson land there.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "xhr"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Network", cx, scope), "createHTTPClient", cx, scope), cx, scope, "xhr");
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "datastring"), "", cx, scope, "datastring");
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "datajson"), null, cx, scope, "datajson");
			Object xhrForLoad = ScriptRuntime.name(cx, scope, "xhr");
			startup onLoad = new startup(scope, cx, 6);
			onLoad.parentScript = fn.parentScript;
			// Both callbacks are attached before open and send, so a response can never arrive
			// with no handler in place.
			ScriptRuntime.setObjectProp(xhrForLoad, "onload", onLoad, cx);
			Object xhrForError = ScriptRuntime.name(cx, scope, "xhr");
			startup onError = new startup(scope, cx, 7);
			onError.parentScript = fn.parentScript;
			ScriptRuntime.setObjectProp(xhrForError, "onerror", onError, cx);
			// Fetches image_strip_url with GET. The result is handled only through onload and
			// onerror, and loadData itself returns undefined at once.
			OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "xhr"), "open", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "GET", ScriptRuntime.name(cx, scope, "image_strip_url"), cx, scope);
			OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "xhr"), "send", cx, scope);
			return Undefined.instance;
		} finally {
			ScriptRuntime.exitActivationFunction(cx);
		}
	}

	private static Object onXhrLoad(startup fn, Context cx, Scriptable threadScope,
			Scriptable thisObj, Object[] args) {
		Scriptable scope = fn.getParentScope();
		// thisObj is the client the callback is invoked on, so responseText is read from it, not
		// looked up by name.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "datastring"), ScriptRuntime.getObjectProp(thisObj, "responseText", cx), cx, scope, "datastring");
		// Malformed response text makes JSON.parse throw here, so addPics is never reached and the
		// row stays empty.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "datajson"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "JSON"), "parse", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "datastring"), cx, scope), cx, scope, "datajson");
		// The parsed value is passed as addPics' data parameter. addPics is found by name because
		// runMain bound it in the top scope.
		OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, scope, "datajson")}, "addPics", cx, scope);
		return Undefined.instance;
	}

	private static Object onXhrError(startup fn, Context cx, Scriptable threadScope,
			Scriptable thisObj, Object[] args) {
		Scriptable scope = fn.getParentScope();
		// Only logs; no retry or fallback is made, so the thumbnail row stays as it was.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "API", cx, scope), "info", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "in utf-8 error for GET", cx, scope);
		return Undefined.instance;
	}

	private static Object runMain(startup script, Context cx, Scriptable threadScope,
			Scriptable thisObj, Object[] args) {
		// Declares the script's top-level vars in threadScope before any statement runs, so the
		// bind and setName calls below find slots for them.
		ScriptRuntime.initScript(script, thisObj, cx, threadScope, false);
		startup addPicsFunction = new startup(threadScope, cx, 3);
		addPicsFunction.parentScript = script;
		// Binds addPics and loadData as named functions in threadScope up front, so later callName
		// lookups (from runMain and onXhrLoad) resolve them.
		OptRuntime.initFunction(addPicsFunction, 1, threadScope, cx);
		startup loadDataFunction = new startup(threadScope, cx, 5);
		loadDataFunction.parentScript = script;
		OptRuntime.initFunction(loadDataFunction, 1, threadScope, cx);

			// shoutOut, makeHTML, checkNetwork, addHomeButton, makeAdView and createOptionsMenu
			// are resolved by name at call time. Each must exist in scope by then, or a
			// ReferenceError is thrown.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, threadScope, "Titanium"), "include", cx, threadScope), ScriptRuntime.lastStoredScriptable(cx), "functions.js", cx, threadScope);
			// These includes must run first: addHomeButton, makeAdView, shoutOut, makeHTML,
			// checkNetwork and createOptionsMenu are used later in this method.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, threadScope, "Titanium"), "include", cx, threadScope), ScriptRuntime.lastStoredScriptable(cx), "functions_format.js", cx, threadScope);
			
			// grab/create the image file we want to blob into
			ScriptRuntime.setName(ScriptRuntime.bind(cx, threadScope, "f"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, threadScope, "Titanium"), "Filesystem", cx, threadScope), "getFile", cx, threadScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, threadScope, "Titanium"), "Filesystem", cx, threadScope), "applicationDataDirectory", cx, threadScope), "snapshot_blob.jpg", cx, threadScope), cx, threadScope, "f");
			
			// make the webview
			ScriptRuntime.setName(ScriptRuntime.bind(cx, threadScope, "view"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, threadScope, "Titanium"), "UI", cx, threadScope), "createWebView", cx, threadScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"top", "bottom", "right", "left", "backgroundColor", "borderRadius", "url"}, new Object[]{ScriptRuntime.name(cx, threadScope, "homeButtonSize"), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.name(cx, threadScope, "adWindowHeight"), ScriptRuntime.name(cx, threadScope, "padding"), cx), bottomOffset, cx), ScriptRuntime.name(cx, threadScope, "border"), ScriptRuntime.name(cx, threadScope, "border"), "#fff", ScriptRuntime.name(cx, threadScope, "radius"), ScriptRuntime.name(cx, threadScope, "snapshot_url")}, new int[]{0, 0, 0, 0, 0, 0, 0}, cx, threadScope), cx, threadScope), cx, threadScope, "view");
			// Id 1 has no case in the constructor switch and falls to the default init, but call
			// still routes it to onWebViewLoad.
			Callable addLoadListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, threadScope, "view"), "addEventListener", cx, threadScope);
			Scriptable viewForLoad = ScriptRuntime.lastStoredScriptable(cx);
			startup loadHandler = new startup(threadScope, cx, 1);
			loadHandler.parentScript = script;
			OptRuntime.call2(addLoadListener, viewForLoad, "load", loadHandler, cx, threadScope);
			Callable addErrorListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, threadScope, "view"), "addEventListener", cx, threadScope);
			Scriptable viewForError = ScriptRuntime.lastStoredScriptable(cx);
			startup errorHandler = new startup(threadScope, cx, 2);
			errorHandler.parentScript = script;
			// Both listeners are registered before the view is added to win.
			OptRuntime.call2(addErrorListener, viewForError, "error", errorHandler, cx, threadScope);
			// add the view to the main window
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, threadScope, "win"), "add", cx, threadScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, threadScope, "view"), cx, threadScope);
			
			// Add a scrollable horizontal imageview row
			ScriptRuntime.setName(ScriptRuntime.bind(cx, threadScope, "picView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, threadScope, "Titanium"), "UI", cx, threadScope), "createScrollView", cx, threadScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"bottom", "height", "right", "left", "scrollType", "contentWidth"}, new Object[]{ScriptRuntime.add(ScriptRuntime.name(cx, threadScope, "adWindowHeight"), ScriptRuntime.name(cx, threadScope, "padding"), cx), rowHeight, ScriptRuntime.name(cx, threadScope, "border"), ScriptRuntime.name(cx, threadScope, "border"), "horizontal", contentWidth}, new int[]{0, 0, 0, 0, 0, 0}, cx, threadScope), cx, threadScope), cx, threadScope, "picView");
			// The row sits just above the ad area: bottom is adWindowHeight+padding, height is
			// rowHeight (55), and content width is 700.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, threadScope, "win"), "add", cx, threadScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, threadScope, "picView"), cx, threadScope);
			
			// Add the Home button to the screen
			OptRuntime.callName0("addHomeButton", cx, threadScope);
			
			// Make and add the ad view to the window
			OptRuntime.callName0("makeAdView", cx, threadScope);
			
			// result holds the value of the last statement run, which is returned when no data
			// load starts.
			Object result;
			// check if there is an internet connection
			if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, threadScope, "Titanium"), "Network", cx, threadScope), "online", cx, threadScope), Boolean.FALSE)) {
				OptRuntime.callName(new Object[]{"Oops", "There seems to be no internet connection. Data shown will be the most recent update before connection loss. "}, "shoutOut", cx, threadScope);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, threadScope, "Ti"), "API", cx, threadScope), "info", cx, threadScope), ScriptRuntime.lastStoredScriptable(cx), "no network connection :-(", cx, threadScope);
				// Offline, the row's html property is set from makeHTML(" ").
				result = ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, threadScope, "picView"), "html", OptRuntime.callName(new Object[]{" "}, "makeHTML", cx, threadScope), cx);
			} else {
				result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, threadScope, "Ti"), "API", cx, threadScope), "info", cx, threadScope), ScriptRuntime.lastStoredScriptable(cx), "good network connection :-)", cx, threadScope);
			}
			// check if we want to create the option menu or not
			if (ScriptRuntime.eq(ScriptRuntime.name(cx, threadScope, "is_android"), Boolean.TRUE)) {
				result = OptRuntime.callName0("createOptionsMenu", cx, threadScope);
			}
			
			// check if we should load our data
			if (ScriptRuntime.toBoolean(OptRuntime.callName(new Object[]{Boolean.TRUE}, "checkNetwork", cx, threadScope))) {
				return OptRuntime.callName0("loadData", cx, threadScope);
			} else {
				return result;
			}
		}

	/**
	 * Shared layout numbers: 60 extra bottom inset for the view and overlay, 55 thumbnail step and
	 * row height, 700 row content width, 99 overlay z-order, 50 thumbnail size. With a 55 step,
	 * twelve thumbnails fit in 700: the 13th would span 660 to 710.
	 */
	static private Integer bottomOffset = new Integer(60);
	static private Integer rowHeight = new Integer(55);
	static private Integer contentWidth = new Integer(700);
	static private Integer zIndex = new Integer(99);
	static private Integer thumbSize = new Integer(50);

	/**
	 * Picks the body in call and the answers of every metadata getter. 0 is the top-level script,
	 * and 1 to 7 are the inner functions.
	 */
	private int functionId;
	private Object[] regExps;
	/**
	 * Set by whoever creates a nested function, always to the top-level script instance.
	 */
	private startup parentScript;

	/**
	 * Builds the top-level script (id 0), which call routes to runMain.
	 */
	public startup() 
{
		this.functionId = 0;

	}

	/**
	 * Every id ends in initScriptFunction with the given scope as parent; the switch only picks
	 * which helper makes that call.
	 */
	public startup(Scriptable scope, Context cx, int functionId) 
{
		this.functionId = functionId;
		switch (functionId) {
		case 2: 
			initOnWebViewError(cx, scope);
			break;
		case 3: 
			initAddPics(cx, scope);
			break;
		case 4: 
			initOnPicClick(cx, scope);
			break;
		case 5: 
			initLoadData(cx, scope);
			break;
		case 6: 
			initOnXhrLoad(cx, scope);
			break;
		case 7: 
			initOnXhrError(cx, scope);
			break;
		default: 
			initDefault(cx, scope);
			break;
		}

	}

	private final void initDefault(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initOnWebViewError(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initAddPics(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initOnPicClick(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initLoadData(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initOnXhrLoad(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initOnXhrError(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

public static void main(String[] args) 
{
	// Hands a fresh top-level script instance and the command-line arguments to
	// TiScriptRunner.main.
	TiScriptRunner.main(new startup(), args);
}


/**
 * Dispatches on functionId to the body; ids 0 and any unlisted value fall through to runMain.
 */
public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
	// With no top call active, doTopCall sets one up and calls back into this method, so the
	// dispatch below always runs inside one.
	if (!ScriptRuntime.hasTopCall(cx)) {
		return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
	}

		switch (functionId) {
		case 1: return onWebViewLoad(this, cx, scope, thisObj, args);
		case 2: return onWebViewError(this, cx, scope, thisObj, args);
		case 3: return addPics(this, cx, scope, thisObj, args);
		case 4: return onPicClick(this, cx, scope, thisObj, args);
		case 5: return loadData(this, cx, scope, thisObj, args);
		case 6: return onXhrLoad(this, cx, scope, thisObj, args);
		case 7: return onXhrError(this, cx, scope, thisObj, args);
		}

	return runMain(this, cx, scope, thisObj, args);
}

/**
 * Runs as a script: the scope doubles as this, and args is null, which runMain does not read.
 */
public final Object exec(Context cx, Scriptable scope) {
	return call(cx, scope, scope, null);
}

/**
 * Only ids 3 and 5 have names; the event and request callbacks are anonymous.
 */
public String getFunctionName() {
		switch (functionId) {
		case 1: return "";
		case 2: return "";
		case 3: return "addPics";
		case 4: return "";
		case 5: return "loadData";
		case 6: return "";
		case 7: return "";
		}

	return "";
}

public int getLanguageVersion() {
	return 0;
}

/**
 * Counts parameter and var slots and must agree with getParamOrVarName. For id 2: slot 0 e, 1
 * blobImage, 2 blobView, giving 3. For id 0: f, view, picView, addPics, loadData, giving 5.
 */
public int getParamAndVarCount() {
		switch (functionId) {
		case 1: return 2;
		case 2: return 3;
		case 3: return 3;
		case 4: return 1;
		case 5: return 3;
		case 6: return 0;
		case 7: return 0;
		}

	return 5;
}

/**
 * Ids 1 to 4 take one parameter (e, or data for addPics); loadData, both request callbacks and the
 * script take none.
 */
public int getParamCount() {
		switch (functionId) {
		case 1: return 1;
		case 2: return 1;
		case 3: return 1;
		case 4: return 1;
		case 5: return 0;
		case 6: return 0;
		case 7: return 0;
		}

	return 0;
}

/**
 * No parameter or var of any id is declared const.
 */
public boolean getParamOrVarConst(int index) {
		switch (functionId) {
		case 1: return false;
		case 2: return false;
		case 3: return false;
		case 4: return false;
		case 5: return false;
		case 6: return false;
		case 7: return false;
		}

	return false;
}

/**
 * Slot 0 is the parameter where one exists, so an index outside the counted range falls back to
 * the name at slot 0. Ids 6 and 7 have no slots and return null.
 */
public String getParamOrVarName(int index) {
		switch (functionId) {
		case 1: return (index == 1) ? "imageBlob" : "e";
		case 2: return (index == 1) ? "blobImage" : (index == 2) ? "blobView" : "e";
		case 3: return (index == 1) ? "c" : (index == 2) ? "pic" : "data";
		case 4: return "e";
		case 5: return (index == 1) ? "datastring" : (index == 2) ? "datajson" : "xhr";
		case 6: return null;
		case 7: return null;
		}

	return (index == 1) ? "view" : (index == 2) ? "picView" : (index == 3) ? "addPics" : (index == 4) ? "loadData" : "f";
}
}
