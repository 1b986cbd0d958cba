// Stand-in for the Titanium SDK's KrollBridge: one script context's Rhino scope, with the modules
// bound into it as Titanium.X and Ti.X, and the turning of Java values into script values.
package org.appcelerator.titanium.kroll;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.appcelerator.kroll.KrollConverter;
import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleBindingGen;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import android.app.AlertDialog;
import android.util.Log;

public class KrollBridge
{
	private static final String TAG = "KrollBridge";

	private final TiContext tiContext;
	private final ScriptableObject scope;
	private final Map<KrollProxy, KrollObject> wrappers = new IdentityHashMap<KrollProxy, KrollObject>();

	public KrollBridge(TiContext tiContext, List<KrollModule> modules)
	{
		this.tiContext = tiContext;
		Context cx = Context.enter();
		try {
			scope = cx.initStandardObjects();
			scope.associateValue(KrollBridge.class, this);
			Scriptable titanium = cx.newObject(scope);
			for (KrollModule module : modules) {
				titanium.put(module.getModuleName(), titanium, wrap(module));
				KrollModuleBindingGen binding = KrollModuleBindingGen.forProxy(module.getClass());
				if (binding != null) {
					binding.bindContextSpecific(this, module);
				}
			}
			titanium.put("include", titanium, new Global("include"));
			scope.put("Titanium", scope, titanium);
			scope.put("Ti", scope, titanium);
			scope.put("alert", scope, new Global("alert"));
			scope.put("require", scope, new Global("require"));
		} finally {
			Context.exit();
		}
	}

	public TiContext getTiContext()
	{
		return tiContext;
	}

	public ScriptableObject getScope()
	{
		return scope;
	}

	/** Runs a script by name in this context's scope; an error is logged and ends that script only. */
	public Object evalFile(String name)
	{
		Context cx = Context.enter();
		try {
			return TiScriptRunner.getInstance().runScript(cx, scope, name);
		} catch (RhinoException e) {
			Log.e(TAG, name + ": " + e.getMessage(), e);
			return null;
		} finally {
			Context.exit();
		}
	}

	/** Calls a script function, this being the proxy; an error is logged and ends that call only. */
	public static Object callFunction(Function function, KrollProxy thisProxy, Object... args)
	{
		Scriptable top = ScriptableObject.getTopLevelScope(function);
		KrollBridge bridge = (KrollBridge) ((ScriptableObject) top).getAssociatedValue(KrollBridge.class);
		Context cx = Context.enter();
		try {
			Object[] jsArgs = new Object[args.length];
			for (int i = 0; i < args.length; i++) {
				jsArgs[i] = bridge.toJS(args[i]);
			}
			Scriptable thisObj = thisProxy == null ? top : bridge.wrap(thisProxy);
			return function.call(cx, top, thisObj, jsArgs);
		} catch (RhinoException e) {
			Log.e(TAG, bridge.tiContext.getUrl() + ": " + e.getMessage(), e);
			return null;
		} finally {
			Context.exit();
		}
	}

	/** The same script object for a proxy each time. */
	public KrollObject wrap(KrollProxy proxy)
	{
		KrollObject wrapper = wrappers.get(proxy);
		if (wrapper == null) {
			wrappers.put(proxy, wrapper = new KrollObject(this, proxy));
		}
		return wrapper;
	}

	public Object toJS(Object value)
	{
		if (value instanceof KrollProxy) {
			return wrap((KrollProxy) value);
		}
		if (value instanceof CharSequence || value instanceof Boolean || value instanceof Scriptable || value == null
			|| value == KrollProxy.UNDEFINED) {
			return value;
		}
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		Context cx = Context.enter();
		try {
			if (value instanceof Map) {
				Scriptable object = cx.newObject(scope);
				for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
					object.put(entry.getKey().toString(), object, toJS(entry.getValue()));
				}
				return object;
			}
			if (value instanceof List) {
				value = ((List<?>) value).toArray();
			}
			if (value instanceof Object[]) {
				Object[] items = ((Object[]) value).clone();
				for (int i = 0; i < items.length; i++) {
					items[i] = toJS(items[i]);
				}
				return cx.newArray(scope, items);
			}
			return Context.javaToJS(value, scope);
		} finally {
			Context.exit();
		}
	}

	/** The count of a method's parameters that come from the script (a leading TiContext doesn't). */
	int scriptParameterCount(Method method)
	{
		Class<?>[] types = method.getParameterTypes();
		return types.length > 0 && types[0] == TiContext.class ? types.length - 1 : types.length;
	}

	/** Calls a proxy's Java method with script arguments, converted to its parameter types. */
	Object invoke(KrollProxy proxy, Method method, Object[] args)
	{
		Class<?>[] types = method.getParameterTypes();
		Object[] javaArgs = new Object[types.length];
		int offset = 0;
		if (types.length > 0 && types[0] == TiContext.class) {
			javaArgs[0] = tiContext;
			offset = 1;
		}
		for (int i = offset; i < types.length; i++) {
			Object arg = i - offset < args.length ? args[i - offset] : null;
			if (types[i] == Function.class) {
				javaArgs[i] = arg instanceof Function ? arg : null;
			} else if (types[i] == Object[].class) {
				Object java = KrollConverter.getInstance().toJava(arg);
				javaArgs[i] = java == null || java instanceof Object[] ? java : new Object[] { java };
			} else {
				javaArgs[i] = KrollConverter.getInstance().convertJavascript(null, arg, types[i]);
			}
		}
		try {
			return method.invoke(proxy, javaArgs);
		} catch (InvocationTargetException e) {
			throw Context.throwAsScriptRuntimeEx(e.getCause());
		} catch (IllegalAccessException | IllegalArgumentException e) {
			throw Context.throwAsScriptRuntimeEx(e);
		}
	}

	/** Titanium.include, alert and require. */
	private class Global extends BaseFunction
	{
		private final String name;

		Global(String name)
		{
			super(scope, ScriptableObject.getFunctionPrototype(scope));
			this.name = name;
		}

		@Override
		public Object call(Context cx, Scriptable callScope, Scriptable thisObj, Object[] args)
		{
			String arg = args.length > 0 ? ScriptRuntime.toString(args[0]) : "";
			if (name.equals("include")) {
				for (Object file : args) {
					TiScriptRunner.getInstance().runScript(cx, scope, ScriptRuntime.toString(file));
				}
			} else if (name.equals("alert")) {
				new AlertDialog.Builder(tiContext.getActivity()).setMessage(arg).setPositiveButton("OK", null).show();
			} else {
				KrollModuleInfo info = KrollModule.getModuleInfo(arg);
				KrollModule module = info == null ? null : tiContext.getTiApp().requireModule(tiContext, info);
				return module == null ? null : wrap(module);
			}
			return KrollProxy.UNDEFINED;
		}
	}
}
