/*
 * Describes a DISTINCT query returning the key_txt and area_id columns of every Arret_Phy row,
 * given both as SQL text and as the clause tree that initArbre builds. The remaining overrides
 * name the raw resource and map table index 0 to Arret_Phy.
 */
package fr.t2c.t2c.wdgen;

import fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR;
import fr.pcsoft.wdjava.database.hf.requete.parsing.WDInvalidSQLException;

/*************************************************
 * Definition de la requête "REQ_IdArea"
 ************************************************/

 public class GWDRREQ_IdArea extends WDDescRequeteWDR {


@Override
public int getIdWDR() {
	return fr.t2c.t2c.R.raw.req_idarea;
}
@Override
public String getNomFichierWDR() {
	return "req_idarea";
}

 @Override
public String getNomFichier(  int index ) {
      switch ( index ) {
     // Only index 0 maps to a table; any other index returns null.
     case 0: return "Arret_Phy";

   }

   return null;
  }

 @Override
public String getAliasFichier(  int index ) {
      switch ( index ) {
     case 0: return "Arret_Phy";

   }

   return null;
  }

 @Override
public String getCodeSQLOriginal() {
   // DISTINCT removes duplicate (key_txt, area_id) pairs. There is no WHERE or ORDER BY, so the
   // query sets no row filter and no row order.
   return " SELECT DISTINCT  Arret_Phy.key_txt AS key_txt,\t Arret_Phy.area_id AS area_id  FROM  Arret_Phy" ;
  }

 @Override
 public String getNomLogique() {
   return "REQ_IdArea" ;
  }

 @Override
public WDDescRequeteWDR.Requete initArbre() throws WDInvalidSQLException {
    WDDescRequeteWDR.Requete  l_requete = null ;
   WDDescRequeteWDR.Select partieTmp = null ;
   WDDescRequeteWDR.Rubrique rubriqueTmp = null ;
   WDDescRequeteWDR.Fichier fichierTmp = null ;

   /* Partie select */
   partieTmp = new WDDescRequeteWDR.Select(  ) ;
   partieTmp.setType( 0 ) ;
   rubriqueTmp = new WDDescRequeteWDR.Rubrique() ;
   rubriqueTmp.setNom("key_txt" ) ;
   rubriqueTmp.setAlias("key_txt" ) ;
   rubriqueTmp.setNomFichier("Arret_Phy" ) ;
   rubriqueTmp.setAliasFichier("Arret_Phy" ) ;
   partieTmp.ajouterElement( rubriqueTmp ) ;
   rubriqueTmp = new WDDescRequeteWDR.Rubrique() ;
   rubriqueTmp.setNom("area_id" ) ;
   rubriqueTmp.setAlias("area_id" ) ;
   rubriqueTmp.setNomFichier("Arret_Phy" ) ;
   rubriqueTmp.setAliasFichier("Arret_Phy" ) ;
   partieTmp.ajouterElement( rubriqueTmp ) ;

   /* Partie from */
   WDDescRequeteWDR.From partieTmpFROM;
   partieTmpFROM = new WDDescRequeteWDR.From();
   fichierTmp = new WDDescRequeteWDR.Fichier( )	  ;
   fichierTmp.setNom(  "Arret_Phy"	);
   fichierTmp.setAlias(  "Arret_Phy"	);
   partieTmpFROM.ajouterElement( fichierTmp );


   // Only SELECT and FROM are added, matching SQL text that has neither WHERE nor ORDER BY.
   l_requete = new WDDescRequeteWDR.Requete( 1 );
   l_requete.ajouterClause( partieTmp ) ;
   l_requete.ajouterClause( partieTmpFROM  ) ;

   // A new tree is returned on each call.
   return l_requete ;
   }

 }
