/*
 * Builds a news screen for a Titanium app that runs on the Rhino JavaScript engine: it fetches RSS
 * feeds through YQL, shows them in a table, and opens a modal detail page for a row. One Java
 * class stands for the top-level script and for each of its JavaScript functions; every instance
 * carries an _id, and call, getFunctionName and the parameter-table methods all switch on that id
 * to pick a body. The script body binds the settings and the UI into the script scope and then
 * calls getFeeds, which calls loadData once per feed entry when checkNetwork allows. Each YQL
 * reply goes to populateTable, which builds rows, sorts them with sortDate and sets them on the
 * table view. The functions share data as JavaScript names in the script scope (rows, tableview,
 * actInd, the settings), not through Java fields; the only static state is the cached regular
 * expression.
 */
package com.lorsario.pga.jimwalker.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.EcmaError;
import org.mozilla.javascript.EvaluatorException;
import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.RegExpProxy;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Extends NativeFunction so the runtime can call any instance as a JavaScript function, and
 * implements Script so the root instance can run through exec. The constructor stores its id in
 * _id, and call, getFunctionName and the parameter tables all branch on it. A new function body
 * therefore needs its id handled the same way in every one of those switches.
 */
public class news extends NativeFunction implements Script {
  /**
   * Case-insensitive pattern for the text "image". initRegExps builds it once, and every
   * populateTable instance shares it; each instance wraps it for its own scope in regExps.
   */
  private static Object compiledRegExp;

  /**
   * Set together with compiledRegExp inside the synchronized initRegExps so later calls skip the
   * compile; it is read and written only there.
   */
  private static boolean reInited;
  /**
   * Boxed integer constants, one per number literal the script uses and named after its value. The
   * static block below creates each one once, so the many runtime calls share the same objects
   * instead of boxing on every use.
   */
  private static Integer NUM_10;
  private static Integer NUM_13;
  private static Integer NUM_11;
  private static Integer NUM_9;
  private static Integer NUM_30;
  private static Integer NUM_5;
  private static Integer NUM_50;
  private static Integer NUM_25;
  private static Integer NUM_2;
  private static Integer NUM_250;
  /**
   * Root script instance for function objects. callScript sets it to itself on each function it
   * creates, and handlers created inside function bodies copy their creator's value, so every
   * function object points at the same root.
   */
  private news parentScript;
  /**
   * Runtime regular-expression objects for this instance. Only populateTable instances (id 11)
   * fill it, in initPopulateTable, and callPopulateTable reads element 0 for the enclosure type
   * test; for other ids it stays null.
   */
  private Object[] regExps;
  /**
   * Selects the body this instance runs: 0 for the script itself, 1 to 11 for its functions, as
   * mapped in the constructor and in call.
   */
  private int _id;

  static {
    news.NUM_10 = new Integer(10);
    news.NUM_13 = new Integer(13);
    news.NUM_11 = new Integer(11);
    news.NUM_9 = new Integer(9);
    news.NUM_30 = new Integer(30);
    news.NUM_5 = new Integer(5);
    news.NUM_50 = new Integer(50);
    news.NUM_25 = new Integer(25);
    news.NUM_2 = new Integer(2);
    news.NUM_250 = new Integer(250);
  }

  /**
   * Body of the top-level script, run when call sees _id 0 or an id it does not list. It binds the
   * functions and settings into scope, builds the container and the table view, and wires the row
   * click handler. It then attaches everything to the current window, starts the feed load, and
   * returns either the Android options menu result or the ad view result.
   */
  private static Object callScript(final news self, final Context _cx,
      final Scriptable scope, final Scriptable thisObj, final Object[] _js_argv)
      {
    // Declares every name that getParamAndVarCount and getParamOrVarName list for the root (feeds,
    // numItems through populateTable) in the scope before the body runs. Those two tables must
    // therefore stay in step with the names the body binds.
    ScriptRuntime
    .initScript(self,thisObj,_cx,scope,false);
    // All function declarations of the script are created and bound into the script scope before
    // any statement of the body runs. That lets the body call getFeeds further down, and lets
    // populateTable look up sortDate by name when sorting. The second argument to initFunction
    // marks each one as a function statement, which binds it by name in scope.
    news isArrayFn = new news(scope, _cx, 1);
    isArrayFn.parentScript = self;
    OptRuntime.initFunction(isArrayFn, 1,scope, _cx);
    news openDetailWindowFn = new news(scope, _cx, 2);
    openDetailWindowFn.parentScript = self;
    OptRuntime.initFunction(openDetailWindowFn, 1,scope,
        _cx);
    // loadData and populateTable are also reached only by name, from getFeeds and from the YQL
    // callback, so binding them here is what lets those later lookups succeed.
    news getFeedsFn = new news(scope, _cx, 7);
    getFeedsFn.parentScript = self;
    OptRuntime.initFunction(getFeedsFn, 1,scope, _cx);
    news loadDataFn = new news(scope, _cx, 8);
    loadDataFn.parentScript = self;
    OptRuntime.initFunction(loadDataFn, 1,scope, _cx);
    news sortDateFn = new news(scope, _cx, 10);
    sortDateFn.parentScript = self;
    OptRuntime.initFunction(sortDateFn, 1,scope, _cx);
    news populateTableFn = new news(scope, _cx,
        11);
    populateTableFn.parentScript = self;
    OptRuntime.initFunction(populateTableFn, 1,scope,
        _cx);
    // Runs two helper scripts through Titanium.include before any setting or UI code. The script
    // calls names it does not bind itself, such as dateFormat, strip_tags,
    // htmlspecialchars_decode, convert_codes, makeHTML, checkNetwork and shoutOut. Each must be in
    // scope by its first call, or the name lookup throws a ReferenceError.
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
        ScriptRuntime.name(_cx, scope, "Titanium"), "include", _cx, scope), ScriptRuntime
        .lastStoredScriptable(_cx),"functions.js",_cx, scope);
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
        ScriptRuntime.name(_cx, scope, "Titanium"), "include", _cx, scope), ScriptRuntime
        .lastStoredScriptable(_cx),"functions_format.js",_cx,
        scope);
    // feeds is read from vars.news_feeds, so vars must already exist. getFeeds reads feeds.length
    // and indexes feeds[i] to build one query per entry; an empty array issues no queries.
    ScriptRuntime.setName(ScriptRuntime.bind(_cx, scope, "feeds"),
        ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, scope, "vars"),"news_feeds", _cx, scope),
        _cx, scope, "feeds");
    // numItems becomes the rss(...) item limit in each query: with 10, every query begins "select
    // * from rss(10) where url in('".
    ScriptRuntime.setName(ScriptRuntime.bind(_cx, scope,
        "numItems"),news.NUM_10, _cx, scope,
        "numItems");
    // titleSize 13 drives several layouts: the row title font is 13 and its label height 13 + 5 =
    // 18, the detail page title font is 13 + 2 = 15, and it is part of the Android row height.
    ScriptRuntime.setName(ScriptRuntime.bind(_cx, scope, "titleSize"), news.NUM_13,
        _cx,scope, "titleSize");
    // Colours, opacity, border and radius are copied from global names (col_title, col_text,
    // col_back, opacity, border, radius). These must be defined before the script runs; a missing
    // one makes ScriptRuntime.name throw a ReferenceError.
    ScriptRuntime.setName(ScriptRuntime.bind(_cx, scope, "titleColor"), ScriptRuntime
        .name(_cx, scope, "col_title"), _cx, scope, "titleColor");
    // descOn, dateOn and imageOn switch the description, date and image parts of each row that
    // populateTable builds.
    ScriptRuntime.setName(ScriptRuntime.bind(_cx, scope, "descOn"), Boolean.TRUE,
        _cx, scope, "descOn");
    ScriptRuntime.setName(ScriptRuntime.bind(_cx, scope, "descSize"), news.NUM_11, _cx,
        scope, "descSize");
    ScriptRuntime.setName(ScriptRuntime.bind(_cx, scope, "descColor"), ScriptRuntime
        .name(_cx, scope, "col_text"), _cx, scope, "descColor");
    ScriptRuntime.setName(ScriptRuntime.bind(_cx, scope, "dateOn"), Boolean.TRUE, 
        _cx,scope, "dateOn");
    ScriptRuntime.setName(ScriptRuntime.bind(_cx, scope, "dateSize"), news.NUM_9, _cx,
        scope,"dateSize");
    ScriptRuntime.setName(ScriptRuntime.bind(_cx, scope, "dateColor"), ScriptRuntime
        .name(_cx, scope, "col_text"), _cx, scope, "dateColor");
    ScriptRuntime.setName(ScriptRuntime.bind(_cx, scope, "imageOn"), Boolean.TRUE, 
        _cx,scope, "imageOn");
    // imageSize is both the width and the height of each row's image view, and it shifts every row
    // label to the right by that amount.
    ScriptRuntime.setName(ScriptRuntime.bind(_cx, scope, "imageSize"), news.NUM_30, _cx,
        scope,"imageSize");
    // Loose comparison with false. When imageOn is false, imageSize drops to 1, so the labels'
    // left edge (rowMargin * 2 + imageSize) is 5 * 2 + 1 = 11 instead of 5 * 2 + 30 = 40.
    if (ScriptRuntime.eq(ScriptRuntime.name(_cx, scope, "imageOn"), Boolean.FALSE)) ScriptRuntime.setName(ScriptRuntime
        .bind(_cx, scope, "imageSize"), OptRuntime.oneObj,_cx, scope,
        "imageSize");
    // Starting image URL for every row. populateTable replaces it only when imageOn is truthy and
    // the item carries an image, an image enclosure, or a media field with a non-empty url.
    ScriptRuntime.setName(ScriptRuntime.bind(_cx, scope, "defaultImage"),
        "images/menu/buzz.png",_cx, scope, "defaultImage");
    ScriptRuntime.setName(ScriptRuntime.bind(_cx, scope, "tableOpacity"), ScriptRuntime
        .name(_cx, scope, "opacity"), _cx, scope, "tableOpacity");
    ScriptRuntime.setName(ScriptRuntime.bind(_cx, scope,
        "tableBgColor"), ScriptRuntime.name(_cx,scope, "col_back"), _cx,scope,
        "tableBgColor");
    ScriptRuntime.setName(ScriptRuntime.bind(_cx, scope, "tableBorder"), ScriptRuntime
        .name(_cx, scope, "border"), _cx, scope, "tableBorder");
    ScriptRuntime.setName(ScriptRuntime.bind(_cx, scope, "tableRadius"), ScriptRuntime
        .name(_cx, scope, "radius"), _cx, scope, "tableRadius");
    // rowMargin is the left margin of the row image, the right margin of the row labels and the
    // side margin of the detail page labels. Doubled (10) plus imageSize, it gives the row labels'
    // left edge.
    ScriptRuntime.setName(ScriptRuntime.bind(_cx, scope, "rowMargin"), 
        news.NUM_5, _cx, scope, "rowMargin");
    // Fixed height of each row's description label and part of the Android row height: 13 + 50 + 9
    // + 30 = 102 with the values set here.
    ScriptRuntime.setName(ScriptRuntime.bind(_cx, scope, "descriptionHeight"),
        news.NUM_50,  _cx, scope, "descriptionHeight");
    // Controls what a row click does. With useDetailPage true, the detail window opens and the
    // other flag is not consulted. Otherwise useSystemBrowser true opens the link through
    // Titanium.Platform.openURL, and false hands it to openWebWindow.
    ScriptRuntime.setName(ScriptRuntime.bind(_cx, scope, "useDetailPage"),
        Boolean.TRUE,  _cx, scope, "useDetailPage");
    ScriptRuntime.setName(ScriptRuntime.bind(_cx, scope, "useSystemBrowser"), Boolean.FALSE, 
        _cx,scope, "useSystemBrowser");
    ScriptRuntime.setName(ScriptRuntime.bind(_cx, scope, "refreshOnFocus"), Boolean.FALSE, 
        _cx,scope, "refreshOnFocus");
    // rows is the one array every populateTable call pushes into. getFeeds replaces it with a new
    // empty array at the start of each load, so rows from all feeds of one load collect here.
    ScriptRuntime.setName(ScriptRuntime.bind(_cx, scope, "rows"),
        OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, _cx, scope), _cx, scope, "rows");
    // The container is inset from the window: top by homeButtonSize, bottom by adWindowHeight +
    // padding, left and right by border. The bottom uses ScriptRuntime.add, so numbers add (50 + 5
    // = 55) but a string operand would concatenate.
    ScriptRuntime.setName(ScriptRuntime.bind(_cx, scope, "container"), 
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
            ScriptRuntime.name(_cx, scope, "Titanium"), "UI", _cx, scope), "createView", _cx, scope), ScriptRuntime
            .lastStoredScriptable(_cx),ScriptRuntime.newObjectLiteral(new Object[] {
                "backgroundColor", "top", "bottom", "left", "right" },
                new Object[] {
                    "transparent", ScriptRuntime.name(_cx, scope, "homeButtonSize"),
                    ScriptRuntime.add(ScriptRuntime.name(_cx, scope, "adWindowHeight"),
                        ScriptRuntime.name(_cx, scope, "padding"),_cx), 
                        ScriptRuntime.name(_cx,scope, "border"), ScriptRuntime.name(_cx, scope, "border") },
                        new int[] { 0, 0, 0, 0, 0 },_cx, scope),_cx, scope), _cx, scope, "container");
    // The table view fills the container (all four insets 0) and takes the opacity, background
    // colour and corner radius chosen above; populateTable later fills it through setData.
    ScriptRuntime.setName(ScriptRuntime.bind(_cx, scope, "tableview"), OptRuntime
        .call1(ScriptRuntime.getPropFunctionAndThis(
            ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, scope, "Titanium"), "UI", _cx, scope),
            "createTableView", _cx, scope), ScriptRuntime.lastStoredScriptable(_cx),
            ScriptRuntime.newObjectLiteral(new Object[] { "opacity",
                "backgroundColor", "top", "bottom", "left", "right",
                "borderRadius" }, new Object[] {
                ScriptRuntime.name(_cx, scope, "tableOpacity"),
                ScriptRuntime.name(_cx, scope, "tableBgColor"), OptRuntime.zeroObj,
                OptRuntime.zeroObj, OptRuntime.zeroObj, OptRuntime.zeroObj,
                ScriptRuntime.name(_cx, scope, "tableRadius") }, new int[] { 0, 0,
                    0, 0, 0, 0, 0 },_cx, scope),_cx, scope), _cx, scope, "tableview");
    // getPropFunctionAndThis leaves the object it read the function from in the context, and
    // lastStoredScriptable on the next line fetches it as the this value. No other property lookup
    // may come between the two, or the wrong receiver would be used; every method call in this
    // class follows this pairing.
    Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, scope, "tableview"),
        "addEventListener", _cx, scope);
    Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(_cx);
    // The row click handler (id 6) gets the script scope as its parent, so its lookups of
    // useDetailPage, openDetailWindow and the other settings resolve there when a click arrives.
    news rowClickFn = new news(scope, _cx, 6);
    rowClickFn.parentScript = self;
    // Registers the handler for "click" on the table view; its single argument is the click event
    // that callRowClick reads.
    OptRuntime.call2(addListener, listenerThis, "click", rowClickFn, _cx,
        scope);
    // The nesting is table view inside container, and container inside Titanium.UI.currentWindow.
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, scope, "container"), "add", _cx,
        scope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.name(
            _cx,scope, "tableview"), _cx, scope);
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
        ScriptRuntime.getObjectProp(
            ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, scope, "Titanium"),
                "UI", _cx, scope), "currentWindow", _cx, scope), "add", _cx, scope),
                ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.name(_cx,
                    scope, "container"),_cx, scope);
    // The activity indicator actInd is bound outside this script and must already exist, or this
    // name lookup throws; it is added to the window directly, not to the container.
    OptRuntime
    .call1(
        ScriptRuntime.getPropFunctionAndThis(
            ScriptRuntime.getObjectProp(
                ScriptRuntime.getObjectProp(
                    ScriptRuntime.name(_cx, scope, "Titanium"), "UI", _cx, scope),
                    "currentWindow", _cx, scope), "add", _cx, scope),
                    ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime
                    .name(_cx, scope, "actInd"),_cx, scope);
    // Starts loading only after the table view is attached, since populateTable writes its results
    // into tableview; the rows come in through the callback that loadData passes to the YQL call.
    OptRuntime.callName0("getFeeds", _cx, scope);
    OptRuntime.callName0("addHomeButton", _cx, scope);
    // makeAdView runs on every platform; on Android the script's result is the value of
    // createOptionsMenu instead of the ad view's return value.
    Object adView = OptRuntime.callName0("makeAdView", _cx, scope);
    return (ScriptRuntime.eq(ScriptRuntime.name(_cx, scope, "is_android"),
        Boolean.TRUE) ? OptRuntime.callName0("createOptionsMenu",
            _cx, scope) : adView);
    }

  /**
   * Returns true when the argument's constructor, turned into a string, contains "Array". For [1,
   * 2] the constructor text names Array and indexOf gives a position, so true; for "abc" it names
   * String and indexOf gives -1, so false. With no argument the padded value is undefined, and
   * reading constructor from it throws.
   */
  private static Object callIsArray(final news self, final Context _cx,
      final Scriptable scope, final Scriptable thisObj, final Object[] _js_argv)
      {
    // Names and properties are looked up in the scope this function object was created in, not in
    // the scope the caller passes in; each handler below does the same.
    Scriptable parentScope = self.getParentScope();
    return !ScriptRuntime.eq(OptRuntime
        .call1(ScriptRuntime.getPropFunctionAndThis(
            OptRuntime.callProp0(
                ScriptRuntime.getObjectProp(
                    ((_js_argv.length < 1) ? ScriptRuntime.padArguments(_js_argv,
                        1) : _js_argv)[0],"constructor", _cx, parentScope), "toString",
                        _cx, parentScope), "indexOf", _cx, parentScope),
                        ScriptRuntime.lastStoredScriptable(_cx),"Array", _cx, parentScope), OptRuntime.minusOneObj) ? Boolean.TRUE
                        : Boolean.FALSE;
  }

  /**
   * Opens a modal detail window for one row. Its argument data is the row object made by
   * populateTable, and the window shows data.myTitle, data.myDate, an HTML view of the description
   * and a "Click for More" label. The locals w, titletxt and the rest live in this call's
   * activation, so the nested click handlers can reach them.
   */
  private static Object callOpenDetailWindow(final news self, final Context _cx,
      final Scriptable scope, final Scriptable thisObj, final Object[] _js_argv)
      {
    // The activation binds data and the locals listed for id 2 in getParamOrVarName. Entering it
    // here is paired with exitActivationFunction in finally, so the context is restored even when
    // a UI call throws.
    final Scriptable activation = ScriptRuntime.createFunctionActivation(self,
        self.getParentScope(), _js_argv);ScriptRuntime
        .enterActivationFunction(_cx, activation);try {
          OptRuntime
          .call1(
              ScriptRuntime.getPropFunctionAndThis(
                  ScriptRuntime.getObjectProp(
                      ScriptRuntime.name(_cx, activation, "Ti"), "API", _cx,
                      activation), "info", _cx, activation), ScriptRuntime
                      .lastStoredScriptable(_cx),"opening detail page", _cx,
                      activation);
          // The vertical layout stacks children in the order they are added (title, date, web
          // view, More label), so each top value below is a gap after the previous child.
          ScriptRuntime.setName(ScriptRuntime.bind(_cx, activation, "w"), OptRuntime
              .call1(
                  ScriptRuntime.getPropFunctionAndThis(
                      ScriptRuntime.getObjectProp(
                          ScriptRuntime.name(_cx, activation, "Titanium"), "UI", _cx,
                          activation), "createWindow", _cx, activation), ScriptRuntime
                          .lastStoredScriptable(_cx),ScriptRuntime.newObjectLiteral(
                              new Object[] { "title", "backgroundColor", "layout",
                                  "navBarHidden" }, new Object[] { "Details",
                                  "#fff", "vertical", Boolean.FALSE },
                                  new int[] { 0, 0, 0, 0 },_cx, activation),_cx, activation), _cx, activation, "w");
          // Title label with text from the row's myTitle, bold at titleSize + 2 (15 with the
          // script's settings), a 25 gap above it, and rowMargin on both sides.
          ScriptRuntime.setName(ScriptRuntime.bind(_cx, activation, "titletxt"), OptRuntime
              .call1(
                  ScriptRuntime.getPropFunctionAndThis(
                      ScriptRuntime.getObjectProp(
                          ScriptRuntime.name(_cx, activation, "Ti"), "UI", _cx,
                          activation), "createLabel", _cx, activation), ScriptRuntime
                          .lastStoredScriptable(_cx),ScriptRuntime.newObjectLiteral(
                              new Object[] { "left", "right", "height", "top",
                                  "textAlign", "text", "font", "color" },
                                  new Object[] {
                                      ScriptRuntime.name(_cx, activation, "rowMargin"),
                                      ScriptRuntime.name(_cx, activation, "rowMargin"), "auto",
                              news.NUM_25, "left",
             ScriptRuntime.getObjectProp(
                                  ScriptRuntime.name(_cx, activation, "data"), "myTitle", _cx, activation),
                                  ScriptRuntime.newObjectLiteral(new Object[] {
                                      "fontWeight", "fontSize" }, new Object[] {
                                      "bold", ScriptRuntime.add(
                                          ScriptRuntime.name(_cx, activation, "titleSize"),
                                          news.NUM_2,_cx) },
                                          new int[] { 0, 0 },_cx, activation),
                                          ScriptRuntime.name(_cx, activation, "titleColor") },
                                          new int[] { 0, 0, 0, 0, 0, 0, 0, 0 },_cx, activation),_cx, activation), _cx,
                                          activation, "titletxt");
          Callable titleListener = ScriptRuntime.getPropFunctionAndThis(
              ScriptRuntime.name(_cx, activation, "titletxt"),
              "addEventListener", _cx, activation);
          Scriptable titleListenerThis = ScriptRuntime.lastStoredScriptable(_cx);
          // The handlers get this call's activation as their parent scope, so data and w in their
          // bodies resolve to this window's row and window, even when several detail windows have
          // been opened.
          news titleClickFn = new news(activation, _cx, 3);
          titleClickFn.parentScript = self.parentScript;
          OptRuntime.call2(titleListener, titleListenerThis, "click", titleClickFn, _cx,
              activation);
          OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
              ScriptRuntime.name(_cx, activation, "w"), "add", _cx, activation), ScriptRuntime
              .lastStoredScriptable(_cx), ScriptRuntime.name(_cx,
                  activation, "titletxt"),_cx, activation);
          // Date label 5 below the title, at dateSize in normal weight; its text is the dateString
          // that populateTable stored as myDate.
          ScriptRuntime.setName(ScriptRuntime.bind(_cx, activation, "datetxt"), OptRuntime
              .call1(
                  ScriptRuntime.getPropFunctionAndThis(
                      ScriptRuntime.getObjectProp(
                          ScriptRuntime.name(_cx, activation, "Ti"), "UI", _cx,
                          activation), "createLabel", _cx, activation), ScriptRuntime
                          .lastStoredScriptable(_cx),ScriptRuntime.newObjectLiteral(
                              new Object[] { "left", "right", "height", "top",
                                  "textAlign", "text", "font", "color" },
                                  new Object[] {
                                      ScriptRuntime.name(_cx, activation, "rowMargin"),
                                      ScriptRuntime.name(_cx, activation, "rowMargin"), "auto",
                              news.NUM_5, "left",
                                  ScriptRuntime.getObjectProp(
                                      ScriptRuntime.name(_cx, activation, "data"), "myDate", _cx, activation),
                                      ScriptRuntime.newObjectLiteral(new Object[] {
                                          "fontWeight", "fontSize" }, new Object[] {
                                          "normal",
                                          ScriptRuntime.name(_cx, activation, "dateSize") },
                                          new int[] { 0, 0 },_cx, activation),
                                          ScriptRuntime.name(_cx, activation, "dateColor") },
                                          new int[] { 0, 0, 0, 0, 0, 0, 0, 0 },_cx, activation),_cx, activation), _cx,
                                          activation, "datetxt");
          OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
              .name(_cx, activation, "w"), "add", _cx, activation), ScriptRuntime
              .lastStoredScriptable(_cx), ScriptRuntime.name(_cx,
                  activation, "datetxt"),_cx, activation);
          // detailHtml starts as myDescription (the creator prefix plus the description). It is
          // replaced by myEncoded when that property is neither null nor undefined; populateTable
          // sets myEncoded to null when an item has no encoded field, so such rows show the
          // description.
          ScriptRuntime.setName(ScriptRuntime.bind(_cx, activation, "detailHtml"), ScriptRuntime
              .getObjectProp(ScriptRuntime.name(_cx, activation, "data"),
                  "myDescription", _cx, activation), _cx, activation, "detailHtml");
          Object encoded;
          encoded = ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx,
              activation, "data"), "myEncoded", _cx, activation);
          if (!((encoded == null) || (encoded == Undefined.instance))) ScriptRuntime.setName(ScriptRuntime.bind(_cx,
              activation, "detailHtml"), ScriptRuntime.getObjectProp(ScriptRuntime
                  .name(_cx, activation, "data"),
                  "myEncoded", _cx, activation), _cx, activation,
                  "detailHtml");
          // The web view gets its markup from makeHTML(detailHtml), sits 5 below the date label
          // and has a fixed height of 250.
          ScriptRuntime.setName(ScriptRuntime.bind(_cx, activation, "webview"), OptRuntime
              .call1(
                  ScriptRuntime.getPropFunctionAndThis(
                      ScriptRuntime.getObjectProp(
                          ScriptRuntime.name(_cx, activation, "Ti"), "UI", _cx,
                          activation), "createWebView", _cx, activation), ScriptRuntime
                          .lastStoredScriptable(_cx),ScriptRuntime.newObjectLiteral(
                              new Object[] { "html", "top", "height" }, new Object[] {
                                  OptRuntime.callName(
                                      new Object[] { ScriptRuntime.name(_cx, activation,
                                          "detailHtml") }, "makeHTML", _cx, activation),
                                          news.NUM_5, news.NUM_250 }, new int[] { 0, 0, 0 },_cx, activation),
                                          _cx, activation), _cx, activation, "webview");
          OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
              .name(_cx, activation, "w"), "add", _cx, activation), ScriptRuntime
              .lastStoredScriptable(_cx), ScriptRuntime.name(_cx,
                  activation, "webview"),_cx, activation);
          // Right-aligned label 10 below the web view, styled like the title (bold, titleSize + 2,
          // titleColor).
          ScriptRuntime.setName(ScriptRuntime.bind(_cx, activation, "moretxt"), OptRuntime
              .call1(
                  ScriptRuntime.getPropFunctionAndThis(
                      ScriptRuntime.getObjectProp(
                          ScriptRuntime.name(_cx, activation, "Ti"), "UI", _cx,
                          activation), "createLabel", _cx, activation), ScriptRuntime
                          .lastStoredScriptable(_cx),ScriptRuntime.newObjectLiteral(
                              new Object[] { "left", "right", "height", "top",
                                  "textAlign", "text", "font", "color" },
                                  new Object[] {
                                      ScriptRuntime.name(_cx, activation, "rowMargin"),
                                      ScriptRuntime.name(_cx, activation, "rowMargin"), "auto",
                              news.NUM_10, "right",
        "Click for More",
                                  ScriptRuntime.newObjectLiteral(new Object[] {
                                      "fontWeight", "fontSize" }, new Object[] {
                                      "bold",
                                      ScriptRuntime.add(ScriptRuntime.name(_cx, activation,
                                          "titleSize"), news.NUM_2,_cx) },
                                          new int[] { 0, 0 },_cx, activation),
                                          ScriptRuntime.name(_cx, activation, "titleColor") },
                                          new int[] { 0, 0, 0, 0, 0, 0, 0, 0 },_cx, activation),_cx, activation), _cx,
                                          activation, "moretxt");
          Callable moreListener = ScriptRuntime.getPropFunctionAndThis(
              ScriptRuntime.name(_cx, activation, "moretxt"),
              "addEventListener", _cx, activation);
          Scriptable moreListenerThis = ScriptRuntime.lastStoredScriptable(_cx);
          // The More handler (id 4) opens the same data.myLink as the title handler; both go
          // through Titanium.Platform.openURL.
          news moreClickFn = new news(activation, _cx, 4);
          moreClickFn.parentScript = self.parentScript;
          OptRuntime.call2(moreListener, moreListenerThis, "click", moreClickFn, _cx,
              activation);
          OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
              .name(_cx, activation, "w"), "add", _cx, activation), ScriptRuntime
              .lastStoredScriptable(_cx), ScriptRuntime.name(_cx,
                  activation, "moretxt"),_cx, activation);
          // The "back" button closes the window through the close handler (id 5), which finds w in
          // this activation. The button is placed as the window's leftNavButton, not added to the
          // vertical layout.
          ScriptRuntime.setName(ScriptRuntime.bind(_cx, activation, "closeBtn"), OptRuntime
              .call1(
                  ScriptRuntime.getPropFunctionAndThis(
                      ScriptRuntime.getObjectProp(
                          ScriptRuntime.name(_cx, activation, "Titanium"), "UI", _cx,
                          activation), "createButton", _cx, activation), ScriptRuntime
                          .lastStoredScriptable(_cx), ScriptRuntime.newObjectLiteral(
                              new Object[] { "title" }, new Object[] { "back" },
                              new int[] { 0 },_cx, activation),_cx, activation), _cx, activation, "closeBtn");
          Callable closeListener = ScriptRuntime.getPropFunctionAndThis(
              ScriptRuntime.name(_cx, activation, "closeBtn"),
              "addEventListener", _cx, activation);
          Scriptable closeListenerThis = ScriptRuntime.lastStoredScriptable(_cx);
          news closeClickFn = new news(activation, _cx, 5);
          closeClickFn.parentScript = self.parentScript;
          OptRuntime.call2(closeListener, closeListenerThis, "click", closeClickFn, _cx,
              activation);
          ScriptRuntime.setObjectProp(ScriptRuntime.name(_cx, activation, "w"),
              "leftNavButton", ScriptRuntime.name(_cx, activation,
                  "closeBtn"),_cx);
          // Opened as modal only after every child and listener is in place.
          OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
              .name(_cx, activation, "w"), "open", _cx, activation), ScriptRuntime
              .lastStoredScriptable(_cx),ScriptRuntime.newObjectLiteral(new Object[] { "modal" },
                  new Object[] { Boolean.TRUE }, new int[] { 0 },_cx, activation), _cx, activation);
          return Undefined.instance;
        } finally {
          ScriptRuntime.exitActivationFunction(_cx);
        }
  }

  /**
   * Click handler on the detail title: it logs, then opens data.myLink, where data resolves
   * through the creating openDetailWindow activation to that window's row.
   */
  private static Object callTitleClick(final news self, final Context _cx,
      final Scriptable scope, final Scriptable thisObj, final Object[] _js_argv)
      {
    Scriptable parentScope = self.getParentScope();
    OptRuntime
    .call1(
        ScriptRuntime.getPropFunctionAndThis(
            ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, parentScope,
                "Ti"), "API", _cx, parentScope), "info", _cx,
            parentScope), ScriptRuntime.lastStoredScriptable(_cx),
            "title clicked", _cx, parentScope);
    OptRuntime
    .call1(
        ScriptRuntime.getPropFunctionAndThis(
            ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, parentScope,
                "Titanium"), "Platform", _cx, parentScope), "openURL", _cx,
                parentScope), ScriptRuntime.lastStoredScriptable(_cx),
                ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx,
                    parentScope, "data"), "myLink", _cx, parentScope),
                    _cx, parentScope);
    return Undefined.instance;
  }

  /**
   * Click handler on the More label; same steps as the title handler, with a different log
   * message.
   */
  private static Object callMoreClick(final news self, final Context _cx,
      final Scriptable scope, final Scriptable thisObj, final Object[] _js_argv)
      {
    Scriptable parentScope = self.getParentScope();
    OptRuntime
    .call1(
        ScriptRuntime.getPropFunctionAndThis(
            ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, parentScope,
                "Ti"), "API", _cx, parentScope), "info", _cx,
            parentScope), ScriptRuntime.lastStoredScriptable(_cx),
            "more clicked", _cx, parentScope);
    OptRuntime
    .call1(
        ScriptRuntime.getPropFunctionAndThis(
            ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, parentScope,
                "Titanium"), "Platform", _cx, parentScope), "openURL", _cx,
                parentScope), ScriptRuntime.lastStoredScriptable(_cx),
                ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx,
                    parentScope, "data"), "myLink", _cx, parentScope),
                    _cx, parentScope);
    return Undefined.instance;
  }

  /**
   * Closes the window bound to w in the openDetailWindow call that created this handler; the click
   * event is ignored.
   */
  private static Object callCloseClick(final news self, final Context _cx,
      final Scriptable scope, final Scriptable thisObj, final Object[] _js_argv)
      {
    Scriptable parentScope = self.getParentScope();
    OptRuntime.callProp0(ScriptRuntime.name(_cx, parentScope, "w"), "close",
        _cx, parentScope);
    return Undefined.instance;
  }

  /**
   * Table click handler. It reads the clicked row's rowData, which is the property bag given to
   * createTableViewRow, and logs the index. It then chooses one of three outcomes from the script
   * settings.
   */
  private static Object callRowClick(final news self, final Context _cx,
      final Scriptable scope, final Scriptable thisObj, final Object[] _js_argv)
      {
    Scriptable parentScope = self.getParentScope();
    // A call with no argument is padded, so event becomes undefined and the property reads below
    // throw.
    Object event = ((_js_argv.length < 1) ? ScriptRuntime.padArguments(
        _js_argv, 1) : _js_argv)[0];
    ScriptRuntime.getObjectProp(event, "index", _cx, parentScope);
    ScriptRuntime.getObjectProp(event, "section", _cx, parentScope);
    ScriptRuntime.getObjectProp(event, "row", _cx, parentScope);
    // rowData carries myTitle, myDate, myDescription, myEncoded, myImage and myLink as set in
    // populateTable. If it is missing, undefined is passed on, and reading a property of it
    // throws.
    Object rowData = ScriptRuntime.getObjectProp(event, "rowData", _cx, parentScope);
    OptRuntime
    .call1(
        ScriptRuntime.getPropFunctionAndThis(
            ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, parentScope,
                "Ti"), "API", _cx, parentScope), "info", _cx,
                parentScope), ScriptRuntime.lastStoredScriptable(_cx),
                ScriptRuntime.add("row clicked: ",
                    ScriptRuntime.getObjectProp(event, "index", _cx,
                        parentScope)), _cx, parentScope);
    // useDetailPage wins when it is loosely equal to true. Only otherwise does useSystemBrowser
    // choose between the platform URL opener and openWebWindow; with the settings in the script
    // body, the detail page opens.
    if (ScriptRuntime.eq(ScriptRuntime.name(_cx, parentScope, "useDetailPage"),
        Boolean.TRUE)) {
      OptRuntime.callName(
          new Object[] { rowData }, "openDetailWindow", _cx,
          parentScope);
    } else {
      if (ScriptRuntime.eq(ScriptRuntime.name(_cx, parentScope, "useSystemBrowser"),
          Boolean.TRUE)) {
        OptRuntime
        .call1(
            ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx,
                    parentScope, "Titanium"), "Platform", _cx, parentScope), "openURL",
                    _cx, parentScope), ScriptRuntime.lastStoredScriptable(_cx),
                    ScriptRuntime.getObjectProp(rowData, "myLink", _cx,
                        parentScope),_cx, parentScope);
      } else {
        OptRuntime
        .callName(
            new Object[] { ScriptRuntime.getObjectProp(rowData,
                "myLink", _cx, parentScope) }, "openWebWindow",_cx, parentScope);
      }
    }
    return Undefined.instance;
  }

  /**
   * Issues one YQL request per feed entry. checkNetwork(false) gates the whole load: a falsy
   * result leaves rows and the table untouched.
   */
  private static Object callGetFeeds(final news self, final Context _cx,
      final Scriptable scope, final Scriptable thisObj, final Object[] _js_argv)
      {
    Scriptable parentScope = self.getParentScope();
    Double i;
    if (ScriptRuntime.toBoolean(OptRuntime.callName(
        new Object[] { Boolean.FALSE }, "checkNetwork", _cx,
        parentScope))) {
      // A fresh rows array drops rows from an earlier load. Each reply in this load then pushes
      // onto it, and populateTable re-sorts and re-sets the whole array, so the table grows as
      // replies come in.
      ScriptRuntime.setName(ScriptRuntime.bind(_cx, parentScope, "rows"),
          OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0,
              _cx, parentScope), _cx, parentScope, "rows");
      // i is a JavaScript number (a boxed Double) compared with feeds.length by JavaScript
      // less-than. If feeds has no numeric length, the comparison is false and the loop does
      // nothing.
      i = OptRuntime.zeroObj;
      while (ScriptRuntime.cmp_LT(
          i,
          ScriptRuntime.getObjectProp(
              ScriptRuntime.name(_cx, parentScope, "feeds"),"length", _cx,
              parentScope))) {
        // Builds the query by string concatenation. With numItems 10 and feed entry F it reads:
        // select * from rss(10) where url in('F') |sort('pubDate')|sort('date')| sanitize().
        OptRuntime
        .callName(
            new Object[] { ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(( Object)
                ScriptRuntime.add("select * from rss(",
                    ScriptRuntime.name(_cx, parentScope, "numItems")),
                    ") where url in('"), ScriptRuntime.getObjectElem(
                        ScriptRuntime.name(_cx, parentScope, "feeds"),
                        i, _cx, parentScope),_cx),
                        "') |sort('pubDate')|sort('date')| sanitize()")
            }, "loadData", _cx, parentScope);
        // The increment uses double arithmetic to match JavaScript number semantics.
        i = OptRuntime.wrapDouble(ScriptRuntime
            .toNumber(i)
            + 1.0);
      }
    }
    return Undefined.instance; }

  /**
   * Sends one YQL query, given as the query parameter, and registers the result handler (id 9).
   * The activity indicator is shown first. It is hidden by the error path here, by the handler
   * when no data comes back, or by populateTable when it finishes.
   */
  private static Object callLoadData(final news self, final Context _cx,
      final Scriptable scope, final Scriptable thisObj, final Object[] _js_argv)
      {
    final Scriptable activation = ScriptRuntime.createFunctionActivation(self,
        self.getParentScope(), _js_argv);ScriptRuntime
        .enterActivationFunction(_cx, activation);try {
          OptRuntime.callProp0(ScriptRuntime.name(_cx, activation, "actInd"),"show",
              _cx, activation);
          // Only errors thrown while looking up Titanium.Yahoo.yql or starting the call land in
          // this catch; an empty reply is handled by the callback instead.
          try {
            OptRuntime
            .call1(
                ScriptRuntime.getPropFunctionAndThis(
                    ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(_cx, activation, "Ti"), "API", _cx,
                        activation), "info", _cx, activation), ScriptRuntime
                        .lastStoredScriptable(_cx),
                        ScriptRuntime.add("attempting yql query: ",
                            ScriptRuntime.name(_cx, activation, "query")),
                            _cx, activation);
            Callable yqlFn;
            Scriptable yqlThis;
            yqlFn = ScriptRuntime
            .getPropFunctionAndThis(
                ScriptRuntime.getObjectProp(
                    ScriptRuntime.name(_cx, activation, "Titanium"),
                    "Yahoo", _cx, activation), "yql", _cx, activation);
            yqlThis = ScriptRuntime.lastStoredScriptable(_cx);
            Object query = ScriptRuntime.name(_cx, activation, "query");
            // The callback's parent scope is this activation, so its log message for an empty
            // reply reads this call's query.
            news yqlResultFn = new news(activation, _cx, 9);
            yqlResultFn.parentScript = self.parentScript;
            OptRuntime.call2(yqlFn, yqlThis, query,
                yqlResultFn, _cx, activation);
          } catch (JavaScriptException | EvaluatorException | EcmaError je) {
            Scriptable gScope_catch;
            // Binds the caught error as err in a catch scope layered over the activation.
            // enterWith and leaveWith must stay paired so the context's scope chain is restored
            // afterwards.
            gScope_catch = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(je, null, "err", _cx, activation),
                _cx, activation);
            OptRuntime.callProp0(ScriptRuntime.name(_cx, gScope_catch, "actInd"),
                "hide", _cx, gScope_catch);
            // Tells the user through shoutOut with a fixed title and message. The error does not
            // leave this function, so the loop in getFeeds goes on to the next feed.
            OptRuntime
            .callName(
                new Object[] { "Oops",
                    "there was a problem with the YQL query" }, "shoutOut",
                    _cx, gScope_catch);
            ScriptRuntime.leaveWith(gScope_catch);
          }
          return Undefined.instance;
        } finally {
          ScriptRuntime.exitActivationFunction(_cx);
        }

  }

  /**
   * YQL result callback. If the reply's data is missing, the load for this query ends with the
   * indicator hidden and a log naming the query. Otherwise its item collection goes to
   * populateTable.
   */
  private static Object callYqlResult(final news self, final Context _cx,
      final Scriptable scope, final Scriptable thisObj, final Object[] _js_argv)
      {
    Scriptable parentScope = self.getParentScope();
    // Without an argument, event is padded to undefined and reading data from it throws inside the
    // callback.
    Object event = ((_js_argv.length < 1) ? ScriptRuntime.padArguments(
        _js_argv, 1) : _js_argv)[0];
    Object data = ScriptRuntime.getObjectProp(event, "data", _cx, parentScope);
    // Only null and undefined count as no data; any other value, even an empty object, takes the
    // success branch.
    if ((data == null) || (data == Undefined.instance)) {
      OptRuntime.callProp0(ScriptRuntime.name(_cx, parentScope, "actInd"), "hide",
          _cx, parentScope);
      OptRuntime
      .call1(
          ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
              .getObjectProp(
                  ScriptRuntime.name(_cx, parentScope, "Ti"),
                  "API", _cx, parentScope), "info", _cx,
                  parentScope), ScriptRuntime.lastStoredScriptable(_cx),
                  ScriptRuntime.add("sorry - no data returned from ",
                      ScriptRuntime.name(_cx, parentScope, "query")),
                      _cx, parentScope);
    } else {
      OptRuntime
      .call1(
          ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
              .getObjectProp(
                  ScriptRuntime.name(_cx, parentScope, "Ti"),
                  "API", _cx, parentScope), "info", _cx,
                  parentScope), ScriptRuntime.lastStoredScriptable(_cx),
                  "YQL success!", _cx, parentScope);
      // items is event.data.item. populateTable reads its length and indexes it by position, so it
      // is treated as an array of feed entries.
      Object items = ScriptRuntime
      .getObjectProp(
          ScriptRuntime.getObjectProp(event, "data",
              _cx, parentScope), "item", _cx, parentScope);
      OptRuntime
      .call1(
          ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
              .getObjectProp(
                  ScriptRuntime.name(_cx, parentScope, "Ti"),
                  "API", _cx, parentScope), "info", _cx,
                  parentScope), ScriptRuntime.lastStoredScriptable(_cx),
                  ScriptRuntime.add("calling populateTable: ",
                      ScriptRuntime.getObjectProp(items, "length",
                          _cx, parentScope)), _cx, parentScope);
      // populateTable is found by name in the script scope; the activity indicator stays visible
      // until that call ends.
      OptRuntime.callName(
          new Object[] { items }, "populateTable", _cx, parentScope);
    }
    return Undefined.instance; }

  /**
   * Comparator for rows.sort. Both rows' myDate values go through dateFormat with the
   * "isoDateTime" mask, and the resulting strings are compared. Equal strings return undefined,
   * which Array.prototype.sort converts to NaN and treats as 0. Any error thrown by dateFormat
   * returns 1.
   */
  private static Object callSortDate(final news self,
      final Context _cx, final Scriptable scope, final Scriptable thisObj,
      final Object[] _js_argv) {
    final Scriptable activation = ScriptRuntime.createFunctionActivation(self,
        self.getParentScope(), _js_argv);ScriptRuntime
        .enterActivationFunction(_cx, activation);try {
          try {
            // y comes from a and x from b. If x < y, b's text is smaller and -1 puts a first; so
            // when the formatted strings order like the times, later dates come first.
            ScriptRuntime.setName(ScriptRuntime.bind(_cx, activation, "y"), OptRuntime.callName(
                new Object[] { ScriptRuntime.getObjectProp(
                    ScriptRuntime.name(_cx, activation, "a"), "myDate", _cx, activation),
                    "isoDateTime" }, "dateFormat", _cx, activation), _cx, activation, "y");
            ScriptRuntime.setName(ScriptRuntime.bind(_cx, activation, "x"), OptRuntime.callName(
                new Object[] { ScriptRuntime.getObjectProp(
                    ScriptRuntime.name(_cx, activation, "b"), "myDate", _cx, activation),
                    "isoDateTime" }, "dateFormat", _cx, activation), _cx, activation, "x");
            Object y = ScriptRuntime.name(_cx, activation, "y");
            if (ScriptRuntime.cmp_LT(ScriptRuntime.name(_cx, activation, "x"),
                y)) {
              return OptRuntime.minusOneObj;
            }
            if (ScriptRuntime.cmp_LT(
                ScriptRuntime.name(_cx, activation, "y"),
                ScriptRuntime.name(_cx, activation, "x"))) {
              return OptRuntime.oneObj;
            }
          } catch (JavaScriptException | EvaluatorException | EcmaError je) {
            ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(je, null, "sortErr",
                _cx, activation),_cx, activation);
            return OptRuntime.oneObj;
          }
          // Reached when neither comparison is true: the strings are equal, or a value compares as
          // NaN, for example undefined from dateFormat.
          return Undefined.instance;
        } finally {
          ScriptRuntime.exitActivationFunction(_cx);
        }
  }

  /**
   * Turns one batch of feed items (data) into table rows and appends them to the shared rows
   * array. It then sorts all rows with sortDate, sets them on the table view, and hides the
   * activity indicator. Every item field is optional and has a fallback below. One error anywhere
   * in the loop, the sort or setData ends the batch.
   */
  private static Object callPopulateTable(final news self,
      final Context _cx, final Scriptable scope, final Scriptable thisObj,
      final Object[] _js_argv) {
    final Scriptable activation = ScriptRuntime.createFunctionActivation(self,
        self.getParentScope(), _js_argv);ScriptRuntime
        .enterActivationFunction(_cx, activation);try {
        OptRuntime
        .call1(ScriptRuntime.getPropFunctionAndThis(
            ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, activation,
                "Ti"), "API", _cx, activation), "info", _cx, activation), ScriptRuntime
                .lastStoredScriptable(_cx),ScriptRuntime.add(( Object) ScriptRuntime.add(
                    "populating table with: ",
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx,
                        activation, "data"),"length", _cx, activation)), " rows"),
                        _cx, activation);
        // scope chain for the loop body; a catch scope is entered and left inside it
        Scriptable gScope_while = activation;
        try {
          // c indexes data, and data.length is re-read on each pass. An empty batch goes straight
          // to sorting and setting the rows already collected.
          ScriptRuntime.setName(ScriptRuntime.bind(_cx, activation, "c"),
              OptRuntime.zeroObj, _cx, activation, "c");
          while (ScriptRuntime.cmp_LT(
              ScriptRuntime.name(_cx, gScope_while, "c"),
              ScriptRuntime.getObjectProp(
                  ScriptRuntime.name(_cx, gScope_while, "data"),
                  "length", _cx, gScope_while))) {
            // Each per-item variable is reset at the start of the pass, so a value from the
            // previous item cannot carry over when this item lacks that field.
            ScriptRuntime.setName(ScriptRuntime.bind(_cx, gScope_while,
                "dataTitle"), null, _cx, gScope_while, "dataTitle");
            // The in operator tests whether the key exists, so an item with an empty title keeps
            // the empty value rather than "(untitled)". An item that is not an object makes in
            // throw, which ends the batch through the catch at the bottom.
            if (ScriptRuntime.in("title", ScriptRuntime.getObjectElem(
                ScriptRuntime.name(_cx, gScope_while, "data"),
                ScriptRuntime.name(_cx, gScope_while, "c"), _cx,
                gScope_while),_cx)) {
              ScriptRuntime.setName(ScriptRuntime.bind(_cx, gScope_while,
                  "dataTitle"), ScriptRuntime.getObjectProp(
                      ScriptRuntime.getObjectElem(
                          ScriptRuntime.name(_cx, gScope_while, "data"),
                          ScriptRuntime.name(_cx, gScope_while, "c"), _cx,
                          gScope_while),"title", _cx, gScope_while), _cx, gScope_while,
                  "dataTitle");
            } else {
              ScriptRuntime.setName(ScriptRuntime.bind(_cx, gScope_while,
                  "dataTitle"), "(untitled)", _cx, gScope_while,
                  "dataTitle");
            }
            // The title, including the "(untitled)" fallback, goes through strip_tags and then
            // htmlspecialchars_decode with "ENT_QUOTES".
            ScriptRuntime.setName(ScriptRuntime.bind(_cx, gScope_while,
                "dataTitle"), OptRuntime
                .callName(
                    new Object[] { OptRuntime.callName(
                        new Object[] { ScriptRuntime.name(_cx,
                            gScope_while, "dataTitle") }, "strip_tags", _cx,
                            gScope_while), "ENT_QUOTES" },
                            "htmlspecialchars_decode", _cx, gScope_while), _cx, gScope_while,
                "dataTitle");
            // dateString prefers pubDate, then date, each passed through dateFormat. If dateFormat
            // throws, the raw field value is kept instead. With neither field, dateFormat is
            // called with no argument.
            ScriptRuntime.setName(ScriptRuntime.bind(_cx, gScope_while,
                "dateString"), null, _cx, gScope_while, "dateString");
            if (ScriptRuntime.in("pubDate", ScriptRuntime
                .getObjectElem(
                    ScriptRuntime.name(_cx, gScope_while, "data"),
                    ScriptRuntime.name(_cx, gScope_while, "c"), _cx,
                    gScope_while),_cx)) {
              try {
                ScriptRuntime.setName(ScriptRuntime.bind(_cx, gScope_while,
                    "dateString"), OptRuntime.callName(new Object[] {
                        ScriptRuntime.getObjectProp(
                            ScriptRuntime.getObjectElem(
                                ScriptRuntime.name(_cx, gScope_while, "data"),
                                ScriptRuntime.name(_cx, gScope_while, "c"), _cx,
                                gScope_while),"pubDate", _cx, gScope_while) },
                        "dateFormat", _cx, gScope_while), _cx, gScope_while,
                    "dateString");
              } catch (JavaScriptException | EvaluatorException | EcmaError dateError) {
                // The error is bound as dateErr in a temporary catch scope. leaveWith returns the
                // scope beneath it, which is stored back so the rest of the pass uses the plain
                // loop scope.
                Scriptable gScope_catch = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(dateError,
                    null, "dateErr", _cx, gScope_while), _cx, gScope_while);
                ScriptRuntime.setName(ScriptRuntime.bind(_cx, gScope_catch,
                    "dateString"), ScriptRuntime.getObjectProp(
                        ScriptRuntime.getObjectElem(
                            ScriptRuntime.name(_cx, gScope_catch, "data"),
                            ScriptRuntime.name(_cx, gScope_catch, "c"), _cx,
                            gScope_catch),"pubDate", _cx, gScope_catch), _cx, gScope_catch,
                    "dateString");
                gScope_while = ScriptRuntime.leaveWith(gScope_catch);
              }
            } else if (ScriptRuntime.in("date", ScriptRuntime
                .getObjectElem(
                    ScriptRuntime.name(_cx, gScope_while, "data"),
                    ScriptRuntime.name(_cx, gScope_while, "c"), _cx,
                    gScope_while),_cx)) {
              try {
                ScriptRuntime.setName(ScriptRuntime.bind(_cx, gScope_while,
                    "dateString"), OptRuntime.callName(new Object[] {
                        ScriptRuntime.getObjectProp(
                            ScriptRuntime.getObjectElem(
                                ScriptRuntime.name(_cx, gScope_while, "data"),
                                ScriptRuntime.name(_cx, gScope_while, "c"), _cx,
                                gScope_while),"date", _cx, gScope_while) },
                        "dateFormat", _cx, gScope_while), _cx, gScope_while,
                    "dateString");
              } catch (JavaScriptException | EvaluatorException | EcmaError dateError) {
                Scriptable gScope_catch = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(dateError,
                    null, "dateErr", _cx, gScope_while), _cx, gScope_while);
                ScriptRuntime.setName(ScriptRuntime.bind(_cx, gScope_catch,
                    "dateString"), ScriptRuntime.getObjectProp(
                        ScriptRuntime.getObjectElem(
                            ScriptRuntime.name(_cx, gScope_catch, "data"),
                            ScriptRuntime.name(_cx, gScope_catch, "c"), _cx,
                            gScope_catch),"date", _cx, gScope_catch), _cx, gScope_catch,
                    "dateString");
                gScope_while = ScriptRuntime.leaveWith(gScope_catch);
              }
            } else {
              ScriptRuntime.setName(ScriptRuntime.bind(_cx, gScope_while,
                  "dateString"), OptRuntime.callName0("dateFormat", _cx,
                      gScope_while), _cx, gScope_while,
                  "dateString");
            }
            // dataCreator stays "" unless the item has creator (checked first) or dc:creator, in
            // which case ": " is appended. For example, creator "Desk" gives "Desk: ", which later
            // prefixes the description.
            ScriptRuntime.setName(ScriptRuntime.bind(_cx, gScope_while,
                "dataCreator"), "", _cx, gScope_while, "dataCreator");
            if (ScriptRuntime.in("creator", ScriptRuntime
                .getObjectElem(
                    ScriptRuntime.name(_cx, gScope_while, "data"),
                    ScriptRuntime.name(_cx, gScope_while, "c"), _cx,
                    gScope_while),_cx)) {
              ScriptRuntime.setName(ScriptRuntime.bind(_cx, gScope_while,
                  "dataCreator"),
                      ScriptRuntime.add(ScriptRuntime.getObjectElem(
                          ScriptRuntime.getObjectElem(
                              ScriptRuntime.name(_cx, gScope_while, "data"),
                              ScriptRuntime.name(_cx, gScope_while, "c"), _cx,
                              gScope_while),"creator", _cx, gScope_while),
                              ": "), _cx, gScope_while, "dataCreator");
            } else if (ScriptRuntime.in("dc:creator", ScriptRuntime
                .getObjectElem(
                    ScriptRuntime.name(_cx, gScope_while, "data"),
                    ScriptRuntime.name(_cx, gScope_while, "c"), _cx,
                    gScope_while),_cx)) {
              ScriptRuntime.setName(ScriptRuntime.bind(_cx, gScope_while,
                  "dataCreator"),
                      ScriptRuntime.add(ScriptRuntime.getObjectElem(
                          ScriptRuntime.getObjectElem(
                              ScriptRuntime.name(_cx, gScope_while, "data"),
                              ScriptRuntime.name(_cx, gScope_while, "c"), _cx,
                              gScope_while),"dc:creator", _cx,
      gScope_while),
                              ": "), _cx, gScope_while, "dataCreator");
            }
            ScriptRuntime.setName(ScriptRuntime.bind(_cx, gScope_while,
                "dataDescription"), null, _cx, gScope_while, "dataDescription");
            // A description given as an array is joined with single spaces (["a", "b"] gives "a
            // b"); any other value is used directly. Either way it then goes through
            // convert_codes, and an item without a description gets "".
            if (ScriptRuntime.in("description", ScriptRuntime
                .getObjectElem(
                    ScriptRuntime.name(_cx, gScope_while, "data"),
                    ScriptRuntime.name(_cx, gScope_while, "c"), _cx,
                    gScope_while),_cx)) {
              // isArray decides by the constructor's name, so only values whose constructor text
              // contains "Array" are joined.
              if (ScriptRuntime.eq(OptRuntime.callName(new Object[] { ScriptRuntime
                  .getObjectProp(
                      ScriptRuntime.getObjectElem(
                          ScriptRuntime.name(_cx, gScope_while, "data"),
                          ScriptRuntime.name(_cx, gScope_while, "c"), _cx,
                          gScope_while),"description", _cx, gScope_while)
                  }, "isArray", _cx, gScope_while), Boolean.TRUE)) {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, gScope_while, "Ti"),
                        "API", _cx, gScope_while), "info", _cx, gScope_while),
                    ScriptRuntime.lastStoredScriptable(_cx), "description array detected",
                    _cx, gScope_while);
                ScriptRuntime.setName(ScriptRuntime.bind(_cx,
                    gScope_while, "dataDescription"),
                        OptRuntime
                        .call1(
                            ScriptRuntime
                            .getPropFunctionAndThis(
                                ScriptRuntime
                                .getObjectProp(
                                    ScriptRuntime
                                    .getObjectElem(
                                        ScriptRuntime
                                        .name(
                                            _cx,
                                            gScope_while,
                                            "data"),
                                            ScriptRuntime
                                            .name(
                                                _cx,
                                                gScope_while,
                                                "c"),
                                                _cx,
                                                gScope_while),
                                                "description", _cx, gScope_while), "join", _cx, gScope_while),
                                                ScriptRuntime.lastStoredScriptable(_cx),
                                                " ", _cx, gScope_while), _cx,
                    gScope_while, "dataDescription");
              } else {
                ScriptRuntime.setName(ScriptRuntime.bind(_cx, gScope_while,
                    "dataDescription"), ScriptRuntime.getObjectProp(
                        ScriptRuntime.getObjectElem(
                            ScriptRuntime.name(_cx, gScope_while, "data"),
                            ScriptRuntime.name(_cx, gScope_while, "c"), _cx,
                            gScope_while),"description", _cx, gScope_while), _cx, gScope_while,
                    "dataDescription");
              }
              ScriptRuntime.setName(ScriptRuntime.bind(_cx, gScope_while,
                  "dataDescription"), OptRuntime.callName(
                      new Object[] { ScriptRuntime.name(_cx, gScope_while,
                          "dataDescription") }, "convert_codes", _cx, gScope_while), _cx, gScope_while,
                  "dataDescription");
            } else {
              ScriptRuntime.setName(ScriptRuntime.bind(_cx, gScope_while,
                  "dataDescription"), "", _cx, gScope_while,
                  "dataDescription");
            }
            // dataEncoded is convert_codes(encoded) when the key exists, else null.
            // openDetailWindow shows it in place of the description whenever it is not null or
            // undefined.
            ScriptRuntime.setName(ScriptRuntime.bind(_cx, gScope_while,
                "dataEncoded"), null, _cx, gScope_while, "dataEncoded");
            if (ScriptRuntime.in("encoded", ScriptRuntime
                .getObjectElem(
                    ScriptRuntime.name(_cx, gScope_while, "data"),
                    ScriptRuntime.name(_cx, gScope_while, "c"), _cx,
                    gScope_while),_cx)) {
              ScriptRuntime.setName(ScriptRuntime.bind(_cx, gScope_while,
                  "dataEncoded"),
                      OptRuntime
                      .callName(
                          new Object[] { ScriptRuntime.getObjectProp(
                              ScriptRuntime.getObjectElem(
                                  ScriptRuntime.name(_cx, gScope_while, "data"),
                                  ScriptRuntime.name(_cx, gScope_while, "c"), _cx,
                                  gScope_while),"encoded", _cx, gScope_while) },
                                  "convert_codes", _cx, gScope_while), _cx, gScope_while,
                  "dataEncoded");
            } else {
              ScriptRuntime.setName(ScriptRuntime.bind(_cx, gScope_while,
                  "dataEncoded"), null, _cx, gScope_while,
                  "dataEncoded");
            }
            // dataLink falls back to a fixed placeholder string when the item has no link, so the
            // click handlers receive a string either way.
            ScriptRuntime.setName(ScriptRuntime.bind(_cx, gScope_while,
                "dataLink"), null, _cx, gScope_while, "dataLink");
            if (ScriptRuntime.in("link", ScriptRuntime.getObjectElem(
                ScriptRuntime.name(_cx, gScope_while, "data"),
                ScriptRuntime.name(_cx, gScope_while, "c"), _cx,
                gScope_while),_cx)) {
              ScriptRuntime.setName(ScriptRuntime.bind(_cx, gScope_while,
                  "dataLink"),
                      ScriptRuntime.getObjectProp(
                          ScriptRuntime.getObjectElem(
                              ScriptRuntime.name(_cx, gScope_while, "data"),
                              ScriptRuntime.name(_cx, gScope_while, "c"), _cx,
                              gScope_while),"link", _cx, gScope_while), _cx, gScope_while,
                  "dataLink");
            } else {
              ScriptRuntime.setName(ScriptRuntime.bind(_cx, gScope_while,
                  "dataLink"), "http://#", _cx, gScope_while,
                  "dataLink");
            }
            // Image selection starts from defaultImage. When imageOn is truthy, the checks below
            // can override it in this order: image.url, an enclosure whose type matches /image/i,
            // a non-empty media:content url, a non-empty media:thumbnail url. The last match wins.
            ScriptRuntime.setName(ScriptRuntime.bind(_cx, gScope_while,
                "dataImageUrl"), ScriptRuntime.name(_cx, gScope_while, "defaultImage"), _cx, gScope_while,
                "dataImageUrl");
            if (ScriptRuntime
                .toBoolean(ScriptRuntime.name(_cx, gScope_while, "imageOn"))) {
              if (ScriptRuntime.in("image", ScriptRuntime.getObjectElem(
                  ScriptRuntime.name(_cx, gScope_while, "data"),
                  ScriptRuntime.name(_cx, gScope_while, "c"), _cx,
                  gScope_while),_cx)) {
                ScriptRuntime.setName(ScriptRuntime.bind(_cx,
                    gScope_while, "dataImageUrl"), ScriptRuntime
                .getObjectProp(
                    ScriptRuntime
                    .getObjectProp(
                        ScriptRuntime
                        .getObjectElem(
                            ScriptRuntime
                            .name(
                                _cx,
                                gScope_while,
                                "data"),
                                ScriptRuntime
                                .name(
                                    _cx,
                                    gScope_while,
                                    "c"),
                                    _cx,
                                    gScope_while),
                                    "image", _cx, gScope_while),
                                    "url", _cx, gScope_while), _cx,
                    gScope_while, "dataImageUrl");
                OptRuntime
                .call1(
                    ScriptRuntime
                    .getPropFunctionAndThis(
                        ScriptRuntime
                        .getObjectProp(
                            ScriptRuntime
                            .name(
                                _cx,
                                gScope_while,
                                "Ti"),
                                "API", _cx, gScope_while),
                                "info", _cx, gScope_while),
                                ScriptRuntime.lastStoredScriptable(_cx),
                                ScriptRuntime.add("found image: ",
                                    ScriptRuntime.name(_cx,
                                        gScope_while, "dataImageUrl")),
                                        _cx, gScope_while);
              }
              // type.search with the case-insensitive "image" pattern returns the match position
              // or -1. "image/jpeg" gives 0 and the enclosure url is used; "audio/mpeg" gives -1
              // and it is skipped.
              if (ScriptRuntime.in("enclosure", ScriptRuntime
                  .getObjectElem(
                      ScriptRuntime.name(_cx, gScope_while, "data"),
                      ScriptRuntime.name(_cx, gScope_while, "c"),
                      _cx,gScope_while),_cx)) {
                Object searchResult;
                searchResult = OptRuntime
                .call1(
                    ScriptRuntime
                    .getPropFunctionAndThis(
                        ScriptRuntime
                        .getObjectProp(
                            ScriptRuntime
                            .getObjectProp(
                                ScriptRuntime
                                .getObjectElem(
                                    ScriptRuntime
                                    .name(
                                        _cx,
                                        gScope_while,
                                        "data"),
                                        ScriptRuntime
                                        .name(
                                            _cx,
                                            gScope_while,
                                            "c"),
                                            _cx,
                                            gScope_while),
                                            "enclosure",
                                            _cx,
                                            gScope_while),
                                            "type", _cx, gScope_while),
                                            "search", _cx, gScope_while),
                                            ScriptRuntime.lastStoredScriptable(_cx),
                                            self.regExps[0], _cx, gScope_while);
                // cmp_LE(0, result) is the test 0 <= result, true for any match position.
                if (ScriptRuntime.cmp_LE(OptRuntime.zeroObj, searchResult)) {
                  ScriptRuntime.setName(ScriptRuntime.bind(
                      _cx, gScope_while,
                      "dataImageUrl"), ScriptRuntime
                  .getObjectProp(
                      ScriptRuntime
                      .getObjectProp(
                          ScriptRuntime
                          .getObjectElem(
                              ScriptRuntime
                              .name(
                                  _cx,
                                  gScope_while,
                                  "data"),
                                  ScriptRuntime
                                  .name(
                                      _cx,
                                      gScope_while,
                                      "c"),
                                      _cx,
                                      gScope_while),
                                      "enclosure", _cx,
                                      gScope_while),
                                      "url", _cx, gScope_while), _cx,
                      gScope_while, "dataImageUrl");
                  OptRuntime
                  .call1(
                      ScriptRuntime
                      .getPropFunctionAndThis(
                          ScriptRuntime
                          .getObjectProp(
                              ScriptRuntime
                              .name(
                                  _cx,
                                  gScope_while,
                                  "Ti"),
                                  "API", _cx, gScope_while),
                                  "info", _cx, gScope_while),
                                  ScriptRuntime.lastStoredScriptable(_cx),
                                  ScriptRuntime.add("found image enclosure: ",
                                      ScriptRuntime.name(
                                          _cx,
                                          gScope_while,
                                          "dataImageUrl")),
                                          _cx, gScope_while);
                }
              }
              // media:content is used when the key exists and its url is not loosely equal to the
              // empty string; media:thumbnail below follows the same rule and, being checked
              // later, takes precedence.
              if (ScriptRuntime.in("media:content", ScriptRuntime
                  .getObjectElem(
                      ScriptRuntime.name(_cx, gScope_while, "data"),
                      ScriptRuntime.name(_cx, gScope_while, "c"),
                      _cx,gScope_while),_cx)
                      && (!ScriptRuntime
                          .eq(
                              ScriptRuntime.getObjectProp(
                                  ScriptRuntime
                                  .getObjectElem(
                                      ScriptRuntime
                                      .getObjectElem(
                                          ScriptRuntime
                                          .name(
                                              _cx,
                                              gScope_while,
                                              "data"),
                                              ScriptRuntime
                                              .name(
                                                  _cx,
                                                  gScope_while,
                                                  "c"),
                                                  _cx,
                                                  gScope_while),
                                                  "media:content",
                                                  _cx,
                                                  gScope_while),
                                                  "url", _cx, gScope_while),
                                                  ""))) {
                ScriptRuntime.setName(ScriptRuntime.bind(_cx,
                    gScope_while, "dataImageUrl"), ScriptRuntime
                .getObjectProp(
                    ScriptRuntime
                    .getObjectElem(
                        ScriptRuntime
                        .getObjectElem(
                            ScriptRuntime
                            .name(
                                _cx,
                                gScope_while,
                                "data"),
                                ScriptRuntime
                                .name(
                                    _cx,
                                    gScope_while,
                                    "c"),
                                    _cx,
                                    gScope_while),
                                    "media:content", _cx,
                                    gScope_while),
                                    "url", _cx, gScope_while), _cx,
                    gScope_while, "dataImageUrl");
                OptRuntime
                .call1(
                    ScriptRuntime
                    .getPropFunctionAndThis(
                        ScriptRuntime
                        .getObjectProp(
                            ScriptRuntime
                            .name(
                                _cx,
                                gScope_while,
                                "Ti"),
                                "API", _cx, gScope_while),
                                "info", _cx, gScope_while),
                                ScriptRuntime.lastStoredScriptable(_cx),
                                ScriptRuntime.add("found media:content - ",
                                    ScriptRuntime.name(_cx,
                                        gScope_while, "dataImageUrl")),
                                        _cx, gScope_while);
              }
              if (ScriptRuntime.in("media:thumbnail", ScriptRuntime
                  .getObjectElem(
                      ScriptRuntime.name(_cx, gScope_while, "data"),
                      ScriptRuntime.name(_cx, gScope_while, "c"),
                      _cx,gScope_while),_cx)
                      && (!ScriptRuntime
                          .eq(
                              ScriptRuntime.getObjectProp(
                                  ScriptRuntime
                                  .getObjectElem(
                                      ScriptRuntime
                                      .getObjectElem(
                                          ScriptRuntime
                                          .name(
                                              _cx,
                                              gScope_while,
                                              "data"),
                                              ScriptRuntime
                                              .name(
                                                  _cx,
                                                  gScope_while,
                                                  "c"),
                                                  _cx,
                                                  gScope_while),
                                                  "media:thumbnail",
                                                  _cx,
                                                  gScope_while),
                                                  "url", _cx, gScope_while),
                                                  ""))) {
                ScriptRuntime.setName(ScriptRuntime.bind(_cx,
                    gScope_while, "dataImageUrl"), ScriptRuntime
                .getObjectProp(
                    ScriptRuntime
                    .getObjectElem(
                        ScriptRuntime
                        .getObjectElem(
                            ScriptRuntime
                            .name(
                                _cx,
                                gScope_while,
                                "data"),
                                ScriptRuntime
                                .name(
                                    _cx,
                                    gScope_while,
                                    "c"),
                                    _cx,
                                    gScope_while),
                                    "media:thumbnail",
                                    _cx,
                                    gScope_while),
                                    "url", _cx, gScope_while), _cx,
                    gScope_while, "dataImageUrl");
                OptRuntime
                .call1(
                    ScriptRuntime
                    .getPropFunctionAndThis(
                        ScriptRuntime
                        .getObjectProp(
                            ScriptRuntime
                            .name(
                                _cx,
                                gScope_while,
                                "Ti"),
                                "API", _cx, gScope_while),
                                "info", _cx, gScope_while),
                                ScriptRuntime.lastStoredScriptable(_cx),
                                ScriptRuntime.add("found media:thumbnail - ",
                                    ScriptRuntime.name(_cx,
                                        gScope_while, "dataImageUrl")),
                                        _cx, gScope_while);
              }
            }
            // The row stores the derived fields as custom properties: myTitle, myDescription
            // (dataCreator + dataDescription), myEncoded, myDate, myImage and myLink. The row
            // click handler, openDetailWindow and sortDate read them back later; height "auto" is
            // replaced on Android just below.
            ScriptRuntime.setName(ScriptRuntime.bind(_cx, gScope_while,
                "row"), OptRuntime
                .call1(
                    ScriptRuntime.getPropFunctionAndThis(
                        ScriptRuntime
                        .getObjectProp(
                            ScriptRuntime
                            .name(
                                _cx,
                                gScope_while,
                                "Ti"),
                                "UI", _cx, gScope_while),
                                "createTableViewRow", _cx, gScope_while),
                                ScriptRuntime.lastStoredScriptable(_cx),
                                ScriptRuntime.newObjectLiteral(
                                    new Object[] { "className", "backgroundColor", "height",
                                        "hasDetail", "myTitle", "myDescription",
                                        "myEncoded", "myDate", "myImage", "myLink" },
                                        new Object[] { "myrow", "transparent", "auto",
                                            Boolean.TRUE,
                                            ScriptRuntime.name(_cx,
                                                gScope_while, "dataTitle"),
                                                ScriptRuntime
                                                .add(ScriptRuntime
                                                    .name(
                                                        _cx,
                                                        gScope_while,
                                                        "dataCreator"),
                                                        ScriptRuntime
                                                        .name(
                                                            _cx,
                                                            gScope_while,
                                                            "dataDescription"),
                                                            _cx),
                                                            ScriptRuntime.name(_cx,
                                                                gScope_while, "dataEncoded"),
                                                                ScriptRuntime.name(_cx,
                                                                    gScope_while, "dateString"),
                                                                    ScriptRuntime.name(_cx,
                                                                        gScope_while, "dataImageUrl"),
                                                                        ScriptRuntime.name(_cx,
                                                                            gScope_while, "dataLink") },
                                                                            new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },_cx,
                                                                            gScope_while),_cx, gScope_while),
                                                                            _cx, gScope_while, "row");
            // On Android the row height is fixed to titleSize + descriptionHeight + dateSize + 30,
            // which is 13 + 50 + 9 + 30 = 102 with the script's settings.
            if (ScriptRuntime.eq(
                ScriptRuntime.name(_cx, gScope_while, "is_android"),
                Boolean.TRUE)) {
              ScriptRuntime.setObjectProp(ScriptRuntime.name(_cx,
                  gScope_while, "row"), "height", ScriptRuntime
                  .add(
                      ScriptRuntime
                      .add(
                          ScriptRuntime
                          .add(
                              ScriptRuntime
                              .name(
                                  _cx,
                                  gScope_while,
                                  "titleSize"),
                                  ScriptRuntime
                                  .name(
                                      _cx,
                                      gScope_while,
                                      "descriptionHeight"),
                                      _cx),
                                      ScriptRuntime
                                      .name(
                                          _cx,
                                          gScope_while,
                                          "dateSize"),
                                          _cx),
                                          news.NUM_30,
                                          _cx),_cx);
            }
            // The image view is imageSize square at the row's left margin. Off Android the URL
            // goes into the image property; on Android it goes into url.
            if (ScriptRuntime.toBoolean(ScriptRuntime.name(_cx, gScope_while,
                "imageOn"))) {
              ScriptRuntime.setName(ScriptRuntime.bind(_cx, gScope_while,
                  "image"), OptRuntime
                  .call1(
                      ScriptRuntime
                      .getPropFunctionAndThis(
                          ScriptRuntime
                          .getObjectProp(
                              ScriptRuntime
                              .name(
                                  _cx,
                                  gScope_while,
                                  "Ti"),
                                  "UI", _cx, gScope_while),
                                  "createImageView",
                                  _cx,
                                  gScope_while),
                                  ScriptRuntime.lastStoredScriptable(_cx),
                                  ScriptRuntime.newObjectLiteral(
                                      new Object[] { "height", "width", "canScale",
                                          "left" }, new Object[] {
                                          ScriptRuntime.name(_cx,
                                              gScope_while, "imageSize"),
                                              ScriptRuntime.name(_cx,
                                                  gScope_while, "imageSize"),
                                                  Boolean.TRUE,
                                                  ScriptRuntime
                                                  .name(_cx, gScope_while,
                                                      "rowMargin") },
                                                      new int[] { 0, 0, 0, 0 },_cx, gScope_while),_cx,
                                                      gScope_while), _cx, gScope_while, "image");
              if (!ScriptRuntime.eq(ScriptRuntime.name(_cx, gScope_while,
                  "is_android"), Boolean.TRUE)) {
                ScriptRuntime.setObjectProp(ScriptRuntime.name(_cx,
                    gScope_while, "image"), "image",
                    ScriptRuntime.name(_cx, gScope_while,
                        "dataImageUrl"),_cx);
              } else {
                ScriptRuntime.setObjectProp(ScriptRuntime.name(_cx,
                    gScope_while, "image"), "url", ScriptRuntime
                    .name(_cx, gScope_while, "dataImageUrl"),
                    _cx);
              }
              // The image view is added before the labels, so it comes first among the row's
              // children.
              OptRuntime.call1(
                  ScriptRuntime
                  .getPropFunctionAndThis(ScriptRuntime
                      .name(_cx, gScope_while,
                          "row"), "add", _cx, gScope_while),
                          ScriptRuntime.lastStoredScriptable(_cx),
                          ScriptRuntime.name(_cx, gScope_while,
                              "image"),_cx, gScope_while);
            }
            // Title label: top 2, left rowMargin * 2 + imageSize (5 * 2 + 30 = 40), right
            // rowMargin, height titleSize + 5 (18), bold at titleSize. The multiplication converts
            // rowMargin to a number, so the left edge is numeric even if rowMargin were a numeric
            // string.
            ScriptRuntime.setName(ScriptRuntime.bind(_cx, gScope_while,
                "titleTxt"),OptRuntime
                .call1(
                    ScriptRuntime
                    .getPropFunctionAndThis(
                        ScriptRuntime
                        .getObjectProp(
                            ScriptRuntime
                            .name(
                                _cx,
                                gScope_while,
                                "Ti"),
                                "UI", _cx, gScope_while),
                                "createLabel", _cx, gScope_while),
                                ScriptRuntime.lastStoredScriptable(_cx),
                                ScriptRuntime.newObjectLiteral(
                                    new Object[] { "top", "left", "right", "height",
                                        "textAlign", "text", "font", "color" },
                                        new Object[] {
                                            news.NUM_2,
                                            ScriptRuntime
                                            .add(
                                                OptRuntime.wrapDouble(ScriptRuntime
                                                    .toNumber(ScriptRuntime
                                                        .name(
                                                            _cx,
                                                            gScope_while,
                                                            "rowMargin"))
                                                            * ScriptRuntime
                                                            .toNumber(news.NUM_2)),
                                                            ScriptRuntime.name(_cx,
                                                                gScope_while, "imageSize"),
                                                                _cx),
                                                                ScriptRuntime.name(
                                                                    _cx,
                                                                    gScope_while,
                                                                    "rowMargin"),
                                                                    ScriptRuntime
                                                                    .add(
                                                                        ScriptRuntime
                                                                        .name(
                                                                            _cx,
                                                                            gScope_while,
                                                                            "titleSize"),
                                                                            news.NUM_5,
                                                                            _cx),
                                                                            "left",
                                                                            ScriptRuntime
                                                                            .name(
                                                                                _cx,
                                                                                gScope_while,
                                                                                "dataTitle"),
                                                                                ScriptRuntime
                                                                                .newObjectLiteral(
                                                                                    new Object[] {
                                                                                        "fontWeight",
                                                                                        "fontSize" },
                                                                                        new Object[] {
                                                                                            "bold",
                                                                                            ScriptRuntime
                                                                                            .name(
                                                                                                _cx,
                                                                                                gScope_while,
                                                                                                "titleSize") },
                                                                                                new int[] {
                                                                                                    0,
                                                                                                    0 },_cx,
                                                                                                    gScope_while),
                                                                                                    ScriptRuntime
                                                                                                    .name(
                                                                                                        _cx,
                                                                                                        gScope_while,
                                                                                                        "titleColor") },
                                                                                                        new int[] {
                                                                                                            0,
                                                                                                            0,
                                                                                                            0,
                                                                                                            0,
                                                                                                            0,
                                                                                                            0,
                                                                                                            0,
                                                                                                            0 },
                                                                                                            _cx,
                                                                                                            gScope_while),
                                                                                                            _cx,
                                                                                                            gScope_while),
                                                                                                            _cx, gScope_while, "titleTxt");
            OptRuntime
            .call1(
                ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
                    .name(_cx, gScope_while,
                        "row"), "add", _cx, gScope_while),
                        ScriptRuntime.lastStoredScriptable(_cx),
                        ScriptRuntime.name(_cx, gScope_while,
                            "titleTxt"),_cx, gScope_while);
            // A bare label is bound to description first, so the name holds a new label for this
            // row even when descOn is off. That bare label is not added to the row.
            ScriptRuntime
            .setName(
                ScriptRuntime.bind(_cx, gScope_while,
                    "description"),
                    OptRuntime
                    .callProp0(
                        ScriptRuntime
                        .getObjectProp(
                            ScriptRuntime
                            .name(
                                _cx,
                                gScope_while,
                                "Ti"),
                                "UI", _cx, gScope_while),
                                "createLabel", _cx, gScope_while),_cx,
                                gScope_while, "description");
            // descOn is compared loosely with true here but tested for truthiness at the date
            // label below. With the boolean set in the script body, both tests agree.
            if (ScriptRuntime.eq(
                ScriptRuntime.name(_cx, gScope_while, "descOn"),
                Boolean.TRUE)) {
              // Description label: top is titleTxt.height + 5 (18 + 5 = 23 if the title keeps the
              // height set above), with the title's left edge and a fixed height of
              // descriptionHeight. Its text is dataCreator + dataDescription, passed through
              // strip_tags and then htmlspecialchars_decode.
              ScriptRuntime.setName(ScriptRuntime.bind(_cx,
                  gScope_while, "description"), OptRuntime
                  .call1(
                      ScriptRuntime
                      .getPropFunctionAndThis(
                          ScriptRuntime
                          .getObjectProp(
                              ScriptRuntime
                              .name(
                                  _cx,
                                  gScope_while,
                                  "Ti"),
                                  "UI", _cx, gScope_while),
                                  "createLabel", _cx, gScope_while),
                                  ScriptRuntime.lastStoredScriptable(_cx),
                                  ScriptRuntime.newObjectLiteral(
                                      new Object[] { "top", "left", "right", "height",
                                          "textAlign", "text", "font", "color" },
                                          new Object[] {
                                              ScriptRuntime
                                              .add(
                                                  ScriptRuntime
                                                  .getObjectProp(
                                                      ScriptRuntime
                                                      .name(
                                                          _cx,
                                                          gScope_while,
                                                          "titleTxt"),
                                                          "height",
                                                          _cx,
                                                          gScope_while),
                                                          news.NUM_5,
                                                          _cx),
                                                          ScriptRuntime
                                                          .add(
                                                              OptRuntime
                                                              .wrapDouble(ScriptRuntime
                                                                  .toNumber(ScriptRuntime
                                                                      .name(
                                                                          _cx,
                                                                          gScope_while,
                                                                          "rowMargin"))
                                                                          * ScriptRuntime
                                                                          .toNumber(news.NUM_2)),
                                                                          ScriptRuntime
                                                                          .name(
                                                                              _cx,
                                                                              gScope_while,
                                                                              "imageSize"),
                                                                              _cx),
                                                                              ScriptRuntime.name(
                                                                                  _cx,
                                                                                  gScope_while,
                                                                                  "rowMargin"),
                                                                                  ScriptRuntime
                                                                                  .name(
                                                                                      _cx,
                                                                                      gScope_while,
                                                                                      "descriptionHeight"),
                                                                                      "left",
                                                                                      OptRuntime.callName(
                                                                                          new Object[] { OptRuntime.callName(
                                                                                              new Object[] { ScriptRuntime.add(
                                                                                                  ScriptRuntime.name(_cx, gScope_while, "dataCreator"),
                                                                                                  ScriptRuntime.name(_cx, gScope_while, "dataDescription"),
                                                                                                  _cx) },
                                                                                              "strip_tags", _cx, gScope_while), "ENT_QUOTES" },
                                                                                          "htmlspecialchars_decode", _cx, gScope_while),
                                                                                              ScriptRuntime
                                                                                              .newObjectLiteral(
                                                                                                  new Object[] {
                                                                                                      "fontWeight",
                                                                                                      "fontSize" },
                                                                                                      new Object[] {
                                                                                                          "normal",
                                                                                                          ScriptRuntime
                                                                                                          .name(
                                                                                                              _cx,
                                                                                                              gScope_while,
                                                                                                              "descSize") },
                                                                                                              new int[] {
                                                                                                                  0,
                                                                                                                  0 },_cx,
                                                                                                                  gScope_while),
                                                                                                                  ScriptRuntime
                                                                                                                  .name(
                                                                                                                      _cx,
                                                                                                                      gScope_while,
                                                                                                                      "descColor") },
                                                                                                                      new int[] {
                                                                                                                          0,
                                                                                                                          0,
                                                                                                                          0,
                                                                                                                          0,
                                                                                                                          0,
                                                                                                                          0,
                                                                                                                          0,
                                                                                                                          0 },
                                                                                                                          _cx,
                                                                                                                          gScope_while),
                                                                                                                          _cx,
                                                                                                                          gScope_while),
                                                                                                                          _cx, gScope_while, "description");
              OptRuntime
              .call1(
                  ScriptRuntime
                  .getPropFunctionAndThis(
                      ScriptRuntime
                      .name(
                          _cx,
                          gScope_while,
                          "row"),
                          "add", _cx, gScope_while),
                          ScriptRuntime.lastStoredScriptable(_cx),
                          ScriptRuntime.name(_cx,
                              gScope_while,
                              "description"), _cx,
                              gScope_while);
            }
            // As with description, a bare label is bound first; it is replaced and added to the
            // row only when dateOn is loosely equal to true.
            ScriptRuntime.setName(ScriptRuntime.bind(_cx, gScope_while,
                "date"),OptRuntime
                .callProp0(
                    ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(_cx, gScope_while,
                            "Ti"), "UI", _cx, gScope_while),
                            "createLabel", _cx, gScope_while),_cx,
                            gScope_while, "date");
            if (ScriptRuntime.eq(
                ScriptRuntime.name(_cx, gScope_while, "dateOn"),
                Boolean.TRUE)) {
              Object dateLabel;
              // Date label: top starts at titleTxt.height + 5 (23), height is dateSize + 5 (14),
              // and the text is dateString at dateSize in dateColor.
              ScriptRuntime.setName(ScriptRuntime.bind(_cx,
                  gScope_while, "date"), OptRuntime
                  .call1(
                      ScriptRuntime
                      .getPropFunctionAndThis(
                          ScriptRuntime
                          .getObjectProp(
                              ScriptRuntime
                              .name(
                                  _cx,
                                  gScope_while,
                                  "Ti"),
                                  "UI", _cx, gScope_while),
                                  "createLabel", _cx, gScope_while),
                                  ScriptRuntime.lastStoredScriptable(_cx),
                                  ScriptRuntime.newObjectLiteral(
                                      new Object[] { "top", "left", "right", "height",
                                          "textAlign", "text", "font", "color" },
                                          new Object[] {
                                              ScriptRuntime
                                              .add(
                                                  ScriptRuntime
                                                  .getObjectProp(
                                                      ScriptRuntime
                                                      .name(
                                                          _cx,
                                                          gScope_while,
                                                          "titleTxt"),
                                                          "height",
                                                          _cx,
                                                          gScope_while),
                                                          news.NUM_5,
                                                          _cx),
                                                          ScriptRuntime
                                                          .add(
                                                              OptRuntime
                                                              .wrapDouble(ScriptRuntime
                                                                  .toNumber(ScriptRuntime
                                                                      .name(
                                                                          _cx,
                                                                          gScope_while,
                                                                          "rowMargin"))
                                                                          * ScriptRuntime
                                                                          .toNumber(news.NUM_2)),
                                                                          ScriptRuntime
                                                                          .name(
                                                                              _cx,
                                                                              gScope_while,
                                                                              "imageSize"),
                                                                              _cx),
                                                                              ScriptRuntime.name(
                                                                                  _cx,
                                                                                  gScope_while,
                                                                                  "rowMargin"),
                                                                                  ScriptRuntime
                                                                                  .add(
                                                                                      ScriptRuntime
                                                                                      .name(
                                                                                          _cx,
                                                                                          gScope_while,
                                                                                          "dateSize"),
                                                                                          news.NUM_5,
                                                                                          _cx),
                                                                                          "left",
                                                                                          ScriptRuntime
                                                                                          .name(
                                                                                              _cx,
                                                                                              gScope_while,
                                                                                              "dateString"),
                                                                                              ScriptRuntime
                                                                                              .newObjectLiteral(
                                                                                                  new Object[] {
                                                                                                      "fontWeight",
                                                                                                      "fontSize" },
                                                                                                      new Object[] {
                                                                                                          "normal",
                                                                                                          ScriptRuntime
                                                                                                          .name(
                                                                                                              _cx,
                                                                                                              gScope_while,
                                                                                                              "dateSize") },
                                                                                                              new int[] {
                                                                                                                  0,
                                                                                                                  0 },_cx,
                                                                                                                  gScope_while),
                                                                                                                  ScriptRuntime
                                                                                                                  .name(
                                                                                                                      _cx,
                                                                                                                      gScope_while,
                                                                                                                      "dateColor") },
                                                                                                                      new int[] {
                                                                                                                          0,
                                                                                                                          0,
                                                                                                                          0,
                                                                                                                          0,
                                                                                                                          0,
                                                                                                                          0,
                                                                                                                          0,
                                                                                                                          0 },
                                                                                                                          _cx,
                                                                                                                          gScope_while),
                                                                                                                          _cx,
                                                                                                                          gScope_while),
                                                                                                                          _cx, gScope_while, "date");
              // When descOn is truthy, the date moves below the description: top becomes 23 + (50
              // + 5) = 78 with the settings above. dateLabel holds the label so its own top can be
              // read and written in one expression.
              if (ScriptRuntime.toBoolean(ScriptRuntime.name(_cx,
                  gScope_while, "descOn"))) {
                ScriptRuntime
                .setObjectProp(
                    dateLabel = ScriptRuntime.name(_cx,
                        gScope_while, "date"),
                        "top",
                        ScriptRuntime
                        .add(
                            ScriptRuntime.getObjectProp(
                                dateLabel, "top", _cx), ScriptRuntime.add(
                                    ScriptRuntime
                                    .getObjectProp(
                                        ScriptRuntime
                                        .name(
                                            _cx,
                                            gScope_while,
                                            "description"),
                                            "height", _cx,
                                            gScope_while),
                                            news.NUM_5,
                                            _cx), _cx),_cx);
              }
              OptRuntime
              .call1(
                  ScriptRuntime
                  .getPropFunctionAndThis(
                      ScriptRuntime
                      .name(
                          _cx,
                          gScope_while,
                          "row"),
                          "add", _cx, gScope_while),
                          ScriptRuntime.lastStoredScriptable(_cx),
                          ScriptRuntime.name(_cx,
                              gScope_while, "date"),
                              _cx, gScope_while);
            }
            // The row goes onto the script-level rows, so rows from earlier batches of the same
            // load stay and are sorted again together with this batch.
            OptRuntime
            .call1(
                ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
                    .name(_cx, gScope_while,
                        "rows"), "push", _cx, gScope_while),
                        ScriptRuntime.lastStoredScriptable(_cx),
                        ScriptRuntime.name(_cx, gScope_while,
                            "row"),_cx, gScope_while);
            // Post-increments c in the scope where it is bound.
            ScriptRuntime.nameIncrDecr(gScope_while, "c", _cx,
                2);
          }
          // Logs the total collected so far across all batches of this load, not the size of this
          // batch.
          OptRuntime
          .call1(
              ScriptRuntime
              .getPropFunctionAndThis(
                  ScriptRuntime
                  .getObjectProp(
                      ScriptRuntime
                      .name(
                          _cx,
                          gScope_while,
                          "Ti"),
                          "API", _cx, gScope_while),
                          "info", _cx, gScope_while),
                          ScriptRuntime.lastStoredScriptable(_cx),
                          ScriptRuntime.add("sorting rows: ",
                              ScriptRuntime
                              .getObjectProp(
                                  ScriptRuntime
                                  .name(
                                      _cx,
                                      gScope_while,
                                      "rows"),
                                      "length",
                                      _cx,
                                      gScope_while)),
                                      _cx, gScope_while);
          // sortDate is looked up by name (callScript bound it) and orders every collected row,
          // later dates first as described at sortDate.
          OptRuntime.call1(
              ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
                  .name(_cx, gScope_while,
                      "rows"), "sort", _cx, gScope_while),
                      ScriptRuntime.lastStoredScriptable(_cx),
                      ScriptRuntime.name(_cx, gScope_while,
                          "sortDate"), _cx, gScope_while);
          // setData replaces the table's contents with the full rows array, which includes earlier
          // batches of this load.
          OptRuntime
          .call1(
              ScriptRuntime
              .getPropFunctionAndThis(
                  ScriptRuntime
                  .name(
                      _cx,
                      gScope_while,
                      "tableview"),
                      "setData", _cx, gScope_while),
                      ScriptRuntime.lastStoredScriptable(_cx),
                      ScriptRuntime.name(_cx, gScope_while,
                          "rows"),_cx, gScope_while);
        } catch (JavaScriptException | EvaluatorException | EcmaError je) {
          // Any error from an item, the sort or setData lands here. The remaining items of this
          // batch are skipped, and if the error comes before setData, the table keeps the rows it
          // was last given. The error text is logged through the err binding.
          Scriptable gScope_catch;
          gScope_catch = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(je, null, "err", _cx, activation), _cx,
              activation);
          OptRuntime
          .call1(
              ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
                  .getObjectProp(
                      ScriptRuntime.name(_cx, gScope_catch,
                          "Ti"), "API", _cx, gScope_catch),
                          "info", _cx, gScope_catch),
                          ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime
                          .add("there was a problem with some of the data populating the table: ",
                              ScriptRuntime.name(_cx, gScope_catch,
                                  "err")), _cx, gScope_catch);
          // Restores the scope below the catch scope, so the hide call below runs with the
          // ordinary activation chain.
          gScope_while = ScriptRuntime.leaveWith(gScope_catch);
        }
        // Runs after either path, so the indicator is hidden once this batch ends; with several
        // feeds, the first batch to finish hides it.
        OptRuntime.callProp0(ScriptRuntime.name(_cx, gScope_while, "actInd"), "hide",
            _cx, gScope_while);
        return Undefined.instance;
        } finally {
          ScriptRuntime.exitActivationFunction(_cx);
        }
  }

  /**
   * No-argument constructor used by main: _id 0 selects the script body, and no scope is bound
   * here.
   */
  public news() 
  {
    _id = 0;
  }

  /**
   * Creates a function object for the given id with scope as its parent scope. Ids 1 and any
   * unlisted id go to initRoot, which makes the same initScriptFunction call as the others; only
   * id 11 gets extra setup.
   */
  public news(final Scriptable scope, final Context _cx, final int id) 
  {
    _id = id;
    switch (id) {
    case 2 : {
      this.initOpenDetailWindow(_cx, scope);
      break;
    }
    case 3 : {
      this.initTitleClick(_cx, scope);
      break;
    }
    case 4 : {
      this.initMoreClick(_cx, scope);
      break;
    }
    case 5 : {
      this.initCloseClick(_cx, scope);
      break;
    }
    case 6 : {
      this.initRowClick(_cx, scope);
      break;
    }
    case 7 : {
      this.initGetFeeds(_cx, scope);
      break;
    }
    case 8 : {
      this.initLoadData(_cx, scope);
      break;
    }
    case 9 : {
      this.initYqlResult(_cx, scope);
      break;
    }
    case 10 : {
      this.initSortDate(_cx, scope);
      break;
    }
    case 11 : {
      this.initPopulateTable(_cx, scope);
      break;
    }
    default : {
      this.initRoot(_cx, scope);
      break;
    }}
  }

  /**
   * Sets this function's parent scope and prototype through initScriptFunction. initSortDate and
   * the other init methods below do only this, except initPopulateTable.
   */
  private final void initRoot(final Context _cx, final Scriptable scope) {
    this.initScriptFunction(_cx, scope);
  }

  private final void initSortDate(final Context _cx, final Scriptable scope) {
    this.initScriptFunction(_cx, scope);
  }

  /**
   * Besides the common setup, prepares the regular expression for the enclosure type test.
   * initRegExps makes the shared compiled pattern once, and it is then wrapped into a runtime
   * object for this instance's scope and kept as regExps[0].
   */
  private final void initPopulateTable(final Context _cx, final Scriptable scope) {
    this.initScriptFunction(_cx, scope);
    {
      RegExpProxy regExpProxy;
      // checkRegExpProxy obtains the context's regular-expression support, which both
      // compileRegExp and wrapRegExp go through.
      regExpProxy = ScriptRuntime.checkRegExpProxy(_cx);
      news.initRegExps(regExpProxy, _cx);
      this.regExps = new Object[] { regExpProxy.wrapRegExp(_cx, scope,
          news.compiledRegExp) };
    }
  }

  private final void initOpenDetailWindow(final Context _cx, final Scriptable scope) {
    this.initScriptFunction(_cx, scope);
  }

  private final void initTitleClick(final Context _cx, final Scriptable scope) {
    this.initScriptFunction(_cx, scope);
  }

  private final void initMoreClick(final Context _cx, final Scriptable scope) {
    this.initScriptFunction(_cx, scope);
  }

  private final void initCloseClick(final Context _cx, final Scriptable scope) {
    this.initScriptFunction(_cx, scope);
  }

  private final void initRowClick(final Context _cx, final Scriptable scope) {
    this.initScriptFunction(_cx, scope);
  }

  private final void initGetFeeds(final Context _cx, final Scriptable scope) {
    this.initScriptFunction(_cx, scope);
  }

  private final void initLoadData(final Context _cx, final Scriptable scope) {
    this.initScriptFunction(_cx, scope);
  }

  private final void initYqlResult(final Context _cx, final Scriptable scope) {
    this.initScriptFunction(_cx, scope);
  }

  /**
   * Compiles the "image" pattern with the "i" flag, on the first call only. synchronized makes the
   * check and the set of reInited one step, so concurrent first calls compile the pattern once.
   */
  private static synchronized void initRegExps(final RegExpProxy rep, final Context _cx) {
    if (!news.reInited) {
      news.compiledRegExp = rep.compileRegExp(_cx, "image", "i");
      news.reInited = true;
    }
  }

  /**
   * Entry point: hands a root script instance and the command-line arguments to TiScriptRunner.
   */
  public static void main(final String[] args) {
    TiScriptRunner.main(new news(), args);
  }

  /**
   * Every invocation of a function object comes through here. When no top-level call is active,
   * doTopCall sets one up and calls back into this method, which then finds hasTopCall true. The
   * switch maps _id to its body, and 0 or any unlisted id runs the script.
   */
  @Override
  public final Object call(final Context _cx, final Scriptable scope, final Scriptable thisObj,
      final Object[] _js_argv) {
    Object result;
    result = null;
    if (!ScriptRuntime.hasTopCall(_cx)) result = ScriptRuntime
    .doTopCall(this,_cx, scope, thisObj, _js_argv);
    else
      switch (this._id) {
      case 1 : {
        result = news.callIsArray(this,_cx, scope, thisObj, _js_argv);
        break;
      }
      case 2 : {
        result = news.callOpenDetailWindow(this,_cx, scope, thisObj, _js_argv);
        break;
      }
      case 3 : {
        result = news.callTitleClick(this,_cx, scope, thisObj, _js_argv);
        break;
      }
      case 4 : {
        result = news.callMoreClick(this,_cx, scope, thisObj, _js_argv);
        break;
      }
      case 5 : {
        result = news.callCloseClick(this,_cx, scope, thisObj, _js_argv);
        break;
      }
      case 6 : {
        result = news.callRowClick(this,_cx, scope, thisObj, _js_argv);
        break;
      }
      case 7 : {
        result = news.callGetFeeds(this,_cx, scope, thisObj, _js_argv);
        break;
      }
      case 8 : {
        result = news.callLoadData(this,_cx, scope, thisObj, _js_argv);
        break;
      }
      case 9 : {
        result = news.callYqlResult(this,_cx, scope, thisObj, _js_argv);
        break;
      }
      case 10 : {
        result = news.callSortDate(this,_cx, scope, thisObj, _js_argv);
        break;
      }
      case 11 : {
        result = news.callPopulateTable(this,_cx, scope, thisObj, _js_argv);
        break;
      }
      default : {
        result = news.callScript(this,_cx, scope, thisObj, _js_argv);
        break;
      }
      }
    return result;
  }

  /**
   * Runs the root as a script, passing scope as both the scope and the this value, and no argument
   * array; the script body does not read its arguments.
   */
  @Override
  public final Object exec(final Context _cx, final Scriptable scope) {
    return this.call(_cx, scope, scope, null);
  }

  /**
   * Names reported for the functions declared by name. The anonymous handlers (ids 3 to 6 and 9)
   * and the script itself report "".
   */
  @Override
  public String getFunctionName() {
    String name0;
    name0 = "";
    switch (this._id) {
    case 1 : {
      name0 = "isArray";
      break;
    }
    case 2 : {
      name0 = "openDetailWindow";
      break;
    }
    case 3 : {
      name0 = "";
      break;
    }
    case 4 : {
      name0 = "";
      break;
    }
    case 5 : {
      name0 = "";
      break;
    }
    case 6 : {
      name0 = "";
      break;
    }
    case 7 : {
      name0 = "getFeeds";
      break;
    }
    case 8 : {
      name0 = "loadData";
      break;
    }
    case 9 : {
      name0 = "";
      break;
    }
    case 10 : {
      name0 = "sortDate";
      break;
    }
    case 11 : {
      name0 = "populateTable";
      break;
    }
    default : {
      break;
    }}
    return name0;
  }

  /**
   * 0 is Rhino's default language version.
   */
  @Override
  public int getLanguageVersion() {
    return 0;
  }

  /**
   * Number of parameters plus local variables for each id. It must match the indexes
   * getParamOrVarName answers for, because the runtime uses the two together to declare names. For
   * id 11 that is data plus 13 locals = 14; for the script it is feeds plus 30 more = 31.
   */
  @Override
  public int getParamAndVarCount() {
    int count;
    count = 31;
    switch (this._id) {
    case 2 : {
      count = 8;
      break;
    }
    case 3 : {
      count = 0;
      break;
    }
    case 4 : {
      count = 0;
      break;
    }
    case 5 : {
      count = 0;
      break;
    }
    case 6 : {
      count = 5;
      break;
    }
    case 7 : {
      count = 2;
      break;
    }
    case 8 : {
      count = 1;
      break;
    }
    case 9 : {
      count = 2;
      break;
    }
    case 10 : {
      count = 4;
      break;
    }
    case 11 : {
      count = 14;
      break;
    }
    case 1 : {
      count = 1;
      break;
    }
    default : {
      break;
    }}
    return count;
  }

  /**
   * Number of leading entries in getParamOrVarName that are parameters. For sortDate (10), indexes
   * 0 and 1, a and b, receive the two arguments; ids 3, 4, 5 and 7 and the script take none.
   */
  @Override
  public int getParamCount() {
    int count;
    count = 0;
    switch (this._id) {
    case 2 : {
      count = 1;
      break;
    }
    case 3 : {
      count = 0;
      break;
    }
    case 4 : {
      count = 0;
      break;
    }
    case 5 : {
      count = 0;
      break;
    }
    case 6 : {
      count = 1;
      break;
    }
    case 7 : {
      count = 0;
      break;
    }
    case 8 : {
      count = 1;
      break;
    }
    case 9 : {
      count = 1;
      break;
    }
    case 10 : {
      count = 2;
      break;
    }
    case 11 : {
      count = 1;
      break;
    }
    case 1 : {
      count = 1;
      break;
    }
    default : {
      break;
    }}
    return count;
  }

  /**
   * Every id and index leaves result at false, so no parameter or variable is declared const.
   */
  @Override
  public boolean getParamOrVarConst(final int index) {
    final boolean result;
    result = false;
    switch (this._id) {
    case 2 : {
      switch (index) {
      default : {
        break;
      }}
      break;
    }
    case 3 : {
      break;
    }
    case 4 : {
      break;
    }
    case 5 : {
      break;
    }
    case 6 : {
      switch (index) {
      default : {
        break;
      }}
      break;
    }
    case 7 : {
      switch (index) {
      default : {
        break;
      }}
      break;
    }
    case 8 : {
      break;
    }
    case 9 : {
      switch (index) {
      default : {
        break;
      }}
      break;
    }
    case 10 : {
      switch (index) {
      default : {
        break;
      }}
      break;
    }
    case 11 : {
      switch (index) {
      default : {
        break;
      }}
      break;
    }
    case 1 : {
      break;
    }
    default : {
      switch (index) {
      default : {
        break;
      }}
      break;
    }}
    return result;
  }

  /**
   * Index-to-name table used when a function's parameters and locals are declared. Index 0 is the
   * first parameter for functions that take one (data, e, obj, a, query) and the first name for
   * the script (feeds). Ids 3 to 5 return null because they have no names, and id 8 answers
   * "query" for any index because it has only index 0.
   */
  @Override
  public String getParamOrVarName(final int index) {
    String name0;
    name0 = "";
    switch (this._id) {
    case 2 : {
      switch (index) {
      case 1 : {
        name0 = "w";
        break;
      }
      case 2 : {
        name0 = "titletxt";
        break;
      }
      case 3 : {
        name0 = "datetxt";
        break;
      }
      case 4 : {
        name0 = "detailHtml";
        break;
      }
      case 5 : {
        name0 = "webview";
        break;
      }
      case 6 : {
        name0 = "moretxt";
        break;
      }
      case 7 : {
        name0 = "closeBtn";
        break;
      }
      default : {
        name0 = "data";
        break;
      }
      }
      break;
    }
    case 3 : {
      name0 = null;
      break;
    }
    case 4 : {
      name0 = null;
      break;
    }
    case 5 : {
      name0 = null;
      break;
    }
    case 6 : {
      switch (index) {
      case 1 : {
        name0 = "index";
        break;
      }
      case 2 : {
        name0 = "section";
        break;
      }
      case 3 : {
        name0 = "row";
        break;
      }
      case 4 : {
        name0 = "rowdata";
        break;
      }
      default : {
        name0 = "e";
        break;
      }
      }
      break;
    }
    case 7 : {
      switch (index) {
      case 1 : {
        name0 = "query";
        break;
      }
      default : {
        name0 = "i";
        break;
      }
      }
      break;
    }
    case 8 : {
      name0 = "query";
      break;
    }
    case 9 : {
      switch (index) {
      case 1 : {
        name0 = "newdata";
        break;
      }
      default : {
        name0 = "e";
        break;
      }
      }
      break;
    }
    case 10 : {
      switch (index) {
      case 1 : {
        name0 = "b";
        break;
      }
      case 2 : {
        name0 = "y";
        break;
      }
      case 3 : {
        name0 = "x";
        break;
      }
      default : {
        name0 = "a";
        break;
      }
      }
      break;
    }
    case 11 : {
      switch (index) {
      case 1 : {
        name0 = "c";
        break;
      }
      case 2 : {
        name0 = "dataTitle";
        break;
      }
      case 3 : {
        name0 = "dateString";
        break;
      }
      case 4 : {
        name0 = "dataCreator";
        break;
      }
      case 5 : {
        name0 = "dataDescription";
        break;
      }
      case 6 : {
        name0 = "dataEncoded";
        break;
      }
      case 7 : {
        name0 = "dataLink";
        break;
      }
      case 8 : {
        name0 = "dataImageUrl";
        break;
      }
      case 9 : {
        name0 = "row";
        break;
      }
      case 10 : {
        name0 = "image";
        break;
      }
      case 11 : {
        name0 = "titleTxt";
        break;
      }
      case 12 : {
        name0 = "description";
        break;
      }
      case 13 : {
        name0 = "date";
        break;
      }
      default : {
        name0 = "data";
        break;
      }
      }
      break;
    }
    case 1 : {
      name0 = "obj";
      break;
    }
    default : {
      switch (index) {
      case 1 : {
        name0 = "numItems";
        break;
      }
      case 2 : {
        name0 = "titleSize";
        break;
      }
      case 3 : {
        name0 = "titleColor";
        break;
      }
      case 4 : {
        name0 = "descOn";
        break;
      }
      case 5 : {
        name0 = "descSize";
        break;
      }
      case 6 : {
        name0 = "descColor";
        break;
      }
      case 7 : {
        name0 = "dateOn";
        break;
      }
      case 8 : {
        name0 = "dateSize";
        break;
      }
      case 9 : {
        name0 = "dateColor";
        break;
      }
      case 10 : {
        name0 = "imageOn";
        break;
      }
      case 11 : {
        name0 = "imageSize";
        break;
      }
      case 12 : {
        name0 = "defaultImage";
        break;
      }
      case 13 : {
        name0 = "tableOpacity";
        break;
      }
      case 14 : {
        name0 = "tableBgColor";
        break;
      }
      case 15 : {
        name0 = "tableBorder";
        break;
      }
      case 16 : {
        name0 = "tableRadius";
        break;
      }
      case 17 : {
        name0 = "rowMargin";
        break;
      }
      case 18 : {
        name0 = "descriptionHeight";
        break;
      }
      case 19 : {
        name0 = "useDetailPage";
        break;
      }
      case 20 : {
        name0 = "useSystemBrowser";
        break;
      }
      case 21 : {
        name0 = "refreshOnFocus";
        break;
      }
      case 22 : {
        name0 = "rows";
        break;
      }
      case 23 : {
        name0 = "container";
        break;
      }
      case 24 : {
        name0 = "isArray";
        break;
      }
      case 25 : {
        name0 = "openDetailWindow";
        break;
      }
      case 26 : {
        name0 = "tableview";
        break;
      }
      case 27 : {
        name0 = "getFeeds";
        break;
      }
      case 28 : {
        name0 = "loadData";
        break;
      }
      case 29 : {
        name0 = "sortDate";
        break;
      }
      case 30 : {
        name0 = "populateTable";
        break;
      }
      default : {
        name0 = "feeds";
        break;
      }
      }
      break;
    }}
    return name0;
  }
}
