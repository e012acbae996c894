package fr.pcsoft.wdjava.core.errors;

import fr.pcsoft.wdjava.core.annotation.AndroidFeature;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.core.utils.StringUtils;

/**
 * Exception particulière dont le contexte peut être identifié.
 * Si aucun message n'est fourni, un message par défaut est utilisé.
 */
@SuppressWarnings("serial")
public class ContextException extends WDCheckedException
{
	// Le contexte 
	private AndroidFeature context;

	/**
	 * Constructeur d'une erreur liée à un contexte. 
	 * @param pMessage Le message associé à l'exception.
	 * @param pContexte Le contexte lié à l'exception {@link AndroidFeature}.
	 */
	public ContextException(String pMessage, AndroidFeature pContexte) 
	{
		super(StringUtils.isNullOrEmpty(pMessage) ? MessageBundles.getMessage(label, new String[]{}) : pMessage);
		this.context = pContexte;
	}

	/**
	 * Retourne le contexte où s'est produit l'erreur.
	 * @return Un objet {@link AndroidFeature}.
	 */
	public final AndroidFeature getContext()
	{
		return this.context;
	}

	/**
	 * Constructeur d'une erreur liée à un contexte. 
	 * @param pContexte Le contexte lié à l'exception {@link AndroidFeature}.
	 */
	public ContextException(AndroidFeature pContexte) 
	{
		this("",pContexte);
	}

	private static final String label = decode(encode(""));
private static char[] encode(String plain)
{
   char val[] =plain.toCharArray();
   if (val.length == 1)
	   val[0] ^= 0x66;
	return val;
}

private static String decode(char val[])
{
	for (int i = 0, len = val.length; i < len; i++)
	{
		char key = 0x66;
		switch (i % 5)
		{
		case 0:
			key = 110;
			break;
		case 1:
			key = 33;
			break;
		case 2:
			key = 122;
			break;
		case 3:
			key = 45;
			break;
		}
		val[i] =(char)(val[i] ^ key);
	}
	String chaine =new String(val).intern();
	return chaine;
}
}
