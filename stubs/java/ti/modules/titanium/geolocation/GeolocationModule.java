// Stand-in for the Titanium SDK's Ti.Geolocation module.
package ti.modules.titanium.geolocation;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class GeolocationModule extends KrollModule
{
	public GeolocationModule(TiContext tiContext)
	{
		super(tiContext);
	}
}
