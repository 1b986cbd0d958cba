// Stand-in for the Titanium SDK's Ti.Yahoo module.
package ti.modules.titanium.yahoo;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class YahooModule extends KrollModule
{
	public YahooModule(TiContext tiContext)
	{
		super(tiContext);
	}
}
