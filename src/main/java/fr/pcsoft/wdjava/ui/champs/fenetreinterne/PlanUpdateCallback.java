/*
 * Applies a plan number, fixed at construction, to each visited element through majPlan in
 * visitChamp, while visitControl does nothing; both always return true.
 */
package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import fr.pcsoft.wdjava.ui.WDControl;
import fr.pcsoft.wdjava.ui.UiElement;
import fr.pcsoft.wdjava.ui.champs.ChampVisitor;

class PlanUpdateCallback implements ChampVisitor
{

	final WDFenetreInterne	oFenetreInterne;

	final int												nPlan;

	PlanUpdateCallback(WDFenetreInterne fenetreInterne, int plan)
	{
		oFenetreInterne = fenetreInterne;
		nPlan = plan;
	}

	@Override
	public boolean visitChamp(UiElement objet)
	{
		((WDControl) objet).majPlan(nPlan);
		return true;
	}

	@Override
	public boolean visitControl(WDControl objet)
	{
		return true;
	}

}
