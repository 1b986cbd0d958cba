// Stand-in for the Titanium SDK's KrollModuleBindingGen: the generated table of what a module shows
// scripts (its methods and constants), found beside the proxy class as <ProxyClass>BindingGen.
package org.appcelerator.kroll;

import java.util.HashMap;
import java.util.Map;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.kroll.KrollBridge;

public abstract class KrollModuleBindingGen
{
	private static final Map<Class<?>, KrollModuleBindingGen> found = new HashMap<Class<?>, KrollModuleBindingGen>();

	protected final HashMap<String, Object> bindings = new HashMap<String, Object>();

	/** The binding of a proxy class, or null when it has none. */
	public static synchronized KrollModuleBindingGen forProxy(Class<?> proxyClass)
	{
		if (!found.containsKey(proxyClass)) {
			KrollModuleBindingGen binding = null;
			try {
				binding = (KrollModuleBindingGen) Class.forName(proxyClass.getName() + "BindingGen", true,
					proxyClass.getClassLoader()).getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				// no binding: the proxy's public methods and properties serve
			}
			found.put(proxyClass, binding);
		}
		return found.get(proxyClass);
	}

	public void bindContextSpecific(KrollBridge bridge, KrollProxy proxy)
	{
	}

	/** Names this class doesn't own: none. */
	public Object getBinding(String name)
	{
		return null;
	}

	public abstract String getAPIName();

	public abstract String getShortAPIName();

	public abstract String getId();

	public abstract KrollModule newInstance(TiContext tiContext);

	public abstract Class<? extends KrollProxy> getProxyClass();

	public abstract boolean isModule();
}
