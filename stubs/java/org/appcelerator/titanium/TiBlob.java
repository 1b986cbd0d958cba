// Stand-in for the Titanium SDK's TiBlob: bytes, as a web view's image or a file's contents.
package org.appcelerator.titanium;

import java.io.ByteArrayOutputStream;

import org.appcelerator.kroll.KrollProxy;

import android.graphics.Bitmap;

public class TiBlob extends KrollProxy
{
	private final byte[] bytes;

	/**
	 * This stub holds bare bytes; the SDK's blob also carries a MIME type and text.
	 */
	public TiBlob(byte[] bytes)
	{
		super(null);
		this.bytes = bytes;
	}

	/** A blank (transparent) PNG of that size. */
	public static TiBlob blankImage(int width, int height)
	{
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888)
			.compress(Bitmap.CompressFormat.PNG, 100, png);
		return new TiBlob(png.toByteArray());
	}

	public byte[] getBytes()
	{
		return bytes;
	}

	/** On Android a web view's image carries its blob as media. */
	public TiBlob getMedia()
	{
		return this;
	}
}
