// Stand-in for the Titanium SDK's bridge object: a KrollProxy as a script object.
package org.appcelerator.titanium.kroll;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.KrollConverter;
import org.appcelerator.kroll.KrollInvocation;
import org.appcelerator.kroll.KrollMethod;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleBindingGen;
import org.appcelerator.kroll.KrollProxy;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * A read looks at the proxy's binding, then its public methods (and getX() getters), then its
 * child modules, then its properties. A write stores a property and lets the proxy react.
 */
public class KrollObject extends ScriptableObject
{
	private final KrollBridge bridge;
	private final KrollProxy proxy;
	private final Map<String, Object> functions = new HashMap<String, Object>();

	KrollObject(KrollBridge bridge, KrollProxy proxy)
	{
		this.bridge = bridge;
		this.proxy = proxy;
		setParentScope(bridge.getScope());
		setPrototype(ScriptableObject.getObjectPrototype(bridge.getScope()));
	}

	public KrollProxy getProxy()
	{
		return proxy;
	}

	@Override
	public String getClassName()
	{
		return proxy.getClass().getSimpleName();
	}

	@Override
	public Object get(String name, Scriptable start)
	{
		if (functions.containsKey(name)) {
			return functions.get(name);
		}
		KrollModuleBindingGen binding = KrollModuleBindingGen.forProxy(proxy.getClass());
		Object bound = binding == null ? null : binding.getBinding(name);
		if (bound instanceof KrollMethod) {
			return remember(name, new BoundMethod((KrollMethod) bound));
		}
		if (bound != null) {
			return bridge.toJS(bound);
		}
		if (!methods(name).isEmpty()) {
			return remember(name, new JavaMethod(name));
		}
		Method getter = getter(name);
		if (getter != null) {
			return bridge.toJS(bridge.invoke(proxy, getter, new Object[0]));
		}
		if (proxy instanceof KrollModule) {
			KrollModule child = ((KrollModule) proxy).getChildModule(name);
			if (child != null) {
				return bridge.wrap(child);
			}
		}
		if (proxy.getProperties().containsKey(name)) {
			return bridge.toJS(proxy.getProperty(name));
		}
		return super.get(name, start);
	}

	@Override
	public boolean has(String name, Scriptable start)
	{
		return get(name, start) != NOT_FOUND;
	}

	@Override
	public void put(String name, Scriptable start, Object value)
	{
		functions.remove(name);
		proxy.setProperty(name, KrollConverter.getInstance().toJava(value));
	}

	@Override
	public Object[] getIds()
	{
		return proxy.getProperties().keySet().toArray();
	}

	private Object remember(String name, Object function)
	{
		functions.put(name, function);
		return function;
	}

	private java.util.List<Method> methods(String name)
	{
		java.util.List<Method> found = new java.util.ArrayList<Method>();
		for (Method method : proxy.getClass().getMethods()) {
			Class<?> owner = method.getDeclaringClass();
			boolean scriptVisible = owner != KrollProxy.class && owner != KrollModule.class
				|| name.endsWith("EventListener") || name.equals("fireEvent");
			if (method.getName().equals(name) && KrollProxy.class.isAssignableFrom(owner) && scriptVisible
				&& !Modifier.isStatic(method.getModifiers())) {
				found.add(method);
			}
		}
		return found;
	}

	private Method getter(String name)
	{
		if (name.isEmpty()) {
			return null;
		}
		for (Method method : methods("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1))) {
			if (method.getParameterCount() == 0 || method.getParameterCount() == 1
				&& method.getParameterTypes()[0] == org.appcelerator.titanium.TiContext.class) {
				return method;
			}
		}
		return null;
	}

	/** A binding's KrollMethod, called through a KrollInvocation. */
	private class BoundMethod extends BaseFunction
	{
		private final KrollMethod method;

		BoundMethod(KrollMethod method)
		{
			super(bridge.getScope(), ScriptableObject.getFunctionPrototype(bridge.getScope()));
			this.method = method;
		}

		@Override
		public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
		{
			try {
				return bridge.toJS(method.invoke(new KrollInvocation(proxy), args));
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception e) {
				throw Context.throwAsScriptRuntimeEx(e);
			}
		}
	}

	/** The proxy's public Java method of that name, the one whose parameters fit the call. */
	private class JavaMethod extends BaseFunction
	{
		private final String name;

		JavaMethod(String name)
		{
			super(bridge.getScope(), ScriptableObject.getFunctionPrototype(bridge.getScope()));
			this.name = name;
		}

		@Override
		public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
		{
			Method best = null;
			for (Method method : methods(name)) {
				int count = bridge.scriptParameterCount(method);
				if (best == null || count == args.length
					|| bridge.scriptParameterCount(best) != args.length && count > bridge.scriptParameterCount(best)) {
					best = method;
				}
			}
			return bridge.toJS(bridge.invoke(proxy, best, args));
		}
	}
}
