// Stand-in for the Titanium SDK's activity proxy: a window's activity, whose options menu the
// script builds in onCreateOptionsMenu.
package ti.modules.titanium.android;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;

public class ActivityProxy extends KrollProxy
{
	public ActivityProxy(TiContext tiContext)
	{
		super(tiContext);
	}

	/** What the menu key does: a new menu, handed to onCreateOptionsMenu. */
	public MenuProxy openOptionsMenu()
	{
		// A new menu on every call; Android creates an activity's menu once.
		MenuProxy menu = new MenuProxy(tiContext);
		KrollDict event = new KrollDict();
		event.put("menu", menu);
		callProperty("onCreateOptionsMenu", event);
		return menu;
	}
}
