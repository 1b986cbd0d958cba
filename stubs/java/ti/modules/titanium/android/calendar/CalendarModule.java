// Stand-in for the Titanium SDK's Ti.Android.Calendar module (no script here calls it).
package ti.modules.titanium.android.calendar;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class CalendarModule extends KrollModule
{
	public CalendarModule(TiContext tiContext)
	{
		super(tiContext);
	}
}
