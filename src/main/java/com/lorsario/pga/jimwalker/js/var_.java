/*
 * Defines the app's shared settings as top-level variables: an app name, an update server address,
 * whether the app is for a team or a player, and a pages list for the menu. Running the script
 * only assigns these four names in the given scope and returns undefined, so the values are
 * visible to code run later in that scope. Each page entry carries an on flag, a title, an icon
 * path and the screen script to open.
 */
package com.lorsario.pga.jimwalker.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

public class var_ extends NativeFunction implements Script
{
	private static Object call_0(var_ script, Context cx, Scriptable scope, Scriptable thisObj, 
		Object[] args)
	{
		// Declares app_name, update_server, team_or_player and pages in the scope before any of
		// them is assigned.
		ScriptRuntime.initScript(script, thisObj, cx, scope, false);
		// Stays undefined, since the script ends with assignments and yields no value.
		Object result = Undefined.instance;
		// bind finds the scope holding each name and setName assigns into it, so running the
		// script again overwrites the earlier values.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "app_name"), "sampleplayer", cx, scope, "app_name");
		// The address ends with a slash, so a file name can be appended to it directly.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "update_server"), "http://config.example/players/config_files/", cx, scope, "update_server");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "team_or_player"), "player", cx, scope, "team_or_player");
		Scriptable pagesBinding = ScriptRuntime.bind(cx, scope, "pages");
		// Twelve entries built from the same four keys, each with on set to true; url names the
		// screen script, for example the Tickets entry points at tickets.js.
		Object[] pages = new Object[]{
			ScriptRuntime.newObjectLiteral(new Object[]{"on", "title", "icon", "url"}, new Object[]{Boolean.TRUE, "Scores", "images/menu/scores.png", "scores.js"}, new int[]{0, 0, 0, 0}, cx, scope),
			ScriptRuntime.newObjectLiteral(new Object[]{"on", "title", "icon", "url"}, new Object[]{Boolean.TRUE, "Stats", "images/menu/stats.png", "stats.js"}, new int[]{0, 0, 0, 0}, cx, scope),
			ScriptRuntime.newObjectLiteral(new Object[]{"on", "title", "icon", "url"}, new Object[]{Boolean.TRUE, "News", "images/menu/news.png", "news.js"}, new int[]{0, 0, 0, 0}, cx, scope),
			ScriptRuntime.newObjectLiteral(new Object[]{"on", "title", "icon", "url"}, new Object[]{Boolean.TRUE, "Schedule", "images/menu/schedule.png", "schedule.js"}, new int[]{0, 0, 0, 0}, cx, scope),
			ScriptRuntime.newObjectLiteral(new Object[]{"on", "title", "icon", "url"}, new Object[]{Boolean.TRUE, "Twitter", "images/menu/twitter.png", "twitter.js"}, new int[]{0, 0, 0, 0}, cx, scope),
			ScriptRuntime.newObjectLiteral(new Object[]{"on", "title", "icon", "url"}, new Object[]{Boolean.TRUE, "Buzz", "images/menu/buzz.png", "buzz.js"}, new int[]{0, 0, 0, 0}, cx, scope),
			ScriptRuntime.newObjectLiteral(new Object[]{"on", "title", "icon", "url"}, new Object[]{Boolean.TRUE, "Pics", "images/menu/pics.png", "pics.js"}, new int[]{0, 0, 0, 0}, cx, scope),
			ScriptRuntime.newObjectLiteral(new Object[]{"on", "title", "icon", "url"}, new Object[]{Boolean.TRUE, "Video", "images/menu/video.png", "video.js"}, new int[]{0, 0, 0, 0}, cx, scope),
			ScriptRuntime.newObjectLiteral(new Object[]{"on", "title", "icon", "url"}, new Object[]{Boolean.TRUE, "Websites", "images/menu/websites.png", "websites.js"}, new int[]{0, 0, 0, 0}, cx, scope),
			ScriptRuntime.newObjectLiteral(new Object[]{"on", "title", "icon", "url"}, new Object[]{Boolean.TRUE, "Tickets", "images/menu/tickets.png", "tickets.js"}, new int[]{0, 0, 0, 0}, cx, scope),
			ScriptRuntime.newObjectLiteral(new Object[]{"on", "title", "icon", "url"}, new Object[]{Boolean.TRUE, "Shopping", "images/menu/shopping.png", "shopping.js"}, new int[]{0, 0, 0, 0}, cx, scope),
			ScriptRuntime.newObjectLiteral(new Object[]{"on", "title", "icon", "url"}, new Object[]{Boolean.TRUE, "Chat", "images/menu/chat.png", "chat.js"}, new int[]{0, 0, 0, 0}, cx, scope)};
		// With no skip indices, newArrayLiteral turns all twelve entries, in order, into one
		// JavaScript array that becomes pages.
		ScriptRuntime.setName(pagesBinding, OptRuntime.newArrayLiteral(pages, null, 0, cx, scope), cx, scope, "pages");
		return result;
	}

	public var_() {}
	public int getParamCount() { return (0); }
	/**
	 * Four script-level variables, matching the names that getParamOrVarName returns.
	 */
	public int getParamAndVarCount() { return (4); }
	public String getFunctionName() { return (""); }
	public int getLanguageVersion() { return 0; }
	public boolean getParamOrVarConst(int i) { return false; }
	/**
	 * Index 0, and any index outside 1 to 3, maps to app_name.
	 */
	public String getParamOrVarName(int i) { switch (i) { case (1): return ("update_server"); case (2): return ("team_or_player"); case (3): return ("pages"); } return ("app_name"); }
	public static void main(String[] args)
	{
		TiScriptRunner.main(new var_(), args);
	}
	public final Object exec(Context cx, Scriptable scope)
	{
		return call(cx, scope, scope, null);
	}
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Without an active top call the invocation goes through doTopCall first; this class has
		// one body, so call_0 is what finally runs.
		if (!ScriptRuntime.hasTopCall(cx)) {
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		}
		return call_0(this, cx, scope, thisObj, args);
	}
}
