// Stand-in for the Titanium SDK's TiScriptRunner: runs a script by name, the compiled class
// <package>.js.<name> where there is one, else Resources/<name> from the app's assets, interpreted.
package org.appcelerator.titanium;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;

public class TiScriptRunner
{
	private static final TiScriptRunner instance = new TiScriptRunner();

	public static TiScriptRunner getInstance()
	{
		return instance;
	}

	/** A compiled script run on its own, in a fresh plain scope (its class's main). */
	public static void main(Script script, String[] args)
	{
		Context cx = Context.enter();
		try {
			script.exec(cx, cx.initStandardObjects());
		} finally {
			Context.exit();
		}
	}

	public Object runScript(Context cx, Scriptable scope, String name)
	{
		TiApplication app = TiApplication.getInstance();
		String base = name.replaceFirst("\\.js$", "");
		if (base.equals("var")) {
			base = "var_";
		}
		try {
			Class<?> compiled = Class.forName(app.getPackageName() + ".js." + base);
			return ((Script) compiled.getDeclaredConstructor().newInstance()).exec(cx, scope);
		} catch (ReflectiveOperationException e) {
			// no compiled class: the script is an asset
		}
		try (Reader reader = new InputStreamReader(app.getAssets().open("Resources/" + name), StandardCharsets.UTF_8)) {
			int level = cx.getOptimizationLevel();
			cx.setOptimizationLevel(-1);
			try {
				return cx.evaluateReader(scope, reader, name, 1, null);
			} finally {
				cx.setOptimizationLevel(level);
			}
		} catch (IOException e) {
			throw Context.reportRuntimeError("can't find script " + name);
		}
	}
}
