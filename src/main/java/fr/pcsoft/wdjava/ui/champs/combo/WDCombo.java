/*
 * Combo control: a vertical layout holding a label and a ComboSpinner fed by a
 * ChampSpinnerAdapter. The selection is kept as a 0-based indiceSelection, -1 for none, and is
 * exposed as a 1-based value where 0 means none. Elements added with ajouter reach the adapter
 * through notifyDataSetChanged. majVue pushes the stored selection back to the spinner, while the
 * spinner's item listener writes user choices into indiceSelection.
 */
package fr.pcsoft.wdjava.ui.champs.combo;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.WDControl;
import fr.pcsoft.wdjava.ui.cadre.Frame;
import fr.pcsoft.wdjava.ui.champs.ChampSpinnerAdapter;
import fr.pcsoft.wdjava.ui.color.ColorSpec;
import fr.pcsoft.wdjava.ui.utils.UiMetrics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Combo native : un libellé et une liste déroulante (ComboSpinner). Sa valeur est l'indice (à partir de 1) de
 * l'élément sélectionné, 0 sans sélection.
 */
public class WDCombo extends WDControl
{
	/**
	 * 32 logical units, converted to pixels once when the class loads.
	 */
	public static final int BUTTON_WIDTH = UiMetrics.convertToPixels(32, UiMetrics.UNIT_LOGICAL);
	static int largeurFleche = BUTTON_WIDTH;
	static int tailleFleche = UiMetrics.convertToPixels(10, UiMetrics.UNIT_LOGICAL);

	Paint paintFleche = null;
	int couleurFleche = 0xFF000000;
	Frame cadreFleche = null;
	Frame cadreInterne = null;
	Frame cadreExterieur = null;
	ChampSpinnerAdapter adaptateur = null;
	Object adaptateurPopup = null;
	ComboPopup popup = null;
	/** 1 : la liste ne s'ouvre pas au toucher. */
	int modeSaisie = 0;
	int indiceSelection = -1;
	/** Couleurs du champ ; 2 : fond de la liste. */
	final List<ColorSpec> couleurs = new ArrayList<>(Arrays.asList(null, null, null));

	private final List<String> elements = new ArrayList<>();
	private int etat = 0;
	private TextView compLibelle = null;
	private ComboSpinner spinner = null;

	public void ajouter(String element)
	{
		elements.add(element);
		notifyDataSetChanged();
	}

	public List<String> getElements()
	{
		return elements;
	}

	@Override
	public void setEtatInitial(int etat)
	{
		this.etat = etat;
	}

	/**
	 * @return l'état du champ : 0 actif
	 */
	int _getEtat()
	{
		return etat;
	}

	void notifyDataSetChanged()
	{
		surThreadUI(new Runnable()
		{
			@Override
			public void run()
			{
				// adaptateur stays null until creerVueNative runs. Elements added before then only
				// fill the list, and the prepare call in creerVueNative picks them up.
				if (adaptateur != null)
					adaptateur.prepare(WDCombo.this);
			}
		});
	}

	TextView getCompLibelle()
	{
		return compLibelle;
	}

	@Override
	public View getCompPrincipal()
	{
		return spinner;
	}

	public void setCadreExterieur(Frame cadre)
	{
		cadreExterieur = cadre;
	}

	@Override
	public void setCadreInterne(Frame cadre)
	{
		cadreInterne = cadre;
	}

	/**
	 * Redessine le champ avec ses couleurs et ses cadres.
	 */
	void repeindreChamp()
	{
		if (spinner == null)
			return;
		ColorSpec fond = couleurs.get(2);
		if (fond != null)
			spinner.setBackgroundColor(fond.getColor());
		spinner.invalidate();
	}

	@Override
	public String getTexte()
	{
		// An index of -1 or beyond the list gives an empty text instead of an exception.
		return indiceSelection >= 0 && indiceSelection < elements.size() ? elements.get(indiceSelection) : "";
	}

	@Override
	public WDObjet getValeur()
	{
		// The value is 1-based: index 0 gives 1, and no selection (-1) gives 0.
		return new fr.pcsoft.wdjava.core.types.WDEntier4(indiceSelection + 1);
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		// A value of 3 selects index 2. A value of 0, a negative value or one beyond the element
		// count clears the selection to -1.
		int indice = valeur.getInt() - 1;
		indiceSelection = indice >= 0 && indice < elements.size() ? indice : -1;
		rafraichir();
	}

	@Override
	protected View creerVueNative(Context contexte)
	{
		LinearLayout conteneur = new LinearLayout(contexte);
		conteneur.setOrientation(LinearLayout.VERTICAL);
		compLibelle = new TextView(contexte);
		compLibelle.setText(libelle);
		conteneur.addView(compLibelle);
		spinner = new ComboSpinner(this, contexte);
		adaptateur = new ChampSpinnerAdapter(contexte);
		// The same adapter also serves as the popup adapter.
		adaptateurPopup = adaptateur;
		// The adapter is filled before setAdapter, so the spinner starts with the current
		// elements.
		adaptateur.prepare(this);
		spinner.setAdapter(adaptateur);
		spinner.setListener(new ComboOpenListener(this));
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// A user choice updates indiceSelection directly, so getValeur and getTexte
				// reflect it without a refresh.
				indiceSelection = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
				indiceSelection = -1;
			}
		});
		conteneur.addView(spinner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return conteneur;
	}

	@Override
	protected void majVue()
	{
		super.majVue();
		// The index is checked against the spinner's row count, so one with no adapter row is not
		// pushed. A value of -1 leaves the spinner's own selection unchanged.
		if (spinner != null && indiceSelection >= 0 && indiceSelection < spinner.getCount())
			spinner.setSelection(indiceSelection);
	}
}
