package fr.pcsoft.wdjava.core.poo;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.serialization.SerializationException;
import fr.pcsoft.wdjava.core.serialization.Serializable;
import fr.pcsoft.wdjava.core.serialization.json.JsonInput;
import fr.pcsoft.wdjava.core.serialization.json.JsonWriterVisitor;
import fr.pcsoft.wdjava.core.serialization.xml.XmlReader;
import fr.pcsoft.wdjava.core.serialization.xml.XmlWriter;

/**
 * Base des classes générées (GWDCC*). Chaque classe décrit ses membres par getMembreByName et getMembreByIndex
 * (les membres de la classe d'abord, puis ceux de la classe de base : null ou false en fin de chaîne) ; la
 * sérialisation et la copie s'appuient sur cette description.
 */
public abstract class WDClasse extends WDObjet implements Serializable
{
	/**
	 * Description d'un membre, remplie par getMembreByIndex.
	 */
	public static class Membre
	{
		public WDObjet m_refMembre;
		/** Nom du champ Java (mWD_...). */
		public String m_strNomMembre;
		/** Nom du membre dans le langage. */
		public String m_strNomMembreWL;
		public boolean m_bSerialisable;
		/** Nom dans les documents sérialisés, null pour le nom du membre. */
		public String m_strNomSerialisation;
		/** Nom de l'élément associé (mapping), null si aucun. */
		public String m_strMapping;
		public int m_nOptCopie;
		public boolean m_bAssocie;
		public int m_nOptCopieEltTableau;
		public boolean m_bStatique;

		/**
		 * @return le nom du membre dans les documents sérialisés
		 */
		public String getNomSerialisation()
		{
			return m_strNomSerialisation != null && !m_strNomSerialisation.isEmpty() ? m_strNomSerialisation : m_strNomMembreWL;
		}
	}

	private static final Set<String> classesDeclarees = Collections.synchronizedSet(new LinkedHashSet<String>());
	private static final ThreadLocal<String> declarationEnCours = new ThreadLocal<String>();

	/**
	 * Début de la déclaration d'une classe (son init() statique).
	 */
	protected static void initDeclarationClasse(String nomWL)
	{
		declarationEnCours.set(nomWL);
	}

	/**
	 * Fin de la déclaration : la classe est connue du projet.
	 */
	protected static void finDeclarationClasse()
	{
		final String nom = declarationEnCours.get();
		if (nom != null)
			classesDeclarees.add(nom);
		declarationEnCours.remove();
	}

	/**
	 * @return vrai si l'init() de la classe de ce nom a été exécuté
	 */
	public static boolean isClasseDeclaree(String nomWL)
	{
		return classesDeclarees.contains(nomWL);
	}

	/**
	 * Début du constructeur du langage (appelé par le constructeur généré, membres déjà initialisés).
	 */
	protected void initExecConstructeurClasse()
	{
	}

	/**
	 * Fin du constructeur du langage.
	 */
	protected void finExecConstructeurClasse()
	{
	}

	/**
	 * Destructeur du langage, appelé à la libération.
	 */
	protected void destructeur()
	{
	}

	protected WDObjet getMembreByName(String nom)
	{
		return null;
	}

	protected boolean getMembreByIndex(int indice, Membre membre)
	{
		return false;
	}

	protected WDPropriete getProprieteByName(String nom)
	{
		return null;
	}

	protected WDPropriete getProprieteByIndex(int indice)
	{
		return null;
	}

	/**
	 * Projet de la classe : la classe générée le renvoie (type WDProjet).
	 */
	public Object getProjet()
	{
		return null;
	}

	/**
	 * Ensemble de la classe : la classe générée le renvoie (type IWDEnsembleElement).
	 */
	public Object getEnsemble()
	{
		return null;
	}

	public int getModeContexteHF()
	{
		return 0;
	}

	/**
	 * @return les membres, dans l'ordre de leurs indices
	 */
	public final List<Membre> getMembres()
	{
		final List<Membre> membres = new ArrayList<Membre>();
		for (int i = 0;; i++)
		{
			final Membre m = new Membre();
			if (!getMembreByIndex(i, m))
				return membres;
			membres.add(m);
		}
	}

	/**
	 * @return le membre de ce nom (nom du langage, sans tenir compte de la casse), null s'il n'existe pas
	 */
	public final Membre getMembre(String nomWL)
	{
		for (Membre m : getMembres())
			if (m.m_strNomMembreWL.equalsIgnoreCase(nomWL))
				return m;
		return null;
	}

	@Override
	public WDObjet get(String nom)
	{
		WDObjet membre = getMembreByName(nom);
		if (membre == null)
		{
			final Membre m = getMembre(nom);
			if (m != null)
				membre = m.m_refMembre;
			else
			{
				final WDPropriete p = getProprieteByName(nom);
				if (p != null)
					return p.lire();
				WDErreurManager.raiseError("La classe " + getNomType() + " n'a pas de membre " + nom);
			}
		}
		return membre;
	}

	/**
	 * Membre par son nom Java (mWD_...) ou son nom du langage.
	 */
	@Override
	public WDObjet getElement(String nom, boolean erreurSiAbsent)
	{
		for (Membre m : getMembres())
			if (nom.equals(m.m_strNomMembre) || nom.equalsIgnoreCase(m.m_strNomMembreWL))
				return m.m_refMembre;
		if (erreurSiAbsent)
			WDErreurManager.raiseError("La classe " + getNomType() + " n'a pas de membre " + nom);
		return null;
	}

	/**
	 * Copie membre à membre une instance de la même classe.
	 */
	@Override
	public void setValeur(WDObjet valeur)
	{
		final WDClasse autre = valeur.checkType(getClass());
		if (autre == null)
		{
			super.setValeur(valeur);
			return;
		}
		if (autre == this)
			return;
		final List<Membre> mesMembres = getMembres(), sesMembres = autre.getMembres();
		for (int i = 0; i < mesMembres.size(); i++)
			if (!mesMembres.get(i).m_bStatique)
				mesMembres.get(i).m_refMembre.setValeur(sesMembres.get(i).m_refMembre);
	}

	/**
	 * Copie de l'instance : chaque membre est copié.
	 */
	@Override
	public WDObjet getClone()
	{
		final WDClasse clone = (WDClasse) super.getClone();
		for (Membre m : getMembres())
		{
			if (m.m_bStatique || m.m_strNomMembre == null)
				continue;
			try
			{
				final Field f = getClass().getField(m.m_strNomMembre);
				f.setAccessible(true);
				f.set(clone, m.m_refMembre.getClone());
			}
			catch (ReflectiveOperationException e)
			{
				throw new IllegalStateException(e);
			}
		}
		return clone;
	}

	@Override
	public String getNomType()
	{
		final String nom = getClass().getSimpleName();
		return nom.startsWith("GWDC") ? nom.substring(4) : nom;
	}

	@Override
	public int getTypeVar()
	{
		return 37;
	}

	@Override
	public boolean isObjetAPCode()
	{
		return true;
	}

	@Override
	public void release()
	{
		destructeur();
	}

	// ---------------------------------------------------------------- sérialisation : un champ par membre sérialisable

	@Override
	public void deserialize(JsonInput lecteur) throws SerializationException
	{
		for (Membre m : getMembres())
			if (m.m_bSerialisable && !m.m_bStatique)
				lecteur.readField(m.getNomSerialisation(), m.m_refMembre);
	}

	@Override
	public void serialize(JsonWriterVisitor visiteur) throws SerializationException
	{
		visiteur.beginObject();
		for (Membre m : getMembres())
			if (m.m_bSerialisable && !m.m_bStatique)
				visiteur.writeField(m.getNomSerialisation(), m.m_refMembre);
		visiteur.endObject();
	}

	@Override
	public void serialize(XmlWriter ecrivain) throws IOException
	{
		for (Membre m : getMembres())
			if (m.m_bSerialisable && !m.m_bStatique)
				ecrivain.writeField(m.getNomSerialisation(), m.m_refMembre);
	}

	@Override
	public void deserialize(XmlReader lecteur) throws SerializationException
	{
		for (Membre m : getMembres())
			if (m.m_bSerialisable && !m.m_bStatique)
				lecteur.readField(m.getNomSerialisation(), m.m_refMembre);
	}
}
