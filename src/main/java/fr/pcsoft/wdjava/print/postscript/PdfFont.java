/*
 * Keeps one shared PdfFont instance for each of the fourteen standard fonts, built once when the
 * class loads. resolve turns a font name plus bold and italic flags into the matching style
 * variant of that family, then hands the result to getFont. getFont returns the shared instance
 * and loads its metrics the first time it is requested. Subclasses only say which StandardFont
 * they are, and every font reports the same character code range of 32 to 255.
 */
package fr.pcsoft.wdjava.print.postscript;

import java.util.HashMap;
import java.util.Map;

public abstract class PdfFont extends FontBase
{
	/**
	 * Despite its name, this value is returned by getFirstChar as the first character code, 32.
	 */
	protected final static int	DEFAULT_ASCENT	= 32;

	/**
	 * Despite its name, this value is returned by getLastChar as the last character code, 255.
	 */
	protected final static int	DEFAULT_DESCENT	= 255;

	// Fontes utilisables lors de l'export.
	private final static Map<StandardFont,PdfFont>	FONTS			= new HashMap<>(14);
	/**
	 * Each StandardFont gets exactly one instance, shared by every caller of getFont and resolve,
	 * so metrics loaded on one of them are seen by all later callers.
	 */
	static
	{
		FONTS.put(StandardFont.COURIER,new CourierFont());
		FONTS.put(StandardFont.COURIER_BOLD,new CourierBoldFont());
		FONTS.put(StandardFont.COURIER_OBLIQUE,new CourierObliqueFont());
		FONTS.put(StandardFont.COURIER_BOLD_OBLIQUE,new CourierBoldObliqueFont());
		FONTS.put(StandardFont.HELVETICA,new HelveticaFont());
		FONTS.put(StandardFont.HELVETICA_BOLD,new HelveticaBoldFont());
		FONTS.put(StandardFont.HELVETICA_OBLIQUE,new HelveticaObliqueFont());
		FONTS.put(StandardFont.HELVETICA_BOLD_OBLIQUE,new HelveticaBoldObliqueFont());
		FONTS.put(StandardFont.TIMES,new TimesFont());
		FONTS.put(StandardFont.TIMES_BOLD,new TimesBoldFont());
		FONTS.put(StandardFont.TIMES_ITALIC,new TimesItalicFont());
		FONTS.put(StandardFont.TIMES_BOLD_ITALIC,new TimesBoldItalicFont());
		FONTS.put(StandardFont.SYMBOL,new SymbolFont());
		FONTS.put(StandardFont.ZAPFDINGBATS,new ZapfDingbatsFont());
	}

	/**
	 * A name that StandardFont does not know falls back to _defaultFont, and if that is null too
	 * the result is null. For Courier, Helvetica and Times, the switch keeps the family of the
	 * named font and replaces its style with the one given by the flags. For example, the
	 * HELVETICA_BOLD entry with bold false and italic true becomes HELVETICA_OBLIQUE. SYMBOL and
	 * ZAPFDINGBATS have no case, so they are returned as named and both flags are ignored.
	 */
	public static final PdfFont resolve(String _sFont,boolean _bBold,boolean _bItalic,StandardFont _defaultFont)
	{
		StandardFont font = StandardFont.getFontByName(_sFont);
		if(font==null)
		{
			font = _defaultFont;
		}
		if(font!=null)
		{
			// Within each case, the first branch handles both flags, the next handles one, and the
			// last handles whichever change is still needed. When the named variant already
			// matches the flags, no branch changes it.
			switch(font)
			{
				case COURIER:
					if(_bBold==true&&_bItalic==true)
					{
						font = StandardFont.COURIER_BOLD_OBLIQUE;
					} else if(_bBold==true)
					{
						font = StandardFont.COURIER_BOLD;
					} else if(_bItalic==true)
					{
						font = StandardFont.COURIER_OBLIQUE;
					}
					break;
				case COURIER_BOLD:
					if(_bBold==true&&_bItalic==true)
					{
						font = StandardFont.COURIER_BOLD_OBLIQUE;
					} else if(_bItalic==true)
					{
						font = StandardFont.COURIER_OBLIQUE;
					} else if(_bBold==false)
					{
						font = StandardFont.COURIER;
					}
					break;
				case COURIER_OBLIQUE:
					if(_bBold==true&&_bItalic==true)
					{
						font = StandardFont.COURIER_BOLD_OBLIQUE;
					} else if(_bBold==true)
					{
						font = StandardFont.COURIER_BOLD;
					} else if(_bItalic==false)
					{
						font = StandardFont.COURIER;
					}
					break;
				case COURIER_BOLD_OBLIQUE:
					if(_bBold==false&&_bItalic==false)
					{
						font = StandardFont.COURIER;
					} else if(_bBold==false)
					{
						font = StandardFont.COURIER_OBLIQUE;
					} else if(_bItalic==false)
					{
						font = StandardFont.COURIER_BOLD;
					}
					break;
				case HELVETICA:
					if(_bBold==true&&_bItalic==true)
					{
						font = StandardFont.HELVETICA_BOLD_OBLIQUE;
					} else if(_bBold==true)
					{
						font = StandardFont.HELVETICA_BOLD;
					} else if(_bItalic==true)
					{
						font = StandardFont.HELVETICA_OBLIQUE;
					}
					break;
				case HELVETICA_BOLD:
					if(_bBold==true&&_bItalic==true)
					{
						font = StandardFont.HELVETICA_BOLD_OBLIQUE;
					} else if(_bItalic==true)
					{
						font = StandardFont.HELVETICA_OBLIQUE;
					} else if(_bBold==false)
					{
						font = StandardFont.HELVETICA;
					}
					break;
				case HELVETICA_OBLIQUE:
					if(_bBold==true&&_bItalic==true)
					{
						font = StandardFont.HELVETICA_BOLD_OBLIQUE;
					} else if(_bBold==true)
					{
						font = StandardFont.HELVETICA_BOLD;
					} else if(_bItalic==false)
					{
						font = StandardFont.HELVETICA;
					}
					break;
				case HELVETICA_BOLD_OBLIQUE:
					if(_bBold==false&&_bItalic==false)
					{
						font = StandardFont.HELVETICA;
					} else if(_bBold==false)
					{
						font = StandardFont.HELVETICA_OBLIQUE;
					} else if(_bItalic==false)
					{
						font = StandardFont.HELVETICA_BOLD;
					}
					break;
				case TIMES:
					if(_bBold==true&&_bItalic==true)
					{
						font = StandardFont.TIMES_BOLD_ITALIC;
					} else if(_bBold==true)
					{
						font = StandardFont.TIMES_BOLD;
					} else if(_bItalic==true)
					{
						font = StandardFont.TIMES_ITALIC;
					}
					break;
				case TIMES_BOLD:
					if(_bBold==true&&_bItalic==true)
					{
						font = StandardFont.TIMES_BOLD_ITALIC;
					} else if(_bItalic==true)
					{
						font = StandardFont.TIMES_ITALIC;
					} else if(_bBold==false)
					{
						font = StandardFont.TIMES;
					}
					break;
				case TIMES_ITALIC:
					if(_bBold==true&&_bItalic==true)
					{
						font = StandardFont.TIMES_BOLD_ITALIC;
					} else if(_bBold==true)
					{
						font = StandardFont.TIMES_BOLD;
					} else if(_bItalic==false)
					{
						font = StandardFont.TIMES;
					}
					break;
				case TIMES_BOLD_ITALIC:
					if(_bBold==false&&_bItalic==false)
					{
						font = StandardFont.TIMES;
					} else if(_bBold==false)
					{
						font = StandardFont.TIMES_ITALIC;
					} else if(_bItalic==false)
					{
						font = StandardFont.TIMES_BOLD;
					}
					break;
			}
		}
		// getFont also makes sure the metrics of the resolved instance are loaded before it is
		// returned.
		return (font!=null?PdfFont.getFont(font):null);
	}

	/**
	 * Permet d'obtenir la police correspondant à une fonte standard, avec ses métriques initialisées.
	 * 
	 * @param _font
	 *        Fonte standard à rechercher.
	 * @return Instance de la police.
	 */
	public final static PdfFont getFont(StandardFont _font)
	{
		// The result is null for a StandardFont that has no entry in FONTS.
		PdfFont font = PdfFont.FONTS.get(_font);
		// Metrics are loaded only when hasMetrics reports none, so later calls return the same
		// instance without loading again.
		if(font!=null&&font.hasMetrics()==false)
		{
			font.loadMetrics();
		}
		return font;
	}

	/**
	 * Permet d'obtenir le code du dernier caractère de la police.
	 * 
	 * @return Code du dernier caractère.
	 */
	@Override
	public final int getLastChar()
	{
		// Together with getFirstChar, this gives the range 32 to 255 for every subclass, because
		// both methods are final.
		return DEFAULT_DESCENT;
	}

	/**
	 * Permet d'obtenir le code du premier caractère de la police.
	 * 
	 * @return Code du premier caractère.
	 */
	@Override
	public final int getFirstChar()
	{
		// This is fixed at 32 for all standard fonts because the method is final.
		return DEFAULT_ASCENT;
	}

	/**
	 * Permet d'obtenir la fonte standard correspondant à cette police.
	 * 
	 * @return Fonte standard.
	 */
	public abstract StandardFont getStandardFont();

}
