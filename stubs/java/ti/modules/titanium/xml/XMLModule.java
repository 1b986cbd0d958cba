// Stand-in for the Titanium SDK's Ti.XML module (no script here calls it).
package ti.modules.titanium.xml;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

/**
 * No parseString or serializeToString, unlike Titanium.
 */
public class XMLModule extends KrollModule
{
	public XMLModule(TiContext tiContext)
	{
		super(tiContext);
	}
}
