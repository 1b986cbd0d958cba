// Stand-in for the Titanium SDK's Ti.App module: app-wide events, and Ti.App.Properties.
package ti.modules.titanium.app;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class AppModule extends KrollModule
{
	public AppModule(TiContext tiContext)
	{
		super(tiContext);
		addChildModule(new PropertiesModule(tiContext));
	}
}
