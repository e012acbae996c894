/*
 * Describes a project query as a tree of clauses, built by initArbre on first use, and turns that
 * tree into SQL text with numbered ?N markers. Each genererCodeSQL call creates a Generateur,
 * which writes the SELECT of the query and of its unions, then ORDER BY and LIMIT, and collects
 * the parameter values in order into arguments for getArguments. A condition that depends on a
 * parameter with no value is dropped together with the groups that contain only it. creerChamps
 * walks the same tree to add the result fields to a Table, copying the descriptions of file
 * columns found through WDHF_Contexte. The nested Element classes are the nodes of the tree, and
 * their options come from EWDOptionRequete.
 */
package fr.pcsoft.wdjava.database.hf.requete.parsing;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.database.hf.Champ;
import fr.pcsoft.wdjava.database.hf.DatabaseDriver;
import fr.pcsoft.wdjava.database.hf.TableField;
import fr.pcsoft.wdjava.database.hf.Table;
import fr.pcsoft.wdjava.database.hf.WDHF_Contexte;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Description d'une requête du projet : l'arbre de ses clauses (construit par initArbre) et son
 * code SQL d'origine. genererCodeSQL écrit depuis l'arbre le code SQL exécuté par SQLite, les
 * valeurs des paramètres étant passées à part (getArguments).
 */
public abstract class WDDescRequeteWDR implements QueryDefinition {

	/**
	 * Kept after the first successful initArbre; a failure is not kept, so the next call tries
	 * again.
	 */
	private Requete racine = null;

	/**
	 * Replaced by each genererCodeSQL, so it matches the last SQL generated and not an earlier
	 * one.
	 */
	private String[] arguments = new String[0];

	public abstract Requete initArbre() throws WDInvalidSQLException;

	public int getIdWDR() {
		return 0;
	}

	public String getNomFichierWDR() {
		return null;
	}

	public final Requete getRacineArbreSQL() {
		if (racine == null) {
			try {
				racine = initArbre();
			} catch (WDInvalidSQLException e) {
				// Invalid SQL gives a null root: genererCodeSQL then returns null and creerChamps
				// adds no field.
				return null;
			}
		}
		return racine;
	}

	/**
	 * Code SQL de la requête pour SQLite. Les paramètres y sont des marques ?N dont les valeurs
	 * sont données par getArguments. Une condition sur un paramètre sans valeur (null ou absent)
	 * est ignorée.
	 */
	public String genererCodeSQL(DatabaseDriver dg, Map<String, WDObjet> params) {
		Requete l_racine = getRacineArbreSQL();
		if (l_racine == null) {
			return null;
		}
		Generateur l_gen = new Generateur(dg, params);
		String l_sql = l_gen.requete(l_racine);
		arguments = l_gen.arguments.toArray(new String[0]);
		return l_sql;
	}

	/**
	 * Ajoute à la requête les rubriques de son résultat, dans l'ordre du SELECT : une rubrique d'un
	 * fichier garde sa description, une expression est numérique (pertinence) ou texte.
	 */
	public void creerChamps(Table requete) {
		Requete l_racine = getRacineArbreSQL();
		Select l_select = l_racine != null ? l_racine.getClause(Select.class) : null;
		if (l_select == null)
			return;
		for (Element l_elt : l_select.elements) {
			String l_nom = l_elt.getAlias();
			TableField l_champ;
			if (l_elt instanceof Rubrique && !vide(((Rubrique) l_elt).nomFichier)) {
				Rubrique l_rub = (Rubrique) l_elt;
				// Only the part after the last dot names the column: CLIENT.NOM gives NOM, which
				// is also the field name when the element has no alias.
				String l_colonne = l_rub.nom.substring(l_rub.nom.lastIndexOf('.') + 1);
				if (vide(l_nom))
					l_nom = l_colonne;
				Table l_table = WDHF_Contexte.getInstance().getTable(l_rub.nomFichier);
				Champ l_source = l_table != null ? l_table.getChamp(l_colonne) : null;
				if (l_source != null) {
					// A column found in its file is duplicated and then renamed, and tied to that
					// file's logical name; a column that is not found becomes a field of type 2.
					l_champ = ((TableField) l_source).dupliquer();
					l_champ.setNom(l_nom);
					l_champ.setNomTable(l_table.getNomLogique());
				} else {
					l_champ = new TableField(l_nom, 2);
				}
			} else {
				// A relevance expression (operation 105, written by pertinence) gets type 100;
				// every other expression or unqualified name gets type 2.
				l_champ = new TableField(l_nom, l_elt instanceof Expression && ((Expression) l_elt).operation == 105 ? 100 : 2);
			}
			requete.ajouterChamp(l_champ);
		}
	}

	// Valeurs des marques ?1, ?2 ... du dernier code généré
	public final String[] getArguments() {
		return arguments;
	}

	// Ecriture du code SQL depuis l'arbre
	private static final class Generateur {
		private final DatabaseDriver dg;
		private final Map<String, WDObjet> params;
		/**
		 * Position n - 1 holds the value of marker ?n.
		 */
		private final ArrayList<String> arguments = new ArrayList<String>();
		/**
		 * Lower-cased parameter name to its marker number, so a parameter used several times
		 * shares a single marker and a single argument.
		 */
		private final HashMap<String, Integer> numeros = new HashMap<String, Integer>();
		/**
		 * Lower-cased alias of a computed SELECT expression to that expression, so a bare
		 * reference to the alias elsewhere in the query is replaced by the expression itself.
		 */
		private HashMap<String, Element> calcules = new HashMap<String, Element>();

		Generateur(DatabaseDriver dg, Map<String, WDObjet> params) {
			this.dg = dg;
			this.params = params;
		}

		String requete(Requete r) {
			StringBuilder l_sql = new StringBuilder();
			select(r, l_sql);
			// Each union is appended in order, with UNION ALL or UNION taken from the flag at the
			// same position in unionsTout.
			for (int i = 0; i < r.unions.size(); i++) {
				l_sql.append(r.unionsTout.get(i) ? " UNION ALL " : " UNION ");
				select(r.unions.get(i), l_sql);
			}
			// Le tri d'une union se fait sur les colonnes du résultat : l'alias est gardé
			if (!r.unions.isEmpty())
				calcules = new HashMap<String, Element>();
			OrderBy l_order = r.getClause(OrderBy.class);
			if (l_order != null && l_order.getNbElement() > 0) {
				// Offsets into this SQL text, the start including the leading space, read later
				// through getPositionDebut and getPositionFin.
				l_order.positionDebut = l_sql.length();
				l_sql.append(" ORDER BY ");
				for (int i = 0; i < l_order.elements.size(); i++) {
					Element l_elt = l_order.elements.get(i);
					if (i > 0)
						l_sql.append(", ");
					String l_index = l_elt.getOption(EWDOptionRequete.INDEX_RUB);
					if (l_index != null) {
						// INDEX_RUB counts from 0 and SQL positions from 1: the value "2" is
						// written as ORDER BY 3.
						l_sql.append(Integer.parseInt(l_index.trim()) + 1);
					} else {
						String l_expr = expression(l_elt);
						l_sql.append(l_expr != null ? l_expr : "NULL");
					}
					// Only "1" gives DESC; any other value, or no option at all, gives ASC.
					l_sql.append("1".equals(l_elt.getOption(EWDOptionRequete.TRI)) ? " DESC" : " ASC");
				}
				l_order.positionFin = l_sql.length();
			}
			Limit l_limit = r.getClause(Limit.class);
			// LIMIT is written only for a positive count, and a negative offset is raised to 0:
			// nbEnregs 10 with offset -5 gives LIMIT 10 OFFSET 0.
			if (l_limit != null && l_limit.nbEnregs > 0) {
				l_sql.append(" LIMIT ").append(l_limit.nbEnregs).append(" OFFSET ").append(Math.max(0, l_limit.offset));
			}
			return l_sql.toString();
		}

		private void select(Requete r, StringBuilder sql) {
			Select l_select = r.getClause(Select.class);
			// Reset for each SELECT, so an alias of one union branch is not replaced in another.
			calcules = new HashMap<String, Element>();
			sql.append("SELECT ");
			// Type 0 means DISTINCT; a new Select has type 1.
			if (l_select.type == 0)
				sql.append("DISTINCT ");
			for (int i = 0; i < l_select.elements.size(); i++) {
				Element l_elt = l_select.elements.get(i);
				String l_expr = expression(l_elt);
				if (i > 0)
					sql.append(", ");
				sql.append(l_expr != null ? l_expr : "NULL");
				String l_alias = l_elt.getAlias();
				if (l_alias != null && l_alias.length() > 0) {
					sql.append(" AS ").append(l_alias);
					// Only aliases of expressions are recorded; an alias of a plain column is
					// written but never replaced later.
					if (l_elt instanceof Expression)
						calcules.put(l_alias.toLowerCase(Locale.ROOT), l_elt);
				}
			}
			From l_from = r.getClause(From.class);
			if (l_from != null) {
				sql.append(" FROM ");
				for (int i = 0; i < l_from.elements.size(); i++) {
					Fichier l_fic = (Fichier) l_from.elements.get(i);
					if (i > 0)
						sql.append(", ");
					sql.append(l_fic.nom);
					// The alias is written only when it is non-empty and differs from the file
					// name, ignoring case.
					if (!vide(l_fic.alias) && !l_fic.alias.equalsIgnoreCase(l_fic.nom))
						sql.append(" AS ").append(l_fic.alias);
				}
			}
			Where l_where = r.getClause(Where.class);
			if (l_where != null) {
				ArrayList<String> l_conditions = new ArrayList<String>();
				// Top-level conditions are joined with AND; one that gives null is left out, and
				// when all are left out no WHERE is written.
				for (Element l_elt : l_where.elements) {
					String l_cond = expression(l_elt);
					if (l_cond != null)
						l_conditions.add(l_cond);
				}
				if (!l_conditions.isEmpty())
					sql.append(" WHERE ").append(joindre(l_conditions, " AND "));
			}
		}

		// Code d'un élément, null s'il dépend d'un paramètre sans valeur
		private String expression(Element e) {
			if (e instanceof Rubrique) {
				Rubrique r = (Rubrique) e;
				if (vide(r.nomFichier)) {
					// A name without a file is first looked up among the computed aliases, by its
					// name or else its alias, and the matching expression is written in its place.
					Element l_calcul = calcules.get((vide(r.nom) ? r.alias : r.nom).toLowerCase(Locale.ROOT));
					if (l_calcul != null)
						return expression(l_calcul);
					return vide(r.nom) ? r.alias : r.nom;
				}
				String l_col = r.nom.substring(r.nom.lastIndexOf('.') + 1);
				// The column is qualified by the file alias when there is one, and by the file
				// name otherwise.
				return (vide(r.aliasFichier) ? r.nomFichier : r.aliasFichier) + "." + l_col;
			}
			if (e instanceof Literal) {
				Literal l = (Literal) e;
				if (l.isTexte())
					return dg != null ? dg.quoteString(l.valeur) : "'" + l.valeur.replace("'", "''") + "'";
				return l.valeur.trim();
			}
			if (e instanceof Parametre) {
				// The parameter's value never enters the SQL text: only its ?N marker does, and
				// the value goes into arguments.
				String l_valeur = valeurParametre(((Parametre) e).nom);
				if (l_valeur == null)
					return null;
				String l_cle = ((Parametre) e).nom.toLowerCase(Locale.ROOT);
				Integer l_num = numeros.get(l_cle);
				if (l_num == null) {
					// Numbers are given on first use: {a}, {b}, {a} give ?1, ?2, ?1 with two
					// arguments. pertinence also takes numbers from the same counter.
					l_num = argument(l_valeur);
					numeros.put(l_cle, l_num);
				}
				return "?" + l_num;
			}
			Expression x = (Expression) e;
			List<Element> l_elts = x.elements;
			switch (x.operation) {
				// Operation 24 is an AND group: operands that give null are dropped, and a group
				// left empty is itself null, so the condition that holds it is dropped too.
				case 24: {
					ArrayList<String> l_conditions = new ArrayList<String>();
					for (Element l_elt : l_elts) {
						String l_cond = expression(l_elt);
						if (l_cond != null)
							l_conditions.add(l_cond);
					}
					return l_conditions.isEmpty() ? null : "(" + joindre(l_conditions, " AND ") + ")";
				}
				// Operation 22 is IN: the first element is the tested value and the others form
				// the list, and a single null removes the whole test; for example (C.VILLE IN (?1,
				// 'Paris')).
				case 22: {
					ArrayList<String> l_valeurs = new ArrayList<String>();
					for (Element l_elt : l_elts) {
						String l_val = expression(l_elt);
						if (l_val == null)
							return null;
						l_valeurs.add(l_val);
					}
					String l_col = l_valeurs.remove(0);
					return "(" + l_col + ("1".equals(x.getOption(EWDOptionRequete.NOT_IN)) ? " NOT IN (" : " IN (")
							+ joindre(l_valeurs, ", ") + "))";
				}
				case 105:
					return pertinence(x);
				default: {
					// Any operand that gives null removes the whole expression; the others are
					// joined by the trimmed operator inside parentheses, so a = b gives (a = b).
					ArrayList<String> l_operandes = new ArrayList<String>();
					for (Element l_elt : l_elts) {
						String l_op = expression(l_elt);
						if (l_op == null)
							return null;
						l_operandes.add(l_op);
					}
					String l_operateur = x.operateur.trim();
					// Le + de deux chaînes est leur concaténation
					if (x.operation == 0 && contientTexte(x))
						l_operateur = "||";
					return "(" + joindre(l_operandes, " " + l_operateur + " ") + ")";
				}
			}
		}

		// MATCH(rubriques) AGAINST(texte) : nombre de mots du texte trouvés dans les rubriques,
		// 0 avec ALL si l'un des mots n'est trouvé dans aucune
		private String pertinence(Expression x) {
			ArrayList<String> l_colonnes = new ArrayList<String>();
			String l_texte = null;
			// A parameter or a literal gives the searched text, the last one read being kept;
			// every other element is a column compared in lower case. A parameter with no value
			// drops the whole test.
			for (Element l_elt : x.elements) {
				if (l_elt instanceof Parametre) {
					l_texte = valeurParametre(((Parametre) l_elt).nom);
					if (l_texte == null)
						return null;
				} else if (l_elt instanceof Literal) {
					l_texte = ((Literal) l_elt).valeur;
				} else {
					l_colonnes.add("lower(" + expression(l_elt) + ")");
				}
			}
			ArrayList<String> l_mots = new ArrayList<String>();
			ArrayList<String> l_tous = new ArrayList<String>();
			// The text is lower-cased and split on whitespace, and each word gets its own marker.
			// For a word, the sum of instr tests counts how many columns contain it, so the score
			// adds these counts over all words: with columns A and B and the text rouge vélo, a
			// row with rouge in A and in B and no vélo scores 2.
			for (String l_mot : (l_texte == null ? "" : l_texte).toLowerCase(Locale.ROOT).trim().split("\\s+")) {
				if (l_mot.length() == 0)
					continue;
				String l_marque = "?" + argument(l_mot);
				ArrayList<String> l_trouves = new ArrayList<String>();
				for (String l_col : l_colonnes)
					l_trouves.add("(instr(" + l_col + ", " + l_marque + ") > 0)");
				String l_somme = "(" + joindre(l_trouves, " + ") + ")";
				l_mots.add(l_somme);
				l_tous.add("(" + l_somme + " > 0)");
			}
			if (l_mots.isEmpty())
				return "0";
			String l_score = "(" + joindre(l_mots, " + ") + ")";
			if ("1".equals(x.getOption(EWDOptionRequete.MATCH_AGAINST_ALL)))
				return "(" + joindre(l_tous, " * ") + " * " + l_score + ")";
			return l_score;
		}

		private boolean contientTexte(Element e) {
			if (e instanceof Literal)
				return ((Literal) e).isTexte();
			// The search goes down only through operation 0 nodes; a text literal inside any other
			// operation does not switch the operator to ||.
			if (e instanceof Expression && ((Expression) e).operation == 0) {
				for (Element l_elt : e.elements)
					if (contientTexte(l_elt))
						return true;
			}
			return false;
		}

		private String valeurParametre(String nom) {
			if (params == null)
				return null;
			WDObjet l_valeur = null;
			// Names are compared ignoring case; if several keys match, the last one iterated is
			// kept.
			for (Map.Entry<String, WDObjet> l_entree : params.entrySet()) {
				if (l_entree.getKey().equalsIgnoreCase(nom))
					l_valeur = l_entree.getValue();
			}
			if (l_valeur == null)
				return null;
			// A boolean is passed as 1 or 0; every other value is passed as its string.
			if (l_valeur instanceof WDBooleen)
				return l_valeur.getBoolean() ? "1" : "0";
			return l_valeur.getString();
		}

		private int argument(String valeur) {
			arguments.add(valeur);
			// Returns the 1-based marker number of the value just added.
			return arguments.size();
		}
	}

	private static boolean vide(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * An empty list gives an empty string, and a single item is returned without a separator.
	 */
	private static String joindre(List<String> liste, String separateur) {
		StringBuilder l_res = new StringBuilder();
		for (int i = 0; i < liste.size(); i++) {
			if (i > 0)
				l_res.append(separateur);
			l_res.append(liste.get(i));
		}
		return l_res.toString();
	}

	/**
	 * Elément de l'arbre : ses sous-éléments et ses options.
	 */
	public static abstract class Element {
		/**
		 * Read directly by Generateur: the order of the elements is the order in which they are
		 * written.
		 */
		final ArrayList<Element> elements = new ArrayList<Element>();
		private final EnumMap<EWDOptionRequete, String> options = new EnumMap<EWDOptionRequete, String>(EWDOptionRequete.class);

		public void ajouterElement(Element element) {
			elements.add(element);
		}

		public void ajouterOption(EWDOptionRequete option, String valeur) {
			options.put(option, valeur);
		}

		public String getOption(EWDOptionRequete option) {
			return options.get(option);
		}

		String getAlias() {
			return null;
		}
	}

	public static class Requete extends Element {
		private final int type;
		private final ArrayList<Element> clauses = new ArrayList<Element>();
		private final ArrayList<Requete> unions = new ArrayList<Requete>();
		private final ArrayList<Boolean> unionsTout = new ArrayList<Boolean>();

		public Requete(int type) {
			this.type = type;
		}

		public void ajouterClause(Element clause) {
			clauses.add(clause);
		}

		// tout : UNION ALL (les lignes en double sont gardées)
		public void ajouterRequeteUnion(Requete requete, boolean tout) {
			unions.add(requete);
			unionsTout.add(tout);
		}

		/**
		 * Returns the first clause of that class in the order the clauses were added, or null when
		 * there is none.
		 */
		public <T extends Element> T getClause(Class<T> classe) {
			for (Element l_clause : clauses) {
				if (classe.isInstance(l_clause))
					return classe.cast(l_clause);
			}
			return null;
		}
	}

	public static class Select extends Element {
		// 0 : SELECT DISTINCT, 1 : SELECT
		private int type = 1;

		public void setType(int type) {
			this.type = type;
		}
	}

	public static class From extends Element {
	}

	public static class Where extends Element {
	}

	public static class OrderBy extends Element {
		/**
		 * Stays -1 until a generation writes an ORDER BY with at least one element.
		 */
		private int positionDebut = -1;
		private int positionFin = -1;

		public int getNbElement() {
			return elements.size();
		}

		// Nom (ou alias) de la première rubrique du tri
		public String getNomOuAliasPremierFichier() {
			if (elements.isEmpty())
				return null;
			Element l_elt = elements.get(0);
			String l_alias = l_elt.getAlias();
			if (!vide(l_alias))
				return l_alias;
			// Without an alias, only a Rubrique gives a name, and that name is returned as stored,
			// qualified or not.
			return l_elt instanceof Rubrique ? ((Rubrique) l_elt).nom : null;
		}

		// Début et fin de la clause ORDER BY dans le dernier code généré
		public int getPositionDebut() {
			return positionDebut;
		}

		public int getPositionFin() {
			return positionFin;
		}
	}

	public static class Limit extends Element {
		private int type;
		private int nbEnregs;
		private int offset;

		public void setType(int type) {
			this.type = type;
		}

		public void setNbEnregs(int nbEnregs) {
			this.nbEnregs = nbEnregs;
		}

		public void setOffset(int offset) {
			this.offset = offset;
		}
	}

	public static class Rubrique extends Element {
		private String nom = "";
		private String alias = "";
		private String nomFichier = "";
		private String aliasFichier = "";

		public void setNom(String nom) {
			this.nom = nom;
		}

		public void setAlias(String alias) {
			this.alias = alias;
		}

		public void setNomFichier(String nomFichier) {
			this.nomFichier = nomFichier;
		}

		public void setAliasFichier(String aliasFichier) {
			this.aliasFichier = aliasFichier;
		}

		@Override
		String getAlias() {
			return alias;
		}
	}

	public static class Fichier extends Element {
		private String nom = "";
		private String alias = "";

		public void setNom(String nom) {
			this.nom = nom;
		}

		public void setAlias(String alias) {
			this.alias = alias;
		}
	}

	public static class Expression extends Element {
		private final int operation;
		private final String operateur;
		private final String texte;
		private String alias = "";

		public Expression(int operation, String operateur, String texte) {
			this.operation = operation;
			this.operateur = operateur;
			this.texte = texte;
		}

		public void setAlias(String alias) {
			this.alias = alias;
		}

		@Override
		String getAlias() {
			return alias;
		}
	}

	public static class Literal extends Element {
		private String valeur = "";
		private int typeWL;

		public void setValeur(String valeur) {
			this.valeur = valeur;
		}

		public void setTypeWL(int typeWL) {
			this.typeWL = typeWL;
		}

		// Chaîne (16, 19), ou valeur qui n'est pas un nombre
		boolean isTexte() {
			// Types 16 and 19 are always text; any other literal is text unless its trimmed value
			// parses as a double: 12.5 is a number, 12a is text.
			if (typeWL == 16 || typeWL == 19)
				return true;
			try {
				Double.parseDouble(valeur.trim());
				return false;
			} catch (NumberFormatException e) {
				return true;
			}
		}
	}

	public static class Parametre extends Element {
		private String nom = "";

		public void setNom(String nom) {
			this.nom = nom;
		}
	}
}
