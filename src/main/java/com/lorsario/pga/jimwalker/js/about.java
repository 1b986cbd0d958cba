/*
 * Runs the About screen as a Rhino script function. One class holds the top-level script and its
 * five event handlers, and functionId picks which body call runs. It uses 0 for the top level, 1
 * for error, 2 for load, 3 for back, 4 for forward and 5 for close. The top-level body includes
 * functions.js and reads win.myTab into tab. It then builds a web view, points it at an error page
 * or at vars.about_us_url plus the tab, and adds Back, Forward and Close buttons to win. Each
 * button and view event gets a new instance with its own id.
 */
package com.lorsario.pga.jimwalker.js;

public class about extends org.mozilla.javascript.NativeFunction implements org.mozilla.javascript.Script
{

	/**
	 * Width shared by the Back and Forward buttons, so both are 75 wide.
	 */
	private static java.lang.Integer buttonWidth=new java.lang.Integer(75);

	/**
	 * Set on every listener instance to the top-level script object that created it.
	 */
	private about parentScript;
	private java.lang.Object[] regExps;
	/**
	 * Chooses the body that call runs, and the answers the getParam methods give. Zero or any
	 * unmatched id means the top-level script.
	 */
	private int functionId;

	/**
	 * With functionId 0 this instance runs the top-level body. Unlike the other constructor it
	 * does not call initScriptFunction, so its scope comes from exec/call.
	 */
	public about()
	{
		functionId=0;
	}

	/**
	 * Builds a handler bound to scope. Id 1 has no case of its own and falls to initDefault, but
	 * every init method does the same initScriptFunction call.
	 */
	public about(org.mozilla.javascript.Scriptable scope,org.mozilla.javascript.Context cx, int id)
	{
		switch(functionId=id)
		{
			case 5:
				initCloseHandler(cx,scope);
				break;
			case 4:
				initForwardHandler(cx,scope);
				break;
			case 3:
				initBackHandler(cx,scope);
				break;
			case 2:
				initLoadHandler(cx,scope);
				break;
			default:
				initDefault(cx,scope);
				break;
		}
	}

	// top level script body
	private static java.lang.Object scriptBody(about script,org.mozilla.javascript.Context cx,org.mozilla.javascript.Scriptable scope,org.mozilla.javascript.Scriptable thisObj,java.lang.Object[] args)
	{
		java.lang.Object retval=org.mozilla.javascript.Undefined.instance;
		// Declares the top-level variables listed by getParamOrVarName (tab, view, closeBtn) in
		// scope before the body assigns them.
		org.mozilla.javascript.ScriptRuntime.initScript(script,thisObj,cx,scope,false);
		body: {
			// Titanium.include("functions.js") runs first, so whatever it defines is already in
			// scope when the names below (win, border, checkNetwork, vars and the rest) are looked
			// up.
			org.mozilla.javascript.Callable callee=org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx,scope,"Titanium"),"include",cx,scope);
			org.mozilla.javascript.Scriptable calleeThis=org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx);
			retval=org.mozilla.javascript.optimizer.OptRuntime.call1(callee,calleeThis,"functions.js",cx,scope);
			// tab = win.myTab; win must already be defined in scope, or the name lookup fails.
			retval=org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx,scope,"tab"),org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx,scope,"win"),"myTab",cx,scope),cx,scope,"tab");
			org.mozilla.javascript.Callable infoCallee=org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx,scope,"Titanium"),"API",cx,scope),"info",cx,scope);
			org.mozilla.javascript.Scriptable infoThis=org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx);
			retval=org.mozilla.javascript.optimizer.OptRuntime.call1(infoCallee,infoThis,org.mozilla.javascript.ScriptRuntime.add("tab:",org.mozilla.javascript.ScriptRuntime.name(cx,scope,"tab")),cx,scope);
			// bottom is buttonHeight + border using JavaScript +, so 40 and 5 give 45 and leave a
			// strip for the buttons. If either value is a string, the two are joined as text
			// instead. The view shows loading.html until its url is replaced below.
			retval=org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx,scope,"view"),org.mozilla.javascript.optimizer.OptRuntime.call1(
				org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
				org.mozilla.javascript.ScriptRuntime.getObjectProp(
				org.mozilla.javascript.ScriptRuntime.name(cx,scope,"Titanium"),"UI",cx,scope),"createWebView",cx,scope),
				org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
				org.mozilla.javascript.ScriptRuntime.newObjectLiteral(
					new java.lang.Object[] { "top","right","left","borderRadius","bottom","backgroundColor","url" },
					new java.lang.Object[] {
						org.mozilla.javascript.ScriptRuntime.name(cx,scope,"border"),
						org.mozilla.javascript.ScriptRuntime.name(cx,scope,"border"),
						org.mozilla.javascript.ScriptRuntime.name(cx,scope,"border"),
						org.mozilla.javascript.ScriptRuntime.name(cx,scope,"radius"),
						org.mozilla.javascript.ScriptRuntime.add(
							org.mozilla.javascript.ScriptRuntime.name(cx,scope,"buttonHeight"),
							org.mozilla.javascript.ScriptRuntime.name(cx,scope,"border"),cx),"#fff","loading.html" },
						new int[] { 0,0,0,0,0,0,0 },
						cx,scope),cx,scope),cx,scope,"view");
			callee=
				org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
				org.mozilla.javascript.ScriptRuntime.name(cx,scope,"view"),
				"addEventListener",cx,scope);
			calleeThis=org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx);
			// Id 1 makes this instance run errorHandler when the view fires error.
			about errorListener=new about(scope,cx,1);
			errorListener.parentScript=script;
			retval=org.mozilla.javascript.optimizer.OptRuntime.call2(callee,calleeThis,"error",
				errorListener,cx,scope);
			callee=
				org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
				org.mozilla.javascript.ScriptRuntime.name(cx,scope,"view"),
				"addEventListener",cx,scope);
			calleeThis=org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx);
			// Id 2 routes the load event to loadHandler.
			about loadListener=new about(scope,cx,2);
			loadListener.parentScript=script;
			retval=org.mozilla.javascript.optimizer.OptRuntime.call2(callee,calleeThis,"load",
				loadListener,cx,scope);
			// win.add(view) runs before the url is chosen, so the view is already on screen
			// showing loading.html.
			retval=org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
				org.mozilla.javascript.ScriptRuntime.name(cx,scope,"win"),"add",cx,scope),
				org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
				org.mozilla.javascript.ScriptRuntime.name(cx,scope,"view"),cx,scope);
			// checkNetwork(true) is coerced with JavaScript truthiness, so false, 0, null,
			// undefined or "" all send the view to error.html.
			if(!org.mozilla.javascript.ScriptRuntime.toBoolean(org.mozilla.javascript.optimizer.OptRuntime.callName(new java.lang.Object[] { java.lang.Boolean.TRUE },"checkNetwork",cx,scope)))
				retval=org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx,scope,"view"),"url","error.html",cx);
			else
			{
				// The url is vars.about_us_url + "&tab=" + tab, so a base U with tab 2 becomes
				// U&tab=2. The "&" separator means the base needs a query part already for this to
				// read as a parameter.
				retval=org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx,scope,"view"),"url",
					org.mozilla.javascript.ScriptRuntime.add(org.mozilla.javascript.ScriptRuntime.add(
						org.mozilla.javascript.ScriptRuntime.getObjectProp(
						org.mozilla.javascript.ScriptRuntime.name(cx,scope,"vars"),"about_us_url",cx,scope),"&tab="),
						org.mozilla.javascript.ScriptRuntime.name(cx,scope,"tab"),cx),cx);
				infoCallee=
					org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
					org.mozilla.javascript.ScriptRuntime.getObjectProp(
					org.mozilla.javascript.ScriptRuntime.name(cx,scope,"Titanium"),"API",cx,scope),"info",cx,scope);
				infoThis=org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx);
				// Logs the url the view will load, read back from the view rather than rebuilt.
				retval=org.mozilla.javascript.optimizer.OptRuntime.call1(infoCallee,infoThis,org.mozilla.javascript.ScriptRuntime.add("getting:",
					org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx,scope,"view"),"url",cx,scope)),cx,scope);
			}
			// backBtn sits bottom-left at padding from the bottom and border from the left, with
			// height buttonHeight. So its top sits just below where the view's bottom edge
			// (buttonHeight + border) would be when padding equals border.
			retval=org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx,scope,"backBtn"),org.mozilla.javascript.optimizer.OptRuntime.call1(
				org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
				org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx,scope,"Titanium"),"UI",cx,scope),"createButton",cx,scope),
				org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
				org.mozilla.javascript.ScriptRuntime.newObjectLiteral(
					new java.lang.Object[] { "bottom","left","width","height","font","title" },
					new java.lang.Object[] {
						org.mozilla.javascript.ScriptRuntime.name(cx,scope,"padding"),
						org.mozilla.javascript.ScriptRuntime.name(cx,scope,"border"),buttonWidth,
						org.mozilla.javascript.ScriptRuntime.name(cx,scope,"buttonHeight"),
						org.mozilla.javascript.ScriptRuntime.newObjectLiteral(
							new java.lang.Object[] { "fontSize","fontWeight","fontFamily" },
							new java.lang.Object[] {
								org.mozilla.javascript.ScriptRuntime.name(cx,scope,"buttonFontSize"),"bold","Helvetica Neue" },
							new int[] { 0,0,0 },
							cx,scope),"Back" },
					new int[] { 0,0,0,0,0,0 },
					cx,scope),cx,scope),cx,scope,"backBtn");
			callee=
				org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
				org.mozilla.javascript.ScriptRuntime.name(cx,scope,"backBtn"),
				"addEventListener",cx,scope);
			calleeThis=org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx);
			// Id 3 routes Back clicks to backHandler.
			about backListener=new about(scope,cx,3);
			backListener.parentScript=script;
			retval=org.mozilla.javascript.optimizer.OptRuntime.call2(callee,calleeThis,"click",
				backListener,cx,scope);
			retval=org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
				org.mozilla.javascript.ScriptRuntime.name(cx,scope,"win"),"add",cx,scope),
				org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
				org.mozilla.javascript.ScriptRuntime.name(cx,scope,"backBtn"),cx,scope);
			// fwdBtn mirrors backBtn but is anchored right instead of left.
			retval=org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx,scope,"fwdBtn"),org.mozilla.javascript.optimizer.OptRuntime.call1(
				org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
				org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx,scope,"Titanium"),"UI",cx,scope),"createButton",cx,scope),
				org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
				org.mozilla.javascript.ScriptRuntime.newObjectLiteral(
					new java.lang.Object[] { "bottom","right","width","height","font","title" },
					new java.lang.Object[] {
						org.mozilla.javascript.ScriptRuntime.name(cx,scope,"padding"),
						org.mozilla.javascript.ScriptRuntime.name(cx,scope,"border"),
						buttonWidth,
						org.mozilla.javascript.ScriptRuntime.name(cx,scope,"buttonHeight"),
						org.mozilla.javascript.ScriptRuntime.newObjectLiteral(
							new java.lang.Object[] { "fontSize","fontWeight","fontFamily" },
							new java.lang.Object[] {
								org.mozilla.javascript.ScriptRuntime.name(cx,scope,"buttonFontSize"),"bold","Helvetica Neue" },
							new int[] { 0,0,0 },
							cx,scope),"Forward" },
					new int[] { 0,0,0,0,0,0 },
					cx,scope),cx,scope),cx,scope,"fwdBtn");
			callee=
				org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
				org.mozilla.javascript.ScriptRuntime.name(cx,scope,"fwdBtn"),
				"addEventListener",cx,scope);
			calleeThis=org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx);
			// Id 4 routes Forward clicks to forwardHandler.
			about forwardListener=new about(scope,cx,4);
			forwardListener.parentScript=script;
			retval=org.mozilla.javascript.optimizer.OptRuntime.call2(callee,calleeThis,"click",
				forwardListener,cx,scope);
			retval=org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
				org.mozilla.javascript.ScriptRuntime.name(cx,scope,"win"),"add",cx,scope),
				org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
				org.mozilla.javascript.ScriptRuntime.name(cx,scope,"fwdBtn"),cx,scope);
			// closeBtn is not added to win. It is shown through win.leftNavButton below.
			retval=org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx,scope,"closeBtn"),org.mozilla.javascript.optimizer.OptRuntime.call1(
				org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
				org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx,scope,"Titanium"),"UI",cx,scope),"createButton",cx,scope),
				org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
				org.mozilla.javascript.ScriptRuntime.newObjectLiteral(
					new java.lang.Object[] { "title" },
					new java.lang.Object[] { "Close" },
					new int[] { 0 },
					cx,scope),cx,scope),cx,scope,"closeBtn");
			callee=
				org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
				org.mozilla.javascript.ScriptRuntime.name(cx,scope,"closeBtn"),
				"addEventListener",cx,scope);
			calleeThis=org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx);
			// Id 5 routes Close clicks to closeHandler.
			about closeListener=new about(scope,cx,5);
			closeListener.parentScript=script;
			retval=org.mozilla.javascript.optimizer.OptRuntime.call2(callee,calleeThis,"click",
				closeListener,cx,scope);
			retval=org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx,scope,"win"),"leftNavButton",
				org.mozilla.javascript.ScriptRuntime.name(cx,scope,"closeBtn"),cx);
		} // end block
		// Returns the value of the last assignment, the win.leftNavButton set.
		return retval;
	}
	/**
	 * Logs the event's message and switches the view to error.html. view is looked up by name when
	 * the event fires, so it is whatever view the script scope holds at that moment.
	 */
	private static java.lang.Object errorHandler(about fn,org.mozilla.javascript.Context cx,org.mozilla.javascript.Scriptable scope,org.mozilla.javascript.Scriptable thisObj,java.lang.Object[] args)
	{
		// Every handler swaps the caller's scope for the parent scope set by initScriptFunction,
		// so names like view and win resolve in the script's scope.
		scope=fn.getParentScope();
		java.lang.Object retval=org.mozilla.javascript.Undefined.instance;
		body: {
			// padArguments fills a missing argument with undefined, so [0] is safe even when the
			// event passes nothing; getObjectProp on undefined then throws.
			java.lang.Object e=((args.length<1)?org.mozilla.javascript.ScriptRuntime.padArguments(args,1):args)[0];
			org.mozilla.javascript.Callable infoCallee=
				org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
				org.mozilla.javascript.ScriptRuntime.getObjectProp(
				org.mozilla.javascript.ScriptRuntime.name(cx,scope,"Titanium"),"API",cx,scope),"info",cx,scope);
			org.mozilla.javascript.Scriptable infoThis=org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx);
			retval=org.mozilla.javascript.optimizer.OptRuntime.call1(infoCallee,infoThis,
				org.mozilla.javascript.ScriptRuntime.getObjectProp(e,"message",cx,scope),cx,scope);
			retval=org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx,scope,"view"),"url","error.html",cx);
		} // end block
		return retval;
	}
	/**
	 * Only binds the event argument. It makes no further calls and returns undefined.
	 */
	private static java.lang.Object loadHandler(about fn,org.mozilla.javascript.Context cx,org.mozilla.javascript.Scriptable scope,org.mozilla.javascript.Scriptable thisObj,java.lang.Object[] args)
	{
		scope=fn.getParentScope();
		java.lang.Object retval=org.mozilla.javascript.Undefined.instance;
		body: {
			java.lang.Object e=((args.length<1)?org.mozilla.javascript.ScriptRuntime.padArguments(args,1):args)[0];
		} // end block
		return retval;
	}
	private static java.lang.Object backHandler(about fn,org.mozilla.javascript.Context cx,org.mozilla.javascript.Scriptable scope,org.mozilla.javascript.Scriptable thisObj,java.lang.Object[] args)
	{
		scope=fn.getParentScope();
		java.lang.Object retval=org.mozilla.javascript.Undefined.instance;
		body: {
			// Looks up Ti rather than Titanium, so Ti must also be defined in scope for this click
			// to work.
			org.mozilla.javascript.Callable infoCallee=org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
				org.mozilla.javascript.ScriptRuntime.getObjectProp(
				org.mozilla.javascript.ScriptRuntime.name(cx,scope,"Ti"),"API",cx,scope),"info",cx,scope);
			org.mozilla.javascript.Scriptable infoThis=org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx);
			retval=org.mozilla.javascript.optimizer.OptRuntime.call1(infoCallee,infoThis,"going back",cx,scope);
			// view.goBack() is called without checking whether there is a page to go back to.
			retval=org.mozilla.javascript.optimizer.OptRuntime.callProp0(org.mozilla.javascript.ScriptRuntime.name(cx,scope,"view"),"goBack",cx,scope);
		} // end block
		return retval;
	}
	private static java.lang.Object forwardHandler(about fn,org.mozilla.javascript.Context cx,org.mozilla.javascript.Scriptable scope,org.mozilla.javascript.Scriptable thisObj,java.lang.Object[] args)
	{
		scope=fn.getParentScope();
		java.lang.Object retval=org.mozilla.javascript.Undefined.instance;
		body: {
			org.mozilla.javascript.Callable infoCallee=org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
				org.mozilla.javascript.ScriptRuntime.getObjectProp(
				org.mozilla.javascript.ScriptRuntime.name(cx,scope,"Ti"),"API",cx,scope),"info",cx,scope);
			org.mozilla.javascript.Scriptable infoThis=org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx);
			retval=org.mozilla.javascript.optimizer.OptRuntime.call1(infoCallee,infoThis,"going forward",cx,scope);
			// view.goForward() on the same view the script built.
			retval=org.mozilla.javascript.optimizer.OptRuntime.callProp0(org.mozilla.javascript.ScriptRuntime.name(cx,scope,"view"),"goForward",cx,scope);
		} // end block
		return retval;
	}
	private static java.lang.Object closeHandler(about fn,org.mozilla.javascript.Context cx,org.mozilla.javascript.Scriptable scope,org.mozilla.javascript.Scriptable thisObj,java.lang.Object[] args)
	{
		scope=fn.getParentScope();
		java.lang.Object retval=org.mozilla.javascript.Undefined.instance;
		body: {
			// win.close() closes the window that holds the view and buttons.
			retval=org.mozilla.javascript.optimizer.OptRuntime.callProp0(org.mozilla.javascript.ScriptRuntime.name(cx,scope,"win"),"close",cx,scope);
		} // end block
		return retval;
	}
	private final void initDefault(org.mozilla.javascript.Context cx,org.mozilla.javascript.Scriptable scope)
	{
		// Each init method makes the same initScriptFunction call. That call sets the parent scope
		// that the handlers later read with getParentScope.
		initScriptFunction(cx,scope);
	}
	private final void initLoadHandler(org.mozilla.javascript.Context cx,org.mozilla.javascript.Scriptable scope)
	{
		initScriptFunction(cx,scope);
	}
	private final void initBackHandler(org.mozilla.javascript.Context cx,org.mozilla.javascript.Scriptable scope)
	{
		initScriptFunction(cx,scope);
	}
	private final void initForwardHandler(org.mozilla.javascript.Context cx,org.mozilla.javascript.Scriptable scope)
	{
		initScriptFunction(cx,scope);
	}
	private final void initCloseHandler(org.mozilla.javascript.Context cx,org.mozilla.javascript.Scriptable scope)
	{
		initScriptFunction(cx,scope);
	}

	/**
	 * Runs the top-level script (functionId 0) through TiScriptRunner.
	 */
	public static void main(java.lang.String[] args)
	{
		org.appcelerator.titanium.TiScriptRunner.main(new about(),args);
	}

	final public java.lang.Object call(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Scriptable thisObj, java.lang.Object[] args)
	{
		java.lang.Object retval;
		// With no top call active, doTopCall sets one up and calls back into this method. The
		// second pass takes the switch branch.
		if(!org.mozilla.javascript.ScriptRuntime.hasTopCall(cx))
			retval=org.mozilla.javascript.ScriptRuntime.doTopCall(this,cx,scope,thisObj,args);
		else
		{
			switch(functionId) {
				case 5: retval=closeHandler(this,cx,scope,thisObj,args); break;
				case 4: retval=forwardHandler(this,cx,scope,thisObj,args); break;
				case 3: retval=backHandler(this,cx,scope,thisObj,args); break;
				case 2: retval=loadHandler(this,cx,scope,thisObj,args); break;
				case 1: retval=errorHandler(this,cx,scope,thisObj,args); break;
				default: retval=scriptBody(this,cx,scope,thisObj,args); break;
			}
		}
		return retval;
	}

	/**
	 * Runs the top-level body with scope as both scope and this, and null args. scriptBody never
	 * reads args.
	 */
	final public java.lang.Object exec(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope)
	{
		return call(cx,scope,scope,null);
	}

	/**
	 * Every id reports an empty name, so all handlers are anonymous.
	 */
	public java.lang.String getFunctionName()
	{
		switch(functionId) {
			default: return "";
		}
	}

	/**
	 * Only the error and load handlers take a parameter (e); the rest and the top level take none.
	 */
	public int getParamCount()
	{
		switch(functionId) {
			case 5: return 0;
			case 4: return 0;
			case 3: return 0;
			case 2: return 1;
			case 1: return 1;
		}
		return 0;
	}

	/**
	 * The top level returns 3 for its declared variables tab, view and closeBtn. Each handler's
	 * count equals its parameter count.
	 */
	public int getParamAndVarCount()
	{
		switch(functionId) {
			case 5: return 0;
			case 4: return 0;
			case 3: return 0;
			case 2: return 1;
			case 1: return 1;
		}
		return 3;
	}

	/**
	 * For ids 1 and 2 the name is e at every index. For the top level, index 1 is view, 2 is
	 * closeBtn, and 0 or any other index is tab.
	 */
	public java.lang.String getParamOrVarName(int index)
	{
		switch(functionId) {
			case 5: return null;
			case 4: return null;
			case 3: return null;
			case 2: return "e";
			case 1: return "e";
		}
		switch(index) {
			case 2: return "closeBtn";
			case 1: return "view";
		}
		return "tab";
	}

	/**
	 * No parameter or variable is const for any id or index.
	 */
	public boolean getParamOrVarConst(int index)
	{
		switch(functionId) {
			case 5: return false;
			case 4: return false;
			case 3: return false;
			case 2: return false;
			case 1: return false;
		}
		switch(index) {
		}
		return false;
	}

	public int getLanguageVersion()
	{
		// Reports Rhino's default language version for every function.
		return org.mozilla.javascript.Context.VERSION_DEFAULT;
	}

}
