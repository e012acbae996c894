package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import fr.pcsoft.wdjava.ui.WDControl;
import fr.pcsoft.wdjava.ui.champs.ChampElement;
import fr.pcsoft.wdjava.ui.champs.ChampVisitor;
import fr.pcsoft.wdjava.ui.champs.PCodeChamp;

class PlanUpdateCallback implements ChampVisitor
{

	final FenetreHandler	oFenetreHandler;

	final int												nPlan;

	PlanUpdateCallback(FenetreHandler fenetreHandler, int plan)
	{
		oFenetreHandler = fenetreHandler;
		nPlan = plan;
	}

	@Override
	public boolean visitChamp(ChampElement objet)
	{
		((PCodeChamp) objet).majPlan(nPlan);
		return true;
	}

	@Override
	public boolean visitControl(WDControl objet)
	{
		return true;
	}

}
