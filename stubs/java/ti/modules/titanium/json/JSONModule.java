// Stand-in for the Titanium SDK's Ti.JSON module (the scripts use the global JSON).
package ti.modules.titanium.json;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class JSONModule extends KrollModule
{
	public JSONModule(TiContext tiContext)
	{
		super(tiContext);
	}
}
