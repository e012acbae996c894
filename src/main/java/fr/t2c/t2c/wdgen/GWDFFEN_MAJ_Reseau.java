/*
 * Downloads a network data archive, installs its files into the local database directory and
 * reindexes them, showing progress on a gauge. init calls fWD_lanceMAJ again and again until it
 * returns true, then closes the window. fWD_lanceMAJ empties the update directory and polls a web
 * service for a network version. It then starts fWD_threadTelecharge on a separate thread to write
 * the archive into that directory, and watches the directory size until it matches the size
 * reported for the URL. After that it extracts the archive, moves each file into the database
 * directory, points the HF files there, reindexes four files and records the new version; the URL
 * and expected size are window globals created in declarerGlobale and shared by both methods.
 */
package fr.t2c.t2c.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDate;
import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPIPersist;
import fr.pcsoft.wdjava.api.WDAPIThread;
import fr.pcsoft.wdjava.api.WDAPIToast;
import fr.pcsoft.wdjava.api.WDAPITrace;
import fr.pcsoft.wdjava.api.WDAPIZip;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.erreur.WDErreurNonFatale;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.chaine.WDParcoursSousChaine;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineMultilangue;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDEntier8;
import fr.pcsoft.wdjava.core.types.WDHeure;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.cadre.WDCadreFactory;
import fr.pcsoft.wdjava.ui.champs.WDGroupe;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.jauge.WDJauge;
import fr.pcsoft.wdjava.ui.champs.libelle.WDLibelle;
import fr.pcsoft.wdjava.ws.WDWSManager;

public class GWDFFEN_MAJ_Reseau extends WDFenetre
{
	public GWDFFEN_MAJ_Reseau()
	{
		super();
	}
	// Declaration des champs de la fenetre
	public WDGroupe mWD_GR_Ligne;
	/**
	 * Message label, set to the in-progress text in declarerGlobale and to the finished text once
	 * fWD_lanceMAJ installs the archive.
	 */
	public GWDLIB_Info mWD_LIB_Info;
	/**
	 * Visible gauge that tracks the downloaded bytes and then the four reindex steps; fWD_lanceMAJ
	 * widens its maximum to 1.4 times the archive size so the steps fit after the download.
	 */
	public GWDJAUGE_MAJ mWD_JAUGE_MAJ;
	/**
	 * Gauge passed to every hReindexe call, so reindex progress is drawn here rather than on
	 * JAUGE_MAJ; it is not visible at start.
	 */
	public GWDJAUGE_MASK mWD_JAUGE_MASK;
	
	// Declaration des variables globales
	public WDObjet vWD_gnTaillefichiersource = WDVarNonAllouee.ref;
	/**
	 * Archive URL, read by fWD_lanceMAJ for the size query and by fWD_threadTelecharge for the
	 * download.
	 */
	public WDObjet vWD_gsURL_Fich_MAJ = WDVarNonAllouee.ref;
	
	
	/**
	 * Performs one update attempt and returns a boolean. It returns false after any failure toast,
	 * and true once the archive is installed, even if reindexing flagged an error. A false result
	 * makes init call it again, so each attempt starts by clearing what a previous one left in the
	 * update directory.
	 */
	public WDObjet fWD_lanceMAJ()
	{
		initExecProcLocale("lanceMAJ");
		try
		{
			WDObjet vlsListeFichiers = new WDChaineU();
			WDObjet vlsFichier = new WDChaineU();
			WDObjet vlnTailleRepertoire = new WDEntier4();
			WDObjet vlnCodeOuvert = new WDEntier4();
			WDObjet vlnCodeExtrait = new WDEntier4();
			WDObjet vlnVersionReseau = new WDEntier4();
			WDObjet vlnCompteur = new WDEntier4();
			WDObjet vlnTailleRepertoirePrecedente = new WDEntier4();
			WDObjet vlsTimeSeuil = new WDHeure();
			WDObjet vlsTimeCourant = new WDHeure();
			WDObjet vlbIndexErreur = new WDBooleen();
			
			// Removing the whole update directory first means it later holds only the downloaded
			// archive. The size-watch loop below depends on this, because it ends when the
			// directory size equals the remote size.
			WDAPIFichier.fRepSupprime(GWDPMobile_T2C.getInstance().vWD_gsRepMAJ.getString(),1);
			// If deletion left the directory in place, the size comparison could not be relied on,
			// so the attempt stops here.
			if (WDAPIFichier.fRepertoireExiste(GWDPMobile_T2C.getInstance().vWD_gsRepMAJ.getString()).getBoolean())
			{
				WDAPIToast.toastAffiche(new WDChaineU("La mise à jour a échoué. Une désinstallation/réinstallation de l\'application peut être nécessaire."));
				return new WDBooleen(false);
			}
			if (!WDAPIFichier.fRepertoireExiste(GWDPMobile_T2C.getInstance().vWD_gsRepMAJ.getString()).getBoolean())
				WDAPIFichier.fRepCree(GWDPMobile_T2C.getInstance().vWD_gsRepMAJ.getString());
			// Fermeture des fichiers
			WDAPIHF.hFerme(WDAPIHF.getFichierSansCasseNiAccent("arret_phy"));
			WDAPIHF.hFerme(WDAPIHF.getFichierSansCasseNiAccent("destination"));
			WDAPIHF.hFerme(WDAPIHF.getFichierSansCasseNiAccent("tarif"));
			WDAPIHF.hFerme(WDAPIHF.getFichierSansCasseNiAccent("ligne"));
			// On contacte le serveur WS pour récupérer la version du réseau
			vlsTimeSeuil.setValeur(WDAPIDate.heureSys());
			// Polls the web service until it returns a non-zero version. vlsTimeSeuil is set once
			// before the loop, so the 1000 limit on heureDifference covers all calls together, not
			// each one; once past it the attempt fails.
			while (vlnVersionReseau.opEgal(0, 0))
			{
				vlsTimeCourant.setValeur(WDAPIDate.heureSys());
				if (WDAPIDate.heureDifference(vlsTimeSeuil,vlsTimeCourant).opSup(1000))
				{
					WDAPIToast.toastAffiche(new WDChaineU("La mise à jour a échoué. Veuillez vérifier votre connexion internet."));
					// écriture erreur
					WDAPITrace.trace("La mise à jour a échoué. Veuillez vérifier votre connexion internet.");
					return new WDBooleen(false);
				}
				// A version of 0 is treated as no answer and keeps the loop going. The final
				// non-zero value is saved as STKVersionReseau after a successful install.
				vlnVersionReseau.setValeur(WDWSManager.getClientWS("WD_Serveur_Push","WD_Serveur_Push").invoquerMethode("DonneVersionReseau",null));
			}
			// On récupére la taille de demarrage
			vlnTailleRepertoire.setValeur(WDAPIFichier.fRepTaille(GWDPMobile_T2C.getInstance().vWD_gsRepMAJ.getString()));
			// On renseigne la jauge
			mWD_JAUGE_MAJ.setProp(EWDPropriete.PROP_BORNEMIN,0);
			mWD_JAUGE_MAJ.setProp(EWDPropriete.PROP_BORNEMAX,100);
			vWD_gnTaillefichiersource.setValeur(0);
			vWD_gnTaillefichiersource.setValeur(GWDCPCOL_ProceduresGlobales.DonneTailleFichierUrl(vWD_gsURL_Fich_MAJ.getString()));
			mWD_JAUGE_MAJ.setValeur(0);
			// Sizes of 300 or less are treated as unusable and end the attempt with the failure
			// toast at the bottom of the method. Above that, the download thread is started only
			// when threadEtat returns -1 for THdownloadFichier, and fWD_threadTelecharge writes
			// ReseauT2C.zip while this method polls.
			if (vWD_gnTaillefichiersource.opSup(300))
			{
				// Le téléchargement s'effectue dans une thread
				if (WDAPIThread.threadEtat("THdownloadFichier").opEgal(-1, 0))
					WDAPIThread.threadExecute("THdownloadFichier",2,new WDChaineU("FEN_MAJ_Reseau.threadTelecharge"));
				// Leaves 40% headroom above the archive size for the four reindex steps, which set
				// the gauge to 1.1, 1.2, 1.3 and 1.4 times the size. With a 1000-byte archive the
				// download fills 0 to 1000 of a 1400 maximum, then each reindexed file adds 100.
				mWD_JAUGE_MAJ.setProp(EWDPropriete.PROP_BORNEMAX,vWD_gnTaillefichiersource.opMult(1.4));
				vlsTimeSeuil.setValeur(WDAPIDate.heureSys());
				vlnTailleRepertoirePrecedente.setValeur(0);
				// Loops until the directory size equals the archive size exactly; any other size
				// keeps it going until the stall timeout. The timeout base is reset each time the
				// size changes, so it measures time without progress rather than total download
				// time.
				while (vWD_gnTaillefichiersource.opDiff(vlnTailleRepertoire))
				{
					vlsTimeCourant.setValeur(WDAPIDate.heureSys());
					if (WDAPIDate.heureDifference(vlsTimeSeuil,vlsTimeCourant).opSup(1000))
					{
						WDAPIToast.toastAffiche(new WDChaineU("La mise à jour a échoué. Veuillez vérifier votre connexion internet."));
						return new WDBooleen(false);
					}
					vlnTailleRepertoire.setValeur(WDAPIFichier.fRepTaille(GWDPMobile_T2C.getInstance().vWD_gsRepMAJ.getString()));
					// Example: if the size reads 500 on two polls in a row, the base is not moved,
					// so a download stuck at 500 fails once heureDifference passes 1000.
					if (vlnTailleRepertoire.opDiff(vlnTailleRepertoirePrecedente))
						vlsTimeSeuil.setValeur(WDAPIDate.heureSys());
					mWD_JAUGE_MAJ.setValeur(vlnTailleRepertoire);
					vlnTailleRepertoirePrecedente.setValeur(vlnTailleRepertoire);
				}	
				// Le téléchargement est terminé
				// On ouvre le zip
				vlnCodeOuvert.setValeur(WDAPIZip.zipOuvre(new WDChaineU("ReseauT2C.zip"),GWDPMobile_T2C.getInstance().vWD_gsRepMAJ.opPlus("/ReseauT2C.zip").getString()));
				// The code treats 0 as success for both zip calls. The name ReseauT2C.zip is the
				// handle reused by zipExtraitTout and zipFerme.
				if (vlnCodeOuvert.opEgal(0, 0))
				{
					vlnCodeExtrait.setValeur(WDAPIZip.zipExtraitTout(new WDChaineU("ReseauT2C.zip"),GWDPMobile_T2C.getInstance().vWD_gsRepMAJ));
					if (vlnCodeExtrait.opEgal(0, 0))
					{
						// On récupère les fichiers décompressés
						vlsListeFichiers.setValeur(WDAPIFichier.fListeFichier(GWDPMobile_T2C.getInstance().vWD_gsRepMAJ.opPlus("/*.*").getString()));
						// On traite la liste de fichiers présents
						IWDParcours vlnIdx0 = null;
						try
						{
							// Iterates the file list split on CR LF. The list includes the archive
							// itself, which is skipped for the move but still deleted at the end
							// of the loop body.
							vlnIdx0 = WDParcoursSousChaine.pourTout(new WDChaineU(),null,null,vlsListeFichiers,"\r\n",2);
							while (vlnIdx0.testParcours())
							{
								// vlsFichier is a part of the listed path taken with '/' as
								// separator. It serves as the bare name used to build both the
								// update-directory and database-directory paths.
								vlsFichier.setValeur(WDAPIChaine.extraitChaine(vlnIdx0.getVariableParcours(),new WDEntier8(-2147483645L).getInt(),new WDChaineU("/")));
								if (vlsFichier.opDiff("ReseauT2C.zip"))
								{
									// An existing file in the database directory is replaced only
									// when its deletion succeeds. Otherwise the new file stays in
									// the update directory, where the fSupprime below removes it,
									// and the old data is kept.
									if (WDAPIFichier.fFichierExiste(GWDPMobile_T2C.getInstance().vWD_gsRepBDD.opPlus("/").opPlus(vlsFichier).getString()).getBoolean())
									{
										// On supprime et on renomme
										if (WDAPIFichier.fSupprime(GWDPMobile_T2C.getInstance().vWD_gsRepBDD.opPlus("/").opPlus(vlsFichier).getString()).getBoolean())
											WDAPIFichier.fRenomme(GWDPMobile_T2C.getInstance().vWD_gsRepMAJ.opPlus("/").opPlus(vlsFichier).getString(),GWDPMobile_T2C.getInstance().vWD_gsRepBDD.opPlus("/").opPlus(vlsFichier).getString());
									}
									else
									{
										// On renomme
										WDAPIFichier.fRenomme(GWDPMobile_T2C.getInstance().vWD_gsRepMAJ.opPlus("/").opPlus(vlsFichier).getString(),GWDPMobile_T2C.getInstance().vWD_gsRepBDD.opPlus("/").opPlus(vlsFichier).getString());
									}
								}
								// On détruit le fichier
								WDAPIFichier.fSupprime(vlnIdx0.getVariableParcours().getString());
							}
						}
						finally
						{
							// finParcours runs even if a step throws, ending the iteration over
							// the list.
							if (vlnIdx0 != null)
								vlnIdx0.finParcours();
						}
						// On ferme le zip
						WDAPIZip.zipFerme(new WDChaineU("ReseauT2C.zip"));
						// On réattribue le répertoire à la hyperfichier
						WDAPIHF.hChangeRep(new WDChaineU("*"),GWDPMobile_T2C.getInstance().vWD_gsRepBDD.getString());
						// Every file ('*') is pointed at the database directory and the BDDLocal
						// connection before the structure updates and reindexing, which then work
						// on the moved files.
						WDAPIHF.hChangeConnexion(new WDChaineU("*"),WDAPIHF.getConnexion("BDDLocal"));
						// On modifie la structure des fichiers
						WDAPIHF.hModifieStructure(WDAPIHF.getFichierSansCasseNiAccent("arret_phy"),0);
						WDAPIHF.hModifieStructure(WDAPIHF.getFichierSansCasseNiAccent("destination"),0);
						WDAPIHF.hModifieStructure(WDAPIHF.getFichierSansCasseNiAccent("tarif"),0);
						WDAPIHF.hModifieStructure(WDAPIHF.getFichierSansCasseNiAccent("ligne"),0);
						// Indexation des fichiers			
						vlbIndexErreur.setValeur(false);
						// Each of the four files gets the same retry pattern. It is reindexed with
						// JAUGE_MASK as progress and its first record is read; while none is found
						// it is closed, reopened and reindexed again. vlnCompteur counts retries,
						// and at 5 the loop stops with vlbIndexErreur set, so at most six
						// reindexes run per file. An empty file therefore always ends with the
						// error flag.
						WDAPIHF.hReindexe(WDAPIHF.getFichierSansCasseNiAccent("destination"),4,mWD_JAUGE_MASK);
						vlnCompteur.setValeur(0);
						WDAPIHF.hLitPremier(WDAPIHF.getFichierSansCasseNiAccent("destination"));
						while (!WDAPIHF.hTrouve(WDAPIHF.getFichierSansCasseNiAccent("destination")).getBoolean())
						{
							vlnCompteur.opInc();
							WDAPIHF.hFerme(WDAPIHF.getFichierSansCasseNiAccent("destination"));
							WDAPIHF.hOuvre(WDAPIHF.getFichierSansCasseNiAccent("destination"));
							WDAPIHF.hReindexe(WDAPIHF.getFichierSansCasseNiAccent("destination"),4,mWD_JAUGE_MASK);
							WDAPIHF.hLitPremier(WDAPIHF.getFichierSansCasseNiAccent("destination"));
							// On met un seuil raisonnable de tentative
							if (vlnCompteur.opEgal(5, 0))
							{
								vlbIndexErreur.setValeur(true);
								break;
							}
						}
						// Progress after destination is 1.1 times the archive size, for example
						// 1100 of 1400 for a 1000-byte archive.
						mWD_JAUGE_MAJ.setValeur(vWD_gnTaillefichiersource.opMult(1.1));
						WDAPIHF.hReindexe(WDAPIHF.getFichierSansCasseNiAccent("tarif"),4,mWD_JAUGE_MASK);
						vlnCompteur.setValeur(0);
						WDAPIHF.hLitPremier(WDAPIHF.getFichierSansCasseNiAccent("tarif"));					
						while (!WDAPIHF.hTrouve(WDAPIHF.getFichierSansCasseNiAccent("tarif")).getBoolean())
						{
							vlnCompteur.opInc();
							WDAPIHF.hFerme(WDAPIHF.getFichierSansCasseNiAccent("tarif"));
							WDAPIHF.hOuvre(WDAPIHF.getFichierSansCasseNiAccent("tarif"));
							WDAPIHF.hReindexe(WDAPIHF.getFichierSansCasseNiAccent("tarif"),4,mWD_JAUGE_MASK);
							WDAPIHF.hLitPremier(WDAPIHF.getFichierSansCasseNiAccent("tarif"));
							// On met un seuil raisonnable de tentative
							if (vlnCompteur.opEgal(5, 0))
							{
								vlbIndexErreur.setValeur(true);
								break;
							}
						}
						mWD_JAUGE_MAJ.setValeur(vWD_gnTaillefichiersource.opMult(1.2));
						WDAPIHF.hReindexe(WDAPIHF.getFichierSansCasseNiAccent("ligne"),4,mWD_JAUGE_MASK);
						vlnCompteur.setValeur(0);
						WDAPIHF.hLitPremier(WDAPIHF.getFichierSansCasseNiAccent("ligne"));					
						while (!WDAPIHF.hTrouve(WDAPIHF.getFichierSansCasseNiAccent("ligne")).getBoolean())
						{
							vlnCompteur.opInc();
							WDAPIHF.hFerme(WDAPIHF.getFichierSansCasseNiAccent("ligne"));
							WDAPIHF.hOuvre(WDAPIHF.getFichierSansCasseNiAccent("ligne"));
							WDAPIHF.hReindexe(WDAPIHF.getFichierSansCasseNiAccent("ligne"),4,mWD_JAUGE_MASK);
							WDAPIHF.hLitPremier(WDAPIHF.getFichierSansCasseNiAccent("ligne"));
							// On met un seuil raisonnable de tentative
							if (vlnCompteur.opEgal(5, 0))
							{
								vlbIndexErreur.setValeur(true);
								break;
							}
						}
						mWD_JAUGE_MAJ.setValeur(vWD_gnTaillefichiersource.opMult(1.3));
						WDAPIHF.hReindexe(WDAPIHF.getFichierSansCasseNiAccent("arret_phy"),4,mWD_JAUGE_MASK);
						vlnCompteur.setValeur(0);
						WDAPIHF.hLitPremier(WDAPIHF.getFichierSansCasseNiAccent("arret_phy"));					
						while (!WDAPIHF.hTrouve(WDAPIHF.getFichierSansCasseNiAccent("arret_phy")).getBoolean())
						{
							vlnCompteur.opInc();
							WDAPIHF.hFerme(WDAPIHF.getFichierSansCasseNiAccent("arret_phy"));
							WDAPIHF.hOuvre(WDAPIHF.getFichierSansCasseNiAccent("arret_phy"));
							WDAPIHF.hReindexe(WDAPIHF.getFichierSansCasseNiAccent("arret_phy"),4,mWD_JAUGE_MASK);
							WDAPIHF.hLitPremier(WDAPIHF.getFichierSansCasseNiAccent("arret_phy"));
							// On met un seuil raisonnable de tentative
							if (vlnCompteur.opEgal(5, 0))
							{
								vlbIndexErreur.setValeur(true);
								break;
							}
						}
						// Un arrêt sans area id est considéré comme une erreur
						if (WDAPIHF.getFichierSansCasseNiAccent("arret_phy").getRubriqueSansCasseNiAccent("area_id").opEgal("", 0))
							vlbIndexErreur.setValeur(true);
						// The area_id check just above reads the record left current by the last
						// hLitPremier on arret_phy, that is, its first record after reindexing.
						mWD_JAUGE_MAJ.setValeur(vWD_gnTaillefichiersource.opMult(1.4));
						// MAJReseau is stored as 0 and the project flag is cleared even when
						// vlbIndexErreur is set, so the update is recorded as done in both
						// outcomes.
						WDAPIPersist.sauveParametre("MAJReseau",new WDEntier4(0).getString());
						WDAPIPersist.sauveParametre("STKVersionReseau",vlnVersionReseau.getString());
						GWDPMobile_T2C.getInstance().vWD_gbMAJReseauDispo.setValeur(0);
						mWD_LIB_Info.setValeur("Mise à jour du réseau terminée !");
						// With an index error the tables are not reloaded and the user is told to
						// restart. Either way the method returns true, which ends init's retry
						// loop.
						if (vlbIndexErreur.opEgal(true, 0))
						{
							WDAPIDialogue.erreur("Une erreur est survenue suite à la mise à jour du réseau, veuillez redémarrer l\'application.");	
						}
						else
						{
							// On peut charger les nouvelles informations
							GWDCPCOL_ProceduresGlobales.fWD_chargeTabArretLigne();
						}
						return new WDBooleen(true);
					}
					// Reached when extraction fails; the archive is closed here, whereas the
					// opening-failure path just below returns without zipFerme.
					WDAPIZip.zipFerme(new WDChaineU("ReseauT2C.zip"));
					WDAPIToast.toastAffiche(new WDChaineU("La mise à jour a échoué. Veuillez vérifier votre connexion internet."));
					return new WDBooleen(false);
				}
				WDAPIToast.toastAffiche(new WDChaineU("La mise à jour a échoué. Veuillez vérifier votre connexion internet."));
				return new WDBooleen(false);
			}
			// Reached when the archive size is 300 or less.
			WDAPIToast.toastAffiche(new WDChaineU("La mise à jour a échoué. Veuillez vérifier votre connexion internet."));
			return new WDBooleen(false);
		}
		finally
		{
			finExecProcLocale();
		}
	}
	
	
	/**
	 * Body of the THdownloadFichier thread started from fWD_lanceMAJ. It copies the URL in
	 * vWD_gsURL_Fich_MAJ to ReseauT2C.zip in the update directory. It reports nothing back, so
	 * fWD_lanceMAJ learns of progress only by measuring the directory size.
	 */
	public void fWD_threadTelecharge()
	{
		initExecProcLocale("threadTelecharge");
		try
		{
			GWDCPCOL_ProceduresGlobales.URLversFichier(GWDPMobile_T2C.getInstance().vWD_gsRepMAJ.opPlus("/ReseauT2C.zip").getString(),vWD_gsURL_Fich_MAJ.getString());
		}
		finally
		{
			finExecProcLocale();
		}
	}
	
	
	
	/**
	 * Activity wrapper for this window, which resolves it through the window field held by the
	 * project's single instance.
	 */
	public static class WDActiviteFenetre extends WDActivite
	{
		@Override
		protected WDFenetre getFenetre() {return GWDPMobile_T2C.getInstance().mWD_FEN_MAJ_Reseau;}
	}
	/**
	 * Message label whose initial caption is bilingual; fWD_lanceMAJ and declarerGlobale overwrite
	 * its value with French text.
	 */
	class GWDLIB_Info extends WDLibelle {
		
		public GWDLIB_Info() {
			super();
			}
		public void activerEcoute() {
			}
		public void initialiserObjet() {
			super.initialiserObjet();
			super.setFenetre(GWDFFEN_MAJ_Reseau.this.getWDFenetreThis());
			super.setQuid(3075820634733066840L);
			super.setChecksum("1355039298");
				super.setNom("LIB_Info");
				super.setType(3);
				super.setBulle(WDChaineMultilangue.getString("",""));
				super.setTypeSaisie(0);
				super.setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0","0")));
				super.setLibelle(WDChaineMultilangue.getString("Mise à jour du réseau en cours...","Download network in progress..."));
				super.setNote("",WDChaineMultilangue.getString("",""));
				super.setCurseurSouris(0);
				super.setEtatInitial(0);
				super.setPositionInitiale(32,11);
				super.setTailleInitiale(260,19);
				super.setPlan(0);
				super.setCadrageHorizontal(1);
				super.setCadrageVertical(1);
				super.setTailleMin(0,0);
				super.setTailleMax(2147483647,2147483647);
				super.setVisibleInitial(true);
				super.setAltitude(1);
				super.setAncrageInitial(4,1000,1000,500,1000,0);
				super.setEllipse(0);
				super.setTauxParallaxe(0,0);
				super.setPresenceLibelle(true);
				super.setStyleLibelle(16777215, -1, creerPolice_GEN("Segoe UI Semilight", -8.0, 3),3,0,8421504,0);
				super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1,2171169,0,-1,2.0,2.0,0,1),0,0,0,0);
				super.setParamAnimationChamp(42,1,200);
				super.setMiseABlancSiZero(true);
				activerEcoute();
				super.terminerInitialisation();
			}
		}
	/**
	 * Progress bar used only as the target of hReindexe. It starts hidden and sits below
	 * JAUGE_MAJ.
	 */
	class GWDJAUGE_MASK extends WDJauge {
		
		public GWDJAUGE_MASK() {
			super();
			}
		public void activerEcoute() {
			}
		public void initialiserObjet() {
			super.initialiserObjet();
			super.setFenetre(GWDFFEN_MAJ_Reseau.this.getWDFenetreThis());
			super.setRectCompPrincipal(0,0,301,8);
			super.setQuid(3229132811130800008L);
			super.setChecksum("148031622");
				super.setNom("JAUGE_MASK");
				super.setType(10);
				super.setBulle(WDChaineMultilangue.getString("",""));
				super.setLibelle(WDChaineMultilangue.getString("Jauge","Progress Bar"));
				super.setNote("",WDChaineMultilangue.getString("",""));
				super.setCurseurSouris(0);
				super.setNavigable(false);
				super.setEtatInitial(0);
				super.setPositionInitiale(8,104);
				super.setTailleInitiale(301,8);
				super.setPlan(0);
				super.setTailleMin(0,0);
				super.setTailleMax(2147483647,2147483647);
				super.setVisibleInitial(false);
				super.setAltitude(3);
				super.setAncrageInitial(4,1000,1000,500,1000,0);
				super.setNumTab(-1);
				super.setParamJauge(0,100,0,false,false);
				super.setImage("",3,0,1);
				super.setImageFond("",3,0,1);
				super.setStyleJauge(16777215,15790320,16777215,-1,true);
				super.setTauxParallaxe(0,0);
				super.setPresenceLibelle(false);
				super.setStyleLibelle(0, creerPolice_GEN("Segoe UI Semilight", -8.0, 0),-1,0,8421504);
				super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1,2171169,0,-1,2.0,2.0,1,1),0,0,0,0);
				super.setCadreInterne(WDCadreFactory.creerCadre_GEN(1,2171169,0,-1,2.0,2.0,1,1));
				super.setParamAnimationChamp(21,1202,300);
				super.setParamAnimationChamp(42,1,200);
				activerEcoute();
				super.terminerInitialisation();
			}
		}
	/**
	 * Main progress bar. The 0 to 100 range set here is replaced by fWD_lanceMAJ with 0 to 1.4
	 * times the archive size.
	 */
	class GWDJAUGE_MAJ extends WDJauge {
		
		public GWDJAUGE_MAJ() {
			super();
			}
		public void activerEcoute() {
			}
		public void initialiserObjet() {
			super.initialiserObjet();
			super.setFenetre(GWDFFEN_MAJ_Reseau.this.getWDFenetreThis());
			super.setRectCompPrincipal(0,0,301,28);
			super.setQuid(3075820892433130508L);
			super.setChecksum("1357068458");
				super.setNom("JAUGE_MAJ");
				super.setType(10);
				super.setBulle(WDChaineMultilangue.getString("",""));
				super.setLibelle(WDChaineMultilangue.getString("Jauge","Progress Bar"));
				super.setNote("",WDChaineMultilangue.getString("",""));
				super.setCurseurSouris(0);
				super.setNavigable(false);
				super.setEtatInitial(0);
				super.setPositionInitiale(8,68);
				super.setTailleInitiale(301,28);
				super.setPlan(0);
				super.setTailleMin(0,0);
				super.setTailleMax(2147483647,2147483647);
				super.setVisibleInitial(true);
				super.setAltitude(2);
				super.setAncrageInitial(4,1000,1000,500,1000,0);
				super.setNumTab(-1);
				super.setParamJauge(0,100,0,false,false);
				super.setImage("",3,0,1);
				super.setImageFond("",3,0,1);
				super.setStyleJauge(16777215,15790320,16777215,-1,true);
				super.setTauxParallaxe(0,0);
				super.setPresenceLibelle(false);
				super.setStyleLibelle(0, creerPolice_GEN("Segoe UI Semilight", -8.0, 0),-1,0,8421504);
				super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1,2171169,0,-1,2.0,2.0,1,1),0,0,0,0);
				super.setCadreInterne(WDCadreFactory.creerCadre_GEN(1,2171169,0,-1,2.0,2.0,1,1));
				super.setParamAnimationChamp(21,1202,300);
				super.setParamAnimationChamp(42,1,200);
				activerEcoute();
				super.terminerInitialisation();
			}
		}

	/**
	 * Allocates the two window globals, registers them under their names, and sets the archive URL
	 * and the starting label text. A WDErreurNonFatale is swallowed by the empty catch, so
	 * statements after a failing one are skipped silently. The method dereferences mWD_LIB_Info,
	 * which must therefore already exist from creerChamps.
	 */
	@Override
	public void declarerGlobale(WDObjet[] arrayVarGlo_)
	{
		// Gestion automatique des erreurs non fatales
		WDAppelContexte.getContexte().activerGestionAutoErreurNonFatale(0, null);
		try
		{
			vWD_gnTaillefichiersource = new WDEntier4();
			super.ajouterVariableGlobale("gnTaillefichiersource",vWD_gnTaillefichiersource);
			vWD_gsURL_Fich_MAJ = new WDChaineU();
			super.ajouterVariableGlobale("gsURL_Fich_MAJ",vWD_gsURL_Fich_MAJ);
			// Instructions de la déclaration globale
			vWD_gsURL_Fich_MAJ.setValeur("http://push.transit.example/Reseau/Reseau.zip");
			mWD_LIB_Info.setValeur("Mise à jour du réseau en cours...");
		}
		catch(WDErreurNonFatale e)
		{
		}
	}
	/**
	 * Runs the update when the window starts. fWD_lanceMAJ is called until it returns true, with
	 * no limit on attempts, and each failed attempt shows its toast and starts over. The window
	 * closes only after a successful attempt.
	 */
	@Override
	public void init()
	{
		super.init();
		// Initialisation automatique
		WDObjet vlbQuitter = new WDBooleen();
		vlbQuitter.setValeur(false);
		while (vlbQuitter.opDiff(true))
			vlbQuitter.setValeur(fWD_lanceMAJ());
		WDAPIFenetre.ferme(GWDPMobile_T2C.getInstance().mWD_FEN_MAJ_Reseau);
		// Fin de l'initialisation automatique
	}
	/**
	 * Instantiates the four controls; initialiserObjet then configures and registers them, so this
	 * must run first.
	 */
	@Override
	protected void creerChamps() {
		mWD_GR_Ligne = new WDGroupe();
		mWD_LIB_Info = new GWDLIB_Info();
		mWD_JAUGE_MAJ = new GWDJAUGE_MAJ();
		mWD_JAUGE_MASK = new GWDJAUGE_MASK();
		}
	/**
	 * Sets the window's properties, then initialises each control and adds it under its name
	 * before terminerInitialisation completes the setup.
	 */
	@Override
	public void initialiserObjet() {
		super.setQuid(3075820050587559079L);
		super.setChecksum("1326598298");
			super.setNom("FEN_MAJ_Reseau");
			super.setType(1);
			super.setBulle(WDChaineMultilangue.getString("",""));
			super.setMenuContextuelSysteme();
			super.setCurseurSouris(0);
			super.setNote("",WDChaineMultilangue.getString("",""));
			super.setCouleur(0);
			super.setCouleurFond(1907886);
			super.setPositionInitiale(0,0);
			super.setTailleInitiale(320,124);
			super.setTitre(WDChaineMultilangue.getString("",""));
			super.setTailleMin(-1,-1);
			super.setTailleMax(20000,20000);
			super.setVisibleInitial(true);
			super.setPositionFenetre(5);
			super.setPersistant(true);
			super.setGFI(true);
			super.setAnimationFenetre(0);
			super.setImageFond(WDChaineMultilangue.getString("",""),2097155,0,1);
			super.setCouleurTexteAutomatique(-201326592);
			super.setCouleurBarreSysteme(-16777215);
			super.setCopieEcranAutorisee(true);
			activerEcoute();
			(mWD_GR_Ligne).init("GR_Ligne");
			super.ajouter("GR_Ligne",mWD_GR_Ligne);
			mWD_LIB_Info.initialiserObjet();
			super.ajouter("LIB_Info",mWD_LIB_Info);
			mWD_JAUGE_MAJ.initialiserObjet();
			super.ajouter("JAUGE_MAJ",mWD_JAUGE_MAJ);
			mWD_JAUGE_MASK.initialiserObjet();
			super.ajouter("JAUGE_MASK",mWD_JAUGE_MASK);
			super.terminerInitialisation();
		}
	/**
	 * Same project instance that WDActiviteFenetre and getEnsemble use.
	 */
	@Override
	public WDProjet getProjet() {
		return GWDPMobile_T2C.getInstance();
	}

	@Override
	public void activerEcoute() {
		}

	/**
	 * These overrides return constant display settings; among them, the window has no title bar
	 * and no automatic scrollbars.
	 */
	@Override
	public int getModeActionBar() {
			return 0;
		}
	@Override
	public int getModeBarreSysteme() {
			return 1;
		}
	@Override
	public int getModeContexteHF() {
			return 1;
		}
	@Override
	public String getNomGabarit() {
			return "180 WIN 8 BLUE#WM";
		}
	@Override
	public IWDEnsembleElement getEnsemble() {
			return GWDPMobile_T2C.getInstance();
		}
	@Override
	public boolean isAvecAscenseurAuto() {
			return false;
		}
	@Override
	public boolean isAvecBarreDeTitre() {
			return false;
		}
	@Override
	public boolean isGabaritSombre() {
			return false;
		}
	@Override
	public boolean isIgnoreModeNuit() {
			return false;
		}
	@Override
	public boolean isMasquageAutomatiqueActionBar() {
			return false;
		}
	@Override
	public boolean isMaximisee() {
			return false;
		}
	@Override
	public boolean isUniteAffichageLogique() {
			return false;
		}
	
}
