/*
 * Builds the Titanium home window as a Rhino script object, with one class serving as both the
 * top-level script and six nested JavaScript functions, told apart by functionId. Running it with
 * functionId 0, through exec or main, executes runScript. runScript lays out a title image, a team
 * label and a grid of menu buttons from the shared pages array, then adds an about button or an
 * options menu and opens the startup window. A button click goes through onMenuClicked to
 * menuClick, which opens that page's window and slides it in when is_android is false. All state
 * lives in JavaScript scopes: names such as pages, menuOptions and is_android are looked up by
 * name, and the handlers reach them through the parent scope given at construction.
 */
package com.lorsario.pga.jimwalker.js;

import static org.mozilla.javascript.ScriptRuntime.*;
import static org.mozilla.javascript.optimizer.OptRuntime.*;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

/**
 * The no-arg constructor yields the top-level script and the three-argument constructor yields one
 * of the nested functions. call dispatches on functionId, and the get* methods report the matching
 * name, parameter and variable metadata that Rhino reads when it builds activations and declares
 * variables.
 */
public class home extends NativeFunction implements Script { 

	/**
	 * The ratios multiply deviceHeight or deviceWidth in runScript, and the fixed Integer values
	 * are passed as JavaScript numbers inside object literals. Each value is boxed once, and every
	 * use shares that one object.
	 */
	private static Double titleHeightRatio = wrapDouble(0.1146);
	private static Double titleWidthRatio = wrapDouble(0.9375);
	private static Double titleTopRatio = wrapDouble(0.0105);
	private static Integer labelHeight = new Integer(35);
	private static Integer animationDuration = new Integer(300);
	private static Integer labelOffset = new Integer(3);
	private static Integer labelFontSize = new Integer(25);
	private static Integer menuPadding = new Integer(10);
	private static Double menuViewBgWidthRatio = wrapDouble(0.938);
	private static Double menuViewBgHeightRatio = wrapDouble(0.625);
	private static Double menuViewBottomRatio = wrapDouble(0.08);
	private static Integer menuViewZIndex = new Integer(9);
	private static Double menuViewBgOpacity = wrapDouble(0.6);
	private static Double buttonPadRatio = wrapDouble(0.1);
	private static Double scaleWidthRatio = wrapDouble(0.85);
	private static Double scaleHeightRatio = wrapDouble(0.7);
	private static Double bViewHeightRatio = wrapDouble(1.5);
	private static Integer bTextTop = new Integer(20);
	private static Integer aboutUsBottomOffset = new Integer(5);
	private static Integer aboutUsWidth = new Integer(85);
	private static Integer translateX = new Integer(320);
	private static Integer lastIndexOffset = new Integer(2);
	/**
	 * Points at the top-level script object. runScript sets it to self, and functions created
	 * inside menuClick and showOptionsDialog copy their creator's enclosing, so every level refers
	 * to the same instance.
	 */
	private home enclosing;
	private Object[] extraArgs;
	/**
	 * 0 for the top-level script and 1 to 6 for the nested functions. It is fixed at construction
	 * and read by call and by every metadata method.
	 */
	private int functionId;

	private static Object runScript(home self, Context _cx, Scriptable scope,
	                          Scriptable thisObj, Object[] args)
	{
		// Prepares scope for the variables that getParamOrVarName lists before any statement runs,
		// so the bind calls below find them.
		initScript(self, thisObj, _cx, scope, false);
		home menuClickFn;
		// menuClick and launchSplashScreen are created and registered before any other statement
		// runs. Because of this, the later lookups by name find them: callName "menuClick" in
		// onMenuClicked and callName0 "launchSplashScreen" at the end.
		menuClickFn = new home(scope, _cx, 2);
		menuClickFn.enclosing = self;
		// initFunction declares the object in scope under getFunctionName, which is "menuClick"
		// for id 2.
		initFunction(menuClickFn, 1, scope, _cx);
		home launchSplashFn;
		launchSplashFn = new home(scope, _cx, 6);
		launchSplashFn.enclosing = self;
		initFunction(launchSplashFn, 1, scope, _cx);
		Object t;
		t=Undefined.instance;
		call1(getPropFunctionAndThis(getObjectProp(name(_cx, scope,
		                             "Ti"), "API", _cx, scope), "info", _cx, scope), lastStoredScriptable(_cx), "home window open", _cx, scope);
		// Titanium.include runs functions.js at this point. Names read below but never bound in
		// this code, such as deviceHeight, vars, col_title and pages, have to exist in scope
		// before the lines that read them.
		call1(getPropFunctionAndThis(name(_cx, scope, "Titanium"),
		                             "include", _cx, scope), lastStoredScriptable(_cx), "functions.js", _cx,
		      scope);
		setName(bind(_cx, scope, "homeWin"), getObjectProp(getObjectProp(name(_cx,
		        scope, "Titanium"), "UI", _cx, scope), "currentWindow", _cx, scope), _cx,
		        scope, "homeWin");
		setObjectProp(name(_cx, scope, "homeWin"), "orentation",
		              newArrayLiteral(new Object [] {getObjectProp(getObjectProp(name(_cx,
		                                      scope, "Titanium"), "UI", _cx, scope), "PORTRAIT", _cx, scope)}, null, 0, _cx,
		                              scope), _cx);
		// Title size and offset scale with the screen. With deviceHeight 480 and deviceWidth 320,
		// titleHeight = 480 × 0.1146 = 55.008, titleWidth = 320 × 0.9375 = 300 and titletop = 480
		// × 0.0105 = 5.04. A non-numeric device size turns into NaN through toNumber.
		setName(bind(_cx, scope, "titleHeight"), wrapDouble(toNumber(name(_cx, scope,
		                "deviceHeight")) * toNumber(titleHeightRatio)), _cx, scope,
		        "titleHeight");
		setName(bind(_cx, scope, "titleWidth"), wrapDouble(toNumber(name(_cx, scope,
		                "deviceWidth")) * toNumber(titleWidthRatio)), _cx, scope, "titleWidth");
		setName(bind(_cx, scope, "titletop"), wrapDouble(toNumber(name(_cx, scope,
		                "deviceHeight")) * toNumber(titleTopRatio)), _cx, scope, "titletop");
		setName(bind(_cx, scope, "pageTitle"), call1(getPropFunctionAndThis(getObjectProp(
		        name(_cx, scope, "Titanium"), "UI", _cx, scope), "createImageView", _cx,
		                scope), lastStoredScriptable(_cx), newObjectLiteral(new Object [] {"image",
			            "height", "width", "top"}, new Object [] {"images/title.png", name(_cx,
					            scope, "titleHeight"), name(_cx, scope, "titleWidth"), name(_cx, scope,
							            "titletop")}, new int [] {0, 0, 0, 0}, _cx, scope), _cx, scope), _cx, scope,
		        "pageTitle");
		call1(getPropFunctionAndThis(name(_cx, scope, "homeWin"), "add", _cx,
		                             scope), lastStoredScriptable(_cx), name(_cx, scope, "pageTitle"), _cx,
		      scope);
		// The team label's text comes from vars.teamfull, and its top equals titleHeight, which is
		// 55.008 in the example above. Its width is given the value of animationDuration, 300.
		setName(
		    bind(_cx, scope, "label"),
		    call1(getPropFunctionAndThis(getObjectProp(name(_cx, scope, "Titanium"),
		                                 "UI", _cx, scope), "createLabel", _cx, scope),
		          lastStoredScriptable(_cx),
		          newObjectLiteral(
		              new Object [] {"text", "top", "height", "width", "shadowColor",
		                             "shadowOffset", "color", "font", "textAlign"},
		              new Object [] {getObjectProp(name(_cx, scope, "vars") , "teamfull", _cx, scope), name(_cx, scope, "titleHeight"), labelHeight, animationDuration, "#aaa",
		                             newObjectLiteral(new Object [] {"x", "y"}, new Object [] {labelOffset, labelOffset}, new int [] {0, 0}, _cx, scope), name(_cx, scope, "col_title"),
		                             newObjectLiteral(new Object [] {"fontSize", "fontWeight"}, new Object [] {labelFontSize, "bold"}, new int [] {0, 0}, _cx, scope), "center"},
		              new int [] {0, 0, 0, 0, 0, 0, 0, 0, 0}, _cx, scope), _cx, scope), _cx,
		    scope, "label");
		call1(getPropFunctionAndThis(name(_cx, scope, "homeWin"), "add", _cx,
		                             scope), lastStoredScriptable(_cx), name(_cx, scope, "label"), _cx,
		      scope);
		setName(bind(_cx, scope, "menuPad"), menuPadding, _cx, scope, "menuPad");
		// With a 320 × 480 screen, width = 320 × 0.938 = 300.16, height = 480 × 0.625 = 300 and
		// bottom = 480 × 0.08 = 38.4. menuView and menuViewBG share all three values, so the frame
		// lies exactly behind the button container.
		setName(bind(_cx, scope, "menuViewBgWidth"), wrapDouble(toNumber(name(_cx, scope,
		                "deviceWidth")) * toNumber(menuViewBgWidthRatio)), _cx, scope,
		        "menuViewBgWidth");
		setName(bind(_cx, scope, "menuViewBgHeight"), wrapDouble(toNumber(name(_cx, scope,
		                "deviceHeight")) * toNumber(menuViewBgHeightRatio)), _cx, scope,
		        "menuViewBgHeight");
		setName(bind(_cx, scope, "menuViewBottom"), wrapDouble(toNumber(name(_cx, scope,
		                "deviceHeight")) * toNumber(menuViewBottomRatio)), _cx, scope,
		        "menuViewBottom");
		// menuView holds the buttons. Its zIndex of 9 keeps it above menuViewBG, whose zIndex is
		// 1.
		setName(
		    bind(_cx, scope, "menuView"),
		    call1(getPropFunctionAndThis(getObjectProp(name(_cx, scope, "Ti"), "UI",
		                                 _cx, scope), "createView", _cx, scope),
		          lastStoredScriptable(_cx),
		          newObjectLiteral(
		              new Object [] {"width", "height", "bottom", "zIndex",
		                             "borderColor"},
		              new Object [] {name(_cx, scope, "menuViewBgWidth"), name(_cx, scope,
		                                      "menuViewBgHeight"), name(_cx, scope, "menuViewBottom"), menuViewZIndex,
		                                      "transparent"}, new int [] {0, 0, 0, 0, 0}, _cx, scope), _cx, scope),
		    _cx, scope, "menuView");
		if (!toBoolean(name(_cx, scope, "is_android"))) {
		}
		// The frame image is added to homeWin at once, while menuView is added only after the loop
		// has filled it.
		setName(
		    bind(_cx, scope, "menuViewBG"),
		    call1(getPropFunctionAndThis(getObjectProp(name(_cx, scope, "Ti"), "UI",
		                                 _cx, scope), "createImageView", _cx, scope),
		          lastStoredScriptable(_cx),
		          newObjectLiteral(
		              new Object [] {"width", "height", "bottom", "image", "opacity",
		                             "zIndex"},
		              new Object [] {name(_cx, scope, "menuViewBgWidth"), name(_cx, scope,
		                                      "menuViewBgHeight"), name(_cx, scope, "menuViewBottom"), "images/home_frame.png",
		                                      menuViewBgOpacity, oneObj}, new int [] {0, 0, 0, 0, 0, 0}, _cx, scope), _cx,
		          scope), _cx, scope, "menuViewBG");
		call1(getPropFunctionAndThis(name(_cx, scope, "homeWin"), "add", _cx,
		                             scope), lastStoredScriptable(_cx), name(_cx, scope, "menuViewBG"), _cx,
		      scope);
		// setgrid.js is included just before create is called, so create and anything it reads
		// must be in scope by this point.
		call1(getPropFunctionAndThis(name(_cx, scope, "Titanium"), "include", _cx,
		                             scope), lastStoredScriptable(_cx), "setgrid.js", _cx, scope);
		setName(bind(_cx, scope, "buttonPad"), buttonPadRatio, _cx, scope, "buttonPad");
		// ab receives whatever create returns for the page count, the 0.1 padding, and menuView's
		// width and height. The code below indexes it the same way as pages, reading width,
		// height, top and left from each element.
		setName(bind(_cx, scope, "ab"), callName(new Object [] {getObjectProp(
		            name(_cx, scope, "pages"), "length", _cx, scope), name(_cx, scope,
		                    "buttonPad"), getObjectProp(name(_cx, scope, "menuView"), "width", _cx,
		                            scope), getObjectProp(name(_cx, scope, "menuView"), "height", _cx,
		                                    scope)}, "create", _cx, scope), _cx, scope, "ab");
		// Every button takes its size from ab[0]. If ab[0] is 100 wide and 100 high, scaleWidth is
		// 85, scaleHeight is 70 and each bView is 70 × 1.5 = 105 high. If ab[0] is undefined, the
		// property read throws.
		setName(bind(_cx, scope, "scaleWidth"), wrapDouble(toNumber(getObjectProp(
		                getObjectElem(name(_cx, scope, "ab"), zeroObj, _cx, scope), "width",
		                _cx, scope)) * toNumber(scaleWidthRatio)),
		        _cx, scope, "scaleWidth");
		setName(bind(_cx, scope, "scaleHeight"), wrapDouble(toNumber(getObjectProp(
		                getObjectElem(name(_cx, scope, "ab"), zeroObj, _cx, scope), "height",
		                _cx, scope)) * toNumber(scaleHeightRatio)),
		        _cx, scope, "scaleHeight");
		setName(bind(_cx, scope, "buttonViews"), newArrayLiteral(emptyArgs, null, 0, _cx,
		        scope), _cx, scope, "buttonViews");
		// i is a scope variable rather than a Java local, and the loop bound pages.length is read
		// again on each pass.
		setName(bind(_cx, scope, "i"), zeroObj, _cx, scope, "i");
		while (cmp_LT(name(_cx, scope, "i"), getObjectProp(name(_cx, scope, "pages"), "length", _cx, scope))) {
			// Only pages whose on property loosely equals true get a button. A skipped page still
			// uses up its index, so ab[i] and myindex stay aligned with pages, and the skipped
			// element of ab is never read.
			if ((eq((getObjectProp(getObjectElem(name(_cx, scope, "pages"), name(_cx, scope, "i"), _cx, scope), "on", _cx, scope)), Boolean.TRUE))) {
				// bView stacks the image and its caption vertically, and it takes its position
				// from ab[i].top and ab[i].left.
				setName(
				    bind(_cx, scope, "bView"),
				    call1(getPropFunctionAndThis(getObjectProp(name(_cx, scope, "Ti"),
				                                 "UI", _cx, scope), "createView", _cx, scope),
				          lastStoredScriptable(_cx),
				          newObjectLiteral(
				              new Object [] {"layout", "width", "height", "top", "left"},
				              new Object [] {"vertical", name(_cx, scope, "scaleWidth"),
				                             wrapDouble(toNumber(name(_cx, scope, "scaleHeight"))
				                                        * toNumber(bViewHeightRatio)), getObjectProp(getObjectElem(name(_cx, scope,
				                                                        "ab"), name(_cx, scope, "i"), _cx, scope), "top", _cx, scope),
				                             getObjectProp(getObjectElem(name(_cx, scope, "ab"), name(_cx, scope,
				                                             "i"), _cx, scope), "left", _cx, scope)}, new int [] {0, 0, 0, 0, 0}, _cx,
				                     scope), _cx, scope), _cx, scope, "bView");
				// myindex stores i on the image itself because i is shared and has already reached
				// pages.length by the time any click arrives. onMenuClicked reads the value back
				// from the event source.
				setName(
				    bind(_cx, scope, "b"),
				    call1(
				        getPropFunctionAndThis( getObjectProp(name(_cx, scope,
				                                "Titanium"), "UI", _cx, scope), "createImageView", _cx, scope),
				        lastStoredScriptable(_cx),
				        newObjectLiteral(
				            new Object [] {"image", "height", "width", "mytitle",
				                           "myindex"},
				            new Object [] {getObjectProp(getObjectElem(name(_cx,
				                                         scope, "pages"), name(_cx, scope, "i"), _cx, scope), "icon", _cx, scope),
				                           name(_cx, scope, "scaleHeight"), name(_cx, scope, "scaleWidth"),
				                           getObjectProp(getObjectElem(name(_cx, scope, "pages"), name(_cx,
				                                         scope, "i"), _cx, scope), "title", _cx, scope), name(_cx, scope, "i")},
				            new int [] {0, 0, 0, 0, 0}, _cx, scope), _cx, scope), _cx, scope,
				    "b");
				// The callee's this value must be taken from lastStoredScriptable right after
				// getPropFunctionAndThis, before another lookup replaces it. That is why clickFn
				// is built only afterwards.
				Callable addListener = getPropFunctionAndThis(name(_cx, scope, "b"),
				                             "addEventListener", _cx, scope);
				Scriptable listenerThis = lastStoredScriptable(_cx);
				// Each button gets its own listener object, parented to the script scope so that
				// onMenuClicked resolves Ti and menuClick there.
				home clickFn = new home(scope, _cx, 1);
				clickFn.enclosing = self;
				call2(addListener, listenerThis, "click", clickFn, _cx, scope);
				// The caption's width is ab[i].width, so the caption spans the whole grid cell
				// rather than just the scaled image.
				setName(
				    bind(_cx, scope, "bText"),
				    call1(getPropFunctionAndThis(getObjectProp(name(_cx, scope,
				                                 "Titanium"), "UI", _cx, scope), "createLabel", _cx, scope),
				          lastStoredScriptable(_cx),
				          newObjectLiteral(
				              new Object [] {"color", "text", "font", "shadowColor",
				                             "shadowOffset", "textAlign", "width", "height", "top"},
				              new Object [] {name(_cx, scope, "col_title"), getObjectProp(
				                                 getObjectElem(name(_cx, scope, "pages"), name(_cx, scope, "i"), _cx, scope),
				                                 "title", _cx, scope), newObjectLiteral(new Object [] {"fontSize"},
				                                                 new Object [] {name(_cx, scope, "buttonFontSize")}, new int [] {0}, _cx,
				                                                 scope), "#eee", newObjectLiteral(new Object [] {"x", "y"},
				                                                                 new Object [] {oneObj, oneObj}, new int [] {0, 0}, _cx, scope),
				                             "center", getObjectProp(getObjectElem(name(_cx, scope, "ab"),
				                                                          name(_cx, scope, "i"), _cx, scope), "width", _cx, scope), bTextTop,
				                             zeroObj}, new int [] {0, 0, 0, 0, 0, 0, 0, 0, 0}, _cx, scope), _cx,
				          scope), _cx, scope, "bText");
				// The image and then the caption go into bView in that order, and the vertical
				// layout keeps them top to bottom. bView then joins menuView.
				call1(getPropFunctionAndThis(name(_cx, scope, "bView"), "add", _cx,
				                             scope), lastStoredScriptable(_cx), name(_cx, scope, "b"), _cx, scope);
				call1(getPropFunctionAndThis(name(_cx, scope, "bView"), "add", _cx,
				                             scope), lastStoredScriptable(_cx), name(_cx, scope, "bText"), _cx, scope);
				call1(getPropFunctionAndThis(name(_cx, scope, "menuView"), "add", _cx,
				                             scope), lastStoredScriptable(_cx), name(_cx, scope, "bView"), _cx, scope);
			}
			// Advances the scope variable i by one as the loop's increment.
			nameIncrDecr(scope, "i", _cx, 2);
		}
		call1(getPropFunctionAndThis(name(_cx, scope, "homeWin"), "add", _cx,
		                             scope), lastStoredScriptable(_cx), name(_cx, scope, "menuView"), _cx,
		      scope);
		call1(getPropFunctionAndThis(getObjectProp(name(_cx, scope, "Ti"),
		                             "API", _cx, scope), "info", _cx, scope), lastStoredScriptable(_cx),
		      "menuview added", _cx, scope);
		// Any is_android value other than true, including undefined, takes the about-button
		// branch. Only true builds the options menu instead.
		if ((!(eq(name(_cx, scope, "is_android"), Boolean.TRUE)))) {
			// The aboutUs height is buttonHeight minus 5, for example 40 − 5 = 35. The button sits
			// at bottom 0 and left 0 with a width of 85.
			setName(
			    bind(_cx, scope, "aboutUs"),
			    call1(
			        getPropFunctionAndThis( getObjectProp(name(_cx, scope,
			                                "Titanium"), "UI", _cx, scope), "createButton", _cx, scope),
			        lastStoredScriptable(_cx),
			        newObjectLiteral(
			            new Object [] {"image", "height", "width", "bottom",
			                           "left", "color", "font", "title", "mytitle"},
			            new Object [] {"images/menu/about.png", wrapDouble(
			                                   toNumber(name(_cx, scope, "buttonHeight")) - toNumber(aboutUsBottomOffset)),
			                                   aboutUsWidth, zeroObj, zeroObj, name(_cx, scope, "col_accent"), newObjectLiteral(
			                                               new Object [] {"fontSize", "fontWeight"}, new Object [] {name(_cx, scope,
			                                                               "buttonFontSize"), "bold"}, new int [] {0, 0}, _cx, scope),
			                                               "Menu", "about"}, new int [] {0, 0, 0, 0, 0, 0, 0, 0, 0}, _cx, scope),
			            _cx, scope), _cx, scope, "aboutUs");
			Callable addListener = getPropFunctionAndThis(name(_cx, scope, "aboutUs"),
			                             "addEventListener", _cx, scope);
			Scriptable listenerThis = lastStoredScriptable(_cx);
			// Clicking aboutUs runs showOptionsDialog, which is id 4.
			home aboutClickFn = new home(scope, _cx, 4);
			aboutClickFn.enclosing = self;
			call2(addListener, listenerThis, "click", aboutClickFn, _cx, scope);
			t = call1(getPropFunctionAndThis(name(_cx, scope, "homeWin"), "add", _cx,
			                                 scope), lastStoredScriptable(_cx), name(_cx, scope, "aboutUs"), _cx,
			          scope);
		} else {
			t = callName0("createOptionsMenu", _cx, scope);
		}
		// The Team Snapshot opens over Home at launch.
		callName0("launchSplashScreen", _cx, scope);
		// The result of the last call made before it, either add or createOptionsMenu.
		return t;
	}

	/**
	 * Handles a menu button click without creating its own activation: names resolve through the
	 * parent scope set at construction, and the event is args[0]. It logs e.source.myindex and
	 * forwards it to menuClick. An event without a source makes the myindex read throw.
	 */
	private static Object onMenuClicked(home self, Context _cx, Scriptable scope,
	                                    Scriptable thisObj, Object[] args)
	{
		Scriptable s;
		s = self.getParentScope();
		// Padding makes args[0] undefined instead of out of range when the event arrives with no
		// argument.
		if (args.length < 1)
			args = padArguments(args, 1);
		call1(getPropFunctionAndThis(getObjectProp(name(_cx, s, "Ti"),
		                             "API", _cx, s), "info", _cx, s), lastStoredScriptable(_cx), add(
		          "menu clicked: ",
		          getObjectProp(getObjectProp(args[0], "source", _cx, s), "myindex", _cx, s)),
		      _cx, s);
		// menuClick is looked up by name and finds the function registered at the start of
		// runScript.
		callName( new Object [] {getObjectProp(getObjectProp(args[0], "source", _cx, s),
		                                       "myindex", _cx, s)}, "menuClick", _cx, s);
		return  Undefined.instance;
	}

	/**
	 * Runs in a fresh activation built from args. This makes mytitle (the page index) and the five
	 * variables t_right through newWin local to each call, and functions created here can see
	 * them.
	 */
	private static Object menuClick(home self, Context _cx, Scriptable scope,
	                                Scriptable thisObj, Object[] args)
	{
		Scriptable activation;
		activation = createFunctionActivation(self, self.getParentScope(), args);
		// enterActivationFunction is paired with exitActivationFunction in the finally block, so
		// the context's current activation is restored even if a step throws.
		enterActivationFunction(_cx, activation);
		try {
			call1(getPropFunctionAndThis(getObjectProp(name(_cx, activation, "Ti"),
			                             "API", _cx, activation), "info", _cx, activation), lastStoredScriptable(_cx), add(
			          "menu click function called with this data: ", name(_cx, activation, "mytitle")),
			      _cx, activation);
			callName0("vibrateAndSound", _cx, activation);
			// Animations are prepared only when is_android loosely equals false. When is_android
			// is undefined, neither this block nor the animated open below runs.
			if (eq(name(_cx, activation, "is_android"), Boolean.FALSE)) {
				// t_right shifts by 320 to the right and t_normal is a zero offset. in_from_right
				// animates to t_normal and out_to_right animates to t_right, each over 300 ms.
				setName(bind(_cx, activation, "t_right"), call2(getPropFunctionAndThis(callProp0(
				            getObjectProp(name(_cx, activation, "Titanium"), "UI", _cx, activation), "create2DMatrix", _cx, activation),
				            "translate", _cx, activation), lastStoredScriptable(_cx), translateX, zeroObj, _cx, activation),
				        _cx, activation, "t_right");
				setName(bind(_cx, activation, "t_normal"), call2(getPropFunctionAndThis(callProp0(
				            getObjectProp(name(_cx, activation, "Titanium"), "UI", _cx, activation), "create2DMatrix", _cx, activation),
				            "translate", _cx, activation), lastStoredScriptable(_cx), zeroObj, zeroObj, _cx, activation),
				        _cx, activation, "t_normal");
				setName(bind(_cx, activation, "in_from_right"), callProp0(getObjectProp(name(_cx, activation,
				            "Titanium"), "UI", _cx, activation), "createAnimation", _cx, activation), _cx, activation, "in_from_right");
				setObjectProp(name(_cx, activation, "in_from_right"), "transform", name(_cx, activation, "t_normal"), _cx);
				setObjectProp(name(_cx, activation, "in_from_right"), "duration", animationDuration, _cx);
				setName(bind(_cx, activation, "out_to_right"), callProp0(getObjectProp(name(_cx, activation,
				            "Titanium"), "UI", _cx, activation), "createAnimation", _cx, activation), _cx, activation, "out_to_right");
				setObjectProp(name(_cx, activation, "out_to_right"), "transform", name(_cx, activation, "t_right"), _cx);
				setObjectProp(name(_cx, activation, "out_to_right"), "duration", animationDuration, _cx);
				Callable addListener = getPropFunctionAndThis(name(_cx, activation, "out_to_right"),
				                             "addEventListener", _cx, activation);
				Scriptable listenerThis = lastStoredScriptable(_cx);
				// completeFn is parented to this activation, so its lookup of newWin finds the
				// window created by this same call, not one from an earlier click.
				home completeFn = new home(activation, _cx, 3);
				completeFn.enclosing = self.enclosing;
				call2(addListener, listenerThis, "complete", completeFn, _cx, activation);
			}
			// mytitle is used as an index into pages, and the new window's title and url come from
			// that entry. For example, mytitle 2 opens pages[2].url.
			setName(
			    bind(_cx, activation, "newWin"),
			    call1(getPropFunctionAndThis(getObjectProp(name(_cx, activation, "Titanium"),
			                                 "UI", _cx, activation), "createWindow", _cx, activation),
			          lastStoredScriptable(_cx),
			          newObjectLiteral(
			              new Object [] {"title", "navBarHidden", "backgroundImage", "url"},
			              new Object [] {getObjectProp(getObjectElem(name(_cx, activation, "pages"),
			                                           name(_cx, activation, "mytitle"), _cx, activation), "title", _cx, activation),
			                             Boolean.TRUE, "images/bg.png",
			                             getObjectProp(getObjectElem(name(_cx, activation, "pages"),
			                                           name(_cx, activation, "mytitle"), _cx, activation), "url", _cx, activation)},
			              new int [] {0, 0, 0, 0}, _cx, activation), _cx, activation), _cx, activation, "newWin");
			// logIt receives the event name, the source screen and the target url.
			callName( new Object [] {"page_open", "home", getObjectProp(getObjectElem(name(_cx, activation,
			                                       "pages"), name(_cx, activation, "mytitle"), _cx, activation), "url", _cx, activation)},
			          "logIt", _cx, activation);
			// This test is the inverse of the one above, so the animated open runs exactly when
			// t_right and in_from_right have been created in this activation.
			if (!eq(name(_cx, activation, "is_android"), Boolean.FALSE)) {
				callProp0(name(_cx, activation, "newWin"), "open", _cx, activation);
			} else {
				// The window starts 320 to the right, and in_from_right slides it back to 0 over
				// 300 ms as it opens.
				setObjectProp(name(_cx, activation, "newWin"), "transform", name(_cx, activation, "t_right"), _cx);
				call1(getPropFunctionAndThis(name(_cx, activation, "newWin"), "open", _cx, activation),
				      lastStoredScriptable(_cx), name(_cx, activation, "in_from_right"), _cx, activation);
			}
			return  Undefined.instance;
		} finally {
			exitActivationFunction(_cx);
		}
	}

	/**
	 * Closes the newWin seen from its parent scope, which is the activation of the menuClick call
	 * that registered this listener.
	 */
	private static Object onCompleteAnimation(home self, Context _cx,
	        Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable s;
		s = self.getParentScope();
		call1(getPropFunctionAndThis(getObjectProp(name(_cx, s, "Titanium"),
		                             "API", _cx, s), "info", _cx, s), lastStoredScriptable(_cx),
		      "complete event fired", _cx, s);
		callProp0(name(_cx, s, "newWin"), "close", _cx, s);
		return  Undefined.instance;
	}

	/**
	 * Builds and shows an option dialog listing menuOptions, in its own activation. The click
	 * handler is parented to that activation, and onDialogClick reads menuOptions from there
	 * outward through the enclosing scopes.
	 */
	private static Object showOptionsDialog(home self, Context _cx,
	                                        Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable s;
		s = self.getParentScope();
		Scriptable activation;
		activation = createFunctionActivation(self, s, args);
		enterActivationFunction(_cx, activation);
		try {
			// cancel is the last option: with 5 menuOptions it is index 4. An empty menuOptions
			// gives -1.
			setName(
			    bind(_cx, activation, "dialog"),
			    call1(
			        getPropFunctionAndThis(getObjectProp(name(_cx, activation, "Titanium"),
			                               "UI", _cx, activation), "createOptionDialog", _cx, activation),
			        lastStoredScriptable(_cx),
			        newObjectLiteral(
			            new Object [] {"title", "options", "cancel"},
			            new Object [] {"What would you like to know?", name(_cx,
			                                                       activation, "menuOptions"), wrapDouble(
			                                       toNumber(getObjectProp(name(_cx, activation, "menuOptions"), "length", _cx, activation))
			                                       - toNumber(oneObj))}, new int [] {0, 0, 0}, _cx, activation), _cx, activation),
			    _cx, activation, "dialog");
			Callable addListener = getPropFunctionAndThis(name(_cx, activation, "dialog"),
			                             "addEventListener", _cx, activation);
			Scriptable listenerThis = lastStoredScriptable(_cx);
			home dialogClickFn = new home(activation, _cx, 5);
			dialogClickFn.enclosing = self.enclosing;
			call2(addListener, listenerThis, "click", dialogClickFn, _cx, activation);
			callProp0(name(_cx, activation, "dialog"), "show", _cx, activation);
			return  Undefined.instance;
		} finally {
			exitActivationFunction(_cx);
		}
	}

	/**
	 * Maps the chosen dialog index against L, the length of menuOptions. Indices below L − 2 call
	 * doMenuOption, index L − 2 calls sendToAFriend, and L − 1, the cancel slot, matches neither
	 * test and does nothing.
	 */
	private static Object onDialogClick(home self, Context _cx, Scriptable scope,
	                                    Scriptable thisObj, Object[] args)
	{
		Scriptable s;
		s = self.getParentScope();
		if (args.length < 1)
			args = padArguments(args, 1);
		// With L = 5, the bound is 3: picks 0 to 2 call doMenuOption, pick 3 sends to a friend and
		// pick 4 is ignored. A missing index compares as undefined and fails both tests.
		if ((cmp_LT(getObjectProp(args[0], "index", _cx, s), wrapDouble(toNumber(
		                    getObjectProp(name(_cx, s, "menuOptions"), "length", _cx, s)) - toNumber(
		                    lastIndexOffset))))) {
			// add follows JavaScript +, so a numeric index gives a sum and index 0 becomes
			// doMenuOption(1).
			callName( new Object [] {add(getObjectProp(args[0], "index", _cx, s), oneObj, _cx)}, "doMenuOption", _cx, s);
		} else if ((eq((getObjectProp(args[0], "index", _cx, s)), wrapDouble(
		                   toNumber(getObjectProp(name(_cx, s, "menuOptions"), "length", _cx, s)) - toNumber(
		                           lastIndexOffset))))) {
			call1(getPropFunctionAndThis(getObjectProp(name(_cx, s, "Titanium"),
			                             "API", _cx, s), "info", _cx, s), lastStoredScriptable(_cx),
			      "sending to friend", _cx, s);
			callName0("sendToAFriend", _cx, s);
		}
		return  Undefined.instance;
	}

	/**
	 * Opens the startup.js window titled Team Snapshot with its nav bar shown. The created window
	 * is not stored in any variable.
	 */
	private static Object launchSplashScreen(home self, Context _cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable s;
		s = self.getParentScope();
		callProp0(call1(getPropFunctionAndThis(getObjectProp(name(_cx, s, "Titanium"), "UI", _cx, s), "createWindow", _cx, s), lastStoredScriptable(_cx), newObjectLiteral(new Object [] {"title", "navBarHidden", "backgroundImage", "url"}, new Object [] { "Team Snapshot", Boolean.FALSE, "images/bg.png", "startup.js"}, new int [] {0, 0, 0, 0}, _cx, s), _cx, s), "open", _cx, s);
		return  Undefined.instance;
	}

	/**
	 * Only this constructor yields the top-level script, because functionId 0 has no case in
	 * call's switch and so reaches runScript. It skips initScriptFunction, and runScript sets the
	 * script up through initScript instead.
	 */
	public home() { functionId = 0; }

	public home(Scriptable scope, Context cx, int fnid)
	{ functionId = fnid;
		// Each id stands for one compiled function of the script.
		switch (fnid) {
		// Id 1 and any id outside 2 to 6 land here. Every init method below makes the same
		// initScriptFunction call, which sets the parent scope that the handlers later read
		// through getParentScope.
		default: {
			initOnMenuClicked(cx, scope);
			break;
		}

		case 2: {
			initMenuClick(cx, scope);
			break;
		}

		case 3: {
			initOnCompleteAnimation(cx, scope);
			break;
		}

		case 4: {
			initShowOptionsDialog(cx, scope);
			break;
		}

		case 5: {
			initOnDialogClick(cx, scope);
			break;
		}

		case 6: {
			initLaunchSplashScreen(cx, scope);
			break;
		}

		}
	}

	private final void initOnMenuClicked(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void initMenuClick(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void initOnCompleteAnimation(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void initShowOptionsDialog(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void initOnDialogClick(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void initLaunchSplashScreen(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	public static void main(String[] args) {
		TiScriptRunner.main(new home(), args);
	}

	/**
	 * Entry point for every invocation, whether from exec or from JavaScript calling one of the
	 * function objects.
	 */
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj,
	                         Object[] args)
	{
		// Rhino needs an outermost call on the context. When none is active, doTopCall sets one up
		// and calls back into this method, which then reaches the switch.
		if (!hasTopCall(cx))
			return doTopCall(this, cx, scope, thisObj, args);
		switch (functionId) {
		case 1: {
			return onMenuClicked(this, cx, scope, thisObj, args);
		}

		case 2: {
			return menuClick(this, cx, scope, thisObj, args);
		}

		case 3: {
			return onCompleteAnimation(this, cx, scope, thisObj, args);
		}

		case 4: {
			return showOptionsDialog(this, cx, scope, thisObj, args);
		}

		case 5: {
			return onDialogClick(this, cx, scope, thisObj, args);
		}

		case 6: {
			return launchSplashScreen(this, cx, scope, thisObj, args);
		}

		}
		// functionId 0, set by the no-arg constructor, has no case above and therefore runs the
		// top-level script.
		return runScript(this, cx, scope, thisObj, args);
	}

	/**
	 * Runs the script with scope as this and no arguments. runScript never reads args, so null is
	 * passed.
	 */
	public final Object exec(Context cx, Scriptable scope)
	{
		return call(cx, scope, scope, null);
	}

	/**
	 * Only menuClick and launchSplashScreen have names, and these are the names under which
	 * initFunction declares them in runScript. The event handlers are anonymous.
	 */
	public String getFunctionName()
	{
		switch (functionId) {
		case 1: {
			return "";
		}

		case 2: {
			return "menuClick";
		}

		case 3: {
			return "";
		}

		case 4: {
			return "";
		}

		case 5: {
			return "";
		}

		case 6: {
			return "launchSplashScreen";
		}

		}
		return "";
	}

	/**
	 * 0 is Context.VERSION_DEFAULT.
	 */
	public int getLanguageVersion() { return 0; }

	/**
	 * The counts match the names in getParamOrVarName: 24 for the top level (homeWin through
	 * launchSplashScreen), 6 for menuClick, 2 for showOptionsDialog and 0 for onCompleteAnimation.
	 */
	public int getParamAndVarCount() {
		switch (functionId) {
		case 1: {
			return 1;
		}

		case 2: {
			return 6;
		}

		case 3: {
			return 0;
		}

		case 4: {
			return 2;
		}

		case 5: {
			return 1;
		}

		case 6: {
			return 1;
		}

		}
		return 24;
	}

	/**
	 * Ids 1, 2, 4 and 5 have one parameter, their first slot. Ids 3 and 6 and the top-level script
	 * take none.
	 */
	public int getParamCount() {
		switch (functionId) {
		case 1: {
			return 1;
		}

		case 2: {
			return 1;
		}

		case 3: {
			return 0;
		}

		case 4: {
			return 1;
		}

		case 5: {
			return 1;
		}

		case 6: {
			return 0;
		}

		}
		return 0;
	}

	/**
	 * Every path, including unlisted indices and id 3, returns false, so no parameter or variable
	 * is reported as constant.
	 */
	public boolean getParamOrVarConst(int index) {
		switch (functionId) {
		case 1: {
			switch (index) {
			case 0: { return false; }

			}
			break;
		}

		case 2: {
			switch (index) {
			case 0: { return false; }

			case 1: { return false; }

			case 2: { return false; }

			case 3: { return false; }

			case 4: { return false; }

			case 5: { return false; }

			}
			break;
		}

		case 3: {
		}

		case 4: {
			switch (index) {
			case 0: { return false; }

			case 1: { return false; }

			}
			break;
		}

		case 5: {
			switch (index) {
			case 0: { return false; }

			}
			break;
		}

		case 6: {
			switch (index) {
			case 0: { return false; }

			}
			break;
		}

		default: switch (index) {
			case 0: { return false; }

			case 1: { return false; }

			case 2: { return false; }

			case 3: { return false; }

			case 4: { return false; }

			case 5: { return false; }

			case 6: { return false; }

			case 7: { return false; }

			case 8: { return false; }

			case 9: { return false; }

			case 10: { return false; }

			case 11: { return false; }

			case 12: { return false; }

			case 13: { return false; }

			case 14: { return false; }

			case 15: { return false; }

			case 16: { return false; }

			case 17: { return false; }

			case 18: { return false; }

			case 19: { return false; }

			case 20: { return false; }

			case 21: { return false; }

			case 22: { return false; }

			case 23: { return false; }

			}
		}
		return false;
	}

	/**
	 * Names are indexed by slot. Any index the inner switch doesn't list falls to its default, so
	 * index 0 and out-of-range indices both give the first name; for example, id 2 returns
	 * "mytitle" for index 0 or index 9.
	 */
	public String getParamOrVarName(int index) {
		switch (functionId) {
		case 1: {
			switch (index) {
			default: { return "e"; }

			}
		}

		case 2: {
			switch (index) {
			default: { return "mytitle"; }

			case 1: { return "t_right"; }

			case 2: { return "t_normal"; }

			case 3: { return "in_from_right"; }

			case 4: { return "out_to_right"; }

			case 5: { return "newWin"; }

			}
		}

		// onCompleteAnimation has no slots, so there is no name to return.
		case 3: {
			return null;
		}

		case 4: {
			switch (index) {
			default: { return "e"; }

			case 1: { return "dialog"; }

			}
		}

		case 5: {
			switch (index) {
			default: { return "e"; }

			}
		}

		// startupWin is reported as launchSplashScreen's single variable.
		case 6: {
			switch (index) {
			default: { return "startupWin"; }

			}
		}

		// The top-level order matches the count of 24 in getParamAndVarCount. menuClick and
		// launchSplashScreen appear here as variables because they are declared at top level.
		default: switch (index) {
			default: { return "homeWin"; }

			case 1: { return "titleHeight"; }

			case 2: { return "titleWidth"; }

			case 3: { return "titletop"; }

			case 4: { return "pageTitle"; }

			case 5: { return "label"; }

			case 6: { return "menuPad"; }

			case 7: { return "menuViewBgWidth"; }

			case 8: { return "menuViewBgHeight"; }

			case 9: { return "menuViewBottom"; }

			case 10: { return "menuView"; }

			case 11: { return "menuViewBG"; }

			case 12: { return "buttonPad"; }

			case 13: { return "ab"; }

			case 14: { return "scaleWidth"; }

			case 15: { return "scaleHeight"; }

			case 16: { return "buttonViews"; }

			case 17: { return "i"; }

			case 18: { return "bView"; }

			case 19: { return "b"; }

			case 20: { return "bText"; }

			case 21: { return "menuClick"; }

			case 22: { return "aboutUs"; }

			case 23: { return "launchSplashScreen"; }

			}
		}
	}
}
