// Stand-in for the device's sound and video players: play opens the media (an asset under
// Resources/ or a web address) and marks it playing; stop ends that.
package ti.modules.titanium.media;

import java.io.IOException;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.TiContext;

import ti.modules.titanium.ui.ViewProxy;

public class PlayerProxy extends ViewProxy
{
	public PlayerProxy(TiContext tiContext, String type, KrollDict options)
	{
		super(tiContext, type, options);
	}

	public void play() throws IOException
	{
		String url = properties.getString("url");
		if (!url.matches("^[a-z]+:.*")) {
			tiContext.getActivity().getAssets().open("Resources/" + url).close();
		}
		properties.put("playing", true);
	}

	public void stop()
	{
		properties.put("playing", false);
	}
}
