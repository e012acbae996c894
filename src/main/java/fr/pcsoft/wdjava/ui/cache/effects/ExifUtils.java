/*
 * Reads the EXIF orientation or the full ExifInterface of an image, given either as a path or URL
 * string or as a byte array, and turns an orientation code into a flipped or rotated bitmap.
 * Resource streams and byte buffers are first copied to a temporary file. That file's path then
 * goes back through readOrientation(String), and the file is deleted afterwards. I/O failures are
 * logged through DebugLog and come back as orientation 0 or a null ExifInterface.
 */
package fr.pcsoft.wdjava.ui.cache.effects;

import android.graphics.Bitmap;

import androidx.exifinterface.media.ExifInterface;

import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.resource.ResourceLoader;
import fr.pcsoft.wdjava.core.utils.StreamUtils;
import fr.pcsoft.wdjava.file.FileUtils;
import fr.pcsoft.wdjava.ui.utils.BitmapTransforms;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ExifUtils {

	/**
	 * Decoded once at class load. By index they serve as the createTempFile argument (4), the two
	 * extensions compared (0 and 3), the tag read (1) and log messages (2 and 5).
	 */
	private static final String[] lookupStrings = new String[]{
			decodeString(toCharArray("")),
			decodeString(toCharArray("")),
			decodeString(toCharArray("")),
			decodeString(toCharArray("")),
			decodeString(toCharArray("")),
			decodeString(toCharArray(""))
			};

	/**
	 * Copies the stream into a temporary file and reads the orientation from its path. The finally
	 * block deletes the file even when copying or reading throws.
	 */
	private static int readOrientationFromStream(InputStream inputStream) throws IOException {
		File tempfile = null;
		int result = 0;
		try{
			tempfile = FileUtils.createTempFile("", lookupStrings[4], (File) null);
			StreamUtils.copyToFile(inputStream, tempfile);
			result = readOrientation(tempfile.getPath());
		} finally {
			if (tempfile != null &&tempfile.exists()){
				tempfile.delete();
			}
		}
		return result;
	}

	/**
	 * Opens the location with StreamUtils and parses it through readExif(InputStream). The stream
	 * is closed in every case, and any exception is logged and yields null.
	 */
	public static ExifInterface readExif(String imageFilenameOrUrl) {
		InputStream is = null;
		try {
			is = StreamUtils.openStream(imageFilenameOrUrl, null);
			return readExif(is);
		} catch (Exception e) {
			DebugLog.error(e.toString(), e);
			return null;
		}finally {
			StreamUtils.closeQuietly(is);
		}
	}

	/**
	 * Resources are tried first: a stream from ResourceLoader is read through a temporary file.
	 * Otherwise only files whose extension matches one of two entries are parsed, and the tag is
	 * read with default 0. I/O errors are logged, leaving 0.
	 */
	public static int readOrientation(String imageFilenameOrUrl) {
		int nbyRet = 0;
		try {
			InputStream is = ResourceLoader.openResource(imageFilenameOrUrl);
			if (is != null) {
				return readOrientationFromStream(new BufferedInputStream(is));
			}

			String extension = FileUtils.getPathPart(imageFilenameOrUrl, FileUtils.PART_EXTENSION);

			if (extension != null
					&& (extension.equalsIgnoreCase(lookupStrings[0])
							|| extension.equalsIgnoreCase(lookupStrings[3]))) {
				try {
					ExifInterface exif = new ExifInterface(FileUtils.getFile(imageFilenameOrUrl).getPath());
					nbyRet = exif.getAttributeInt(
							lookupStrings[1], 0);
				} catch (IOException ioe) {
					DebugLog.error(
							lookupStrings[2],
							ioe);
				}
			}
		} catch (IOException e) {
			DebugLog.error(
					lookupStrings[2], e);
		}

		return nbyRet;
	}

	/**
	 * Maps each EXIF orientation code to its transform. Codes without a case, such as
	 * ORIENTATION_NORMAL or ORIENTATION_UNDEFINED, return the input bitmap unchanged.
	 */
	public static Bitmap rotateBitmap(Bitmap image, int orientation) {
		switch (orientation) {
		case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
			image = BitmapTransforms
					.flipHorizontal(image);
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			image = BitmapTransforms.rotate(image,
					180.0, 0, 0, 0);
			break;
		case ExifInterface.ORIENTATION_FLIP_VERTICAL:
			image = BitmapTransforms
					.flipVertical(image);
			break;
		// Transpose and transverse combine a flip with a 270 or 90 degree rotation respectively.
		case ExifInterface.ORIENTATION_TRANSPOSE:
			image = BitmapTransforms.flipAndRotate(image,
					1, 270.0);
			break;
		case ExifInterface.ORIENTATION_ROTATE_90:
			image = BitmapTransforms.rotate(image,
					90.0, 0, 0, 0);
			break;
		case ExifInterface.ORIENTATION_TRANSVERSE:
			image = BitmapTransforms.flipAndRotate(image,
					1, 90.0);
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			image = BitmapTransforms.rotate(image,
					270.0, 0, 0, 0);
			break;
		}
		return image;
	}

	/**
	 * Byte buffers go through the same temporary-file path as resources; an I/O failure is logged
	 * and reported as 0.
	 */
	public static int readOrientation(byte[] imgbuffer) {
		try {
			return readOrientationFromStream(new BufferedInputStream(new ByteArrayInputStream(imgbuffer)));
		} catch (IOException e) {
			DebugLog.error(
					lookupStrings[2], e);
		}
		return 0;
	}

	/**
	 * A parse failure is logged and gives null.
	 */
	private static ExifInterface readExif(InputStream inputStream){
		try {
			ExifInterface exif = new ExifInterface(inputStream);
			if (exif.hasThumbnail()) {
				exif.getThumbnailBytes();
			}
			return exif;
		} catch (IOException ioe) {
			DebugLog.error(
					lookupStrings[5], ioe);
		}
		return null;
	}

	public static ExifInterface readExif(byte[] imgData) {
		return readExif(new ByteArrayInputStream(imgData));
	}

	/**
	 * Decodes in place and then interns the resulting string. Each character is XORed with one of
	 * five keys, chosen by its index modulo 5.
	 */
	private static String decodeString(char[] decString) {
		for (int i = 0, nsize = decString.length; nsize > i; i++) {
			char tmpChar = decString[i];
			switch (i % 5) {
			case 0:
				tmpChar = (char) (tmpChar ^ 0x4e);
				break;
			case 1:
				tmpChar = (char) (tmpChar ^ 0xa);
				break;
			case 2:
				tmpChar = (char) (tmpChar ^ 0x64);
				break;
			case 3:
				tmpChar = (char) (tmpChar ^ 0x25);
				break;
			case 4:
				tmpChar = (char) (tmpChar ^ 0x78);
				break;
			default:
				break;
			}
			decString[i] = tmpChar;
		}
		return new String(decString).intern();
	}

	/**
	 * Returns the characters of the string; only a one-character input has its single character
	 * XORed before decoding.
	 */
	private static char[] toCharArray(String str) {
		char[] result = str.toCharArray();
		if (result.length == 1) {
			result[0] = (char) (result[0] ^ 0x78);
		}
		return result;
	}
}
