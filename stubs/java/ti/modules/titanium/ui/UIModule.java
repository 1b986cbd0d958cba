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
		properties.put("PORTRAIT", 1);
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

	public ViewProxy createView(TiContext context, KrollDict options)
	{
		return new ViewProxy(context, "View", options);
	}

	public ViewProxy createLabel(TiContext context, KrollDict options)
	{
		return new ViewProxy(context, "Label", options);
	}

	public ViewProxy createImageView(TiContext context, KrollDict options)
	{
		return new ViewProxy(context, "ImageView", options);
	}

	public ViewProxy createButton(TiContext context, KrollDict options)
	{
		return new ViewProxy(context, "Button", options);
	}

	public ViewProxy createScrollView(TiContext context, KrollDict options)
	{
		return new ViewProxy(context, "ScrollView", options);
	}

	/**
	 * A plain view here; Titanium's Animation is not a view and fires start and complete.
	 */
	public ViewProxy createAnimation(TiContext context, KrollDict options)
	{
		return new ViewProxy(context, "Animation", options);
	}

	/**
	 * Takes no options, so it always starts at no offset; Ti.UI.create2DMatrix also accepts rotate
	 * and scale.
	 */
	public MatrixProxy create2DMatrix(TiContext context)
	{
		return new MatrixProxy(context, 0, 0);
	}

	public WebViewProxy createWebView(TiContext context, KrollDict options)
	{
		return new WebViewProxy(context, options);
	}

	public TableViewProxy createTableView(TiContext context, KrollDict options)
	{
		return new TableViewProxy(context, options);
	}

	public ViewProxy createTableViewRow(TiContext context, KrollDict options)
	{
		return new ViewProxy(context, "TableViewRow", options);
	}

	public DialogProxy createAlertDialog(TiContext context, KrollDict options)
	{
		return new DialogProxy(context, "AlertDialog", options);
	}

	public DialogProxy createOptionDialog(TiContext context, KrollDict options)
	{
		return new DialogProxy(context, "OptionDialog", options);
	}

	public EmailDialogProxy createEmailDialog(TiContext context, KrollDict options)
	{
		return new EmailDialogProxy(context, options);
	}
}
