package fr.pcsoft.wdjava.core.application;

import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

import fr.pcsoft.wdjava.core.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Base de la classe de projet générée : elle s'enregistre auprès des services de l'application à sa création.
 */
public abstract class WDProjet implements IWDEnsembleElement
{
	protected WDProjet()
	{
		ApplicationServices.getInstance().setProject(this);
	}

	/**
	 * Nom de l'APK : nom de la base de données embarquée.
	 */
	public abstract String getNomAPK();

	/**
	 * Fichier WDM des messages du projet ; aucun par défaut.
	 */
	public String getFichierWDM()
	{
		return "";
	}

	/**
	 * @return la collection de procédures enregistrée sous ce nom (ajouterElement), null s'il n'y en a pas
	 */
	public WDCollProc getCollectionByName(String nom)
	{
		Object element = getElementByName(nom);
		return element instanceof WDCollProc ? (WDCollProc) element : null;
	}

	/**
	 * Écran de lancement que montre l'activité de lancement ; aucun par défaut.
	 */
	public IWDSplashScreen getSplashScreen()
	{
		return null;
	}

	/**
	 * Fenêtres qu'ouvre le lancement, dans l'ordre où elles se montrent : chacune se montre quand celle d'avant se ferme.
	 */
	public WDFenetre[] getPremieresFenetres()
	{
		return new WDFenetre[0];
	}

	private final Map<String, Object> elements = new HashMap<>();

	/**
	 * Enregistre un élément du projet sous son nom : l'instance d'une fenêtre ou d'une fenêtre interne, l'instance d'une
	 * collection de procédures. Les procédures désignées par "Element.procedure" sont cherchées sur cet élément.
	 */
	public void ajouterElement(String nom, Object element)
	{
		synchronized (elements)
		{
			elements.put(StringUtils.normalizeKey(nom), element);
		}
	}

	/**
	 * @return l'élément enregistré sous ce nom (sans tenir compte de la casse ni des accents), null s'il n'y en a pas
	 */
	public Object getElementByName(String nom)
	{
		synchronized (elements)
		{
			return elements.get(StringUtils.normalizeKey(nom));
		}
	}


	/**
	 * @return les couleurs de la palette du gabarit du projet (aucune si le projet n'en donne pas)
	 */
	public int[] getPaletteCouleurGabarit()
	{
		return new int[0];
	}

	/**
	 * @return le titre du sélecteur d'applications (aucun par défaut : le sélecteur prend le titre de ce qu'il choisit)
	 */
	public String getTitreSelecteur()
	{
		return null;
	}

	/**
	 * @return le paquetage des ressources de l'application
	 */
	public String getPackageRacine()
	{
		return ApplicationServices.getInstance().getPackageName();
	}
}
