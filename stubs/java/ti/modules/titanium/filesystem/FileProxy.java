// Stand-in for the Titanium SDK's file proxy: a real file, written from a blob or a string and read
// back as a blob.
package ti.modules.titanium.filesystem;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiBlob;
import org.appcelerator.titanium.TiContext;

public class FileProxy extends KrollProxy
{
	private final File file;

	public FileProxy(TiContext tiContext, File file)
	{
		super(tiContext);
		this.file = file;
	}

	public boolean exists()
	{
		return file.exists();
	}

	public boolean write(Object data) throws IOException
	{
		Files.write(file.toPath(), data instanceof TiBlob ? ((TiBlob) data).getBytes()
			: String.valueOf(data).getBytes(StandardCharsets.UTF_8));
		return true;
	}

	public TiBlob read() throws IOException
	{
		return new TiBlob(Files.readAllBytes(file.toPath()));
	}
}
