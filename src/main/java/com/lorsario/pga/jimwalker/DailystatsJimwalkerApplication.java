/*
 * Starts the application by wiring in its app info and stylesheet and registering the script
 * modules it offers. bootModules fills the shared modules list with built-in modules and registers
 * metadata for one extra module. requireModule then builds that extra module on demand when the
 * parent class cannot resolve a requested module, and adds it to the same list.
 */
package com.lorsario.pga.jimwalker;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.titanium.TiContext;

import ti.modules.titanium.android.AndroidModule;
import ti.modules.titanium.android.calendar.CalendarModule;

/**
 * custom application loader
 */
public final class DailystatsJimwalkerApplication extends org.appcelerator.titanium.TiApplication
{
	/**
	 * The order matters: appInfo is assigned before postAppInfo() runs, and the stylesheet is set
	 * before postOnCreate(), so each post step runs after the field it follows is set.
	 */
	public void onCreate() {
		super.onCreate();
		appInfo = new DailystatsJimwalkerAppInfo(this);
		postAppInfo();
		stylesheet = new ApplicationStylesheet();
		postOnCreate();
	}

	/**
	 * Each module is built with the same context and appended to the inherited modules list, in
	 * this order.
	 */
	protected void bootModules(org.appcelerator.titanium.TiContext context)
	{
		modules.add(new ti.modules.titanium.xml.XMLModule(context));
		modules.add(new ti.modules.titanium.geolocation.GeolocationModule(context));
		modules.add(new ti.modules.titanium.network.NetworkModule(context));
		modules.add(new ti.modules.titanium.platform.PlatformModule(context));
		modules.add(new ti.modules.titanium.locale.LocaleModule(context));
		modules.add(new ti.modules.titanium.media.MediaModule(context));
		modules.add(new ti.modules.titanium.app.AppModule(context));
		modules.add(new ti.modules.titanium.yahoo.YahooModule(context));
		modules.add(new ti.modules.titanium.analytics.AnalyticsModule(context));
		modules.add(new ti.modules.titanium.json.JSONModule(context));
		modules.add(new ti.modules.titanium.api.APIModule(context));
		modules.add(new ti.modules.titanium.ui.UIModule(context));
		modules.add(new ti.modules.titanium.filesystem.FilesystemModule(context));
		modules.add(new ti.modules.titanium.android.AndroidModule(context));
		// Registers the calendar module as a child of the Android module right after the Android
		// module itself is added.
		KrollModule.addExternalChildModule(AndroidModule.class,CalendarModule.class);
		modules.add(new ti.modules.titanium.map.MapModule(context));
		// Only registers metadata for this module (id sg.flurry, version 1.0). No instance is
		// created here; requireModule builds one later when that id is requested.
		KrollModule.addModuleInfo(new KrollModuleInfo("androidflurry","sg.flurry","bdbeae58-dcd9-4460-9e18-367f44b2306c","1.0","Flurry for android","Sam Example","The MIT License (MIT)","Copyright (c) 2011 by Soft Gravity"));
	}

	/**
	 * The parent lookup is tried first. Only when it returns null and the id equals sg.flurry is a
	 * new module built and added to modules. For any other id the null is returned unchanged.
	 */
	public KrollModule requireModule(TiContext tiContext, KrollModuleInfo moduleInfo)
	{
		KrollModule module = super.requireModule(tiContext, moduleInfo);
		if (module == null) {
			if ("sg.flurry".equals(moduleInfo.getId()))
				module = new sg.melvono.flurry.AndroidflurryModule(tiContext);
			if (module != null)
				modules.add(module);
		}
		return module;
	}
}
