/*
 * Unchecked error that carries the control meant to receive focus, with a message and a printed
 * trace taken from fixed labels. focus acts only when that control lies inside a window. On
 * Android, when the call context has flag 16 for the control, the request is posted to the control
 * handler through FocusRunnable instead of being made at once. clearControl drops the reference,
 * so later focus calls do nothing.
 */
package fr.pcsoft.wdjava.core.errors;

import fr.pcsoft.wdjava.core.application.Platform;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.utils.SystemUtils;
import fr.pcsoft.wdjava.ui.WDControl;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

import java.io.PrintStream;
import java.io.PrintWriter;

@SuppressWarnings("serial")
public class FocusError extends java.lang.Error
{
	private WDControl control = null;

	public String getMessage()
	{
		return labels[0];
	}

	public void focus()
	{
		// No control, or a control with no enclosing window, means focus does nothing.
		if( this.control != null && this.control.getObjOrParentOfType(WDFenetre.class) != null )
		{
			if (SystemUtils.getPlatform() == Platform.ANDROID && (WDAppelContexte.getContexte().hasFlag(16, this.control) ||
					WDAppelContexte.getContexte().hasFlag(16, this.control))) 
			{
				// Prise de focus différée
				WDControl control = this.control;
				// The runnable gets its own reference to the control, so a later clearControl does
				// not stop the deferred focus.
				WDControl.getHandler().post(new FocusRunnable(this, control));
			} else 
			{
				this.control.prendreFocus();
			}
		}
	}

	public void clearControl()
	{
		this.control = null;
	}

	public void printStackTrace()
	{

	}

	public void printStackTrace(PrintWriter s)
	{

	}

	/**
	 * The only printStackTrace variant that writes anything: a single label line, never stack
	 * frames.
	 */
	public void printStackTrace(PrintStream s)
	{
		s.println(labels[1]);
	}

	public FocusError(WDControl champ)
	{
		super();
		this.control = champ;
	}

	private static final String[] labels =
	{ decode(encode("")), decode(encode("")) };

	private static char[] encode(String plain)
	{
		char val[] = plain.toCharArray();
		if (val.length == 1)
			val[0] ^= 0x5D;
		return val;
	}

	private static String decode(char val[])
	{
		for (int i = 0, len = val.length; i < len; i++)
		{
			char key = 0x5D;
			switch (i % 5)
			{
			case 0:
				key = 0x55;
				break;
			case 1:
				key = 0x2D;
				break;
			case 2:
				key = 0x04;
				break;
			case 3:
				key = 0x3E;
				break;
			}
			val[i] = (char) (val[i] ^ key);
		}
		String chaine = new String(val).intern();
		return chaine;
	}
}
