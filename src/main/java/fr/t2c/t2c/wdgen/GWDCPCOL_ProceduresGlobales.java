package fr.t2c.t2c.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPICollection;
import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPITableau;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDCollProc;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.utils.HostMapping;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Collection de procédures COL_ProcéduresGlobales.
 * DonneTailleFichierUrl and URLversFichier are Java procedures (Java parameters and result); the
 * others are WL procedures, also called by name ("COL_ProcéduresGlobales.recherchearretGlobal").
 */
public class GWDCPCOL_ProceduresGlobales extends WDCollProc
{
	private static GWDCPCOL_ProceduresGlobales ms_instance = new GWDCPCOL_ProceduresGlobales();

	private GWDCPCOL_ProceduresGlobales()
	{
	}

	public static GWDCPCOL_ProceduresGlobales getInstance()
	{
		return ms_instance;
	}

	private static HttpURLConnection connecter(String sURL, String methode) throws IOException
	{
		HttpURLConnection cnx = (HttpURLConnection) HostMapping.toURL(sURL).openConnection();
		cnx.setRequestMethod(methode);
		cnx.setConnectTimeout(10000);
		cnx.setReadTimeout(10000);
		return cnx;
	}

	/**
	 * Taille en octets du fichier à l'URL donnée (en-tête Content-Length d'une requête HEAD),
	 * 0 si le serveur ne la donne pas ou ne répond pas.
	 */
	public static long DonneTailleFichierUrl(String sURL)
	{
		HttpURLConnection cnx = null;
		try
		{
			cnx = connecter(sURL, "HEAD");
			if (cnx.getResponseCode() != HttpURLConnection.HTTP_OK)
				return 0;
			return Math.max(0, cnx.getContentLengthLong());
		}
		catch (Exception e)
		{
			return 0;
		}
		finally
		{
			if (cnx != null)
				cnx.disconnect();
		}
	}

	/**
	 * Télécharge le fichier de l'URL dans le fichier sChemin, au fil de la réception.
	 * @return true si le fichier a été reçu en entier
	 */
	public static boolean URLversFichier(String sChemin, String sURL)
	{
		HttpURLConnection cnx = null;
		try
		{
			cnx = connecter(sURL, "GET");
			if (cnx.getResponseCode() != HttpURLConnection.HTTP_OK)
				return false;
			try (InputStream in = cnx.getInputStream(); OutputStream out = new FileOutputStream(sChemin))
			{
				byte[] tampon = new byte[8192];
				for (int n; (n = in.read(tampon)) > 0;)
					out.write(tampon, 0, n);
			}
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
		finally
		{
			if (cnx != null)
				cnx.disconnect();
		}
	}

	/**
	 * Charge la liste des arrêts (gtab_Tous_arrets, depuis REQ_toutarret) et la description de
	 * chaque arrêt physique (gtabDescriptionArret : "key_txt//type//id_rcs//area_id", depuis
	 * arret_phy, dans l'ordre de ses marqueurs).
	 */
	public static void fWD_chargeTabArretLigne()
	{
		// Liste des arrêts
		WDAPICollection.supprimeTout(GWDPMobile_T2C.getInstance().vWD_gtab_Tous_arrets);
		WDAPIHF.hExecuteRequete(WDAPIHF.getFichierSansCasseNiAccent("REQ_toutarret"),0);
		WDAPIHF.hLitPremier(WDAPIHF.getFichierSansCasseNiAccent("REQ_toutarret"));
		while (WDAPIHF.hTrouve(WDAPIHF.getFichierSansCasseNiAccent("REQ_toutarret")).getBoolean())
		{
			GWDCSTStructArret vWDL_stArret = new GWDCSTStructArret();
			vWDL_stArret.mWD_idrcs.setValeur(WDAPIHF.getFichierSansCasseNiAccent("REQ_toutarret").getRubriqueSansCasseNiAccent("area_id"));
			vWDL_stArret.mWD_sNomArret.setValeur(WDAPIHF.getFichierSansCasseNiAccent("REQ_toutarret").getRubriqueSansCasseNiAccent("key_txt"));
			vWDL_stArret.mWD_Nomville.setValeur(WDAPIHF.getFichierSansCasseNiAccent("REQ_toutarret").getRubriqueSansCasseNiAccent("ville"));
			WDAPITableau.tableauAjoute(GWDPMobile_T2C.getInstance().vWD_gtab_Tous_arrets,vWDL_stArret);
			WDAPIHF.hLitSuivant(WDAPIHF.getFichierSansCasseNiAccent("REQ_toutarret"));
		}
		// Description de chaque arrêt physique
		WDAPICollection.supprimeTout(GWDPMobile_T2C.getInstance().vWD_gtabDescriptionArret);
		WDAPIHF.hLitPremier(WDAPIHF.getFichierSansCasseNiAccent("arret_phy"));
		while (WDAPIHF.hTrouve(WDAPIHF.getFichierSansCasseNiAccent("arret_phy")).getBoolean())
		{
			WDAPITableau.tableauAjoute(GWDPMobile_T2C.getInstance().vWD_gtabDescriptionArret,WDAPIHF.getFichierSansCasseNiAccent("arret_phy").getRubriqueSansCasseNiAccent("key_txt")
				.opPlus("//")
				.opPlus(WDAPIHF.getFichierSansCasseNiAccent("arret_phy").getRubriqueSansCasseNiAccent("type"))
				.opPlus("//")
				.opPlus(WDAPIHF.getFichierSansCasseNiAccent("arret_phy").getRubriqueSansCasseNiAccent("id_rcs"))
				.opPlus("//")
				.opPlus(WDAPIHF.getFichierSansCasseNiAccent("arret_phy").getRubriqueSansCasseNiAccent("area_id")));
			WDAPIHF.hLitSuivant(WDAPIHF.getFichierSansCasseNiAccent("arret_phy"));
		}
	}

	/**
	 * Vrai si le nom de l'arrêt contient le texte saisi, sans tenir compte de la casse ni des accents.
	 */
	public static WDObjet fWD_recherchearretGlobal(WDObjet vWD_stArret, WDObjet vWD_sTexte)
	{
		return new WDBooleen(WDAPIChaine.chaineOccurrence(WDAPIChaine.majuscule(WDAPIChaine.sansAccent(vWD_stArret.checkType(GWDCSTStructArret.class).mWD_sNomArret)),WDAPIChaine.majuscule(WDAPIChaine.sansAccent(vWD_sTexte))).opSup(0));
	}
}
