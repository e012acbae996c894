package fr.pcsoft.wdjava.core.utils.text;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

public class LineInputStream extends FilterInputStream {

    /** Seuil de croissance du buffer (1 Mo). */
  private static int maxGrowth = 1024 * 1024;

   /** nom du charset utilisé quand useCharset est vrai. */
   private final static String charset = decode(decode(""));
   
   /** buffer de lecture. */
   private byte[] buffer = null;
   
   /** indique si le traitement du buffer doit s'appuyer sur le charset ou non */
   private boolean useCharset;

  /**
   * Lit une ligne terminée par \n, \r ou \r\n.
   * @return la ligne lue, ou null en fin de flux
   */
  public String readLine() throws IOException {
    byte[] buf = buffer;
    if (buf == null) {
      buf = new byte[128];
      buffer = buf;
    }
    int room = buf.length;
    int offset = 0;
    int c;
    loop:
    while (true) {
      c = in.read();
      switch (c) {
      case -1:
      case '\n':
        break loop;

      case '\r':
        boolean prevRead = false;
        if (in.markSupported()) {
        	in.mark(2);
        }
        int c2 = in.read();
        if (c2 == '\r') {
          prevRead = true;
          c2 = in.read();
        }
        if (c2 != '\n') {
        	if (in.markSupported()) {
        		in.reset();
        	}
        	else {
                if (!(in instanceof PushbackInputStream)) {
                    in = new PushbackInputStream(in, 2);
                }
                if (c2 != -1) {
                    ((PushbackInputStream) in).unread(c2);
                }
                if (prevRead) {
                    ((PushbackInputStream) in).unread('\r');
                }
        	}
        }
        break loop;

      default:
        if (--room < 0) {
          buf = new byte[(buffer.length < LineInputStream.maxGrowth) ? 2 * buffer
              .length
              : buffer.length + LineInputStream.maxGrowth];
          room = buf.length - offset - 1;
          System.arraycopy(buffer, 0, buf, 0, offset);
          buffer = buf;
        }
        buf[offset++] = (byte) c;
        break;
      }
    }
    if ((c == -1) && (offset == 0)) {
      return null;
    }
    if (useCharset) {
    	return new String(buf, 0, offset, charset);
    }
    else {
    	return new String(buf, 0, 0, offset);
    }
  }

  public LineInputStream(InputStream in) {
    this(in, false);
  }

  public LineInputStream(InputStream in, boolean bUseCharset) {
    super(in);
    useCharset = bUseCharset;
  }

  /**
   * Déchiffre une chaîne masquée par un XOR cyclique.
   */
  private static String decode(char[] valuesAsInt) {
    String szReturn;
    int iIncrement = valuesAsInt.length;
    for (int i = 0; iIncrement > i; i++) {
      char cc = valuesAsInt[i];
      int c = 0x05;
      switch (i % 5) {
        case 0:
          c = 0x1e;
          break;
        case 1:
          c = 0x0c;
          break;
        case 2:
          c = 0x6a;
          break;
        case 3:
          c = 0x2d;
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
    if (valuesAsInt.length == 1) {
      valuesAsInt[0] ^= 0x05;
    }
    return valuesAsInt;       
  }
}
