/*
 * Implements a JDBC SQL dialect on top of BaseDialect, which supplies the connection and the
 * errorCode/errorMessage fields. Table-creation text, range and select text, value conversion and
 * identifier quoting are all handed to SqlBuilder. open rewrites the server and database arguments
 * before passing them to BaseDialect. Two metadata queries run on the inherited connection; they
 * store any failure in errorCode/errorMessage instead of throwing. All literal text comes from the
 * fragments table, which is decoded once at class load.
 */
package fr.pcsoft.wdjava.database.hf.jdbc;

import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.database.hf.TableField;
import fr.pcsoft.wdjava.database.hf.SqlDialect;
import fr.pcsoft.wdjava.database.hf.Table;
import fr.pcsoft.wdjava.database.hf.sqlite.SqlBuilder;

import java.sql.SQLException;
import java.sql.Statement;

public class MysqlBridgeDialect extends BaseDialect implements SqlDialect
{
	/**
	 * Each entry is decoded when the class loads and is used by index below, so reordering entries
	 * changes every statement and name built from them.
	 */
	private static final String[] fragments = {
		decryptChars(prepareChars("")),
		decryptChars(prepareChars("")),
		decryptChars(prepareChars("")),
		decryptChars(prepareChars("")),
		decryptChars(prepareChars("")),
		decryptChars(prepareChars("")),
		decryptChars(prepareChars("")),
		decryptChars(prepareChars("")),
		decryptChars(prepareChars("")),
		decryptChars(prepareChars("")),
		decryptChars(prepareChars("")),
		decryptChars(prepareChars("")),
	};

  @Override
  public boolean isSupported()
  {
    return true;
  }

	@Override
	public boolean supportsSchemas()
	{
		return false;
	}	
	@Override
	public boolean supportsCatalogs()
	{
		return false;
	}	

	@Override
	public int getErrorCode()
	{
		return errorCode;
	}

	@Override
	public String quoteIdentifier(String field)
	{
		return SqlBuilder.quoteIdentifier(field);
	}
	
	/**
	 * Wraps the field and table names in fragments 11, 9 and 10, runs the query, and reads the
	 * auto-increment flag of result column 1 from JDBC metadata. An SQLException records its code
	 * and message and yields false. A failed close only records its error, which overwrites any
	 * error from the query.
	 */
	@Override
	public boolean isAutoIncrement(Table table,TableField field)
	{
		Statement st=null;
		try
		{
			StringBuffer sb=new StringBuffer()
										 .append(fragments[11])
										 .append(field.getNomSQL(true,this))
										 .append(fragments[9])
										 .append(table.getNomSQL(true,this))
										 .append(fragments[10]);
			st=connection.createStatement();
			st.executeQuery(sb.toString());								
			
			return st.getResultSet().getMetaData().isAutoIncrement(1);
		}
		catch(SQLException e)
		{
			errorCode=e.getErrorCode();
			errorMessage=e.getLocalizedMessage();
			return false;
		}
		finally
		{
			if (st!=null)
			{
				try
				{
					st.close();
				}
				catch(SQLException e)
				{
					errorCode=e.getErrorCode();
					errorMessage=e.getLocalizedMessage();
				}
			}
		}
	}
	
	/**
	 * Returns column 1 of the first row, or 0 when the query returns no row. If the query fails,
	 * lId keeps its initial -1. A failed close also returns -1, even after a successful read.
	 */
	@Override
	public long nextId(Table table,TableField field)
	{
		long lId=-1;

		Statement st=null;
		try
		{
			StringBuffer sb=new StringBuffer()
											.append(fragments[5])
											.append(field.getNomSQL(true,this))
											.append(fragments[4])
											.append(table.getNomSQL(true,this));
			st=connection.createStatement();

			st.executeQuery(sb.toString());
			lId=st.getResultSet().next()?st.getResultSet().getLong(1):0;
		}
		catch(SQLException e)
		{
			errorCode=e.getErrorCode();
			errorMessage=e.getLocalizedMessage();
		}
		finally
		{
			if (st!=null)
			{
				try
				{
					st.close();
				}
				catch(SQLException e)
				{
					errorCode=e.getErrorCode();
					errorMessage=e.getLocalizedMessage();
					// a failed close makes the whole call fail
					return -1;
				}
			}
		}
		return lId;
	}

	@Override
	public String getDriverName()
	{
		return fragments[3];
	}
	
	/**
	 * Field types 42 and 44 share fragments[0]; every other type code uses BaseDialect's mapping.
	 */
	@Override
	public String getTypeName(int ft)
	{	
		String s;
		switch (ft)
		{
			case 42:
			case 44:				
				s=fragments[0];
			break;
			default:
				s=super.getTypeName(ft);
		}
		return s;
	}

	@Override
	public Object convertValue(Object value,int iType)
	{
		return SqlBuilder.convertValue(value,iType);
	}

	/**
	 * With an empty server, the target is built from the database name. An empty name becomes the
	 * application base name plus fragments[7], and a name without a dot gets fragments[7]
	 * appended, while "a.b" is kept. fragments[8] is then put in front. A non-empty server gets
	 * fragments[8] put in front unless its lower-cased form already starts with fragments[6]. In
	 * either case serveur must be non-null, and when it is empty, dbName must be non-null too.
	 */
	@Override
	public boolean open(String serveur,String loginName,String loginPassword,String dbName,String options)
	{
		if (serveur.equals(""))
		{
			if (dbName.equals(""))
			{
				dbName=ApplicationServices.getInstance().getBaseName()+fragments[7];			
			}
			if (dbName.indexOf('.')==-1)
			{
				dbName+=fragments[7];
			}
			serveur=fragments[8]+dbName;
		}
		else
		{				
			if (!serveur.toLowerCase().startsWith(fragments[6]))
			{
				serveur=fragments[8]+serveur;
			}			
		}

		return super.open(serveur,loginName,loginPassword,dbName,options);	
	}
	@Override
	public String buildSql(String tableName,String fieldName,String aliasName,String operator,int method)
	{
		return SqlBuilder.buildSql(tableName,fieldName,aliasName,operator,method);
	}		
	
	@Override
	public String buildSqlRange(String prefix,String tableName,String fieldName,String aliasName,long length,long decimals,String separator,boolean numericAsRawString)
	{
		return SqlBuilder.buildSqlRange(prefix,tableName,fieldName,aliasName,length,decimals,separator,numericAsRawString);
	}
	
	@Override
	public String buildColumnSql(Table table,TableField field)
	{
		return SqlBuilder.buildColumnSql(table,field);
	}

	@Override
	public String[] buildCreateStatements(Table table)
	{
		return SqlBuilder.buildCreateStatements(table);
	}

	/**
	 * The exception must carry a message, since it is lower-cased directly. The prefix test comes
	 * first, so a message that starts with fragments[2] gives 70018 even if it also contains
	 * fragments[1].
	 */
	@Override
	protected int mapSqlErrorCode(SQLException e)
	{
		int iError;
		
		String s=e.getMessage().toLowerCase(); 
		
		if (s.startsWith(fragments[2]))
		{
			iError=70018;
		}					
		else if (s.indexOf(fragments[1])>=0)
		{
			iError=1;
		}
		else
		{
			iError=99;
		}
		return iError;
	}
	
	// XOR-decodes the string constants
	private static String decryptChars(char[] ca)
	{
		// The key cycles every five characters: index i is XORed with 104, 32, 127, 50 or 1
		// according to i % 5, so index 7 uses 127. The array is changed in place, and the result
		// is interned, so equal entries share one String.
		int len=ca.length;
		for (int i=0;len>i;i++)
		{
			char o=ca[i];
			switch (i % 5)
			{
				case 0:
					ca[i]=(char)(o^104);
				break;
				case 1:
					ca[i]=(char)(o^32);
				break;
				case 2:
					ca[i]=(char)(o^127);
				break;
				case 3:
					ca[i]=(char)(o^50);
				break;
				default:
					ca[i]=(char)(o^1);
			}
		}
		return new String(ca).intern();
	}
	/**
	 * Copies the input into a new array. Only a one-character input is changed: its character is
	 * XORed with 1 here and then with 104 in decryptChars.
	 */
	private static char[] prepareChars(String input)
	{
		char[] ca=input.toCharArray();
		if (ca.length==1)
			ca[0]=(char)(ca[0]^1);
		return ca;
	}
}
