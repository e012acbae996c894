package fr.pcsoft.wdjava.core.utils.text;

import fr.pcsoft.wdjava.core.ByteDecoder;
import fr.pcsoft.wdjava.core.utils.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;

/**
 * <p>
 * Classe utilitaire pour décoder des données au format Uuencoded et renvoyer le
 * résultat décodé <code>byte[]</code>.
 * </p>
 *
 */
public class UuDecoder {
	/**
	 * Clef passée au décodage de l'entrée.
	 */
	private static final String	key	= decrypt(toCharArray(""));

	/**
	 * Décode un texte encodée au format Uuencoded.
	 * 
	 * @param input Le texte à décoder.
	 * @return Le tableau de <code>byte[]</code> décodé.
	 */
	public static final byte[] decode(String input) {
		final UuDecodeInputStream is = new UuDecodeInputStream(new ByteArrayInputStream(ByteDecoder.toBytes(input, key)));
		final ByteArrayOutputStream os = new ByteArrayOutputStream();
		int value;
		try {
			for (;;) {
				value = is.read();
				if (value == -1) {
					break;
				}
				os.write(value);
			}
			os.flush();
			return os.toByteArray();
		} catch (Exception e) {
		} finally {
			StreamUtils.closeQuietly((Closeable) is);
			StreamUtils.closeQuietly(os);
		}
		return new byte[0];
	}

	private static String decrypt(final char[] array) {
		char[] a = array;
		final int length = a.length;
		int number = 0;

		while (length > number) {
			final char character = a[number];
			int less = number % 5;

			a[number] = (char) (character ^ (less != 0 ? less != 1 ? less != 2 ? less != 3 ? 106 : 114 : 8 : 77 : 49));
			number++;
		}
		return new String(a).intern();
	}

	private static char[] toCharArray(String value) {
		char[] a = value.toCharArray();
		if (a.length == 1) {
			a[0] ^= 106;
		}
		return a;
	}
}
