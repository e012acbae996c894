package fr.pcsoft.wdjava.ui.color;

import fr.pcsoft.wdjava.core.ByteDecoder;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.core.types.IntegerValue;
import fr.pcsoft.wdjava.core.utils.HexUtils;
import fr.pcsoft.wdjava.core.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

public class ColorUtil
{

  public static final int MODE_NONE = 0;
  public static final int MODE_LIGHT = 1;
  public static final int MODE_DARK = 2;
  public static final int MODE_PALETTE_3 = 3;

  private static final int MODE_ALTERNATE = 2;

  private static final double LIGHT_MIN_LIGHTNESS = 10.0D;
  private static final double LIGHT_MAX_LIGHTNESS = 92.0D;

  private static final double DARK_MIN_LIGHTNESS  = 80.0D;
  private static final double DARK_MAX_LIGHTNESS  = 99.0D;

  private static final int PALETTE_CYCLE_LENGTH = 11;
  private static final double LIGHTNESS_STEP    = 4.5D;

  private static final int[] defaultPalette = {};

  private static final int[] darkPalette = {};

  /**
   * índice round‑robin usado cuando el índice pedido es 0
   */
  private static int getPaletteColorCounter = 0;

  private static final String[] encodedStrings;

  private static char[] toChars(String encoded)
  {
    char[] chars = encoded.toCharArray();
    if(chars.length == 1)
    {
      chars[0] = (char) (chars[0] ^ '\"');
    }

    return chars;
  }

  private static String decode(char[] chars)
  {
    int length = chars.length;

    for(int index = 0; length > index; ++ index)
    {
      char current = chars[index];
      char key;
      switch(index % 5)
      {
        case 0:
          key = 69;
          break;
        case 1:
          key = 30;
          break;
        case 2:
          key = 97;
          break;
        case 3:
          key = 32;
          break;
        default:
          key = '\"';
      }

      chars[index] = (char) (current ^ key);
    }

    return (new String(chars)).intern();
  }

  static
  {
    String[] decoded = new String[288];
    decoded[0] = decode(toChars(""));
    decoded[1] = decode(toChars(""));
    decoded[2] = decode(toChars(""));
    decoded[3] = decode(toChars(""));
    decoded[4] = decode(toChars(""));
    decoded[5] = decode(toChars(""));
    decoded[6] = decode(toChars(""));
    decoded[7] = decode(toChars(""));
    decoded[8] = decode(toChars(""));
    decoded[9] = decode(toChars(""));
    decoded[10] = decode(toChars(""));
    decoded[11] = decode(toChars(""));
    decoded[12] = decode(toChars(""));
    decoded[13] = decode(toChars(""));
    decoded[14] = decode(toChars(""));
    decoded[15] = decode(toChars(""));
    decoded[16] = decode(toChars(""));
    decoded[17] = decode(toChars(""));
    decoded[18] = decode(toChars(""));
    decoded[19] = decode(toChars(""));
    decoded[20] = decode(toChars(""));
    decoded[21] = decode(toChars(""));
    decoded[22] = decode(toChars(""));
    decoded[23] = decode(toChars(""));
    decoded[24] = decode(toChars(""));
    decoded[25] = decode(toChars(""));
    decoded[26] = decode(toChars(""));
    decoded[27] = decode(toChars(""));
    decoded[28] = decode(toChars(""));
    decoded[29] = decode(toChars(""));
    decoded[30] = decode(toChars(""));
    decoded[31] = decode(toChars(""));
    decoded[32] = decode(toChars(""));
    decoded[33] = decode(toChars(""));
    decoded[34] = decode(toChars(""));
    decoded[35] = decode(toChars(""));
    decoded[36] = decode(toChars(""));
    decoded[37] = decode(toChars(""));
    decoded[38] = decode(toChars(""));
    decoded[39] = decode(toChars(""));
    decoded[40] = decode(toChars(""));
    decoded[41] = decode(toChars(""));
    decoded[42] = decode(toChars(""));
    decoded[43] = decode(toChars(""));
    decoded[44] = decode(toChars(""));
    decoded[45] = decode(toChars(""));
    decoded[46] = decode(toChars(""));
    decoded[47] = decode(toChars(""));
    decoded[48] = decode(toChars(""));
    decoded[49] = decode(toChars(""));
    decoded[50] = decode(toChars(""));
    decoded[51] = decode(toChars(""));
    decoded[52] = decode(toChars(""));
    decoded[53] = decode(toChars(""));
    decoded[54] = decode(toChars(""));
    decoded[55] = decode(toChars(""));
    decoded[56] = decode(toChars(""));
    decoded[57] = decode(toChars(""));
    decoded[58] = decode(toChars(""));
    decoded[59] = decode(toChars(""));
    decoded[60] = decode(toChars(""));
    decoded[61] = decode(toChars(""));
    decoded[62] = decode(toChars(""));
    decoded[63] = decode(toChars(""));
    decoded[64] = decode(toChars(""));
    decoded[65] = decode(toChars(""));
    decoded[66] = decode(toChars(""));
    decoded[67] = decode(toChars(""));
    decoded[68] = decode(toChars(""));
    decoded[69] = decode(toChars(""));
    decoded[70] = decode(toChars(""));
    decoded[71] = decode(toChars(""));
    decoded[72] = decode(toChars(""));
    decoded[73] = decode(toChars(""));
    decoded[74] = decode(toChars(""));
    decoded[75] = decode(toChars(""));
    decoded[76] = decode(toChars(""));
    decoded[77] = decode(toChars(""));
    decoded[78] = decode(toChars(""));
    decoded[79] = decode(toChars(""));
    decoded[80] = decode(toChars(""));
    decoded[81] = decode(toChars(""));
    decoded[82] = decode(toChars(""));
    decoded[83] = decode(toChars(""));
    decoded[84] = decode(toChars(""));
    decoded[85] = decode(toChars(""));
    decoded[86] = decode(toChars(""));
    decoded[87] = decode(toChars(""));
    decoded[88] = decode(toChars(""));
    decoded[89] = decode(toChars(""));
    decoded[90] = decode(toChars(""));
    decoded[91] = decode(toChars(""));
    decoded[92] = decode(toChars(""));
    decoded[93] = decode(toChars(""));
    decoded[94] = decode(toChars(""));
    decoded[95] = decode(toChars(""));
    decoded[96] = decode(toChars(""));
    decoded[97] = decode(toChars(""));
    decoded[98] = decode(toChars(""));
    decoded[99] = decode(toChars(""));
    decoded[100] = decode(toChars(""));
    decoded[101] = decode(toChars(""));
    decoded[102] = decode(toChars(""));
    decoded[103] = decode(toChars(""));
    decoded[104] = decode(toChars(""));
    decoded[105] = decode(toChars(""));
    decoded[106] = decode(toChars(""));
    decoded[107] = decode(toChars(""));
    decoded[108] = decode(toChars(""));
    decoded[109] = decode(toChars(""));
    decoded[110] = decode(toChars(""));
    decoded[111] = decode(toChars(""));
    decoded[112] = decode(toChars(""));
    decoded[113] = decode(toChars(""));
    decoded[114] = decode(toChars(""));
    decoded[115] = decode(toChars(""));
    decoded[116] = decode(toChars(""));
    decoded[117] = decode(toChars(""));
    decoded[118] = decode(toChars(""));
    decoded[119] = decode(toChars(""));
    decoded[120] = decode(toChars(""));
    decoded[121] = decode(toChars(""));
    decoded[122] = decode(toChars(""));
    decoded[123] = decode(toChars(""));
    decoded[124] = decode(toChars(""));
    decoded[125] = decode(toChars(""));
    decoded[126] = decode(toChars(""));
    decoded[127] = decode(toChars(""));
    decoded[128] = decode(toChars(""));
    decoded[129] = decode(toChars(""));
    decoded[130] = decode(toChars(""));
    decoded[131] = decode(toChars(""));
    decoded[132] = decode(toChars(""));
    decoded[133] = decode(toChars(""));
    decoded[134] = decode(toChars(""));
    decoded[135] = decode(toChars(""));
    decoded[136] = decode(toChars(""));
    decoded[137] = decode(toChars(""));
    decoded[138] = decode(toChars(""));
    decoded[139] = decode(toChars(""));
    decoded[140] = decode(toChars(""));
    decoded[141] = decode(toChars(""));
    decoded[142] = decode(toChars(""));
    decoded[143] = decode(toChars(""));
    decoded[144] = decode(toChars(""));
    decoded[145] = decode(toChars(""));
    decoded[146] = decode(toChars(""));
    decoded[147] = decode(toChars(""));
    decoded[148] = decode(toChars(""));
    decoded[149] = decode(toChars(""));
    decoded[150] = decode(toChars(""));
    decoded[151] = decode(toChars(""));
    decoded[152] = decode(toChars(""));
    decoded[153] = decode(toChars(""));
    decoded[154] = decode(toChars(""));
    decoded[155] = decode(toChars(""));
    decoded[156] = decode(toChars(""));
    decoded[157] = decode(toChars(""));
    decoded[158] = decode(toChars(""));
    decoded[159] = decode(toChars(""));
    decoded[160] = decode(toChars(""));
    decoded[161] = decode(toChars(""));
    decoded[162] = decode(toChars(""));
    decoded[163] = decode(toChars(""));
    decoded[164] = decode(toChars(""));
    decoded[165] = decode(toChars(""));
    decoded[166] = decode(toChars(""));
    decoded[167] = decode(toChars(""));
    decoded[168] = decode(toChars(""));
    decoded[169] = decode(toChars(""));
    decoded[170] = decode(toChars(""));
    decoded[171] = decode(toChars(""));
    decoded[172] = decode(toChars(""));
    decoded[173] = decode(toChars(""));
    decoded[174] = decode(toChars(""));
    decoded[175] = decode(toChars(""));
    decoded[176] = decode(toChars(""));
    decoded[177] = decode(toChars(""));
    decoded[178] = decode(toChars(""));
    decoded[179] = decode(toChars(""));
    decoded[180] = decode(toChars(""));
    decoded[181] = decode(toChars(""));
    decoded[182] = decode(toChars(""));
    decoded[183] = decode(toChars(""));
    decoded[184] = decode(toChars(""));
    decoded[185] = decode(toChars(""));
    decoded[186] = decode(toChars(""));
    decoded[187] = decode(toChars(""));
    decoded[188] = decode(toChars(""));
    decoded[189] = decode(toChars(""));
    decoded[190] = decode(toChars(""));
    decoded[191] = decode(toChars(""));
    decoded[192] = decode(toChars(""));
    decoded[193] = decode(toChars(""));
    decoded[194] = decode(toChars(""));
    decoded[195] = decode(toChars(""));
    decoded[196] = decode(toChars(""));
    decoded[197] = decode(toChars(""));
    decoded[198] = decode(toChars(""));
    decoded[199] = decode(toChars(""));
    decoded[200] = decode(toChars(""));
    decoded[201] = decode(toChars(""));
    decoded[202] = decode(toChars(""));
    decoded[203] = decode(toChars(""));
    decoded[204] = decode(toChars(""));
    decoded[205] = decode(toChars(""));
    decoded[206] = decode(toChars(""));
    decoded[207] = decode(toChars(""));
    decoded[208] = decode(toChars(""));
    decoded[209] = decode(toChars(""));
    decoded[210] = decode(toChars(""));
    decoded[211] = decode(toChars(""));
    decoded[212] = decode(toChars(""));
    decoded[213] = decode(toChars(""));
    decoded[214] = decode(toChars(""));
    decoded[215] = decode(toChars(""));
    decoded[216] = decode(toChars(""));
    decoded[217] = decode(toChars(""));
    decoded[218] = decode(toChars(""));
    decoded[219] = decode(toChars(""));
    decoded[220] = decode(toChars(""));
    decoded[221] = decode(toChars(""));
    decoded[222] = decode(toChars(""));
    decoded[223] = decode(toChars(""));
    decoded[224] = decode(toChars(""));
    decoded[225] = decode(toChars(""));
    decoded[226] = decode(toChars(""));
    decoded[227] = decode(toChars(""));
    decoded[228] = decode(toChars(""));
    decoded[229] = decode(toChars(""));
    decoded[230] = decode(toChars(""));
    decoded[231] = decode(toChars(""));
    decoded[232] = decode(toChars(""));
    decoded[233] = decode(toChars(""));
    decoded[234] = decode(toChars(""));
    decoded[235] = decode(toChars(""));
    decoded[236] = decode(toChars(""));
    decoded[237] = decode(toChars(""));
    decoded[238] = decode(toChars(""));
    decoded[239] = decode(toChars(""));
    decoded[240] = decode(toChars(""));
    decoded[241] = decode(toChars(""));
    decoded[242] = decode(toChars(""));
    decoded[243] = decode(toChars(""));
    decoded[244] = decode(toChars(""));
    decoded[245] = decode(toChars(""));
    decoded[246] = decode(toChars(""));
    decoded[247] = decode(toChars(""));
    decoded[248] = decode(toChars(""));
    decoded[249] = decode(toChars(""));
    decoded[250] = decode(toChars(""));
    decoded[251] = decode(toChars(""));
    decoded[252] = decode(toChars(""));
    decoded[253] = decode(toChars(""));
    decoded[254] = decode(toChars(""));
    decoded[255] = decode(toChars(""));
    decoded[256] = decode(toChars(""));
    decoded[257] = decode(toChars(""));
    decoded[258] = decode(toChars(""));
    decoded[259] = decode(toChars(""));
    decoded[260] = decode(toChars(""));
    decoded[261] = decode(toChars(""));
    decoded[262] = decode(toChars(""));
    decoded[263] = decode(toChars(""));
    decoded[264] = decode(toChars(""));
    decoded[265] = decode(toChars(""));
    decoded[266] = decode(toChars(""));
    decoded[267] = decode(toChars(""));
    decoded[268] = decode(toChars(""));
    decoded[269] = decode(toChars(""));
    decoded[270] = decode(toChars(""));
    decoded[271] = decode(toChars(""));
    decoded[272] = decode(toChars(""));
    decoded[273] = decode(toChars(""));
    decoded[274] = decode(toChars(""));
    decoded[275] = decode(toChars(""));
    decoded[276] = decode(toChars(""));
    decoded[277] = decode(toChars(""));
    decoded[278] = decode(toChars(""));
    decoded[279] = decode(toChars(""));
    decoded[280] = decode(toChars(""));
    decoded[281] = decode(toChars(""));
    decoded[282] = decode(toChars(""));
    decoded[283] = decode(toChars(""));
    decoded[284] = decode(toChars(""));
    decoded[285] = decode(toChars(""));
    decoded[286] = decode(toChars(""));
    decoded[287] = decode(toChars(""));
    encodedStrings = decoded;
  }

  /**
   * Devuelve el color de paleta correspondiente a un índice.<br/>
   * Los primeros X colores se toman tal cual de la paleta; a partir de ahí se repiten
   * variando la luminosidad en un ciclo de 11 pasos (ver {@link #pickFromPalette(int[], int, boolean)}).
   *
   * @param originalColor Índice en la paleta empezando por 1; con 0 se usa el siguiente índice automático.
   * @param type          Tipo de paleta:
   *                      <li> {@link #MODE_PALETTE_3}: paleta del gabarit de la aplicación<br/>
   *                      <li> {@link #MODE_LIGHT}: paleta alternativa<br/>
   *                      <li> {@link #MODE_DARK}: paleta alternativa con la luminosidad entre 80% y 99%<br/>
   *                      <li> otro valor: paleta por defecto.
   * @return Color ARGB.
   */
  public static final int getPaletteColor(int originalColor, int type)
  {
    int currentIndex = originalColor - 1;

    if(currentIndex == -1)
    {
      currentIndex = getPaletteColorCounter++;
    }

    int[]   baseColors;
    boolean ignoreAlpha = false;

    switch(type)
    {
      case MODE_PALETTE_3:
        baseColors = ApplicationServices.getInstance().getProject().getPaletteCouleurGabarit();
        break;
      case MODE_DARK:
        ignoreAlpha = true;
        baseColors = darkPalette;
        break;
      case MODE_LIGHT:
        baseColors = darkPalette;
        break;
      default:
        baseColors = defaultPalette;
        break;
    }

    return pickFromPalette(baseColors, currentIndex, ignoreAlpha);
  }

  /**
   * Formatea los componentes rojo, verde y azul de un color ARGB (sin el alfa).
   *
   * @return El color como etiqueta HTML. Ejemplo: "#1a4b4d"
   */
  public static final String toHexString(int color)
  {
    StringBuilder html = new StringBuilder(7);

    html.append('#');

    String hexPart = Integer.toHexString((color >> 16) & 255);

    if(hexPart.length() == 1)
    {
      html.append("0");
    }

    html.append(hexPart);
    hexPart = Integer.toHexString((color >> 8) & 255);

    if(hexPart.length() == 1)
    {
      html.append("0");
    }

    html.append(hexPart);
    hexPart = Integer.toHexString(color & 255);

    if(hexPart.length() == 1)
    {
      html.append("0");
    }

    html.append(hexPart);

    return html.toString();
  }

  public static final int parseColor(String colorStr)
  {
    String upperStr = colorStr.toUpperCase();
    int    len      = upperStr.length();

    if(!StringUtils.isNullOrEmpty(upperStr))
    {
      int r;
      int g;
      int b;
      if(upperStr.charAt(0) == 35)
      {
        if(len == 4)
        {
          StringBuilder miniHexBuilder = new StringBuilder(2);

          char ch = upperStr.charAt(1);
          miniHexBuilder.append(ch).append(ch);
          r = (int) HexUtils.parseHex(miniHexBuilder.toString());

          char c2 = upperStr.charAt(2);
          miniHexBuilder.setCharAt(0, c2);
          miniHexBuilder.setCharAt(1, c2);
          miniHexBuilder.append(c2).append(c2);
          g = (int) HexUtils.parseHex(miniHexBuilder.toString());

          char c3 = upperStr.charAt(3);
          miniHexBuilder.setCharAt(0, c3);
          miniHexBuilder.setCharAt(1, c3);
          miniHexBuilder.append(c3).append(c3);
          b = (int) HexUtils.parseHex(miniHexBuilder.toString());
          return packArgb(r, g, b, 255);
        }

        if(len == 7)
        {
          r = (int) HexUtils.parseHex(upperStr.substring(1, 3));
          g = (int) HexUtils.parseHex(upperStr.substring(3, 5));
          b = (int) HexUtils.parseHex(upperStr.substring(5, 7));
          return packArgb(r, g, b, 255);
        }
      }
      else if(upperStr.startsWith(encodedStrings[133]))
      {
        // rgb(r,g,b) con valores opcionalmente en %.
        int[] rgb = new int[3];
        int   idx = 0;
        StringBuilder token = new StringBuilder(3);

        for(int i = 4; i < len; ++i)
        {
          char c = upperStr.charAt(i);
          if(Character.isDigit(c))
          {
            token.append(c);
          }
          else
          {
            rgb[idx] = ByteDecoder.parseInt(token.toString());
            if(c == 37)
            {
              rgb[idx] = (int) ((double) rgb[idx] / 100.0D * 255.0D);
              ++i;
            }

            if(upperStr.charAt(i) != 44 || idx >= 2)
            {
              if(upperStr.charAt(i) == 41 && idx == 2 && i == len - 1)
              {
                return packArgb(rgb[0], rgb[1], rgb[2], 255);
              }
              break;
            }

            ++idx;
            token.setLength(0);
          }
        }
      }
      else
      {
        String[][] nightcolors = new String[][]{new String[]{encodedStrings[32], encodedStrings[77]}, new String[]{encodedStrings[125], encodedStrings[98]}, new String[]{encodedStrings[76], encodedStrings[116]}, new String[]{encodedStrings[86], encodedStrings[273]}, new String[]{encodedStrings[26], encodedStrings[33]}, new String[]{encodedStrings[190], encodedStrings[192]}, new String[]{encodedStrings[285], encodedStrings[7]}, new String[]{encodedStrings[40], encodedStrings[262]}, new String[]{encodedStrings[22], encodedStrings[154]}, new String[]{encodedStrings[174], encodedStrings[237]}, new String[]{encodedStrings[206], encodedStrings[113]}, new String[]{encodedStrings[52], encodedStrings[30]}, new String[]{encodedStrings[153], encodedStrings[49]}, new String[]{encodedStrings[95], encodedStrings[122]}, new String[]{encodedStrings[243], encodedStrings[73]}, new String[]{encodedStrings[236], encodedStrings[157]}, new String[]{encodedStrings[263], encodedStrings[59]}, new String[]{encodedStrings[280], encodedStrings[260]}, new String[]{encodedStrings[5], encodedStrings[146]}, new String[]{encodedStrings[0], encodedStrings[64]}, new String[]{encodedStrings[193], encodedStrings[116]}, new String[]{encodedStrings[163], encodedStrings[150]}, new String[]{encodedStrings[143], encodedStrings[117]}, new String[]{encodedStrings[241], encodedStrings[284]}, new String[]{encodedStrings[256], encodedStrings[55]}, new String[]{encodedStrings[167], encodedStrings[55]}, new String[]{encodedStrings[199], encodedStrings[2]}, new String[]{encodedStrings[51], encodedStrings[50]}, new String[]{encodedStrings[78], encodedStrings[257]}, new String[]{encodedStrings[20], encodedStrings[89]}, new String[]{encodedStrings[267], encodedStrings[232]}, new String[]{encodedStrings[242], encodedStrings[156]}, new String[]{encodedStrings[45], encodedStrings[201]}, new String[]{encodedStrings[72], encodedStrings[172]}, new String[]{encodedStrings[103], encodedStrings[220]}, new String[]{encodedStrings[56], encodedStrings[162]}, new String[]{encodedStrings[60], encodedStrings[25]}, new String[]{encodedStrings[82], encodedStrings[25]}, new String[]{encodedStrings[101], encodedStrings[14]}, new String[]{encodedStrings[23], encodedStrings[110]}, new String[]{encodedStrings[276], encodedStrings[270]}, new String[]{encodedStrings[37], encodedStrings[100]}, new String[]{encodedStrings[48], encodedStrings[140]}, new String[]{encodedStrings[195], encodedStrings[140]}, new String[]{encodedStrings[65], encodedStrings[250]}, new String[]{encodedStrings[126], encodedStrings[205]}, new String[]{encodedStrings[235], encodedStrings[283]}, new String[]{encodedStrings[161], encodedStrings[214]}, new String[]{encodedStrings[16], encodedStrings[92]}, new String[]{encodedStrings[119], encodedStrings[79]}, new String[]{encodedStrings[13], encodedStrings[202]}, new String[]{encodedStrings[226], encodedStrings[74]}, new String[]{encodedStrings[189], encodedStrings[17]}, new String[]{encodedStrings[279], encodedStrings[137]}, new String[]{encodedStrings[188], encodedStrings[137]}, new String[]{encodedStrings[105], encodedStrings[251]}, new String[]{encodedStrings[198], encodedStrings[255]}, new String[]{encodedStrings[15], encodedStrings[245]}, new String[]{encodedStrings[203], encodedStrings[36]}, new String[]{encodedStrings[66], encodedStrings[147]}, new String[]{encodedStrings[184], encodedStrings[135]}, new String[]{encodedStrings[222], encodedStrings[204]}, new String[]{encodedStrings[90], encodedStrings[216]}, new String[]{encodedStrings[182], encodedStrings[253]}, new String[]{encodedStrings[83], encodedStrings[277]}, new String[]{encodedStrings[118], encodedStrings[261]}, new String[]{encodedStrings[183], encodedStrings[123]}, new String[]{encodedStrings[111], encodedStrings[138]}, new String[]{encodedStrings[213], encodedStrings[215]}, new String[]{encodedStrings[170], encodedStrings[159]}, new String[]{encodedStrings[96], encodedStrings[47]}, new String[]{encodedStrings[139], encodedStrings[208]}, new String[]{encodedStrings[120], encodedStrings[158]}, new String[]{encodedStrings[114], encodedStrings[158]}, new String[]{encodedStrings[254], encodedStrings[155]}, new String[]{encodedStrings[93], encodedStrings[71]}, new String[]{encodedStrings[281], encodedStrings[169]}, new String[]{encodedStrings[177], encodedStrings[91]}, new String[]{encodedStrings[191], encodedStrings[248]}, new String[]{encodedStrings[24], encodedStrings[248]}, new String[]{encodedStrings[99], encodedStrings[252]}, new String[]{encodedStrings[94], encodedStrings[132]}, new String[]{encodedStrings[19], encodedStrings[164]}, new String[]{encodedStrings[278], encodedStrings[165]}, new String[]{encodedStrings[200], encodedStrings[286]}, new String[]{encodedStrings[124], encodedStrings[92]}, new String[]{encodedStrings[176], encodedStrings[43]}, new String[]{encodedStrings[1], encodedStrings[148]}, new String[]{encodedStrings[269], encodedStrings[228]}, new String[]{encodedStrings[233], encodedStrings[106]}, new String[]{encodedStrings[145], encodedStrings[249]}, new String[]{encodedStrings[41], encodedStrings[212]}, new String[]{encodedStrings[175], encodedStrings[81]}, new String[]{encodedStrings[115], encodedStrings[258]}, new String[]{encodedStrings[268], encodedStrings[265]}, new String[]{encodedStrings[102], encodedStrings[131]}, new String[]{encodedStrings[61], encodedStrings[168]}, new String[]{encodedStrings[109], encodedStrings[70]}, new String[]{encodedStrings[31], encodedStrings[88]}, new String[]{encodedStrings[210], encodedStrings[128]}, new String[]{encodedStrings[63], encodedStrings[57]}, new String[]{encodedStrings[246], encodedStrings[112]}, new String[]{encodedStrings[207], encodedStrings[229]}, new String[]{encodedStrings[181], encodedStrings[244]}, new String[]{encodedStrings[211], encodedStrings[80]}, new String[]{encodedStrings[3], encodedStrings[127]}, new String[]{encodedStrings[136], encodedStrings[234]}, new String[]{encodedStrings[264], encodedStrings[196]}, new String[]{encodedStrings[272], encodedStrings[197]}, new String[]{encodedStrings[9], encodedStrings[21]}, new String[]{encodedStrings[227], encodedStrings[149]}, new String[]{encodedStrings[12], encodedStrings[10]}, new String[]{encodedStrings[8], encodedStrings[186]}, new String[]{encodedStrings[129], encodedStrings[224]}, new String[]{encodedStrings[166], encodedStrings[87]}, new String[]{encodedStrings[28], encodedStrings[239]}, new String[]{encodedStrings[152], encodedStrings[29]}, new String[]{encodedStrings[179], encodedStrings[42]}, new String[]{encodedStrings[173], encodedStrings[46]}, new String[]{encodedStrings[238], encodedStrings[160]}, new String[]{encodedStrings[85], encodedStrings[58]}, new String[]{encodedStrings[240], encodedStrings[231]}, new String[]{encodedStrings[219], encodedStrings[275]}, new String[]{encodedStrings[180], encodedStrings[75]}, new String[]{encodedStrings[39], encodedStrings[35]}, new String[]{encodedStrings[130], encodedStrings[274]}, new String[]{encodedStrings[18], encodedStrings[266]}, new String[]{encodedStrings[221], encodedStrings[69]}, new String[]{encodedStrings[67], encodedStrings[282]}, new String[]{encodedStrings[230], encodedStrings[107]}, new String[]{encodedStrings[34], encodedStrings[259]}, new String[]{encodedStrings[68], encodedStrings[142]}, new String[]{encodedStrings[38], encodedStrings[142]}, new String[]{encodedStrings[108], encodedStrings[104]}, new String[]{encodedStrings[178], encodedStrings[271]}, new String[]{encodedStrings[171], encodedStrings[209]}, new String[]{encodedStrings[84], encodedStrings[141]}, new String[]{encodedStrings[187], encodedStrings[27]}, new String[]{encodedStrings[53], encodedStrings[121]}, new String[]{encodedStrings[194], encodedStrings[97]}, new String[]{encodedStrings[185], encodedStrings[6]}, new String[]{encodedStrings[44], encodedStrings[218]}, new String[]{encodedStrings[144], encodedStrings[11]}, new String[]{encodedStrings[223], encodedStrings[247]}, new String[]{encodedStrings[225], encodedStrings[54]}, new String[]{encodedStrings[62], encodedStrings[151]}, new String[]{encodedStrings[134], encodedStrings[4]}};

        for(String[] color : nightcolors)
        {
          if(upperStr.equals(color[0]))
          {
            return parseColor(color[1]);
          }
        }
      }
    }

    WDErreurManager.raiseError(MessageBundles.getMessage(encodedStrings[217], colorStr));

    return 0;
  }

  public static ColorSpec lighter(int color)
  {
    ColorSpec resolved = ColorFactory.getLighter(color);
    if(resolved == null)
    {
      color = packArgb(Math.min(255, getRed(color) + 64), Math.min(255, getGreen(color) + 64), Math.min(255, getBlue(color) + 64), getAlpha(color));
      resolved = intern(color);
    }
    return resolved;
  }

  public static final boolean isWhite(int color)
  {
    return getRed(color) == 255 && getGreen(color) == 255 && getBlue(color) == 255;
  }

  public static final boolean isSpecialColor(int color)
  {
    return -1 == color || -16777216 == color;
  }

  /**
   * @return true si la luminancia percibida del color es como mucho del 50%.
   */
  public static final boolean isLight(int color)
  {
    return 1.0D - (0.299D * (double) getRed(color) + 0.587D * (double) getGreen(color) + 0.114D * (double) getBlue(color)) / 255.0D >= 0.5D;
  }

  /**
   * Convierte un color RGB en un array con los componentes HSL (Hue–Saturation–Lightness).
   *
   * @param rgb El color en RGB.
   * @return [hue 0-360, saturation 0-100, lightness 0-100]
   */
  public static int[] rgbToHsl(int rgb)
  {
    double r    = (double) (rgb >> 16 & 0xFF) / 255.0D;
    double g    = (double) (rgb >> 8 & 0xFF) / 255.0D;
    double b    = (double) (rgb >> 0 & 0xFF) / 255.0D;
    double C_MIN = Math.min(r, Math.min(g, b));
    double C_MAX = Math.max(r, Math.max(g, b));
    double delta = C_MAX - C_MIN;
    double l     = (C_MAX + C_MIN) / 2.0D;
    double s;

    double h;
    if(C_MAX == C_MIN)
    {
      h = 0.0D;
      s = 0.0D;
    }
    else
    {
      if(l <= 0.5D)
      {
        s = delta / (C_MAX + C_MIN);
      }
      else
      {
        s = delta / (2.0D - C_MAX - C_MIN);
      }

      double rDelta = (C_MAX - r) / delta;
      double gDelta = (C_MAX - g) / delta;
      double bDelta = (C_MAX - b) / delta;
      if(r == C_MAX)
      {
        h = 60.0D * (6.0D + bDelta - gDelta);
      }
      else if(g == C_MAX)
      {
        h = 60.0D * (2.0D + rDelta - bDelta);
      }
      else
      {
        h = 60.0D * (4.0D + gDelta - rDelta);
      }

      if(h < 0.0D)
      {
        h += 360.0D;
      }
    }

    int hue = (int) Math.round(h) % 360;
    int lit = (int) Math.round(l * 100.0D);
    lit = Math.max(0, Math.min(lit, 100));

    int sat = (int) Math.round(s * 100.0D);
    sat = Math.max(0, Math.min(sat, 100));
    return new int[]{hue, sat, lit};
  }

  /**
   * Resuelve un color: -2 y -16777215 se devuelven tal cual, un color predefinido devuelve su valor
   * y en otro caso se intercambian rojo y azul forzando el alfa opaco.
   *
   * @param color Color a resolver.
   * @return Color ARGB.
   */
  public static int resolveColor(int color)
  {
    if(color == -2 || color == -16777215)
    {
      return color;
    }
    else
    {
      ColorSpec o = ColorSpec.find(color);
      if(o == null)
      {
        return toOpaqueSwapped(color);
      }
      else
      {
        return o.getColor();
      }
    }
  }

  /**
   * Combina dos colores linealmente según un factor entre 0.0f y 1.0f.
   * <ul style='list-style-type:circle'>
   *  <li>Cuando factor = 0.0f → devuelve color1</li>
   *  <li>Cuando factor = 1.0f → devuelve color2</li>
   *  <li>Para valores intermedios → mezcla proporcional: color1 + factor × (color2 - color1)</li>
   * </ul>
   *
   * @param color1 Color base (ARGB).
   * @param color2 Color destino al que se interpolará (ARGB).
   * @param factor Valor de mezcla entre 0.0f y 1.0f.
   */
  public static int blend(final int color1, final int color2, float factor)
  {
    if(factor == 0f)
    {
      return color1;
    }
    if(factor == 1f)
    {
      return color2;
    }

    float inverseRatio = 1f - factor;

    int blue  = (int) ((getBlue(color1) * inverseRatio) + (getBlue(color2) * factor));
    int green = (int) ((getGreen(color1) * inverseRatio) + (getGreen(color2) * factor));
    int red   = (int) ((getRed(color1) * inverseRatio) + (getRed(color2) * factor));
    int alpha = (int) ((getAlpha(color1) * inverseRatio) + (getAlpha(color2) * factor));
    if(alpha > 255)
    {
      alpha = 255;
    }
    if(red > 255)
    {
      red = 255;
    }
    if(green > 255)
    {
      green = 255;
    }
    if(blue > 255)
    {
      blue = 255;
    }

    return (alpha & 0xff) << 24 | (red & 0xff) << 16 | (green & 0xff) << 8 | blue & 0xff;
  }

  /**
   * Devuelve un color opaco a partir de un HSL.
   *
   * @param hue        [0..360]
   * @param lightness  [0..100]
   * @param saturation [0..100]
   */
  public static int hslToRgb(final int hue, final int lightness, final int saturation)
  {
    final int r;
    final int g;
    final int b;

    if(saturation == 0)
    {
      // red == green == blue
      r = g = b = Math.max(0, Math.min(255, lightness * 255 / 100));
    }
    else
    {
      final double s     = saturation / 100.0D;
      final double l     = lightness / 100.0D;
      final double hDeg  = hue;
      final double q     = l <= 0.5D ? l * (1.0D + s) : l + s - l * s;
      final double p     = 2.0D * l - q;
      r = hToFraction(p, q, hDeg + 120);
      g = hToFraction(p, q, hDeg);
      b = hToFraction(p, q, hDeg - 120);
    }

    return 0xFF000000 | ((r & 255) << 16) | ((g & 255) << 8) | ((b & 255) << 0);
  }

  public static final String toOpaqueHex(int mode)
  {
    return toHexString(resolveColor(mode));
  }

  public static ColorSpec fromRgb(int color, int baseColor, int percent)
  {
    return new ColorSpec(blend(baseColor, color, (float) percent / 100.0F));
  }

  /**
   * Devuelve el color de {@code palette} para {@code index}.<p/>
   * Los índices menores que el tamaño de la paleta devuelven directamente su color (salvo con
   * {@code ignoreAlpha}). Después se repiten los colores ajustando la luminosidad según el número de
   * vueltas completas a la paleta, módulo 11:
   * <ul>
   *  <li> Vuelta 0: color original.</li>
   *  <li> Vueltas 1 y 2: luminosidad + vuelta × 4.5%.</li>
   *  <li> Vueltas 3 a 10: luminosidad - (vuelta - 2) × 4.5%.</li>
   * </ul>
   *
   * @param palette     Paleta RGB.
   * @param index       Índice dentro de la paleta.
   * @param ignoreAlpha true: luminosidad limitada entre 80% y 99%; false: entre 10% y 92%.
   * @return Color RGB.
   */
  public static final int pickFromPalette(int[] palette, int index, boolean ignoreAlpha)
  {
    if(index < 0)
    {
      index = 0;
    }

    // Si el índice cae dentro de la paleta y no se ha indicado el parámetro ignoreAlpha,
    // devuelve directamente el color correspondiente.
    if(index < palette.length && !ignoreAlpha)
    {
      return palette[index];
    }
    else
    {
      // El índice queda fuera de la paleta de colores o se ha indicado el parámetro ignoreAlpha.
      // Tenemos que adaptar la luminancia.
      int   modcolor;
      int   base    = palette[index % palette.length];             // Color seleccionado de la paleta de partida.
      int[] hsl     = rgbToHsl(base);
      int   cycle   = index / palette.length % PALETTE_CYCLE_LENGTH;// Número de vueltas completas a la paleta, módulo 11.
      int   modBase = 2;                                            // Último ciclo con luminancia positiva.

      if(cycle == 0 && !ignoreAlpha)
      {
        // Primer ciclo y no hay que aplicar el parámetro ignoreAlpha.
        // Devuelve el color de la paleta.
        return base;
      }

      if(cycle <= modBase)
      {
        // ¡Luminancia positiva!.
        // Ciclos de 0 a 2: suma 4.5 por ciclo.
        modcolor = (int) (hsl[2] + (cycle) * LIGHTNESS_STEP);
      }
      else
      {
        // ¡Luminancia negativa!.
        // Ciclos de 3 a 10: resta 4.5 por cada ciclo a partir del 2.
        modcolor = (int) (hsl[2] - (cycle - 2) * LIGHTNESS_STEP);
      }

      modcolor =
              ignoreAlpha
                      // Si tiene que aplicar el parámetro ignoreAlpha, nos da el color en el rango del 80% al 99%.
                      ? (int) Math.max(DARK_MIN_LIGHTNESS, Math.min(modcolor, DARK_MAX_LIGHTNESS))
                      // Para una luminancia normal, nos da el color en el rango del 10% al 92%.
                      : (int) Math.max(LIGHT_MIN_LIGHTNESS, Math.min(modcolor, LIGHT_MAX_LIGHTNESS));
      return hslToRgb(hsl[0], modcolor, hsl[1]);
    }
  }

  private static final int hToFraction(double p, double q, double h)
  {
    if(h > 360.0D)
    {
      h -= 360.0D;
    }
    else if(h < 0.0D)
    {
      h += 360.0D;
    }

    double result = 0.0D;
    if(h < 60)
    {
      result = p + (q - p) * h / 60;
    }
    else if(h < 180)
    {
      result = q;
    }
    else if(h < 240)
    {
      result = p + (q - p) * (240.0D - h) / 60.0D;
    }
    else
    {
      result = p;
    }

    int rounded = (int) Math.round(result * 255.0D);
    if(rounded < 0)
    {
      rounded = 0;
    }
    else if(rounded > 255)
    {
      rounded = 255;
    }

    return rounded;
  }

  /**
   * Convierte un valor en cadena de color: si es un entero, su color resuelto en formato "#rrggbb"
   * (o una cadena especial si {@code checkTransparent} y el color es totalmente transparente);
   * en otro caso, su valor como cadena.
   */
  public static String toColorString(WDObjet value, boolean checkTransparent)
  {
    IntegerValue integerValue = value.checkType(IntegerValue.class);
    if(integerValue != null)
    {
      int color = resolveColor(integerValue.getInt());
      if(checkTransparent && getAlpha(color) == 0)
      {
        return encodedStrings[287];
      }
      return toHexString(color);
    }
    return value.getString();
  }

  /**
   * @return Los componentes alfa, rojo, verde y azul en un mismo entero, formato ARGB.
   */
  private static final int packArgb(int r, int g, int b, int alpha)
  {
    return (alpha & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | (b & 255) << 0;
  }

  public static final ColorSpec darker(int color)
  {
    ColorSpec resolved = ColorFactory.getDarker(color);
    if(resolved == null)
    {
      color = packArgb(Math.max(0, getRed(color) - 64)
              , Math.max(0, getGreen(color) - 64)
              , Math.max(0, getBlue(color) - 64)
              , getAlpha(color));
      resolved = intern(color);
    }
    return resolved;
  }

  //region Cache

  /**
   * Devuelve el objeto color cacheado para el valor ARGB indicado, creándolo si no existe.
   *
   * @param color Color ARGB.
   * @return El color como objeto cacheado.
   */
  public static final ColorSpec intern(int color)
  {
    Integer                    k;
    WeakReference<ColorSpec>   r;
    ColorSpec   m;

    k = new Integer(color);
    r = (WeakReference<ColorSpec>) cache.get(k);
    if(r != null)
    {
      if((m = r.get()) != null)
      {
        return m;
      }
    }

    m = new ColorSpec(color);

    cache.put(k, new WeakReference<ColorSpec>(m));

    if((cache.size() % 5) == 0)
    {
      Iterator<Integer> itr = cache.keySet().iterator();

      while(itr.hasNext())
      {
        k = itr.next();
        r = (WeakReference<ColorSpec>) cache.get(k);
        if(r.get() == null)
        {
          itr.remove();
        }
      }
    }

    return m;
  }

  /**
   * Caché de colores para evitar crear constantemente los mismos objetos.<br/>
   * Cuando su tamaño es múltiplo de 5 se eliminan las entradas ya liberadas.
   */
  public static final HashMap cache = new HashMap(16);

  //endregion Cache

  /**
   * @return El color con rojo y azul intercambiados (sin alfa), o -1 si el color es totalmente transparente.
   */
  public static final int swapRgb(int color)
  {
    return getAlpha(color) == 0 ? 0xffffffff : (0xff0000 & color) >> 16 | (0xff & color) << 16 | 0xff00 & color;
  }

  /**
   * @return El color de {@code spec} con rojo y azul intercambiados, o -1 si es totalmente transparente.
   */
  public static final int toNativeColor(ColorSpec spec)
  {
    return swapRgb(spec.getColor());
  }

  public static final int getBlue(int argb)
  {
    return (argb >> 0 & 255);
  }

  public static final int getRed(int argb)
  {
    return (argb >> 16 & 255);
  }

  public static final int getAlpha(int argb)
  {
    return (argb >> 24 & 255);
  }

  /**
   * @return El color predefinido si existe; si no, el objeto cacheado del color con rojo y azul
   * intercambiados y alfa opaco.
   */
  public static ColorSpec wrap(int color)
  {
    ColorSpec o = ColorSpec.find(color);
    if(o == null)
    {
      // Valor 0x00BBGGRR: se intercambian rojo y azul.
      return intern(toOpaqueSwapped(color));
    }

    return o;
  }

  public static final int getGreen(int argb)
  {
    return (argb >> 8 & 255);
  }

  public static final int invert(int color)
  {
    return (getAlpha(color) & 255) << 24
            | ((255 - getRed(color)) & 255) << 16
            | ((255 - getGreen(color)) & 255) << 8
            | ((255 - getBlue(color)) & 255) << 0;
  }

  public static final boolean isBlack(int color)
  {
    return getRed(color) == 0 && getGreen(color) == 0 && getBlue(color) == 0;
  }

  /**
   * Desplaza el tono, la saturación y la luminosidad de un color conservando su canal alfa.
   *
   * @param color Color ARGB.
   * @param h     Desplazamiento del tono en grados.
   * @param s     Desplazamiento de la saturación en porcentaje.
   * @param l     Desplazamiento de la luminosidad en porcentaje.
   * @return Color ARGB con el alfa original.
   */
  public static final int adjustHsl(int color, int h, int s, int l)
  {
    // —————————————————————————————————————————
    // 1) Convertir RGB → HSL y aplicar los desplazamientos
    // —————————————————————————————————————————
    int[] hslValues = rgbToHsl(color);          // [hue, saturación, luminosidad]
    hslValues[0] = Math.max(0, Math.min(360, ((hslValues[0] + h) % 360 + 360) % 360));
    hslValues[1] = Math.max(0, Math.min(100, hslValues[1] + s));
    hslValues[2] = Math.max(0, Math.min(100, hslValues[2] + l));

    // —————————————————————————————————————————
    // 2) Convertir HSL → RGB
    // —————————————————————————————————————————
    int adjustedColor = hslToRgb(hslValues[0], hslValues[2], hslValues[1]) & 0x00FFFFFF;        // máscara para olvidarnos del Alpha

    // —————————————————————————————————————————
    // 3) Restaurar el alfa original
    // —————————————————————————————————————————
    return (color >> 24 & 255) << 24 | adjustedColor;
  }

  public static int toOpaqueSwapped(int color)
  {
    return (0xff0000 & color) >> 16 | (0xff00 & color) | ((0xff & color) << 16) | 0xff000000;
  }

  /**
   * Ajusta el brillo de un color RGB en porcentaje.
   *
   * @param color   Color RGB(A) con Alpha en los primeros 8 bits.
   * @param percent Porcentaje de -100 a 100 (negativo oscurece, positivo ilumina).
   */
  public static final int adjustBrightness(int color, int percent)
  {
    // —————————————————————————————————————————————————————
    // 0) Conservar el canal alfa original
    // —————————————————————————————————————————————————————
    int alpha = color >> 24 & 255;
    // —————————————————————————————————————————————————————
    // 1) Calcular el offset en el rango [–255…+255]
    // —————————————————————————————————————————————————————
    double factor = percent * 2.55d;
    // —————————————————————————————————————————————————————
    // 2) Extraer y desplazar cada componente de color
    // —————————————————————————————————————————————————————
    int r = (int) ((color >> 16 & 255) + factor);
    int g = (int) ((color >> 8 & 255) + factor);
    int b = (int) ((color >> 0 & 255) + factor);

    // —————————————————————————————————————————————————————
    // 3) Saturar a [0..255]
    // —————————————————————————————————————————————————————
    r = r < 0 ? 0 : r > 255 ? 255 : r;
    g = g < 0 ? 0 : g > 255 ? 255 : g;
    b = b < 0 ? 0 : b > 255 ? 255 : b;

    // —————————————————————————————————————————————————————
    // 4) Recomponer ARGB
    //      bits alpha: 24–31
    //      bits r: 16–23, g: 8–15, b: 0–7
    // —————————————————————————————————————————————————————
    return alpha << 24 | r << 16 | g << 8 | b << 0;
  }


}
