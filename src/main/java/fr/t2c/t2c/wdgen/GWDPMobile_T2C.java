/*
 * The project singleton. It owns one instance of each window and internal window, and registers
 * them and the global procedure collection by name. It then initialises the classes and global
 * variables, and sets up the HF context with the BDDLocal connection, the schema read from a raw
 * resource and the queries. The persisted MAJReseau parameter, read into vWD_gbMAJReseauDispo,
 * decides two things: whether the stop tables are loaded during construction, and whether
 * FEN_MAJ_Reseau opens before the map window.
 */
package fr.t2c.t2c.wdgen;

import fr.pcsoft.wdjava.api.WDAPIPersist;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.allocation.IWDAllocateur;
import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.IWDSplashScreen;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;
import fr.pcsoft.wdjava.database.hf.WDHF_Connexion;
import fr.pcsoft.wdjava.database.hf.WDHF_Contexte;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.t2c.t2c.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Projet Mobile_T2C : ses fenêtres, ses fenêtres internes, ses requêtes, sa connexion, ses classes,
 * sa collection de procédures et ses variables globales.
 */
public class GWDPMobile_T2C extends WDProjet implements IWDEnsembleElement
{
	/**
	 * Assigned by the private constructor itself rather than by getInstance, and not cleared
	 * anywhere in this class.
	 */
	private static GWDPMobile_T2C ms_instance = null;

	// Fenêtres
	public GWDFFEN_MAJ_Reseau mWD_FEN_MAJ_Reseau = new GWDFFEN_MAJ_Reseau();
	public GWDFFEN_Carte_Android mWD_FEN_Carte_Android = new GWDFFEN_Carte_Android();
	public GWDFFEN_Itineraires mWD_FEN_Itineraires = new GWDFFEN_Itineraires();
	// Fenêtres internes
	public GWDFIFI_Recherche_Itineraire_Android mWD_FI_Recherche_Itineraire_Android = new GWDFIFI_Recherche_Itineraire_Android();
	public GWDFIFI_Recherche_carte_Android mWD_FI_Recherche_carte_Android = new GWDFIFI_Recherche_carte_Android();
	public GWDFIFI_Fen_Coulissante_Droite mWD_FI_Fen_Coulissante_Droite = new GWDFIFI_Fen_Coulissante_Droite();
	public GWDFIFI_Select_Lignes mWD_FI_Select_Lignes = new GWDFIFI_Select_Lignes();
	public GWDFIFI_Notification mWD_FI_Notification = new GWDFIFI_Notification();
	public GWDFIFI_IT mWD_FI_IT = new GWDFIFI_IT();

	// Variables globales
	public WDObjet vWD_gsRepBDD = WDVarNonAllouee.ref;
	public WDObjet vWD_gsRepMAJ = WDVarNonAllouee.ref;
	public WDObjet vWD_gbMAJReseauDispo = WDVarNonAllouee.ref;
	public WDObjet vWD_gbNBlocbouton = WDVarNonAllouee.ref;
	public WDObjet vWD_gbIndThreadFS_COUV = WDVarNonAllouee.ref;
	public WDObjet vWD_gtab_Tous_arrets = WDVarNonAllouee.ref;
	public WDObjet vWD_gtabDescriptionArret = WDVarNonAllouee.ref;

	/**
	 * The first call runs the constructor, which stores the new object in ms_instance. Later calls
	 * return that same object.
	 */
	public static GWDPMobile_T2C getInstance()
	{
		if (ms_instance == null)
			new GWDPMobile_T2C();
		return ms_instance;
	}

	private GWDPMobile_T2C()
	{
		super();
		// Done before anything else, so a getInstance call made while the rest of this constructor
		// runs gets this object instead of constructing a second one.
		ms_instance = this;
		// Fenêtres, fenêtres internes et collection de procédures, par leur nom
		ajouterElement("FEN_MAJ_Reseau", mWD_FEN_MAJ_Reseau);
		ajouterElement("FEN_Carte_Android", mWD_FEN_Carte_Android);
		ajouterElement("FEN_Itineraires", mWD_FEN_Itineraires);
		ajouterElement("FI_Recherche_Itineraire_Android", mWD_FI_Recherche_Itineraire_Android);
		ajouterElement("FI_Recherche_carte_Android", mWD_FI_Recherche_carte_Android);
		ajouterElement("FI_Fen_Coulissante_Droite", mWD_FI_Fen_Coulissante_Droite);
		ajouterElement("FI_Select_Lignes", mWD_FI_Select_Lignes);
		ajouterElement("FI_Notification", mWD_FI_Notification);
		ajouterElement("FI_IT", mWD_FI_IT);
		ajouterElement("COL_ProcéduresGlobales", GWDCPCOL_ProceduresGlobales.getInstance());
		// Classes
		GWDCCClasseReponseCvelo.init();
		GWDCCClasseStation.init();
		GWDCCClasseStatusStation.init();
		GWDCCClasseReponseCveloDetail.init();
		GWDCCClasseStationDetail.init();
		GWDCCClasseDetailStation.init();
		// Must come before the HF setup: setDataDirectory reads vWD_gsRepBDD, which stays
		// WDVarNonAllouee.ref until declarerGlobale allocates it.
		declarerGlobale();
		// Connexion BDDLocal, fichiers de données et requêtes
		WDHF_Contexte ctx = WDHF_Contexte.getInstance();
		ctx.setDataDirectory(vWD_gsRepBDD.getString());
		ctx.addConnection(new WDHF_Connexion("BDDLocal", 0));
		// If the schema resource cannot be read, lireSchema throws IllegalStateException, which
		// aborts construction of the project.
		ctx.ajouterAnalyse(lireSchema(), "BDDLocal");
		ctx.ajouterRequete(new GWDRREQ_IdArea());
		ctx.ajouterRequete(new GWDRREQ_toutarret());
		ctx.ajouterRequete(new GWDRREQ_breve());
		ctx.ajouterRequete(new GWDRREQ_Tarif());
		ctx.ajouterRequete(new GWDRREQ_autocompletion_arret());
		ctx.ajouterRequete(new GWDRREQ_Notification());
		ctx.ajouterRequete(new GWDRREQ_HISTO_IT());
		ctx.ajouterRequete(new GWDRREQ_Info_Trafic());
		ctx.ajouterRequete(new GWDRREQ_select_ligne());
		ctx.ajouterRequete(new GWDRREQ_Favoris());
		ctx.ajouterRequete(new GWDRREQ_Destination_IdArea());
		ctx.ajouterRequete(new GWDRREQ_Recherche_Arret_Ville());
		ctx.ajouterRequete(new GWDRFEN_Notification_Param_1SRequete());
		ctx.ajouterRequete(new GWDRFI_Select_Lignes_1SRequete());
		ctx.ajouterRequete(new GWDRFI_Select_Lignes_2SRequete());
		// Sans mise à jour à faire, les arrêts du réseau présent sont chargés
		if (!vWD_gbMAJReseauDispo.getBoolean())
			GWDCPCOL_ProceduresGlobales.fWD_chargeTabArretLigne();
	}

	/**
	 * Every global field starts as WDVarNonAllouee.ref; this method gives each one its typed
	 * value.
	 */
	private void declarerGlobale()
	{
		vWD_gsRepBDD = new WDChaineU();
		vWD_gsRepBDD.setValeur(ApplicationServices.getInstance().getFilesDirectory().getPath());
		vWD_gsRepMAJ = new WDChaineU();
		// The update directory is the data directory with "/MAJ" appended: a files directory P
		// gives P/MAJ.
		vWD_gsRepMAJ.setValeur(vWD_gsRepBDD.opPlus("/MAJ"));
		// Une mise à jour du réseau est due tant que le paramètre MAJReseau n'est pas "0" (premier lancement)
		vWD_gbMAJReseauDispo = new WDBooleen();
		vWD_gbMAJReseauDispo.setValeur(WDAPIPersist.chargeParametre("MAJReseau", "1").opDiff("0"));
		vWD_gbNBlocbouton = new WDBooleen();
		vWD_gbNBlocbouton.setValeur(false);
		vWD_gbIndThreadFS_COUV = new WDBooleen();
		vWD_gbIndThreadFS_COUV.setValeur(false);
		// Starts as an empty one-dimensional array. New elements are created by the allocator as
		// GWDCSTStructArret instances.
		vWD_gtab_Tous_arrets = new WDTableauSimple(1, new int[]{0}, 0, new IWDAllocateur() {
			public WDObjet creerInstance(){
				return new GWDCSTStructArret();
			}
			public Class getClasseWD(){
				return GWDCSTStructArret.class;
			}
			public int getTypeWL(){
				return 36;
			}
			public boolean isDynamique(){
				return false;
			}
		});
		// Also an empty one-dimensional array, but its element type is given by a type code
		// instead of an allocator.
		vWD_gtabDescriptionArret = new WDTableauSimple(1, new int[]{0}, 0, 16);
	}

	// Schéma des fichiers de données livré avec l'application
	private static String lireSchema()
	{
		// try-with-resources closes the resource stream both after the return and when reading
		// throws.
		try (InputStream in = ApplicationServices.getInstance().getResources().openRawResource(R.raw.bddlocal_schema))
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] tampon = new byte[4096];
			// Copies at most 4096 bytes per read until read returns -1 at the end of the stream.
			for (int n; (n = in.read(tampon)) > 0;)
				out.write(tampon, 0, n);
			// Bytes are decoded as UTF-8 only once all are collected, so a multi-byte character
			// split across two reads still decodes correctly.
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}
		catch (IOException e)
		{
			// Wrapping the checked exception lets the constructor call lireSchema without
			// declaring IOException.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String getNomAPK()
	{
		return "Mobile_T2C";
	}

	@Override
	public IWDSplashScreen getSplashScreen()
	{
		return new WDSplashScreenGen();
	}

	/**
	 * FEN_MAJ_Reseau quand une mise à jour du réseau est due, puis FEN_Carte_Android.
	 */
	@Override
	public WDFenetre[] getPremieresFenetres()
	{
		// The same flag made the constructor skip fWD_chargeTabArretLigne. When an update is due,
		// the stop tables are therefore not loaded at start.
		if (vWD_gbMAJReseauDispo.getBoolean())
			return new WDFenetre[]{mWD_FEN_MAJ_Reseau, mWD_FEN_Carte_Android};
		return new WDFenetre[]{mWD_FEN_Carte_Android};
	}

	public GWDFFEN_Carte_Android getFEN_Carte_Android()
	{
		return mWD_FEN_Carte_Android;
	}

	public GWDFFEN_Itineraires getFEN_Itineraires()
	{
		return mWD_FEN_Itineraires;
	}

	public GWDFIFI_Recherche_Itineraire_Android getFI_Recherche_Itineraire_Android()
	{
		return mWD_FI_Recherche_Itineraire_Android;
	}

	public GWDFIFI_Recherche_carte_Android getFI_Recherche_carte_Android()
	{
		return mWD_FI_Recherche_carte_Android;
	}

	public GWDFIFI_Fen_Coulissante_Droite getFI_Fen_Coulissante_Droite()
	{
		return mWD_FI_Fen_Coulissante_Droite;
	}

	public GWDFIFI_Select_Lignes getFI_Select_Lignes()
	{
		return mWD_FI_Select_Lignes;
	}

	public GWDFIFI_Notification getFI_Notification()
	{
		return mWD_FI_Notification;
	}
}
