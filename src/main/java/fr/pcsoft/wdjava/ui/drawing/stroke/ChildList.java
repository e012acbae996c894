/*
 * Contract for SVG nodes that hold children, where adding may throw SvgParseException.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

import java.util.List;

interface ChildList extends SvgNode
{

	void addChild(SvgNodeBase child) throws SvgParseException;

	List<SvgNodeBase> getChildren();

}
