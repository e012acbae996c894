package fr.pcsoft.wdjava.ui.drawing.stroke;

final class PaintReference
implements PaintValue
{
	private String name;
	private PaintValue value;

	public PaintReference(final String name, final PaintValue value)
	{
		super();
		this.name = name;
		this.value = value;
	}

	@Override
	public void dispose()
	{
		this.name = null;
		if (this.value != null)
		{
			this.value.dispose();
			this.value = null;
		}
	}

	public final String getName()
	{
		return this.name;
	}

	public final PaintValue getValue()
	{
		return this.value;
	}
}
