/*
 * Holds one run of character data inside text, together with the TextElement it belongs to. Text
 * can be built up from successive chunks with append.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

final class TextContent extends SvgNodeBase implements TextPart
{
	private TextElement owner;
	private String text;

	public TextContent(final String text)
	{
		this.text = text;
	}

	@Override
	public TextElement getTextElement()
	{
		return this.owner;
	}

	public final void append(final String text)
	{
		// Avoids Java string concatenation turning a null start into a literal "null" prefix; the
		// first chunk simply becomes the text.
		if (this.text != null)
		{
			this.text += text;
		}
		else
		{
			this.text = text;
		}
	}

	public final void setText(final String text)
	{
		this.text = text;
	}

	public final String getText()
	{
		return this.text;
	}

	@Override
	public void setTextElement(final TextElement owner)
	{
		this.owner = owner;
	}
}
