/*
 * Runs an app's startup script on the Rhino JavaScript runtime inside Titanium. It includes helper
 * scripts, loads the sg.flurry module, builds the home window and a loading indicator, and then
 * uses the stored "vars" property and the network state to decide whether to fetch a remote
 * configuration. One class stands for the top-level script and for its six nested functions, and
 * functionId picks the body that call() runs. getUpdate sends a GET whose load handler saves the
 * reply, runs setFlurry and opens the home window. Its error paths either alert or open the
 * window, depending on getUpdate's firstTime argument.
 */
package com.lorsario.pga.jimwalker.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.EcmaError;
import org.mozilla.javascript.EvaluatorException;
import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Each instance is one script-level function: functionId 0 is the top-level script, and 1 to 6 are
 * setFlurry, the position callback, the logEvent listener, getUpdate, the request load handler and
 * the request error handler. Extending NativeFunction lets Rhino call each instance as a
 * JavaScript function. The metadata getters at the end describe each function by its id.
 */
public class app extends NativeFunction implements Script
{
    /**
     * Boxed constants are used here because Rhino's call and object-literal helpers take Object
     * values. indicatorHeight and indicatorZIndex become the activity indicator's height and
     * zIndex.
     */
    private static Integer indicatorHeight = new Integer(50);
    private static Integer indicatorZIndex = new Integer(20);
    /**
     * hundred and defaultLatitude are used only by the position callback. requestTimeout is the
     * value handed to the HTTP client's setTimeout in getUpdate.
     */
    private static Integer hundred = new Integer(100);
    private static Integer defaultLatitude = new Integer(-90);
    private static Integer requestTimeout = new Integer(5000);

    /**
     * Set to the top-level script instance on every nested function created here, including those
     * created inside setFlurry and getUpdate.
     */
    private app parent;
    private Object[] regExps;
    /**
     * Selects the body that call() dispatches to and the answers the metadata getters give; 0
     * means the top-level script.
     */
    private int functionId;

    /**
     * Body of the top-level script, and the order of its steps matters. Both named functions are
     * declared before anything calls them. The helper scripts are included before getUpdate reads
     * names that this script never binds. homeWin and loader are bound before either branch below
     * shows, hides or opens them. The method returns whatever the last call in the chosen branch
     * produced.
     */
    private static Object runScript(app self, Context cx, Scriptable scope,
                                             Scriptable thisObj, Object[] args)
    {
        // Declares the script's top-level variables in scope (the id 0 names from
        // getParamOrVarName) before any statement runs.
        ScriptRuntime.initScript(self, thisObj, cx, scope, false);
        app setFlurryFn = new app(scope, cx, 1);
        setFlurryFn.parent = self;
        // initFunction with type 1 treats the function as a function statement and binds it in
        // scope under its getFunctionName(). That binding is how the later callName("getUpdate")
        // and callName0("setFlurry") lookups find it.
        OptRuntime.initFunction(setFlurryFn, 1, scope, cx);
        app getUpdateFn = new app(scope, cx, 4);
        getUpdateFn.parent = self;
        OptRuntime.initFunction(getUpdateFn, 1, scope, cx);
        
        Object result;
        // getPropFunctionAndThis records the object that owns include, and lastStoredScriptable
        // reads it back as the this value. Java evaluates arguments left to right, so the read
        // always directly follows the lookup it belongs to.
        result = OptRuntime.call1(
         ScriptRuntime.getPropFunctionAndThis(
          ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), 
         ScriptRuntime.lastStoredScriptable(cx), 
         "var.js",
         cx, scope);
        
        // getUpdate later reads update_server and app_name as free names, and nothing in this
        // script binds them, so the included scripts run first.
        result = OptRuntime.call1(
         ScriptRuntime.getPropFunctionAndThis(
          ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), 
         ScriptRuntime.lastStoredScriptable(cx), 
         "functions_geo.js",
         cx, scope);
        
        // The required module is stored in the top-level variable flurry, which every nested
        // function reaches through its scope chain.
        ScriptRuntime.setName(
         ScriptRuntime.bind(cx, scope, "flurry"), 
         OptRuntime.callName(new Object[]{
          "sg.flurry"
         }, "require", cx, scope), 
         cx, scope, "flurry");
        
        // The function lookup and the this read are split around the construction of the listener.
        // lastStoredScriptable must be read right after getPropFunctionAndThis, before any other
        // property lookup can replace the stored object.
        Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(
          ScriptRuntime.getObjectProp(
           ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "addEventListener", cx, scope);
        Scriptable listenerTarget = ScriptRuntime.lastStoredScriptable(cx);
        
        // The anonymous listener gets the top-level scope as its parent, so its body resolves
        // flurry, Titanium and Date there.
        app logEventFn = new app(scope, cx, 3);
        logEventFn.parent = self;
        // Registers the listener for the app-wide logEvent event. The listener reads eventType,
        // page, value and flurry_key from the event object it receives.
        OptRuntime.call2(
         addEventListener, 
         listenerTarget, 
         "logEvent",
         logEventFn,
         cx, scope);
        
        result = OptRuntime.call1(
         ScriptRuntime.getPropFunctionAndThis(
          ScriptRuntime.getObjectProp(
           ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "setBackgroundColor", cx, scope), 
         ScriptRuntime.lastStoredScriptable(cx), 
         "#fff",
         cx, scope);
        
        // homeWin is only built here. It is opened later by the offline branch below, by the load
        // handler after a successful update, or by the error paths when firstTime is false.
        ScriptRuntime.setName(
         ScriptRuntime.bind(cx, scope, "homeWin"), 
         OptRuntime.call1(
          ScriptRuntime.getPropFunctionAndThis(
           ScriptRuntime.getObjectProp(
            ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createWindow", cx, scope), 
          ScriptRuntime.lastStoredScriptable(cx), 
          ScriptRuntime.newObjectLiteral(new Object[]{
           "title", 
           "exitOnClose", 
           "backgroundImage", 
           "url", 
           "hideNavBar"
          }, new Object[]{
           "Home", 
           Boolean.TRUE, 
           "images/bg.png", 
           "home.js", 
           Boolean.TRUE
          }, new int[]{
           0, 
           0, 
           0, 
           0, 
           0
          }, cx, scope),
          cx, scope), 
         cx, scope, "homeWin");
        
        // Each branch below either shows or hides this indicator. The load and error handlers hide
        // it again when a request ends.
        ScriptRuntime.setName(
         ScriptRuntime.bind(cx, scope, "loader"), 
         OptRuntime.call1(
          ScriptRuntime.getPropFunctionAndThis(
           ScriptRuntime.getObjectProp(
            ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createActivityIndicator", cx, scope), 
          ScriptRuntime.lastStoredScriptable(cx), 
          ScriptRuntime.newObjectLiteral(new Object[]{
           "height", 
           "width", 
           "message", 
           "style", 
           "zIndex"
          }, new Object[]{
           app.indicatorHeight, 
           "auto", 
           "Fetching Latest Data...", 
           ScriptRuntime.getObjectProp(
            ScriptRuntime.getObjectProp(
             ScriptRuntime.getObjectProp(
              ScriptRuntime.getObjectProp(
               ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "iPhone", cx, scope), "ActivityIndicatorStyle", cx, scope), "DARK", cx, scope), 
           app.indicatorZIndex
          }, new int[]{
           0, 
           0, 
           0, 
           0, 
           0
          }, cx, scope),
          cx, scope), 
         cx, scope, "loader");
        
        // Reads the configuration string that the load handler saves under the key vars.
        Object storedVars;
        storedVars = OptRuntime.call1(
         ScriptRuntime.getPropFunctionAndThis(
          ScriptRuntime.getObjectProp(
           ScriptRuntime.getObjectProp(
            ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "getString", cx, scope), 
         ScriptRuntime.lastStoredScriptable(cx), 
         "vars",
         cx, scope);
        
        // The first-run branch is taken when the property is null, undefined or loosely equal to
        // the empty string. The last operand fetches the property a second time instead of reusing
        // storedVars.
        if(
         storedVars == null || storedVars == Undefined.instance || (ScriptRuntime.eq(
          OptRuntime.call1(
           ScriptRuntime.getPropFunctionAndThis(
            ScriptRuntime.getObjectProp(
             ScriptRuntime.getObjectProp(
              ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "getString", cx, scope), 
           ScriptRuntime.lastStoredScriptable(cx), 
           "vars",
           cx, scope), 
          ""))) {
        	 
        	 result = OptRuntime.call1(
              ScriptRuntime.getPropFunctionAndThis(
               ScriptRuntime.getObjectProp(
                ScriptRuntime.name(cx, scope, "Ti"), "API", cx, scope), "info", cx, scope), 
              ScriptRuntime.lastStoredScriptable(cx), 
              "First Run - no Vars property",
              cx, scope);
             
             // Any Network.online value that is not loosely equal to true counts as offline.
             if(
              !ScriptRuntime.eq(
               ScriptRuntime.getObjectProp(
                ScriptRuntime.getObjectProp(
                 ScriptRuntime.name(cx, scope, "Titanium"), "Network", cx, scope), "online", cx, scope), 
               Boolean.TRUE)) {
              	 
              	 // With no cached configuration and no connection, this branch ends with the
              	 // alert: no window is opened and getUpdate is not called.
              	 result = OptRuntime.callProp0(
                  ScriptRuntime.name(cx, scope, "loader"), "hide", cx, scope);
                 
                 result = OptRuntime.callName(new Object[]{
                  "Please make sure you are connected to the internet so we can download the newest configuration file. (first run only)"
                 }, "alert", cx, scope);
            } else {
                 // getUpdate(true)
                 result = OptRuntime.call1(
                  ScriptRuntime.getPropFunctionAndThis(
                   ScriptRuntime.getObjectProp(
                    ScriptRuntime.name(cx, scope, "Ti"), "API", cx, scope), "info", cx, scope), 
                  ScriptRuntime.lastStoredScriptable(cx), 
                  "online - trying update",
                  cx, scope);
                 
                 result = OptRuntime.callProp0(
                  ScriptRuntime.name(cx, scope, "loader"), "show", cx, scope);
                 
                 // Passing firstTime = true makes both failure paths show the restart alert
                 // instead of opening the home window, because this branch runs only when no vars
                 // property is stored.
                 result = OptRuntime.callName(new Object[]{
                  Boolean.TRUE
                 }, "getUpdate", cx, scope);
            }
            
        } else {

         // vars property exists
         result = OptRuntime.call1(
          ScriptRuntime.getPropFunctionAndThis(
           ScriptRuntime.getObjectProp(
            ScriptRuntime.name(cx, scope, "Ti"), "API", cx, scope), "info", cx, scope), 
          ScriptRuntime.lastStoredScriptable(cx), 
          "Vars property exists",
          cx, scope);
         
         // Offline with a stored configuration, the home window opens straight away with the saved
         // vars and the loader is hidden.
         if(
          !ScriptRuntime.eq(
           ScriptRuntime.getObjectProp(
            ScriptRuntime.getObjectProp(
             ScriptRuntime.name(cx, scope, "Titanium"), "Network", cx, scope), "online", cx, scope), 
           Boolean.TRUE)) {
         	// not online - open window
         	result = OptRuntime.callProp0(
          ScriptRuntime.name(cx, scope, "homeWin"), "open", cx, scope);
         
         result = OptRuntime.callProp0(
          ScriptRuntime.name(cx, scope, "loader"), "hide", cx, scope);
         
         result = OptRuntime.call1(
          ScriptRuntime.getPropFunctionAndThis(
           ScriptRuntime.getObjectProp(
            ScriptRuntime.name(cx, scope, "Ti"), "API", cx, scope), "info", cx, scope), 
          ScriptRuntime.lastStoredScriptable(cx), 
          "offline, so can\'t check for updates",
          cx, scope);
        } else {
         // online
         result = OptRuntime.call1(
          ScriptRuntime.getPropFunctionAndThis(
           ScriptRuntime.getObjectProp(
            ScriptRuntime.name(cx, scope, "Ti"), "API", cx, scope), "info", cx, scope), 
          ScriptRuntime.lastStoredScriptable(cx), 
          "online - trying update",
          cx, scope);
         
         result = OptRuntime.callProp0(
          ScriptRuntime.name(cx, scope, "loader"), "show", cx, scope);
         
         // Passing firstTime = false lets a failed update fall back to opening the home window
         // with the previously stored vars.
         result = OptRuntime.callName(new Object[]{
          Boolean.FALSE
         }, "getUpdate", cx, scope);
        }
       }

       return result;

    }
    
    /**
     * Parses the saved vars property and, when it has a flurry_key, starts an analytics session.
     * It runs inside its own activation, so vars and now stay local (the id 1 names). The load
     * handler calls it only after saving a new vars string.
     */
    private static Object setFlurryBody(app self, Context cx, Scriptable scope, 
                                              Scriptable thisObj, Object[] args)
    {
        // The activation holds this call's locals and becomes the parent scope of functions
        // created inside it, such as the position callback. enterActivationFunction must be
        // matched by exitActivationFunction, and the finally block ensures that even when
        // JSON.parse throws.
        Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            // If parsing or the property read below throws, the exception leaves this method after
            // the activation is exited. When called from the load handler, that handler's catch
            // block receives it.
            ScriptRuntime.setName(
             ScriptRuntime.bind(cx, activation, "vars"), 
             OptRuntime.call1(
              ScriptRuntime.getPropFunctionAndThis(
               ScriptRuntime.name(cx, activation, "JSON"), "parse", cx, activation), 
              ScriptRuntime.lastStoredScriptable(cx), 
              OptRuntime.call1(
               ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.getObjectProp(
                 ScriptRuntime.getObjectProp(
                  ScriptRuntime.name(cx, activation, "Titanium"), "App", cx, activation), "Properties", cx, activation), "getString", cx, activation), 
               ScriptRuntime.lastStoredScriptable(cx), 
               "vars",
               cx, activation),
              cx, activation), 
             cx, activation, "vars");
            
            Object flurryKey = ScriptRuntime.getObjectProp(
             ScriptRuntime.name(cx, activation, "vars"), "flurry_key", cx, activation);
            
            // null and undefined both skip all analytics; any other value is passed on as the
            // session key.
            if(flurryKey != null && flurryKey != Undefined.instance) {
                
                // now is taken once, and its toString() becomes the time field of the started
                // event.
                ScriptRuntime.setName(
                 ScriptRuntime.bind(cx, activation, "now"), 
                 ScriptRuntime.newObject(
                  ScriptRuntime.name(cx, activation, "Date"), cx, activation, ScriptRuntime.emptyArgs), 
                 cx, activation, "now");
                
                OptRuntime.call1(
                 ScriptRuntime.getPropFunctionAndThis(
                  ScriptRuntime.getObjectProp(
                   ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "info", cx, activation), 
                 ScriptRuntime.lastStoredScriptable(cx), 
                 "FLURRY key loaded",
                 cx, activation);
                
                // Any osname not loosely equal to "android" takes the long-lived session path. On
                // Android a session is opened and closed around each event instead.
                if(
                 !ScriptRuntime.eq(
                  ScriptRuntime.getObjectProp(
                   ScriptRuntime.getObjectProp(
                    ScriptRuntime.name(cx, activation, "Titanium"), "Platform", cx, activation), "osname", cx, activation), 
                  "android")) {
                    
                    // On this path the session is started once, and later app events from the
                    // logEvent listener are logged into it with logEvent.
                    OptRuntime.call1(
                     ScriptRuntime.getPropFunctionAndThis(
                      ScriptRuntime.name(cx, activation, "flurry"), "logUncaughtExceptions", cx, activation), 
                     ScriptRuntime.lastStoredScriptable(cx), 
                     Boolean.TRUE,
                     cx, activation);
                    
                    OptRuntime.call1(
                     ScriptRuntime.getPropFunctionAndThis(
                      ScriptRuntime.name(cx, activation, "flurry"), "startSession", cx, activation), 
                     ScriptRuntime.lastStoredScriptable(cx), 
                     ScriptRuntime.getObjectProp(
                      ScriptRuntime.name(cx, activation, "vars"), "flurry_key", cx, activation),
                     cx, activation);
                    
                    OptRuntime.call2(
                     ScriptRuntime.getPropFunctionAndThis(
                      ScriptRuntime.name(cx, activation, "flurry"), "logEvent", cx, activation), 
                     ScriptRuntime.lastStoredScriptable(cx), 
                     "started",
                     ScriptRuntime.newObjectLiteral(new Object[]{
                      "time"
                     }, new Object[]{
                      OptRuntime.callProp0(
                       ScriptRuntime.name(cx, activation, "now"), "toString", cx, activation)
                     }, new int[]{
                      0
                     }, cx, activation),
                     cx, activation);
                    
                    // Platform.macaddress is passed as the user id on both platform paths.
                    OptRuntime.call1(
                     ScriptRuntime.getPropFunctionAndThis(
                      ScriptRuntime.name(cx, activation, "flurry"), "setUserID", cx, activation), 
                     ScriptRuntime.lastStoredScriptable(cx), 
                     ScriptRuntime.getObjectProp(
                      ScriptRuntime.getObjectProp(
                       ScriptRuntime.name(cx, activation, "Titanium"), "Platform", cx, activation), "macaddress", cx, activation),
                     cx, activation);
                    
                    // Both Geolocation settings are written before getCurrentPosition, so the
                    // single position request below uses them.
                    ScriptRuntime.setObjectProp(
                     ScriptRuntime.getObjectProp(
                      ScriptRuntime.name(cx, activation, "Ti"), "Geolocation", cx, activation), "preferredProvider", "gps", cx);
                    
                    ScriptRuntime.setObjectProp(
                     ScriptRuntime.getObjectProp(
                      ScriptRuntime.name(cx, activation, "Ti"), "Geolocation", cx, activation), "purpose", "GPS", cx);
                    
                    Callable getCurrentPosition = ScriptRuntime.getPropFunctionAndThis(
                     ScriptRuntime.getObjectProp(
                      ScriptRuntime.name(cx, activation, "Titanium"), "Geolocation", cx, activation), "getCurrentPosition", cx, activation);
                    Scriptable geolocation = ScriptRuntime.lastStoredScriptable(cx);
                    
                    // The callback's parent scope is this call's activation, so it still resolves
                    // flurry after setFlurry has returned and the activation has been exited.
                    app positionFn = new app(activation, cx, 2);
                    positionFn.parent = self.parent;
                    OptRuntime.call1(
                     getCurrentPosition, 
                     geolocation, 
                     positionFn,
                     cx, activation);
                } else {
                    // android: one short session per event
                    OptRuntime.call1(
                     ScriptRuntime.getPropFunctionAndThis(
                      ScriptRuntime.name(cx, activation, "flurry"), "onStartSession", cx, activation), 
                     ScriptRuntime.lastStoredScriptable(cx), 
                     ScriptRuntime.getObjectProp(
                      ScriptRuntime.name(cx, activation, "vars"), "flurry_key", cx, activation),
                     cx, activation);
                    
                    // Logs the started event inside the Android session just opened, with the same
                    // time field as the other path.
                    OptRuntime.call2(
                     ScriptRuntime.getPropFunctionAndThis(
                      ScriptRuntime.name(cx, activation, "flurry"), "onEvent", cx, activation), 
                     ScriptRuntime.lastStoredScriptable(cx), 
                     "started",
                     ScriptRuntime.newObjectLiteral(new Object[]{
                      "time"
                     }, new Object[]{
                      OptRuntime.callProp0(
                       ScriptRuntime.name(cx, activation, "now"), "toString", cx, activation)
                     }, new int[]{
                      0
                     }, cx, activation),
                     cx, activation);
                    
                    OptRuntime.call1(
                     ScriptRuntime.getPropFunctionAndThis(
                      ScriptRuntime.name(cx, activation, "flurry"), "setUserID", cx, activation), 
                     ScriptRuntime.lastStoredScriptable(cx), 
                     ScriptRuntime.getObjectProp(
                      ScriptRuntime.getObjectProp(
                       ScriptRuntime.name(cx, activation, "Titanium"), "Platform", cx, activation), "macaddress", cx, activation),
                     cx, activation);
                    
                    // Ending the session right after the event leaves no Android session open. The
                    // logEvent listener repeats the same start, event and end sequence for each
                    // event.
                    OptRuntime.callProp0(
                     ScriptRuntime.name(cx, activation, "flurry"), "onEndSession", cx, activation);
                }
            }
            return Undefined.instance;
        } finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }
    
    /**
     * Position callback. A falsy event.success reports latitude -90, longitude 0 and 100 for both
     * remaining arguments. Otherwise it reports event.coords latitude and longitude with the same
     * two trailing 100s.
     */
    private static Object positionCallbackBody(app self, Context cx, Scriptable scope, 
                                              Scriptable thisObj, Object[] args)
    {
        // No activation is created for this function. Names resolve in setFlurry's activation and
        // then outward to the top-level scope.
        Scriptable parentScope = self.getParentScope();
        // padArguments fills a missing argument with undefined, so a call with no arguments does
        // not index past the array.
        Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        
        // toBoolean applies JavaScript truthiness, so undefined, null, false, 0 and the empty
        // string all choose the fallback. getObjectPropNoWarn reads success without Rhino's
        // undefined-property warning.
        if(!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(event, "success", cx))) {
            // no position: report fixed fallback coordinates
            OptRuntime.callN(
             ScriptRuntime.getPropFunctionAndThis(
              ScriptRuntime.name(cx, parentScope, "flurry"), "setLatitude", cx, parentScope), 
             ScriptRuntime.lastStoredScriptable(cx), 
             new Object[]{
              app.defaultLatitude, 
              OptRuntime.zeroObj, 
              app.hundred, 
              app.hundred
             },
             cx, parentScope);
        } else {
            // event.coords is read once per coordinate. For coords {latitude: 1.5, longitude:
            // 2.5}, the call becomes setLatitude(1.5, 2.5, 100, 100).
            OptRuntime.callN(
             ScriptRuntime.getPropFunctionAndThis(
              ScriptRuntime.name(cx, parentScope, "flurry"), "setLatitude", cx, parentScope), 
             ScriptRuntime.lastStoredScriptable(cx), 
             new Object[]{
              ScriptRuntime.getObjectProp(
               ScriptRuntime.getObjectProp(event, "coords", cx, parentScope), "latitude", cx, parentScope), 
              ScriptRuntime.getObjectProp(
               ScriptRuntime.getObjectProp(event, "coords", cx, parentScope), "longitude", cx, parentScope), 
              app.hundred, 
              app.hundred
             },
             cx, parentScope);
        }
        return Undefined.instance;
    }
    
    /**
     * Listener for the logEvent app event. Each call takes a fresh Date and uses event.eventType
     * as the event name, with page, value and the time string as parameters. Platforms other than
     * android log into the session setFlurry started. Android starts a session with the event's
     * own flurry_key, logs the event and ends the session.
     */
    private static Object logEventBody(app self, Context cx, Scriptable scope, 
                                              Scriptable thisObj, Object[] args)
    {
        // Like the position callback, this function has no activation; Date, Titanium and flurry
        // resolve in the top-level scope it was created with.
        Scriptable parentScope = self.getParentScope();
        Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        Scriptable now = ScriptRuntime.newObject(
         ScriptRuntime.name(cx, parentScope, "Date"), cx, parentScope, ScriptRuntime.emptyArgs);
        
        if(
         !ScriptRuntime.eq(
          ScriptRuntime.getObjectProp(
           ScriptRuntime.getObjectProp(
            ScriptRuntime.name(cx, parentScope, "Titanium"), "Platform", cx, parentScope), "osname", cx, parentScope), 
          "android")) {
            
            OptRuntime.call2(
             ScriptRuntime.getPropFunctionAndThis(
              ScriptRuntime.name(cx, parentScope, "flurry"), "logEvent", cx, parentScope), 
             ScriptRuntime.lastStoredScriptable(cx), 
             ScriptRuntime.getObjectProp(event, "eventType", cx, parentScope),
             ScriptRuntime.newObjectLiteral(new Object[]{
              "page", 
              "value", 
              "time"
             }, new Object[]{
              ScriptRuntime.getObjectProp(event, "page", cx, parentScope), 
              ScriptRuntime.getObjectProp(event, "value", cx, parentScope), 
              OptRuntime.callProp0(now, "toString", cx, parentScope)
             }, new int[]{
              0, 
              0, 
              0
             }, cx, parentScope),
             cx, parentScope);
        } else {
            // On Android the session key comes from the event object, not from the vars parsed in
            // setFlurry, so the fired event must carry flurry_key.
            OptRuntime.call1(
             ScriptRuntime.getPropFunctionAndThis(
              ScriptRuntime.name(cx, parentScope, "flurry"), "onStartSession", cx, parentScope), 
             ScriptRuntime.lastStoredScriptable(cx), 
             ScriptRuntime.getObjectProp(event, "flurry_key", cx, parentScope),
             cx, parentScope);
            
            OptRuntime.call2(
             ScriptRuntime.getPropFunctionAndThis(
              ScriptRuntime.name(cx, parentScope, "flurry"), "onEvent", cx, parentScope), 
             ScriptRuntime.lastStoredScriptable(cx), 
             ScriptRuntime.getObjectProp(event, "eventType", cx, parentScope),
             ScriptRuntime.newObjectLiteral(new Object[]{
              "page", 
              "value", 
              "time"
             }, new Object[]{
              ScriptRuntime.getObjectProp(event, "page", cx, parentScope), 
              ScriptRuntime.getObjectProp(event, "value", cx, parentScope), 
              OptRuntime.callProp0(now, "toString", cx, parentScope)
             }, new int[]{
              0, 
              0, 
              0
             }, cx, parentScope),
             cx, parentScope);
            
            // Ends the per-event session opened above, so each Android event is self-contained.
            OptRuntime.callProp0(
             ScriptRuntime.name(cx, parentScope, "flurry"), "onEndSession", cx, parentScope);
        }
        return Undefined.instance;
    }
    
    /**
     * Builds the configuration URL and sends a GET whose load and error handlers finish the
     * startup. The firstTime parameter and the locals url, xhr, datastring and datajson live in
     * the activation created here. That activation is the parent scope of both handlers, so they
     * can still read firstTime after this method has returned.
     */
    private static Object getUpdateBody(app self, Context cx, Scriptable scope, 
                                              Scriptable thisObj, Object[] args)
    {
        Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            // ScriptRuntime.add follows JavaScript +. With update_server "srv/" and app_name
            // "demo", the url becomes "srv/demo.json".
            ScriptRuntime.setName(
             ScriptRuntime.bind(cx, activation, "url"), 
             ScriptRuntime.add(
              ScriptRuntime.add(
               ScriptRuntime.name(cx, activation, "update_server"), 
               ScriptRuntime.name(cx, activation, "app_name"), cx), 
              ".json"), 
             cx, activation, "url");
            
            OptRuntime.call1(
             ScriptRuntime.getPropFunctionAndThis(
              ScriptRuntime.getObjectProp(
               ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "info", cx, activation), 
             ScriptRuntime.lastStoredScriptable(cx), 
             ScriptRuntime.add("attempting update for: ", ScriptRuntime.name(cx, activation, "url")),
             cx, activation);
            
            ScriptRuntime.setName(
             ScriptRuntime.bind(cx, activation, "xhr"), 
             OptRuntime.callProp0(
              ScriptRuntime.getObjectProp(
               ScriptRuntime.name(cx, activation, "Titanium"), "Network", cx, activation), "createHTTPClient", cx, activation), 
             cx, activation, "xhr");
            
            // The load handler declares no locals of its own, so its writes to datastring and
            // datajson land in these two variables through the scope chain.
            ScriptRuntime.setName(
             ScriptRuntime.bind(cx, activation, "datastring"), "", cx, activation, "datastring");
            
            ScriptRuntime.setName(
             ScriptRuntime.bind(cx, activation, "datajson"), null, cx, activation, "datajson");
            
            // Each handler gets the activation as its parent scope. xhr is looked up again for
            // each assignment and yields the client bound just above.
            Object xhrForLoad = ScriptRuntime.name(cx, activation, "xhr");
            app onLoadFn = new app(activation, cx, 5);
            onLoadFn.parent = self.parent;
            ScriptRuntime.setObjectProp(xhrForLoad, "onload", onLoadFn, cx);
            
            Object xhrForError = ScriptRuntime.name(cx, activation, "xhr");
            app onErrorFn = new app(activation, cx, 6);
            onErrorFn.parent = self.parent;
            ScriptRuntime.setObjectProp(xhrForError, "onerror", onErrorFn, cx);
            
            // Passes requestTimeout, 5000, to the client unchanged, before the request is opened
            // or sent.
            OptRuntime.call1(
             ScriptRuntime.getPropFunctionAndThis(
              ScriptRuntime.name(cx, activation, "xhr"), "setTimeout", cx, activation), 
             ScriptRuntime.lastStoredScriptable(cx), 
             app.requestTimeout,
             cx, activation);
            
            // open sets the method and the URL built above; send then issues the request, and the
            // method returns without touching the response.
            OptRuntime.call2(
             ScriptRuntime.getPropFunctionAndThis(
              ScriptRuntime.name(cx, activation, "xhr"), "open", cx, activation), 
             ScriptRuntime.lastStoredScriptable(cx), 
             "GET",
             ScriptRuntime.name(cx, activation, "url"),
             cx, activation);
            
            OptRuntime.callProp0(
             ScriptRuntime.name(cx, activation, "xhr"), "send", cx, activation);
            
            return Undefined.instance;
        } finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }
    
    /**
     * Load handler for the update request; thisObj is the HTTP client, so responseText is read
     * from it. A non-empty body is parsed as JSON before it is stored, so an unparseable body
     * throws before setString and the old vars stay in place. On success the handler saves the
     * string, hides the loader, runs setFlurry and opens the home window.
     */
    private static Object updateLoadedBody(app self, Context cx, Scriptable scope, 
                                              Scriptable thisObj, Object[] args)
    {
        // With no parameters or locals (id 5 counts 0), this activation only links to getUpdate's
        // activation, where datastring, datajson and firstTime resolve.
        Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            try {
                // datastring is not declared in this function, so bind finds it in getUpdate's
                // activation and the response text overwrites that variable.
                ScriptRuntime.setName(
                 ScriptRuntime.bind(cx, activation, "datastring"), 
                 ScriptRuntime.getObjectProp(thisObj, "responseText", cx), 
                 cx, activation, "datastring");
                
                OptRuntime.call1(
                 ScriptRuntime.getPropFunctionAndThis(
                  ScriptRuntime.getObjectProp(
                   ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "info", cx, activation), 
                 ScriptRuntime.lastStoredScriptable(cx), 
                 ScriptRuntime.add("got back: ", ScriptRuntime.name(cx, activation, "datastring")),
                 cx, activation);
                
                // < on two strings compares them lexically, and the empty string sorts before
                // every non-empty string. Only a non-empty response body enters this block; an
                // empty one skips it entirely.
                if(ScriptRuntime.cmp_LT("", ScriptRuntime.name(cx, activation, "datastring"))) {
                    
                    // datajson is not read again here. The original string is what gets saved, and
                    // setFlurry parses it again.
                    ScriptRuntime.setName(
                     ScriptRuntime.bind(cx, activation, "datajson"), 
                     OptRuntime.call1(
                      ScriptRuntime.getPropFunctionAndThis(
                       ScriptRuntime.name(cx, activation, "JSON"), "parse", cx, activation), 
                      ScriptRuntime.lastStoredScriptable(cx), 
                      ScriptRuntime.name(cx, activation, "datastring"),
                      cx, activation), 
                     cx, activation, "datajson");
                    
                    OptRuntime.call2(
                     ScriptRuntime.getPropFunctionAndThis(
                      ScriptRuntime.getObjectProp(
                       ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "Properties", cx, activation), "setString", cx, activation), 
                     ScriptRuntime.lastStoredScriptable(cx), 
                     "vars",
                     ScriptRuntime.name(cx, activation, "datastring"),
                     cx, activation);
                    
                    OptRuntime.call1(
                     ScriptRuntime.getPropFunctionAndThis(
                      ScriptRuntime.getObjectProp(
                       ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "info", cx, activation), 
                     ScriptRuntime.lastStoredScriptable(cx), 
                     "Got the update & saved as vars",
                     cx, activation);
                    
                    OptRuntime.callProp0(
                     ScriptRuntime.name(cx, activation, "loader"), "hide", cx, activation);
                    
                    OptRuntime.call1(
                     ScriptRuntime.getPropFunctionAndThis(
                      ScriptRuntime.getObjectProp(
                       ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "info", cx, activation), 
                     ScriptRuntime.lastStoredScriptable(cx), 
                     "lanching home win",
                     cx, activation);
                    
                    // setFlurry runs after setString, so it reads the freshly saved vars. Any
                    // exception it throws is handled by the catch below.
                    OptRuntime.callName0("setFlurry", cx, activation);
                    
                    OptRuntime.callProp0(
                     ScriptRuntime.name(cx, activation, "homeWin"), "open", cx, activation);
                }
            } catch (JavaScriptException | EvaluatorException | EcmaError e) {
                // catch (err) block
                Scriptable catchScope = ScriptRuntime.enterWith(
                 ScriptRuntime.newCatchScope(e, null, "err", cx, activation), cx, activation);
                
                // The caught Java exception is exposed as the JavaScript value err in a catch
                // scope pushed with enterWith. Every name in this block resolves through that
                // scope before reaching the activation.
                OptRuntime.call1(
                 ScriptRuntime.getPropFunctionAndThis(
                  ScriptRuntime.getObjectProp(
                   ScriptRuntime.name(cx, catchScope, "Ti"), "API", cx, catchScope), "info", cx, catchScope), 
                 ScriptRuntime.lastStoredScriptable(cx), 
                 ScriptRuntime.add("Problem with the returned data: ", ScriptRuntime.name(cx, catchScope, "err")),
                 cx, catchScope);
                
                OptRuntime.callProp0(
                 ScriptRuntime.name(cx, catchScope, "loader"), "hide", cx, catchScope);
                
                // firstTime is getUpdate's argument. Any value not loosely equal to false,
                // including true and undefined, shows the alert. Only false-like values open the
                // home window with the previously stored vars.
                if(!ScriptRuntime.eq(ScriptRuntime.name(cx, catchScope, "firstTime"), Boolean.FALSE)) {
                    OptRuntime.callName(new Object[]{
                     "sorry - there was a problem loading the configuration data. Please make sure you are connected to the internet and restart the app."
                    }, "alert", cx, catchScope);
                } else {
                    OptRuntime.call1(
                     ScriptRuntime.getPropFunctionAndThis(
                      ScriptRuntime.getObjectProp(
                       ScriptRuntime.name(cx, catchScope, "Ti"), "API", cx, catchScope), "info", cx, catchScope), 
                     ScriptRuntime.lastStoredScriptable(cx), 
                     "lanching home win",
                     cx, catchScope);
                    
                    OptRuntime.callProp0(
                     ScriptRuntime.name(cx, catchScope, "homeWin"), "open", cx, catchScope);
                }
                ScriptRuntime.leaveWith(catchScope);
            }
            return Undefined.instance;
        } finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }
    
    /**
     * Error handler for the update request. It logs the error argument and hides the loader, then
     * makes the same firstTime choice as the load handler's catch block: alert on a first run,
     * otherwise open the home window with the stored vars.
     */
    private static Object updateErrorBody(app self, Context cx, Scriptable scope, 
                                              Scriptable thisObj, Object[] args)
    {
        // This handler has no activation of its own. parentScope is getUpdate's activation, so
        // firstTime resolves to getUpdate's argument.
        Scriptable parentScope = self.getParentScope();
        // padArguments turns a call with no arguments into an undefined error value, which the log
        // line below then concatenates as text.
        Object error = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        
        OptRuntime.call1(
         ScriptRuntime.getPropFunctionAndThis(
          ScriptRuntime.getObjectProp(
           ScriptRuntime.name(cx, parentScope, "Ti"), "API", cx, parentScope), "info", cx, parentScope), 
         ScriptRuntime.lastStoredScriptable(cx), 
         ScriptRuntime.add("Trouble getting the update data: ", error),
         cx, parentScope);
        
        OptRuntime.callProp0(
         ScriptRuntime.name(cx, parentScope, "loader"), "hide", cx, parentScope);
        
        if(!ScriptRuntime.eq(ScriptRuntime.name(cx, parentScope, "firstTime"), Boolean.FALSE)) {
            OptRuntime.callName(new Object[]{
             "sorry - there was a problem loading the configuration data. Please make sure you are connected to the internet and restart the app."
            }, "alert", cx, parentScope);
        } else {
            OptRuntime.call1(
             ScriptRuntime.getPropFunctionAndThis(
              ScriptRuntime.getObjectProp(
               ScriptRuntime.name(cx, parentScope, "Ti"), "API", cx, parentScope), "info", cx, parentScope), 
             ScriptRuntime.lastStoredScriptable(cx), 
             "lanching home win",
             cx, parentScope);
            
            OptRuntime.callProp0(
             ScriptRuntime.name(cx, parentScope, "homeWin"), "open", cx, parentScope);
        }
        return Undefined.instance;
    }
    
    /**
     * Used by main to build the top-level script. It sets functionId 0 and does not call
     * initScriptFunction; the script is started through exec.
     */
    public app()
    {
        functionId = 0;
    }
    
    /**
     * Creates one of the nested functions, with scope as the function's parent scope. Ids 2 to 6
     * have their own case; every other id, including 1, falls to the setFlurry initializer, which
     * does the same work.
     */
    public app(Scriptable scope, Context cx, int id)
    {
        functionId = id;
        switch (id) {
            case 2:
                initPositionCallback(cx, scope);
                break;
            case 3:
                initLogEventListener(cx, scope);
                break;
            case 4:
                initGetUpdate(cx, scope);
                break;
            case 5:
                initUpdateLoaded(cx, scope);
                break;
            case 6:
                initUpdateError(cx, scope);
                break;
            default:
                initSetFlurry(cx, scope);
                break;
        }
    }
    
    /**
     * Each init method only calls initScriptFunction, which gives this instance its parent scope
     * and function prototype so Rhino can treat it as a function object.
     */
    private final void initSetFlurry(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }
    
    private final void initPositionCallback(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }
    
    private final void initLogEventListener(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }
    
    private final void initGetUpdate(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }
    
    private final void initUpdateLoaded(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }
    
    private final void initUpdateError(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }
    
    /**
     * Entry point that hands a fresh top-level script instance and the command-line arguments to
     * TiScriptRunner.
     */
    public static void main(String[] args)
    {
        TiScriptRunner.main(new app(), args);
    }
    
    /**
     * Every invocation passes through here. When no top call is active, doTopCall sets one up and
     * calls back into this method, which then dispatches on functionId. Id 0 and any id without a
     * case run the top-level script.
     */
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Object result;
        if (!ScriptRuntime.hasTopCall(cx)) {
            result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        } else {
            switch (functionId) {
                case 1:
                    result = setFlurryBody(this, cx, scope, thisObj, args);
                    break;
                case 2:
                    result = positionCallbackBody(this, cx, scope, thisObj, args);
                    break;
                case 3:
                    result = logEventBody(this, cx, scope, thisObj, args);
                    break;
                case 4:
                    result = getUpdateBody(this, cx, scope, thisObj, args);
                    break;
                case 5:
                    result = updateLoadedBody(this, cx, scope, thisObj, args);
                    break;
                case 6:
                    result = updateErrorBody(this, cx, scope, thisObj, args);
                    break;
                default:
                    result = runScript(this, cx, scope, thisObj, args);
                    break;
            }
        }
        return result;
    }
    
    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        // Runs the top-level script with scope as both scope and this; args is null, and runScript
        // does not read it.
        return call(cx, scope, scope, null);
    }
    
    /**
     * Only setFlurry and getUpdate have names, and these are the names initFunction binds in
     * runScript; all the other functions are anonymous.
     */
    @Override
    public String getFunctionName()
    {
        String name;
        switch (functionId) {
            case 1:
                name = "setFlurry";
                break;
            case 2:
                name = "";
                break;
            case 3:
                name = "";
                break;
            case 4:
                name = "getUpdate";
                break;
            case 5:
                name = "";
                break;
            case 6:
                name = "";
                break;
            default:
                name = "";
                break;
        }
        return name;
    }
    
    @Override
    public int getLanguageVersion()
    {
        // 0 is Rhino's default language version.
        return 0;
    }
    
    /**
     * The number of parameters plus locals for each function; createFunctionActivation uses it
     * with getParamOrVarName to declare them. For getUpdate, 5 is firstTime plus url, xhr,
     * datastring and datajson. For the top-level script it is its five global variables.
     */
    @Override
    public int getParamAndVarCount()
    {
        int count;
        switch (functionId) {
            case 1:
                count = 2;
                break;
            case 2:
                count = 1;
                break;
            case 3:
                count = 2;
                break;
            case 4:
                count = 5;
                break;
            case 5:
                count = 0;
                break;
            case 6:
                count = 1;
                break;
            default:
                count = 5;
                break;
        }
        return count;
    }
    
    /**
     * The leading entries of getParamOrVarName that are parameters and receive call arguments; the
     * rest are locals that start undefined. setFlurry takes none, so vars and now are both locals.
     */
    @Override
    public int getParamCount()
    {
        int count;
        switch (functionId) {
            case 1:
                count = 0;
                break;
            case 2:
                count = 1;
                break;
            case 3:
                count = 1;
                break;
            case 4:
                count = 1;
                break;
            case 5:
                count = 0;
                break;
            case 6:
                count = 1;
                break;
            default:
                count = 0;
                break;
        }
        return count;
    }
    
    /**
     * No parameter or local of any function is const; every path through both switches returns
     * false.
     */
    @Override
    public boolean getParamOrVarConst(int index)
    {
        switch (functionId) {
            case 1:
                switch (index) {
                    default:
                        return false;
                }
            case 2:
            case 5:
            case 6:
                break;
            case 3:
                switch (index) {
                    default:
                        return false;
                }
            case 4:
                switch (index) {
                    default:
                        return false;
                }
            default:
                switch (index) {
                    default:
                        return false;
                }
        }
        return false;
    }
    
    /**
     * When getParamCount is 1, index 0 is the parameter and the locals follow it. Id 5 has no
     * entries and returns null. For the top-level script these are the global variables initScript
     * declares.
     */
    @Override
    public String getParamOrVarName(int index)
    {
        String name;
        switch (functionId) {
            case 1:
                switch (index) {
                    case 1:
                        name = "now";
                        break;
                    default:
                        name = "vars";
                        break;
                }
                break;
            case 2:
                name = "e";
                break;
            case 3:
                switch (index) {
                    case 1:
                        name = "now";
                        break;
                    default:
                        name = "e";
                        break;
                }
                break;
            case 4:
                switch (index) {
                    case 1:
                        name = "url";
                        break;
                    case 2:
                        name = "xhr";
                        break;
                    case 3:
                        name = "datastring";
                        break;
                    case 4:
                        name = "datajson";
                        break;
                    default:
                        // Index 0 of getUpdate is its parameter firstTime, which both request
                        // handlers read through the scope chain.
                        name = "firstTime";
                        break;
                }
                break;
            case 5:
                name = null;
                break;
            case 6:
                name = "e";
                break;
            default:
                switch (index) {
                    case 1:
                        name = "setFlurry";
                        break;
                    case 2:
                        name = "homeWin";
                        break;
                    case 3:
                        name = "loader";
                        break;
                    case 4:
                        name = "getUpdate";
                        break;
                    default:
                        // Index 0 of the top-level script is flurry, the variable that receives
                        // the required module.
                        name = "flurry";
                        break;
                }
                break;
        }
        return name;
    }
}
