/*
 * Checks EntityCollection over an Android Cursor: a stub collection reads two notes from a
 * MatrixCursor, then insertion, removal, traversal, matching, folding, reversing and shuffling are
 * exercised. Contact is the parent whose list collects ContentProviderOperations. Removing a note
 * that was read from the cursor adds exactly one operation to that list. Robolectric supplies the
 * Android classes on the JVM.
 */
package fr.pcsoft.wdjava.core.poo.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.ParcoursHelper;
import fr.pcsoft.wdjava.core.parcours.WDParcoursFactory;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;

@RunWith(RobolectricTestRunner.class)
public class EntityCollectionTest
{
	static class Contact implements EntityType
	{
		/**
		 * The test reads the size of this list to see how many changes were recorded against the
		 * parent.
		 */
		final ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

		public ArrayList<ContentProviderOperation> getOperations()
		{
			return operations;
		}
	}

	public static class Note extends DatabaseEntity<Contact>
	{
		String texte = "";

		public Note()
		{
		}

		/**
		 * Column 1 of the row is the text; the row itself is first passed to the superclass
		 * constructor.
		 */
		Note(Cursor c)
		{
			super(c);
			texte = c.getString(1);
		}

		@Override
		public String getString()
		{
			return texte;
		}

		public ContentProviderOperation.Builder buildInsert(long pParentId)
		{
			return ContentProviderOperation.newInsert(Uri.parse("content://test/notes"));
		}

		public ContentProviderOperation.Builder buildUpdate()
		{
			return ContentProviderOperation.newUpdate(Uri.parse("content://test/notes/" + rowId));
		}

		public ContentProviderOperation.Builder buildDelete()
		{
			return ContentProviderOperation.newDelete(Uri.parse("content://test/notes/" + rowId));
		}
	}

	static class Notes extends EntityCollection<Contact, Note>
	{
		Notes(Contact c)
		{
			super(c);
		}

		/**
		 * Every query returns the same two rows, with ids 1 and 2 and texts "a" and "b".
		 */
		protected Cursor buildQuery(Contact c)
		{
			final MatrixCursor m = new MatrixCursor(new String[] { "_id", "texte" });
			m.addRow(new Object[] { 1, "a" });
			m.addRow(new Object[] { 2, "b" });
			return m;
		}

		protected Note createEntity(Cursor c)
		{
			return new Note(c);
		}

		public Class<Note> getElementClass()
		{
			return Note.class;
		}

		public int getTypeElement()
		{
			return 111;
		}
	}

	@Test
	public void listeLueDepuisUnCurseur()
	{
		final Contact contact = new Contact();
		final Notes notes = new Notes(contact);
		assertEquals(2, notes.getNbElementTotal());
		// getElementByIndice is 0-based, so index 1 is the second row, "b".
		assertEquals("b", notes.getElementByIndice(1).getString());
		final Note c = new Note();
		c.texte = "c";
		// Inserting at position 1 puts "c" at index 0, so the position given to insertElement is
		// 1-based.
		notes.insertElement(c, new WDEntier4(1), 0);
		assertEquals("c", notes.getElementByIndice(0).getString());
		// removing an element read from the provider records its deletion
		notes.removeElement(new WDEntier4(2));
		assertEquals(2, notes.getNbElementTotal());
		assertEquals(1, contact.getOperations().size());
	}

	@Test
	public void pourToutUnOuTousEtCumul()
	{
		final Notes notes = new Notes(new Contact());
		final Note c = new Note();
		c.texte = "c";
		// addElement appends after the two cursor rows, giving the order a, b, c.
		notes.addElement(c, 0);
		final StringBuilder vus = new StringBuilder();
		final IWDParcours p = WDParcoursFactory.pourTout(notes, null, null, null, null, 0, 2);
		try
		{
			while (p.testParcours())
				vus.append(p.getVariableParcours().getString());
		}
		finally
		{
			p.finParcours();
		}
		assertEquals("abc", vus.toString());
		assertTrue(ParcoursHelper.anyMatch(notes, e -> new WDBooleen(e[0].getString().equals("b")), true, false));
		// The accumulator is e[1] and the element is e[0], so "" becomes "a", then "ab", then
		// "abc".
		assertEquals("abc", ParcoursHelper.fold(notes, e -> new WDChaineU(e[1].getString() + e[0].getString()), new WDChaineU("")).getString());
	}

	@Test
	public void inverserEtMelangerApresToutSupprimer()
	{
		final Notes notes = new Notes(new Contact());
		// reverse and shuffle are called on an emptied collection; the test only requires that
		// they leave it empty without throwing.
		notes.removeAll();
		notes.reverse();
		notes.shuffle();
		assertEquals(0, notes.getNbElementTotal());
	}
}
