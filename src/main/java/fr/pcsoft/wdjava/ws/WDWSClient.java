package fr.pcsoft.wdjava.ws;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.erreur.WDErreurNonFatale;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.utils.HostMapping;
import fr.pcsoft.wdjava.ws.soap.SoapRequest;
import fr.pcsoft.wdjava.ws.soap.SoapString;
import fr.pcsoft.wdjava.ws.soap.SoapValue;
import fr.pcsoft.wdjava.ws.soap.WsHttpTransport;
import fr.pcsoft.wdjava.ws.wsdl.Binding;
import fr.pcsoft.wdjava.ws.wsdl.BindingStyle;
import fr.pcsoft.wdjava.ws.wsdl.Operation;
import fr.pcsoft.wdjava.ws.wsdl.Port;
import fr.pcsoft.wdjava.ws.wsdl.Service;
import fr.pcsoft.wdjava.ws.wsdl.WsdlIndexedTable;
import fr.pcsoft.wdjava.ws.wsdl.WsdlOperation;
import fr.pcsoft.wdjava.ws.wsdl.WsdlRegistry;
import fr.pcsoft.wdjava.ws.wsdl.schema.NodeBase;
import fr.pcsoft.wdjava.ws.wsdl.schema.NullValue;
import fr.pcsoft.wdjava.ws.wsdl.schema.TypeInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.ksoap2.serialization.KvmSerializable;

/**
 * Client d'un service SOAP : chaque appel d'opération passe par SoapRequest et WsHttpTransport.
 * <p>
 * Le service est décrit par son document WSDL lu (WsdlRegistry), ou, quand le projet n'en porte pas, par son seul
 * nom : il est alors appelé en SOAP 1.1 à l'adresse http://&lt;nom du webservice&gt;/ (que le réglage
 * {@link HostMapping} dirige vers le serveur), dans l'espace de noms urn:&lt;nom du service&gt;, et son résultat
 * est le texte du premier élément de la réponse.
 */
public class WDWSClient extends WDObjet
{
	private final WsdlRegistry description;
	private final String nomService;
	private final String nomWS;
	private final Map<String, WsdlOperation> operationsDecrites = new HashMap<String, WsdlOperation>();
	private String adresse = null;
	private String utilisateur = null;
	private String motDePasse = null;
	private int modeSsl = 0;

	public WDWSClient(WsdlRegistry description, String nomService)
	{
		this.description = description;
		this.nomService = nomService;
		this.nomWS = null;
	}

	WDWSClient(String nomWS, String nomService)
	{
		this.description = null;
		this.nomService = nomService;
		this.nomWS = nomWS;
	}

	private Port getPort()
	{
		Service service = description != null ? description.findService(nomService) : null;
		return service != null ? service.getFirstPort() : null;
	}

	/**
	 * @return le binding du port du service, qui décrit ses opérations (null sans document WSDL)
	 */
	public Binding getDescription()
	{
		Port port = getPort();
		return port != null ? port.getBinding() : null;
	}

	static WsdlOperation findOperation(Binding binding, String nom)
	{
		Iterator<WsdlOperation> operations = binding != null ? binding.getOperations() : null;
		while (operations != null && operations.hasNext())
		{
			WsdlOperation o = operations.next();
			if (o.getName().equals(nom))
				return o;
		}
		return null;
	}

	private String getAdresse()
	{
		if (adresse != null)
			return adresse;
		Port port = getPort();
		return port != null ? port.getAddress() : "http://" + nomWS + "/";
	}

	/**
	 * Appelle l'opération avec ces paramètres (null : aucun), dans l'ordre des paramètres de l'opération.
	 *
	 * @return le retour de l'opération : valeur simple, ou entité XSD pour un type complexe ; en cas d'échec, une
	 *         erreur non fatale est signalée dans le contexte d'appel et la valeur rendue est vide.
	 */
	public WDObjet invoquerMethode(String nom, WDObjet... parametres)
	{
		WsdlOperation operation;
		if (description == null)
		{
			synchronized (operationsDecrites)
			{
				operation = operationsDecrites.get(nom);
				if (operation == null)
				{
					operation = WsdlRegistry.describe(nomService, "urn:" + nomService, nom);
					operationsDecrites.put(nom, operation);
				}
			}
		}
		else
			operation = findOperation(getDescription(), nom);
		Operation abstraite = operation != null ? operation.getPortTypeOperation() : null;
		Object retour = abstraite != null ? abstraite.getReturnValue() : NullValue.INSTANCE;
		try
		{
			if (abstraite == null)
				throw new WsException(nom);
			SoapRequest requete = new SoapRequest(operation, utilisateur, motDePasse);
			WsdlIndexedTable arguments = abstraite.getArguments();
			for (int i = 0; i < arguments.size(); i++)
			{
				TypeInfo type = arguments.getPart(i);
				if (type == null)
					continue;
				SoapValue valeur;
				WDObjet parametre = parametres != null && i < parametres.length ? parametres[i] : null;
				WDWSEntiteXSD entite = parametre != null ? parametre.checkType(WDWSEntiteXSD.class) : null;
				if (entite != null)
					valeur = entite.content;
				else
				{
					valeur = type.newType();
					if (parametre != null)
						valeur.assign(parametre);
				}
				requete.getBodyOut().addProperty(arguments.getName(i), valeur.getValue());
			}
			WsHttpTransport transport = new WsHttpTransport(HostMapping.map(getAdresse()));
			transport.setSslMode(modeSsl);
			transport.execute(requete);
			return lireRetour(retour, requete.getEnvelope().bodyIn, operation.getStyle() == BindingStyle.DOCUMENT);
		}
		catch (Exception e)
		{
			WDErreurNonFatale erreur = new WDErreurNonFatale(String.valueOf(e.getMessage()), e instanceof WsException ? ((WsException) e).getErrorNumber() : 0);
			WDAppelContexte.getContexte().setNonFatalError(erreur);
			SoapValue vide = nouvelleValeur(retour);
			return vide != null ? vide.toWdObjet() : new WDChaine("");
		}
	}

	private static SoapValue nouvelleValeur(Object retour)
	{
		if (retour instanceof NodeBase)
		{
			TypeInfo type = ((NodeBase) retour).resolve();
			return type != null ? type.newType() : null;
		}
		return retour instanceof TypeInfo ? ((TypeInfo) retour).newType() : null;
	}

	/**
	 * Le corps de la réponse est l'élément de réponse ; sauf pour un élément (style document), le retour est son
	 * premier fils. Sans type de retour décrit, le retour est le texte de ce fils.
	 */
	private static WDObjet lireRetour(Object retour, Object corps, boolean document)
	{
		Object donnee = corps;
		if (!(document && retour instanceof NodeBase) && corps instanceof KvmSerializable)
			donnee = ((KvmSerializable) corps).getPropertyCount() > 0 ? ((KvmSerializable) corps).getPropertyInfo(0).value : null;
		SoapValue valeur = nouvelleValeur(retour);
		if (valeur == null)
			valeur = new SoapString();
		valeur.setValue(donnee);
		return valeur.toWdObjet();
	}

	@Override
	public void setProp(EWDPropriete propriete, WDObjet valeur)
	{
		switch (HttpPropertyOrdinals.switchMap[propriete.ordinal()])
		{
			case 1:
				utilisateur = valeur.getString();
				break;
			case 2:
				motDePasse = valeur.getString();
				break;
			case 3:
				adresse = valeur.getString();
				break;
			case 4:
				modeSsl = valeur.getInt();
				break;
			default:
				super.setProp(propriete, valeur);
		}
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		switch (HttpPropertyOrdinals.switchMap[propriete.ordinal()])
		{
			case 1:
				return new WDChaine(utilisateur == null ? "" : utilisateur);
			case 3:
				return new WDChaine(getAdresse());
			case 4:
				return new WDBooleen(modeSsl != 0);
			default:
				return super.getProp(propriete);
		}
	}

	@Override
	public void release()
	{
		if (description != null)
			description.close();
	}
}
