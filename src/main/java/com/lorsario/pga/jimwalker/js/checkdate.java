/*
 * Parses compact date strings. Running the script compiles five regular expressions once per
 * loaded class, binds them to DATEONLY, DATETIME, DATETIME_RANGE, TZ_OFFSET and DURATION, and
 * declares checkDate, makeDate and utcDate. One class plays every role, and functionId picks it: 0
 * for the script, 1 for checkDate, 2 for makeDate, 3 for utcDate. checkDate tries DATETIME, then
 * DATETIME_RANGE, then DATEONLY, and passes a match array to makeDate. makeDate builds a Date from
 * groups 1 to 6, tags it with _type and passes it to utcDate, which shifts it by the time-zone
 * offset.
 */
package com.lorsario.pga.jimwalker.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.RegExpProxy;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

public class checkdate extends NativeFunction implements Script {

    private checkdate parentFunction;
private Object[] regexps;
/**
 * 0, the default, makes an instance act as the script itself; runScript sets 1 to 3 for the helper
 * functions.
 */
private int functionId = 0;
    public checkdate() {}

    /**
     * Any id other than 2 or 3, including 1, takes the checkDate init path.
     */
    public checkdate(Scriptable scope, Context context, int functionId)
    {
        this.functionId = functionId;
        switch (functionId) {
                 case 2: { initMakeDate(context, scope); break; }
                 case 3: { initUtcDate(context, scope); break; }
                 default: { initCheckDate(context, scope); break; }
        }
    }

    /**
     * The three init methods all do the same thing: initScriptFunction attaches the function
     * object to cx and scope.
     */
    private final void initCheckDate(Context cx, Scriptable scope){
        initScriptFunction(cx, scope);
    }

    private final void initMakeDate(Context cx, Scriptable scope){
        initScriptFunction(cx, scope);
    }

    private final void initUtcDate(Context cx, Scriptable scope){
        initScriptFunction(cx, scope);
    }

/**
 * The compiled patterns are static and shared, but wrapRegExp gives each run its own RegExp
 * objects in scope.
 */
private static Object runScript(checkdate script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
Object[] reobj=new Object[5];
RegExpProxy reproxy=ScriptRuntime.checkRegExpProxy(cx);
// _reInit is synchronized and guarded by regexInitDone, so runs that arrive together still compile
// the patterns only once.
_reInit(reproxy,cx);
reobj[0]=reproxy.wrapRegExp(cx,scope,dateOnlyRegex);
reobj[1]=reproxy.wrapRegExp(cx,scope,dateTimeRegex);
reobj[2]=reproxy.wrapRegExp(cx,scope,dateTimeRangeRegex);
reobj[3]=reproxy.wrapRegExp(cx,scope,tzOffsetRegex);
reobj[4]=reproxy.wrapRegExp(cx,scope,durationRegex);
// initScript declares the eight names that getParamOrVarName lists for functionId 0.
ScriptRuntime.initScript(script,thisObj,cx,scope, false);
// Each helper is a new instance with its own functionId; initFunction then makes it reachable in
// scope under the name getFunctionName returns.
checkdate checkDateFunction = new checkdate(scope, cx, 1);
                 checkDateFunction.parentFunction = script;
                 OptRuntime.initFunction(checkDateFunction, 1, scope, cx);
checkdate makeDateFunction = new checkdate(scope, cx, 2);
                 makeDateFunction.parentFunction = script;
                 OptRuntime.initFunction(makeDateFunction, 1, scope, cx);
checkdate utcDateFunction = new checkdate(scope, cx, 3);
                 utcDateFunction.parentFunction = script;
                 OptRuntime.initFunction(utcDateFunction, 1, scope, cx);
// The script itself yields undefined; its effect is the names it binds.
Object result=Undefined.instance;
// The helpers read these patterns by name when called, not through reobj.
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "DATEONLY"), reobj[0], cx, scope, "DATEONLY");
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "DATETIME"), reobj[1], cx, scope, "DATETIME");
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "DATETIME_RANGE"), reobj[2], cx, scope, "DATETIME_RANGE");
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "TZ_OFFSET"), reobj[3], cx, scope, "TZ_OFFSET");
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "DURATION"), reobj[4], cx, scope, "DURATION");
return result;
}
        /**
         * Returns a Date for a date-time string, an object with start and end Dates for a range, a
         * midnight Date for a date-only string, and the argument unchanged otherwise.
         */
        private static Object checkDate(checkdate function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
// Names such as DATETIME and makeDate resolve in the scope the function was defined in, not the
// caller's scope.
scope = function.getParentScope();
// A missing argument is undefined, which exec reads as the text "undefined"; that matches no
// pattern, so it is returned unchanged.
Object value=(args.length > 0 ? args[0] : Undefined.instance);
Object matches=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "DATETIME"), "exec", cx, scope),
    ScriptRuntime.lastStoredScriptable(cx), 
    value, cx, scope);
// exec returns null on no match, and toBoolean turns that into false.
if (ScriptRuntime.toBoolean(matches)) {
    return OptRuntime.callName(new Object[]{matches}, "makeDate", cx, scope);
}
matches=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "DATETIME_RANGE"), "exec", cx, scope),
    ScriptRuntime.lastStoredScriptable(cx), 
    value, cx, scope);
// Groups 1 to 7 describe the start and groups 8 to 14 the end. After slice(7), index 7 of the new
// array is the old group 14 and indexes 1 to 6 are groups 8 to 13. makeDate therefore reads the
// end at the same positions it uses for a single date-time.
if (ScriptRuntime.toBoolean(matches)) {
    // The end of the range starts at group 7
    return ScriptRuntime.newObjectLiteral(new Object[]{"start", "end"},
            new Object[]{OptRuntime.callName(new Object[]{matches}, "makeDate", cx, scope),
                    OptRuntime.callName(new Object[]{OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(matches, "slice", cx, scope),
                            ScriptRuntime.lastStoredScriptable(cx), key7, cx, scope)}, "makeDate", cx, scope)},
            new int[]{0, 0}, cx, scope);
}
// A DATEONLY match fills indexes 0 to 3. The concat below appends 0, 0, 0 at indexes 4 to 6 and an
// empty string at 7, which toBoolean reads as false.
matches=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "DATEONLY"), "exec", cx, scope),
    ScriptRuntime.lastStoredScriptable(cx), 
    value, cx, scope);
if (!ScriptRuntime.toBoolean(matches)) {
    return value;
}
// A date without time is padded with midnight and no UTC marker
return OptRuntime.callName(new Object[]{OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(matches, "concat", cx, scope),
        ScriptRuntime.lastStoredScriptable(cx),
        OptRuntime.newArrayLiteral(new Object[]{OptRuntime.zeroObj, OptRuntime.zeroObj, OptRuntime.zeroObj, ""}, null, 0, cx, scope),
        cx, scope)}, "makeDate", cx, scope);
}

        /**
         * Builds new Date(year, month, day, hour, minute, second) in local time from match indexes
         * 1 to 6. The Date constructor converts the string groups to numbers.
         */
        private static Object makeDate(checkdate function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
scope = function.getParentScope();
Object matches=(args.length > 0 ? args[0] : Undefined.instance);
Object[] dateArgs=new Object[6];
dateArgs[0]=(ScriptRuntime.getObjectElem(matches, OptRuntime.oneObj, cx, scope));
// Only the month is converted here, because Date counts months from 0; a group of "03" becomes 2.
dateArgs[1]=OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectElem(matches, key2, cx, scope))-ScriptRuntime.toNumber(OptRuntime.oneObj));
dateArgs[2]=(ScriptRuntime.getObjectElem(matches, key3, cx, scope));
dateArgs[3]=(ScriptRuntime.getObjectElem(matches, key4, cx, scope));
dateArgs[4]=(ScriptRuntime.getObjectElem(matches, key5, cx, scope));
dateArgs[5]=(ScriptRuntime.getObjectElem(matches, key6, cx, scope));
Object date=ScriptRuntime.newObject((ScriptRuntime.name(cx, scope, "Date")), cx, scope, dateArgs);
// Group 7 is "Z" or empty, so _type becomes "UTC" or "float".
ScriptRuntime.setObjectProp(date, "_type", ScriptRuntime.toBoolean(ScriptRuntime.getObjectElem(matches, key7, cx, scope)) ? "UTC" : "float", cx);
// Returns the Date after utcDate has adjusted it in place.
return OptRuntime.callName(new Object[]{date}, "utcDate", cx, scope);
}
        /**
         * Calls setMinutes(getMinutes() - getTimezoneOffset()), and minutes out of range roll into
         * hours and days. For example, at offset -120, 10:30 local becomes 12:30 local, so the
         * result's UTC fields show the values first parsed as local.
         */
        private static Object utcDate(checkdate function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
scope = function.getParentScope();
Object date=(args.length > 0 ? args[0] : Undefined.instance);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(date, "setMinutes", cx, scope),
    ScriptRuntime.lastStoredScriptable(cx),
    OptRuntime.wrapDouble(ScriptRuntime.toNumber(OptRuntime.callProp0(date,"getMinutes",cx, scope))
            -ScriptRuntime.toNumber(OptRuntime.callProp0(date,"getTimezoneOffset",cx, scope))), cx, scope);
// Returns the same object it was given, now modified.
return date;
}
         public static void main(String[] args)
         {
             TiScriptRunner.main(new checkdate(), args);
         }
        @Override
        public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
        {
          // Inside an active call, functionId picks the body; any id other than 1 to 3 runs the
          // script.
          return !ScriptRuntime.hasTopCall(cx)
                   ? ScriptRuntime.doTopCall(this, cx, scope, thisObj, args)
                   :  functionId == 1 
                              ? checkDate(this, cx, scope, thisObj, args) 
                              :  functionId == 2 
                              ? makeDate(this, cx, scope, thisObj, args) 
                              :  functionId == 3 
                              ? utcDate(this, cx, scope, thisObj, args) 
                              : runScript(this, cx, scope, thisObj, args);
        }
        @Override
        public final Object exec(Context cx, Scriptable scope)
        {
          return call(cx, scope, scope, null);
        }
        @Override
       public String getFunctionName()
        {
            // These names are the ones runScript binds the helpers under, and checkDate and
            // makeDate call the helpers through them.
            String rv;
            switch (functionId) {
                          case 1: rv = "checkDate"; break; 
                          case 2: rv = "makeDate"; break; 
                          case 3: rv = "utcDate"; break; 
                          default: rv = ""; break; 
            }
            return rv;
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
                         default: 
                             switch (index) {
                             default: rv = false; break; 
                         } 
                         break; 
                         case 1: 
                             switch (index) {
                             default: rv = false; break; 
                         } 
                         break; 
                         case 2: 
                             switch (index) {
                             default: rv = false; break; 
                         } 
                         break; 
                         case 3: 
                             switch (index) {
                             default: rv = false; break; 
                         } 
                         break; 
            }
            return rv;
        }
        @Override
        public int getParamAndVarCount()
        {
            int rv;
            switch (functionId) {
                         // The script's 8 names are five patterns and three functions; checkDate
                         // has value and matches, makeDate has matches and date, utcDate has date.
                         case 0: rv = 8; break; 
                          case 1: rv = 2; break; 
                          case 2: rv = 2; break; 
                          case 3: rv = 1; break; 
                          default: rv = 8; break; 
            }
            return rv;
        }
        @Override
        public String getParamOrVarName(int index)
        {
            // For each role, index 0 falls to the default branch and is the first name in the
            // order that getParamAndVarCount counts.
            String rv;
            switch (functionId) {
                         default: 
                             switch (index) {
                             case 1: rv = "DATETIME"; break; 
                             case 2: rv = "DATETIME_RANGE"; break; 
                             case 3: rv = "TZ_OFFSET"; break; 
                             case 4: rv = "DURATION"; break; 
                             case 5: rv = "checkDate"; break; 
                             case 6: rv = "makeDate"; break; 
                             case 7: rv = "utcDate"; break; 
                             default: rv = "DATEONLY"; break; 
                         } 
                         break; 
                          case 1: 
                             switch (index) {
                             case 1: rv = "matches"; break; 
                             default: rv = "value"; break; 
                         } 
                         break; 
                          case 2: 
                             switch (index) {
                             case 1: rv = "date"; break; 
                             default: rv = "matches"; break; 
                         } 
                         break; 
                          case 3: 
                             rv = "date";
                         break; 
            }
            return rv;
        }
        @Override
        public int getParamCount()
        {
            int rv;
            switch (functionId) {
                         case 0: rv = 0; break; 
                          case 1: rv = 1; break; 
                          case 2: rv = 1; break; 
                          case 3: rv = 1; break; 
                          default: rv = 0; break; 
            }
            return rv;
        }
            /**
             * Boxed indexes into match arrays; key7 is also the slice start for a range's end.
             */
            private static Integer key2=2; 
        private static Integer key3=3; 
        private static Integer key4=4; 
        private static Integer key5=5; 
        private static Integer key6=6; 
        private static Integer key7=7; 
            private static synchronized void _reInit(RegExpProxy reproxy, Context cx) {
    if (!regexInitDone) {
                 // Patterns, compiled without flags: eight digits; eight digits, T, six digits and
                 // an optional Z; two such date-times joined by a slash; a sign with four digits;
                 // and an optional sign, P, then optional weeks, days, T, hours, minutes and
                 // seconds.
                 dateOnlyRegex = reproxy.compileRegExp(cx, "^(\\d{4})(\\d\\d)(\\d\\d)$", "");
                 dateTimeRegex = reproxy.compileRegExp(cx, "^(\\d{4})(\\d\\d)(\\d\\d)T(\\d\\d)(\\d\\d)(\\d\\d)(Z?)$", "");
                 dateTimeRangeRegex = reproxy.compileRegExp(cx, "^(\\d{4})(\\d\\d)(\\d\\d)T(\\d\\d)(\\d\\d)(\\d\\d)(Z?)\\/(\\d{4})(\\d\\d)(\\d\\d)T(\\d\\d)(\\d\\d)(\\d\\d)(Z?)$", "");
                 tzOffsetRegex = reproxy.compileRegExp(cx, "^([+-])(\\d\\d)(\\d\\d)$", "");
                 durationRegex = reproxy.compileRegExp(cx, "^([+-])?P(\\d+W)?(\\d+D)?(T)?(\\d+H)?(\\d+M)?(\\d+S)?$", "");
         // The flag is set only after all five patterns are assigned, while the lock is still
         // held.
         regexInitDone = true;
    }
}
/**
 * Compiled once and shared by every run, and read only through wrapRegExp in runScript.
 */
private static Object dateOnlyRegex;
private static Object dateTimeRegex;
private static Object dateTimeRangeRegex;
private static Object tzOffsetRegex;
private static Object durationRegex;
private static boolean regexInitDone;
}
