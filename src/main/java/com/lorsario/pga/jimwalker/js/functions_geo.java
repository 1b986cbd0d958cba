/*
 * Implements a small JavaScript program for the Titanium runtime as Rhino function objects, with
 * one class whose functionId selects the body: 0 is the top-level script, 1 is getGeoLocation and
 * 2 is the position callback. Running the script declares getGeoLocation in its scope.
 * getGeoLocation builds a myLoc object at latitude -90, longitude 0, configures Titanium
 * geolocation, requests the current position with a callback and returns myLoc. The callback's
 * parent scope is getGeoLocation's activation, so on a successful event it overwrites myLoc's
 * coordinates in place. The metadata getters describe each body's name, parameters and variables
 * to Rhino.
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

public class functions_geo extends NativeFunction
    implements Script
{
    /**
     * Starting latitude placed in myLoc.coords before any fix arrives; the matching longitude is
     * the runtime's shared zero object.
     */
    private static Integer defaultLatitude = -90;
    /**
     * Value written to Titanium.Geolocation.distanceFilter each time getGeoLocation runs with
     * location services enabled.
     */
    private static Integer distanceFilter  = 10;

    /**
     * Passed from the script instance to getGeoLocation and then on to each callback it creates,
     * so every function object reached from one script run holds the same reference.
     */
    private functions_geo enclosing;
    private Object [] regExps;
    /**
     * Chooses the body that call runs and the answers the metadata getters give: 0 script, 1
     * getGeoLocation, 2 callback; any other value behaves like 0.
     */
    private int functionId;

    /**
     * Body of getGeoLocation; every JavaScript local lives in a fresh activation scope whose
     * parent is the scope the function was declared in, so names such as Ti and Titanium resolve
     * through that chain.
     */
    private static Object runGetGeoLocation(functions_geo self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // The activation holds myLoc and authorization, the two variables listed by
        // getParamOrVarName for id 1.
        Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        // Must be paired with exitActivationFunction in the finally block, or the context's
        // activation stack stays pushed after a return or a thrown script error.
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
        // myLoc = {coords: {latitude: -90, longitude: 0}}
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "myLoc"), ScriptRuntime.newObjectLiteral(new Object [] {"coords"}, new Object [] {ScriptRuntime.newObjectLiteral(new Object [] {"latitude", "longitude"}, new Object [] {defaultLatitude, OptRuntime.zeroObj}, new int [] {0, 0,}, cx, activation),}, new int [] {0,}, cx, activation), cx, activation, "myLoc");
        // Ti.Geolocation.preferredProvider = "gps"
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "Geolocation", cx, activation), "preferredProvider", "gps", cx);
        // Ti.Geolocation.purpose = "GPS"
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "Geolocation", cx, activation), "purpose", "GPS", cx);
        // if (Titanium.Geolocation.locationServicesEnabled != false)
            if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Geolocation", cx, activation), "locationServicesEnabled", cx, activation), Boolean.FALSE)) {
            // if (Titanium.Platform.name != "android")
                if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Platform", cx, activation), "name", cx, activation), "android")) {
                // authorization = Titanium.Geolocation.locationServicesAuthorization
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "authorization"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Geolocation", cx, activation), "locationServicesAuthorization", cx, activation), cx, activation, "authorization");
                // Ti.API.info("GPS Authorization: " + authorization)
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "info", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("GPS Authorization: ", ScriptRuntime.name(cx, activation, "authorization")), cx, activation);
                // if (authorization == Titanium.Geolocation.AUTHORIZATION_DENIED)
                    if (!ScriptRuntime.eq(ScriptRuntime.name(cx, activation, "authorization"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Geolocation", cx, activation), "AUTHORIZATION_DENIED", cx, activation))) {
                    // else if (authorization == Titanium.Geolocation.AUTHORIZATION_RESTRICTED)
                        if (ScriptRuntime.eq(ScriptRuntime.name(cx, activation, "authorization"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Geolocation", cx, activation), "AUTHORIZATION_RESTRICTED", cx, activation))) {
                        // Ti.API.info("GPS not allowed")
                            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "info", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "GPS not allowed", cx, activation);
                        }
                    } else {
                    // Ti.API.info("GPS not allowed")
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "info", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "GPS not allowed", cx, activation);
                    }
                }
            // Titanium.Geolocation.accuracy = Titanium.Geolocation.ACCURACY_BEST
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Geolocation", cx, activation), "accuracy", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Geolocation", cx, activation), "ACCURACY_BEST", cx, activation), cx);
            // Titanium.Geolocation.distanceFilter = 10
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Geolocation", cx, activation), "distanceFilter", distanceFilter, cx);
            // Titanium.Geolocation.getCurrentPosition(function (e) {...})
                Callable getCurrentPosition = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Geolocation", cx, activation), "getCurrentPosition", cx, activation);
                // getPropFunctionAndThis stores the object the function was read from; it must be
                // fetched right away, before another lookup replaces it, to serve as this for
                // getCurrentPosition.
                Scriptable geolocation = ScriptRuntime.lastStoredScriptable(cx);
                // The callback is created with the activation as its parent scope, which is how it
                // later finds this call's myLoc by name instead of a global.
                functions_geo callback = new functions_geo(activation, cx, 2);
                callback.enclosing = self.enclosing;
                // The same myLoc object is returned below whatever happens here, so the caller
                // sees real coordinates only if the callback has run by the time they are read;
                // otherwise it still holds -90 and 0.
                OptRuntime.call1(getCurrentPosition, geolocation, callback, cx, activation);
            }  else  {
            // Ti.API.info("GPS disabled")
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "info", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "GPS disabled", cx, activation);
            }
        // Titanium.API.info("returning myLoc: " + myLoc.coords.latitude + ", " + myLoc.coords.longitude)
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "API", cx, activation), "info", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("returning myLoc: ", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "myLoc"), "coords", cx, activation), "latitude", cx, activation)), ", "), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "myLoc"), "coords", cx, activation), "longitude", cx, activation), cx), cx, activation);
        // return myLoc
            return ScriptRuntime.name(cx, activation, "myLoc");
        } finally {
            // Runs on both the normal return and any exception from the Titanium calls above.
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Body of the position callback; it has no activation of its own, so event properties are read
     * and myLoc is looked up through the parent scope, the activation of the getGeoLocation call
     * that created it.
     */
    private static Object runAnonymous(functions_geo self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = self.getParentScope();
        // Padding fills missing arguments with undefined, so index 0 exists even when the callback
        // is invoked with no arguments.
        Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        Object result;
    // if (!e.success || e.error)
        if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(event, "success", cx, parentScope)) || ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(event, "error", cx, parentScope))) {
            // On failure myLoc is left untouched, so it keeps the -90, 0 default or a position
            // written by an earlier successful callback.
            result = Undefined.instance;
        } else {
        // read the position fields of e.coords
            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "coords", cx, parentScope), "longitude", cx, parentScope);
            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "coords", cx, parentScope), "latitude", cx, parentScope);
            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "coords", cx, parentScope), "altitude", cx, parentScope);
            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "coords", cx, parentScope), "heading", cx, parentScope);
            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "coords", cx, parentScope), "accuracy", cx, parentScope);
            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "coords", cx, parentScope), "speed", cx, parentScope);
            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "coords", cx, parentScope), "timestamp", cx, parentScope);
            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "coords", cx, parentScope), "altitudeAccuracy", cx, parentScope);
        // myLoc.coords.latitude = e.coords.latitude; myLoc.coords.longitude = e.coords.longitude
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "myLoc"), "coords", cx, parentScope), "latitude", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "coords", cx, parentScope), "latitude", cx, parentScope), cx);
            // Example: an event with success true, no error and coords latitude 51.5, longitude
            // -0.12 turns myLoc.coords from -90, 0 into 51.5, -0.12; both writes go to the object
            // getGeoLocation returned.
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "myLoc"), "coords", cx, parentScope), "longitude", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "coords", cx, parentScope), "longitude", cx, parentScope), cx);
            result = Undefined.instance;
        }
        return result;
    }

    /**
     * Top-level body: sets up the script scope, then creates the getGeoLocation function object
     * and binds it into that scope.
     */
    private static Object runScript(functions_geo self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        ScriptRuntime.initScript(self, thisObj, cx, scope, false);
        functions_geo f = new functions_geo(scope, cx, 1);
        // Gives getGeoLocation the script instance as its enclosing reference, which it hands on
        // to the callbacks it builds.
        f.enclosing = self;
        // Type 1 declares the function as a statement, so it is bound in scope under the name
        // getFunctionName returns for id 1.
        OptRuntime.initFunction(f, 1, scope, cx);
        return Undefined.instance;
    }

    /**
     * Builds the script object with id 0, the form used by main and by exec.
     */
    public functions_geo() {
        functionId = 0;
    }

    public functions_geo(Scriptable scope, Context cx, int functionId) {
        this.functionId = functionId;
        // Id 2 runs init2 and every other id runs init1; both only attach the function to its
        // scope and prototype through initScriptFunction.
        switch (functionId) {
            case 2: {
                init2(cx, scope);
                break;
            }
            default: {
                init1(cx, scope);
                break;
            }
        }
    }

    private final void init1(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void init2(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    public static void main(String[] args)
    {
        // Hands a fresh id 0 script instance and the command-line arguments to the Titanium script
        // runner.
        TiScriptRunner.main(new functions_geo(), args);
    }

    /**
     * Entry point for every id: without a top call in progress, doTopCall sets one up and calls
     * back into this method, which then reaches the switch.
     */
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Every branch below overwrites this initial value.
        Object result = "";
        if (!ScriptRuntime.hasTopCall(cx)) {
            result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        } else {
            switch (functionId) {
                case 1: {
                    result = runGetGeoLocation(this, cx, scope, thisObj, args);
                    break;
                }
                case 2: {
                    result = runAnonymous(this, cx, scope, thisObj, args);
                    break;
                }
                // Id 0 and any unknown id run the top-level script.
                default:{
                		result = runScript(this, cx, scope, thisObj, args);
                		break;                		
                }
            }
        }
        return result;
    }

    public final Object exec(Context cx, Scriptable scope)
    {
        // Runs the script with the scope doubling as this; null arguments are fine because
        // runScript never reads them.
        return call(cx, scope, scope, null);
    }

    /**
     * Only id 1 has a name; the callback and the script report an empty string.
     */
    public String getFunctionName()
    {
        String name = "";
        switch (functionId) {
            case 1: {
                name = "getGeoLocation";
                break;
            }
            case 2: {
                name = "";
                break;
            }
        }
        return name;
    }

    public int getLanguageVersion()
    {
        // Zero asks Rhino for its default language version.
        return 0;
    }

    /**
     * Counts parameters plus locals and must match the indexes getParamOrVarName answers: id 1 has
     * myLoc and authorization, id 2 has e plus eight coordinate names, and the script has
     * getGeoLocation.
     */
    public int getParamAndVarCount()
    {
        int count = 0;
        switch (functionId) {
            case 1: {
                count = 2;
                break;
            }
            case 2: {
                count = 9;
                break;
            }
            default:{
            	count = 1;
            	break;
            }
        }
        return count;
    }

    /**
     * Only the callback takes a parameter, its event argument e, which is why index 0 for id 2
     * names e.
     */
    public int getParamCount()
    {
        int count = 0;
        switch (functionId) {
            case 1: {
                count = 0;
                break;
            }
            case 2: {
                count = 1;
                break;
            }
        }
        return count;
    }

    /**
     * No parameter or variable of any body is declared const, so every index and id gives false.
     */
    public boolean getParamOrVarConst(int index)
    {
        boolean result;
        switch (functionId) {
            case 1: {
                switch (index) {
                } result = false;
                break;
            }
            case 2: {
                switch (index) {
                } result = false;
                break;
            }
            default: result = false;
        }
        return result;
    }

    /**
     * Index 0 is the first parameter or, when there is none, the first variable; an out-of-range
     * index falls into each default branch, e.g. index 9 for id 2 gives e.
     */
    public String getParamOrVarName(int index)
    {
        String name;
        switch (functionId) {
            case 1: {
                switch (index) {
                    case 1: {
                        name = "authorization";
                        break;
                    }
                    default: name = "myLoc";
                }
                break;
            }
            case 2: {
                switch (index) {
                    case 1: {
                        name = "longitude";
                        break;
                    }
                    case 2: {
                        name = "latitude";
                        break;
                    }
                    case 3: {
                        name = "altitude";
                        break;
                    }
                    case 4: {
                        name = "heading";
                        break;
                    }
                    case 5: {
                        name = "accuracy";
                        break;
                    }
                    case 6: {
                        name = "speed";
                        break;
                    }
                    case 7: {
                        name = "timestamp";
                        break;
                    }
                    case 8: {
                        name = "altitudeAccuracy";
                        break;
                    }
                    default: name = "e";
                }
                break;
            }
            // The script's single entry is the function it declares.
            default: name = "getGeoLocation";
        }
        return name;
    }
}
