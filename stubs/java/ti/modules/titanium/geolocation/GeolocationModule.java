// Stand-in for the Titanium SDK's Ti.Geolocation module: the LocationManager's state, and a
// position (its last known fix) answered later on the main Looper.
package ti.modules.titanium.geolocation;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.kroll.KrollBridge;
import org.mozilla.javascript.Function;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/** preferredProvider, purpose, accuracy and distanceFilter are plain properties the scripts set. */
public class GeolocationModule extends KrollModule
{
	public static final int ACCURACY_BEST = 0;
	public static final int AUTHORIZATION_RESTRICTED = 1, AUTHORIZATION_DENIED = 2, AUTHORIZATION_AUTHORIZED = 3;

	public GeolocationModule(TiContext tiContext)
	{
		super(tiContext);
		properties.put("ACCURACY_BEST", ACCURACY_BEST);
		properties.put("AUTHORIZATION_RESTRICTED", AUTHORIZATION_RESTRICTED);
		properties.put("AUTHORIZATION_DENIED", AUTHORIZATION_DENIED);
	}

	private LocationManager manager()
	{
		return (LocationManager) tiContext.getActivity().getSystemService(Context.LOCATION_SERVICE);
	}

	public boolean getLocationServicesEnabled()
	{
		return manager().isLocationEnabled();
	}

	/** Authorized when the app holds the fine location permission, else denied. */
	public int getLocationServicesAuthorization()
	{
		return tiContext.getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
			== PackageManager.PERMISSION_GRANTED ? AUTHORIZATION_AUTHORIZED : AUTHORIZATION_DENIED;
	}

	/** Later: {success, coords} from the last known fix (preferred provider first), else {success: false, error}. */
	public void getCurrentPosition(final Function callback)
	{
		if (callback == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run()
			{
				KrollDict event = new KrollDict();
				Location fix = lastKnownLocation();
				event.put("success", fix != null);
				if (fix == null) {
					event.put("error", "no location available");
				} else {
					KrollDict coords = new KrollDict();
					coords.put("latitude", fix.getLatitude());
					coords.put("longitude", fix.getLongitude());
					coords.put("altitude", fix.getAltitude());
					coords.put("heading", fix.getBearing());
					coords.put("accuracy", fix.getAccuracy());
					coords.put("speed", fix.getSpeed());
					coords.put("timestamp", fix.getTime());
					coords.put("altitudeAccuracy", fix.hasVerticalAccuracy() ? fix.getVerticalAccuracyMeters() : null);
					event.put("coords", coords);
				}
				KrollBridge.callFunction(callback, GeolocationModule.this, event);
			}
		});
	}

	private Location lastKnownLocation()
	{
		Object preferred = getProperty("preferredProvider");
		Location fix = preferred == null ? null : manager().getLastKnownLocation(preferred.toString());
		for (String provider : manager().getAllProviders()) {
			fix = fix != null ? fix : manager().getLastKnownLocation(provider);
		}
		return fix;
	}
}
