/*
 * Generates a JDBC dialect's SQL text from field type codes and key flags, and runs two metadata
 * queries on the connection inherited from BaseDialect. buildCreateStatements calls buildColumnSql
 * for each field and appends the key and index clauses after the column list. buildSql and
 * buildSqlRange join table, field, alias and operator text, and executeUpdate adds an optional
 * ordinal suffix before delegating. Query failures are stored in errorCode/errorMessage rather
 * than thrown, and getErrorCode translates the last stored server code. Every literal piece comes
 * from the fragments table, decoded once at class load and read by index.
 */
package fr.pcsoft.wdjava.database.hf.jdbc;

import fr.pcsoft.wdjava.database.hf.TableField;
import fr.pcsoft.wdjava.database.hf.SqlDialect;
import fr.pcsoft.wdjava.database.hf.Table;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

public class MysqlDialect extends BaseDialect implements SqlDialect
{
	/**
	 * Read by position throughout: 0 precedes numeric suffixes, 2 sits between table and field
	 * names, 3 separates list items. Reordering entries breaks every builder.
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
		decryptChars(prepareChars("")),
		decryptChars(prepareChars("")),
		decryptChars(prepareChars("")),
	};

  @Override
  public boolean isSupported()
  {
    return true;
  }

	/**
	 * A positive ordinal appends fragments[0] and the number, so ordinal 3 sends
	 * input+fragments[0]+"3". Zero or a negative ordinal sends the input unchanged. The ordinal
	 * itself is forwarded either way.
	 */
	@Override
	public boolean executeUpdate(String input, int ordinal)
	{
		return super.executeUpdate(ordinal>0?input+fragments[0]+ordinal:input,ordinal);
	}

	@Override
	public int getErrorCode()
	{
		// maps the server error codes to the framework's error codes
		int iError;
		// Server code 1062 becomes 1, 1054 becomes 3 and 1146 becomes 70018. Any other stored code
		// becomes 99.
		switch(errorCode)
		{				
			case 1062:
				iError=1;
			break;
			case 1054:
				iError=3;
			break;
			case 1146:
				iError=70018;
			break;
			default:
				iError=99;
		}
		return iError;
	}

	@Override
	public String getDriverName()
	{
		return fragments[6];
	}
	
	/**
	 * Puts fragments[36] before the name and adds nothing after it.
	 */
	@Override
	public String quoteIdentifier(String field)
	{
		return fragments[36]+field;
	}
	
	/**
	 * Runs a query built from fragments 4, 2 and 5 around the field and table names, and reads the
	 * auto-increment flag of result column 1. An SQLException records its code and message and
	 * yields false. A close failure only records its error, overwriting any earlier one.
	 */
	@Override
	public boolean isAutoIncrement(Table table,TableField field)
	{
		Statement st=null;
		try
		{
			StringBuffer sb=new StringBuffer()
										 .append(fragments[4])
											.append(field.getNomSQL(true,this))
											.append(fragments[2])
											.append(table.getNomSQL(true,this))
											.append(fragments[5]);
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
	 * Returns column 1 of the first row, or 0 when there is no row. It returns -1 when the query
	 * fails, because lId keeps its initial value, or when close fails.
	 */
	@Override
	public long nextId(Table table,TableField field)
	{
		long lId=-1;

		Statement st=null;
		try
		{
			StringBuffer sb=new StringBuffer()
											.append(fragments[37])
											.append(field.getNomSQL(true,this))
											.append(fragments[38])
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

	public String getSeparator()
	{
		return fragments[7];
	}

	/**
	 * A method of -1 or lower adds no suffix. Method 2 ends the text with fragments[0]+"2".
	 */
	@Override
	public String buildSql(String tableName,String fieldName,String aliasName,String operator,int method)
	{
		final StringBuffer sb=new StringBuffer(""); 
		sb.append(fragments[1]);
		sb.append(tableName);
		sb.append(fragments[2]);
		sb.append(fieldName);
		sb.append(aliasName);
		sb.append(operator);
		if (method>-1)
		{
			sb.append(fragments[0]);
			sb.append(method);			
		}
		return sb.toString();
	}	
	
	/**
	 * Has the same head as buildSql, but always ends with len and dec, separated by fragments[0]
	 * and fragments[3]. For example, len 10 and dec 2 give fragments[0]+"10"+fragments[3]+"2".
	 */
	@Override
	public String buildSqlRange(String tableName,String fieldName,String aliasName,String operator,long len,long dec,String separator,boolean extended)						 
	{
		return new StringBuffer("")
									.append(fragments[1])
									.append(tableName)
									.append(fragments[2])
									.append(fieldName)
									.append(aliasName)
									.append(operator)
									.append(fragments[0])
									.append(len)
									.append(fragments[3])
									.append(dec)
									.toString();		 					 
	}
	
	/**
	 * The text is the field name, a space, then the type text for the field's type code. A code
	 * not listed in the switch adds no type text. A default or mandatory clause follows.
	 */
	@Override
	public String buildColumnSql(Table table,TableField field)
	{
		// false when the column type takes no default value
		boolean bComma=true;
		StringBuffer sb=new StringBuffer("");
		sb.append(field.getNomSQL(true,this));
		sb.append(" ");

		int iType=field.getType();
		switch (iType)
		{										
			case 9:
				sb.append(fragments[11]);
			break;
			case 14:
				sb.append(fragments[8]);
			break;
			case 11:
				sb.append(fragments[16]);
			break;
			case 12:
				sb.append(fragments[17]);
			break;
			case 17:
			case 41:
				sb.append(fragments[24]);
			break;
			case 2:
			case 39:
			{
				// Sizes up to 256 use the sized form, so size 100 gives fragments[9]+"100". At 257
				// or more, fragments[29] is used and no default clause is written.
				int iSize=field.getSize();
				if (iSize<=256)
				{
					sb.append(fragments[9]);
					sb.append(iSize);
					sb.append("");
				}
				else
				{
					sb.append(fragments[29]);
					bComma=false;
				}
			}
			break;
			case 3:
				sb.append(fragments[21]);
			break;
			case 4:
			case 37:
				sb.append(fragments[28]);
			break;
			case 5:
			case 35:
				sb.append(fragments[14]);
			break;
			case 6:
				sb.append(fragments[10]);
			break;
			case 7:
				sb.append(fragments[27]);
			break;
			// Types 24 and 38 also suppress the default clause.
			case 24:
				sb.append(fragments[23]);
				bComma=false;
			break;
			case 38:
				sb.append(fragments[20]);
				bComma=false;
			break;
			case 25:
				sb.append(fragments[15]);
			break;
			case 26:
				sb.append(fragments[22]);
			break;
			case 27:
				sb.append(fragments[12]);
			break;
			// Unlike types 2 and 39, type 28 is always sized, with no 256 limit.
			case 28:
				sb.append(fragments[9]);
				sb.append(field.getSize());
				sb.append("");
			break;
			case 29:
			case 40:
				sb.append(fragments[18]);
			break;
			case 30:
				sb.append(fragments[25]);
			break;
			case 34:
				sb.append(fragments[26]);
			break;
			case 36:
				sb.append(fragments[19]);
			break;
		}

		// The default clause wins: a mandatory field with a writable default gets only the
		// default. fragments[13] is appended only when no default is written, including when
		// bComma blocked it.
		if (field.getDefaultValue()!=null && bComma)
		{
			sb.append(fragments[30]);
			sb.append(formaterValeur(field,field.getDefaultValue(),0));
		}
		else if (field.isMandatory())
			sb.append(fragments[13]);
		return sb.toString();
	}

	/**
	 * Composite keys get no column definition, only a clause after the column list. Each other
	 * column is followed by fragments[3]. The first primary key opens with fragments[35], as does
	 * an auto-id field when the table has no primary key and none has been written yet. Later keys
	 * use fragments[33]. Non-auto-id plain fields use fragments[33] for index type 1 and
	 * fragments[32] for index type 2.
	 */
	@Override
	public String[] buildCreateStatements(Table table)
	{
		StringBuffer sb=new StringBuffer(fragments[34]);
		sb.append(table.getNomSQL(true,this));
		sb.append("");
	
		final StringBuffer sbSecondary=new StringBuffer();
	
		boolean bPkDone=false;
		// The iteration order of getChamps() sets the column order and decides which key is
		// treated as first.
		for (TableField field:table.getChamps().values())
		{					
			if (!field.isCompositeKey())
			{			
				sb.append(buildColumnSql(table,field));
				sb.append(fragments[3]);
			}				
			if (field.isPrimaryKey())
			{
				if (bPkDone)
					sbSecondary.append(fragments[33]);
				else
				{
					sbSecondary.append(fragments[35]);
					bPkDone=true;
				}				
			}
			else if (!field.isAutoId())
			{
				if (field.getIndexType()==1)
					sbSecondary.append(fragments[33]);
				else if (field.getIndexType()==2)
					sbSecondary.append(fragments[32]);
			}
			else
			{
				if (!bPkDone && !table.hasPrimaryKey())
				{
					sbSecondary.append(fragments[35]);
					bPkDone=true;				
				}
				else
					sbSecondary.append(fragments[33]);
			}
			// A composite key lists its component names in key-set order, joined by fragments[3].
			// Other key fields get their own name, and types 2 or 39 larger than 256 also get the
			// size followed by fragments[31].
			if (field.isCompositeKey())
			{				
				sbSecondary.append(field.getNomSQL(true,this));
				sbSecondary.append("");
				Iterator<String> i=field.getComponents().keySet().iterator();
				int j=0;
				while (i.hasNext())
				{					
					if (j>0)
						sbSecondary.append(fragments[3]);
					sbSecondary.append(i.next());
					j++;
				}
				sbSecondary.append("");
			}			
			else if (field.isKey() || field.isPrimaryKey())
			{
				sbSecondary.append("");
				sbSecondary.append(field.getNomSQL(true,this));	

				int ft=field.getType();
				if ((ft==2 || ft==39)&&(field.getSize()>256))
				{
					sbSecondary.append("");
					sbSecondary.append(field.getSize());
					sbSecondary.append(fragments[31]);
				}
				else
					sbSecondary.append("");
			}						
		}
	
		// After trimming, a single trailing ',' is cut so the column list does not end in a
		// separator before the key clauses.
		String temp=sb.toString().trim();
		if (temp.lastIndexOf(',')==(temp.length()-1))
			temp=temp.substring(0,temp.length()-1);
		temp+=sbSecondary.toString().trim();

		// Always returns exactly one statement.
		return new String[]{temp+""};
	}		
	
	// XOR-decodes the string constants
	private static String decryptChars(char[] ca)
	{
		// The key cycles every five characters: index i is XORed with 55, 118, 94, 111 or 77
		// according to i % 5, so index 6 uses 118. The array is changed in place, and the result
		// is interned.
		int len=ca.length;
		for (int i=0;len>i;i++)
		{
			char o=ca[i];
			switch (i % 5)
			{
				case 0:
					ca[i]=(char)(o^55);
				break;
				case 1:
					ca[i]=(char)(o^118);
				break;
				case 2:
					ca[i]=(char)(o^94);
				break;
				case 3:
					ca[i]=(char)(o^111);
				break;
				default:
					ca[i]=(char)(o^77);
			}
		}
		return new String(ca).intern();
	}
	/**
	 * Only a one-character input is changed: it is XORed with 77 here and then with 55 at index 0
	 * in decryptChars.
	 */
	private static char[] prepareChars(String input)
	{
		char[] ca=input.toCharArray();
		if (ca.length==1)
			ca[0]=(char)(ca[0]^77);
		return ca;
	}
}
