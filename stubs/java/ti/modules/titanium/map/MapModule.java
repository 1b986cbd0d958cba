// Stand-in for the Titanium SDK's Ti.Map module (no script here calls it).
package ti.modules.titanium.map;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class MapModule extends KrollModule
{
	public MapModule(TiContext tiContext)
	{
		super(tiContext);
	}
}
