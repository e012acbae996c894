package fr.pcsoft.wdjava.ws.wsdl.schema;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Contenu dérivé d'un type complexe (complexContent) : ses dérivations, extension et restriction, chacune avec son
 * type de base, ses attributs et ses éléments.
 */
public class ComplexContent implements Resettable
{
  private LinkedList<ContainerNode> containers = null;

  private ContainerNode create()
  {
    ContainerNode container = new ContainerNode()
    {
    };
    if (containers == null)
    {
      containers = new LinkedList<ContainerNode>();
    }
    containers.add(container);
    return container;
  }

  public final ContainerNode getExtension()
  {
    return create();
  }

  public final ContainerNode getRestriction()
  {
    return create();
  }

  public final Iterator<ContainerNode> getContainers()
  {
    return containers != null ? containers.iterator() : null;
  }

  @Override
  public void reset()
  {
    if (containers != null)
    {
      for (ContainerNode container : containers)
      {
        container.reset();
      }
      containers.clear();
      containers = null;
    }
  }
}
