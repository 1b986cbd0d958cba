// Stand-in for the Titanium SDK's TiContext: one script context (a scope of its own, the booted
// modules, and for a window's script that window as Ti.UI.currentWindow).
package org.appcelerator.titanium;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.kroll.KrollBridge;

import android.app.Activity;

public class TiContext
{
	private final Activity activity;
	private final String url;
	private final KrollProxy currentWindow;
	private KrollBridge bridge;

	public TiContext(Activity activity, String url, KrollProxy currentWindow)
	{
		this.activity = activity;
		this.url = url;
		this.currentWindow = currentWindow;
	}

	public Activity getActivity()
	{
		return activity;
	}

	public TiApplication getTiApp()
	{
		return (TiApplication) activity.getApplication();
	}

	public String getUrl()
	{
		return url;
	}

	public KrollProxy getCurrentWindow()
	{
		return currentWindow;
	}

	public KrollBridge getKrollBridge()
	{
		if (bridge == null) {
			bridge = new KrollBridge(this, getTiApp().getModules());
		}
		return bridge;
	}

	/** Runs this context's own script in its scope. */
	public Object run()
	{
		return getKrollBridge().evalFile(url);
	}
}
