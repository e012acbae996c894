/*
 * Supplies the parent link for SVG nodes. setParent expects the node to be detached and records
 * its container. getContent walks up through that container to find the owning image. reset clears
 * the link, which lets the node be attached again.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

import fr.pcsoft.wdjava.core.debug.DebugLog;

public abstract class SvgNodeBase implements SvgNode
{
	/**
	 * Message passed to the assertion in setParent.
	 */
	private static final String MESSAGE = decryptStr(toChars(""));

	private ChildList parent;

	@Override
	public void setParent(final ChildList container) throws SvgParseException
	{
		// Flags an attempt to attach a node that already has a parent; call reset first to move a
		// node to another container. The assignment below still happens after the check.
		DebugLog.assertNull(this.parent, MESSAGE);
		this.parent = container;
	}

	@Override
	public final ChildList getParent()
	{
		return this.parent;
	}

	@Override
	public SvgImage getContent()
	{
		// Asks the container, which resolves the image further up the tree; a detached node yields
		// null.
		return (this.parent != null) ? this.parent.getContent() : null;
	}

	@Override
	public void reset()
	{
		this.parent = null;
	}

	// Reverses the XOR encoding of a stored string.
	private static String decryptStr(char[] arrayOfChar)
	{
		int i = 0;
		for (int count = arrayOfChar.length; count > i; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 123;
					break;
				case 1:
					key = 115;
					break;
				case 2:
					key = 95;
					break;
				case 3:
					key = 7;
					break;
				default:
					key = 33;
					break;
			}
			arrayOfChar[i] = ((char)(arrayOfChar[i] ^ key));
		}
		return new String(arrayOfChar).intern();
	}
	
	private static char[] toChars(String paramString)
	{
		char[] arrayOfChar = paramString.toCharArray();
		if (arrayOfChar.length == 1) {
			arrayOfChar[0] = ((char)(arrayOfChar[0] ^ 0x21));
		}
		return arrayOfChar;
	}
}
