package fr.pcsoft.wdjava.ui.font;

/**
 * Description d'une police : nom, taille et style (1 gras, 2 italique, 4 souligné, 8 barré).
 */
public interface FontDescriptor extends Font
{
	String getName();

	int getSize();

	int getStyle();

	boolean isBold();

	boolean isItalic();

	boolean isUnderline();

	boolean isStrikeThrough();
}
