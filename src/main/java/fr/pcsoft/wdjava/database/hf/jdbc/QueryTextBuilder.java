/*
 * Builds query text for the web-service connection by concatenating stored string pieces with the
 * table name, alias, code page, query and cache depth. The other dialect methods return fixed
 * values, and getFieldList joins the table's field names.
 */
package fr.pcsoft.wdjava.database.hf.jdbc;

import fr.pcsoft.wdjava.database.hf.TableField;
import fr.pcsoft.wdjava.database.hf.SqlDialect;
import fr.pcsoft.wdjava.database.hf.Table;

import java.util.Iterator;

public class QueryTextBuilder extends BaseDialect implements SqlDialect {
	/**
	 * Six strings built once at class load; they serve as the pieces of buildSql and as the query
	 * prefix and suffix.
	 */
	private static final String[] literals = new String[] {
		decrypt( toXorChars( "" ) ),
		decrypt( toXorChars( "" ) ),
		decrypt( toXorChars( "" ) ),
		decrypt( toXorChars( "" ) ),
		decrypt( toXorChars( "" ) ),
		decrypt( toXorChars( "" ) )
	};

	@Override
	public String quoteIdentifier( final String p_sDialecte ) {
		return null;
	}


	@Override
	public String buildColumnSql( final Table p_oTable, final TableField p_oChamp ) {
		return null;
	}


	@Override
	public String buildSqlRange( final String p_sTableJointe1, final String p_sNomNomAbrege1, final String p_sChampJoint1, final String p_sChampJoint2,
			final long p_lNumJoint, final long p_lNumChamp, final String p_sRequete, final boolean p_bWhere ) {
		return null;
	}


	@Override
	public String getQueryPrefix() {
		// The prefix is literals[5]; getQuerySuffix returns literals[4].
		return literals[5];
	}


	public String getQuerySuffix() {
		return literals[4];
	}


	@Override
	public String buildSql( final String p_sNomTable, final String p_sNomAlias, final String _sCodePagePourRequete, final String p_sRequete,
			final int p_iProfondeurCache ) {
		// Parts are appended in a fixed order, so buildSql("T", "A", "", "Q", 50) gives
		// literals[1], "T", literals[0], "A", "Q", literals[3], "50", literals[2].
		StringBuffer oSB = new StringBuffer( literals[1] );
		oSB.append( p_sNomTable );
		oSB.append( literals[0] );
		oSB.append( p_sNomAlias );
		// No separator is added between the alias, the code page and the query, so the caller must
		// supply any needed spacing.
		oSB.append( _sCodePagePourRequete );

		oSB.append( p_sRequete );

		oSB.append( literals[3] );
		oSB.append( p_iProfondeurCache );
		oSB.append( literals[2] );
		return oSB.toString();
	}


	@Override
	public boolean isAutoIncrement( final Table _oTable, final TableField _oChamp ) {
		return false;
	}


	@Override
	public long nextId( final Table p_sTable, final TableField p_oChamp ) {
		return 0;
	}


	@Override
	public String[] buildCreateStatements( final Table p_oTable ) {
		return null;
	}


	@Override
	public int getDialectType() {
		return 0;
	}


	@Override
	public String getFieldList( final Table p_oTable ) {
		// Starts with a single space and appends each field name in the iteration order of
		// getChamps().keySet(); the strings appended around the names are empty, so fields A and B
		// give " AB" and a table with no fields gives " ".
		int iNbChamp = 0;
		StringBuffer oSB = new StringBuffer( " " );

		Iterator<String> oItChamps = p_oTable.getChamps().keySet().iterator();
		while( oItChamps.hasNext() ) {
			String sChamp = oItChamps.next();
			if( iNbChamp > 0 ) {
				oSB.append( "" );
			}
			oSB.append( "" );
			oSB.append( sChamp );
			oSB.append( "" );
			iNbChamp++;
		}
		return oSB.toString();
	}


	@Override
	public boolean isSupported() {
		return false;
	}


	/**
	 * Copies the string's characters; a single-character string is first XORed with 127.
	 */
	private static char[] toXorChars( final String s ) {
		final char[] chars = s.toCharArray();
		if( chars.length == 1 ) chars[ 0 ] ^= 127;
		return chars;
	}


	// Déchiffrement XOR des littéraux
	private static String decrypt( final char[] cArr ) {
		// XORs each character with a key chosen by its position modulo 5 and returns the interned
		// string.
		int i = 0;
		for( int length = cArr.length; length > i; i++ ) {
			int i2;
			char c = cArr[ i ];
			switch( i % 5 ) {
				case 0:
					i2 = 30;
					break;
				case 1:
					i2 = 29;
					break;
				case 2:
					i2 = 2;
					break;
				case 3:
					i2 = 108;
					break;
				default:
					i2 = 127;
					break;
			}
			cArr[ i ] = (char)(i2 ^ c);
		}
		return new String( cArr ).intern();
	}

}
