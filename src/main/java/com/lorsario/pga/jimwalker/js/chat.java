/*
 * Builds a chat screen. It includes functions.js through Titanium.include. If checkNetwork(false)
 * is loosely equal to true, it creates a web view for vars.chat_url and adds it to
 * Titanium.UI.currentWindow. It then calls addHomeButton, makeAdView and, when is_android is
 * loosely true, createOptionsMenu. call either starts a top-level call or runs the body directly,
 * and exec forwards to call with the scope as this. The metadata overrides report one variable,
 * webview, and no parameters.
 */
package com.lorsario.pga.jimwalker.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

public class chat extends NativeFunction implements Script {

    private chat parentFunction;
    private Object[] regexps;
    private int functionId = 0;

    /**
     * Every global used here is looked up by name in scope only when its step is reached, so a
     * name the scope lacks raises an error at that step. These include Titanium, checkNetwork,
     * vars, homeButtonSize, adWindowHeight, border, is_android and the helper functions.
     */
    private static Object runScript(chat script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // initScript declares the script's single variable, webview, in scope before the body
        // runs, using the count and name from getParamAndVarCount and getParamOrVarName.
        ScriptRuntime.initScript(script, thisObj, cx, scope, false);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx),
                "functions.js", cx, scope);
        // The chat webview is only created when the network is available
        if (ScriptRuntime.eq(OptRuntime.callName(new Object[]{Boolean.FALSE}, "checkNetwork", cx, scope), Boolean.TRUE)) {
            // The scope that holds webview is found before the view is built, and setName below
            // assigns into that scope.
            Scriptable webviewScope = ScriptRuntime.bind(cx, scope, "webview");
            // The view is inset by homeButtonSize at the top, adWindowHeight at the bottom and
            // border on each side, with page scaling off and a transparent background.
            Object webview = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createWebView", cx, scope),
                    ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.newObjectLiteral(
                            new Object[]{"url", "top", "bottom", "left", "right", "scalesPageToFit", "backgroundColor"},
                            new Object[]{
                                    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "vars"), "chat_url", cx, scope),
                                    ScriptRuntime.name(cx, scope, "homeButtonSize"),
                                    ScriptRuntime.name(cx, scope, "adWindowHeight"),
                                    ScriptRuntime.name(cx, scope, "border"),
                                    ScriptRuntime.name(cx, scope, "border"),
                                    Boolean.FALSE,
                                    "transparent"},
                            new int[]{0, 0, 0, 0, 0, 0, 0}, cx, scope),
                    cx, scope);
            ScriptRuntime.setName(webviewScope, webview, cx, scope, "webview");
            // The view added to the window is read back through the name webview, not taken from
            // the local variable.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "currentWindow", cx, scope), "add", cx, scope),
                    ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.name(cx, scope, "webview"), cx, scope);
        }
        OptRuntime.callName0("addHomeButton", cx, scope);
        // The value returned is that of the last call made: makeAdView's result, or
        // createOptionsMenu's result when that branch runs.
        Object result = OptRuntime.callName0("makeAdView", cx, scope);
        // eq is loose equality, so a non-boolean is_android such as 1 also takes the Android
        // branch.
        if (ScriptRuntime.eq(ScriptRuntime.name(cx, scope, "is_android"), Boolean.TRUE)) {
            result = OptRuntime.callName0("createOptionsMenu", cx, scope);
        }
        return result;
    }

         public static void main(String[] args)
         {
             TiScriptRunner.main(new chat(), args);
         }
        @Override
        public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
        {
          // With no script call active in cx, doTopCall sets one up and calls back into call,
          // which then takes the runScript branch.
          return !ScriptRuntime.hasTopCall(cx)
                   ? ScriptRuntime.doTopCall(this, cx, scope, thisObj, args)
                   :  runScript(this, cx, scope, thisObj, args);
        }
        @Override
        public final Object exec(Context cx, Scriptable scope)
        {
          // args is null here, which is harmless because runScript never reads it.
          return call(cx, scope, scope, null);
        }
        @Override
       public String getFunctionName()
        {
            return "";
        }
        @Override
        public int getLanguageVersion()
        {
            return 0;
        }
        @Override
        public boolean getParamOrVarConst(int index)
        {
            boolean rv;
            switch (functionId) {
                         default: rv = false; break; 
            }
            return rv;
        }
        @Override
        public int getParamAndVarCount()
        {
            int rv;
            switch (functionId) {
                         default: rv = 1; break; 
            }
            return rv;
        }
        @Override
        public String getParamOrVarName(int index)
        {
            return "webview";
        }
        @Override
        public int getParamCount()
        {
            int rv;
            switch (functionId) {
                         default: rv = 0; break; 
            }
            return rv;
        }
}
