package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import fr.pcsoft.wdjava.ui.WDControl;
import fr.pcsoft.wdjava.ui.UiElement;
import fr.pcsoft.wdjava.ui.champs.ChampVisitor;

class PlanUpdateCallback implements ChampVisitor
{

	final WDFenetreInterne	oFenetreHandler;

	final int												nPlan;

	PlanUpdateCallback(WDFenetreInterne fenetreHandler, int plan)
	{
		oFenetreHandler = fenetreHandler;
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
