// Stand-in for the Titanium SDK's Ti.Platform module: what the device is.
package ti.modules.titanium.platform;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

import android.content.Context;
import android.net.wifi.WifiManager;

public class PlatformModule extends KrollModule
{
	public PlatformModule(TiContext tiContext)
	{
		super(tiContext);
		properties.put("osname", "android");
		properties.put("name", "android");
	}

	public String getMacaddress()
	{
		WifiManager wifi = (WifiManager) tiContext.getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}
}
