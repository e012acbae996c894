/*
 * Unchecked error whose message and printed trace come from fixed labels, not from the stack. The
 * no-argument and PrintWriter printStackTrace methods write nothing, and the PrintStream one
 * writes a single label line, so no stack frames are ever printed.
 */
package fr.pcsoft.wdjava.core.errors;

import java.io.PrintStream;
import java.io.PrintWriter;

@SuppressWarnings("serial")
public class FatalError extends java.lang.Error
{
public String getMessage()
{
	return labels[0];
}
public void printStackTrace()
{

}
public void printStackTrace( PrintWriter s )
{

}
public void printStackTrace( PrintStream s )
{
	s.println( labels[1] );
}

private static final String[] labels = {
	  decode(encode(""))
	, decode(encode(""))
	};
private static char[] encode(String plain)
{
   char val[] = plain.toCharArray();
	if (val.length == 1)
		val[0] ^= 0x34;
	return val;
}
private static String decode(char val[])
{
	for (int i=0, len=val.length; i < len; i++)
	{
		char key = 0x34;
		switch (i % 5)
		{
		case 0:
			key = 0x54;
			break;
		case 1:
			key = 0x24;
			break;
		case 2:
			key = 0x50;
			break;
		case 3:
			key = 0x5F;
			break;
		}
		val[i] = (char)(val[i] ^ key);
	}
	String chaine = new String( val).intern();
	return chaine;
}
}
