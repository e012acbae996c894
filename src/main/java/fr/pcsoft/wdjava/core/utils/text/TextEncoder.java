/*
 * Turns a byte array into text by streaming it through a uuencoding output stream into memory and
 * then converting the collected bytes with ByteDecoder. Both names it needs come from encodings,
 * filled at class load by the private decode pair: entry 0 goes to the encoder and entry 1 to the
 * final conversion.
 */
package fr.pcsoft.wdjava.core.utils.text;

import fr.pcsoft.wdjava.core.ByteDecoder;
import fr.pcsoft.wdjava.core.utils.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;

public final class TextEncoder {
  
  /**
   * Chaînes masquées utilisées par l'encodage.
   */
  private final static String[] encodings = {
      decode(decode("")),
      decode(decode(""))
      };

  public final static String encode(byte[] bytes) {
    String result;
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // A null array fails here with NullPointerException, before the try block, so it is not turned
    // into an empty result.
    ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
    UuEncodeOutputStream uoout = new UuEncodeOutputStream(baos,encodings[0]);
    try {
      int b;
      // Bytes are copied one at a time; an empty array writes nothing to the encoder.
      while ((b=bais.read())!=-1) {
        uoout.write(b);
      }
      // The encoder is flushed before baos is read so that output it still buffers reaches baos
      // before toByteArray.
      uoout.flush();
      baos.flush();
      result = ByteDecoder.decode(baos.toByteArray(), encodings[1]);
    } catch (IOException e) {
      // Any IOException while writing or flushing gives an empty string rather than a partial
      // result.
      result = "";
    } finally {
      // All three streams are closed on both paths, the encoder first because it wraps baos.
      StreamUtils.closeQuietly(uoout);
      StreamUtils.closeQuietly((Closeable) bais);
      StreamUtils.closeQuietly(baos);
    }
    return result;
  }
  
  /**
   * Déchiffre une chaîne masquée par un XOR cyclique.
   */
  private static String decode(char[] valuesAsInt) {
    String szReturn;
    int iIncrement = valuesAsInt.length;
    // Cyclic XOR: the key is picked by the index modulo 5, the default before the switch serving
    // remainder 4.
    for (int i = 0; iIncrement > i; i++) {
      char cc = valuesAsInt[i];
      int c = 0x5e;
      switch (i % 5) {
        case 0:
          c = 0x68;
          break;
        case 1:
          c = 0x27;
          break;
        case 2:
          c = 0x3d;
          break;
        case 3:
          c = 0x15;
          break;
      }
      cc ^= c;
      valuesAsInt[i] = cc;
    }
    szReturn = new String(valuesAsInt);
    // Internalisation de la chaîne
    szReturn = szReturn.intern();
    return szReturn;
  }

  /**
   * Prépare une chaîne pour {@link #decode(char[])} ; une chaîne d'un seul caractère est d'abord masquée.
   */
  private static char[] decode(String szValue) {
    char[] valuesAsInt = szValue.toCharArray();
    // Only a one-character input gets the extra XOR with the default key.
    if (valuesAsInt.length == 1) {
      valuesAsInt[0] ^= 0x5e;
    }
    return valuesAsInt;       
  }  
}
