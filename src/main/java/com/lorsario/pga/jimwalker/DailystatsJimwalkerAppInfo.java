/*
 * Supplies fixed identity and display settings for the application as string and boolean
 * constants. The only work with side effects happens in the constructor, which writes a system
 * property on the application it is given.
 */
package com.lorsario.pga.jimwalker;

import org.appcelerator.titanium.TiApplication;

/**
 * application properties
 */
public final class DailystatsJimwalkerAppInfo implements org.appcelerator.titanium.ITiAppInfo
{
	private static final String LCAT = "AppInfo";

	/**
	 * Sets ti.deploytype to production on the application's system properties as soon as the
	 * object is built, so any reader of that property after construction sees production.
	 */
	public DailystatsJimwalkerAppInfo(TiApplication app)
	{
		app.getSystemProperties().setString("ti.deploytype","production");
	}

	public String getId()
	{
		return "com.lorsario.pga.jimwalker";
	}

	public String getName()
	{
		return "dailystats.jimwalker";
	}

	public String getVersion()
	{
		return "1.5.1";
	}

	public String getPublisher()
	{
		return "Sample Studio";
	}

	public String getUrl()
	{
		return "http://samplestudio.example";
	}

	public String getCopyright()
	{
		return "2011 by Sample Studio";
	}

	public String getDescription()
	{
		return "Live Golf Stats";
	}

	public String getIcon()
	{
		return "appicon.png";
	}

	public boolean isAnalyticsEnabled()
	{
		return true;
	}
	
	public String getGUID()
	{
		return "00000000-0000-0000-0000-000000000000";
	}
	
	public boolean isFullscreen()
	{
		return false;
	}

	public boolean isNavBarHidden()
	{
		return false;
	}
}
