/*
 * Walks a collection and, each time the loop variable advances, checks that the current element is
 * an XSD entity of the element type held by the outer walker. Elements of any other class raise an
 * error. Entities whose type differs are moved to the outer walker's context and type, and are
 * then rebuilt from empty content.
 */
package fr.pcsoft.wdjava.ws;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.parcours.impl.CollectionParcours;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.core.types.collection.IWDCollection;

class ElementTypeSetter extends CollectionParcours {
	final ElementWalker outer;

	@Override
	protected void updateVariable() {
		super.updateVariable();
		// checkType's null result is read as "not a WDWSEntiteXSD", which picks the error branch;
		// the message is built from label, the element's type name and message 2005.
		WDWSEntiteXSD entity = currentElement.checkType(WDWSEntiteXSD.class);
		if (entity == null) {
			WDErreurManager.raiseError(MessageBundles.getMessage(label, currentElement.getNomType(), MessageBundles.getMessage(String.valueOf(2005))));
		} else if (entity.getElementType() != outer.elementType) {
			// The element type changed: rebuild the entity for the new type
			entity.context = outer.parent.context;
			entity.elementType = outer.elementType;
			// The old content is released before the field is dropped, so rebuild starts with no
			// content instead of keeping the previous type's data.
			entity.content.release();
			entity.content = null;
			entity.rebuild();
		}
	}

	ElementTypeSetter(final ElementWalker outer, final IWDCollection collection, final WDObjet elementVariable, final WDObjet keyVariable, final WDObjet counterVariable, final boolean reverse, final boolean withDeletion) {
		super(collection, elementVariable, keyVariable, counterVariable, reverse, withDeletion);
		this.outer = outer;
	}

	private static String decodeString(char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			chars[i] ^= new int[] {67, 11, 106, 106, 84}[i % 5];
		}
		return new String(chars).intern();
	}

	private static char[] toCharBuffer(final String text) {
		char[] chars = text.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 84;
		return chars;
	}

	static {
		label = decodeString(toCharBuffer(""));
	}
	private static final String label;
}
