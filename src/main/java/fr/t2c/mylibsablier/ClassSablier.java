package fr.t2c.mylibsablier;

import android.content.Context;

public class ClassSablier {

	private SpotsDialog progressDialog;
	private static ClassSablier instance = null;

	private ClassSablier() {
	}

	/**
	 * Permet de retourner une instance Singleton de la ClassSablier
	 * 
	 * @return ClassSablier
	 */
	public static ClassSablier getInstance() {
		if (instance == null) {
			instance = new ClassSablier();
		}
		return instance;
	}

	/**
	 * Permet d'afficher le sablier
	 * 
	 * @param context
	 *            le contexte de l'activité courante
	 */
	public void showDialog(Context context) {
		progressDialog = new SpotsDialog(context, R.style.SpotsDialogDefault);
		progressDialog.show();
	}

	/**
	 * Permet de masquer le sablier
	 */
	public void dismissDialog() {
		progressDialog.dismiss();
	}

}
