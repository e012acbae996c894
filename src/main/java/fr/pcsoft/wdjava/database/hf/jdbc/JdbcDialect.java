/*
 * Generates the SQL text a generic JDBC database needs: column definitions, the list of statements
 * that create a table, identity and next-id queries, wrapped literal values and quoted
 * identifiers. It also opens the connection and lowers its isolation level when the driver allows
 * it. Every SQL keyword and separator comes from a static table that is filled once at class load,
 * by passing each entry through prepareChars and then decodeChars. buildCreateStatements calls
 * buildColumnSql for each field, and nextId records failures in the inherited errorCode and
 * errorMessage fields rather than throwing.
 */
package fr.pcsoft.wdjava.database.hf.jdbc;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.database.hf.TableField;
import fr.pcsoft.wdjava.database.hf.SqlDialect;
import fr.pcsoft.wdjava.database.hf.Table;
import fr.pcsoft.wdjava.database.hf.requete.parsing.JdbcQueryParser;
import fr.pcsoft.wdjava.database.hf.requete.parsing.QueryParser;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;

// Classe permettant de built la structure SQL de la base de données
public class JdbcDialect extends BaseDialect implements SqlDialect {

   /**
    * Pattern handed to StringUtils.format by quoteIdentifier, with the unwrapped name and the
    * original name as its two arguments.
    */
   private static final String quoteFormat = decodeChars( prepareChars( "" ) );

   // *************************************************
   // LISTE de Strings indispensables au fonctionnement de la classe
   // *************************************************
   private static final String[] fragments = new String[42];

   static {
      // Each entry's position in this run of assignments is the index the methods below use, so
      // inserting or removing a line shifts every later index. The 42 assignments fill the array
      // exactly, and one more would fail class initialisation with an out-of-bounds error.
      int i = 0;
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
      fragments[i++] = decodeChars( prepareChars( "" ) );
   }

   /**
    * Always false, so no column of any table is reported as auto-increment by this dialect.
    */
   @Override
   public boolean isAutoIncrement( Table table, TableField field ){
      return false;
   }

   // *************************************************
   // Fonction auxiliaire permettant de spécifier la définition de
   // colonne à l'intérieur des requêtes SQL
   //

   /**
    * @param table
    * @param field
    * @return la définition SQL de la colonne
    */
   @Override
   public String buildColumnSql( Table table, TableField field ){
      // Output is the SQL name from getNomSQL(true, this), a space, a type fragment picked by the
      // field's type code, then the optional default clause and not-null clause. Several codes
      // share a fragment: 3 and 9 use index 16, codes 11, 14 and 34 use index 12, codes 25, 27 and
      // 35 use index 29, and codes 5 and 26 use index 24.
      StringBuffer definition = new StringBuffer("");

      definition.append( field.getNomSQL(true, this ) );

      definition.append( " " );

      // *************************************************
      switch( field.getType() ) {

         // The size is appended right after the fragment, so a type-2 field of size 50 yields
         // fragments[15] followed by "50".
         case 2:
         case 39: {
            definition.append( fragments[15] );
            definition.append( field.getSize() );
            definition.append( "" );
            break;
         }
         case 3: {
            definition.append( fragments[16] );
            break;
         }
         case 4: {
            definition.append( fragments[28] );
            break;
         }
         case 5: {
            definition.append( fragments[24] );
            break;
         }
         case 6: {
            definition.append( fragments[23] );
            break;
         }
         case 7:
         case 41: {
            definition.append( fragments[25] );
            break;
         }
         case 9: {
            definition.append( fragments[16] );
            break;
         }
         case 11:
            definition.append( fragments[12] );
            break;

         case 12: {
            definition.append( fragments[18] );
            break;
         }
         case 14: {
            definition.append( fragments[12] );
            break;
         }
         case 17: {
            definition.append( fragments[19] );
            break;
         }
         case 24: {
            definition.append( fragments[30] );
            break;
         }
         case 25: {
            definition.append( fragments[29] );
            break;
         }
         case 26: {
            definition.append( fragments[24] );
            break;
         }
         case 27: {
            definition.append( fragments[29] );
            break;
         }
         // As with codes 2 and 39, this is one of the few branches that also writes the field's
         // size.
         case 28: {
            definition.append( fragments[20] );
            definition.append( field.getSize() );
            definition.append( "" );
            break;
         }
         case 29:
         case 40: {

            definition.append( fragments[21] );
            break;
         }
         case 30: {
            definition.append( fragments[14] );
            break;
         }
         case 34: {
            definition.append( fragments[12] );
            break;
         }
         case 35: {
            definition.append( fragments[29] );
            break;
         }
         case 36: {
            definition.append( fragments[17] );
            break;
         }
         case 37: {
            definition.append( fragments[26] );
            break;
         }
         case 38: {
            definition.append( fragments[27] );
            break;
         }
         // Any type code not listed adds no type text, which leaves the name followed only by the
         // space.
         default: {
            break;
         }

      }

      // valeur par défaut
      if( field.getDefaultValue() != null && !field.isDefaultIgnored() ) {
         // Only written when a default exists and the field does not ask for it to be ignored; the
         // value is formatted by formaterValeur for this field.
         definition.append( fragments[13] );
         definition.append( formaterValeur( field, field.getDefaultValue(), 0 ) );
      }

      // définition de nullité
      if( !field.isNullable() && !field.isPrimaryKey() ) {
         // Primary keys skip this clause even when the field is not nullable.
         definition.append( fragments[22] );
      }

      return definition.toString();
   }

   /**
    * <pre>
    * à l'ouverture on met le niveau d'isolation à la lecture non validée
    * si la base le supporte
    * </pre>
    *
    * @param langage
    * @param url
    * @param login
    * @param motDePasse
    * @param schema
    * @return
    */
   @Override
   public boolean open( String langage, String url, String login, String motDePasse, String schema ){
      // The isolation change is only tried after the base class has opened the connection, and a
      // false result from it is returned unchanged.
      if( super.open( langage, url, login, motDePasse, schema ) ) {
         try {
            // Checking the metadata first leaves drivers without read-uncommitted support at their
            // default level, and a null connection skips the step entirely.
            if( this.connection != null && this.connection.getMetaData().supportsTransactionIsolationLevel( Connection.TRANSACTION_READ_UNCOMMITTED ) ) {
               this.connection.setTransactionIsolation( Connection.TRANSACTION_READ_UNCOMMITTED );
            }
         } catch( SQLException e ) {
            // Two bundle messages are joined by a newline, and the second carries the driver's
            // error code and text. If raiseError returns, open still reports success, because the
            // connection itself was opened.
            WDErreurManager.raiseError( MessageBundles.getMessage( fragments[1] , langage, motDePasse ) + '\n' //$NON-NLS-1$
                  + MessageBundles.getMessage( fragments[0] , motDePasse, String.valueOf( e.getErrorCode() ), e.getMessage() ) );
         }
         return true;
      }
      return false;

   }

   /**
    * @param field
    * @param schema
    * @return
    */
   @Override
   public String identity( String field, String schema ){
      // The schema is written twice, with the field placed between the two copies: fragments 31,
      // schema, 33, field, 32, schema, 34.
      return new StringBuffer(fragments[31] ) //
            .append( schema ) //
            .append( fragments[33] ) //
            .append( field ) //
            .append( fragments[32] ) //
            .append( schema ) //
            .append( fragments[34] ).toString();
   }

   /**
    * construit le tableau des strings contenant les requêtes nécessaires à la création de la table et de ses complémentaires
    * @param table
    * @return
    */
   @Override
   public String[] buildCreateStatements( Table table ){
      // Element 0 of the result is the create statement, and constraint statements follow in field
      // iteration order. Virtual fields add no column, but buildConstraint is still called for
      // them.
      Collection<TableField> champs = table.getChamps().values();
      ArrayList<String> lr = new ArrayList<>();
      StringBuffer createBuf = new StringBuffer(fragments[10] );
      createBuf.append( table.getNomSQL(true, this ) ).append( "" );
      for( TableField champ : champs ) {
         if( !champ.isVirtual() ) {
            String definition = buildColumnSql( table, champ );
            createBuf.append( definition );
            // Every column is followed by this separator, including the last one, which is why the
            // trailing comma is removed below.
            createBuf.append( fragments[9] );
         }
         String contrainte = buildConstraint( table, champ ); // retourne le complément, pour une éventuelle requête ultérieure
         if( contrainte != null && !contrainte.equals( "" ) ) {
            lr.add( contrainte.toString() );
         }
      }

      // enfin, on supprime la virgule de la résultante finale, et on la place en tête du tableau
      String schem = createBuf.toString().trim();
      // Trimming first keeps trailing whitespace from hiding the final comma, and only one
      // trailing comma is removed.
      boolean last = (schem.lastIndexOf( ',' ) == schem.length() - 1);
      schem = last ? schem.substring( 0, schem.length() - 1 ) : schem;
      // Inserting at index 0 puts the table creation before any constraint statement that refers
      // to the table.
      lr.add( 0, schem + "" );
      lr.trimToSize();
      String[] retour = new String[lr.size()];
      int index = 0;
      for( String requette : lr ) {
         retour[index++] = requette;
      }
      return retour;
   }

   /**
    * @param table
    * @param champ
    * @return le nombre d'enregistrements, -1 en cas d'erreur
    */
   @Override
   public long nextId( Table table, TableField champ ){
      // Reads the first column of the first row as a long, and an empty result leaves 0. A
      // SQLException while querying sets -1. A failure while closing also returns -1 from the
      // finally block, which overrides any value already read.
      long num = 0;
      Statement jdbcAdresse = null;
      try {
         String sql = new StringBuffer(fragments[37] ) //
               .append( champ.getNomSQL(true, this ) ) //
               .append( fragments[38] ) //
               .append( table.getNomSQL(true, this ) ) //
               .toString();
         jdbcAdresse = this.connection.createStatement();
         jdbcAdresse.executeQuery( sql );
         // getResultSet returns the statement's current result, so both calls see the same set
         // that executeQuery produced.
         if( jdbcAdresse.getResultSet().next() ) {
            num = jdbcAdresse.getResultSet().getLong( 1 );
         }
      } catch( SQLException e ) {
         errorCode = e.getErrorCode();
         errorMessage = e.getLocalizedMessage();
         num = -1;
      } finally {
         if( jdbcAdresse != null ) {
            try {
               jdbcAdresse.close();
            } catch( SQLException e ) {
               errorCode = e.getErrorCode();
               errorMessage = e.getLocalizedMessage();
               return -1;
            }
         }
      }
      return num;
   }

   /**
    * Encadre la valeur selon le type de champ (11, 14 ou 34), sinon retourne une chaîne vide
    *
    * @param valeur
    * @param type
    * @return
    */
   public static String wrapValue( String valeur, int type ){
      // Only codes 11, 14 and 34 have a pair of enclosing fragments (7/4, 5/6 and 3/2). Any other
      // code returns an empty string and drops the value, so wrapValue("x", 1) gives "".
      StringBuffer resultat = new StringBuffer();
      switch( type ) {
         case 11:
            resultat.append( fragments[7] );
            resultat.append( valeur );
            resultat.append( fragments[4] );
            break;
         case 14:
            resultat.append( fragments[5] );
            resultat.append( valeur );
            resultat.append( fragments[6] );
            break;
         case 34:
            resultat.append( fragments[3] );
            resultat.append( valeur );
            resultat.append( fragments[2] );
            break;
      }
      return resultat.toString();
   }

   /**
    * @param nom
    * @param limiteurDebut
    * @param nomTypeChamp
    * @param limiteurFin
    * @param taille
    * @param taillePicture
    * @param contenu
    * @param forceMemo
    * @return
    */
   @Override
   public String buildSqlRange( String nom, String limiteurDebut, String nomTypeChamp, String limiteurFin, long taille, long taillePicture, String contenu, boolean forceMemo ){
      // Only a size of 0 produces text, by delegating to buildSql with taillePicture narrowed to
      // int. Every other size returns an empty string.
      if( taille == 0 ) {
         return buildSql( nom, limiteurDebut, nomTypeChamp, limiteurFin, ( int ) taillePicture );
      }
      return "";

   }

   // *************************************************
   // Fonction auxiliaire permettant de créer la définition d'un champ
   //

   /**
    * @param nomBase
    * @param limiteurDebut
    * @param nomTypeChamp
    * @param limiteurFin
    * @param taille
    * @return
    */

   @Override
   public String buildSql( String nomBase, String limiteurDebut, String nomTypeChamp, String limiteurFin, int taille ){
      StringBuffer definition = new StringBuffer("" );
      // Si une taille est fournie, on l'indique
      if( taille > -1 ) {
         definition.append( fragments[40] );
         definition.append( taille );
      }
      else {
         definition.append( fragments[41] );
      }
      definition.append( nomBase ).append( fragments[39] );
      // The type name is placed between the caller's two delimiters, with no check or escaping.
      definition.append( limiteurDebut ).append( nomTypeChamp ).append( limiteurFin );
      return definition.toString();
   }

   /**
    * @param type
    * @return
    */
   @Override
   public String getTypeName( int type ){
      // Codes 54 and 55 share one name, as do codes 50 and 51, and every other code falls back to
      // the base dialect.
      switch( type ) {
         case 54:
         case 55:
            return fragments[35];
         case 50:
         case 51:
            return fragments[36];
      }

      return super.getTypeName( type );
   }

   /**
    * @return
    */
   public String getDefaultClause(){
      return fragments[11];
   }

   /**
    * @param requete
    * @param parametres
    * @return
    */
   @Override
   public boolean insertRow( String requete, Object[] parametres ){
      return super.insertRow( requete, parametres );
   }

   /**
    * @param nom
    * @return
    */
   @Override
   public String quoteIdentifier( String nom ){
      // A name that already starts and ends with the quote character loses its first and last
      // character before formatting. With a quote character of one double quote, "\"col\"" becomes
      // "col", while the original name is still passed as the second argument.
      String caractereQuote = getQuoteChar();
      String aTraiter = (( caractereQuote != null && !caractereQuote.equals( "" ) && nom.startsWith( caractereQuote ) && nom.endsWith( caractereQuote ) ) && nom.length() > 1) ? nom.substring( 1, nom.length() - 1 )
            : nom;
      return StringUtils.format( quoteFormat, new String[] { aTraiter, nom } );
   }

   // ********************************************************************
   @Override
   public QueryParser createParser(){
      // A new parser bound to this dialect is created on every call.
      return new JdbcQueryParser( this );
   }

   /**
    * @param champ
    * @param resultSet
    * @param numColonne
    * @return
    * @throws SQLException
    */
   @Override
   protected Object readTimestamp( TableField champ, ResultSet resultSet, int numColonne ) throws SQLException{
      // Returns the driver's Timestamp as is, which JDBC makes null for an SQL NULL.
      return resultSet.getTimestamp( numColonne );
   }

   /**
    * @return
    */
   @Override
   public String getTimestampType(){
      return fragments[8];
   }

   // Décodage des chaînes : XOR cyclique sur 5 positions
   private static String decodeChars( char[] tableauDeCaracteres ){
      // Works in place on the array passed in. It XORs each character with a constant chosen by
      // its position mod 5, and positions 0 and 4 share 0x77, so index 7 uses 0x57. Interning
      // makes equal results share one String instance.
      char[] t = tableauDeCaracteres;
      int keylen = t.length;
      for( int nechar = 0; nechar < keylen; nechar++ ) {
         switch( nechar % 5 ) {
            case 0:
            case 4:
               t[nechar] = ( char ) (0x77 ^ t[nechar]);
               break;
            case 1:
               t[nechar] = ( char ) (0x1F ^ t[nechar]);
               break;
            case 2:
               t[nechar] = ( char ) (0x57 ^ t[nechar]);
               break;
            case 3:
               t[nechar] = ( char ) (0x2B ^ t[nechar]);
               break;
         }
      }
      return new String( t ).intern();
   }

   /**
    * Convertit la chaîne en tableau de caractères ; un tableau de moins de deux caractères
    * voit son premier caractère modifié.
    *
    * @param s
    * @return
    */
   private static char[] prepareChars( String s ){
      // A one-character input is XORed with 0x77 here, and decodeChars XORs position 0 with 0x77
      // again, so a single character comes out unchanged. Inputs of any other length are passed
      // through untouched.
      char[] keychunk = s.toCharArray();
      if( keychunk.length == 1 ) {
         keychunk[0] ^= 0x77;
      }
      return keychunk;
   }

   /**
    * Fixed at 0 for this dialect.
    */
   @Override
   public int getDialectType(){
      return 0;
   }

   /**
    * Always false, so callers treat this dialect as lacking batch updates.
    */
   @Override
   public boolean supportsBatchUpdates(){
      return false;
   }

   /**
    * Always null, because this dialect does not track a last inserted key.
    */
   @Override
   public Object getLastInsertId(){
      return null;
   }

   /**
    * Always false, so savepoints are reported as unsupported.
    */
   @Override
   public boolean supportsSavepoints(){
      return false;
   }
}
