// Stand-in for the Titanium SDK's web view; the renderer is not rebuilt. Setting url fetches the
// page later on the main Looper (Resources/<url> from the assets when relative) and fires load, or
// error with a message; the view keeps the page and its history.
package ti.modules.titanium.ui;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.TiBlob;
import org.appcelerator.titanium.TiContext;

import android.os.Handler;
import android.os.Looper;
import ti.modules.titanium.network.HTTPClientProxy;
import ti.modules.titanium.network.NetworkModule;

/**
 * Has no evalJS, canGoBack or canGoForward, which Titanium's WebView provides.
 */
public class WebViewProxy extends ViewProxy
{
	private final List<String> history = new ArrayList<String>();
	private int current = -1;
	private String page;

	public WebViewProxy(TiContext tiContext, KrollDict options)
	{
		super(tiContext, "WebView", options);
		if (properties.get("url") != null) {
			load(properties.getString("url"), true);
		} else if (properties.get("html") != null) {
			onPropertyChanged("html", properties.get("html"));
		}
	}

	@Override
	protected void onPropertyChanged(String name, Object value)
	{
		if (name.equals("url") && value != null) {
			load(value.toString(), true);
		} else if (name.equals("html")) {
			page = String.valueOf(value);
			fireLater("load", new KrollDict());
		}
	}

	/** The page the view shows now. */
	public String getPage()
	{
		return page;
	}

	public void goBack()
	{
		if (current > 0) {
			load(history.get(--current), false);
		}
	}

	public void goForward()
	{
		if (current < history.size() - 1) {
			load(history.get(++current), false);
		}
	}

	/** A blank image of the view's size, as a blob whose media is itself (as on Android). */
	public TiBlob toImage()
	{
		Object width = properties.get("width"), height = properties.get("height");
		android.util.DisplayMetrics display = tiContext.getActivity().getResources().getDisplayMetrics();
		return TiBlob.blankImage(width instanceof Number ? ((Number) width).intValue() : display.widthPixels,
			height instanceof Number ? ((Number) height).intValue() : display.heightPixels);
	}

	private void load(final String url, boolean visit)
	{
		properties.put("url", url);
		if (visit) {
			while (history.size() > current + 1) {
				history.remove(history.size() - 1);
			}
			history.add(url);
			current++;
		}
		// Only load or error fire; Titanium's WebView fires beforeload first.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run()
			{
				KrollDict event = new KrollDict();
				event.put("url", url);
				try {
					if (url.matches("^[a-z]+:.*")) {
						HttpURLConnection connection = NetworkModule.openConnection(url);
						if (connection.getResponseCode() >= 400) {
							throw new IOException("HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage());
						}
						page = HTTPClientProxy.read(connection.getInputStream());
					} else {
						page = HTTPClientProxy.read(tiContext.getActivity().getAssets().open("Resources/" + url));
					}
				} catch (IOException e) {
					event.put("message", e.toString());
					fireEvent("error", event);
					return;
				}
				fireEvent("load", event);
			}
		});
	}

	private void fireLater(final String type, final KrollDict event)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run()
			{
				fireEvent(type, event);
			}
		});
	}
}
