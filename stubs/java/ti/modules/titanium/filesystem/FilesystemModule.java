// Stand-in for the Titanium SDK's Ti.Filesystem module: files under the app's files dir.
package ti.modules.titanium.filesystem;

import java.io.File;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class FilesystemModule extends KrollModule
{
	public FilesystemModule(TiContext tiContext)
	{
		super(tiContext);
	}

	public String getApplicationDataDirectory()
	{
		return tiContext.getActivity().getFilesDir().getPath();
	}

	/**
	 * Exactly two parts here; Ti.Filesystem.getFile joins any number of path parts.
	 */
	public FileProxy getFile(TiContext context, String directory, String name)
	{
		return new FileProxy(context, new File(directory, name));
	}
}
