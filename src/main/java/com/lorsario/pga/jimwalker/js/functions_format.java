/*
 * Provides JavaScript text and date helpers to a script scope: wrapping text in an HTML page,
 * removing newlines and backslashes, trimming, capitalising, decoding HTML entities, stripping
 * tags, and formatting dates through a global dateFormat and Date.prototype.format. One class
 * stands for the script and for every function it defines, and each instance's functionId picks
 * the body that call runs and the names and counts it reports. Running the script (functionId 0)
 * binds instances 1–8 as named functions and calls instance 10 once to build a closure that holds
 * the date patterns and the pad helper and returns the dateFormat function. It then attaches the
 * mask table, the day and month names, and Date.prototype.format. Regular expressions are compiled
 * once into static fields and then wrapped per instance into its regExps array, and each body
 * reads that array by fixed index.
 */
package com.lorsario.pga.jimwalker.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.RegExpProxy;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * An instance is either the script itself (functionId 0) or one of the functions it defines
 * (1–14). NativeFunction supplies the JavaScript function behaviour, and Script supplies the exec
 * entry used to run the top level.
 */
public class functions_format extends NativeFunction implements Script
{
    /**
     * Compiled pattern objects shared by all instances. initRegExps fills them once, and each
     * instance wraps the ones it needs into its own regExps array.
     */
    private static Object dateTokenPattern;
    private static Object timezoneNamePattern;
    private static Object nonTimezoneCharsPattern;
    private static Object digitPattern;
    private static Object newlinePattern;
    private static Object backslashPattern;
    private static Object leadingSpacePattern;
    private static Object trailingSpacePattern;
    private static Object ltEntityPattern;
    private static Object gtEntityPattern;
    private static Object aposEntityPattern;
    private static Object quotEntityPattern;
    private static Object ampEntityPattern;
    private static Object convAmpPattern;
    private static Object convGtPattern;
    private static Object convLtPattern;
    private static Object convQuotPattern;
    private static Object convAposPattern;
    private static Object alphanumericPattern;
    private static Object htmlTagPattern;
    /**
     * Set once initRegExps has filled every pattern field; it is read and written only inside that
     * synchronized method.
     */
    private static boolean regExpsReady;

    /**
     * Boxed numbers handed to the script runtime as JavaScript number values. For example, TWO is
     * the default quote style and the default pad width, and FOUR is the length of the "UTC:"
     * prefix and the width of the timezone offset.
     */
    private static Integer TWO = new Integer(2);

    private static Integer THREE = new Integer(3);

    private static Integer FOUR = new Integer(4);

    private static Integer SEVEN = new Integer(7);

    private static Integer TWELVE = new Integer(12);

    private static Integer NINETY_NINE = new Integer(99);

    private static Integer TEN = new Integer(10);

    private static Integer SIXTY = new Integer(60);

    private static Integer HUNDRED = new Integer(100);

    /**
     * Top-level script instance. The script sets it on each function it creates, and a function
     * that creates nested instances passes its own value on, so a whole tree of function instances
     * points to the same script.
     */
    private functions_format parentScript;

    /**
     * Patterns wrapped for this instance's scope. The matching init method fixes the index order,
     * and the body reads them by position; trim, for example, uses [0] for leading and [1] for
     * trailing whitespace. Ids whose init wraps nothing leave this null.
     */
    private Object[] regExps;

    /**
     * Picks the body that call runs and the name, parameter and variable data this instance
     * reports. 0 is the top-level script; 1–14 are the functions it defines.
     */
    private int functionId;

    /**
     * Returns "<html><body>" + str + "</body></html>" using JavaScript +, so a non-string argument
     * is converted to text. A call with no argument gets the padded undefined and produces
     * "<html><body>undefined</body></html>".
     */
    private static Object makeHTML(functions_format functions_format_itself, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        functions_format_itself.getParentScope();
        // padArguments extends a short argument list with undefined, so index 0 can be read
        // without checking the length.
        Object[] paddedArgs = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args);
        return ScriptRuntime.add((Object) ScriptRuntime.add("<html><body>", paddedArgs[0]), "</body></html>");
    }

    /**
     * Removes each newline that is directly followed by a space, using the global newline-space
     * pattern with the string's own replace. A newline followed by anything else stays, so "a\n
     * b\nc" becomes "ab\nc".
     */
    private static Object removeNL(functions_format functions_format_itself, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable s = functions_format_itself.getParentScope();
        Object[] paddedArgs = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args);
        Object str = paddedArgs[0];
        // lastStoredScriptable returns the this value saved by the getPropFunctionAndThis just
        // before it. Each lookup and its call must stay paired with no other lookup in between, or
        // replace would run on the wrong object.
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(str, "replace", cx, s),
                ScriptRuntime.lastStoredScriptable(cx), functions_format_itself.regExps[0], "", cx, s);
    }

    /**
     * Deletes every backslash in the string with the global single-backslash pattern. A doubled
     * backslash therefore disappears completely instead of collapsing to one.
     */
    private static Object stripslashes(functions_format functions_format_itself, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable s = functions_format_itself.getParentScope();
        Object[] paddedArgs = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args);
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(paddedArgs[0], "replace", cx, s),
                ScriptRuntime.lastStoredScriptable(cx), functions_format_itself.regExps[0], "", cx, s);
    }

    /**
     * Trims in two replace passes. regExps[0] removes the whitespace run anchored at the start and
     * regExps[1] the run anchored at the end. Neither pattern needs the g flag, because an anchor
     * can match only once. Inner whitespace is kept, so "  a b  " gives "a b".
     */
    private static Object trim(functions_format functions_format_itself, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable s = functions_format_itself.getParentScope();
        Object[] paddedArgs = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args);
        Object leftTrimmed = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(paddedArgs[0], "replace", cx, s),
                ScriptRuntime.lastStoredScriptable(cx), functions_format_itself.regExps[0], "", cx, s);
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(leftTrimmed, "replace", cx, s),
                ScriptRuntime.lastStoredScriptable(cx), functions_format_itself.regExps[1], "", cx, s);
    }

    /**
     * Upper-cases only the first character and appends the rest unchanged, as
     * charAt(0).toUpperCase() + slice(1). So "hELLO" becomes "HELLO" and "hello world" becomes
     * "Hello world". An empty string gives "" because charAt(0) and slice(1) both return an empty
     * string.
     */
    private static Object caps(functions_format functions_format_itself, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable s = functions_format_itself.getParentScope();
        Object[] paddedArgs = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args);
        Object string = paddedArgs[0];
        Callable charAt = ScriptRuntime.getPropFunctionAndThis(string, "charAt", cx, s);
        Scriptable charAtThis = ScriptRuntime.lastStoredScriptable(cx);
        Object firstChar = OptRuntime.call1(charAt, charAtThis, OptRuntime.zeroObj, cx, s);
        Object upperFirst = OptRuntime.callProp0(firstChar, "toUpperCase", cx, s);
        Callable slice = ScriptRuntime.getPropFunctionAndThis(string, "slice", cx, s);
        Scriptable sliceThis = ScriptRuntime.lastStoredScriptable(cx);
        Object rest = OptRuntime.call1(slice, sliceThis, OptRuntime.oneObj, cx, s);
        return ScriptRuntime.add(upperFirst, rest, cx);
    }

    /**
     * Turns HTML entities back into characters. quote_style may be a number, or an option name or
     * array of names from the table below whose values are OR-ed together. It defaults to 2
     * (ENT_COMPAT), which decodes &quot; but leaves &#39; encoded.
     */
    private static Object htmlspecialcharsDecode(functions_format functions_format_itself, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable s = functions_format_itself.getParentScope();
        Object[] paddedArgs = (args.length < 2 ? ScriptRuntime.padArguments(args, 2) : args);
        Object string = paddedArgs[0];
        Object quoteStyle = paddedArgs[1];
        // optTemp collects the OR of the named options. noquotes is set either by a numeric 0 or
        // by the name ENT_NOQUOTES, and when set it keeps &quot; encoded.
        Double optTemp = OptRuntime.zeroObj;
        Boolean noquotes = Boolean.FALSE;
        // typeof is compared with ===, so only a missing or undefined quote_style takes the
        // default. null has typeof "object": it goes down the named-options path, ends as 0
        // without setting noquotes, and &quot; is still decoded.
        if (ScriptRuntime.shallowEq(ScriptRuntime.typeof(quoteStyle), "undefined"))
        {
            quoteStyle = TWO;
        }

        // toString turns the input into a string first, and calling it on undefined or null throws
        // a TypeError. &lt; and &gt; are decoded in every mode, before any quote handling.
        Object text = OptRuntime.callProp0(string, "toString", cx, s);
        text = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(text, "replace", cx, s),
                ScriptRuntime.lastStoredScriptable(cx), functions_format_itself.regExps[0], "<", cx, s);
        text = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(text, "replace", cx, s),
                ScriptRuntime.lastStoredScriptable(cx), functions_format_itself.regExps[1], ">", cx, s);
        // Option table used both to resolve names and to read the apostrophe bit.
        // ENT_HTML_QUOTE_DOUBLE and ENT_COMPAT share the value 2, and ENT_QUOTES is 3, which is
        // 1|2.
        Scriptable opts = ScriptRuntime.newObjectLiteral(new Object[] { "ENT_NOQUOTES", "ENT_HTML_QUOTE_SINGLE", "ENT_HTML_QUOTE_DOUBLE", "ENT_COMPAT", "ENT_QUOTES", "ENT_IGNORE" }, new Object[] { OptRuntime.zeroObj, OptRuntime.oneObj, TWO, TWO, THREE, FOUR }, new int[] { 0, 0, 0, 0, 0, 0 }, cx, s);
        // A numeric 0 (ENT_NOQUOTES) keeps &quot; encoded.
        if (ScriptRuntime.shallowEq(quoteStyle, OptRuntime.zeroObj))
        {
            noquotes = Boolean.TRUE;
        }

        // A non-numeric quote style is a list of option names that are OR-ed together
        if (!ScriptRuntime.shallowEq(ScriptRuntime.typeof(quoteStyle), "number"))
        {
            // [].concat(x) turns a single name into a one-element array and flattens an array of
            // names one level, so "ENT_QUOTES" and ["ENT_QUOTES"] give the same result.
            Object styles = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, s), "concat", cx, s),
                    ScriptRuntime.lastStoredScriptable(cx), quoteStyle, cx, s);
            for (Double index = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(index, ScriptRuntime.getObjectProp(styles, "length", cx, s)); index = OptRuntime.wrapDouble(ScriptRuntime.toNumber(index) + 1.0))
            {
                // A name whose value is exactly 0 (ENT_NOQUOTES) sets noquotes, and a known
                // non-zero name is OR-ed in. An unknown name reads undefined, which is not 0 and
                // is falsy, so it is ignored. Example: ["ENT_HTML_QUOTE_SINGLE", "ENT_NOQUOTES"]
                // gives optTemp 1 with noquotes set, which decodes &#39; but not &quot;.
                if (!ScriptRuntime.shallowEq(ScriptRuntime.getObjectElem(opts, ScriptRuntime.getObjectElem(styles, index, cx, s), cx, s), OptRuntime.zeroObj))
                {
                    if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectElem(opts, ScriptRuntime.getObjectElem(styles, index, cx, s), cx, s)))
                    {
                        optTemp = OptRuntime.wrapDouble(ScriptRuntime.toInt32(optTemp)
                                | ScriptRuntime.toInt32(ScriptRuntime.getObjectElem(opts, ScriptRuntime.getObjectElem(styles, index, cx, s), cx, s)));
                    }
                }
                else
                {
                    noquotes = Boolean.TRUE;
                }
            }

            // From here quoteStyle is a number even if it began as names; "ENT_QUOTES", for
            // example, becomes 3 and so decodes both quote kinds.
            quoteStyle = optTemp;
        }

        // Bit 1 decides the apostrophe; the pattern takes &#39; with any number of leading zeros,
        // so &#039; matches too.
        if (ScriptRuntime.toBoolean(OptRuntime.wrapDouble(ScriptRuntime.toInt32(quoteStyle)
                & ScriptRuntime.toInt32(ScriptRuntime.getObjectProp(opts, "ENT_HTML_QUOTE_SINGLE", cx, s)))))
        {
            text = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(text, "replace", cx, s),
                    ScriptRuntime.lastStoredScriptable(cx), functions_format_itself.regExps[2], "'", cx, s);
        }

        // The double quote depends only on noquotes, not on bit 2. A numeric style of 1 therefore
        // decodes both &#39; and &quot;, and the default 2 decodes &quot; only.
        if (!ScriptRuntime.toBoolean(noquotes))
        {
            text = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(text, "replace", cx, s),
                    ScriptRuntime.lastStoredScriptable(cx), functions_format_itself.regExps[3], "\"", cx, s);
        }

        // &amp; is decoded last so "&amp;lt;" ends as "&lt;" rather than "<".
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(text, "replace", cx, s),
                ScriptRuntime.lastStoredScriptable(cx), functions_format_itself.regExps[4], "&", cx, s);
    }

    /**
     * Decodes &amp;, &gt;, &lt;, &quot; and &#039; in that order. It has no quote options, and the
     * apostrophe matches only as &#039;.
     */
    private static Object convertCodes(functions_format functions_format_itself, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable s = functions_format_itself.getParentScope();
        Object[] paddedArgs = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args);
        // The input is used as given, without toString, so it must already be a string or have a
        // replace method. Because &amp; is decoded first, "&amp;lt;" becomes "&lt;" and then "<"
        // within the same call.
        Object text = paddedArgs[0];
        text = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(text, "replace", cx, s),
                ScriptRuntime.lastStoredScriptable(cx), functions_format_itself.regExps[0], "&", cx, s);
        text = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(text, "replace", cx, s),
                ScriptRuntime.lastStoredScriptable(cx), functions_format_itself.regExps[1], ">", cx, s);
        text = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(text, "replace", cx, s),
                ScriptRuntime.lastStoredScriptable(cx), functions_format_itself.regExps[2], "<", cx, s);
        text = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(text, "replace", cx, s),
                ScriptRuntime.lastStoredScriptable(cx), functions_format_itself.regExps[3], "\"", cx, s);
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(text, "replace", cx, s),
                ScriptRuntime.lastStoredScriptable(cx), functions_format_itself.regExps[4], "'", cx, s);
    }

    /**
     * Removes HTML tags from str, keeping those named in allowed_tags. It runs as a full
     * activation, so its locals are named JavaScript variables: str and allowed_tags are bound
     * from the arguments, and the nested replacer function closes over this scope.
     */
    private static Object stripTags(functions_format functions_format_itself, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // createFunctionActivation makes a fresh scope holding the parameter and variable names
        // listed for id 8. Every later name and setName call goes through it, and the finally
        // block must pop it with exitActivationFunction even when a call inside throws.
        Scriptable varScope = ScriptRuntime.createFunctionActivation(functions_format_itself, functions_format_itself.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, varScope);
        try
        {
            Object[] emptyArgs = ScriptRuntime.emptyArgs;
            ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "key"), "", cx, varScope, "key");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "allowed"), Boolean.FALSE, cx, varScope, "allowed");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "matches"),
                    OptRuntime.newArrayLiteral(emptyArgs, null, 0, cx, varScope), cx, varScope, "matches");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "allowed_array"),
                    OptRuntime.newArrayLiteral(emptyArgs, null, 0, cx, varScope), cx, varScope, "allowed_array");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "allowed_tag"), "", cx, varScope, "allowed_tag");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "i"), OptRuntime.zeroObj, cx, varScope, "i");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "k"), "", cx, varScope, "k");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "html"), "", cx, varScope, "html");
            // replacer is instance 9, the split/join replace, created with this activation as its
            // parent scope and bound to the local name so that callName can find it below.
            Scriptable replacerBinding = ScriptRuntime.bind(cx, varScope, "replacer");
            functions_format replacerFunction = new functions_format(varScope, cx, 9);
            replacerFunction.parentScript = functions_format_itself.parentScript;
            ScriptRuntime.setName(replacerBinding, replacerFunction, cx, varScope, "replacer");
            // allowed_tags such as "<b><i>" is reduced to its alphanumeric runs with a global
            // match, giving ["b", "i"]. An empty or missing value leaves allowed_array empty, so
            // every tag is removed. A value with no letters or digits makes match return null, and
            // a for-in loop over null visits nothing.
            if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, varScope, "allowed_tags")))
            {
                ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "allowed_array"),
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, varScope, "allowed_tags"), "match", cx, varScope),
                        ScriptRuntime.lastStoredScriptable(cx), functions_format_itself.regExps[0], cx, varScope), cx, varScope, "allowed_array");
            }

            // str + "" converts any argument to a string, so a number works and a missing str
            // becomes "undefined".
            ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "str"),
                    ScriptRuntime.add(ScriptRuntime.name(cx, varScope, "str"), ""), cx, varScope, "str");
            // Collects every tag-like substring: a "<", an optional "/", one non-space character,
            // then anything up to the next ">". When there is none, match returns null, the for-in
            // loop below does not run, and str comes back unchanged.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "matches"),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, varScope, "str"), "match", cx, varScope),
                    ScriptRuntime.lastStoredScriptable(cx), functions_format_itself.regExps[1], cx, varScope), cx, varScope, "matches");
            Object matchKeys = ScriptRuntime.enumInit(ScriptRuntime.name(cx, varScope, "matches"), cx, 0);
            while (ScriptRuntime.toBoolean(ScriptRuntime.enumNext(matchKeys)))
            {
                ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "key"), ScriptRuntime.enumId(matchKeys, cx), cx, varScope, "key");
                // Each truthy key names one found tag. html is that tag's text, and allowed is
                // reset to false before the allowed names are checked.
                if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, varScope, "key")))
                {
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "html"),
                            OptRuntime.callProp0(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, varScope, "matches"),
                            ScriptRuntime.name(cx, varScope, "key"), cx, varScope), "toString", cx, varScope), cx, varScope, "html");
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "allowed"), Boolean.FALSE, cx, varScope, "allowed");
                    Object allowedKeys = ScriptRuntime.enumInit(ScriptRuntime.name(cx, varScope, "allowed_array"), cx, 0);
                    while (ScriptRuntime.toBoolean(ScriptRuntime.enumNext(allowedKeys)))
                    {
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "k"), ScriptRuntime.enumId(allowedKeys, cx), cx, varScope, "k");
                        if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, varScope, "k")))
                        {
                            continue;
                        }

                        ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "allowed_tag"),
                                ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, varScope, "allowed_array"),
                                ScriptRuntime.name(cx, varScope, "k"), cx, varScope), cx, varScope, "allowed_tag");
                        // A tag is kept when its lower-cased text starts with "<tag>", "<tag " or
                        // "</tag". Each indexOf runs only if the one before it did not return 0. i
                        // is reset to -1 for every allowed name, so the first test always runs.
                        // Example: with ["b"], "<B class=x>" lower-cases to "<b class=x>" and
                        // matches "<b ".
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "i"), OptRuntime.minusOneObj, cx, varScope, "i");
                        if (!ScriptRuntime.shallowEq(ScriptRuntime.name(cx, varScope, "i"), OptRuntime.zeroObj))
                        {
                            ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "i"),
                                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.callProp0(ScriptRuntime.name(cx, varScope, "html"), "toLowerCase", cx, varScope), "indexOf", cx, varScope),
                                    ScriptRuntime.lastStoredScriptable(cx),
                                    ScriptRuntime.add((Object) ScriptRuntime.add("<", ScriptRuntime.name(cx, varScope, "allowed_tag")), ">"), cx, varScope), cx, varScope, "i");
                        }

                        if (!ScriptRuntime.shallowEq(ScriptRuntime.name(cx, varScope, "i"), OptRuntime.zeroObj))
                        {
                            ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "i"),
                                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.callProp0(ScriptRuntime.name(cx, varScope, "html"), "toLowerCase", cx, varScope), "indexOf", cx, varScope),
                                    ScriptRuntime.lastStoredScriptable(cx),
                                    ScriptRuntime.add((Object) ScriptRuntime.add("<", ScriptRuntime.name(cx, varScope, "allowed_tag")), " "), cx, varScope), cx, varScope, "i");
                        }

                        if (!ScriptRuntime.shallowEq(ScriptRuntime.name(cx, varScope, "i"), OptRuntime.zeroObj))
                        {
                            ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "i"),
                                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.callProp0(ScriptRuntime.name(cx, varScope, "html"), "toLowerCase", cx, varScope), "indexOf", cx, varScope),
                                    ScriptRuntime.lastStoredScriptable(cx),
                                    ScriptRuntime.add("</", ScriptRuntime.name(cx, varScope, "allowed_tag")), cx, varScope), cx, varScope, "i");
                        }

                        // The first allowed name that matches at position 0 ends the search for
                        // this tag.
                        if (ScriptRuntime.shallowEq(ScriptRuntime.name(cx, varScope, "i"), OptRuntime.zeroObj))
                        {
                            ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "allowed"), Boolean.TRUE, cx, varScope, "allowed");
                            break;
                        }
                    }

                    // A disallowed tag is removed by replacer(html, "", str), which splits on the
                    // exact tag text, so every identical occurrence in str goes at once. Example:
                    // "<b>x</b><i>y</i>" with "<b>" allowed keeps <b> and </b>, drops both <i> and
                    // </i>, and gives "<b>x</b>y".
                    if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, varScope, "allowed")))
                    {
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "str"),
                                OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, varScope, "html"), "", ScriptRuntime.name(cx, varScope, "str") }, "replacer", cx, varScope),
                                cx, varScope, "str");
                    }
                }
            }

            // The result is read back from the activation, where str was updated in place by each
            // removal.
            return ScriptRuntime.name(cx, varScope, "str");
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Replaces every literal occurrence of search in str with replace by splitting and joining, so
     * regular-expression characters in search have no special meaning. replacer("<i>", "",
     * "a<i>b<i>") gives "ab". An empty search splits str into single characters and puts replace
     * between them.
     */
    private static Object replaceWithSplitJoin(functions_format functions_format_itself, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable s = functions_format_itself.getParentScope();
        Object[] paddedArgs = (args.length < 3 ? ScriptRuntime.padArguments(args, 3) : args);
        Object search = paddedArgs[0];
        Object replace = paddedArgs[1];
        Object parts = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(paddedArgs[2], "split", cx, s),
                ScriptRuntime.lastStoredScriptable(cx), search, cx, s);
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(parts, "join", cx, s),
                ScriptRuntime.lastStoredScriptable(cx), replace, cx, s);
    }

    /**
     * Runs once from the script body and builds the closure that dateFormat lives in. token,
     * timezone and timezoneClip hold this instance's three wrapped patterns, and pad is instance
     * 11. The returned instance 12 has this activation as its parent scope, so on every call
     * dateFormat finds those four names through it.
     */
    private static Object createDateFormatter(functions_format functions_format_itself, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable varScope = ScriptRuntime.createFunctionActivation(functions_format_itself, functions_format_itself.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, varScope);
        functions_format formatter;
        try
        {
            ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "token"), functions_format_itself.regExps[0], cx, varScope, "token");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "timezone"), functions_format_itself.regExps[1], cx, varScope, "timezone");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "timezoneClip"), functions_format_itself.regExps[2], cx, varScope, "timezoneClip");
            Scriptable padBinding = ScriptRuntime.bind(cx, varScope, "pad");
            functions_format padFunction = new functions_format(varScope, cx, 11);
            padFunction.parentScript = functions_format_itself.parentScript;
            ScriptRuntime.setName(padBinding, padFunction, cx, varScope, "pad");
            formatter = new functions_format(varScope, cx, 12);
            formatter.parentScript = functions_format_itself.parentScript;
        }
        finally
        {
            // The activation is left before returning, but the returned formatter keeps it as its
            // scope, so the four variables stay reachable.
            ScriptRuntime.exitActivationFunction(cx);
        }

        return formatter;
    }

    /**
     * Left-pads with "0" to at least len characters: String(val) first, then "0" is prepended
     * while the length is below len. len defaults to 2 when falsy, so pad(7) gives "07", pad(5, 3)
     * gives "005" and pad(0, 0) gives "00". A value that is already long enough, such as pad(123),
     * is returned as is.
     */
    private static Object pad(functions_format functions_format_itself, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable s = functions_format_itself.getParentScope();
        Object[] paddedArgs = (args.length < 2 ? ScriptRuntime.padArguments(args, 2) : args);
        Object val = paddedArgs[0];
        Object len = paddedArgs[1];
        Object padded = OptRuntime.callName(new Object[] { val }, "String", cx, s);
        if (!ScriptRuntime.toBoolean(len))
            len = TWO;
        // The loop uses JavaScript <, so a non-numeric len such as "x" compares as NaN, the test
        // is false, and nothing is added.
        while (ScriptRuntime.cmp_LT(ScriptRuntime.getObjectProp(padded, "length", cx, s), len))
        {
            padded = ScriptRuntime.add("0", padded);
        }

        return padded;
    }

    /**
     * Formats date by a mask with the arguments (date, mask, utc). date is anything the Date
     * constructor takes, mask is a key of dateFormat.masks or a literal mask, and a truthy utc or
     * a "UTC:" prefix switches to the UTC getters. Every flag value is computed once per call, and
     * then each mask token is replaced by its value.
     */
    private static Object dateFormat(functions_format functions_format_itself, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable varScope = ScriptRuntime.createFunctionActivation(functions_format_itself, functions_format_itself.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, varScope);
        try
        {
            Object[] emptyArgs = ScriptRuntime.emptyArgs;
            // dF is the global dateFormat, read at call time, so the masks and i18n tables that
            // the script body attaches after this function was created are visible here.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "dF"), ScriptRuntime.name(cx, varScope, "dateFormat"), cx, varScope, "dF");
            // A single string argument without digits is taken as the mask
            if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, varScope, "arguments"), "length", cx, varScope), OptRuntime.oneObj)
                    && ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, varScope, "Object"), "prototype", cx, varScope), "toString", cx, varScope), "call", cx, varScope),
                    ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, varScope, "date"), cx, varScope), "[object String]")
                    && !ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(functions_format_itself.regExps[0], "test", cx, varScope),
                    ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, varScope, "date"), cx, varScope)))
            {
                // So dateFormat("isoDate") takes "isoDate" as the mask and formats the current
                // time. dateFormat("2020-01-01") contains digits, so it stays a date and uses the
                // default mask.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "mask"), ScriptRuntime.name(cx, varScope, "date"), cx, varScope, "mask");
                ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "date"), ScriptRuntime.name(cx, varScope, "undefined"), cx, varScope, "date");
            }

            // A falsy date, including undefined, 0 and "", means the current time. Any other value
            // goes through new Date(date).
            ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "date"),
                    ScriptRuntime.toBoolean(ScriptRuntime.name(cx, varScope, "date"))
                    ? ScriptRuntime.newObject(ScriptRuntime.name(cx, varScope, "Date"), cx, varScope, new Object[] { ScriptRuntime.name(cx, varScope, "date") })
                    : ScriptRuntime.newObject(ScriptRuntime.name(cx, varScope, "Date"), cx, varScope, emptyArgs), cx, varScope, "date");
            // isNaN converts the Date to its time value, so an unparseable input throws. For
            // example, dateFormat("abc", "isoDate") builds an invalid Date and throws a
            // SyntaxError with the message "invalid date".
            if (ScriptRuntime.toBoolean(OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, varScope, "date") }, "isNaN", cx, varScope)))
            {
                Object error = OptRuntime.callName(new Object[] { "invalid date" }, "SyntaxError", cx, varScope);
                throw new JavaScriptException(error,
                        "/Users/developer/Documents/monkeytemp/app/build/android/bin/assets/Resources/functions_format.js",
                        211);
            }

            Scriptable maskBinding = ScriptRuntime.bind(cx, varScope, "mask");
            Object[] maskArgs = new Object[1];
            Object maskValue = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, varScope, "dF"), "masks", cx, varScope),
                    ScriptRuntime.name(cx, varScope, "mask"), cx, varScope);
            // The mask resolves as dF.masks[mask] || mask || dF.masks["default"]. A named mask
            // such as "shortDate" becomes "m/d/yy", any other non-empty mask is used literally,
            // and an empty or missing mask gives "ddd mmm dd yyyy HH:MM:ss".
            if (!ScriptRuntime.toBoolean(maskValue))
            {
                maskValue = ScriptRuntime.name(cx, varScope, "mask");
                if (!ScriptRuntime.toBoolean(maskValue))
                {
                    maskValue = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, varScope, "dF"), "masks", cx, varScope), "default", cx, varScope);
                }
            }

            maskArgs[0] = maskValue;
            ScriptRuntime.setName(maskBinding, OptRuntime.callName(maskArgs, "String", cx, varScope), cx, varScope, "mask");
            // A leading "UTC:" is stripped and sets utc. This is how the isoUtcDateTime mask
            // forces UTC output without a third argument.
            if (ScriptRuntime.eq(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, varScope, "mask"), "slice", cx, varScope),
                    ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, FOUR, cx, varScope), "UTC:"))
            {
                ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "mask"),
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, varScope, "mask"), "slice", cx, varScope),
                        ScriptRuntime.lastStoredScriptable(cx), FOUR, cx, varScope), cx, varScope, "mask");
                ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "utc"), Boolean.TRUE, cx, varScope, "utc");
            }

            // _ is the getter prefix, so date[_ + "Date"]() calls getDate or getUTCDate. The eight
            // values below each read the date once through it.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "_"),
                    ScriptRuntime.toBoolean(ScriptRuntime.name(cx, varScope, "utc")) ? "getUTC" : "get", cx, varScope, "_");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "d"),
                    OptRuntime.call0(ScriptRuntime.getElemFunctionAndThis(ScriptRuntime.name(cx, varScope, "date"), ScriptRuntime.add(ScriptRuntime.name(cx, varScope, "_"), "Date"), cx),
                    ScriptRuntime.lastStoredScriptable(cx), cx, varScope), cx, varScope, "d");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "D"),
                    OptRuntime.call0(ScriptRuntime.getElemFunctionAndThis(ScriptRuntime.name(cx, varScope, "date"), ScriptRuntime.add(ScriptRuntime.name(cx, varScope, "_"), "Day"), cx),
                    ScriptRuntime.lastStoredScriptable(cx), cx, varScope), cx, varScope, "D");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "m"),
                    OptRuntime.call0(ScriptRuntime.getElemFunctionAndThis(ScriptRuntime.name(cx, varScope, "date"), ScriptRuntime.add(ScriptRuntime.name(cx, varScope, "_"), "Month"), cx),
                    ScriptRuntime.lastStoredScriptable(cx), cx, varScope), cx, varScope, "m");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "y"),
                    OptRuntime.call0(ScriptRuntime.getElemFunctionAndThis(ScriptRuntime.name(cx, varScope, "date"), ScriptRuntime.add(ScriptRuntime.name(cx, varScope, "_"), "FullYear"), cx),
                    ScriptRuntime.lastStoredScriptable(cx), cx, varScope), cx, varScope, "y");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "H"),
                    OptRuntime.call0(ScriptRuntime.getElemFunctionAndThis(ScriptRuntime.name(cx, varScope, "date"), ScriptRuntime.add(ScriptRuntime.name(cx, varScope, "_"), "Hours"), cx),
                    ScriptRuntime.lastStoredScriptable(cx), cx, varScope), cx, varScope, "H");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "M"),
                    OptRuntime.call0(ScriptRuntime.getElemFunctionAndThis(ScriptRuntime.name(cx, varScope, "date"), ScriptRuntime.add(ScriptRuntime.name(cx, varScope, "_"), "Minutes"), cx),
                    ScriptRuntime.lastStoredScriptable(cx), cx, varScope), cx, varScope, "M");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "s"),
                    OptRuntime.call0(ScriptRuntime.getElemFunctionAndThis(ScriptRuntime.name(cx, varScope, "date"), ScriptRuntime.add(ScriptRuntime.name(cx, varScope, "_"), "Seconds"), cx),
                    ScriptRuntime.lastStoredScriptable(cx), cx, varScope), cx, varScope, "s");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "L"),
                    OptRuntime.call0(ScriptRuntime.getElemFunctionAndThis(ScriptRuntime.name(cx, varScope, "date"), ScriptRuntime.add(ScriptRuntime.name(cx, varScope, "_"), "Milliseconds"), cx),
                    ScriptRuntime.lastStoredScriptable(cx), cx, varScope), cx, varScope, "L");
            // o is the timezone offset in minutes as getTimezoneOffset reports it, positive when
            // local time is behind UTC. UTC mode forces 0.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "o"),
                    ScriptRuntime.toBoolean(ScriptRuntime.name(cx, varScope, "utc")) ? OptRuntime.zeroObj
                    : OptRuntime.callProp0(ScriptRuntime.name(cx, varScope, "date"), "getTimezoneOffset", cx, varScope), cx, varScope, "o");
            Scriptable flagsBinding = ScriptRuntime.bind(cx, varScope, "flags");
            // These 27 names and the values filled in below become the flags object that the token
            // callback looks up. The name order, the value indexes and the 27-entry int array
            // passed to newObjectLiteral must all stay aligned.
            Object[] flagNames = { "d", "dd", "ddd", "dddd", "m", "mm", "mmm", "mmmm", "yy", "yyyy", "h", "hh", "H", "HH", "M",
                    "MM", "s", "ss", "l", "L", "t", "tt", "T", "TT", "Z", "o", "S" };
            Object[] flagValues = new Object[27];
            flagValues[0] = ScriptRuntime.name(cx, varScope, "d");
            flagValues[1] = OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, varScope, "d") }, "pad", cx, varScope);
            // dayNames holds 7 short names followed by 7 long ones, so ddd indexes by D (0 is
            // Sunday) and dddd by D + 7.
            flagValues[2] = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, varScope, "dF"), "i18n", cx, varScope), "dayNames", cx, varScope),
                    ScriptRuntime.name(cx, varScope, "D"), cx, varScope);
            flagValues[3] = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, varScope, "dF"), "i18n", cx, varScope), "dayNames", cx, varScope),
                    ScriptRuntime.add(ScriptRuntime.name(cx, varScope, "D"), SEVEN, cx), cx, varScope);
            // m is the 0-based month. m and mm show m + 1, while mmm and mmmm index monthNames by
            // m and m + 12. For March m is 2, giving "3", "03", "Mar" and "March".
            flagValues[4] = ScriptRuntime.add(ScriptRuntime.name(cx, varScope, "m"), OptRuntime.oneObj, cx);
            flagValues[5] = OptRuntime.callName(new Object[] { ScriptRuntime.add(ScriptRuntime.name(cx, varScope, "m"), OptRuntime.oneObj, cx) }, "pad", cx, varScope);
            flagValues[6] = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, varScope, "dF"), "i18n", cx, varScope), "monthNames", cx, varScope),
                    ScriptRuntime.name(cx, varScope, "m"), cx, varScope);
            flagValues[7] = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, varScope, "dF"), "i18n", cx, varScope), "monthNames", cx, varScope),
                    ScriptRuntime.add(ScriptRuntime.name(cx, varScope, "m"), TWELVE, cx), cx, varScope);
            // yy is the year string from index 2 on, so 2024 gives "24".
            flagValues[8] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, varScope, "y") }, "String", cx, varScope), "slice", cx, varScope),
                    ScriptRuntime.lastStoredScriptable(cx), TWO, cx, varScope);
            flagValues[9] = ScriptRuntime.name(cx, varScope, "y");
            // h is H % 12 with 0 replaced by 12, so hour 0 gives 12, 12 gives 12 and 13 gives 1.
            // hh pads the same value to two digits.
            Number hour12 = OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, varScope, "H")) % ScriptRuntime.toNumber(TWELVE));
            flagValues[10] = !ScriptRuntime.toBoolean(hour12) ? TWELVE : hour12;
            Object[] hour12Args = new Object[1];
            Number paddedHour12 = OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, varScope, "H")) % ScriptRuntime.toNumber(TWELVE));
            hour12Args[0] = !ScriptRuntime.toBoolean(paddedHour12) ? TWELVE : paddedHour12;
            flagValues[11] = OptRuntime.callName(hour12Args, "pad", cx, varScope);
            flagValues[12] = ScriptRuntime.name(cx, varScope, "H");
            flagValues[13] = OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, varScope, "H") }, "pad", cx, varScope);
            flagValues[14] = ScriptRuntime.name(cx, varScope, "M");
            flagValues[15] = OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, varScope, "M") }, "pad", cx, varScope);
            flagValues[16] = ScriptRuntime.name(cx, varScope, "s");
            flagValues[17] = OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, varScope, "s") }, "pad", cx, varScope);
            // l is the milliseconds padded to three digits. L is two digits, taken from
            // Math.round(L / 10) when L is over 99: 456 gives "46", 7 gives "07", and 995 rounds
            // to 100 and stays three characters.
            flagValues[18] = OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, varScope, "L"), THREE }, "pad", cx, varScope);
            Object[] centisecondArgs = new Object[1];
            Object milliseconds = ScriptRuntime.name(cx, varScope, "L");
            centisecondArgs[0] = ScriptRuntime.toBoolean(!ScriptRuntime.cmp_LT(NINETY_NINE, milliseconds) ? Boolean.FALSE : Boolean.TRUE)
                    ? OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, varScope, "Math"), "round", cx, varScope),
                    ScriptRuntime.lastStoredScriptable(cx),
                    OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, varScope, "L")) / ScriptRuntime.toNumber(TEN)), cx, varScope)
                    : ScriptRuntime.name(cx, varScope, "L");
            flagValues[19] = OptRuntime.callName(centisecondArgs, "pad", cx, varScope);
            // t, tt, T and TT give the a.m. form for hours below 12 and the p.m. form otherwise.
            flagValues[20] = ScriptRuntime.toBoolean(!ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, varScope, "H"), TWELVE) ? Boolean.FALSE : Boolean.TRUE) ? "a" : "p";
            flagValues[21] = ScriptRuntime.toBoolean(!ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, varScope, "H"), TWELVE) ? Boolean.FALSE : Boolean.TRUE) ? "am" : "pm";
            flagValues[22] = ScriptRuntime.toBoolean(!ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, varScope, "H"), TWELVE) ? Boolean.FALSE : Boolean.TRUE) ? "A" : "P";
            flagValues[23] = ScriptRuntime.toBoolean(!ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, varScope, "H"), TWELVE) ? Boolean.FALSE : Boolean.TRUE) ? "AM" : "PM";
            Object timezoneName;
            if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, varScope, "utc")))
            {
                timezoneName = "UTC";
            }
            else
            {
                // Outside UTC mode, Z is the last timezone match in String(date), with every
                // character that is not a capital letter, digit, + or - removed. So "Pacific
                // Standard Time" becomes "PST" and "GMT+0200" stays as it is. When there is no
                // match, the [""] fallback yields an empty string.
                Object zoneMatch = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, varScope, "date") }, "String", cx, varScope), "match", cx, varScope),
                        ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, varScope, "timezone"), cx, varScope);
                timezoneName = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(OptRuntime.callProp0(!ScriptRuntime.toBoolean(zoneMatch)
                        ? OptRuntime.newArrayLiteral(new Object[] { "" }, null, 0, cx, varScope) : zoneMatch, "pop", cx, varScope), "replace", cx, varScope),
                        ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, varScope, "timezoneClip"), "", cx, varScope);
            }

            flagValues[24] = timezoneName;
            Object offset = ScriptRuntime.name(cx, varScope, "o");
            // o becomes a sign and four digits: "-" when the offset is positive, otherwise "+",
            // then floor(|o| / 60) * 100 + |o| % 60 padded to 4. For o = -330 this is 5 * 100 + 30
            // = 530, giving "+0530"; o = 0 gives "+0000".
            flagValues[25] = ScriptRuntime.add(ScriptRuntime.toBoolean(!ScriptRuntime.cmp_LT(OptRuntime.zeroObj, offset) ? Boolean.FALSE : Boolean.TRUE) ? "-" : "+",
                    OptRuntime.callName(new Object[] { ScriptRuntime.add(OptRuntime.wrapDouble(ScriptRuntime.toNumber(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, varScope, "Math"), "floor", cx, varScope),
                    ScriptRuntime.lastStoredScriptable(cx),
                    OptRuntime.wrapDouble(ScriptRuntime.toNumber(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, varScope, "Math"), "abs", cx, varScope),
                    ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, varScope, "o"), cx, varScope)) / ScriptRuntime.toNumber(SIXTY)),
                    cx, varScope)) * ScriptRuntime.toNumber(HUNDRED)),
                    OptRuntime.wrapDouble(ScriptRuntime.toNumber(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, varScope, "Math"), "abs", cx, varScope),
                    ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, varScope, "o"), cx, varScope)) % ScriptRuntime.toNumber(SIXTY)),
                    cx), FOUR }, "pad", cx, varScope), cx);
            Scriptable suffixes = OptRuntime.newArrayLiteral(new Object[] { "th", "st", "nd", "rd" }, null, 0, cx, varScope);
            Double lastDigit = OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, varScope, "d")) % ScriptRuntime.toNumber(TEN));
            // S picks the English ordinal suffix. A last digit above 3 takes "th"; otherwise the
            // index is (flag * d) % 10, where the flag is 0 when the tens digit is 1. So day 1
            // gives "st", 22 gives "nd", 13 gives "th" (13 - 3 = 10 clears the flag) and 20 gives
            // "th" from last digit 0.
            flagValues[26] = ScriptRuntime.getObjectElem(suffixes,
                    ScriptRuntime.toBoolean(!ScriptRuntime.cmp_LT(THREE, lastDigit) ? Boolean.FALSE : Boolean.TRUE)
                    ? OptRuntime.zeroObj
                    : OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.eq(OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, varScope, "d")) % ScriptRuntime.toNumber(HUNDRED)
                    - ScriptRuntime.toNumber(ScriptRuntime.name(cx, varScope, "d")) % ScriptRuntime.toNumber(TEN)), TEN) ? Boolean.FALSE : Boolean.TRUE)
                    * ScriptRuntime.toNumber(ScriptRuntime.name(cx, varScope, "d"))
                    % ScriptRuntime.toNumber(TEN)), cx, varScope);
            ScriptRuntime.setName(flagsBinding,
                    ScriptRuntime.newObjectLiteral(flagNames, flagValues,
                    new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, cx, varScope), cx, varScope, "flags");
            Callable maskReplace = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, varScope, "mask"), "replace", cx, varScope);
            Scriptable maskThis = ScriptRuntime.lastStoredScriptable(cx);
            Object token = ScriptRuntime.name(cx, varScope, "token");
            // Instance 13 gets this call's activation as its scope, so it reads this call's flags.
            // mask.replace with the global token pattern calls it once per token, and text outside
            // tokens is kept. Example: "yyyy-mm-dd" for 5 March 2024 gives "2024-03-05".
            functions_format lookup = new functions_format(varScope, cx, 13);
            lookup.parentScript = functions_format_itself.parentScript;
            return OptRuntime.call2(maskReplace, maskThis, token, lookup, cx, varScope);
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * $0 is the whole matched token. Every unquoted alternative of the token pattern is a key of
     * flags, so only quoted text reaches the slice branch; for example, 'T' in quotes becomes T.
     */
    private static Object flagLookup(functions_format functions_format_itself, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable s = functions_format_itself.getParentScope();
        Object match = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        // Known flags are replaced by their value, quoted literals lose their quotes
        return ScriptRuntime.toBoolean(!ScriptRuntime.in(match, ScriptRuntime.name(cx, s, "flags"), cx) ? Boolean.FALSE : Boolean.TRUE)
                ? ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, s, "flags"), match, cx, s)
                : OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(match, "slice", cx, s),
                ScriptRuntime.lastStoredScriptable(cx), OptRuntime.oneObj,
                OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(match, "length", cx, s)) - ScriptRuntime.toNumber(OptRuntime.oneObj)), cx, s);
    }

    /**
     * Script body. initScript sets up the top-level scope for this script first. After that, the
     * order matters: masks and i18n are attached to the function that the dateFormat binding
     * already holds, and Date.prototype.format is installed last.
     */
    private static Object runScript(functions_format functions_format_itself, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        ScriptRuntime.initScript(functions_format_itself, thisObj, cx, scope, false);
        // Each helper is a new instance with its id and with this script as parentScript.
        // initFunction with type 1 binds it under its function name in scope, as a function
        // declaration would.
        functions_format makeHTMLFunction = new functions_format(scope, cx, 1);
        makeHTMLFunction.parentScript = functions_format_itself;
        OptRuntime.initFunction(makeHTMLFunction, 1, scope, cx);
        functions_format removeNLFunction = new functions_format(scope, cx, 2);
        removeNLFunction.parentScript = functions_format_itself;
        OptRuntime.initFunction(removeNLFunction, 1, scope, cx);
        functions_format stripslashesFunction = new functions_format(scope, cx, 3);
        stripslashesFunction.parentScript = functions_format_itself;
        OptRuntime.initFunction(stripslashesFunction, 1, scope, cx);
        functions_format trimFunction = new functions_format(scope, cx, 4);
        trimFunction.parentScript = functions_format_itself;
        OptRuntime.initFunction(trimFunction, 1, scope, cx);
        functions_format capsFunction = new functions_format(scope, cx, 5);
        capsFunction.parentScript = functions_format_itself;
        OptRuntime.initFunction(capsFunction, 1, scope, cx);
        functions_format htmlspecialcharsDecodeFunction = new functions_format(scope, cx, 6);
        htmlspecialcharsDecodeFunction.parentScript = functions_format_itself;
        OptRuntime.initFunction(htmlspecialcharsDecodeFunction, 1, scope, cx);
        functions_format convertCodesFunction = new functions_format(scope, cx, 7);
        convertCodesFunction.parentScript = functions_format_itself;
        OptRuntime.initFunction(convertCodesFunction, 1, scope, cx);
        functions_format stripTagsFunction = new functions_format(scope, cx, 8);
        stripTagsFunction.parentScript = functions_format_itself;
        OptRuntime.initFunction(stripTagsFunction, 1, scope, cx);
        Scriptable dateFormatBinding = ScriptRuntime.bind(cx, scope, "dateFormat");
        functions_format dateFormatFactory = new functions_format(scope, cx, 10);
        dateFormatFactory.parentScript = functions_format_itself;
        // Instance 10 is called immediately, and its return value, instance 12, is what the global
        // name dateFormat holds.
        ScriptRuntime.setName(dateFormatBinding,
                OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(dateFormatFactory, cx),
                ScriptRuntime.lastStoredScriptable(cx), cx, scope), cx, scope, "dateFormat");
        // Named masks that dateFormat resolves by key. A "UTC:" prefix switches to UTC, and quoted
        // parts such as 'T' and 'Z' are copied literally.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "dateFormat"), "masks",
                ScriptRuntime.newObjectLiteral(new Object[] { "default", "shortDate", "mediumDate", "longDate",
                "fullDate", "shortTime", "mediumTime", "longTime", "isoDate", "isoTime", "isoDateTime",
                "isoUtcDateTime", "friendly" },
                new Object[] { "ddd mmm dd yyyy HH:MM:ss", "m/d/yy", "mmm d, yyyy", "mmmm d, yyyy", "dddd, mmmm d, yyyy",
                "h:MM TT", "h:MM:ss TT", "h:MM:ss TT Z", "yyyy-mm-dd", "HH:MM:ss", "yyyy-mm-dd'T'HH:MM:ss",
                "UTC:yyyy-mm-dd'T'HH:MM:ss'Z'", "ddd, mmm dd, h:MM TT" },
                new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, cx, scope), cx);
        // Short names come before long ones, so dateFormat reaches a long name by adding 7 for
        // days and 12 for months.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "dateFormat"), "i18n",
                ScriptRuntime.newObjectLiteral(new Object[] { "dayNames", "monthNames" },
                new Object[] { OptRuntime.newArrayLiteral(new Object[] { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat",
                "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" }, null, 0, cx, scope),
                OptRuntime.newArrayLiteral(new Object[] { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep",
                "Oct", "Nov", "Dec", "January", "February", "March", "April", "May", "June", "July", "August",
                "September", "October", "November", "December" }, null, 0, cx, scope) }, new int[] { 0, 0 },
                cx, scope), cx);
        // Every Date gains format(mask, utc) as instance 14, and the script returns the value of
        // that assignment.
        Object datePrototype = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Date"), "prototype", cx, scope);
        functions_format formatFunction = new functions_format(scope, cx, 14);
        formatFunction.parentScript = functions_format_itself;
        return ScriptRuntime.setObjectProp(datePrototype, "format", formatFunction, cx);
    }

    /**
     * Its parent scope is the top-level scope, so dateFormat is looked up there on every call;
     * replacing the global changes what format uses.
     */
    private static Object formatWrapper(functions_format functions_format_itself, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable s = functions_format_itself.getParentScope();
        Object[] paddedArgs = (args.length < 2 ? ScriptRuntime.padArguments(args, 2) : args);
        // Date.prototype.format(mask, utc) delegates to dateFormat(this, mask, utc)
        return OptRuntime.callName(new Object[] { thisObj, paddedArgs[0], paddedArgs[1] }, "dateFormat", cx, s);
    }

    /**
     * Builds the script itself with functionId 0, as main does.
     */
    public functions_format()
    {
        functionId = 0;
    }

    /**
     * Builds a function instance for the given id and scope. Every branch calls initScriptFunction
     * with scriptable as the parent scope, and ids whose bodies use patterns also fill regExps. Id
     * 1 has no case and goes through initBase like id 0.
     */
    public functions_format(Scriptable scriptable, Context cx, int functionId)
    {
        switch (this.functionId = functionId)
        {
            case 9:
                initReplacer(cx, scriptable);
                break;

            case 10:
                initDateToken(cx, scriptable);
                break;

            case 11:
                initPad(cx, scriptable);
                break;

            case 12:
                initDateMask(cx, scriptable);
                break;

            case 13:
                initFlagLookup(cx, scriptable);
                break;

            case 14:
                initFormatWrapper(cx, scriptable);
                break;

            case 2:
                initRemoveNL(cx, scriptable);
                break;

            case 3:
                initStripslashes(cx, scriptable);
                break;

            case 4:
                initTrim(cx, scriptable);
                break;

            case 5:
                initCaps(cx, scriptable);
                break;

            case 6:
                initHtmlspecialcharsDecode(cx, scriptable);
                break;

            case 7:
                initConvertCodes(cx, scriptable);
                break;

            case 8:
                initStripTags(cx, scriptable);
                break;

            default:
                initBase(cx, scriptable);
        }
    }

    /**
     * Used for ids without patterns of their own, which includes the script itself and makeHTML.
     */
    private final void initBase(Context cx, Scriptable varScope)
    {
        initScriptFunction(cx, varScope);
    }

    private final void initReplacer(Context cx, Scriptable attached)
    {
        initScriptFunction(cx, attached);
    }

    /**
     * Fills [0] token, [1] timezone and [2] timezoneClip, which createDateFormatter copies into
     * its activation under those names.
     */
    private final void initDateToken(Context cx, Scriptable attached)
    {
        initScriptFunction(cx, attached);
        Object[] regExps = new Object[3];
        RegExpProxy regExpProxy = ScriptRuntime.checkRegExpProxy(cx);
        initRegExps(regExpProxy, cx);
        regExps[0] = regExpProxy.wrapRegExp(cx, attached, dateTokenPattern);
        regExps[1] = regExpProxy.wrapRegExp(cx, attached, timezoneNamePattern);
        regExps[2] = regExpProxy.wrapRegExp(cx, attached, nonTimezoneCharsPattern);
        this.regExps = regExps;
    }

    private final void initPad(Context cx, Scriptable attached)
    {
        initScriptFunction(cx, attached);
    }

    /**
     * [0] is the single-digit test that dateFormat uses to tell a lone mask string from a date
     * string.
     */
    private final void initDateMask(Context cx, Scriptable attached)
    {
        initScriptFunction(cx, attached);
        Object[] regExps = new Object[1];
        RegExpProxy regExpProxy = ScriptRuntime.checkRegExpProxy(cx);
        initRegExps(regExpProxy, cx);
        regExps[0] = regExpProxy.wrapRegExp(cx, attached, digitPattern);
        this.regExps = regExps;
    }

    private final void initFlagLookup(Context cx, Scriptable attached)
    {
        initScriptFunction(cx, attached);
    }

    private final void initFormatWrapper(Context cx, Scriptable attached)
    {
        initScriptFunction(cx, attached);
    }

    private final void initRemoveNL(Context cx, Scriptable attached)
    {
        initScriptFunction(cx, attached);
        Object[] regExps = new Object[1];
        RegExpProxy regExpProxy = ScriptRuntime.checkRegExpProxy(cx);
        initRegExps(regExpProxy, cx);
        regExps[0] = regExpProxy.wrapRegExp(cx, attached, newlinePattern);
        this.regExps = regExps;
    }

    private final void initStripslashes(Context cx, Scriptable attached)
    {
        initScriptFunction(cx, attached);
        Object[] regExps = new Object[1];
        RegExpProxy regExpProxy = ScriptRuntime.checkRegExpProxy(cx);
        initRegExps(regExpProxy, cx);
        regExps[0] = regExpProxy.wrapRegExp(cx, attached, backslashPattern);
        this.regExps = regExps;
    }

    /**
     * [0] matches leading and [1] trailing whitespace, the order in which trim applies them.
     */
    private final void initTrim(Context cx, Scriptable attached)
    {
        initScriptFunction(cx, attached);
        Object[] regExps = new Object[2];
        RegExpProxy regExpProxy = ScriptRuntime.checkRegExpProxy(cx);
        initRegExps(regExpProxy, cx);
        regExps[0] = regExpProxy.wrapRegExp(cx, attached, leadingSpacePattern);
        regExps[1] = regExpProxy.wrapRegExp(cx, attached, trailingSpacePattern);
        this.regExps = regExps;
    }

    private final void initCaps(Context cx, Scriptable attached)
    {
        initScriptFunction(cx, attached);
    }

    /**
     * Index order must match htmlspecialcharsDecode: [0] &lt;, [1] &gt;, [2] the apostrophe entity
     * with any leading zeros, [3] &quot;, [4] &amp;.
     */
    private final void initHtmlspecialcharsDecode(Context cx, Scriptable attached)
    {
        initScriptFunction(cx, attached);
        Object[] regExps = new Object[5];
        RegExpProxy regExpProxy = ScriptRuntime.checkRegExpProxy(cx);
        initRegExps(regExpProxy, cx);
        regExps[0] = regExpProxy.wrapRegExp(cx, attached, ltEntityPattern);
        regExps[1] = regExpProxy.wrapRegExp(cx, attached, gtEntityPattern);
        regExps[2] = regExpProxy.wrapRegExp(cx, attached, aposEntityPattern);
        regExps[3] = regExpProxy.wrapRegExp(cx, attached, quotEntityPattern);
        regExps[4] = regExpProxy.wrapRegExp(cx, attached, ampEntityPattern);
        this.regExps = regExps;
    }

    /**
     * Index order is the decode order of convertCodes: [0] &amp;, [1] &gt;, [2] &lt;, [3] &quot;,
     * [4] &#039;.
     */
    private final void initConvertCodes(Context cx, Scriptable attached)
    {
        initScriptFunction(cx, attached);
        Object[] regExps = new Object[5];
        RegExpProxy regExpProxy = ScriptRuntime.checkRegExpProxy(cx);
        initRegExps(regExpProxy, cx);
        regExps[0] = regExpProxy.wrapRegExp(cx, attached, convAmpPattern);
        regExps[1] = regExpProxy.wrapRegExp(cx, attached, convGtPattern);
        regExps[2] = regExpProxy.wrapRegExp(cx, attached, convLtPattern);
        regExps[3] = regExpProxy.wrapRegExp(cx, attached, convQuotPattern);
        regExps[4] = regExpProxy.wrapRegExp(cx, attached, convAposPattern);
        this.regExps = regExps;
    }

    /**
     * [0] extracts allowed tag names from allowed_tags, and [1] finds the tags in the input.
     */
    private final void initStripTags(Context cx, Scriptable attached)
    {
        initScriptFunction(cx, attached);
        Object[] regExps = new Object[2];
        RegExpProxy regExpProxy = ScriptRuntime.checkRegExpProxy(cx);
        initRegExps(regExpProxy, cx);
        regExps[0] = regExpProxy.wrapRegExp(cx, attached, alphanumericPattern);
        regExps[1] = regExpProxy.wrapRegExp(cx, attached, htmlTagPattern);
        this.regExps = regExps;
    }

    /**
     * Compiles every pattern once and records this in regExpsReady; being synchronized, concurrent
     * constructors compile them only once. Each init method calls it before reading the static
     * pattern fields, which are null until then, and then wraps the compiled objects for its own
     * scope.
     */
    private static synchronized void initRegExps(RegExpProxy proxy, Context cx)
    {
        if (!regExpsReady)
        {
            newlinePattern = proxy.compileRegExp(cx, "\\n ", "g");
            backslashPattern = proxy.compileRegExp(cx, "\\\\", "gm");
            leadingSpacePattern = proxy.compileRegExp(cx, "^\\s\\s*", "");
            trailingSpacePattern = proxy.compileRegExp(cx, "\\s\\s*$", "");
            ltEntityPattern = proxy.compileRegExp(cx, "&lt;", "g");
            gtEntityPattern = proxy.compileRegExp(cx, "&gt;", "g");
            aposEntityPattern = proxy.compileRegExp(cx, "&#0*39;", "g");
            quotEntityPattern = proxy.compileRegExp(cx, "&quot;", "g");
            ampEntityPattern = proxy.compileRegExp(cx, "&amp;", "g");
            convAmpPattern = proxy.compileRegExp(cx, "&amp;", "g");
            convGtPattern = proxy.compileRegExp(cx, "&gt;", "g");
            convLtPattern = proxy.compileRegExp(cx, "&lt;", "g");
            convQuotPattern = proxy.compileRegExp(cx, "&quot;", "g");
            convAposPattern = proxy.compileRegExp(cx, "&#039;", "g");
            alphanumericPattern = proxy.compileRegExp(cx, "([a-zA-Z0-9]+)", "gi");
            htmlTagPattern = proxy.compileRegExp(cx, "(<\\/?[\\S][^>]*>)", "gi");
            // Token alternatives: 1–4 d, 1–4 m, yy or yyyy, one or two of H h M s T t (the
            // backreference requires the same letter twice), a single L l o S Z, and double- or
            // single-quoted text. Matching runs left to right, so "dddd" is one token and "ddddd"
            // yields "dddd" then "d".
            dateTokenPattern = proxy.compileRegExp(cx, "d{1,4}|m{1,4}|yy(?:yy)?|([HhMsTt])\\1?|[LloSZ]|\"[^\"]*\"|'[^']*'", "g");
            // Matches, as whole words, US zone abbreviations such as PST or EDT, the long US zone
            // names, and GMT or UTC with an optional four-digit offset.
            timezoneNamePattern = proxy.compileRegExp(cx, "\\b(?:[PMCEA][SDP]T|(?:Pacific|Mountain|Central|Eastern|Atlantic) (?:Standard|Daylight|Prevailing) Time|(?:GMT|UTC)(?:[-+]\\d{4})?)\\b", "g");
            // Everything except -, +, digits and capital letters; deleting it from a zone name
            // leaves an abbreviation.
            nonTimezoneCharsPattern = proxy.compileRegExp(cx, "[^-+\\dA-Z]", "g");
            digitPattern = proxy.compileRegExp(cx, "\\d", "");
            regExpsReady = true;
        }
    }

    /**
     * Hands a script instance (functionId 0) and the command-line arguments to TiScriptRunner.
     */
    public static void main(String[] args)
    {
        TiScriptRunner.main(new functions_format(), args);
    }

    // Dispatches to the compiled body selected by functionId
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Object result = null;
        // Outside an active top-level call, doTopCall sets one up and calls back into this method,
        // which then reaches the switch. Inside one, the id picks the body, and any id outside
        // 1–14, including 0, runs the script body.
        if (!ScriptRuntime.hasTopCall(cx))
            result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        else
            result = switch (this.functionId) {
                case 1: yield makeHTML(this, cx, scope, thisObj, args);
                case 2: yield removeNL(this, cx, scope, thisObj, args);
                case 3: yield stripslashes(this, cx, scope, thisObj, args);
                case 4: yield trim(this, cx, scope, thisObj, args);
                case 5: yield caps(this, cx, scope, thisObj, args);
                case 6: yield htmlspecialcharsDecode(this, cx, scope, thisObj, args);
                case 7: yield convertCodes(this, cx, scope, thisObj, args);
                case 8: yield stripTags(this, cx, scope, thisObj, args);
                case 9: yield replaceWithSplitJoin(this, cx, scope, thisObj, args);
                case 10: yield createDateFormatter(this, cx, scope, thisObj, args);
                case 11: yield pad(this, cx, scope, thisObj, args);
                case 12: yield dateFormat(this, cx, scope, thisObj, args);
                case 13: yield flagLookup(this, cx, scope, thisObj, args);
                case 14: yield formatWrapper(this, cx, scope, thisObj, args);
                default: yield runScript(this, cx, scope, thisObj, args);
            };

        return result;
    }

    /**
     * Runs the script with its scope as both scope and this. args is null, which runScript does
     * not read.
     */
    @Override
    public final Object exec(Context cx, Scriptable scriptScope)
    {
        return call(cx, scriptScope, scriptScope, null);
    }

    /**
     * Ids 1–8 report their JavaScript names; the nested and anonymous functions report an empty
     * name.
     */
    @Override
    public String getFunctionName()
    {
        return switch (this.functionId) {
            case 1: yield "makeHTML";
            case 2: yield "removeNL";
            case 3: yield "stripslashes";
            case 4: yield "trim";
            case 5: yield "caps";
            case 6: yield "htmlspecialchars_decode";
            case 7: yield "convert_codes";
            case 8: yield "strip_tags";
            case 9: yield "";
            case 10: yield "";
            case 11: yield "";
            case 12: yield "";
            case 13: yield "";
            case 14: yield "";
            default: yield "";
        };
    }

    /**
     * 0 is the runtime's default language version.
     */
    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Parameters plus local variables for each id. createFunctionActivation names activations from
     * this count and getParamOrVarName, so the two must agree: 0xf is 15 names for dateFormat and
     * 0xb is 11 for strip_tags.
     */
    @Override
    public int getParamAndVarCount()
    {
        return switch (this.functionId) {
            case 1: yield 0x1;
            case 2: yield 0x2;
            case 3: yield 0x1;
            case 4: yield 0x1;
            case 5: yield 0x1;
            case 6: yield 0x6;
            case 7: yield 0x1;
            case 8: yield 0xb;
            case 9: yield 0x3;
            case 10: yield 0x4;
            case 11: yield 0x2;
            case 12: yield 0xf;
            case 13: yield 0x1;
            case 14: yield 0x2;
            default: yield 0x9;
        };
    }

    /**
     * Declared parameter count. The first this many names from getParamOrVarName are bound from
     * the call arguments; strip_tags, for example, binds str and allowed_tags.
     */
    @Override
    public int getParamCount()
    {
        return switch (this.functionId) {
            case 1: yield 1;
            case 2: yield 1;
            case 3: yield 1;
            case 4: yield 1;
            case 5: yield 1;
            case 6: yield 2;
            case 7: yield 1;
            case 8: yield 2;
            case 9: yield 3;
            case 10: yield 0;
            case 11: yield 2;
            case 12: yield 3;
            case 13: yield 1;
            case 14: yield 2;
            default: yield 0;
        };
    }

    /**
     * No parameter or variable is reported as const: every branch breaks out to return false,
     * whatever the id and key.
     */
    @Override
    public boolean getParamOrVarConst(int key)
    {
        switch (this.functionId)
        {
            default: {
                switch (key)
                {
                    default:
                        break;
                }
                break;

            }
            case 1:
                break;

            case 2: {
                switch (key)
                {
                    default:
                        break;
                }
                break;

            }
            case 3:
                break;

            case 4:
                break;

            case 5:
                break;

            case 6: {
                switch (key)
                {
                    default:
                        break;
                }
                break;

            }
            case 7:
                break;

            case 8: {
                switch (key)
                {
                    default:
                        break;
                }
                break;

            }
            case 9: {
                switch (key)
                {
                    default:
                        break;
                }
                break;

            }
            case 10: {
                switch (key)
                {
                    default:
                        break;
                }
                break;

            }
            case 11: {
                switch (key)
                {
                    default:
                        break;
                }
                break;

            }
            case 12: {
                switch (key)
                {
                    default:
                        break;
                }
                break;

            }
            case 13:
                break;

            case 14: {
                switch (key)
                {
                    default:
                        break;
                }
                break;

            }
        }

        return false;
    }

    /**
     * Names by id and index, parameters first, with index 0 given by each inner switch's default.
     * For id 12 the order date, mask, utc fixes how dateFormat's arguments bind. For the script
     * the names are its eight helper functions and dateFormat.
     */
    @Override
    public String getParamOrVarName(int i)
    {
        return switch (this.functionId) {
            case 1: yield "str";
            case 2: yield switch (i) {
                default: yield "s";
                case 1: yield "n";
            };
            case 3: yield "str";
            case 4: yield "str";
            case 5: yield "string";
            case 6: yield switch (i) {
                default: yield "string";
                case 1: yield "quote_style";
                case 2: yield "optTemp";
                case 3: yield "i";
                case 4: yield "noquotes";
                case 5: yield "OPTS";
            };
            case 7: yield "str";
            case 8: yield switch (i) {
                default: yield "str";
                case 1: yield "allowed_tags";
                case 2: yield "key";
                case 3: yield "allowed";
                case 4: yield "matches";
                case 5: yield "allowed_array";
                case 6: yield "allowed_tag";
                case 7: yield "i";
                case 8: yield "k";
                case 9: yield "html";
                case 10: yield "replacer";
            };
            case 9: yield switch (i) {
                default: yield "search";
                case 1: yield "replace";
                case 2: yield "str";
            };
            case 10: yield switch (i) {
                default: yield "token";
                case 1: yield "timezone";
                case 2: yield "timezoneClip";
                case 3: yield "pad";
            };
            case 11: yield switch (i) {
                default: yield "val";
                case 1: yield "len";
            };
            case 12: yield switch (i) {
                default: yield "date";
                case 1: yield "mask";
                case 2: yield "utc";
                case 3: yield "dF";
                case 4: yield "_";
                case 5: yield "d";
                case 6: yield "D";
                case 7: yield "m";
                case 8: yield "y";
                case 9: yield "H";
                case 10: yield "M";
                case 11: yield "s";
                case 12: yield "L";
                case 13: yield "o";
                case 14: yield "flags";
            };
            case 13: yield "$0";
            case 14: yield switch (i) {
                default: yield "mask";
                case 1: yield "utc";
            };
            default: yield switch (i) {
                default: yield "makeHTML";
                case 1: yield "removeNL";
                case 2: yield "stripslashes";
                case 3: yield "trim";
                case 4: yield "caps";
                case 5: yield "htmlspecialchars_decode";
                case 6: yield "convert_codes";
                case 7: yield "strip_tags";
                case 8: yield "dateFormat";
            };
        };
    }
}
