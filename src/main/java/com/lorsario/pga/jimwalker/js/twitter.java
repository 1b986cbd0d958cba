/*
 * Runs a Titanium screen that turns the names in vars.twitter_feeds into Twitter API URLs,
 * requests each one and fills a table view with one row per tweet, newest first. One Rhino
 * NativeFunction class stands for the top-level script and for each of its inner functions, and
 * call() picks the static method to run from functionId. runScript binds the inner functions and
 * the layout globals, builds the view, then calls getFeeds. getFeeds clears the shared rows array
 * and calls loadData once per URL, and each request's onload handler parses the reply and passes
 * it to populateTable, which appends rows, sorts all of them with sortDate and sets them on
 * tableview. Globals such as rows, feed_urls and tableview live in the script scope and are shared
 * by all of these calls.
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
 * Compiled Titanium script that loads tweets from the configured feeds and shows them in a table.
 * Each instance stands for one function of the script, selected by {@code functionId}.
 */
public class twitter extends NativeFunction implements Script {
   /**
    * These numbers are handed to the script as JavaScript numbers: the defaults bound at
    * start-up and the terms of its layout arithmetic.
    */
   private static Integer twenty = new Integer(20);
   private static Integer thirteen = new Integer(13);
   private static Integer eleven = new Integer(11);
   private static Integer nine = new Integer(9);
   /**
    * thirty is both the default imageSize and the constant added to the Android row height in
    * populateTable.
    */
   private static Integer thirty = new Integer(30);
   private static Integer five = new Integer(5);
   private static Integer fifty = new Integer(50);
   /**
    * two is used as the title label's top offset, as the factor on rowMargin in the label left
    * offsets, and as the amount taken off titleSize for the title font.
    */
   private static Integer two = new Integer(2);
   /**
    * Top-level script instance this function belongs to; runScript sets it on each function it
    * creates, and loadData passes its own value on to the handlers it creates.
    */
   private twitter parentScript;
   /**
    * 0 for the top-level script and 1 to 8 for the inner functions; set once by the constructor
    * and read by call() and by every metadata method below.
    */
   private int functionId;

   /**
    * Body of the top-level script, reached for functionId 0 and for any id without its own case in
    * call(). It declares the inner functions, sets the defaults, builds the container and table,
    * builds feed_urls, and then starts loading data.
    */
   private static Object runScript(twitter script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      // Declares the script's top-level variables, those listed by getParamOrVarName for id 0, in
      // scope before any of them is assigned.
      ScriptRuntime.initScript(script, thisObj, cx, scope, false);
      // Each inner function gets its own id and is declared by name in scope as a function
      // statement (type 1). Later by-name calls such as getFeeds(), loadData(...) and
      // rows.sort(sortDate) resolve to these instances, so this must happen before any of them is
      // called.
      twitter isArrayFunction = new twitter(scope, cx, 1);
      isArrayFunction.parentScript = script;
      OptRuntime.initFunction(isArrayFunction, 1, scope, cx);
      twitter getFeedsFunction = new twitter(scope, cx, 3);
      getFeedsFunction.parentScript = script;
      OptRuntime.initFunction(getFeedsFunction, 1, scope, cx);
      twitter loadDataFunction = new twitter(scope, cx, 4);
      loadDataFunction.parentScript = script;
      OptRuntime.initFunction(loadDataFunction, 1, scope, cx);
      twitter sortDateFunction = new twitter(scope, cx, 7);
      sortDateFunction.parentScript = script;
      OptRuntime.initFunction(sortDateFunction, 1, scope, cx);
      twitter populateTableFunction = new twitter(scope, cx, 8);
      populateTableFunction.parentScript = script;
      OptRuntime.initFunction(populateTableFunction, 1, scope, cx);
      // The two includes run before the globals below are set, so any names they define are
      // already in scope when those lines read col_title, col_text, opacity and the rest.
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "functions.js", cx, scope);
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "functions_format.js", cx, scope);
      // These defaults are script globals that populateTable reads by name for every row, so a
      // change here changes the layout of every row.
      ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "numItems"), twenty, cx, scope, "numItems");
      ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "titleSize"), thirteen, cx, scope, "titleSize");
      // titleColor takes the value col_title has at this moment; a later change to col_title does
      // not reach titleColor.
      ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "titleColor"), ScriptRuntime.name(cx, scope, "col_title"), cx, scope, "titleColor");
      ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "descOn"), Boolean.TRUE, cx, scope, "descOn");
      ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "descSize"), eleven, cx, scope, "descSize");
      ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "descColor"), ScriptRuntime.name(cx, scope, "col_text"), cx, scope, "descColor");
      ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "dateOn"), Boolean.FALSE, cx, scope, "dateOn");
      ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "dateSize"), nine, cx, scope, "dateSize");
      ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "dateColor"), ScriptRuntime.name(cx, scope, "col_text"), cx, scope, "dateColor");
      ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "imageOn"), Boolean.TRUE, cx, scope, "imageOn");
      ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "imageSize"), thirty, cx, scope, "imageSize");
      ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "defaultImage"), "images/menu/twitter.png", cx, scope, "defaultImage");
      ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tableOpacity"), ScriptRuntime.name(cx, scope, "opacity"), cx, scope, "tableOpacity");
      ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tableBgColor"), ScriptRuntime.name(cx, scope, "col_back"), cx, scope, "tableBgColor");
      ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tableBorder"), ScriptRuntime.name(cx, scope, "border"), cx, scope, "tableBorder");
      ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tableRadius"), ScriptRuntime.name(cx, scope, "radius"), cx, scope, "tableRadius");
      ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "rowMargin"), five, cx, scope, "rowMargin");
      ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "descriptionHeight"), fifty, cx, scope, "descriptionHeight");
      ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "useSystemBrowser"), Boolean.FALSE, cx, scope, "useSystemBrowser");
      ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "refreshOnFocus"), Boolean.FALSE, cx, scope, "refreshOnFocus");
      // rows starts empty here and is replaced with a fresh empty array by each getFeeds call.
      ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "rows"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope), cx, scope, "rows");
      // Container insets are top = homeButtonSize, bottom = adWindowHeight + padding, and left and
      // right = border. ScriptRuntime.add follows JavaScript +, so the bottom is a numeric sum
      // only when both operands are numbers and a concatenation if either is a string.
      ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "container"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"backgroundColor", "top", "bottom", "left", "right"}, new Object[]{"transparent", ScriptRuntime.name(cx, scope, "homeButtonSize"), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "adWindowHeight"), ScriptRuntime.name(cx, scope, "padding"), cx), ScriptRuntime.name(cx, scope, "border"), ScriptRuntime.name(cx, scope, "border")}, new int[]{0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "container");
      // The table fills the container with zero insets and takes its opacity, background colour
      // and corner radius from the globals set above.
      ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tableview"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTableView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"opacity", "backgroundColor", "top", "bottom", "left", "right", "borderRadius"}, new Object[]{ScriptRuntime.name(cx, scope, "tableOpacity"), ScriptRuntime.name(cx, scope, "tableBgColor"), OptRuntime.zeroObj, OptRuntime.zeroObj, OptRuntime.zeroObj, OptRuntime.zeroObj, ScriptRuntime.name(cx, scope, "tableRadius")}, new int[]{0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "tableview");
      Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tableview"), "addEventListener", cx, scope);
      Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
      // The click handler is a new instance with id 2, which call() routes to onRowClick; its
      // parent scope is the top-level scope.
      twitter clickListener = new twitter(scope, cx, 2);
      clickListener.parentScript = script;
      OptRuntime.call2(addEventListener, listenerThis, "click", clickListener, cx, scope);
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "container"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "tableview"), cx, scope);
      // feed_urls is filled once here, and getFeeds reads it again on every later call.
      ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "feed_urls"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope), cx, scope, "feed_urls");
      // i is a script-level variable, so the counter stays in scope after the loop ends.
      ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "i"), OptRuntime.zeroObj, cx, scope, "i");

      // Feeds of the form "user/list" are fetched as lists, plain names as user timelines.
      while(ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "i"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "vars"), "twitter_feeds", cx, scope), "length", cx, scope))) {
         // search("/") yields the index of the first slash, or -1 when the name has none.
         Object slashIndex = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "vars"), "twitter_feeds", cx, scope), ScriptRuntime.name(cx, scope, "i"), cx, scope), "search", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/", cx, scope);
         // Only an index above 0 counts as a list; -1 (no slash) and 0 (leading slash) both take
         // the user-timeline branch. For "team/staff" the index is 3, so list becomes
         // "team/lists/staff" and the pushed URL ends in "/1/team/lists/staff/statuses.json".
         if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, slashIndex)) {
            // replace with a string pattern swaps only the first slash, so a name with two slashes
            // keeps its second one.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "list"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "vars"), "twitter_feeds", cx, scope), ScriptRuntime.name(cx, scope, "i"), cx, scope), "replace", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/", "/lists/", cx, scope), cx, scope, "list");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "feed_urls"), "push", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add((Object)ScriptRuntime.add("https://api.twitter.com/1/", ScriptRuntime.name(cx, scope, "list")), "/statuses.json"), cx, scope);
         } else {
            // For a plain name such as "someuser" the pushed URL is the user_timeline URL ending
            // in screen_name=someuser.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "feed_urls"), "push", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("https://api.twitter.com/1/statuses/user_timeline.json?screen_name=", ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "vars"), "twitter_feeds", cx, scope), ScriptRuntime.name(cx, scope, "i"), cx, scope)), cx, scope);
         }

         // Exactly one URL is pushed per pass, so feed_urls[i] is the URL added in this pass.
         OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "API", cx, scope), "info", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("feed_url: ", ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "feed_urls"), ScriptRuntime.name(cx, scope, "i"), cx, scope)), cx, scope);
         // Flag 2 makes this a post-increment, the same as i++.
         ScriptRuntime.nameIncrDecr(scope, "i", cx, 2);
      }

      // The container is added to the window before any data arrives; rows show up later, as the
      // requests complete.
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "currentWindow", cx, scope), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "container"), cx, scope);
      // getFeeds only starts the requests, and their replies come back through the onload handlers
      // after this script has returned.
      OptRuntime.callName0("getFeeds", cx, scope);
      OptRuntime.callName0("addHomeButton", cx, scope);
      Object adView = OptRuntime.callName0("makeAdView", cx, scope);
      // The script's result is what createOptionsMenu() returns when is_android == true, and
      // otherwise what makeAdView() returns. eq is JavaScript loose equality, so an is_android of
      // 1 also takes the Android branch.
      return ScriptRuntime.eq(ScriptRuntime.name(cx, scope, "is_android"), Boolean.TRUE) ? OptRuntime.callName0("createOptionsMenu", cx, scope) : adView;
   }

   /**
    * isArray(obj) returns true when obj.constructor.toString() contains "Array". For [] that text
    * is the Array constructor's, so the result is true; for {} it is Object's, so the result is
    * false. With no argument, padding supplies undefined, and reading constructor from it throws a
    * TypeError.
    */
   private static Object isArray(twitter fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      Scriptable parentScope = fn.getParentScope();
      return !ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.callProp0(ScriptRuntime.getObjectProp((args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0], "constructor", cx, parentScope), "toString", cx, parentScope), "indexOf", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "Array", cx, parentScope), OptRuntime.minusOneObj) ? Boolean.TRUE : Boolean.FALSE;
   }

   /**
    * onRowClick(e) handles a click on tableview by opening rowData.myLink, the profile link that
    * populateTable stored on the clicked row.
    */
   private static Object onRowClick(twitter fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      Scriptable parentScope = fn.getParentScope();
      // A call with no argument gets undefined here through padding, and the property reads that
      // follow then throw.
      Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
      ScriptRuntime.getObjectProp(event, "index", cx, parentScope);
      ScriptRuntime.getObjectProp(event, "section", cx, parentScope);
      ScriptRuntime.getObjectProp(event, "row", cx, parentScope);
      Object rowData = ScriptRuntime.getObjectProp(event, "rowData", cx, parentScope);
      // Logs the clicked row's index through Ti.API.info.
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "API", cx, parentScope), "info", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("row clicked: ", ScriptRuntime.getObjectProp(event, "index", cx, parentScope)), cx, parentScope);
      // With the default useSystemBrowser of false, the link goes to openWebWindow by name; only a
      // value loosely equal to true sends it to Titanium.Platform.openURL instead.
      if (!ScriptRuntime.eq(ScriptRuntime.name(cx, parentScope, "useSystemBrowser"), Boolean.TRUE)) {
         OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(rowData, "myLink", cx, parentScope)}, "openWebWindow", cx, parentScope);
      } else {
         OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Platform", cx, parentScope), "openURL", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(rowData, "myLink", cx, parentScope), cx, parentScope);
      }

      return Undefined.instance;
   }

   /**
    * getFeeds does its work only when checkNetwork(false) returns a truthy value; otherwise it
    * returns without clearing rows, and the table keeps what it showed before. With feeds
    * configured it calls loadData(url, "feed") once per URL. The requests are in flight together,
    * and each reply appends to the same rows array.
    */
   private static Object getFeeds(twitter fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      Scriptable parentScope = fn.getParentScope();
      if (ScriptRuntime.toBoolean(OptRuntime.callName(new Object[]{Boolean.FALSE}, "checkNetwork", cx, parentScope))) {
         // rows is cleared before any request starts so that each populateTable call can append to
         // it; without this a refresh would stack new rows on top of the old ones.
         ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "rows"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope), cx, parentScope, "rows");
         Object feedCount = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "feed_urls"), "length", cx, parentScope);
         if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, feedCount)) {
            // feed_urls.length is read again on every pass, and index is a JavaScript number held
            // as a Double.
            for(Double index = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(index, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "feed_urls"), "length", cx, parentScope)); index = OptRuntime.wrapDouble(ScriptRuntime.toNumber(index) + 1.0D)) {
               // The "feed" type tells onLoad and populateTable to read the timeline and list
               // reply shape.
               OptRuntime.callName(new Object[]{ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, parentScope, "feed_urls"), index, cx, parentScope), "feed"}, "loadData", cx, parentScope);
            }
         } else {
            // No feeds configured: fall back to a search for the team name.
            OptRuntime.callName(new Object[]{ScriptRuntime.add("https://search.twitter.com/search.json?q=", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "vars"), "teamfull", cx, parentScope)), "search"}, "loadData", cx, parentScope);
         }
      }

      return Undefined.instance;
   }

   /**
    * loadData(url, type) creates an activation, so url, type, xhr, datastring and datajson are
    * locals of this one call. Both handlers are created with that activation as their parent, so
    * each request's onload sees its own type and datajson even while several requests run at once.
    */
   private static Object loadData(twitter fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      scope = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
      // Each enterActivationFunction is matched by the exitActivationFunction in finally, so the
      // activation is left even if open or send throws.
      ScriptRuntime.enterActivationFunction(cx, scope);

      try {
         ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "xhr"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Network", cx, scope), "createHTTPClient", cx, scope), cx, scope, "xhr");
         // datastring and datajson start empty, and onLoad later writes the reply into these same
         // slots.
         ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "datastring"), "", cx, scope, "datastring");
         ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "datajson"), null, cx, scope, "datajson");
         Object xhr = ScriptRuntime.name(cx, scope, "xhr");
         // The onload handler has id 5, which call() routes to onLoad.
         twitter onLoadHandler = new twitter(scope, cx, 5);
         // This takes loadData's own parent instead of loadData itself, so every nested instance's
         // parentScript is the top-level script.
         onLoadHandler.parentScript = fn.parentScript;
         ScriptRuntime.setObjectProp(xhr, "onload", onLoadHandler, cx);
         xhr = ScriptRuntime.name(cx, scope, "xhr");
         // The onerror handler has id 6, which call() routes to onError.
         twitter onErrorHandler = new twitter(scope, cx, 6);
         onErrorHandler.parentScript = fn.parentScript;
         ScriptRuntime.setObjectProp(xhr, "onerror", onErrorHandler, cx);
         OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "API", cx, scope), "info", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("getting: ", ScriptRuntime.name(cx, scope, "url")), cx, scope);
         // open and send come after both handlers are set, so no reply can arrive at a client that
         // has no handler.
         OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "xhr"), "open", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "GET", ScriptRuntime.name(cx, scope, "url"), cx, scope);
         OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "xhr"), "send", cx, scope);
         return Undefined.instance;
      } finally {
         ScriptRuntime.exitActivationFunction(cx);
      }
   }

   /**
    * onLoad is the onload handler. It reads responseText from the object it was called on and
    * parses it as JSON. It declares no variables of its own, so bind and name find datastring,
    * datajson and type in the activation of the loadData call that created it, which is the parent
    * of this one.
    */
   private static Object onLoad(twitter fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      scope = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
      ScriptRuntime.enterActivationFunction(cx, scope);

      try {
         try {
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "datastring"), ScriptRuntime.getObjectProp(thisObj, "responseText", cx), cx, scope, "datastring");
            // A reply that is not valid JSON makes JSON.parse throw, and the catch below handles
            // it.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "datajson"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "JSON"), "parse", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "datastring"), cx, scope), cx, scope, "datajson");
            // With type "feed" the parsed value itself is taken as the tweet array. With "search"
            // its results property is used. Any other type is parsed but fills nothing.
            if (!ScriptRuntime.eq(ScriptRuntime.name(cx, scope, "type"), "feed")) {
               if (ScriptRuntime.eq(ScriptRuntime.name(cx, scope, "type"), "search")) {
                  OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "API", cx, scope), "info", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "populating with SEARCH data", cx, scope);
                  OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "datajson"), "results", cx, scope), ScriptRuntime.name(cx, scope, "type")}, "populateTable", cx, scope);
               }
            } else {
               OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "API", cx, scope), "info", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "populating with FEED data", cx, scope);
               OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, scope, "datajson"), ScriptRuntime.name(cx, scope, "type")}, "populateTable", cx, scope);
            }
         } catch (JavaScriptException | EvaluatorException | EcmaError e) {
            Scriptable catchScope = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(e, null, "err", cx, scope), cx, scope);
            OptRuntime.callName(new Object[]{"Data Problem", "Problem with the returned data..."}, "shoutOut", cx, catchScope);
            ScriptRuntime.leaveWith(catchScope);
         }

         return Undefined.instance;
      } finally {
         ScriptRuntime.exitActivationFunction(cx);
      }
   }

   /**
    * onError ignores its arguments and only reports through shoutOut; rows already added from
    * other feeds stay as they are.
    */
   private static Object onError(twitter fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      Scriptable parentScope = fn.getParentScope();
      OptRuntime.callName(new Object[]{"Network Problem", "Trouble getting a feed"}, "shoutOut", cx, parentScope);
      return Undefined.instance;
   }

   /**
    * sortDate(a, b) is the comparator given to rows.sort. It formats each row's myDate with
    * dateFormat(..., "isoDateTime") and compares the two results with JavaScript <, which for two
    * strings compares character codes. When a's text sorts after b's, secondDate < firstDate holds
    * and -1 puts a first. When a's text sorts before b's, 1 puts b first.
    */
   private static Object sortDate(twitter fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      Scriptable parentScope = fn.getParentScope();
      // Missing arguments are padded with undefined, and reading myDate from undefined throws.
      Object first = (args.length < 2 ? ScriptRuntime.padArguments(args, 2) : args)[0];
      Object second = (args.length < 2 ? ScriptRuntime.padArguments(args, 2) : args)[1];
      Object myDate = ScriptRuntime.getObjectProp(first, "myDate", cx, parentScope);
      Object firstDate = OptRuntime.callName(new Object[]{myDate, "isoDateTime"}, "dateFormat", cx, parentScope);
      myDate = ScriptRuntime.getObjectProp(second, "myDate", cx, parentScope);
      Object secondDate = OptRuntime.callName(new Object[]{myDate, "isoDateTime"}, "dateFormat", cx, parentScope);
      // Newest first; equal dates yield undefined.
      if (ScriptRuntime.cmp_LT(secondDate, firstDate)) {
         return OptRuntime.minusOneObj;
      } else {
         return !ScriptRuntime.cmp_LT(firstDate, secondDate) ? Undefined.instance : OptRuntime.oneObj;
      }
   }

   /**
    * populateTable(data, type) builds one row per element of data, appends each to the shared rows
    * array, and then sorts all of rows and sets it on tableview. rows holds every row added since
    * the last getFeeds, so each call shows the merged list of all feeds loaded so far. An error
    * stops the batch, and the catch only logs it.
    */
   private static Object populateTable(twitter fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      scope = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
      ScriptRuntime.enterActivationFunction(cx, scope);

      try {
         try {
            // Reading data.length throws when data is undefined, for example a search reply with
            // no results property, and control goes to the catch at the end.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "API", cx, scope), "info", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add((Object)ScriptRuntime.add("populating table with: ", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "data"), "length", cx, scope)), " rows"), cx, scope);
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "c"), OptRuntime.zeroObj, cx, scope, "c");

            while(true) {
               // Leaving the loop is the only path to sort and setData. With an empty data array
               // the loop ends at once, and the existing rows are still sorted and set again.
               if (!ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "c"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "data"), "length", cx, scope))) {
                  OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "API", cx, scope), "info", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("sorting rows: ", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "rows"), "length", cx, scope)), cx, scope);
                  // sortDate is looked up by name, which finds the function runScript declared
                  // with id 7.
                  OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"), "sort", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "sortDate"), cx, scope);
                  OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tableview"), "setData", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "rows"), cx, scope);
                  break;
               }

               // Search results are flat: the title and link come from from_user, and the image
               // from profile_image_url. For any type other than "feed" or "search", none of these
               // locals is assigned in this pass.
               if (!ScriptRuntime.eq(ScriptRuntime.name(cx, scope, "type"), "feed")) {
                  if (ScriptRuntime.eq(ScriptRuntime.name(cx, scope, "type"), "search")) {
                     ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "dataTitle"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "data"), ScriptRuntime.name(cx, scope, "c"), cx, scope), "from_user", cx, scope), cx, scope, "dataTitle");
                     ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "date"), ScriptRuntime.newObject(ScriptRuntime.name(cx, scope, "Date"), cx, scope, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "data"), ScriptRuntime.name(cx, scope, "c"), cx, scope), "created_at", cx, scope)}), cx, scope, "date");
                     ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "dataDescription"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "data"), ScriptRuntime.name(cx, scope, "c"), cx, scope), "text", cx, scope), cx, scope, "dataDescription");
                     ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "dataLink"), ScriptRuntime.add("https://twitter.com/", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "data"), ScriptRuntime.name(cx, scope, "c"), cx, scope), "from_user", cx, scope)), cx, scope, "dataLink");
                     ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "dataImageUrl"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "data"), ScriptRuntime.name(cx, scope, "c"), cx, scope), "profile_image_url", cx, scope), cx, scope, "dataImageUrl");
                  }
               } else {
                  ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "dataTitle"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "data"), ScriptRuntime.name(cx, scope, "c"), cx, scope), "user", cx, scope), "name", cx, scope), cx, scope, "dataTitle");
                  ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "date"), ScriptRuntime.newObject(ScriptRuntime.name(cx, scope, "Date"), cx, scope, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "data"), ScriptRuntime.name(cx, scope, "c"), cx, scope), "created_at", cx, scope)}), cx, scope, "date");
                  ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "dataDescription"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "data"), ScriptRuntime.name(cx, scope, "c"), cx, scope), "text", cx, scope), cx, scope, "dataDescription");
                  ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "dataLink"), ScriptRuntime.add("https://twitter.com/", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "data"), ScriptRuntime.name(cx, scope, "c"), cx, scope), "user", cx, scope), "screen_name", cx, scope)), cx, scope, "dataLink");
                  ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "dataImageUrl"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "data"), ScriptRuntime.name(cx, scope, "c"), cx, scope), "user", cx, scope), "profile_image_url", cx, scope), cx, scope, "dataImageUrl");
               }

               // The custom my* properties carry the tweet's data on the row: sortDate reads
               // myDate, and onRowClick reads myLink through rowData. The height is "auto" unless
               // the Android branch below replaces it.
               ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createTableViewRow", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"className", "backgroundColor", "height", "hasDetail", "myTitle", "myDescription", "myDate", "myImage", "myLink"}, new Object[]{"myrow", "transparent", "auto", Boolean.TRUE, ScriptRuntime.name(cx, scope, "dataTitle"), ScriptRuntime.name(cx, scope, "dataDescription"), ScriptRuntime.name(cx, scope, "date"), ScriptRuntime.name(cx, scope, "dataImageUrl"), ScriptRuntime.name(cx, scope, "dataLink")}, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "row");
               if (ScriptRuntime.eq(ScriptRuntime.name(cx, scope, "is_android"), Boolean.TRUE)) {
                  // Android rows get a fixed height of titleSize + descriptionHeight + dateSize +
                  // 30, which is 13 + 50 + 9 + 30 = 102 with the defaults.
                  ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"), "height", ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.name(cx, scope, "titleSize"), ScriptRuntime.name(cx, scope, "descriptionHeight"), cx), ScriptRuntime.name(cx, scope, "dateSize"), cx), thirty, cx), cx);
               }

               // imageOn is tested for truthiness, while descOn and dateOn must equal true. The
               // image is a square of imageSize at left rowMargin, which is 30 by 30 at left 5
               // with the defaults.
               if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "imageOn"))) {
                  ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "image"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createImageView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"top", "height", "width", "canScale", "left"}, new Object[]{OptRuntime.zeroObj, ScriptRuntime.name(cx, scope, "imageSize"), ScriptRuntime.name(cx, scope, "imageSize"), Boolean.TRUE, ScriptRuntime.name(cx, scope, "rowMargin")}, new int[]{0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "image");
                  // On non-Android the URL goes into the view's image property, and on Android
                  // into its url property.
                  if (!ScriptRuntime.eq(ScriptRuntime.name(cx, scope, "is_android"), Boolean.TRUE)) {
                     ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "image"), "image", ScriptRuntime.name(cx, scope, "dataImageUrl"), cx);
                  } else {
                     ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "image"), "url", ScriptRuntime.name(cx, scope, "dataImageUrl"), cx);
                  }

                  OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "image"), cx, scope);
               }

               // The title's left is rowMargin * 2 + imageSize = 5 * 2 + 30 = 40 with the
               // defaults. Its right is rowMargin (5), its top is 2, its height is titleSize (13),
               // and its bold font size is titleSize - 2 = 11. Its text is dataTitle + " - " +
               // date.format("mmm d, HH:MM"), where date is still the Date built above.
               ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "titleTxt"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"top", "left", "right", "height", "textAlign", "text", "font", "color"}, new Object[]{two, ScriptRuntime.add(OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "rowMargin")) * ScriptRuntime.toNumber(two)), ScriptRuntime.name(cx, scope, "imageSize"), cx), ScriptRuntime.name(cx, scope, "rowMargin"), ScriptRuntime.name(cx, scope, "titleSize"), "left", ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.name(cx, scope, "dataTitle"), " - "), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "date"), "format", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "mmm d, HH:MM", cx, scope), cx), ScriptRuntime.newObjectLiteral(new Object[]{"fontWeight", "fontSize"}, new Object[]{"bold", OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "titleSize")) - ScriptRuntime.toNumber(two))}, new int[]{0, 0}, cx, scope), ScriptRuntime.name(cx, scope, "titleColor")}, new int[]{0, 0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "titleTxt");
               OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "titleTxt"), cx, scope);
               // A bare label is always made first. Only when descOn == true is it replaced by the
               // configured label, placed at the same left of 40, with strip_tags(dataDescription)
               // as its text and an "auto" height, and then added to the row.
               ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "description"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope), cx, scope, "description");
               if (ScriptRuntime.eq(ScriptRuntime.name(cx, scope, "descOn"), Boolean.TRUE)) {
                  // This starts below the title at titleTxt.height + 5, which is 13 + 5 =
                  // 18.
                  ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "description"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"top", "left", "right", "height", "textAlign", "text", "font", "color"}, new Object[]{ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "titleTxt"), "height", cx, scope), five, cx), ScriptRuntime.add(OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "rowMargin")) * ScriptRuntime.toNumber(two)), ScriptRuntime.name(cx, scope, "imageSize"), cx), ScriptRuntime.name(cx, scope, "rowMargin"), "auto", "left", OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, scope, "dataDescription")}, "strip_tags", cx, scope), ScriptRuntime.newObjectLiteral(new Object[]{"fontWeight", "fontSize"}, new Object[]{"normal", ScriptRuntime.name(cx, scope, "descSize")}, new int[]{0, 0}, cx, scope), ScriptRuntime.name(cx, scope, "descColor")}, new int[]{0, 0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "description");
                  OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "description"), cx, scope);
               }

               // date is reset to a bare label for every row. With the default dateOn of false, no
               // date label is added.
               ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "date"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope), cx, scope, "date");
               if (ScriptRuntime.eq(ScriptRuntime.name(cx, scope, "dateOn"), Boolean.TRUE)) {
                  // When dateOn is true, the date label takes the title's left of 40 and a height
                  // of dateSize + 5 = 14, starting from the same top as the description.
                  ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "date"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"top", "left", "right", "height", "textAlign", "text", "font", "color"}, new Object[]{ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "titleTxt"), "height", cx, scope), five, cx), ScriptRuntime.add(OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "rowMargin")) * ScriptRuntime.toNumber(two)), ScriptRuntime.name(cx, scope, "imageSize"), cx), ScriptRuntime.name(cx, scope, "rowMargin"), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "dateSize"), five, cx), "left", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "date"), "format", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "mmm d, HH:MM", cx, scope), ScriptRuntime.newObjectLiteral(new Object[]{"fontWeight", "fontSize"}, new Object[]{"normal", ScriptRuntime.name(cx, scope, "dateSize")}, new int[]{0, 0}, cx, scope), ScriptRuntime.name(cx, scope, "dateColor")}, new int[]{0, 0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "date");
                  if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "descOn"))) {
                     // Push the date label below the description.
                     Object dateLabel = ScriptRuntime.name(cx, scope, "date");
                     // The new top is the current top plus description.height + 5, so the date
                     // label sits below the description rather than over it.
                     Object currentTop = ScriptRuntime.getObjectProp(dateLabel, "top", cx);
                     Object offset = ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "description"), "height", cx, scope), five, cx);
                     ScriptRuntime.setObjectProp(dateLabel, "top", ScriptRuntime.add(currentTop, offset, cx), cx);
                  }

                  OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "date"), cx, scope);
               }

               // The row is pushed only after all of its child views have been added.
               OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"), "push", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "row"), cx, scope);
               ScriptRuntime.nameIncrDecr(scope, "c", cx, 2);
            }
         } catch (JavaScriptException | EvaluatorException | EcmaError e) {
            Scriptable catchScope = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(e, null, "err", cx, scope), cx, scope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, catchScope, "Ti"), "API", cx, catchScope), "info", cx, catchScope), ScriptRuntime.lastStoredScriptable(cx), "there was a problem with some of the data.", cx, catchScope);
            ScriptRuntime.leaveWith(catchScope);
         }

         return Undefined.instance;
      } finally {
         ScriptRuntime.exitActivationFunction(cx);
      }
   }

   /**
    * Used by main for the script entry point: functionId 0 makes call() run runScript, and this
    * constructor does not call initScriptFunction.
    */
   public twitter() {
      this.functionId = 0;
   }

   /**
    * Ids 2 to 8 each go to their own initFunctionN, and every other id, 1 included, goes to
    * initFunction1. All of these do the same initScriptFunction call.
    */
   public twitter(Scriptable scope, Context cx, int id) {
      this.functionId = id;
      switch(id) {
      case 2:
         this.initFunction2(cx, scope);
         break;
      case 3:
         this.initFunction3(cx, scope);
         break;
      case 4:
         this.initFunction4(cx, scope);
         break;
      case 5:
         this.initFunction5(cx, scope);
         break;
      case 6:
         this.initFunction6(cx, scope);
         break;
      case 7:
         this.initFunction7(cx, scope);
         break;
      case 8:
         this.initFunction8(cx, scope);
         break;
      default:
         this.initFunction1(cx, scope);
      }

   }

   /**
    * initScriptFunction sets the parent scope and the function prototype, so getParentScope() in
    * the static methods returns the scope passed here.
    */
   private final void initFunction1(Context cx, Scriptable scope) {
      this.initScriptFunction(cx, scope);
   }

   private final void initFunction2(Context cx, Scriptable scope) {
      this.initScriptFunction(cx, scope);
   }

   private final void initFunction3(Context cx, Scriptable scope) {
      this.initScriptFunction(cx, scope);
   }

   private final void initFunction4(Context cx, Scriptable scope) {
      this.initScriptFunction(cx, scope);
   }

   private final void initFunction5(Context cx, Scriptable scope) {
      this.initScriptFunction(cx, scope);
   }

   private final void initFunction6(Context cx, Scriptable scope) {
      this.initScriptFunction(cx, scope);
   }

   private final void initFunction7(Context cx, Scriptable scope) {
      this.initScriptFunction(cx, scope);
   }

   private final void initFunction8(Context cx, Scriptable scope) {
      this.initScriptFunction(cx, scope);
   }

   public static void main(String[] args) {
      // Hands a new top-level instance to TiScriptRunner.main along with the command-line
      // arguments.
      TiScriptRunner.main(new twitter(), args);
   }

   @Override
   public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      // A call made outside a Rhino top call is sent through doTopCall, which sets one up and
      // calls back into this method.
      if (!ScriptRuntime.hasTopCall(cx)) {
         return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
      }

      // Dispatch to the script function this instance stands for.
      Object result;
      switch(this.functionId) {
      case 1:
         result = isArray(this, cx, scope, thisObj, args);
         break;
      case 2:
         result = onRowClick(this, cx, scope, thisObj, args);
         break;
      case 3:
         result = getFeeds(this, cx, scope, thisObj, args);
         break;
      case 4:
         result = loadData(this, cx, scope, thisObj, args);
         break;
      case 5:
         result = onLoad(this, cx, scope, thisObj, args);
         break;
      case 6:
         result = onError(this, cx, scope, thisObj, args);
         break;
      case 7:
         result = sortDate(this, cx, scope, thisObj, args);
         break;
      case 8:
         result = populateTable(this, cx, scope, thisObj, args);
         break;
      // Id 0 and any id without a case above run the top-level script body.
      default:
         result = runScript(this, cx, scope, thisObj, args);
      }

      return result;
   }

   @Override
   public final Object exec(Context cx, Scriptable scope) {
      // Runs the top-level body with scope as both scope and this, and with null arguments;
      // runScript never reads its arguments.
      return this.call(cx, scope, scope, null);
   }

   @Override
   public int getLanguageVersion() {
      // 0 is Rhino's default language version.
      return 0;
   }

   @Override
   public String getFunctionName() {
      // The top-level script and the anonymous handlers (ids 2, 5 and 6) report an empty name; the
      // declared functions report the names runScript binds them under.
      String name;
      switch(this.functionId) {
      case 0:
         name = "";
         break;
      case 1:
         name = "isArray";
         break;
      case 2:
         name = "";
         break;
      case 3:
         name = "getFeeds";
         break;
      case 4:
         name = "loadData";
         break;
      case 5:
         name = "";
         break;
      case 6:
         name = "";
         break;
      case 7:
         name = "sortDate";
         break;
      case 8:
         name = "populateTable";
         break;
      default:
         name = "";
      }

      return name;
   }

   @Override
   public int getParamAndVarCount() {
      // Each count equals the number of names getParamOrVarName gives for that id: 31 for the
      // script (indices 0 to 30), 12 for populateTable, 5 each for onRowClick and loadData, 4 for
      // sortDate, 1 for isArray and getFeeds, and 0 for the two request handlers.
      int count;
      switch(this.functionId) {
      case 0:
         count = 31;
         break;
      case 1:
         count = 1;
         break;
      case 2:
         count = 5;
         break;
      case 3:
         count = 1;
         break;
      case 4:
         count = 5;
         break;
      case 5:
         count = 0;
         break;
      case 6:
         count = 0;
         break;
      case 7:
         count = 4;
         break;
      case 8:
         count = 12;
         break;
      default:
         count = 31;
      }

      return count;
   }

   @Override
   public int getParamCount() {
      // Parameters fill the first slots of each function's list and variables follow, so
      // loadData's 2 are url and type, and its slots 2 to 4 are xhr, datastring and datajson.
      int count;
      switch(this.functionId) {
      case 0:
         count = 0;
         break;
      case 1:
         count = 1;
         break;
      case 2:
         count = 1;
         break;
      case 3:
         count = 0;
         break;
      case 4:
         count = 2;
         break;
      case 5:
         count = 0;
         break;
      case 6:
         count = 0;
         break;
      case 7:
         count = 2;
         break;
      case 8:
         count = 2;
         break;
      default:
         count = 0;
      }

      return count;
   }

   @Override
   public boolean getParamOrVarConst(int index) {
      // Every branch returns the unchanged false, so no parameter or variable of any function is
      // const.
      boolean isConst = false;
      switch(this.functionId) {
      case 0:
         switch(index) {
         default:
         case 0:
            return isConst;
         }
      case 1:
         return isConst;
      case 2:
         switch(index) {
         default:
         case 0:
            return isConst;
         }
      case 3:
         return isConst;
      case 4:
         switch(index) {
         default:
         case 0:
            return isConst;
         }
      case 5:
         return isConst;
      case 6:
         return isConst;
      case 7:
         switch(index) {
         default:
         case 0:
            return isConst;
         }
      case 8:
         switch(index) {
         default:
         case 0:
            return isConst;
         }
      default:
         switch(index) {
         default:
         case 0:
            return isConst;
         }
      }
   }

   @Override
   public String getParamOrVarName(int index) {
      // An index past a function's list falls back to that list's first name; the two request
      // handlers (ids 5 and 6) have no slots and get null.
      String name;
      switch(this.functionId) {
      case 0:
      default:
         switch(index) {
         case 0:
            name = "numItems";
            break;
         case 1:
            name = "titleSize";
            break;
         case 2:
            name = "titleColor";
            break;
         case 3:
            name = "descOn";
            break;
         case 4:
            name = "descSize";
            break;
         case 5:
            name = "descColor";
            break;
         case 6:
            name = "dateOn";
            break;
         case 7:
            name = "dateSize";
            break;
         case 8:
            name = "dateColor";
            break;
         case 9:
            name = "imageOn";
            break;
         case 10:
            name = "imageSize";
            break;
         case 11:
            name = "defaultImage";
            break;
         case 12:
            name = "tableOpacity";
            break;
         case 13:
            name = "tableBgColor";
            break;
         case 14:
            name = "tableBorder";
            break;
         case 15:
            name = "tableRadius";
            break;
         case 16:
            name = "rowMargin";
            break;
         case 17:
            name = "descriptionHeight";
            break;
         case 18:
            name = "useSystemBrowser";
            break;
         case 19:
            name = "refreshOnFocus";
            break;
         case 20:
            name = "rows";
            break;
         case 21:
            name = "container";
            break;
         case 22:
            name = "isArray";
            break;
         case 23:
            name = "tableview";
            break;
         case 24:
            name = "feed_urls";
            break;
         case 25:
            name = "i";
            break;
         case 26:
            name = "list";
            break;
         case 27:
            name = "getFeeds";
            break;
         case 28:
            name = "loadData";
            break;
         case 29:
            name = "sortDate";
            break;
         case 30:
            name = "populateTable";
            break;
         default:
            name = "numItems";
         }
         break;
      case 1:
         name = "obj";
         break;
      case 2:
         switch(index) {
         case 0:
            name = "e";
            break;
         case 1:
            name = "index";
            break;
         case 2:
            name = "section";
            break;
         case 3:
            name = "row";
            break;
         case 4:
            name = "rowdata";
            break;
         default:
            name = "e";
         }
         break;
      case 3:
         name = "i";
         break;
      case 4:
         switch(index) {
         case 0:
            name = "url";
            break;
         case 1:
            name = "type";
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
            name = "url";
         }
         break;
      case 5:
         name = null;
         break;
      case 6:
         name = null;
         break;
      case 7:
         switch(index) {
         case 0:
            name = "a";
            break;
         case 1:
            name = "b";
            break;
         case 2:
            name = "y";
            break;
         case 3:
            name = "x";
            break;
         default:
            name = "a";
         }
         break;
      case 8:
         switch(index) {
         case 0:
            name = "data";
            break;
         case 1:
            name = "type";
            break;
         case 2:
            name = "c";
            break;
         case 3:
            name = "dataTitle";
            break;
         case 4:
            name = "date";
            break;
         case 5:
            name = "dataDescription";
            break;
         case 6:
            name = "dataLink";
            break;
         case 7:
            name = "dataImageUrl";
            break;
         case 8:
            name = "row";
            break;
         case 9:
            name = "image";
            break;
         case 10:
            name = "titleTxt";
            break;
         case 11:
            name = "description";
            break;
         default:
            name = "data";
         }
         break;
      }

      return name;
   }
}
