/*
 * Works an XML document object the way generated code does: it reads text through setValeur, moves
 * by element name and index, reads properties by EWDPropriete and walks with a POUR TOUT loop
 * built by WDParcoursFactory. The helper parcourir turns any walkable object into "name=value;"
 * pairs, so each check compares one string. The tests cover reading and editing a document, nodes
 * created on their first write, namespace declarations kept apart from attributes, and XPath
 * results.
 */
package fr.pcsoft.wdjava.xml.dino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.WDParcoursFactory;

import org.junit.Test;

public class WDXMLDocumentTest
{
	private static WDObjet lire(String texte)
	{
		// A new document for each call, filled by parsing the text given.
		final WDObjet doc = new XmlDocumentAllocator().creerInstance();
		doc.setValeur(texte);
		return doc;
	}

	/** POUR TOUT sur source, comme le code généré : "nom=valeur;" de chaque élément. */
	private static String parcourir(WDObjet source)
	{
		final StringBuilder s = new StringBuilder();
		// The walk runs while testParcours is true and is then closed with finParcours.
		final IWDParcours p = WDParcoursFactory.pourTout(source, WDParcoursFactory.creerVariableParcours(source), null, null, null, 0, 2);
		while (p.testParcours())
			s.append(p.getVariableParcours().getProp(EWDPropriete.PROP_NOM).getString()).append('=').append(p.getVariableParcours().getString()).append(';');
		p.finParcours();
		return s.toString();
	}

	@Test
	public void aDocumentIsReadWalkedAndChanged()
	{
		final WDObjet doc = lire("<?xml version=\"1.0\" encoding=\"UTF-8\"?><reseau version=\"3\"><ligne id=\"A\" mode=\"tram\">Tram A</ligne><!--x--><ligne id=\"B\">Bus B</ligne></reseau>");
		final WDObjet reseau = doc.get("reseau");

		assertEquals("UTF-8", doc.getProp(EWDPropriete.PROP_ENCODAGE).getString());
		assertEquals("reseau", doc.getProp(EWDPropriete.PROP_NOEUDRACINE).getProp(EWDPropriete.PROP_NOM).getString());
		assertEquals("3", reseau.getProp(EWDPropriete.PROP_ATTRIBUTPARNOM).get("version").getString());
		// The comment is a child node with an empty name and its text as value, so "=x;" sits
		// between the two ligne elements.
		assertEquals("ligne=Tram A;=x;ligne=Bus B;", parcourir(reseau));
		assertEquals("id=A;mode=tram;", parcourir(reseau.get("ligne").getProp(EWDPropriete.PROP_ATTRIBUT)));
		// PROP_OCCURRENCE counts the elements named ligne: 2.
		assertEquals(2, reseau.get("ligne").getProp(EWDPropriete.PROP_OCCURRENCE).getInt());

		// Indexes start at 1 here: get(2) is the second ligne, "Bus B".
		final WDObjet bus = reseau.get("ligne").get(2);
		bus.setValeur("Bus C");
		// Attribute 1 is id, the only attribute of this ligne, which changes from B to C.
		bus.getProp(EWDPropriete.PROP_ATTRIBUT).get(1).setProp(EWDPropriete.PROP_VALEUR, "C");
		assertEquals("ligne=Tram A;=x;ligne=Bus C;", parcourir(doc.get("reseau")));
		// Child 3 of reseau is this ligne, after Tram A (1) and the comment (2); it has no mode
		// attribute, so only id=C is listed.
		assertEquals("id=C;", parcourir(doc.get("reseau").getProp(EWDPropriete.PROP_NOEUDFILS).get(3).getProp(EWDPropriete.PROP_ATTRIBUT)));
	}

	@Test
	public void aMissingNodeOrAttributeIsCreatedAtItsFirstWrite()
	{
		final WDObjet doc = new XmlDocumentAllocator().creerInstance();
		// Reading a path that does not exist does not create it: EXISTE is false and the
		// occurrence count is 0.
		final WDObjet fils = doc.get("racine").get("fils");
		assertFalse(fils.getProp(EWDPropriete.PROP_EXISTE).getBoolean());
		assertEquals(0, fils.getProp(EWDPropriete.PROP_OCCURRENCE).getInt());

		// The first write creates both racine and fils.
		fils.setValeur("x");
		final WDObjet attribut = doc.get("racine").getProp(EWDPropriete.PROP_ATTRIBUTPARNOM).get("id");
		// The id attribute does not exist yet, so it reads as empty until the 7 is written.
		assertTrue(attribut.getProp(EWDPropriete.PROP_VIDE).getBoolean());
		attribut.setValeur("7");
		// After the rename, the walk shows enfant and a lookup by the old name fils no longer
		// finds a node.
		doc.get("racine").get("fils").setProp(EWDPropriete.PROP_NOM, "enfant");

		assertTrue(doc.get("racine").getProp(EWDPropriete.PROP_EXISTE).getBoolean());
		assertEquals("enfant=x;", parcourir(doc.get("racine")));
		assertEquals("id=7;", parcourir(doc.get("racine").getProp(EWDPropriete.PROP_ATTRIBUT)));
		assertFalse(doc.get("racine").get("fils").getProp(EWDPropriete.PROP_EXISTE).getBoolean());
	}

	@Test
	public void namespaceDeclarationsAreNotAttributes()
	{
		// The root is reached by its local name Envelope, without the s: prefix.
		final WDObjet env = lire("<s:Envelope xmlns:s=\"urn:s\" xmlns=\"urn:d\" a=\"1\"><s:Body/></s:Envelope>").get("Envelope");

		final WDObjet declares = env.getProp(EWDPropriete.PROP_NAMESPACEDECLARE);
		// Two declarations, prefix s and the default namespace; the default one is looked up with
		// an empty name.
		assertEquals(2, declares.getProp(EWDPropriete.PROP_OCCURRENCE).getInt());
		assertEquals("urn:s", declares.get("s").getProp(EWDPropriete.PROP_URI).getString());
		assertEquals("urn:d", declares.get("").getProp(EWDPropriete.PROP_URI).getString());
		// Only a is listed as an attribute; the xmlns declarations are not.
		assertEquals("a=1;", parcourir(env.getProp(EWDPropriete.PROP_ATTRIBUT)));
		assertEquals("s", env.getProp(EWDPropriete.PROP_NAMESPACE).getProp(EWDPropriete.PROP_NOM).getString());
		// The child is looked up by its qualified name and resolves to the namespace bound to s.
		assertEquals("urn:s", env.get("s:Body").getProp(EWDPropriete.PROP_NAMESPACE).getProp(EWDPropriete.PROP_URI).getString());
	}

	@Test
	public void anXPathGivesNodesAndAttributesOrAValue()
	{
		final WDObjet doc = lire("<r xmlns:p=\"urn:p\"><p:l id=\"A\">a</p:l><p:l id=\"B\">b</p:l><m/></r>");

		// The p prefix resolves through the declaration on the root element.
		final WDObjet noeuds = new WDXPathResultat(doc, "//p:l");
		assertFalse(noeuds.getProp(EWDPropriete.PROP_ESTVALEUR).getBoolean());
		// PROP_VALEUR of a node set gives the first node's text, "a".
		assertEquals("a", noeuds.getProp(EWDPropriete.PROP_VALEUR).getString());
		assertEquals("l=a;l=b;", parcourir(noeuds.getProp(EWDPropriete.PROP_NOEUD)));
		// The path is relative to the r element and selects the id attributes of both p:l nodes.
		assertEquals("id=A;id=B;", parcourir(new WDXPathResultat(doc.get("r"), "p:l/@id").getProp(EWDPropriete.PROP_ATTRIBUT)));

		// count(...) gives a plain value, not nodes, so ESTVALEUR is true and the value is "2".
		final WDObjet valeur = new WDXPathResultat(doc, "count(//p:l)");
		assertTrue(valeur.getProp(EWDPropriete.PROP_ESTVALEUR).getBoolean());
		assertEquals("2", valeur.getProp(EWDPropriete.PROP_VALEUR).getString());
	}
}
