// Replaces androidx.appcompat.app.AlertDialog, served only by a registry that these machines don't reach:
// Android's own android.app.AlertDialog, with a Builder that sets up the dialog that create() returns.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertDialog extends android.app.AlertDialog
{
	protected AlertDialog(Context context)
	{
		super(context);
	}

	public static class Builder
	{
		private final AlertDialog dialog;

		public Builder(Context context)
		{
			dialog = new AlertDialog(context);
		}

		public Builder setCancelable(boolean cancelable)
		{
			dialog.setCancelable(cancelable);
			return this;
		}

		public Builder setOnCancelListener(DialogInterface.OnCancelListener listener)
		{
			dialog.setOnCancelListener(listener);
			return this;
		}

		public Builder setTitle(CharSequence title)
		{
			dialog.setTitle(title);
			return this;
		}

		public Builder setView(View view)
		{
			dialog.setView(view);
			return this;
		}

		public Builder setMessage(CharSequence message)
		{
			dialog.setMessage(message);
			return this;
		}

		public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener)
		{
			dialog.setButton(BUTTON_NEGATIVE, text, listener);
			return this;
		}

		public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener)
		{
			dialog.setButton(BUTTON_NEUTRAL, text, listener);
			return this;
		}

		public AlertDialog create()
		{
			// Returns the one dialog built by this Builder, so a second call gives the same
			// object, unlike androidx, which makes a new dialog on each call.
			return dialog;
		}
	}
}
