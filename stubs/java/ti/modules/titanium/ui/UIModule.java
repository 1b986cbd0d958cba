// Stand-in for the Titanium SDK's Ti.UI module: builds the views; nothing is drawn.
package ti.modules.titanium.ui;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;

public class UIModule extends KrollModule
{
	public UIModule(TiContext tiContext)
	{
		super(tiContext);
		addChildModule(new iPhoneModule(tiContext));
	}

	public void setBackgroundColor(String color)
	{
		properties.put("backgroundColor", color);
	}

	public KrollProxy getCurrentWindow(TiContext context)
	{
		return context.getCurrentWindow();
	}

	public WindowProxy createWindow(TiContext context, KrollDict options)
	{
		return new WindowProxy(context, options);
	}

	public ViewProxy createActivityIndicator(TiContext context, KrollDict options)
	{
		return new ViewProxy(context, "ActivityIndicator", options);
	}
}
