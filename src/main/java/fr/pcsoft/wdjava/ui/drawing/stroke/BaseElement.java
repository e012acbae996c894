/*
 * Container base that keeps children in insertion order and hands out the live list from
 * getChildren; reset empties that list after resetting each child.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

import java.util.ArrayList;
import java.util.List;

/**
 * Élément qui contient d'autres éléments.
 */
abstract class BaseElement extends SvgElement implements ChildList, StyledElement
{
	private final List<SvgNodeBase> children = new ArrayList<>();

	@Override
	public void addChild(SvgNodeBase child) throws SvgParseException
	{
		children.add(child);
	}

	@Override
	public List<SvgNodeBase> getChildren()
	{
		return children;
	}

	@Override
	public void reset()
	{
		for (SvgNodeBase child : children)
			child.reset();
		// Clearing after the loop lets each child reset itself first.
		children.clear();
		super.reset();
	}
}
