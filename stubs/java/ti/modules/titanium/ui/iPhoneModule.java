// Stand-in for the Titanium SDK's Ti.UI.iPhone module: its constants, which Android ignores.
package ti.modules.titanium.ui;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

/**
 * Only ActivityIndicatorStyle is defined, unlike Titanium's much larger iPhone module.
 */
public class iPhoneModule extends KrollModule
{
	public iPhoneModule(TiContext tiContext)
	{
		super(tiContext);
		KrollDict styles = new KrollDict();
		styles.put("PLAIN", 0);
		styles.put("BIG", 1);
		styles.put("DARK", 2);
		properties.put("ActivityIndicatorStyle", styles);
	}
}
