/*
 * Describes the Yahoo module to the Kroll binding layer: it reports fixed id and API names,
 * creates YahooModule instances for a context, and resolves named bindings from the inherited
 * bindings map before deferring to the superclass.
 */
package ti.modules.titanium.yahoo;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleBindingGen;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.kroll.KrollBridge;

public class YahooModuleBindingGen
	extends KrollModuleBindingGen
{
	// Module id/name
	private static final String TAG = "YahooModuleBindingGen";
	private static final String ID = "ti.modules.titanium.yahoo.YahooModule";
	private static final String FULL_API_NAME = "Yahoo";
	private static final String SHORT_API_NAME = "Yahoo";

	/**
	 * Adds no per-context bindings.
	 */
	@Override
	public void bindContextSpecific(KrollBridge bridge, KrollProxy proxy)
	{

	}

	@Override
	public Object getBinding(String fullApiName)
	{
		Object binding;

		// A missing entry, or one stored as null, falls through to the superclass lookup.
		if ((binding = bindings.get(fullApiName)) != null) {
			return binding;
		}
		return super.getBinding(fullApiName);
	}

	@Override
	public String getAPIName()
	{
		// The full and short API names are the same value.
		return FULL_API_NAME;
	}

	@Override
	public String getShortAPIName()
	{
		return SHORT_API_NAME;
	}

	@Override
	public String getId()
	{
		return ID;
	}

	@Override
	public KrollModule newInstance(TiContext tiContext)
	{
		return new YahooModule(tiContext);
		
	}

	@Override
	public Class<? extends KrollProxy> getProxyClass() {
		return YahooModule.class;
	}

	@Override
	public boolean isModule() {
		return true;
	}
}
