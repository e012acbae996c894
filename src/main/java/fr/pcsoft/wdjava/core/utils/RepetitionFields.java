package fr.pcsoft.wdjava.core.utils;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Valeurs retenues par les champs d'une répétition avancée (1 minute, 2 heure, 3 jour du mois, 4 mois, 5 jour de la
 * semaine). Un champ s'écrit comme une liste séparée par des virgules de valeurs "n", d'intervalles "a-b", de "*" (toutes
 * les valeurs) ; "x/n" (tous les n) est noté par la valeur {@link #EVERY}.
 */
public class RepetitionFields {
	/** Valeur qui note un champ "tous les n". */
	public static final int EVERY = 99;

	private final Map<Integer, Set<Integer>> values = new HashMap<>();

	/**
	 * @return les valeurs du champ, vide s'il n'est pas renseigné.
	 */
	public Set<Integer> getValues(int field) {
		Set<Integer> set = values.get(field);
		return set != null ? set : new TreeSet<Integer>();
	}

	/**
	 * Lit le texte d'un champ.
	 * @param min plus petite valeur permise.
	 * @param max plus grande valeur permise.
	 * @throws ParseException si le texte n'est pas une liste de valeurs permises.
	 */
	public void setValues(int field, String text, int min, int max) throws ParseException {
		Set<Integer> set = new TreeSet<>();
		if (text != null && !text.trim().isEmpty()) {
			int offset = 0;
			for (String item : text.split(",")) {
				item = item.trim();
				try {
					if (item.indexOf('/') >= 0) {
						set.add(EVERY);
					} else if (item.equals("*")) {
						add(set, min, max, min, max);
					} else if (item.indexOf('-') > 0) {
						int dash = item.indexOf('-');
						add(set, Integer.parseInt(item.substring(0, dash).trim()), Integer.parseInt(item.substring(dash + 1).trim()), min, max);
					} else {
						int v = Integer.parseInt(item);
						add(set, v, v, min, max);
					}
				} catch (NumberFormatException | ParseException e) {
					throw new ParseException(text, offset);
				}
				offset += item.length() + 1;
			}
		}
		values.put(field, set);
	}

	private static void add(Set<Integer> set, int from, int to, int min, int max) throws ParseException {
		if (from < min || to > max || from > to) {
			throw new ParseException(from + "-" + to, 0);
		}
		for (int v = from; v <= to; v++) {
			set.add(v);
		}
	}
}
