// Stand-in for the Titanium SDK's TiApplication: the Android application that boots the modules
// and keeps what is open.
package org.appcelerator.titanium;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollProxy;

import android.app.Application;
import android.util.Log;

public class TiApplication extends Application
{
	private static final String TAG = "TiApplication";
	private static TiApplication instance;

	protected ITiAppInfo appInfo;
	protected TiStylesheet stylesheet;
	protected final ArrayList<KrollModule> modules = new ArrayList<KrollModule>();
	private final List<KrollProxy> windows = new ArrayList<KrollProxy>();
	private TiProperties systemProperties, appProperties;
	private boolean modulesBooted;

	public static TiApplication getInstance()
	{
		return instance;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
		systemProperties = new TiProperties(this, "titanium");
		appProperties = new TiProperties(this, "app");
	}

	public TiProperties getSystemProperties()
	{
		return systemProperties;
	}

	/** Ti.App.Properties. */
	public TiProperties getAppProperties()
	{
		return appProperties;
	}

	protected void postAppInfo()
	{
		Log.i(TAG, appInfo.getName() + " " + appInfo.getVersion() + " (" + appInfo.getId() + "), "
			+ systemProperties.getString("ti.deploytype", "development"));
	}

	protected void postOnCreate()
	{
	}

	protected void bootModules(TiContext context)
	{
	}

	void bootModulesOnce(TiContext context)
	{
		if (!modulesBooted) {
			modulesBooted = true;
			bootModules(context);
		}
	}

	public List<KrollModule> getModules()
	{
		return modules;
	}

	/** An already loaded module with that id, else null. */
	public KrollModule requireModule(TiContext tiContext, KrollModuleInfo moduleInfo)
	{
		for (KrollModule module : modules) {
			if (module.getId().equals(moduleInfo.getId())) {
				return module;
			}
		}
		return null;
	}

	/** The windows open now, in the order they opened. */
	public List<KrollProxy> getWindows()
	{
		return windows;
	}
}
