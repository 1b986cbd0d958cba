// Stand-in for the Titanium SDK's Ti.Android module: the current window's activity.
package ti.modules.titanium.android;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;

import ti.modules.titanium.ui.WindowProxy;

public class AndroidModule extends KrollModule
{
	public AndroidModule(TiContext tiContext)
	{
		super(tiContext);
	}

	public KrollProxy getCurrentActivity(TiContext context)
	{
		return ((WindowProxy) context.getCurrentWindow()).getActivity();
	}
}
