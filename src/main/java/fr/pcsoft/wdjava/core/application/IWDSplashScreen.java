package fr.pcsoft.wdjava.core.application;

import fr.pcsoft.wdjava.ui.style.degrade.IWDDegrade;

/**
 * Description de l'écran de lancement générée avec le projet.
 */
public interface IWDSplashScreen
{
	int getIdLogo();

	int getIdNomApplication();

	int getIdInfoVersion();

	int getIdMessageChargement();

	boolean isAvecAnimationChargement();

	int getIdImageFond();

	int getModeAffichageImageFond();

	IWDDegrade getFondDegrade();

	int getCouleurLibelle();

	int getCouleurFond();
}
