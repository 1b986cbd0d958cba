// Stand-in for the Titanium SDK's KrollProxy: a Java object that scripts see, with its properties
// and events.
package org.appcelerator.kroll;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.kroll.KrollBridge;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Undefined;

public class KrollProxy
{
	public static final Object UNDEFINED = Undefined.instance;

	protected final TiContext tiContext;
	protected final KrollDict properties = new KrollDict();
	private final Map<String, List<Function>> listeners = new LinkedHashMap<String, List<Function>>();

	public KrollProxy(TiContext tiContext)
	{
		this.tiContext = tiContext;
	}

	public TiContext getTiContext()
	{
		return tiContext;
	}

	public KrollDict getProperties()
	{
		return properties;
	}

	public Object getProperty(String name)
	{
		return properties.get(name);
	}

	/** A script's write; the proxy reacts through {@link #onPropertyChanged}. */
	public void setProperty(String name, Object value)
	{
		properties.put(name, value);
		onPropertyChanged(name, value);
	}

	protected void onPropertyChanged(String name, Object value)
	{
	}

	public void addEventListener(String type, Function listener)
	{
		List<Function> list = listeners.get(type);
		if (list == null) {
			listeners.put(type, list = new ArrayList<Function>());
		}
		list.add(listener);
	}

	/** Each listener gets an object with type, source and the fired fields, this proxy as this. */
	public void fireEvent(String type, KrollDict data)
	{
		List<Function> list = listeners.get(type);
		if (list == null) {
			return;
		}
		KrollDict event = data == null ? new KrollDict() : new KrollDict(data);
		event.put("type", type);
		event.put("source", this);
		for (Function listener : new ArrayList<Function>(list)) {
			KrollBridge.callFunction(listener, this, event);
		}
	}

	/** Calls the function a script stored under name (onload, onerror), this proxy as this. */
	protected void callProperty(String name, Object... args)
	{
		Object handler = properties.get(name);
		if (handler instanceof Function) {
			KrollBridge.callFunction((Function) handler, this, args);
		}
	}
}
