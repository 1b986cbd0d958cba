// Stand-in for the Titanium SDK's Ti.Media module: the Vibrator, and sound and video players that
// stand for the device's (nothing is heard or seen).
package ti.modules.titanium.media;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

import android.content.Context;
import android.os.Vibrator;

public class MediaModule extends KrollModule
{
	public MediaModule(TiContext tiContext)
	{
		super(tiContext);
		properties.put("VIDEO_CONTROL_DEFAULT", 0);
		properties.put("VIDEO_SCALING_MODE_FILL", 3);
	}

	/**
	 * Always 500 ms; Ti.Media.vibrate also takes an optional pattern array.
	 */
	public void vibrate()
	{
		((Vibrator) tiContext.getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
	}

	public PlayerProxy createSound(TiContext context, KrollDict options)
	{
		return new PlayerProxy(context, "Sound", options);
	}

	public PlayerProxy createVideoPlayer(TiContext context, KrollDict options)
	{
		return new PlayerProxy(context, "VideoPlayer", options);
	}
}
