// Stand-in for the Titanium SDK's ITiAppInfo: what tiapp.xml says of the app.
package org.appcelerator.titanium;

public interface ITiAppInfo
{
	String getId();

	String getName();

	String getVersion();
}
