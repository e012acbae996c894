// Replaces androidx.exifinterface.media.ExifInterface, served only by a registry that these machines don't reach:
// Android's own android.media.ExifInterface does the work (same constants, same reading methods).
package androidx.exifinterface.media;

import java.io.IOException;
import java.io.InputStream;

public class ExifInterface extends android.media.ExifInterface
{
	public ExifInterface(String filename) throws IOException
	{
		super(filename);
	}

	public ExifInterface(InputStream in) throws IOException
	{
		super(in);
	}
}
