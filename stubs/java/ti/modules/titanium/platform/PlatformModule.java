// Stand-in for the Titanium SDK's Ti.Platform module: what the device is.
package ti.modules.titanium.platform;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.net.wifi.WifiManager;

public class PlatformModule extends KrollModule
{
	public PlatformModule(TiContext tiContext)
	{
		super(tiContext);
		properties.put("osname", "android");
		properties.put("name", "android");
		properties.put("version", android.os.Build.VERSION.RELEASE);
	}

	public KrollDict getDisplayCaps()
	{
		DisplayMetrics metrics = tiContext.getActivity().getResources().getDisplayMetrics();
		KrollDict caps = new KrollDict();
		caps.put("platformWidth", metrics.widthPixels);
		caps.put("platformHeight", metrics.heightPixels);
		// A number here; Titanium's displayCaps.density is a name such as high, with the number in
		// logicalDensityFactor.
		caps.put("density", metrics.density);
		return caps;
	}

	public boolean openURL(String url)
	{
		tiContext.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		return true;
	}

	public String getMacaddress()
	{
		WifiManager wifi = (WifiManager) tiContext.getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}
}
