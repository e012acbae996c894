package fr.pcsoft.wdjava.ui.drawing.stroke;

final class LabeledValue
implements Layoutable
{
	private String name;
	private Layoutable value;

	public LabeledValue(final String name, final Layoutable value)
	{
		super();
		this.name = name;
		this.value = value;
	}

	@Override
	public void layout()
	{
		this.name = null;
		if (this.value != null)
		{
			this.value.layout();
			this.value = null;
		}
	}

	public final String getName()
	{
		return this.name;
	}

	public final Layoutable getValue()
	{
		return this.value;
	}
}
