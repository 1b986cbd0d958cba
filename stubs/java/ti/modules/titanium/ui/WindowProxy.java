// Stand-in for the Titanium SDK's window: opening it runs its url's script in a new context of its
// own whose Ti.UI.currentWindow is this window; closing fires close.
package ti.modules.titanium.ui;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.TiContext;

import ti.modules.titanium.android.ActivityProxy;

public class WindowProxy extends ViewProxy
{
	private ActivityProxy activity;

	public WindowProxy(TiContext tiContext, KrollDict options)
	{
		super(tiContext, "Window", options);
	}

	public void open(KrollDict options)
	{
		if (options != null) {
			properties.putAll(options);
		}
		tiContext.getTiApp().getWindows().add(this);
		fireEvent("open", null);
		Object url = properties.get("url");
		if (url != null) {
			new TiContext(tiContext.getActivity(), url.toString(), this).run();
		}
	}

	public void close()
	{
		if (tiContext.getTiApp().getWindows().remove(this)) {
			fireEvent("close", null);
		}
	}

	/** The window's own activity (Ti.Android.currentActivity in its script). */
	public ActivityProxy getActivity()
	{
		if (activity == null) {
			activity = new ActivityProxy(tiContext);
		}
		return activity;
	}
}
