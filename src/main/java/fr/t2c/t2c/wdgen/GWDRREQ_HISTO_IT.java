/*
 * Describes one fixed query on the Favoris_Histo_IT table in two forms: as SQL text in
 * getCodeSQLOriginal, and as a tree of clause objects built by initArbre. The query reads ten
 * columns, keeps rows whose type_stk is '2', and sorts them by IDFavoris, highest first. getIdWDR
 * and getNomFichierWDR name the query's raw resource. getNomFichier and getAliasFichier map a
 * table index to its name and alias. Nothing in the class derives the tree from the text, so any
 * edit to one has to be copied to the other by hand.
 */
package fr.t2c.t2c.wdgen;

import fr.pcsoft.wdjava.database.hf.requete.parsing.EWDOptionRequete;
import fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR;
import fr.pcsoft.wdjava.database.hf.requete.parsing.WDInvalidSQLException;

/*************************************************
 * Definition de la requête "REQ_HISTO_IT"
 ************************************************/

 public class GWDRREQ_HISTO_IT extends WDDescRequeteWDR {
 

@Override
public int getIdWDR() {
	// Android raw resource id generated for the name req_histo_it, the same base name that
	// getNomFichierWDR returns.
	return fr.t2c.t2c.R.raw.req_histo_it;
}
@Override
public String getNomFichierWDR() {
	return "req_histo_it";
} 

 @Override
public String getNomFichier(  int index ) { 
      // Only index 0 is mapped because the query reads a single table; every other index falls
      // through to the null below.
      switch ( index ) {
     case 0: return "Favoris_Histo_IT";
     
   }
   
   return null;
  } 

 @Override
public String getAliasFichier(  int index ) { 
      switch ( index ) {
     // The alias equals the table name, and every Rubrique and Fichier built in initArbre uses
     // that same alias.
     case 0: return "Favoris_Histo_IT";
     
   }
   
   return null;
  } 

 @Override
public String getCodeSQLOriginal() { 	
   // Each selected column is aliased to its own name, so result columns keep their table names;
   // the filter value is the quoted string '2'.
   return " SELECT  Favoris_Histo_IT.IDFavoris AS IDFavoris,\t Favoris_Histo_IT.IT_depart AS IT_depart,\t Favoris_Histo_IT.IT_type_dep AS IT_type_dep,\t"
+" Favoris_Histo_IT.IT_arrivee AS IT_arrivee,\t Favoris_Histo_IT.IT_type_arrivee AS IT_type_arrivee,\t Favoris_Histo_IT.IT_pmr AS IT_pmr,\t" 
+" Favoris_Histo_IT.IT_correspondance AS IT_correspondance,\t Favoris_Histo_IT.IT_GPS_dep AS IT_GPS_dep,\t Favoris_Histo_IT.IT_GPS_arr AS IT_GPS_arr,\t" 
+" Favoris_Histo_IT.type_stk AS type_stk  FROM  Favoris_Histo_IT  WHERE   Favoris_Histo_IT.type_stk = '2'  ORDER BY  IDFavoris DESC" ;
  } 

 @Override
 public String getNomLogique() { 
   return "REQ_HISTO_IT" ;
  } 

 @Override
public WDDescRequeteWDR.Requete initArbre() throws WDInvalidSQLException { 
    // These holders are reassigned for every element, and each setter sequence fills a newly
    // created object before it is added, so no clause element is shared.
    WDDescRequeteWDR.Requete  l_requete = null ;
   WDDescRequeteWDR.Rubrique rubriqueTmp = null ; 
   WDDescRequeteWDR.Fichier fichierTmp = null ; 
   WDDescRequeteWDR.Literal literalTmp = null ; 

   /* Partie select */
   WDDescRequeteWDR.Select partieSelect = new WDDescRequeteWDR.Select(  ) ;
   partieSelect.setType( 1 ) ;
   // Each column gets its name, alias, table and table alias set before ajouterElement adds it.
   // The order of these additions gives the zero-based positions 0 to 9 that INDEX_RUB refers to
   // in the ORDER BY part.
   rubriqueTmp = new WDDescRequeteWDR.Rubrique() ;
   rubriqueTmp.setNom("IDFavoris" ) ;
   rubriqueTmp.setAlias("IDFavoris" ) ;
   rubriqueTmp.setNomFichier("Favoris_Histo_IT" ) ;
   rubriqueTmp.setAliasFichier("Favoris_Histo_IT" ) ;
   partieSelect.ajouterElement( rubriqueTmp ) ;
   rubriqueTmp = new WDDescRequeteWDR.Rubrique() ;
   rubriqueTmp.setNom("IT_depart" ) ;
   rubriqueTmp.setAlias("IT_depart" ) ;
   rubriqueTmp.setNomFichier("Favoris_Histo_IT" ) ;
   rubriqueTmp.setAliasFichier("Favoris_Histo_IT" ) ;
   partieSelect.ajouterElement( rubriqueTmp ) ;
   rubriqueTmp = new WDDescRequeteWDR.Rubrique() ;
   rubriqueTmp.setNom("IT_type_dep" ) ;
   rubriqueTmp.setAlias("IT_type_dep" ) ;
   rubriqueTmp.setNomFichier("Favoris_Histo_IT" ) ;
   rubriqueTmp.setAliasFichier("Favoris_Histo_IT" ) ;
   partieSelect.ajouterElement( rubriqueTmp ) ;
   rubriqueTmp = new WDDescRequeteWDR.Rubrique() ;
   rubriqueTmp.setNom("IT_arrivee" ) ;
   rubriqueTmp.setAlias("IT_arrivee" ) ;
   rubriqueTmp.setNomFichier("Favoris_Histo_IT" ) ;
   rubriqueTmp.setAliasFichier("Favoris_Histo_IT" ) ;
   partieSelect.ajouterElement( rubriqueTmp ) ;
   rubriqueTmp = new WDDescRequeteWDR.Rubrique() ;
   rubriqueTmp.setNom("IT_type_arrivee" ) ;
   rubriqueTmp.setAlias("IT_type_arrivee" ) ;
   rubriqueTmp.setNomFichier("Favoris_Histo_IT" ) ;
   rubriqueTmp.setAliasFichier("Favoris_Histo_IT" ) ;
   partieSelect.ajouterElement( rubriqueTmp ) ;
   rubriqueTmp = new WDDescRequeteWDR.Rubrique() ;
   rubriqueTmp.setNom("IT_pmr" ) ;
   rubriqueTmp.setAlias("IT_pmr" ) ;
   rubriqueTmp.setNomFichier("Favoris_Histo_IT" ) ;
   rubriqueTmp.setAliasFichier("Favoris_Histo_IT" ) ;
   partieSelect.ajouterElement( rubriqueTmp ) ;
   rubriqueTmp = new WDDescRequeteWDR.Rubrique() ;
   rubriqueTmp.setNom("IT_correspondance" ) ;
   rubriqueTmp.setAlias("IT_correspondance" ) ;
   rubriqueTmp.setNomFichier("Favoris_Histo_IT" ) ;
   rubriqueTmp.setAliasFichier("Favoris_Histo_IT" ) ;
   partieSelect.ajouterElement( rubriqueTmp ) ;
   rubriqueTmp = new WDDescRequeteWDR.Rubrique() ;
   rubriqueTmp.setNom("IT_GPS_dep" ) ;
   rubriqueTmp.setAlias("IT_GPS_dep" ) ;
   rubriqueTmp.setNomFichier("Favoris_Histo_IT" ) ;
   rubriqueTmp.setAliasFichier("Favoris_Histo_IT" ) ;
   partieSelect.ajouterElement( rubriqueTmp ) ;
   rubriqueTmp = new WDDescRequeteWDR.Rubrique() ;
   rubriqueTmp.setNom("IT_GPS_arr" ) ;
   rubriqueTmp.setAlias("IT_GPS_arr" ) ;
   rubriqueTmp.setNomFichier("Favoris_Histo_IT" ) ;
   rubriqueTmp.setAliasFichier("Favoris_Histo_IT" ) ;
   partieSelect.ajouterElement( rubriqueTmp ) ;
   rubriqueTmp = new WDDescRequeteWDR.Rubrique() ;
   rubriqueTmp.setNom("type_stk" ) ;
   rubriqueTmp.setAlias("type_stk" ) ;
   rubriqueTmp.setNomFichier("Favoris_Histo_IT" ) ;
   rubriqueTmp.setAliasFichier("Favoris_Histo_IT" ) ;
   partieSelect.ajouterElement( rubriqueTmp ) ;

   /* Partie from */
   WDDescRequeteWDR.From partieTmpFROM; 
   partieTmpFROM = new WDDescRequeteWDR.From();   
   fichierTmp = new WDDescRequeteWDR.Fichier( )	  ;	
   fichierTmp.setNom(  "Favoris_Histo_IT"	);  
   fichierTmp.setAlias(  "Favoris_Histo_IT"	);
   partieTmpFROM.ajouterElement( fichierTmp );	
  
  
   // Clauses are added in SELECT, FROM, WHERE, ORDER BY order, the same order they have in the SQL
   // text.
   l_requete = new WDDescRequeteWDR.Requete( 1 );
   l_requete.ajouterClause( partieSelect ) ;
   l_requete.ajouterClause( partieTmpFROM  ) ;
   
   /* Partie where */
   WDDescRequeteWDR.Expression expressionTmp = new WDDescRequeteWDR.Expression( 9, "=",
    "Favoris_Histo_IT.type_stk = '2'" ) ;
   // The "=" Expression takes the column first and the literal second, matching the left and right
   // sides of its text "Favoris_Histo_IT.type_stk = '2'".
   rubriqueTmp = new WDDescRequeteWDR.Rubrique() ;
   // Unlike the SELECT entries, this name is qualified with the table while the alias stays bare.
   rubriqueTmp.setNom("Favoris_Histo_IT.type_stk" ) ;
   rubriqueTmp.setAlias("type_stk" ) ;
   rubriqueTmp.setNomFichier("Favoris_Histo_IT" ) ;
   rubriqueTmp.setAliasFichier("Favoris_Histo_IT" ) ;
   expressionTmp.ajouterElement( rubriqueTmp ) ;
   literalTmp = new WDDescRequeteWDR.Literal( ) ;
   // The value is the string "2", matching the quoted '2' in the SQL text.
   literalTmp.setValeur(  "2"	) ;
   literalTmp.setTypeWL( 19 ) ;
   expressionTmp.ajouterElement( literalTmp ) ;
   WDDescRequeteWDR.Where partieWhere = new WDDescRequeteWDR.Where(  ) ;
   partieWhere.ajouterElement( expressionTmp ) ;
   l_requete.ajouterClause( partieWhere ) ;
  
   /* Partie order by */
   WDDescRequeteWDR.OrderBy partieOrderBy = new WDDescRequeteWDR.OrderBy(  ) ;
   rubriqueTmp = new WDDescRequeteWDR.Rubrique() ;
   rubriqueTmp.setNom("IDFavoris" ) ;
   rubriqueTmp.setAlias("IDFavoris" ) ;
   rubriqueTmp.setNomFichier("Favoris_Histo_IT" ) ;
   rubriqueTmp.setAliasFichier("Favoris_Histo_IT" ) ;
   // TRI "1" goes with DESC in the SQL text. INDEX_RUB "0" is IDFavoris's position in the SELECT
   // list, where it was the first column added.
   rubriqueTmp.ajouterOption(
    EWDOptionRequete.TRI, "1" ) ;
   rubriqueTmp.ajouterOption(
    EWDOptionRequete.INDEX_RUB, "0" ) ;
   partieOrderBy.ajouterElement( rubriqueTmp ) ;
   l_requete.ajouterClause( partieOrderBy ) ;
  
   // Each call builds and returns a new tree; no field keeps it.
   return l_requete ;           
   }

 }
