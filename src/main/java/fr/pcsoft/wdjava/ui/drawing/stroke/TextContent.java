package fr.pcsoft.wdjava.ui.drawing.stroke;

final class TextContent extends SvgNodeBase implements MatrixSource
{
	private MatrixLengthSet owner;
	private String text;

	public TextContent(final String text)
	{
		this.text = text;
	}

	@Override
	public MatrixLengthSet getMatrixHolder()
	{
		return this.owner;
	}

	public final void append(final String text)
	{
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
	public void setMatrixHolder(final MatrixLengthSet owner)
	{
		this.owner = owner;
	}
}
