// Stand-in for the Titanium SDK's Ti.Network module: online from the ConnectivityManager, and
// HTTP clients.
package ti.modules.titanium.network;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiContext;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkModule extends KrollModule
{
	public NetworkModule(TiContext tiContext)
	{
		super(tiContext);
	}

	public boolean getOnline()
	{
		return isOnline();
	}

	public static boolean isOnline()
	{
		ConnectivityManager manager = (ConnectivityManager) TiApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Takes no options; Ti.Network.createHTTPClient also accepts a dictionary setting onload,
	 * onerror and timeout.
	 */
	public HTTPClientProxy createHTTPClient(TiContext context)
	{
		return new HTTPClientProxy(context);
	}

	/**
	 * A connection to url. With the http.proxyHost setting, https addresses go through that proxy
	 * as plain http too; spaces are sent as %20, as Android's HttpURLConnection sends them. Offline,
	 * none is made.
	 */
	public static HttpURLConnection openConnection(String url) throws IOException
	{
		if (!isOnline()) {
			throw new IOException("no network connection");
		}
		url = url.replace(" ", "%20");
		if (System.getProperty("http.proxyHost") != null && url.startsWith("https:")) {
			url = "http:" + url.substring("https:".length());
		}
		return (HttpURLConnection) new URL(url).openConnection();
	}
}
