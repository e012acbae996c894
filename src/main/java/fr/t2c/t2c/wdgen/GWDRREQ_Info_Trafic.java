/*
 * Describes a query that joins Info_Trafic to Ligne and returns five Info_Trafic columns plus
 * three Ligne columns. Rows are sorted by the line's ordre_affichage ascending, then by Date_Maj
 * descending. As in the sibling query classes, the query exists both as SQL text and as the clause
 * tree that initArbre builds. getNomFichier and getAliasFichier expose the two tables by index, in
 * the order they are listed in FROM.
 */
package fr.t2c.t2c.wdgen;

import fr.pcsoft.wdjava.database.hf.requete.parsing.EWDOptionRequete;
import fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR;
import fr.pcsoft.wdjava.database.hf.requete.parsing.WDInvalidSQLException;

/*************************************************
 * Definition de la requête "REQ_Info_Trafic"
 ************************************************/

 public class GWDRREQ_Info_Trafic extends WDDescRequeteWDR {


@Override
public int getIdWDR() {
	return fr.t2c.t2c.R.raw.req_info_trafic;
}
@Override
public String getNomFichierWDR() {
	return "req_info_trafic";
}

 @Override
public String getNomFichier(  int index ) {
      switch ( index ) {
     // Index 0 is Ligne and index 1 is Info_Trafic, the order in which initArbre adds them to
     // FROM; any other index returns null.
     case 0: return "Ligne";
     case 1: return "Info_Trafic";

   }

   return null;
  }

 @Override
public String getAliasFichier(  int index ) {
      switch ( index ) {
     case 0: return "Ligne";
     case 1: return "Info_Trafic";

   }

   return null;
  }

 @Override
public String getCodeSQLOriginal() {
   // The join is written as a WHERE equality between Info_Trafic.Ligne and Ligne.ligne_name, so an
   // info row with no matching line name is left out. ORDER BY uses the output names
   // ordre_affichage and Date_Maj.
   return " SELECT  Info_Trafic.IDInfo_Trafic AS IDInfo_Trafic,\t Info_Trafic.Ligne AS Ligne,\t Info_Trafic.Titre AS Texte,\t Info_Trafic.Description AS Description,\t" +
" Info_Trafic.Date_Maj AS Date_Maj,\t Ligne.ordre_affichage AS ordre_affichage,\t" +
" Ligne.image_ligne AS image_ligne,\t Ligne.Color_GPS AS Color_GPS  FROM  Ligne,\t" +
" Info_Trafic  WHERE   Info_Trafic.Ligne = Ligne.ligne_name   ORDER BY  ordre_affichage ASC,\t" +
" Date_Maj DESC" ;
  }

 @Override
 public String getNomLogique() {
   return "REQ_Info_Trafic" ;
  }

 @Override
public WDDescRequeteWDR.Requete initArbre() throws WDInvalidSQLException {
    WDDescRequeteWDR.Requete  l_requete = null ;
   WDDescRequeteWDR.Rubrique rubriqueTmp = null ;
   WDDescRequeteWDR.Fichier fichierTmp = null ;

   /* Partie select */
   WDDescRequeteWDR.Select partieSelect = new WDDescRequeteWDR.Select(  ) ;
   partieSelect.setType( 1 ) ;
   rubriqueTmp = new WDDescRequeteWDR.Rubrique() ;
   rubriqueTmp.setNom("IDInfo_Trafic" ) ;
   rubriqueTmp.setAlias("IDInfo_Trafic" ) ;
   rubriqueTmp.setNomFichier("Info_Trafic" ) ;
   rubriqueTmp.setAliasFichier("Info_Trafic" ) ;
   partieSelect.ajouterElement( rubriqueTmp ) ;
   rubriqueTmp = new WDDescRequeteWDR.Rubrique() ;
   rubriqueTmp.setNom("Ligne" ) ;
   rubriqueTmp.setAlias("Ligne" ) ;
   rubriqueTmp.setNomFichier("Info_Trafic" ) ;
   rubriqueTmp.setAliasFichier("Info_Trafic" ) ;
   partieSelect.ajouterElement( rubriqueTmp ) ;
   rubriqueTmp = new WDDescRequeteWDR.Rubrique() ;
   rubriqueTmp.setNom("Titre" ) ;
   // Here the alias differs from the column: code reading the results finds Titre under the name
   // Texte.
   rubriqueTmp.setAlias("Texte" ) ;
   rubriqueTmp.setNomFichier("Info_Trafic" ) ;
   rubriqueTmp.setAliasFichier("Info_Trafic" ) ;
   partieSelect.ajouterElement( rubriqueTmp ) ;
   rubriqueTmp = new WDDescRequeteWDR.Rubrique() ;
   rubriqueTmp.setNom("Description" ) ;
   rubriqueTmp.setAlias("Description" ) ;
   rubriqueTmp.setNomFichier("Info_Trafic" ) ;
   rubriqueTmp.setAliasFichier("Info_Trafic" ) ;
   partieSelect.ajouterElement( rubriqueTmp ) ;
   rubriqueTmp = new WDDescRequeteWDR.Rubrique() ;
   rubriqueTmp.setNom("Date_Maj" ) ;
   rubriqueTmp.setAlias("Date_Maj" ) ;
   rubriqueTmp.setNomFichier("Info_Trafic" ) ;
   rubriqueTmp.setAliasFichier("Info_Trafic" ) ;
   partieSelect.ajouterElement( rubriqueTmp ) ;
   rubriqueTmp = new WDDescRequeteWDR.Rubrique() ;
   rubriqueTmp.setNom("ordre_affichage" ) ;
   rubriqueTmp.setAlias("ordre_affichage" ) ;
   rubriqueTmp.setNomFichier("Ligne" ) ;
   rubriqueTmp.setAliasFichier("Ligne" ) ;
   partieSelect.ajouterElement( rubriqueTmp ) ;
   rubriqueTmp = new WDDescRequeteWDR.Rubrique() ;
   rubriqueTmp.setNom("image_ligne" ) ;
   rubriqueTmp.setAlias("image_ligne" ) ;
   rubriqueTmp.setNomFichier("Ligne" ) ;
   rubriqueTmp.setAliasFichier("Ligne" ) ;
   partieSelect.ajouterElement( rubriqueTmp ) ;
   rubriqueTmp = new WDDescRequeteWDR.Rubrique() ;
   rubriqueTmp.setNom("Color_GPS" ) ;
   rubriqueTmp.setAlias("Color_GPS" ) ;
   rubriqueTmp.setNomFichier("Ligne" ) ;
   rubriqueTmp.setAliasFichier("Ligne" ) ;
   partieSelect.ajouterElement( rubriqueTmp ) ;

   /* Partie from */
   WDDescRequeteWDR.From partieTmpFROM;
   // Both tables go into FROM with no join element; they are linked only by the WHERE expression
   // built below.
   partieTmpFROM = new WDDescRequeteWDR.From();
   fichierTmp = new WDDescRequeteWDR.Fichier( )	  ;
   fichierTmp.setNom(  "Ligne"	);
   fichierTmp.setAlias(  "Ligne"	);
   partieTmpFROM.ajouterElement( fichierTmp );
   fichierTmp = new WDDescRequeteWDR.Fichier( )	  ;
   fichierTmp.setNom(  "Info_Trafic"	);
   fichierTmp.setAlias(  "Info_Trafic"	);
   partieTmpFROM.ajouterElement( fichierTmp );


   l_requete = new WDDescRequeteWDR.Requete( 1 );
   l_requete.ajouterClause( partieSelect ) ;
   l_requete.ajouterClause( partieTmpFROM  ) ;

   /* Partie where */
   WDDescRequeteWDR.Expression expressionTmp = new WDDescRequeteWDR.Expression( 9, "=",
    "Info_Trafic.Ligne = Ligne.ligne_name" ) ;
   // The "=" Expression holds two column references, Info_Trafic.Ligne then Ligne.ligne_name,
   // instead of a column and a Literal. Each reference keeps a qualified name and a bare alias.
   rubriqueTmp = new WDDescRequeteWDR.Rubrique() ;
   rubriqueTmp.setNom("Info_Trafic.Ligne" ) ;
   rubriqueTmp.setAlias("Ligne" ) ;
   rubriqueTmp.setNomFichier("Info_Trafic" ) ;
   rubriqueTmp.setAliasFichier("Info_Trafic" ) ;
   expressionTmp.ajouterElement( rubriqueTmp ) ;
   rubriqueTmp = new WDDescRequeteWDR.Rubrique() ;
   rubriqueTmp.setNom("Ligne.ligne_name" ) ;
   rubriqueTmp.setAlias("ligne_name" ) ;
   rubriqueTmp.setNomFichier("Ligne" ) ;
   rubriqueTmp.setAliasFichier("Ligne" ) ;
   expressionTmp.ajouterElement( rubriqueTmp ) ;
   WDDescRequeteWDR.Where partieWhere = new WDDescRequeteWDR.Where(  ) ;
   partieWhere.ajouterElement( expressionTmp ) ;
   l_requete.ajouterClause( partieWhere ) ;

   /* Partie order by */
   WDDescRequeteWDR.OrderBy partieOrderBy = new WDDescRequeteWDR.OrderBy(  ) ;
   // Sort keys are added in priority order: ordre_affichage, then Date_Maj. TRI "0" goes with ASC
   // and TRI "1" with DESC in the SQL text. INDEX_RUB is the zero-based SELECT position:
   // ordre_affichage, the sixth column added, is 5, and Date_Maj, the fifth, is 4.
   rubriqueTmp = new WDDescRequeteWDR.Rubrique() ;
   rubriqueTmp.setNom("ordre_affichage" ) ;
   rubriqueTmp.setAlias("ordre_affichage" ) ;
   rubriqueTmp.setNomFichier("Ligne" ) ;
   rubriqueTmp.setAliasFichier("Ligne" ) ;
   rubriqueTmp.ajouterOption(
    EWDOptionRequete.TRI, "0" ) ;
   rubriqueTmp.ajouterOption(
    EWDOptionRequete.INDEX_RUB, "5" ) ;
   partieOrderBy.ajouterElement( rubriqueTmp ) ;
   rubriqueTmp = new WDDescRequeteWDR.Rubrique() ;
   rubriqueTmp.setNom("Date_Maj" ) ;
   rubriqueTmp.setAlias("Date_Maj" ) ;
   rubriqueTmp.setNomFichier("Info_Trafic" ) ;
   rubriqueTmp.setAliasFichier("Info_Trafic" ) ;
   rubriqueTmp.ajouterOption(
    EWDOptionRequete.TRI, "1" ) ;
   rubriqueTmp.ajouterOption(
    EWDOptionRequete.INDEX_RUB, "4" ) ;
   partieOrderBy.ajouterElement( rubriqueTmp ) ;
   l_requete.ajouterClause( partieOrderBy ) ;

   // Each call returns a newly built tree; nothing is stored between calls.
   return l_requete ;
   }

 }
