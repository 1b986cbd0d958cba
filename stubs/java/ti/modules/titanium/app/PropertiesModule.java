// Stand-in for the Titanium SDK's Ti.App.Properties: the app's SharedPreferences.
package ti.modules.titanium.app;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class PropertiesModule extends KrollModule
{
	public PropertiesModule(TiContext tiContext)
	{
		super(tiContext);
	}

	/**
	 * Strings only; Ti.App.Properties also has getBool, getInt and getDouble.
	 */
	public String getString(String key, String defaultValue)
	{
		return tiContext.getTiApp().getAppProperties().getString(key, defaultValue);
	}

	public void setString(String key, String value)
	{
		tiContext.getTiApp().getAppProperties().setString(key, value);
	}
}
