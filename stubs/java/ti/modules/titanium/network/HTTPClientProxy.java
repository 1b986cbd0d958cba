// Stand-in for the Titanium SDK's HTTPClient: fetches with HttpURLConnection, later on the main
// Looper; onerror when the connection fails or the status is 400 or more, else onload.
package ti.modules.titanium.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;

import android.os.Handler;
import android.os.Looper;

public class HTTPClientProxy extends KrollProxy
{
	private String method, url;
	private int timeout;
	private String responseText;

	public HTTPClientProxy(TiContext tiContext)
	{
		super(tiContext);
	}

	public void open(String method, String url)
	{
		this.method = method;
		this.url = url;
	}

	public void setTimeout(int timeout)
	{
		this.timeout = timeout;
	}

	/**
	 * No request body is sent; Titanium's send(data) posts its argument.
	 */
	public void send()
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run()
			{
				try {
					HttpURLConnection connection = NetworkModule.openConnection(url);
					connection.setRequestMethod(method);
					connection.setConnectTimeout(timeout);
					connection.setReadTimeout(timeout);
					int status = connection.getResponseCode();
					if (status >= 400) {
						fail("HTTP " + status + " " + connection.getResponseMessage());
						return;
					}
					responseText = read(connection.getInputStream());
				} catch (IOException e) {
					fail(e.toString());
					return;
				}
				callProperty("onload");
			}
		});
	}

	private void fail(String error)
	{
		KrollDict event = new KrollDict();
		event.put("error", error);
		callProperty("onerror", event);
	}

	public String getResponseText()
	{
		return responseText;
	}

	public static String read(InputStream in) throws IOException
	{
		try (InputStream stream = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = stream.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}
	}
}
