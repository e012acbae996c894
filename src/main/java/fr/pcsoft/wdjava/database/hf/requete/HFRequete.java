/*
 * Represents a SQL query as a Table-like cursor. It stores the query text, pulls named parameters
 * out of it, substitutes their values, and runs the statement either through the native HF engine
 * or through a connection's access object. It then rebuilds the result field list. setCodeSQL,
 * called directly or through the QueryDefinition constructor, must run before executer or
 * executerAvecCallbacks. On a first run, those methods classify the statement, choose the
 * connection and, for type 1 statements, parse aliases, selected items and the listed fields into
 * tablesParAlias, listeChamps, premierChamp, tousLesChamps and champsSupplementaires. That parsed
 * state then drives getChampParcours, getChampsCle, genererCondition and getCodeSQL, while fermer
 * and reinitialiser reset it and every execution replaces all parameters with fresh empty ones.
 */
package fr.pcsoft.wdjava.database.hf.requete;

import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.core.ByteDecoder;
import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDIndirection;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.annotation.ComponentInfo;
import fr.pcsoft.wdjava.core.application.AppProperties;
import fr.pcsoft.wdjava.core.application.AppPropertySection;
import fr.pcsoft.wdjava.core.application.Platform;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.database.Rubrique;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.core.utils.SystemUtils;
import fr.pcsoft.wdjava.database.hf.Champ;
import fr.pcsoft.wdjava.database.hf.DatabaseDriver;
import fr.pcsoft.wdjava.database.hf.TableField;
import fr.pcsoft.wdjava.database.hf.ResultColumn;
import fr.pcsoft.wdjava.database.hf.SqlParameterParser;
import fr.pcsoft.wdjava.database.hf.Table;
import fr.pcsoft.wdjava.database.hf.WDHF_Connexion;
import fr.pcsoft.wdjava.database.hf.WDHF_Contexte;
import fr.pcsoft.wdjava.database.hf.WDHF_Manager;
import fr.pcsoft.wdjava.database.hf.requete.parsing.QueryDefinition;
import fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR;
import fr.pcsoft.wdjava.jni.WDJNIException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@ComponentInfo(types = WDAPIHF.class)
public class HFRequete extends Table {

	/**
	 * Static, so all instances share it: each remplacerParametres call overwrites it with a
	 * matcher used to detect parameter markers left in sqlCourant after substitution.
	 */
	private static Matcher matcherResiduel;

	/**
	 * Sentinel compared with equals in analyserChampsSelection to flag a selected item that maps
	 * to no table column; getSqlSansChaines also writes it in place of each quoted literal.
	 */
	private static final String VALEUR_INCONNUE;

	/**
	 * Written by analyserRequete in place of aliased sub-expressions; selected items and table
	 * keys that start with or equal it are skipped by the parsers.
	 */
	private static final String MARQUEUR_IGNORE;

	/**
	 * Holds 48 strings decoded at class load, addressed by index and used as regex sources,
	 * message keys and SQL fragments throughout the class.
	 */
	private static final String[] CHAINES;

	/**
	 * Each pattern stays null until its getter first compiles it, with flags 34 (CASE_INSENSITIVE
	 * | DOTALL), and the compiled object is then shared by all instances.
	 */
	private static Pattern PATTERN_PARAMETRE_RESTANT;

	private static Pattern PATTERN_LISTE_TABLES;

	private static Pattern PATTERN_CHAMPS_SELECTION;

	private static Pattern PATTERN_LISTE_CHAMPS;

	private static Pattern PATTERN_REQUETE_SIMPLE;

	private static Pattern PATTERN_SEPARATEUR;

	private static Pattern PATTERN_CHAMP_ALIAS;

	private static Pattern PATTERN_CHAMP_TABLE;

	/**
	 * Compiled lazily inside getTypeChamp rather than through a getter; it detects a function call
	 * wrapping a possibly table-qualified field.
	 */
	private static Pattern HF_SetChaineCode;

	/**
	 * Compiled lazily in getTypeChamp; when it matches an unknown selected item, that item is
	 * typed 100 instead of 2.
	 */
	private static Pattern HF_SetChainePourNum;

	private static Pattern PATTERN_ALIAS;

	/**
	 * Read once from the debug property section at class load; when true, genererSQL logs every
	 * SQL text it generates.
	 */
	private static boolean modeDebug;

	/**
	 * Holds the SQL given to setCodeSQL, minus lines whose trimmed text starts with the string at
	 * index 38; every execution and reinitialiser restarts sqlCourant from it.
	 */
	private String sqlOriginal;

	/**
	 * Working SQL for one run: it is overwritten by generated SQL or by parameter substitution,
	 * then executed and read by getTypeRequete and getCodeSQL.
	 */
	private String sqlCourant;

	/**
	 * Copy of sqlCourant with quoted literals collapsed, computed on a first run; getTableRequete
	 * and the field-formatting lookup in remplacerParametres search it so that text inside quotes
	 * cannot match.
	 */
	private String sqlSansGuillemets;

	/**
	 * When set, the table list comes from the description's files instead of parsing, and the SQL
	 * may be generated from it with parameters bound.
	 */
	private QueryDefinition descriptionRequete = null;

	/**
	 * Set only from the result of an execution, so a failed run leaves it false and makes the next
	 * executerAvecCallbacks redo the full analysis.
	 */
	private boolean executee = false;

	/**
	 * Maps a normalized lowercase alias to a normalized lowercase table name, with a table lacking
	 * an alias keyed by its own name; insertion order decides which table resolves an unqualified
	 * field first.
	 */
	private LinkedHashMap<String, String> tablesParAlias = new LinkedHashMap<String, String>();

	/**
	 * Becomes true only when analyserListeChamps finds its field block; it switches getChampsCle
	 * and genererCondition away from the Table behaviour.
	 */
	private boolean champsParses = false;

	/**
	 * When true, getCodeSQL returns sqlCourant without adjusting the field clause.
	 */
	private boolean estSimpleSelect = false;

	/**
	 * Holds the string at index 9 followed by the captured field-list text; ajusterClauseChamps
	 * searches for this exact text to cut it out or extend it.
	 */
	private String marqueurChamps = "";

	/**
	 * Counts the listed fields that resolved to a field; a value above 1 makes native HF browsing
	 * use a synthetic field.
	 */
	private int nbChamps = 0;

	/**
	 * First listed field that resolved; its key fields feed champsSupplementaires, and
	 * getChampParcours falls back to it.
	 */
	private TableField premierChamp = null;

	/**
	 * Set by getCodeSQL and consumed by the next genererCondition call; while it is set,
	 * getChampsCle defers to Table for every field except premierChamp.
	 */
	private boolean modeSansParametres = false;

	/**
	 * Holds normalized names of premierChamp's key fields that the SQL did not list;
	 * ajusterClauseChamps can append these to the field clause.
	 */
	private ArrayList champsSupplementaires = new ArrayList();

	/**
	 * Holds normalized names of the listed fields followed by the supplementary ones, in that
	 * order; getChampsCle turns them back into fields.
	 */
	private ArrayList tousLesChamps = new ArrayList();

	/**
	 * Set by marquerModifie only while the query is executed, and cleared at the start of each
	 * execution and by reinitialiser.
	 */
	private boolean modifie = false;

	/**
	 * Maps a normalized lowercase parameter name to its ParametreRequete, in extraction order;
	 * that order is the positional order used to pair the param array with parameters.
	 */
	private LinkedHashMap parametres = null;

	static {
		// Each constant is decoded once by running versCaracteres and then decoderChaine, and the
		// array is published through CHAINES only after it is fully filled.
		String[] chaines = new String[48];
		VALEUR_INCONNUE = decoderChaine(versCaracteres(""));
		MARQUEUR_IGNORE = decoderChaine(versCaracteres(""));
		chaines[0] = decoderChaine(versCaracteres(""));
		chaines[1] = decoderChaine(versCaracteres(""));
		chaines[2] = decoderChaine(versCaracteres(""));
		chaines[3] = decoderChaine(versCaracteres(""));
		chaines[4] = decoderChaine(versCaracteres(""));
		chaines[5] = decoderChaine(versCaracteres(""));
		chaines[6] = decoderChaine(versCaracteres(""));
		chaines[7] = decoderChaine(versCaracteres(""));
		chaines[8] = decoderChaine(versCaracteres(""));
		chaines[9] = decoderChaine(versCaracteres(""));
		chaines[10] = decoderChaine(versCaracteres(""));
		chaines[11] = decoderChaine(versCaracteres(""));
		chaines[12] = decoderChaine(versCaracteres(""));
		chaines[13] = decoderChaine(versCaracteres(""));
		chaines[14] = decoderChaine(versCaracteres(""));
		chaines[15] = decoderChaine(versCaracteres(""));
		chaines[16] = decoderChaine(versCaracteres(""));
		chaines[17] = decoderChaine(versCaracteres(""));
		chaines[18] = decoderChaine(versCaracteres(""));
		chaines[19] = decoderChaine(versCaracteres(""));
		chaines[20] = decoderChaine(versCaracteres(""));
		chaines[21] = decoderChaine(versCaracteres(""));
		chaines[22] = decoderChaine(versCaracteres(""));
		chaines[23] = decoderChaine(versCaracteres(""));
		chaines[24] = decoderChaine(versCaracteres(""));
		chaines[25] = decoderChaine(versCaracteres(""));
		chaines[26] = decoderChaine(versCaracteres(""));
		chaines[27] = decoderChaine(versCaracteres(""));
		chaines[28] = decoderChaine(versCaracteres(""));
		chaines[29] = decoderChaine(versCaracteres(""));
		chaines[30] = decoderChaine(versCaracteres(""));
		chaines[31] = decoderChaine(versCaracteres(""));
		chaines[32] = decoderChaine(versCaracteres(""));
		chaines[33] = decoderChaine(versCaracteres(""));
		chaines[34] = decoderChaine(versCaracteres(""));
		chaines[35] = decoderChaine(versCaracteres(""));
		chaines[36] = decoderChaine(versCaracteres(""));
		chaines[37] = decoderChaine(versCaracteres(""));
		chaines[38] = decoderChaine(versCaracteres(""));
		chaines[39] = decoderChaine(versCaracteres(""));
		chaines[40] = decoderChaine(versCaracteres(""));
		chaines[41] = decoderChaine(versCaracteres(""));
		chaines[42] = decoderChaine(versCaracteres(""));
		chaines[43] = decoderChaine(versCaracteres(""));
		chaines[44] = decoderChaine(versCaracteres(""));
		chaines[45] = decoderChaine(versCaracteres(""));
		chaines[46] = decoderChaine(versCaracteres(""));
		chaines[47] = decoderChaine(versCaracteres(""));
		CHAINES = chaines;
		// Every pattern is set to null explicitly so that its getter, or getTypeChamp, compiles it
		// on first use.
		PATTERN_PARAMETRE_RESTANT = null;
		PATTERN_LISTE_TABLES = null;
		PATTERN_CHAMPS_SELECTION = null;
		PATTERN_LISTE_CHAMPS = null;
		PATTERN_REQUETE_SIMPLE = null;
		PATTERN_SEPARATEUR = null;
		PATTERN_CHAMP_ALIAS = null;
		PATTERN_CHAMP_TABLE = null;
		HF_SetChaineCode = null;
		HF_SetChainePourNum = null;
		PATTERN_ALIAS = null;
		// Defaults to false when the debug property is absent.
		modeDebug = AppProperties.getBoolean(AppPropertySection.DEBUG, decoderChaine(versCaracteres("")), false);
	}

	/**
	 * The copy shares this query's description object and takes its SQL from that description, or
	 * else from sqlOriginal. setCodeSQL therefore rebuilds the copy's parameters empty, and the
	 * copy starts unexecuted.
	 */
	@Override
	protected Table creerCopie(String nomFichierLogique) {
		HFRequete cMaRequete = new HFRequete(nomFichierLogique);
		cMaRequete.setConnexionNom(nomConnexion);
		cMaRequete.setConnexions(connexions);
		if (descriptionRequete != null) {
			cMaRequete.descriptionRequete = descriptionRequete;
			cMaRequete.setCodeSQL(descriptionRequete.getCodeSQLOriginal());
			return cMaRequete;
		}
		cMaRequete.setCodeSQL(sqlOriginal);
		return cMaRequete;
	}

	/**
	 * Turns the selected-item list, taken from group 4 of the selection pattern, into fields
	 * through ajouterChamp. A column is resolved by alias or by searching tables, and anything
	 * unresolved becomes a synthetic field typed by getTypeChamp. The match must succeed with more
	 * than 4 groups, or an error is raised.
	 */
	private void analyserChampsSelection(String c_code) throws WDException {
		c_code = c_code.trim();

		Matcher c_matcher = getPatternChampsSelection().matcher(c_code);

		if (!c_matcher.find() || c_matcher.groupCount() <= 4) {
			WDErreurManager.raiseError(MessageBundles.getMessage(CHAINES[13], getNomLogique())
					+ '\n'
					+ MessageBundles.getMessage(CHAINES[33], new String[0]));
			return;
		}
		// Numbers synthetic names for unknown items that have no alias. For "x, 3, y", where x is
		// found, 3 becomes the string at index 32 plus "1" and an unknown y gets "2"; the counter
		// grows only on unknown items.
		int l_aliasAlloues = 1;

		// On a récupéré les listes des champs donc on parse ...
		Object[] l_listeChamps = decouperListe(c_matcher.group(4).trim());
		for (int i = 0; i < l_listeChamps.length; i++) {
			String l_champCourant = l_listeChamps[i].toString().trim();

			// Items that begin with MARQUEUR_IGNORE come from sub-expressions that analyserRequete
			// replaced, and they produce no field.
			if (l_champCourant.startsWith(MARQUEUR_IGNORE)) {
				continue;
			}
			// When the alias pattern matches with a group 4, group 1 is the expression and group 4
			// the alias; otherwise the whole item is the expression and the alias stays empty.
			Matcher matchLeChamp = getPatternChampAlias().matcher(l_champCourant);
			String l_aliasChamp = "";
			// On teste si le champ est suivi d'un alias
			if (matchLeChamp.find() && matchLeChamp.groupCount() >= 5
					&& matchLeChamp.group(4) != null) {
				l_champCourant = matchLeChamp.group(1).trim();
				l_aliasChamp = matchLeChamp.group(4).trim();
			}

			Matcher c_matcherChampAlias = getPatternChampTable().matcher(l_champCourant);
			Object l_champParse = null;
			boolean l_aliasTraite = false;

			// A numeric literal skips all table lookups and is handled as an unknown value.
			if (!estNombre(l_champCourant)) {
				// On commence par chercher dans les alias
				if ((c_matcherChampAlias.find())
						& (c_matcherChampAlias.groupCount() >= 4)) {
					// A group 3 means the expression is a qualified prefix.name form.
					// l_aliasTraite then blocks the unqualified search below even when the prefix
					// is not a known alias, in which case the item is unknown.
					if (c_matcherChampAlias.group(3) != null) {
						String l_alias = c_matcherChampAlias.group(1).trim();

						String l_libTable = tablesParAlias
								.get(StringUtils.normalize(l_alias
										.toLowerCase()));
						l_aliasTraite = true;
						if (l_libTable != null) {
							String l_libchamp = c_matcherChampAlias
									.group(3).trim();
							Table l_table = WDHF_Contexte
									.getInstance().getTable(l_libTable);

							// On récupére le champ
							l_champCourant = c_matcherChampAlias
									.group(3).trim();
							// setNomTable is applied to what dupliquer returns, not to the table's
							// own field object. If the table has no such field, l_champParse stays
							// null and the item adds nothing.
							Champ l_champ = l_table.getChamp(l_champCourant);
							if (l_champ != null) {
								l_champ = ((TableField) l_champ)
										.dupliquer();
								((TableField) l_champ).setNomTable(l_table
										.getNomLogique());
							}
							l_champParse = l_champ;
						} else {
							l_champParse = VALEUR_INCONNUE;
						}

					}
				}
				// Pas de champ avec alias : on cherche la première table qui le contient
				if (!l_aliasTraite) {
					// Counts the tables visited; a break on a match leaves the count below the
					// total, which is how "found in no table" is detected after the loop.
					int l_nbTablesAParcourir = tablesParAlias
							.size();
					int l_nbTablesTraitees = 0;

					for (Object l_nomTable : (tablesParAlias.values())) {
						String l_nomTableRequete = l_nomTable.toString();
						Table l_table = WDHF_Contexte.getInstance()
								.getTable(l_nomTableRequete);

						// An empty expression adds every field of every aliased table and leaves
						// l_champParse null, so nothing more is added for that item.
						if (l_champCourant.equals("")) {
							// On ajoute comme champs de résultats tous les
							// champs de la table.
							for (TableField l_champ : (l_table
									.getChamps().values())) {
								TableField l_champRequete = l_champ
										.dupliquer();
								l_champRequete
										.setNomTable(l_table.getNomLogique());
								ajouterChamp(l_champRequete);
							}

						} else {
							if (l_table.getChamp(l_champCourant) != null) {
								// Le champ est donc un champ classique dans une
								// table.
								TableField l_champ = (TableField) l_table
										.getChamp(l_champCourant);
								l_champParse = l_champ
										.dupliquer();
								((TableField) l_champParse)
										.setNomTable(l_table.getNomLogique());
								break;
							}
						}

						l_nbTablesTraitees++;
					}

					// Champ trouvé dans aucune table : on invente un champ
					if (l_nbTablesTraitees == l_nbTablesAParcourir
							&& !l_champCourant.equals("")) {
						l_champParse = VALEUR_INCONNUE;
					}
				}

			} else {
				// Valeur numérique ...
				l_champParse = VALEUR_INCONNUE;
			}

			// An unknown item becomes a new field named after its alias or after the generated
			// name, with its type guessed from the expression text.
			if (l_champParse != null && l_champParse.equals(VALEUR_INCONNUE)) {
				if (!l_aliasChamp.equals("")) {
					ajouterChamp(new TableField(l_aliasChamp,
							getTypeChamp(l_champCourant)));
				} else {
					String l_aliasSymbolique = CHAINES[32]
							+ l_aliasAlloues;
					ajouterChamp(new TableField(l_aliasSymbolique,
							getTypeChamp(l_champCourant)));
				}
				l_aliasAlloues++;
				continue;
			}
			// A resolved field is named after the item's alias, or after the column name when
			// there is none, and the column name is always stored as its alias property.
			// ajouterChamp drops a second item whose name repeats.
			if (l_champParse instanceof TableField) {
				if (!l_aliasChamp.equals("")) {
					((TableField) l_champParse).setNom(l_aliasChamp);
					((TableField) l_champParse).setAlias(l_champCourant);
					ajouterChamp((TableField) l_champParse);
				} else {
					TableField l_champ = ((TableField) l_champParse);
					l_champ.setNom(l_champCourant);
					l_champ.setAlias(l_champCourant);
					ajouterChamp(l_champ);
				}
			}

		}
	}

	/**
	 * Resolves the field list captured in group 1 of the list pattern: it records premierChamp and
	 * any descending option, then adds premierChamp's key fields that are not already listed. All
	 * state is cleared first, so repeated calls do not accumulate. The return value is always
	 * null.
	 */
	private TableField analyserListeChamps(String c_code) throws WDException {
		premierChamp = null;
		nbChamps = 0;
		champsParses = false;
		tousLesChamps.clear();
		champsSupplementaires.clear();
		ArrayList l_champsDejaListes = new ArrayList();

		// On récupère le bloc de champs ...
		Matcher c_matcher = getPatternListeChamps().matcher(c_code);
		// Without a match, champsParses stays false, and getChampsCle and genererCondition keep
		// Table's behaviour.
		if (!c_matcher.find() || c_matcher.groupCount() <= 1) {
			return null;
		}
		champsParses = true;
		String l_code = c_matcher.group(1);
		// Stored so that ajusterClauseChamps can find the same text again in the SQL.
		marqueurChamps = CHAINES[9] + l_code;

		String[] l_tokens = l_code.trim().split("");
		for (int i = 0; i < l_tokens.length; i++) {
			String l_tokenCourant = l_tokens[i];
			// on extrait le nom du champ
			Matcher c_matcherchamp = getPatternChampTable().matcher(
					l_tokenCourant);
			if (!c_matcherchamp.find() || c_matcherchamp.groupCount() < 4) {
				continue;
			}

			// Group 3, the name after a qualifier, wins over group 1.
			String l_nomChamp = c_matcherchamp.group(1).trim();

			if (c_matcherchamp.group(3) != null) {
				l_nomChamp = c_matcherchamp.group(3).trim();
			}

			String l_optionchamp = "";
			// Text after the first space is an option. For "nom X", the name is "nom" and the
			// option is "X"; an option equal, ignoring case, to the string at index 10 marks the
			// field with setSensCroissant(false).
			int l_index = l_nomChamp.indexOf(' ');
			if (l_index > 0) {
				// On a une option derrière le nom du champ
				l_optionchamp = l_nomChamp.substring(l_index).trim();
				l_nomChamp = l_nomChamp.substring(0, l_index);
			}

			TableField l_champ = (TableField) getChamp(l_nomChamp);
			// When the name is not a field, it may refer to a parameter: the first word of that
			// parameter's value is then tried as a field name.
			if (l_champ == null) {
				// On essaie de faire l'affiliation avec un paramètre
				if (parametres != null && l_nomChamp.startsWith("")
						&& l_nomChamp.endsWith("")) {
					if (l_nomChamp.contains("")) {
						ParametreRequete param = getParametre(l_nomChamp
								.substring(1, l_nomChamp.indexOf('#')));
						if (param != null) {
							String l_nomParametre = param.getValeur().getString();

							if (l_nomParametre.indexOf(' ') > 0) {
								l_nomParametre = l_nomParametre.substring(0, l_nomParametre
										.indexOf(' '));
							}

							l_champ = (TableField) getChamp(l_nomParametre);
						}
					}
				}

				// As a last resort, each field's SQL name is compared with StringUtils.compare in
				// mode 20, and the first that returns 0 is taken.
				if (l_champ == null) {
					for (TableField l_champsListe : (listeChamps.values())) {
						if (StringUtils.compare(l_champsListe.getNomSQL(
								false, null), l_nomChamp, 20) == 0) {
							l_champ = l_champsListe;
							break;
						}
					}
				}
			}

			if (l_champ != null) {

				if (l_optionchamp.equalsIgnoreCase(CHAINES[10]))
					l_champ.setSensCroissant(false);

				if (premierChamp == null) {
					// On garde le premier champ
					premierChamp = l_champ;
				}

				nbChamps++;
				l_champsDejaListes.add(l_champ.getNom());
				tousLesChamps.add(StringUtils.normalize(l_champ
						.getNom().toLowerCase()));
			}

		}

		// Calls Table.getChampsCle directly, because this class's override would read the
		// tousLesChamps list being built here.
		if (premierChamp != null) {
			Object[] l_champs = super.getChampsCle(premierChamp);
			for (int i = 0; i < l_champs.length; i++) {

				TableField l_champ = (TableField) l_champs[i];
				// Matching is by field name, so a key field already listed is not added twice.
				if (l_champsDejaListes.contains(l_champ
						.getNom()) == false) {
					String l_nomChamp = StringUtils.normalize(l_champ.getNom()
							.toLowerCase());

					champsSupplementaires.add(l_nomChamp);
					tousLesChamps.add(l_nomChamp);
				}

			}

		}
		return null;
	}

	/**
	 * Fills tablesParAlias, either by parsing the SQL or from the description's file list. For
	 * non-native connections, it then opens those tables, builds the selected fields, parses the
	 * field list and sets estSimpleSelect.
	 */
	private void analyserRequete(String c_codeSQL, int c_nbChamps, WDObjet[] c_param) {

		WDHF_Contexte c_ctt = WDHF_Contexte.getInstance();

		if (descriptionRequete == null) {
			// Traitement des tables avec alias
			String l_code = c_codeSQL;
			Matcher c_matcher;
			// Each pass replaces group 1 of the alias match with MARQUEUR_IGNORE and prefixes the
			// rest with the string at index 7, unless that rest starts with the string at index 8.
			// The pattern is re-run from the start on the rewritten text, so the loop ends only
			// when nothing matches.
			while ((c_matcher = getPatternAlias().matcher(l_code))
					.find()
					&& c_matcher.groupCount() > 1) {
				String l_preTableSous = l_code.substring(c_matcher.end(1));
				if (!l_preTableSous.trim().toUpperCase().startsWith(CHAINES[8])) {
					l_preTableSous = CHAINES[7] + l_preTableSous;
				}
				l_code = l_code.substring(0, c_matcher.start(1)) + MARQUEUR_IGNORE
						+ l_preTableSous;

			}
			// Puis le traitement classique
			c_codeSQL = l_code;
			analyserTables(c_codeSQL);
		} else {
			// Dans le cas de requetes complexes on utilise les fichiers
			// disponibles dans la description
			String l_nomFichier = descriptionRequete.getNomFichier(0);
			int l_numFichier = 0;
			while (!StringUtils.isNullOrEmpty(l_nomFichier)) {
				String l_aliasFichier = descriptionRequete
						.getAliasFichier(l_numFichier);
				DebugLog.assertNotNull(l_aliasFichier, CHAINES[6]);
				l_nomFichier = StringUtils.normalize(l_nomFichier
						.toLowerCase());
				l_aliasFichier = StringUtils.normalize(l_aliasFichier
						.toLowerCase());

				tablesParAlias.put(l_aliasFichier, l_nomFichier);

				l_numFichier++;
				l_nomFichier = descriptionRequete
						.getNomFichier(l_numFichier);
			}

		}

		// Native HF skips this block; executerNatif rebuilds fields from the result columns
		// instead.
		if (isHFNatif() == false) {

			String l_cleTable;
			Table l_table;
			for (Object l_tableRequete : (tablesParAlias
					.values())) {
				l_cleTable = l_tableRequete.toString();
				l_table = c_ctt.getTable(l_cleTable);
				// Every referenced table is opened before the field analysis below reads its
				// definitions.
				l_table.ouvrir((String) null, 3);
			}

			// The description, when present, creates the fields itself; the field-list analysis
			// runs in both cases.
			if (descriptionRequete != null)
				((WDDescRequeteWDR) descriptionRequete).creerChamps(this);
			else
				analyserChampsSelection(c_codeSQL);
			analyserListeChamps(c_codeSQL);
			// Tested on sqlCourant, not on the rewritten text in c_codeSQL.
			estSimpleSelect = estRequeteSimple(sqlCourant);
		}
	}

	/**
	 * Prepares a query id, then runs it through one of the engine calls, chosen by platform, by
	 * whether a description file exists and by which callbacks are set. On failure it reports the
	 * engine error. On success, when c_descriptionChamps is true, it rebuilds listeChamps from the
	 * result columns and re-parses the field list.
	 */
	private boolean executerNatif(long c_descRacine, int c_nbChamps,
			boolean c_descriptionChamps, WDObjet[] c_param,
			WDCallback cbChampSuivant, WDCallback cbFinChampDeb) {
		boolean l_retour;
		try {

			idRequete = getHF().preparerRequete(getNomLogique());
			// An id of -1 returns false at once, without reporting an engine error.
			if (idRequete == -1L) {
				return false;
			}

			try {
				// Only on Android, with a description that names a file, does the engine receive
				// parameter values instead of SQL text; executerAvecCallbacks skips text
				// substitution in exactly that case.
				if (SystemUtils.getPlatform() == Platform.ANDROID
						&& descriptionRequete != null
						&& !StringUtils.isNullOrEmpty(descriptionRequete.getNomFichierWDR())) {
					// Requête décrite par un fichier : exécution avec les valeurs des paramètres
					if (cbChampSuivant != null) {
						if (cbFinChampDeb != null)
							l_retour = getHF().executerParametresCallback(
									getHandle(),
									c_descRacine,
									c_nbChamps, c_param, cbChampSuivant,
									cbFinChampDeb);
						else
							l_retour = getHF().executerParametresCallback(
									getHandle(),
									c_descRacine,
									c_nbChamps, c_param, cbChampSuivant, null);
						// With a row callback, the field list is not rebuilt from the columns
						// afterwards.
						c_descriptionChamps = false;
					} else {
						l_retour = getHF().executerParametres(getHandle(), c_descRacine,
								c_nbChamps, c_param);
					}
				} else if (cbChampSuivant != null) {
					if (cbFinChampDeb != null)
						l_retour = getHF().executerSQLCallback(
								getHandle(),
								c_descRacine,
								c_nbChamps, sqlCourant, cbChampSuivant,
								cbFinChampDeb);
					else
						l_retour = getHF().executerSQLCallback(
								getHandle(),
								c_descRacine,
								c_nbChamps, sqlCourant, cbChampSuivant, null);
					c_descriptionChamps = false;
				} else {
					l_retour = getHF().executerSQL(getHandle(), c_descRacine,
							c_nbChamps, sqlCourant);
				}
			} catch (WDJNIException c_erreur) {
				WDHF_Manager.traiterException(c_erreur, getHF());
				l_retour = false;
			}

			if (!l_retour) {
				WDHF_Manager.traiterErreur(getHF());
			} else if (c_descriptionChamps) {

				// listeChamps is cleared only when the context knows a table under this query's
				// logical name; otherwise new columns are appended, and ajouterChamp skips names
				// already present.
				if (WDHF_Contexte.getInstance()
						.getTable(getNomLogique()) != null)
					listeChamps.clear();

				ResultColumn[] l_champsRequete = getHF()
						.getColonnes(idRequete);

				for (int i = 0; i < l_champsRequete.length; i++) {
					ResultColumn l_colonne = l_champsRequete[i];
					String l_nomFichier = l_colonne.getNomFichier();
					String l_nomChamp = l_colonne.getNomChamp();

					String l_aliasColonne = l_colonne
							.getAlias();
					Table l_table = WDHF_Contexte.getInstance().getTable(l_nomFichier);
					TableField l_champ = null;
					if (l_table != null) {
						// The source field is looked up by column alias when there is one, else by
						// column name. A computed field is not reused, and the fallback is a new
						// field typed from the column.
						TableField l_origineChamp = (TableField) l_table
								.getChamp(!StringUtils.isNullOrEmpty(l_aliasColonne) ? l_aliasColonne
										: l_nomChamp);
						// Un champ calculé ne correspond à aucune colonne de la table
						if (l_origineChamp != null && !l_origineChamp.isCalcule()) {
							l_champ = l_origineChamp.dupliquer();
							l_champ.setNom(l_nomChamp);
							l_champ.setNomTable(l_table.getNomLogique());
						}
					}

					if (l_champ == null) {
						l_champ = new TableField(l_nomChamp,
								l_colonne.getType());
					}

					// An alias is recorded only when it differs from the name, ignoring case.
					if (!StringUtils.isNullOrEmpty(l_aliasColonne)
							&& !l_nomChamp.equalsIgnoreCase(l_aliasColonne)) {
						l_champ.setAlias(l_aliasColonne);
					}

					l_champ.setDescription(l_colonne.getDescription());
					ajouterChamp(l_champ);
				}

				// Re-parses the SQL's field list so that premierChamp and the key lists match the
				// new fields.
				analyserListeChamps(sqlCourant);
			}

			return l_retour;

		} catch (WDJNIException c_erreur) {
			WDHF_Manager.traiterException(c_erreur, getHF());
			return false;
		}
	}

	/**
	 * Attention seuls les champs table et les champs directement présents dans
	 * les tables sont retournés
	 */
	@Override
	public TableField getChampParcours() {
		// Il vaut mieux avoir une erreur sur une requête non ouverte que sur le
		// premier élément ...
		verifierExecutee();

		// The result is cached until executerAvecCallbacks resets champParcours to null.
		if (champParcours != null)
			return champParcours;

		// An error is raised when no field exists at all.
		if (listeChamps.size() == 0) {
			WDErreurManager.raiseError(MessageBundles.getMessage(CHAINES[5],
					getNomLogique()));
		}
		// On doit utiliser la description pour retrouver ce qui a été demandé
		// dans l'order by
		TableField l_champ = null;
		WDDescRequeteWDR.OrderBy l_order = null;
		// A description's order clause takes precedence: the field named after its first file's
		// name or alias replaces premierChamp when it resolves.
		if (descriptionRequete != null) {
			WDDescRequeteWDR.Requete l_racine = ((WDDescRequeteWDR) descriptionRequete)
					.getRacineArbreSQL();
			if (l_racine != null) {
				l_order = l_racine
						.getClause(WDDescRequeteWDR.OrderBy.class);
				if (l_order != null) {
					String l_nomOuAlias = l_order
							.getNomOuAliasPremierFichier();
					if (!StringUtils.isNullOrEmpty(l_nomOuAlias)) {
						l_champ = (TableField) getChamp(l_nomOuAlias);
					}
				}
			}

			if (l_champ != null) {
				premierChamp = l_champ;
			} else {
				l_champ = premierChamp;
			}

		} else {
			l_champ = premierChamp;
		}

		// Native HF with an order clause of several elements, or with more than one listed field,
		// browses on a synthetic field named by the string at index 4, with rank 0, bound to this
		// query.
		if (isHFNatif() && ((l_order != null && l_order.getNbElement() > 1)
				|| (champsSupplementaires != null && nbChamps > 1))) {
			l_champ = new TableField(CHAINES[4]);
			l_champ.setRang(0L);
			l_champ.setTable(this);
		}

		// Otherwise the field with the highest priority is chosen, and strict comparison keeps the
		// first of any tie; with priorities 2, 5, 5 the first 5 wins.
		if (l_champ == null) {
			for (TableField l_champsListe : (listeChamps.values())) {
				if (l_champ == null
						|| l_champsListe.getPriorite() > l_champ
								.getPriorite()) {
					l_champ = l_champsListe;
				}
			}
		}
		champParcours = l_champ;
		return champParcours;
	}

	/**
	 * Est à true si au moins un des paramètres de la requête a été modifié.
	 */
	public final boolean isModifie() {
		return modifie;
	}

	/**
	 * Finds the table a statement works on: either the description's first file, or the text after
	 * a keyword chosen by statement type. If no such table is known, it retries recursively on
	 * alias sub-expressions. An error is raised unless the type is 8 or the name equals the string
	 * at index 12, in which case null is returned.
	 */
	private Table getTableRequete(int c_typeRequete, String c_codeSQL)
			throws WDException {

		// A null c_codeSQL means the quote-collapsed SQL, so sqlSansGuillemets must already be
		// computed.
		String l_codeSQL = (c_codeSQL != null) ? c_codeSQL : sqlSansGuillemets;

		// on va vérifier si le descripteur contient le fichier de projection
		String l_nomFichierSQL = (descriptionRequete != null) ? descriptionRequete
				.getNomFichier(0) : "";
		if (StringUtils.isNullOrEmpty(l_nomFichierSQL)) {

			String l_cle = CHAINES[27];

			// Types 5, 6 and 8 share the keyword at index 30, and type 4 uses the same keyword as
			// the default.
			switch (c_typeRequete) {
			case 2:
				l_cle = CHAINES[29];
				break;

			case 3:
				l_cle = CHAINES[26];
				break;

			case 4:
				l_cle = CHAINES[27];
				break;

			case 5:
				l_cle = CHAINES[30];
				break;

			case 6:
				l_cle = CHAINES[30];
				break;

			case 7:
				l_cle = CHAINES[28];
				break;

			case 8:
				l_cle = CHAINES[30];
				break;

			default:
				break;
			}

			// on va chercher la table dans le code
			StringBuffer l_remplissage = new StringBuffer();

			// Arrays.binarySearch needs this array sorted; a character found in it ends the scan
			// once something has been gathered.
			char[] l_exceptions = {};

			int l_pos = l_codeSQL.toUpperCase().indexOf(l_cle);

			int l_taille = l_codeSQL.length();
			boolean l_encours = false;
			for (int i = l_pos + l_cle.length(); i < l_taille && l_encours == false; i++) {
				char l_caractere = l_codeSQL.charAt(i);

				if (Arrays.binarySearch(l_exceptions, l_caractere) < 0) {
					l_remplissage.append(l_caractere);
				} else {
					if (l_remplissage.length() != 0)
						// C'est terminé
						l_encours = true;
				}
			}

			l_nomFichierSQL = l_remplissage.toString();
		}

		String l_nomCourtFic = l_nomFichierSQL.trim();

		Table l_table = WDHF_Contexte.getInstance().getTable(l_nomCourtFic);

		// Each alias match's group 1 is retried as type 1 text, skipping a group 1 equal to the
		// whole text so that it never recurses on the same string; the first table found is
		// returned.
		if (l_table == null) {

			// le nom de la table est probablement amalgamé à un alias
			Matcher c_matcher = getPatternAlias().matcher(l_codeSQL);
			while (true) {
				if (c_matcher.find() && c_matcher.groupCount() > 1
						&& !l_codeSQL.equals(c_matcher.group(1))) {
					l_table = getTableRequete(1, c_matcher
							.group(1));
					if (l_table != null)
						return l_table;
					continue;
				}

				if (!(c_typeRequete == 8 || l_nomCourtFic
						.equalsIgnoreCase(CHAINES[12]))) {
					WDErreurManager
							.raiseError(MessageBundles.getMessage(CHAINES[15],
									l_nomCourtFic));
				}
				return l_table;
			}
		}

		return l_table;
	}

	/**
	 * Writes each non-null parameter value into sqlCourant at its marker, then raises an error if
	 * any marker remains. The index i counts every map entry, null ones included, so a marker's
	 * number is its parameter's position in the map.
	 */
	private void remplacerParametres(DatabaseDriver dg,
			Map<String, WDObjet> lesParams) {

		int i = 0;
		for (String l_clef : (lesParams.keySet())) {
			WDObjet l_param = lesParams.get(l_clef);
			if (l_param != null) {
				// Single quotes are doubled, so O'Brien becomes O''Brien.
				String l_value = l_param.getString().replace("'", "''");
				String l_variableCherchee = "" + l_clef + "" + i + "";

				// Three marker forms are tried in order: with both the prefix at index 23 and the
				// suffix at index 24, with the prefix only, and with the suffix only. The first
				// form present in the SQL fixes both the marker replaced and the wrapping of the
				// value.
				String l_variableNomSimple = CHAINES[23]
						+ l_clef + "" + i
						+ CHAINES[24];
				if (sqlCourant.contains(l_variableNomSimple)) {
					l_value = CHAINES[20] + l_value
							+ CHAINES[21];
					l_variableCherchee = l_variableNomSimple;
				} else {
					l_variableNomSimple = CHAINES[23]
							+ l_clef + "" + i + "";
					if (sqlCourant.contains(l_variableNomSimple)) {
						l_value = CHAINES[20] + l_value
								+ "";
						l_variableCherchee = l_variableNomSimple;
					} else {
						l_variableNomSimple = "" + l_clef + "" + i
								+ CHAINES[24];

						if (sqlCourant.contains(l_variableNomSimple)) {
							l_value = "" + l_value
									+ CHAINES[21];
							l_variableCherchee = l_variableNomSimple;
						} else if (!l_param.isNumerique()) {

							// For a non-native connection, the pattern at index 25, built with the
							// escaped marker, is searched in sqlSansGuillemets. Group 1 resolves
							// through WDIndirection to a field, and if that field is formatable
							// the driver formats the converted value.
							if (!isHFNatif()) {
								String l_referenceOuSetChaine = CHAINES[25];
								Matcher matcher = Pattern
										.compile(
												StringUtils
														.format(
																l_referenceOuSetChaine,
																new String[] { StringUtils
																		.wildcardToRegex(l_variableCherchee,
																				false) }),
												34)
										.matcher(sqlSansGuillemets);

								boolean l_cvartrouve = false;
								if (matcher.find()
										&& matcher.groupCount() > 1) {
									String l_valeur = matcher.group(1);
									if (l_valeur != null) {
										TableField l_champ = (TableField) WDIndirection
												.get(l_valeur, 6);
										if (l_champ != null
												&& l_champ.isFormatable()) {
											l_value = dg
													.formaterValeur(
															l_champ,
															l_champ
																	.convertir(l_param),
															0);
											l_cvartrouve = true;
										}
									}
								}

								if (l_cvartrouve == false) {
									l_value = "" + l_value
											+ "";
								}
							} else {
								l_value = "" + l_value
										+ "";
							}

						}
					}
				}
				sqlCourant = StringUtils.replace(sqlCourant,
						l_variableCherchee, l_value);
			}
			i++;
		}

		// Contrôle s'il reste des occurrences de variables sans paramètre
		matcherResiduel = getPatternParametreRestant().matcher(sqlCourant);

		if (matcherResiduel.find()) {
			WDErreurManager.raiseError(MessageBundles.getMessage(CHAINES[22],
					new String[0]));
		}
	}

	/**
	 * Constructeur
	 */
	public HFRequete(String nomPhysique) {
		super(nomPhysique);
		descriptionRequete = null;
		executee = false;
	}

	/**
	 * Resets the per-run state and restores sqlCourant from sqlOriginal; parameters and the
	 * description are kept.
	 */
	@Override
	public void reinitialiser(boolean c_type) {
		super.reinitialiser(c_type);
		sqlCourant = sqlOriginal;
		sqlSansGuillemets = null;
		executee = false;
		champsParses = false;
		estSimpleSelect = false;
		marqueurChamps = "";
		modifie = false;
		premierChamp = null;
		nbChamps = 0;
		modeSansParametres = false;
		if (tablesParAlias != null)
			tablesParAlias.clear();
		if (champsSupplementaires != null)
			champsSupplementaires.clear();
		if (tousLesChamps != null)
			tousLesChamps.clear();

	}

	// Retire du code SQL le contenu des chaînes entre quotes
	private String getSqlSansChaines() {
		// Toggles on each quote not preceded by a backslash. A closing quote emits
		// VALEUR_INCONNUE, and quotes and content are dropped, so a='x' gives a= followed by the
		// sentinel; a quote at index 0 is not treated as a delimiter.
		StringBuffer l_resultat = new StringBuffer();
		int l_taille = sqlCourant.length();
		boolean l_dansChaine = false;
		for (int i = 0; i < l_taille; i++) {
			char l_caractere = sqlCourant.charAt(i);
			if (l_caractere == '\'' && i > 0 && sqlCourant.charAt(i - 1) != '\\') {
				if (l_dansChaine) {
					l_resultat.append(VALEUR_INCONNUE);
					l_dansChaine = false;
				} else {
					l_dansChaine = true;
				}
				continue;
			}
			if (!l_dansChaine) {
				l_resultat.append(l_caractere);
			}
		}
		return l_resultat.toString();
	}

	/**
	 * Retourne le code SQL de la requête. Si les champs ont été parsés
	 * alors ils sont mis à jour.
	 */
	@Override
	public String getCodeSQL(TableField champASuprimer, boolean c_aucuneIdee) {
		// The flag makes the next genererCondition call return Table's condition. Unless the
		// statement is a simple select, the field clause, or the description's order clause, is
		// removed before the string at index 18 and the SQL name are appended.
		modeSansParametres = true;
		String l_code = sqlCourant;
		return "" + (!estSimpleSelect ? ajusterClauseChamps(l_code, true, true) : l_code)
				+ CHAINES[18] + getNomSQL(false, null);
	}

	@Override
	public WDObjet cloner(boolean mapCounters) {
		// Parameters are cloned one by one and bound to the clone. The capacity size/0.75 avoids
		// rehashing at load factor 0.75; for example, 3 parameters give a capacity of 4.
		HFRequete maRequeteClone = (HFRequete) super.cloner(mapCounters);
		if (tablesParAlias != null)
			maRequeteClone.tablesParAlias = (LinkedHashMap) tablesParAlias
					.clone();
		if (premierChamp != null) {
			maRequeteClone.premierChamp = (TableField) getChamp(premierChamp
					.getNom());
		}

		if (champsSupplementaires != null)
			maRequeteClone.champsSupplementaires = (ArrayList) champsSupplementaires
					.clone();
		if (tousLesChamps != null)
			maRequeteClone.tousLesChamps = (ArrayList) tousLesChamps.clone();
		// Gestion des paramètres
		LinkedHashMap l_parametres = parametres;
		if (l_parametres != null) {

			maRequeteClone.parametres = new LinkedHashMap((int) (l_parametres
					.size() / 0.75), 0.75f);

			for (String l_paramName : (Set<String>) parametres.keySet()) {
				ParametreRequete l_param = (ParametreRequete) parametres
						.get(l_paramName);
				maRequeteClone.parametres.put(l_paramName, l_param
						.cloner(maRequeteClone));
			}

		}

		return maRequeteClone;
	}

	@Override
	public Rubrique getRubriqueSansCasseNiAccent(
			String libCourt) {
		// A field is looked up first, then a parameter of the same name; an error is raised when
		// neither exists.
		Rubrique l_champ = (TableField) getChamp(libCourt);
		if (l_champ == null) {
			l_champ = getParametre(libCourt);
			if (l_champ == null) {
				WDErreurManager.raiseError(MessageBundles.getMessage(
						CHAINES[31], libCourt,
						getNomLogique()));
			}
		}

		return l_champ;
	}

	@Override
	public String genererCondition(Object[] c_tabCondition, boolean c_bDeclarerSetAuto) {
		// Once fields are parsed, only the first call after getCodeSQL gets a real condition and
		// the flag is cleared; every other call returns an empty condition.
		if (!champsParses) {
			return super.genererCondition(c_tabCondition, c_bDeclarerSetAuto);
		} else {
			if (modeSansParametres) {
				modeSansParametres = false;
				return super.genererCondition(c_tabCondition, c_bDeclarerSetAuto);
			} else {
				return "";
			}
		}
	}

	@Override
	public Object[] getChampsCle(TableField c_sf) {

		// Table's key list is used until fields are parsed, or while getCodeSQL's flag is set and
		// the field is not premierChamp; otherwise tousLesChamps is mapped back to fields in
		// order.
		if (!champsParses || (modeSansParametres == true && c_sf != premierChamp)) {
			return super.getChampsCle(c_sf);
		} else {
			TableField[] l_listeChamps = new TableField[tousLesChamps.size()];
			int i = 0;
			for (Object l_nomchamp : (tousLesChamps)) {
				l_listeChamps[i++] = (TableField) getChamp(l_nomchamp
						.toString());
			}
			return l_listeChamps;
		}
	}

	@Override
	public String getNomSQL(boolean c_sansCaption,
			DatabaseDriver c_databaseGenerator) {
		// The SQL name comes from the logical name through ByteDecoder, not from any physical
		// table.
		return ByteDecoder.decode(getNomLogique(), null);
	}

	@Override
	public WDObjet chercherSousElement(String c_nomElement) {
		// Table's own sub-elements take precedence over parameters of the same name.
		WDObjet l_element = super.chercherSousElement(c_nomElement);
		if (l_element != null) {
			return l_element;
		} else {
			ParametreRequete l_param = getParametre(c_nomElement);
			if (l_param != null) {
				return l_param;
			} else {
				return null;
			}
		}

	}

	/**
	 * Runs the query. On a first run or with controle false, it analyses the statement; it then
	 * binds parameter values positionally, produces the final SQL, executes natively or through
	 * the connection, and resets parameters afterwards. The returned flag also becomes executee.
	 */
	public boolean executerAvecCallbacks(String code,
			int numeroDescription, WDObjet[] param, boolean controle,
			WDCallback cbChampSuivant, WDCallback cbFinChampDeb)
			throws WDException {
		// Every run restarts from sqlOriginal, so substitutions made by a previous run never carry
		// over.
		sqlCourant = sqlOriginal;
		boolean valRetour;
		int typeRequete = getTypeRequete();
		modifie = false;
		boolean codeVide = code.equals("");
		WDObjet[] lesValeurs = null;

		champParcours = null;

		// Cas particulier de la première ouverture !
		if ((controle == false || executee == false)) {

			// il est possible que la requete soit déjà ouverte on la
			// referme dans ce cas
			if (executee) {
				reinitialiser(false);
			}

			// Must come before getTableRequete, which searches this copy when given null.
			sqlSansGuillemets = getSqlSansChaines();
			// An empty code takes the connection of the table the statement uses, or an empty name
			// when no table is found; native execution then uses descriptor 0.
			if (codeVide) {
				// La connexion est celle de la table utilisée par la requête
				Table l_table = getTableRequete(typeRequete, null);
				setConnexionParDefaut(l_table != null ?
						l_table.getConnexion().getString()
						: "");
			} else {
				setConnexionNom(code);
			}

			// Only type 1 statements get alias, field and list analysis.
			if (typeRequete == 1) {
				analyserRequete(sqlCourant, numeroDescription, param);
			}

		}
		DatabaseDriver dg = getDriver();

		LinkedHashMap<String, WDObjet> lesParams = null;
		// Gestion des valeurs null des paramètres
		if (parametres != null && parametres.size() > 0) {

			lesParams = new LinkedHashMap<String, WDObjet>(parametres.size());
			int i = 0;
			for (ParametreRequete lParam : ((Collection<ParametreRequete>) parametres.values())) {

				WDObjet paramValue = (param != null && i < param.length && param[i] != null) ? param[i]
						: ((lParam.aValeurParDefaut()) ? lParam.getValeur()
								: null);

				if (paramValue != null && paramValue.isValeurNull())
				{
					paramValue = null;
				}

				lesParams.put(lParam.getNom(), paramValue);
				i++;
			}
		}

		boolean l_hfNatif = isHFNatif();

		boolean l_ParamPris = false;

		String lNomFichierWDR = descriptionRequete != null ? descriptionRequete
				.getNomFichierWDR() : null;

		// Text substitution is skipped only for native HF on Android with a description file,
		// because executerNatif passes the values to the engine instead.
		if (!(l_hfNatif && !StringUtils.isNullOrEmpty(lNomFichierWDR)
				&& SystemUtils.getPlatform() == Platform.ANDROID)) {

			String l_sqlRequetePur = null;

			// SQL generated from the description wins; it already carries the parameters, so
			// marker replacement is skipped and non-native execution passes the description's
			// arguments.
			if (descriptionRequete != null) {
				l_sqlRequetePur = genererSQL(dg,
						descriptionRequete,
						lesParams);
			}

			if (!StringUtils.isNullOrEmpty(l_sqlRequetePur)) {
				sqlCourant = l_sqlRequetePur;
				l_ParamPris = true;
			}

			if (lesParams != null && l_ParamPris == false)
			{
				remplacerParametres(dg, lesParams);
			}
		}

		WDHF_Connexion l_cnx = preparerConnexion("", true, false);

		if (l_hfNatif) {

			long l_descRacine = (codeVide) ? 0L : l_cnx.getDescripteur();

			// Only type 1 statements rebuild the field definitions from the result columns.
			boolean champsDefsAffilies = (typeRequete == 1);

			if (lesParams != null) {
				lesValeurs = lesParams.values().toArray(new WDObjet[0]);
			}

			valRetour = executerNatif(l_descRacine, numeroDescription,
					champsDefsAffilies, lesValeurs, cbChampSuivant,
					cbFinChampDeb);

		} else {
			// The non-native path reports failure through signalerErreur, marks the cursor
			// temporary and not editable, and refreshes fields when the context knows a table
			// under this name.
			valRetour = l_cnx.getAcces().execute(sqlCourant, true,
					l_ParamPris ? ((WDDescRequeteWDR) descriptionRequete).getArguments() : null);
			if (!valRetour)
				signalerErreur(l_cnx, getNomLogique());

			setEditable(false);
			setTemporaire(true);

			if (WDHF_Contexte.getInstance()
					.getTable(getNomLogique()) != null)
				rafraichirChamps();
		}

		// Les paramètres sont remis à zéro après l'exécution
		reinitialiserParametres();

		executee = valRetour;

		return valRetour;
	}

	public boolean executer(String code, int descriptionNumero,
			WDObjet[] param, boolean controle)
			throws WDException {
		return executerAvecCallbacks(code, descriptionNumero, param, controle, null,
				null);
	}

	/**
	 * Sets the statement text. A description whose original SQL differs is dropped. Lines whose
	 * trimmed text starts with the string at index 38 are removed and the rest joined with the
	 * string at index 37, and parameters are extracted from the unfiltered input.
	 */
	public void setCodeSQL(String c_init) {
		if (descriptionRequete != null
				&& !descriptionRequete.getCodeSQLOriginal().equals(
						c_init)) {
			descriptionRequete = null;
		}

		int pos = c_init.indexOf(CHAINES[38]);
		if (pos >= 0) {
			StringBuilder lSQL = new StringBuilder(c_init.length());
			String[] lLignes = StringUtils.splitLines(c_init);
			for (int j = 0; j < lLignes.length; j++) {
				if (!lLignes[j].trim().startsWith(
						CHAINES[38])) {
					if (lSQL.length() > 0)
						lSQL.append(CHAINES[37]);
					lSQL.append(lLignes[j]);
				}
			}
			sqlOriginal = lSQL.toString();
		} else {
			sqlOriginal = c_init;
		}

		String[] l_listeParam = SqlParameterParser.extraireParametres(c_init);

		// The parameter map is replaced only when parameters are found; otherwise the existing map
		// is left as it is.
		if (l_listeParam != null && l_listeParam.length > 0) {
			parametres = new LinkedHashMap<String, ParametreRequete>();
			for (int i = 0; i < l_listeParam.length; i++) {
				ParametreRequete l_param = new ParametreRequete(
						l_listeParam[i], this);
				parametres
						.put(StringUtils
								.normalize(l_listeParam[i]
										.toLowerCase()), l_param);
			}
		}
	}

	public final String getSqlOriginal() {
		return sqlOriginal;
	}

	public LinkedHashMap getParametres() {
		return parametres;
	}

	/**
	 * Returns 1 by default, or when the text starts with the string at index 42. Otherwise prefix
	 * tests give 3, 4 or 2, then full matches give 5, 7, 6 or 8, checked in that order, and the
	 * first hit wins.
	 */
	private int getTypeRequete() {
		String l_texte = sqlCourant.trim().toUpperCase();
		int l_typeRequete = 1;
		if (!l_texte.startsWith(CHAINES[42])) {

			if (l_texte.startsWith(CHAINES[44])) {
				l_typeRequete = 3;
			} else if (l_texte.startsWith(CHAINES[45])) {
				l_typeRequete = 4;
			} else if (l_texte.startsWith(CHAINES[29])) {
				l_typeRequete = 2;
			} else if (l_texte.matches(CHAINES[47])) {
				l_typeRequete = 5;
			} else if (l_texte.matches(CHAINES[46])) {
				l_typeRequete = 7;
			} else if (l_texte.matches(CHAINES[41])) {
				l_typeRequete = 6;
			} else if (l_texte.matches(CHAINES[43])) {
				l_typeRequete = 8;
			}
		}

		return l_typeRequete;
	}

	/**
	 * Each of these getters compiles its pattern on first call and caches it in the static field
	 * for all later calls.
	 */
	private static final Pattern getPatternChampsSelection() {
		if (PATTERN_CHAMPS_SELECTION == null) {
			PATTERN_CHAMPS_SELECTION = Pattern.compile(CHAINES[0], 34);
		}
		return PATTERN_CHAMPS_SELECTION;
	}

	private static final Pattern getPatternSeparateur() {
		if (PATTERN_SEPARATEUR == null) {
			PATTERN_SEPARATEUR = Pattern.compile(CHAINES[17], 34);
		}
		return PATTERN_SEPARATEUR;
	}

	private static final Pattern getPatternAlias() {
		if (PATTERN_ALIAS == null) {
			PATTERN_ALIAS = Pattern.compile(CHAINES[36], 34);
		}
		return PATTERN_ALIAS;
	}

	private static final Pattern getPatternListeChamps() {
		if (PATTERN_LISTE_CHAMPS == null) {
			PATTERN_LISTE_CHAMPS = Pattern.compile(CHAINES[19], 34);
		}
		return PATTERN_LISTE_CHAMPS;
	}

	private static final Pattern getPatternChampAlias() {
		if (PATTERN_CHAMP_ALIAS == null) {
			PATTERN_CHAMP_ALIAS = Pattern.compile(CHAINES[34], 34);
		}
		return PATTERN_CHAMP_ALIAS;
	}

	private static final Pattern getPatternRequeteSimple() {
		if (PATTERN_REQUETE_SIMPLE == null) {
			PATTERN_REQUETE_SIMPLE = Pattern.compile(CHAINES[1], 34);
		}
		return PATTERN_REQUETE_SIMPLE;
	}

	private static final Pattern getPatternListeTables() {
		if (PATTERN_LISTE_TABLES == null) {
			PATTERN_LISTE_TABLES = Pattern.compile(CHAINES[16], 34);
		}
		return PATTERN_LISTE_TABLES;
	}

	private static final Pattern getPatternParametreRestant() {
		if (PATTERN_PARAMETRE_RESTANT == null) {
			PATTERN_PARAMETRE_RESTANT = Pattern.compile(CHAINES[40], 34);
		}
		return PATTERN_PARAMETRE_RESTANT;
	}

	private static final Pattern getPatternChampTable() {
		if (PATTERN_CHAMP_TABLE == null) {
			PATTERN_CHAMP_TABLE = Pattern.compile(CHAINES[11], 34);
		}
		return PATTERN_CHAMP_TABLE;
	}

	/**
	 * With c_enlever, it cuts the description's order-clause span when one exists, or else removes
	 * marqueurChamps. Without it, it appends a comma and each supplementary field's name after
	 * marqueurChamps. A missing marker returns the SQL unchanged.
	 */
	private String ajusterClauseChamps(String c_codeSQL, boolean c_enlever, boolean withAlias) {

		if (c_enlever) {

			// Récupération depuis le descripteur
			if (descriptionRequete != null) {

				WDDescRequeteWDR.Requete l_racine = ((WDDescRequeteWDR) descriptionRequete)
						.getRacineArbreSQL();
				if (l_racine != null) {
					WDDescRequeteWDR.OrderBy l_order = l_racine
							.getClause(WDDescRequeteWDR.OrderBy.class);
					if (l_order != null) {
						// The clause positions index c_codeSQL directly, so they must refer to the
						// same text the description was built from.
						c_codeSQL = c_codeSQL.substring(0, l_order
								.getPositionDebut())
								+ c_codeSQL.substring(l_order.getPositionFin());
						return c_codeSQL;
					}
				}
			}
		}

		int l_posChamps = c_codeSQL.indexOf(marqueurChamps);

		if (l_posChamps < 0)
			return c_codeSQL;

		if (c_enlever) {

			c_codeSQL = c_codeSQL.substring(0, l_posChamps)
					+ c_codeSQL.substring(l_posChamps
							+ marqueurChamps
									.length());

		} else {
			if (champsSupplementaires.size() > 0) {
				StringBuffer l_newMarqueur = new StringBuffer(
						marqueurChamps);
				for (Object l_champ2 : (champsSupplementaires)) {
					TableField l_chmp = (TableField) getChamp(l_champ2
							.toString());
					l_newMarqueur.append(',');
					l_newMarqueur.append(l_chmp.getNomAvecAlias(withAlias));
				}
				c_codeSQL = c_codeSQL.substring(0, l_posChamps)
						+ l_newMarqueur.toString()
						+ c_codeSQL.substring(l_posChamps
								+ marqueurChamps.length());
			}
		}

		return c_codeSQL;
	}

	private static boolean estRequeteSimple(String c_code) {
		// A simple statement requires both a match and more than one capture group.
		Matcher matcher = getPatternRequeteSimple().matcher(c_code);
		return matcher.find() && matcher.groupCount() > 1;
	}

	public void verifierExecutee() {
		// Raises an error for use before a successful execution.
		if (!executee) {
			WDErreurManager.raiseError(MessageBundles.getMessage(
					CHAINES[39], getNomLogique()));
		}
	}

	/**
	 * cette requête est elle ouverte ?
	 */
	public final boolean isExecutee() {
		return executee;
	}

	final void marquerModifie() {
		// Changes made before execution are not recorded, so isModifie stays false until the query
		// has run.
		if (isExecutee()) {
			modifie = true;
		}
	}

	/**
	 * The description is set before setCodeSQL, whose comparison then sees the same SQL and keeps
	 * it.
	 */
	public HFRequete(QueryDefinition descriptionRequete) {
		this(descriptionRequete.getNomLogique());
		this.descriptionRequete = descriptionRequete;
		setCodeSQL(descriptionRequete.getCodeSQLOriginal());
	}

	// Découpe une liste séparée par des virgules en ignorant celles entre parenthèses
	private Object[] decouperListe(String code) {
		// For example, "a, f(b,c), d" gives "a", " f(b,c)" and " d". A trailing empty token is
		// dropped, but an empty one between commas is kept, and an extra ')' makes the depth
		// negative so later commas no longer split.
		ArrayList l_resultat = new ArrayList();

		StringBuffer l_token = new StringBuffer();
		int l_compteParentese = 0;
		for (int i = 0; i < code.length(); i++) {
			char l_caractere = code.charAt(i);
			switch (l_caractere) {
			case '(':
				l_compteParentese++;
				l_token.append(l_caractere);
				break;
			case ')':
				l_compteParentese--;
				l_token.append(l_caractere);
				break;
			case ',':
				if (l_compteParentese == 0) {
					l_resultat.add(l_token.toString());
					l_token = new StringBuffer();
				} else
					l_token.append(l_caractere);
				break;

			default:
				l_token.append(l_caractere);
				break;
			}
		}
		if (!l_token.toString().equals(""))
			l_resultat.add(l_token.toString());

		return l_resultat.toArray();
	}

	/**
	 * Reads the table list from group 1 of the list pattern into tablesParAlias. It handles both
	 * the alias-pattern form and the "name alias" form split at the first space, and raises an
	 * error for a table the context does not know.
	 */
	private void analyserTables(String c_code) throws WDException {
		String l_code = c_code.trim();
		Matcher c_matcher = getPatternListeTables().matcher(l_code);
		if (!c_matcher.find() || c_matcher.groupCount() <= 1) {
			return;
		}
		String l_listeTables = c_matcher.group(1).trim();
		// A list consisting only of a replaced sub-expression adds no table.
		if (l_listeTables.equals(MARQUEUR_IGNORE)) {
			return;
		}
		String[] l_blocs = l_listeTables.split("");
		for (int i = 0; i < l_blocs.length; i++) {
			String[] l_tables = getPatternSeparateur().split(l_blocs[i]);
			for (int j = 0; j < l_tables.length; j++) {
				String l_token = l_tables[j];
				if (j > 0) {
					// Every piece after the first is cut at the string at index 14, found
					// case-insensitively through upper-casing.
					int l_pos = l_token.toUpperCase().indexOf(CHAINES[14]);
					if (l_pos >= 0) {
						l_token = l_token.substring(0, l_pos);
					}
				}
				String l_nomTable = l_token.trim();
				Matcher c_matcherAlias = getPatternChampAlias().matcher(l_nomTable);
				if (c_matcherAlias.find() && c_matcherAlias.groupCount() >= 5
						&& c_matcherAlias.group(4) != null) {
					String l_cleTable = StringUtils.normalize(c_matcherAlias.group(1).trim().toLowerCase());
					if (l_cleTable.equals(MARQUEUR_IGNORE)) {
						continue;
					}
					Table l_table = WDHF_Contexte.getInstance().getTable(l_cleTable);
					if (l_table != null) {
						tablesParAlias.put(StringUtils.normalize(c_matcherAlias.group(4).trim().toLowerCase()),
								l_cleTable);
						continue;
					}
					WDErreurManager.raiseError(MessageBundles.getMessage(CHAINES[13], getNomLogique()) + "\n"
							+ MessageBundles.getMessage(CHAINES[15], l_nomTable));
					continue;
				}
				int l_pos = l_nomTable.indexOf(' ');
				String l_alias = null;
				if (l_pos > 0) {
					if (l_nomTable.length() > l_pos + 1) {
						l_alias = l_nomTable.substring(l_pos + 1).trim();
					}
					l_nomTable = l_nomTable.substring(0, l_pos);
				}
				// Without an alias, the table's own normalized name is its key; a name equal to
				// the string at index 12 is allowed even when it is not a table.
				String l_cleTable = StringUtils.normalize(l_nomTable.toLowerCase());
				Table l_table = WDHF_Contexte.getInstance().getTable(l_cleTable);
				if (l_table != null) {
					tablesParAlias.put(l_alias != null ? StringUtils.normalize(l_alias.toLowerCase()) : l_cleTable,
							l_cleTable);
				} else if (!l_cleTable.equalsIgnoreCase(CHAINES[12])) {
					WDErreurManager.raiseError(MessageBundles.getMessage(CHAINES[13], getNomLogique()) + "\n"
							+ MessageBundles.getMessage(CHAINES[15], l_nomTable));
				}
			}
		}
	}

	@Override
	public WDBooleen getNullSupporte() {

		// Returns true as soon as any referenced table supports nulls.
		for (Object l_nomTable : (tablesParAlias.values())) {
			String l_nomTableRequete = l_nomTable.toString();
			Table l_table = WDHF_Contexte.getInstance().getTable(
					l_nomTableRequete);
			if (l_table.getNullSupporte().getBoolean())
				return new WDBooleen(true);
		}
		return new WDBooleen(false);
	}

	@Override
	public WDChaine getNomPhysique() {
		// Uses Table's getNomSQL, bypassing this class's override, which returns the logical name.
		return new WDChaine(super.getNomSQL(false, null));
	}

	@Override
	public void setNomPhysique(String libelle) {
		// action inexistante pour un curseur Requête
	}

	@Override
	public boolean ouvrir(String connexionName, int connexionType) {

		// Only marks the cursor open; no connection is made until execution.
		ouvert = true;
		return ouvert;
	}

	/**
	 * Retourne le nom physique de l'unique table utilisée par la requête
	 */
	@Override
	public String getNomPhysiqueTable() {
		// An error is raised unless exactly one table is referenced; that table's physical name is
		// returned.
		if (tablesParAlias.size() == 0 || tablesParAlias.size() > 1) {
			WDErreurManager
					.raiseError(MessageBundles.getMessage(
							CHAINES[35], new String[0]));
		}

		String l_tableNom = tablesParAlias.values().iterator().next()
				.toString();
		WDHF_Contexte c_ctt = WDHF_Contexte.getInstance();

		Table l_table = c_ctt.getTable(l_tableNom);
		return l_table.getNomSQL(true, null);
	}

	@Override
	public String getNomPhysiqueDefaut() {
		return getNomPhysiqueTable();
	}

	@Override
	public boolean isRequete() {
		return true;
	}

	/**
	 * Guesses a type for an unknown selected item. When the function pattern matches, group 2,
	 * possibly written table.field, is searched in the referenced tables, and the first field
	 * found is used if no table is named or the logical names agree. Otherwise the result is 100
	 * or 2.
	 */
	private int getTypeChamp(String fieldName) {

		// on gère l'identification de la table dans le cas d'une fonction table.champ
		if (HF_SetChaineCode == null) {
			HF_SetChaineCode = Pattern.compile(CHAINES[3], 34);
		}
		Matcher l_matcherChampRef = HF_SetChaineCode.matcher(fieldName
				.trim());

		if (l_matcherChampRef.find()
				&& l_matcherChampRef.groupCount() > 1) {
			String l_tableRef = null;
			String l_nomChamp = l_matcherChampRef.group(2);

			int l_pos = l_nomChamp.indexOf('.');
			if (l_pos >= 0) {
				l_tableRef = l_nomChamp.substring(0, l_pos);
				l_nomChamp = l_nomChamp.substring(l_pos + 1);
			}
			for (Object l_nomTable : (tablesParAlias.values())) {
				Table l_tableCheck = WDHF_Contexte.getInstance().getTable(
						l_nomTable.toString());
				Champ l_champ = l_tableCheck.getChamp(l_nomChamp);
				if (l_champ == null)
					continue;
				if (l_tableRef == null
						|| l_tableCheck.getNomLogique().equalsIgnoreCase(l_tableRef)) {
					return ((TableField) l_tableCheck.getChamp(l_nomChamp)).getType();
				}
			}
		}

		if (HF_SetChainePourNum == null) {
			HF_SetChainePourNum = Pattern.compile(
					CHAINES[2], 34);
		}
		if ((HF_SetChainePourNum.matcher(fieldName.trim()).find())) {
			return 100;
		}
		return 2;
	}

	/**
	 * Runs sqlCourant natively without analysis or substitution. Columns are loaded only on
	 * success, and executee and the parameters are updated either way; an id of -1 returns false.
	 */
	public boolean executerDirect(long c_descRacine, int c_nbChamps,
			WDObjet[] c_param) {

		try {

			idRequete = getHF().preparerRequete(getNomLogique());
			if (idRequete != -1L) {

				boolean l_retour;
				try {
					l_retour = getHF().executerSQL(getHandle(), c_descRacine,
							c_nbChamps, sqlCourant);
				} catch (WDJNIException c_erreur) {
					WDHF_Manager.traiterException(c_erreur, getHF());
					l_retour = false;
				}
				if (!l_retour) {
					WDHF_Manager.traiterErreur(getHF());
				} else {
					chargerColonnes();
				}
				executee = l_retour;
				reinitialiserParametres();
				return l_retour;
			}

		} catch (WDJNIException c_erreur) {
			WDHF_Manager.traiterException(c_erreur, getHF());
		}
		return false;

	}

	/**
	 * Rebuilds listeChamps from the result columns without the alias and computed-field handling
	 * of executerNatif, then re-parses the field list when SQL is present.
	 */
	public final void chargerColonnes() {
		try {

			if (WDHF_Contexte.getInstance()
					.getTable(getNomLogique()) != null)
				listeChamps.clear();

			ResultColumn[] l_champsRequete = getHF()
					.getColonnes(idRequete);

			for (int i = 0; i < l_champsRequete.length; i++) {
				ResultColumn l_colonne = l_champsRequete[i];
				String l_nomFichier = l_colonne.getNomFichier();
				String l_nomChamp = l_colonne.getNomChamp();

				Table l_table = WDHF_Contexte.getInstance().getTable(l_nomFichier);
				TableField l_origineChamp = null;
				if (l_table == null || (l_origineChamp = (TableField) l_table
						.getChamp(l_nomChamp)) == null) {
					ajouterChamp(new TableField(l_nomChamp, l_colonne.getType()));
				} else {

					TableField l_champ = l_origineChamp
							.dupliquer();

					l_champ.setNomTable(l_table.getNomLogique());

					ajouterChamp(l_champ);

				}
			}

			// On réaffecte les champs à partir du code SQL
			if (!StringUtils
					.isNullOrEmpty(sqlCourant)) {
				analyserListeChamps(sqlCourant);
			}

		} catch (WDJNIException c_erreur) {
			WDHF_Manager.traiterException(c_erreur, getHF());
		}
	}

	@Override
	public void ajouterChamp(TableField c_champ) {
		// A field whose name already exists is ignored, so the first field added under a name
		// wins.
		if (getChamp(c_champ.getNom()) != null) {
			return;
		}
		super.ajouterChamp(c_champ);
	}

	@Override
	public boolean fermer() {
		// Non-native queries have nothing to close and report true; parameters and parsed state
		// are reset in both cases.
		boolean l_retour = isHFNatif() ? fermerNatif() : true;
		reinitialiserParametres();
		reinitialiser(true);
		return l_retour;
	}

	// Remplace chaque paramètre par un nouveau paramètre sans valeur
	private final void reinitialiserParametres() {
		LinkedHashMap l_parametres = parametres;
		if (l_parametres != null) {
			for (Object l_cle : l_parametres.keySet()) {
				String l_nom = l_cle.toString();
				ParametreRequete l_ancien = (ParametreRequete) parametres.get(l_nom);
				parametres.put(l_nom, new ParametreRequete(l_ancien.getNom(), this));
				if (l_ancien != null) {
					l_ancien.release();
				}
			}
		}
	}

	@Override
	public void release() {
		// Collections and the SQL are set to null afterwards; reinitialiser guards its clears
		// against that, but other members read tablesParAlias directly.
		super.release();
		sqlOriginal = null;
		sqlCourant = null;
		LinkedHashMap l_parametres = parametres;
		if (l_parametres != null) {
			for (ParametreRequete l_param : (Collection<ParametreRequete>) l_parametres.values()) {
				if (l_param != null) {
					l_param.release();
				}
			}
			parametres.clear();
			parametres = null;
		}
		tablesParAlias = null;
		champsSupplementaires = null;
		tousLesChamps = null;
		descriptionRequete = null;
	}

	public ParametreRequete getParametre(String c_nom) {
		if (parametres == null || parametres.size() <= 0) {
			return null;
		}
		// Uses the same normalized lowercase key that setCodeSQL stores.
		String l_cle = StringUtils.normalize(c_nom.toLowerCase());
		return (ParametreRequete) parametres.get(l_cle);
	}

	private String genererSQL(DatabaseDriver dg, QueryDefinition c_description, Map<String, WDObjet> lesParams) {
		if (c_description != null) {
			// An empty generated text returns null, which makes executerAvecCallbacks fall back to
			// marker substitution.
			String l_sql = ((WDDescRequeteWDR) c_description).genererCodeSQL(dg, lesParams);
			if (StringUtils.isNullOrEmpty(l_sql)) {
				return null;
			}
			if (modeDebug) {
				DebugLog.log(l_sql);
			}
			return l_sql;
		}
		return null;
	}

	private boolean estNombre(String c_valeur) {
		try {
			// Double.parseDouble trims surrounding whitespace, so " 12 " and "3.5" count as
			// numbers while "3,5" does not.
			Double.parseDouble(c_valeur);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	// Déchiffre les chaînes constantes de la classe
	private static String decoderChaine(char[] cs) {
		// Each character is XORed in place with a key chosen by its index modulo 5 (120, 26, 98,
		// 62, 29), and the result is interned.
		int length = cs.length;
		for (int i = 0; length > i; i++) {
			char c = cs[i];
			int cle = i % 5;
			cs[i] = (char) (c ^ (cle != 0 ? cle != 1 ? cle != 2 ? cle != 3 ? 29 : 62 : 98 : 26 : 120));
		}
		return new String(cs).intern();
	}

	private static char[] versCaracteres(String s) {
		char[] cs = s.toCharArray();
		// A one-character input is first XORed with 0x1d, before decoderChaine applies its own
		// key; longer inputs pass through unchanged.
		if (cs.length == 1) {
			cs[0] ^= 0x1d;
		}
		return cs;
	}

}
