// Stand-in for the Flurry analytics module (sg.flurry): each call is logged under tag Flurry and
// kept in order; nothing is sent.
package sg.melvono.flurry;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

import android.util.Log;

public class AndroidflurryModule extends KrollModule
{
	private static final String TAG = "Flurry";

	private final List<String> calls = new ArrayList<String>();

	public AndroidflurryModule(TiContext tiContext)
	{
		super(tiContext);
	}

	/** The calls so far, each as name(arguments). */
	public List<String> getCalls()
	{
		return calls;
	}

	private void keep(String call)
	{
		Log.i(TAG, call);
		calls.add(call);
	}

	public void onStartSession(String apiKey)
	{
		keep("onStartSession(" + apiKey + ")");
	}

	public void onEndSession()
	{
		keep("onEndSession()");
	}

	public void onEvent(String eventId, KrollDict parameters)
	{
		keep("onEvent(" + eventId + ", " + (parameters == null ? null : new java.util.TreeMap<String, Object>(parameters)) + ")");
	}

	public void onError(String errorId, String message, String errorClass)
	{
		keep("onError(" + errorId + ", " + message + ", " + errorClass + ")");
	}

	public void onPageView()
	{
		keep("onPageView()");
	}

	public void setUserID(String userId)
	{
		keep("setUserID(" + userId + ")");
	}

	public void setAge(int age)
	{
		keep("setAge(" + age + ")");
	}

	public void setGender(byte gender)
	{
		keep("setGender(" + gender + ")");
	}

	public void setReportLocation(boolean track)
	{
		keep("setReportLocation(" + track + ")");
	}

	public void setContinueSessionMillis(long milliseconds)
	{
		keep("setContinueSessionMillis(" + milliseconds + ")");
	}
}
