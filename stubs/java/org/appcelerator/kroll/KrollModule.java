// Stand-in for the Titanium SDK's KrollModule: a proxy that is a module (Ti.X), with child modules.
package org.appcelerator.kroll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.appcelerator.titanium.TiContext;

public class KrollModule extends KrollProxy
{
	private static final Map<Class<?>, List<Class<? extends KrollModule>>> externalChildModules =
		new HashMap<Class<?>, List<Class<? extends KrollModule>>>();
	private static final Map<String, KrollModuleInfo> moduleInfos = new HashMap<String, KrollModuleInfo>();

	private final Map<String, KrollModule> childModules = new LinkedHashMap<String, KrollModule>();

	public KrollModule(TiContext tiContext)
	{
		super(tiContext);
	}

	public static void addExternalChildModule(Class<? extends KrollModule> parent, Class<? extends KrollModule> child)
	{
		List<Class<? extends KrollModule>> children = externalChildModules.get(parent);
		if (children == null) {
			externalChildModules.put(parent, children = new ArrayList<Class<? extends KrollModule>>());
		}
		if (!children.contains(child)) {
			children.add(child);
		}
	}

	public static void addModuleInfo(KrollModuleInfo info)
	{
		moduleInfos.put(info.getId(), info);
	}

	public static KrollModuleInfo getModuleInfo(String id)
	{
		return moduleInfos.get(id);
	}

	/** The binding's id, else the class's name. */
	public String getId()
	{
		KrollModuleBindingGen binding = KrollModuleBindingGen.forProxy(getClass());
		return binding != null ? binding.getId() : getClass().getName();
	}

	/** The binding's API name, else the class's name less "Module". */
	public String getModuleName()
	{
		KrollModuleBindingGen binding = KrollModuleBindingGen.forProxy(getClass());
		return binding != null ? binding.getAPIName() : getClass().getSimpleName().replaceFirst("Module$", "");
	}

	protected void addChildModule(KrollModule child)
	{
		childModules.put(child.getModuleName(), child);
	}

	/** A child of this module by name; external children are built on first use. */
	public KrollModule getChildModule(String name)
	{
		if (!childModules.containsKey(name) && externalChildModules.containsKey(getClass())) {
			for (Class<? extends KrollModule> type : externalChildModules.get(getClass())) {
				if (name.equals(type.getSimpleName().replaceFirst("Module$", ""))) {
					try {
						addChildModule(type.getConstructor(TiContext.class).newInstance(tiContext));
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
		return childModules.get(name);
	}
}
