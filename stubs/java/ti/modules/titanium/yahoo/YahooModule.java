// Stand-in for the Titanium SDK's Ti.Yahoo module. YQL is gone: yql runs the one table the app
// queries, rss(N) with url in('...'): it fetches each feed, keeps N items, and answers later on the
// main Looper with {data: {item: [...]}}, data null when a feed can't be had.
package ti.modules.titanium.yahoo;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.kroll.KrollBridge;
import org.mozilla.javascript.Function;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import android.os.Handler;
import android.os.Looper;
import ti.modules.titanium.network.NetworkModule;

public class YahooModule extends KrollModule
{
	public YahooModule(TiContext tiContext)
	{
		super(tiContext);
	}

	public void yql(final String query, final Function callback)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run()
			{
				KrollDict data = null;
				try {
					data = rss(query);
				} catch (Exception e) {
					// the feed can't be had: data stays null
				}
				KrollDict event = new KrollDict();
				event.put("data", data);
				KrollBridge.callFunction(callback, YahooModule.this, event);
			}
		});
	}

	/** The first N items of the feeds: each child element a field, by local and by prefixed name. */
	private static KrollDict rss(String query) throws Exception
	{
		Matcher count = Pattern.compile("rss\\((\\d+)\\)").matcher(query);
		Matcher in = Pattern.compile("url in\\s*\\(([^)]*)\\)").matcher(query);
		int n = count.find() ? Integer.parseInt(count.group(1)) : Integer.MAX_VALUE;
		List<Object> items = new ArrayList<Object>();
		Matcher url = Pattern.compile("'([^']*)'").matcher(in.find() ? in.group(1) : "");
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		while (url.find()) {
			HttpURLConnection connection = NetworkModule.openConnection(url.group(1));
			NodeList nodes = factory.newDocumentBuilder().parse(connection.getInputStream()).getElementsByTagName("item");
			for (int i = 0; i < nodes.getLength() && items.size() < n; i++) {
				KrollDict item = new KrollDict();
				for (Node child = nodes.item(i).getFirstChild(); child != null; child = child.getNextSibling()) {
					if (child instanceof Element) {
						Object value = child.getTextContent();
						NamedNodeMap attributes = child.getAttributes();
						// An element with attributes keeps only those attributes here and its text
						// is dropped, whereas YQL's JSON kept that text under content.
						if (attributes.getLength() > 0) {
							KrollDict object = new KrollDict();
							for (int a = 0; a < attributes.getLength(); a++) {
								object.put(attributes.item(a).getNodeName(), attributes.item(a).getNodeValue());
							}
							value = object;
						}
						add(item, child.getLocalName(), value);
						if (child.getPrefix() != null) {
							add(item, child.getNodeName(), value);
						}
					}
				}
				items.add(item);
			}
		}
		KrollDict data = new KrollDict();
		data.put("item", items);
		return data;
	}

	/** A repeated element becomes an array. */
	@SuppressWarnings("unchecked")
	private static void add(KrollDict item, String name, Object value)
	{
		Object old = item.get(name);
		if (old instanceof List) {
			((List<Object>) old).add(value);
		} else {
			item.put(name, old == null ? value : new ArrayList<Object>(Arrays.asList(old, value)));
		}
	}
}
