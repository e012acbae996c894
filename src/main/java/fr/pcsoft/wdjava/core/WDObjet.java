package fr.pcsoft.wdjava.core;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDEntier8;
import fr.pcsoft.wdjava.core.types.WDNull;
import fr.pcsoft.wdjava.core.types.WDReel;
import fr.pcsoft.wdjava.core.utils.StringUtils;

/**
 * Racine de toute valeur du langage : variables, éléments de tableau, membres, champs.
 * <p>
 * Les conversions passent par la valeur (getValeur()) : un objet qui ne fait que porter une valeur (un champ, une
 * référence) n'a qu'à redéfinir getValeur() et setValeur(WDObjet). Les indices sont en base 1.
 * </p>
 */
public abstract class WDObjet implements Cloneable
{
	/**
	 * La valeur Null du langage.
	 */
	public static final WDObjet NULL = new WDNull();

	/**
	 * Option de comparaison : égalité souple (sans casse, sans accents, sans espaces de début et de fin).
	 */
	public static final int COMPARAISON_SOUPLE = 1;

	private static final int OP_PLUS = 0, OP_MOINS = 1, OP_MULT = 2, OP_DIV = 3;

	// ---------------------------------------------------------------- valeur

	public WDObjet getValeur()
	{
		return this;
	}

	private WDObjet valeurPortee()
	{
		final WDObjet v = getValeur();
		return v != this ? v : null;
	}

	public String getString()
	{
		final WDObjet v = valeurPortee();
		return v != null ? v.getString() : "";
	}

	public int getInt()
	{
		return (int) getLong();
	}

	public long getLong()
	{
		final WDObjet v = valeurPortee();
		if (v != null)
			return v.getLong();
		final Number n = parseNombre(getString());
		return n != null ? n.longValue() : 0;
	}

	public double getDouble()
	{
		final WDObjet v = valeurPortee();
		if (v != null)
			return v.getDouble();
		final Number n = parseNombre(getString());
		return n != null ? n.doubleValue() : 0;
	}

	public boolean getBoolean()
	{
		final WDObjet v = valeurPortee();
		if (v != null)
			return v.getBoolean();
		final String s = getString();
		final Number n = parseNombre(s);
		return n != null ? n.doubleValue() != 0 : !s.isEmpty();
	}

	public BigDecimal getBigDecimal()
	{
		final Number n = parseNombre(getString());
		return n instanceof Long ? BigDecimal.valueOf(n.longValue()) : n != null ? BigDecimal.valueOf(n.doubleValue()) : BigDecimal.ZERO;
	}

	public byte[] getDonneeBinaire()
	{
		final WDObjet v = valeurPortee();
		return v != null ? v.getDonneeBinaire() : getString().getBytes(StandardCharsets.UTF_8);
	}

	public void setValeur(WDObjet valeur)
	{
		WDErreurManager.raiseError("Affectation impossible pour le type " + getNomType());
	}

	public void setValeur(int valeur)
	{
		setValeur(new WDEntier4(valeur));
	}

	public void setValeur(long valeur)
	{
		setValeur(new WDEntier8(valeur));
	}

	public void setValeur(double valeur)
	{
		setValeur(new WDReel(valeur));
	}

	public void setValeur(boolean valeur)
	{
		setValeur(new WDBooleen(valeur));
	}

	public void setValeur(String valeur)
	{
		setValeur(new WDChaineU(valeur));
	}

	/**
	 * Valeur au format attendu par org.json (String, Number, Boolean, JSONObject.NULL...).
	 */
	public Object getJSONValue()
	{
		return getString();
	}

	/**
	 * Affecte la valeur lue dans un document JSON (sous forme de texte).
	 */
	public void setJSONValue(String valeur)
	{
		setValeur(valeur);
	}

	/**
	 * Remet la variable à sa valeur par défaut.
	 */
	public void razVariable()
	{
	}

	public void release()
	{
	}

	public WDObjet getClone()
	{
		try
		{
			return (WDObjet) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	// ---------------------------------------------------------------- type

	public String getNomType()
	{
		return getClass().getSimpleName();
	}

	/**
	 * Code du type du langage (16 chaîne, 26 date-heure, 37 instance de classe, 158 parcours...), 0 si sans code.
	 */
	public int getTypeVar()
	{
		return 0;
	}

	/**
	 * Conversion sûre : l'objet (ou l'objet qu'il porte) s'il est du type demandé, sinon null.
	 */
	public <T> T checkType(Class<T> classe)
	{
		if (classe.isInstance(this))
			return classe.cast(this);
		final WDObjet v = valeurPortee();
		return v != null ? v.checkType(classe) : null;
	}

	public boolean isChaine()
	{
		final WDObjet v = valeurPortee();
		return v != null && v.isChaine();
	}

	public boolean isNumerique()
	{
		final WDObjet v = valeurPortee();
		return v != null && v.isNumerique();
	}

	/**
	 * Valeur numérique entière (entiers, booléens) : le calcul se fait en entiers.
	 */
	public boolean isEntier()
	{
		final WDObjet v = valeurPortee();
		return v != null && v.isEntier();
	}

	public boolean isBooleen()
	{
		final WDObjet v = valeurPortee();
		return v != null && v.isBooleen();
	}

	public boolean isValeurNull()
	{
		final WDObjet v = valeurPortee();
		return v != null && v.isValeurNull();
	}

	public boolean isVoid()
	{
		return false;
	}

	public boolean isMemoBinaire()
	{
		return false;
	}

	public boolean isObjetAPCode()
	{
		return false;
	}

	public boolean isEvaluable()
	{
		return true;
	}

	public boolean isAllloue()
	{
		return true;
	}

	public int getHashCode()
	{
		return getString().hashCode();
	}

	// ---------------------------------------------------------------- éléments et propriétés

	/**
	 * Membre nommé (membre de classe, de structure, de variant).
	 */
	public WDObjet get(String nom)
	{
		final WDObjet v = valeurPortee();
		if (v != null)
			return v.get(nom);
		WDErreurManager.raiseError("Le type " + getNomType() + " n'a pas de membre " + nom);
		return null;
	}

	/**
	 * Elément d'indice (base 1).
	 */
	public WDObjet get(int indice)
	{
		final WDObjet v = valeurPortee();
		if (v != null)
			return v.get(indice);
		WDErreurManager.raiseError("Le type " + getNomType() + " n'est pas indiçable");
		return null;
	}

	public WDObjet get(WDObjet indice)
	{
		if (indice.isChaine() && parseNombre(indice.getString()) == null)
			return get(indice.getString());
		return get(indice.getInt());
	}

	/**
	 * Elément d'un tableau à deux dimensions (indices en base 1).
	 */
	public WDObjet get(int indice1, int indice2)
	{
		final WDObjet v = valeurPortee();
		if (v != null)
			return v.get(indice1, indice2);
		WDErreurManager.raiseError("Le type " + getNomType() + " n'est pas un tableau à deux dimensions");
		return null;
	}

	public WDObjet get(WDObjet indice1, int indice2)
	{
		return get(indice1.getInt(), indice2);
	}

	public WDObjet getElement(String nom)
	{
		return getElement(nom, true);
	}

	public WDObjet getElement(String nom, boolean erreurSiAbsent)
	{
		return get(nom);
	}

	public WDObjet getProp(EWDPropriete propriete)
	{
		final WDObjet v = valeurPortee();
		if (v != null)
			return v.getProp(propriete);
		WDErreurManager.raiseError("Propriété " + propriete + " non disponible pour le type " + getNomType());
		return null;
	}

	public void setProp(EWDPropriete propriete, WDObjet valeur)
	{
		final WDObjet v = valeurPortee();
		if (v != null)
			v.setProp(propriete, valeur);
		else
			WDErreurManager.raiseError("Propriété " + propriete + " non disponible pour le type " + getNomType());
	}

	public void setProp(EWDPropriete propriete, int valeur)
	{
		setProp(propriete, new WDEntier4(valeur));
	}

	public void setProp(EWDPropriete propriete, double valeur)
	{
		setProp(propriete, new WDReel(valeur));
	}

	public void setProp(EWDPropriete propriete, boolean valeur)
	{
		setProp(propriete, new WDBooleen(valeur));
	}

	public void setProp(EWDPropriete propriete, String valeur)
	{
		setProp(propriete, new WDChaineU(valeur));
	}

	/**
	 * (Re)dimensionne le tableau dynamique porté par la variable.
	 */
	public void allouerTableau(int nbDimensions, int[] dimensions, int options, int typeElement)
	{
		final WDObjet v = valeurPortee();
		if (v != null)
			v.allouerTableau(nbDimensions, dimensions, options, typeElement);
		else
			WDErreurManager.raiseError("Le type " + getNomType() + " n'est pas un tableau dynamique");
	}

	// ---------------------------------------------------------------- comparaisons

	/**
	 * Compare deux valeurs : numériquement si les deux le sont (une chaîne qui représente un nombre compte comme
	 * nombre face à un nombre), en booléens face à un booléen, sinon comme chaînes.
	 * 
	 * @param options COMPARAISON_SOUPLE pour une égalité souple des chaînes
	 * @return négatif, zéro ou positif
	 */
	public int comparer(WDObjet autre, int options)
	{
		if (isBooleen() || autre.isBooleen())
			return Boolean.compare(getBoolean(), autre.getBoolean());
		if (isNumerique() || autre.isNumerique())
		{
			final Number a = versNombre(this), b = versNombre(autre);
			if (a != null && b != null)
			{
				if (a instanceof Long && b instanceof Long)
					return Long.compare(a.longValue(), b.longValue());
				return Double.compare(a.doubleValue(), b.doubleValue());
			}
		}
		String a = getString(), b = autre.getString();
		if ((options & COMPARAISON_SOUPLE) != 0)
		{
			a = StringUtils.normalizeKey(a.trim());
			b = StringUtils.normalizeKey(b.trim());
		}
		return a.compareTo(b);
	}

	public boolean opEgal(WDObjet autre, int options)
	{
		return comparer(autre, options) == 0;
	}

	public boolean opEgal(String autre, int options)
	{
		return opEgal(new WDChaineU(autre), options);
	}

	public boolean opEgal(int autre, int options)
	{
		return opEgal(new WDEntier4(autre), options);
	}

	public boolean opEgal(long autre, int options)
	{
		return opEgal(new WDEntier8(autre), options);
	}

	public boolean opEgal(double autre, int options)
	{
		return opEgal(new WDReel(autre), options);
	}

	public boolean opEgal(boolean autre, int options)
	{
		return opEgal(new WDBooleen(autre), options);
	}

	public boolean opDiff(WDObjet autre)
	{
		return !opEgal(autre, 0);
	}

	public boolean opDiff(String autre)
	{
		return !opEgal(autre, 0);
	}

	public boolean opDiff(int autre)
	{
		return !opEgal(autre, 0);
	}

	public boolean opDiff(long autre)
	{
		return !opEgal(autre, 0);
	}

	public boolean opDiff(double autre)
	{
		return !opEgal(autre, 0);
	}

	public boolean opDiff(boolean autre)
	{
		return !opEgal(autre, 0);
	}

	public boolean opSup(WDObjet autre)
	{
		return comparer(autre, 0) > 0;
	}

	public boolean opSup(int autre)
	{
		return opSup(new WDEntier4(autre));
	}

	public boolean opSup(double autre)
	{
		return opSup(new WDReel(autre));
	}

	public boolean opSupEgal(WDObjet autre)
	{
		return comparer(autre, 0) >= 0;
	}

	public boolean opSupEgal(int autre)
	{
		return opSupEgal(new WDEntier4(autre));
	}

	public boolean opInf(WDObjet autre)
	{
		return comparer(autre, 0) < 0;
	}

	public boolean opInf(int autre)
	{
		return opInf(new WDEntier4(autre));
	}

	// ---------------------------------------------------------------- arithmétique

	/**
	 * Addition, ou concaténation quand l'opérande gauche est une chaîne (ou quand l'opérande droit n'est pas un
	 * nombre).
	 */
	public WDObjet opPlus(WDObjet autre)
	{
		if (!isChaine() && (isNumerique() || isBooleen() || (isValeurNull() && autre.isNumerique())))
		{
			final WDObjet r = calculer(this, autre, OP_PLUS);
			if (r != null)
				return r;
		}
		return new WDChaineU(getString() + autre.getString());
	}

	public WDObjet opPlus(String autre)
	{
		return opPlus(new WDChaineU(autre));
	}

	public WDObjet opPlus(int autre)
	{
		return opPlus(new WDEntier4(autre));
	}

	public WDObjet opPlus(long autre)
	{
		return opPlus(new WDEntier8(autre));
	}

	public WDObjet opPlus(double autre)
	{
		return opPlus(new WDReel(autre));
	}

	public WDObjet opMoins(WDObjet autre)
	{
		return calculerOuErreur(autre, OP_MOINS);
	}

	public WDObjet opMoins(int autre)
	{
		return opMoins(new WDEntier4(autre));
	}

	public WDObjet opMult(WDObjet autre)
	{
		return calculerOuErreur(autre, OP_MULT);
	}

	public WDObjet opMult(double autre)
	{
		return opMult(new WDReel(autre));
	}

	public WDObjet opMult(int autre)
	{
		return opMult(new WDEntier4(autre));
	}

	public WDObjet opDiv(WDObjet autre)
	{
		return calculerOuErreur(autre, OP_DIV);
	}

	public WDObjet opDiv(int autre)
	{
		return opDiv(new WDEntier4(autre));
	}

	public WDObjet opDiv(double autre)
	{
		return opDiv(new WDReel(autre));
	}

	/**
	 * Incrémente la variable de 1.
	 */
	public void opInc()
	{
		setValeur(opPlus(1));
	}

	private WDObjet calculerOuErreur(WDObjet autre, int operation)
	{
		final WDObjet r = calculer(this, autre, operation);
		if (r == null)
			WDErreurManager.raiseError("Opération impossible entre " + getNomType() + " et " + autre.getNomType());
		return r;
	}

	/**
	 * @return le résultat, ou null si l'un des opérandes n'est pas un nombre
	 */
	private static WDObjet calculer(WDObjet a, WDObjet b, int operation)
	{
		final Number x = versNombre(a), y = versNombre(b);
		if (x == null || y == null)
			return null;
		if (x instanceof Long && y instanceof Long && operation != OP_DIV)
		{
			final long u = x.longValue(), v = y.longValue();
			final long r;
			try
			{
				r = operation == OP_PLUS ? Math.addExact(u, v) : operation == OP_MOINS ? Math.subtractExact(u, v) : Math.multiplyExact(u, v);
			}
			catch (ArithmeticException e)
			{
				return new WDReel(operation == OP_PLUS ? (double) u + v : operation == OP_MOINS ? (double) u - v : (double) u * v);
			}
			final boolean sur8 = a.checkType(WDEntier8.class) != null || b.checkType(WDEntier8.class) != null;
			return !sur8 && r == (int) r ? new WDEntier4((int) r) : new WDEntier8(r);
		}
		final double u = x.doubleValue(), v = y.doubleValue();
		if (operation == OP_DIV && v == 0)
			WDErreurManager.raiseError("Division par 0");
		return new WDReel(operation == OP_PLUS ? u + v : operation == OP_MOINS ? u - v : operation == OP_MULT ? u * v : u / v);
	}

	/**
	 * Valeur numérique d'un objet : Long pour un entier, Double sinon ; null si ce n'est pas un nombre. Une valeur
	 * Null vaut 0.
	 */
	public static Number versNombre(WDObjet o)
	{
		if (o.isBooleen())
			return o.getBoolean() ? 1L : 0L;
		if (o.isNumerique())
			return o.isEntier() ? (Number) o.getLong() : (Number) o.getDouble();
		if (o.isValeurNull())
			return 0L;
		return parseNombre(o.getString());
	}

	/**
	 * Lit un nombre écrit en texte (espaces de début et de fin ignorés, virgule ou point décimal).
	 * 
	 * @return Long, Double, ou null si le texte n'est pas un nombre
	 */
	public static Number parseNombre(String s)
	{
		if (s == null)
			return null;
		s = s.trim();
		if (s.isEmpty())
			return null;
		try
		{
			return Long.parseLong(s.startsWith("+") ? s.substring(1) : s);
		}
		catch (NumberFormatException e)
		{
			// pas un entier
		}
		final char c = s.charAt(s.length() - 1);
		if (!Character.isDigit(c) && c != '.' && c != ',')
			return null;
		try
		{
			return Double.parseDouble(s.replace(',', '.'));
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	@Override
	public String toString()
	{
		return getString();
	}
}
