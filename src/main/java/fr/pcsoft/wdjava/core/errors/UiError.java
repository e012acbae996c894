/*
 * Unchecked error that records the control involved, readable through getControl. Its message and
 * its PrintStream trace are fixed labels. The other printStackTrace variants write nothing, so no
 * stack frames are printed.
 */
package fr.pcsoft.wdjava.core.errors;

import fr.pcsoft.wdjava.ui.WDControl;

import java.io.PrintStream;
import java.io.PrintWriter;

@SuppressWarnings("serial")
public class UiError extends java.lang.Error
{
private WDControl control = null;
public String getMessage()
{
	return labels[1];
}
public final WDControl getControl()
{
	return control;
}
public void printStackTrace()
{

}
public void printStackTrace( PrintWriter s )
{

}
/**
 * Writes one label line in place of the stack trace.
 */
public void printStackTrace( PrintStream s )
{
	s.println( labels[0] );
}
/**
 * The control is stored as given, without a null check, so getControl may return null.
 */
public UiError( WDControl champ )
{
	super();
	control = champ;
}

private static final String[] labels = {
	  decode(encode(""))
	, decode(encode(""))
	};
private static char[] encode(String plain)
{
   char val[] = plain.toCharArray();
	if (val.length == 1)
		val[0] ^= 0x4d;
	return val;
}
private static String decode(char val[])
{
	for (int i=0, len=val.length; i < len; i++)
	{
		char key = 0x4d;
		switch (i % 5)
		{
		case 0:
			key = 0x6b;
			break;
		case 1:
			key = 0x25;
			break;
		case 2:
			key = 0x7a;
			break;
		case 3:
			key = 0x33;
			break;
		}
		val[i] = (char)(val[i] ^ key);
	}
	String chaine = new String( val).intern();
	return chaine;
}
}
