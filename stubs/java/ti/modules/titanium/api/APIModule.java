// Stand-in for the Titanium SDK's Ti.API module: the log, through android.util.Log.
package ti.modules.titanium.api;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

import android.util.Log;

public class APIModule extends KrollModule
{
	private static final String TAG = "TiAPI";

	public APIModule(TiContext tiContext)
	{
		super(tiContext);
	}

	/**
	 * Only info here; Ti.API also has debug, warn and error.
	 */
	public void info(String message)
	{
		Log.i(TAG, String.valueOf(message));
	}
}
