// Stand-in for the Titanium SDK's options menu: its items, each firing click when chosen.
package ti.modules.titanium.android;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;

import ti.modules.titanium.ui.ViewProxy;

public class MenuProxy extends KrollProxy
{
	private final List<ViewProxy> items = new ArrayList<ViewProxy>();

	public MenuProxy(TiContext tiContext)
	{
		super(tiContext);
	}

	public List<ViewProxy> getItems()
	{
		return items;
	}

	public ViewProxy add(TiContext context, KrollDict options)
	{
		ViewProxy item = new ViewProxy(context, "MenuItem", options);
		items.add(item);
		return item;
	}
}
