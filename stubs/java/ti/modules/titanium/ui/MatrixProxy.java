// Stand-in for the Titanium SDK's 2DMatrix: a translation, which is all the app makes of it.
package ti.modules.titanium.ui;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;

public class MatrixProxy extends KrollProxy
{
	private final double x, y;

	public MatrixProxy(TiContext tiContext, double x, double y)
	{
		super(tiContext);
		this.x = x;
		this.y = y;
	}

	/**
	 * No rotate or scale, which Ti.UI.2DMatrix also has.
	 */
	public MatrixProxy translate(double dx, double dy)
	{
		return new MatrixProxy(tiContext, x + dx, y + dy);
	}
}
