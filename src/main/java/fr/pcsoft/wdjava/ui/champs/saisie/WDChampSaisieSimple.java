/*
 * Single-line input control whose value is the texte string, kept in step with an EditText both
 * ways. Typing reaches saisir through the TextWatcher; saisir stores the text and calls
 * modification only after activerEcouteurModification. setValeur stores the text and calls
 * rafraichir. majVue writes the text into the view under the majEnCours flag so the watcher does
 * not treat it as typing. The keyboard action key calls clicBtnActionClavier, and losing focus
 * calls perteDeFocus.
 */
package fr.pcsoft.wdjava.ui.champs.saisie;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.WDControl;
import fr.pcsoft.wdjava.ui.cadre.Frame;
import fr.pcsoft.wdjava.ui.font.WDPolice;

/**
 * Champ de saisie d'une ligne : sa valeur est le texte saisi. Une saisie exécute modification, la touche d'action du
 * clavier clicBtnActionClavier, la perte du focus perteDeFocus.
 */
public class WDChampSaisieSimple extends WDControl
{
	/**
	 * This is the model value; view text is compared with it so that an identical string is not
	 * applied again on either side.
	 */
	private String texte = "";
	/**
	 * The hint is read only in creerVueNative.
	 */
	private String indication = "";
	/**
	 * This is off by default: saisir always stores typed text but calls modification only once
	 * this is true.
	 */
	private boolean ecouteModification = false;
	// Vrai pendant que la vue reçoit le texte du champ : ce n'est pas une saisie
	private boolean majEnCours = false;

	/**
	 * @return vrai pour une saisie sur plusieurs lignes ; ce champ est sur une ligne
	 */
	public boolean isChampSaisieMultiLigne()
	{
		return false;
	}

	/**
	 * @return l'image du bouton d'action dessiné dans la zone de saisie (à droite), null s'il n'y en a pas
	 */
	public android.graphics.drawable.Drawable getActionButtonDrawable()
	{
		// Index 2 of getCompoundDrawables is the right-hand drawable; before a TextView view
		// exists, the result is null.
		return vue instanceof TextView ? ((TextView) vue).getCompoundDrawables()[2] : null;
	}

	public void setTaille(int taille)
	{
	}

	public void setMotDePasse(boolean motDePasse)
	{
	}

	public void setIndication(String indication)
	{
		this.indication = indication;
	}

	public void setModeAscenseur(int horizontal, int vertical)
	{
	}

	public void setEffacementAutomatique(boolean effacement)
	{
	}

	public void setFinSaisieAutomatique(boolean fin)
	{
	}

	public void setSelectionEnAffichage(boolean selection)
	{
	}

	public void setClavierEnSaisie(boolean clavier)
	{
	}

	public void setMasqueAffichage(WDObjet masque)
	{
	}

	public void setParamBtnActionClavier(int action, String libelle)
	{
	}

	public void setRetraitGauche(int retrait)
	{
	}

	public void setVerifieOrthographe(boolean verifie)
	{
	}

	public void setBoutonSuppression(int bouton)
	{
	}

	public void setStyleLibelle(int couleur, WDPolice police, int couleurFond, int option, int couleurOmbre)
	{
	}

	public void setStyleSaisie(int couleur, WDPolice police)
	{
		this.couleur = couleur;
		this.police = police;
	}

	public void setStyleTexteIndication(int couleur, WDPolice police, int option)
	{
	}

	public void setStyleJeton(Frame cadre, int couleur, int couleurFond, String image, int option)
	{
	}

	public void setParamSaisieObligatoire(boolean obligatoire, boolean option)
	{
	}

	public void setParamErreurSaisieInvalide(String message, boolean option1, boolean option2, boolean option3)
	{
	}

	public void setParamErreurSaisieObligatoire(String message, boolean option1, boolean option2, boolean option3)
	{
	}

	public void setParamIndicationSaisieObligatoire(boolean option1, boolean option2, boolean option3)
	{
	}

	public void setStyleChampErreurSaisieInvalide(Frame cadre, Object style, int couleur, int couleurFond)
	{
	}

	public void setStyleChampErreurSaisieObligatoire(Frame cadre, Object style, int couleur, int couleurFond)
	{
	}

	public void setStyleChampIndicationSaisieObligatoire(Frame cadre, Object style, int couleur, int couleurFond)
	{
	}

	public void setStyleLibelleErreurSaisieInvalide(int couleur, WDPolice police)
	{
	}

	public void setStyleLibelleErreurSaisieObligatoire(int couleur, WDPolice police)
	{
	}

	public void setStyleLibelleIndicationSaisieObligatoire(int couleur, WDPolice police)
	{
	}

	public void setStylePictoErreurSaisieInvalide(int position, int option)
	{
	}

	public void setStylePictoErreurSaisieObligatoire(int position, int option)
	{
	}

	public void setStylePictoIndicationSaisieObligatoire(int position, int option)
	{
	}

	public void activerEcouteurModification()
	{
		ecouteModification = true;
	}

	/**
	 * Événement : le texte a changé.
	 */
	public void modification()
	{
	}

	/**
	 * Événement : la touche d'action du clavier.
	 */
	public WDObjet clicBtnActionClavier()
	{
		return null;
	}

	/**
	 * Événement : le champ perd le focus.
	 */
	public void perteDeFocus()
	{
	}

	/**
	 * Saisie de l'utilisateur : le champ prend le texte puis exécute modification.
	 */
	public void saisir(String saisie)
	{
		// The text is stored before modification runs, so the event sees the new value through
		// getTexte.
		texte = saisie;
		if (ecouteModification)
			modification();
	}

	@Override
	public String getTexte()
	{
		return texte;
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		texte = valeur.getString();
		rafraichir();
	}

	@Override
	protected View creerVueNative(Context contexte)
	{
		EditText saisie = new EditText(contexte);
		saisie.setSingleLine(true);
		saisie.setHint(indication);
		saisie.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Both guards keep program updates from firing modification; the equality test
				// also drops edits that end with the same text as the model.
				if (!majEnCours && !s.toString().equals(texte))
					saisir(s.toString());
			}
		});
		saisie.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// Every editor action, whatever its id, runs the event, and its return value is
				// ignored.
				clicBtnActionClavier();
				// Returning true consumes the action; for IME_NULL, the id used when Enter is
				// pressed, false leaves the default handling.
				return actionId != EditorInfo.IME_NULL;
			}
		});
		saisie.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean focus)
			{
				// Only a loss of focus raises the event; gaining focus does nothing.
				if (!focus)
					perteDeFocus();
			}
		});
		return saisie;
	}

	@Override
	protected void majVue()
	{
		super.majVue();
		EditText saisie = (EditText) vue;
		// Writing only when the texts differ means that a refresh after typing, where texte
		// already equals the view text, leaves the EditText untouched.
		if (!saisie.getText().toString().equals(texte))
		{
			// The watcher runs inside setText, so the flag marks that call as coming from the
			// program rather than the user.
			majEnCours = true;
			saisie.setText(texte);
			majEnCours = false;
		}
	}
}
