// Stand-in for the Titanium SDK's TiRootActivity: the launcher activity, which runs app.js.
package org.appcelerator.titanium;

import android.app.Activity;
import android.os.Bundle;

public class TiRootActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TiApplication app = (TiApplication) getApplication();
		TiContext context = new TiContext(this, "app.js", null);
		app.bootModulesOnce(context);
		context.run();
	}
}
