/*
 * Contract shared by nodes of a parsed SVG tree: linking to a parent, finding the owning image,
 * and clearing state for reuse.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

public interface SvgNode
{
	void setParent(ChildList parent) throws SvgParseException;

	SvgImage getContent();

	SvgNode getParent();

	void reset();
}
