// Stand-in for the Titanium SDK's KrollInvocation: one call of a bound method on a proxy.
package org.appcelerator.kroll;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.titanium.TiContext;

public class KrollInvocation
{
	private final TiContext tiContext;
	private final KrollProxy proxy;
	private final List<KrollArgument> arguments = new ArrayList<KrollArgument>();

	public KrollInvocation(TiContext tiContext, KrollProxy proxy)
	{
		this.tiContext = tiContext;
		this.proxy = proxy;
	}

	public TiContext getTiContext()
	{
		return tiContext;
	}

	public KrollProxy getProxy()
	{
		return proxy;
	}

	public void addArgument(KrollArgument argument)
	{
		arguments.add(argument);
	}
}
