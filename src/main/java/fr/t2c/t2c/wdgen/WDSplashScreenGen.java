package fr.t2c.t2c.wdgen;

import fr.pcsoft.wdjava.core.application.IWDSplashScreen;
import fr.pcsoft.wdjava.ui.style.degrade.IWDDegrade;
import fr.t2c.t2c.R;

/**
 * SplashScreen de l'application.
 * <p>
 *
 */
public class WDSplashScreenGen implements IWDSplashScreen
{
	/**
	 * Méthode appelée pour déterminer le logo de la SplashScreen.
	 * <p>
	 *
	 * @return Identifiant Android du logo de la SplashScreen.
	 */
	public int getIdLogo()
	{
		// 0 is never a valid Android resource id, so no logo resource is named.
		return 0;
	}

	/**
	 * Méthode appelée pour déterminer le nom de l'application de la SplashScreen.
	 * <p>
	 *
	 * @return Identifiant Android du nom de l'application de la SplashScreen.
	 */
	public int getIdNomApplication()
	{
		// 0 again names no resource, so no application-name string is given.
		return 0;
	}

	/**
	 * Méthode appelée pour déterminer la version de l'application de la SplashScreen.
	 * <p>
	 *
	 * @return Identifiant Android pour la version de l'application de la SplashScreen.
	 */
	public int getIdInfoVersion()
	{
		return R.string.splashscreen_version;
	}

	/**
	 * Méthode appelée pour déterminer le message de chargement de la SplashScreen.
	 * <p>
	 *
	 * @return Identifiant Android du message de chargement de la SplashScreen.
	 */
	public int getIdMessageChargement()
	{
		return R.string.splashscreen_message;
	}

	/**
	 * Méthode appelée pour déterminer s'il faut afficher une animation de chargement dans la SplashScreen.
	 * <p>
	 *
	 * @return <code>true</code> s'il faut afficher une animation de chargement dans la SplashScreen. <code>false</code> sinon.
	 */
	public boolean isAvecAnimationChargement()
	{
		return true;
	}

	/**
	 * Méthode appelée pour déterminer l'image de fond de la SplashScreen.
	 * <p>
	 *
	 * @return Identifiant Android de l'image de fond de la SplashScreen.
	 */
	public int getIdImageFond()
	{
		return R.drawable.s_p_l_a_s_c_r_e_e_n________3;
	}

	/**
	 * Méthode appelée pour déterminer le mode d'affichage de l'image de fond de la SplashScreen.
	 * <p>
	 *
	 * @return Mode d'affichage de l'image de fond de la SplashScreen.
	 */
	public int getModeAffichageImageFond()
	{
		// Display mode for the background image returned by getIdImageFond.
		return 8;
	}

	/**
	 * Méthode appelée pour déterminer le fond dégradé de la SplashScreen.
	 * <p>
	 *
	 * @return Fond dégradé de la SplashScreen.
	 */
	public IWDDegrade getFondDegrade()
	{
		// No gradient is given, so the background relies on the image and getCouleurFond.
		return null;
	}

	/**
	 * Méthode appelée pour déterminer la couleur du libellé de la SplashScreen.
	 * <p>
	 *
	 * @return Couleur du libellé de la SplashScreen.
	 */
	public int getCouleurLibelle()
	{
		// 0xffffff is RGB 255,255,255, which is white text.
		return 0xffffff;
	}

	/**
	 * Méthode appelée pour déterminer la couleur d'arrière plan de la SplashScreen.
	 * <p>
	 *
	 * @return Couleur d'arrière plan de la SplashScreen.
	 */
	public int getCouleurFond()
	{
		// 0x000000 is RGB 0,0,0, which is a black background.
		return 0x000000;
	}
}
