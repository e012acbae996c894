package fr.pcsoft.wdjava.math;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.core.utils.LocaleUtils;
import fr.pcsoft.wdjava.core.utils.StringUtils;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Fonctions permettant de générer le texte correspondant à une valeur
 * donnée.
 */
public final class NumberWords {

	private static final String[] words = {toXorChars(toXorChars("")), toXorChars(toXorChars("")),
			toXorChars(toXorChars("")), toXorChars(toXorChars("")), toXorChars(toXorChars("")),
			toXorChars(toXorChars("")), toXorChars(toXorChars(""))};

	// Indexés par (niveau de puissance / 3 - 1)
	private static final String groupSingular[] = { toXorChars(toXorChars("")), toXorChars(toXorChars("")),
			toXorChars(toXorChars("")), toXorChars(toXorChars("")), toXorChars(toXorChars("")),
			toXorChars(toXorChars("")), toXorChars(toXorChars("")) };

	private static final String groupPlural[] = { toXorChars(toXorChars("")), toXorChars(toXorChars("")),
			toXorChars(toXorChars("")), toXorChars(toXorChars("")), toXorChars(toXorChars("")),
			toXorChars(toXorChars("")), toXorChars(toXorChars("")) };

	// Indexés par (valeur - 1), de 1 à 19
	private static final String unitsMasculine[] = { toXorChars(toXorChars("")), toXorChars(toXorChars("")),
			words[1], toXorChars(toXorChars("")), toXorChars(toXorChars("")), toXorChars(toXorChars("")),
			toXorChars(toXorChars("")), toXorChars(toXorChars("")), toXorChars(toXorChars("")),
			toXorChars(toXorChars("")), toXorChars(toXorChars("")), toXorChars(toXorChars("")),
			toXorChars(toXorChars("")), toXorChars(toXorChars("")), toXorChars(toXorChars("")),
			toXorChars(toXorChars("")), toXorChars(toXorChars("")), toXorChars(toXorChars("")),
			toXorChars(toXorChars("")) };

	private static final String unitsFeminine[] = { toXorChars(toXorChars("")), toXorChars(toXorChars("")),
			toXorChars(toXorChars("")), toXorChars(toXorChars("")), toXorChars(toXorChars("")),
			toXorChars(toXorChars("")), toXorChars(toXorChars("")), toXorChars(toXorChars("")),
			toXorChars(toXorChars("")), toXorChars(toXorChars("")), toXorChars(toXorChars("")),
			toXorChars(toXorChars("")), toXorChars(toXorChars("")), toXorChars(toXorChars("")),
			toXorChars(toXorChars("")), toXorChars(toXorChars("")), toXorChars(toXorChars("")),
			toXorChars(toXorChars("")), toXorChars(toXorChars("")) };

	// Indexés par (chiffre des dizaines - 2)
	private static final String tensWords[] = { toXorChars(toXorChars("")), toXorChars(toXorChars("")),
			toXorChars(toXorChars("")), toXorChars(toXorChars("")), toXorChars(toXorChars("")),
			toXorChars(toXorChars("")), toXorChars(toXorChars("")) };

	private static final String tensWordsAlt[] = { toXorChars(toXorChars("")), toXorChars(toXorChars("")),
			toXorChars(toXorChars("")), toXorChars(toXorChars("")), toXorChars(toXorChars("")),
			toXorChars(toXorChars("")), toXorChars(toXorChars("")), toXorChars(toXorChars("")),
			toXorChars(toXorChars("")) };

	private static final String tensWordsFeminine[] = { toXorChars(toXorChars("")), toXorChars(toXorChars("")),
			toXorChars(toXorChars("")), toXorChars(toXorChars("")), toXorChars(toXorChars("")),
			toXorChars(toXorChars("")), toXorChars(toXorChars("")), toXorChars(toXorChars("")) };

	// Ajoutés devant la partie décimale quand aucune monnaie n'est donnée
	private static final String decimalWordFeminine = toXorChars(toXorChars(""));
	private static final String decimalWordMasculine = toXorChars(toXorChars(""));

	private static final String hundredWordSuffix = toXorChars(toXorChars(""));
	private static final String hundredWord = toXorChars(toXorChars(""));

	private static final String linkWordFeminine = toXorChars(toXorChars(""));
	private static final String linkWordMasculine = toXorChars(toXorChars(""));

	private static final String negativeFeminine = toXorChars(toXorChars(""));
	private static final String negativeMasculine = toXorChars(toXorChars(""));

	private static final String zeroFeminine = toXorChars(toXorChars(""));
	private static final String zeroMasculine = toXorChars(toXorChars(""));

	/**
	 * Transforme un montant en toutes lettres.
	 * 
	 * @param amount
	 *            le montant.
	 * @param nomDevise
	 *            le nom de la monnaie (vide pour aucun), accordé au pluriel
	 *            si la partie entière vaut au moins 2 en valeur absolue.
	 * @param nomCentimes
	 *            le nom des centimes (vide pour aucun), accordé au pluriel à
	 *            partir de 2.
	 * @return une chaîne de caractères
	 */
	public final static String amountToWords(WDObjet amount, String nomDevise, String nomCentimes) {
		StringBuilder resultat = new StringBuilder();

		boolean monnaie = !StringUtils.isNullOrEmpty(nomDevise);

		BigDecimal decimalResult = amount.getBigDecimal();

		// Partie décimale arrondie au centième
		int partieDecimale = (int) Math.abs(Math.floor(decimalResult.remainder(BigDecimal.ONE).doubleValue() * 100 + 0.5));
		long valEntiere = decimalResult.longValue();
		if (partieDecimale == 100) {
			valEntiere += decimalResult.signum();
			partieDecimale = 0;
		}

		boolean withFeminine = LocaleUtils.getLanguageCode(MessageBundles.localeForCode(ApplicationServices.getInstance().getLanguage())) == 12;

		// Le texte de la partie entière de la valeur
		resultat.append(integerToWords(valEntiere, withFeminine));

		boolean pluriel = valEntiere >= 2 || valEntiere <= -2;
		if (monnaie) {
			appendSpace(resultat);
			if (withFeminine) {
				boolean multipleOfMillion = false;
				if (valEntiere % 1000000 == 0) {
					if (valEntiere != 0)
						multipleOfMillion = true;
				}
				boolean premiereLettreVoyelle = isVowel(nomDevise.charAt(0));
				if (multipleOfMillion && premiereLettreVoyelle) {
					resultat.append(words[3]);
				} else if (multipleOfMillion) {
					resultat.append(words[2]);
				}
			}
			resultat.append(stripSeparator(nomDevise, pluriel));
		}

		if (partieDecimale == 0)
			return resultat.toString();

		if (!monnaie) {
			appendSpace(resultat);
			resultat.append(withFeminine ? decimalWordFeminine : decimalWordMasculine);
		}

		String centimes = integerToWords(partieDecimale, withFeminine);
		if (StringUtils.isNullOrEmpty(centimes))
			return resultat.toString();

		if (!StringUtils.isNullOrEmpty(nomCentimes)) {
			appendSpace(resultat);
			resultat.append(withFeminine ? linkWordFeminine : linkWordMasculine);
		}

		appendSpace(resultat);
		resultat.append(centimes);

		if (!StringUtils.isNullOrEmpty(nomCentimes)) {
			appendSpace(resultat);
			resultat.append(stripSeparator(nomCentimes, partieDecimale >= 2));
		}

		return resultat.toString();
	}

	/**
	 * Transforme un groupe de 3 chiffres d'un montant en texte.
	 * 
	 * @param rawValue
	 *            la valeur du groupe (0 à 999).
	 * @param expLevel
	 *            la puissance de 10 du groupe dans le montant.
	 * @return le mot correspondant.
	 */
	private static String groupToWordsGeneric(long rawValue, int expLevel) {
		if ( ( expLevel == 3 ) && ( rawValue == 1 ) ) {
			return "";
		}
		StringBuilder lecture = new StringBuilder();
		boolean hasTens = true;
		int isLastOne = 0;

		// on lit les centaines au besoin
		if (rawValue >= 100) {
			int hundreds = (int) (rawValue / 100);
			if (hundreds != 1) {
				lecture.append(unitsMasculine[hundreds - 1]);
				isLastOne = 1;
			}
			appendSpace(lecture);
			lecture.append(hundredWord);
			rawValue -= (hundreds * 100);
		}
		boolean afterNinety;

		// on lit les dizaines au besoin
		if (rawValue >= 20) {
			int tens = (int) (rawValue / 10);
			if (tens == 8) {
				isLastOne = 1;
				afterNinety = false;
			} else if (tens == 9) {
				// 90 à 99 : dizaine de 80 suivie de 10 à 19
				isLastOne = 0;
				tens = 8;
				afterNinety = true;
			} else {
				// 70 à 79 : dizaine de 60 suivie de 10 à 19
				if (tens == 7)
					tens = 6;
				isLastOne = 0;
				afterNinety = false;
			}
			appendSpace(lecture);
			lecture.append(tensWords[tens - 2]);
			rawValue -= (tens * 10);
		} else {
			hasTens = false;
			afterNinety = false;
		}

		// on lit les unités au besoin
		if (rawValue > 0) {
			if (hasTens) {
				if (rawValue != 1 && rawValue != 11 || afterNinety)
					lecture.append("");
				else
					lecture.append(words[5]);
			} else
				appendSpace(lecture);
			lecture.append(unitsMasculine[(int) (rawValue - 1)]);
			isLastOne = 0;
		}

		if (isLastOne != 0) {
			lecture.append("");
		}
		return lecture.toString();
	}

	/**
	 * Ajoute au texte un groupe de 3 chiffres d'un montant donné.
	 * 
	 * @param resultat
	 *            le texte en construction.
	 * @param rawValue
	 *            la valeur du groupe (0 à 999).
	 * @param expLevel
	 *            la puissance de 10 du groupe dans le montant.
	 * @param feminin
	 *            choix de la variante de règles.
	 */
	private static void appendGroup(StringBuilder resultat, long rawValue, int expLevel, boolean feminin) {
		if (rawValue == 0)
			return;

		boolean isFirst = false;

		if (feminin && (rawValue == 1) && (expLevel == 3)) {
			appendSpace(resultat);
			resultat.append(groupSingular[0]);
			return;
		}

		// Création du groupe
		String groupResult;
		if (feminin) {
			Locale locale = Locale.getDefault();
			String str = locale.getLanguage();

			if (str.equalsIgnoreCase(words[0]))
				groupResult = groupToWordsFrench(rawValue, expLevel);
			else
				groupResult = groupToWordsGeneric(rawValue, expLevel);
		} else {
			// Premier groupe : texte vide ou seulement le préfixe négatif
			isFirst = resultat.length() == 0 || resultat.toString().equals(negativeMasculine)|| resultat.toString().equals(negativeFeminine);
			groupResult = numberBelowThousand(rawValue, expLevel, isFirst);
		}

		if (feminin) {
			appendSpace(resultat);
			resultat.append(groupResult);
			if ((expLevel == 3) && resultat.toString().endsWith("") && !resultat.toString().endsWith(words[1])) {
				resultat.deleteCharAt(resultat.length() - 1);
			}
			if (expLevel >= 3) {
				appendSpace(resultat);
				resultat.append(groupSingular[(expLevel / 3) - 1]);
				if ((rawValue > 1) && (expLevel > 3))
					resultat.append("");
			}

		} else {
			appendSpace(resultat);
			resultat.append(groupResult);
			if (expLevel > 0) {
				appendSpace(resultat);
				resultat.append(groupPlural[(expLevel / 3) - 1]);
			}
		}
	}

	/**
	 * Transforme un groupe de 3 chiffres d'un montant en texte (variante
	 * non féminine).
	 * 
	 * @param nombreBase
	 *            la valeur du groupe (0 à 999).
	 * @param expLevel
	 *            la puissance de 10 du groupe dans le montant.
	 * @param premierElement
	 *            si vrai alors c'est le groupe le plus à gauche.
	 * @return le mot correspondant.
	 */
	private static String numberBelowThousand(long nombreBase, int expLevel, boolean premierElement) {
		StringBuilder lecture = new StringBuilder();

		// on lit les centaines au besoin
		if (nombreBase >= 100) {
			int hundreds = (int) nombreBase / 100;
			lecture.append(unitsFeminine[hundreds - 1]);
			lecture.append(" ");
			lecture.append(hundredWordSuffix);
			nombreBase -= (hundreds * 100);
		}

		if ((lecture.length() > 0 || !premierElement) && nombreBase > 0 && expLevel == 0) {
			lecture.append(words[4]);
		}
		boolean hasTens = false;

		// on lit les dizaines au besoin
		if (nombreBase >= 20) {
			int tens = (int) (nombreBase / 10);
			lecture.append(" ");
			lecture.append(tensWordsFeminine[tens - 2]);
			nombreBase -= (tens * 10);
			hasTens = true;
		}

		// on lit les unités au besoin
		if (nombreBase > 0) {
			if (hasTens) {
				lecture.append("");
			} else
				lecture.append(" ");
			lecture.append(unitsFeminine[(int) (nombreBase - 1)]);
		}

		return lecture.toString();
	}

	/**
	 * Transforme un groupe de 3 chiffres d'un montant en texte selon la
	 * langue du système.
	 * 
	 * @param rawValue
	 *            la valeur du groupe (0 à 999).
	 * @param expLevel
	 *            la puissance de 10 du groupe dans le montant.
	 * @return le mot correspondant.
	 */
	private static String groupToWordsFrench(long rawValue, int expLevel) {
		if ((expLevel == 3) && (rawValue == 1))
			return "";

		StringBuilder lecture = new StringBuilder();
		boolean hasTens = true;
		int isLastOne = 0;

		// on lit les centaines au besoin
		if (rawValue >= 100) {
			int hundreds = (int) rawValue / 100;
			if (hundreds != 1) {
				lecture.append(unitsMasculine[hundreds - 1]);
				isLastOne = 1;
			}
			appendSpace(lecture);
			lecture.append(hundredWord);
			rawValue -= (hundreds * 100);
		}

		// on lit les dizaines au besoin
		if (rawValue >= 20) {
			int tens = (int) (rawValue / 10);
			isLastOne = tens == 8 ? 1 : 0;
			appendSpace(lecture);
			lecture.append(tensWordsAlt[tens - 2]);
			rawValue -= (tens * 10);
		} else {
			hasTens = false;
		}

		// on lit les unités au besoin
		if (rawValue > 0) {
			if (hasTens) {
				if (rawValue == 1){
					lecture.append(' ');
					lecture.append(linkWordFeminine);
					lecture.append(' ');
				}
				else
					lecture.append("");
			} else{
				appendSpace(lecture);
			}
			lecture.append(unitsMasculine[(int) (rawValue - 1)]);
			isLastOne = 0;
		}

		if (isLastOne != 0){
			lecture.append("");
		}
		return lecture.toString();
	}

	/**
	 * Transforme une valeur entière donnée en un texte.
	 * 
	 * @param valeur
	 *            une valeur numérique entière.
	 * @param feminin
	 *            choix de la variante de règles.
	 * @return le texte correspondant.
	 */
	private static String integerToWords(long valeur, boolean feminin) {
		// Gérer le 0 seul spécifiquement car le test plus bas ne donne aucun mot
		if (valeur == 0)
			return feminin ? zeroFeminine : zeroMasculine;

		StringBuilder resultat = new StringBuilder();

		// Gestion du cas négatif
		if (valeur < 0) {
			resultat.append(feminin ? negativeFeminine : negativeMasculine);
			valeur *= -1;
		}

		int expLevel = (int) ((floorLog10(valeur) / 3) * 3);

		long diviseur = 1L;
		for (int i = 0; i < expLevel; i++) {
			diviseur *= 10L;
		}

		// Traitement par groupes de 3 chiffres, du plus fort au plus faible
		do {
			long thisGroup = valeur / diviseur;
			appendGroup(resultat, thisGroup, expLevel, feminin);
			valeur -= (diviseur * thisGroup);
			expLevel -= 3;
			diviseur /= 1000L;
		} while ((expLevel >= 0) && (valeur != 0));

		return resultat.toString();
	}

	/**
	 * Retire du nom le marqueur de 3 caractères et, au pluriel, ajoute le
	 * suffixe à sa place.
	 * 
	 * @param nom
	 *            le texte cible.
	 * @param pluriel
	 *            si vrai le suffixe est ajouté.
	 * @return le texte corrigé.
	 */
	private static String stripSeparator(String nom, boolean pluriel) {
		int p = nom.indexOf(words[6]);
		if (p < 0)
			return nom;

		StringBuilder resultat = new StringBuilder(nom.substring(0, p));
		if (pluriel)
			resultat.append("");
		p += 3;
		resultat.append(nom.substring(p));

		return resultat.toString();
	}

	/**
	 * Ajoute un espace après le texte au besoin.
	 * 
	 * @param resultat
	 *            le texte cible.
	 */
	private static void appendSpace(StringBuilder resultat) {
		if (resultat.length() > 0)
			resultat.append(' ');
	}

	/**
	 * Calcule la partie entière du logarithme décimal d'un entier.
	 * 
	 * @param v
	 *            une variable avec une valeur entière.
	 * @return le résultat.
	 */
	private static long floorLog10(long v) {
		long p = 0;
		while (v >= 10) {
			v /= 10;
			p++;
		}
		return p;
	}

	/**
	 * Détermine si un caractère est une voyelle.
	 * 
	 * @param c
	 *            le caractère cible.
	 * @return true si voyelle
	 */
	private static boolean isVowel(char c) {
		return c == 'a' || c == 'A' || c == 'e' || c == 'E' || c == 'i' || c == 'I' || c == 'o' || c == 'O'
				|| c == 'u' || c == 'U';
	}

	/**
	 * Décode une chaîne en appliquant un XOR cyclique sur ses caractères.
	 * @param chars Caractères à décoder
	 * @return Chaine décodée.
	 */
	private static String toXorChars(char[] chars) {
		int nNbChar = chars.length;
		char charTmp;
		for( int i=0; i < nNbChar;  i++){
			charTmp = chars[i];
			switch( i % 5 ) {
				case 1:
					charTmp ^= 37;
					break;
				case 2:
					charTmp ^= 93;
					break;
				case 3:
					charTmp ^= 10;
					break;
				case 4:
					charTmp ^= 58;
					break;
				default:
					charTmp ^= 35;
					break;
			}
			chars[i] = charTmp;
		}
		return new String( chars ).intern();
	}

	private static char[] toXorChars(String chars) {
		char[] tabChars = chars.toCharArray();
		if( tabChars.length == 1 ) {
			tabChars[0] ^= 58;
		}
		return tabChars;
	}

}
