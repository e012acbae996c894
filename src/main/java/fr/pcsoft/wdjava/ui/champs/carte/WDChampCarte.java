/*
 * Map control that keeps its markers, centre and zoom and shows them as a vertical list of text
 * lines. The first line gives centre and zoom, then there is one line per marker. Each change to
 * markers, centre or zoom calls rafraichir, and majVue rebuilds every line from scratch. The
 * marker list and centre are guarded by the object's monitor. Tapping a marker line runs that
 * marker's click procedure with the marker wrapped in a WDInstance.
 */
package fr.pcsoft.wdjava.ui.champs.carte;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.geo.WDGeoPosition;
import fr.pcsoft.wdjava.geo.map.WDMarqueur;
import fr.pcsoft.wdjava.ui.WDControl;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in du champ carte (le SDK de cartographie n'est pas reconstruit) : il garde ses marqueurs, son centre et son
 * zoom, et les montre en texte, une ligne pour le centre et une par marqueur ; toucher la ligne d'un marqueur exécute
 * sa procédure de clic avec le marqueur.
 */
public class WDChampCarte extends WDControl
{
	private final List<WDMarqueur> marqueurs = new ArrayList<>();
	private WDGeoPosition centre = new WDGeoPosition();
	private int zoom = 0;

	public synchronized void ajouterMarqueur(WDMarqueur marqueur)
	{
		marqueurs.add(marqueur);
		rafraichir();
	}

	/**
	 * Supprime les marqueurs de ce nom.
	 */
	public synchronized void supprimerMarqueur(String nom)
	{
		// Walks backwards so a removal does not shift the indexes still to visit. Every marker
		// with that name goes, and no match is not an error.
		for (int i = marqueurs.size() - 1; i >= 0; i--)
			if (marqueurs.get(i).getNom().equals(nom))
				marqueurs.remove(i);
		rafraichir();
	}

	public synchronized List<WDMarqueur> getMarqueurs()
	{
		// Returns a copy, so callers can iterate while markers are added or removed.
		return new ArrayList<>(marqueurs);
	}

	public synchronized void afficherPosition(WDGeoPosition position)
	{
		centre = new WDGeoPosition(position);
		rafraichir();
	}

	public synchronized WDGeoPosition getCentre()
	{
		return centre;
	}

	public int getZoom()
	{
		return zoom;
	}

	@Override
	public void setProp(EWDPropriete propriete, WDObjet valeur)
	{
		// Only the zoom property is handled here; every other property goes to WDControl.
		if (propriete == EWDPropriete.PROP_ZOOM)
		{
			zoom = valeur.getInt();
			rafraichir();
		}
		else
			super.setProp(propriete, valeur);
	}

	private static String texte(WDMarqueur m)
	{
		// A marker named A with description B at latitude 1.5 and longitude 2.5 gives "A : B (1.5,
		// 2.5)".
		return m.getNom() + " : " + m.getDescription() + " (" + m.getPosition().getLatitude() + ", " + m.getPosition().getLongitude() + ")";
	}

	private synchronized String texteCentre()
	{
		return "Centre (" + centre.getLatitude() + ", " + centre.getLongitude() + "), zoom " + zoom;
	}

	@Override
	public synchronized String getTexte()
	{
		// The centre line always comes first, and each marker follows on its own newline-separated
		// line.
		StringBuilder sb = new StringBuilder(texteCentre());
		for (WDMarqueur m : marqueurs)
			sb.append('\n').append(texte(m));
		return sb.toString();
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
	}

	@Override
	protected View creerVueNative(Context contexte)
	{
		LinearLayout liste = new LinearLayout(contexte);
		liste.setOrientation(LinearLayout.VERTICAL);
		return liste;
	}

	@Override
	protected void majVue()
	{
		super.majVue();
		LinearLayout liste = (LinearLayout) vue;
		liste.removeAllViews();
		TextView ligneCentre = new TextView(liste.getContext());
		ligneCentre.setText(texteCentre());
		liste.addView(ligneCentre);
		// Iterates over a copy taken under the lock, so the view is built without holding it.
		for (final WDMarqueur m : getMarqueurs())
		{
			TextView ligne = new TextView(liste.getContext());
			ligne.setText(texte(m));
			ligne.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// A marker with an empty click action does nothing when tapped.
					if (!m.getActionClic().isEmpty())
						WDAPIVM.executerProcedure(m.getActionClic(), new WDInstance(m));
				}
			});
			liste.addView(ligne);
		}
	}
}
