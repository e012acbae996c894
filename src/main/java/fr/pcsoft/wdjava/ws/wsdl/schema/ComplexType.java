/*
 * Models a composed schema type and turns it into SOAP values. After parsing, release merges in
 * the children of the complex content's containers and those of any complex base type. Before
 * that, release calls resolveRef, which looks for a SOAP-encoding array base and records the
 * element type it names. newType then builds one of two things: a SoapComplexValue with one value
 * per non-empty child, or, when an array element type was resolved, a deferred ComplexTypeWriter
 * that builds from that type later. The writer field marks a build in progress, so a type that
 * refers to itself gets a reference instead of recursing.
 */
package fr.pcsoft.wdjava.ws.wsdl.schema;

import fr.pcsoft.wdjava.ws.soap.DeferredSoapValue;
import fr.pcsoft.wdjava.ws.soap.SoapComplexValue;
import fr.pcsoft.wdjava.ws.soap.SoapValue;
import fr.pcsoft.wdjava.ws.wsdl.Releasable;
import fr.pcsoft.wdjava.ws.wsdl.WsdlParser;
import fr.pcsoft.wdjava.xml.XmlQualifiedName;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Représentation d'un type composé
 */
public class ComplexType extends TypeNode implements ChildAcceptor, Releasable
{
  private static final String[] encodedNames = new String[]{
    decode(prepare("")),
    decode(prepare("")),
    decode(prepare("")),
  };
  
  /**
   * Set by createComplexContent during parsing. When it is null, release adds no children.
   */
  private ComplexContent complexContent = null;
  
  /**
   * Created on the first addChild; null means zero children.
   */
  private LinkedList<SchemaElement> children = null;
  
  /**
   * True only when resolveRef found an element type. It sends newType down the deferred path and
   * makes isEmpty false even when there are no children.
   */
  private boolean resolved = false;
  
  /**
   * Package-visible so ComplexTypeWriter can build its value from it.
   */
  TypeInfo resolvedRef = null;
  
  /**
   * Number of separator suffixes stripped from the array-type local name in resolveRef.
   */
  private int depth = 0;
  
  /**
   * Non-null only while newType is building this type, so a nested request for the same type
   * during that build gets a reference to it.
   */
  private SoapComplexValue writer = null;
  
  /**
   * Looks only at containers named as the SOAP-encoding array. It takes the element type from the
   * first attribute map whose array-type entry matches or, when the container has no attribute
   * maps, from an attribute of its first child. The scan stops at the first container that yields
   * a type.
   */
  private final void resolveRef()
  {          
    if (complexContent!=null)
    {
      Iterator<ContainerNode> items = complexContent.getContainers();
      if (items!=null)
      {
        ContainerNode container          = null;
        Iterator<AttributeMap> subItems  = null;
        Iterator<SchemaElement> siblings = null;
        AttributeMap attributeMap        = null;
        XmlQualifiedName soapValue       = null;
        XmlQualifiedName titleTypeName   = null;
        while (items.hasNext())
        {
          container = items.next();
          if (WsdlParser.soapEncodingArrayQName.equals(container.getName()))
          {
            subItems = container.getAttributes();
            if (subItems!=null)
            {
              while (subItems.hasNext())
              {
                attributeMap = subItems.next();
                // Only the first matching map is used: the break below leaves the loop whether or
                // not that map held an array type value.
                if (WsdlParser.soapEncodingArrayTypeQName.equals(attributeMap.getAttribute(encodedNames[2])))
                {                  
                  soapValue = attributeMap.getAttribute(WsdlParser.wsdlArrayTypeQName);
                  if (soapValue!=null)
                  {
                    String localName = soapValue.getLocalName();
                    String namespaceUri = soapValue.getNamespaceUri();
                    // Retire chaque suffixe en comptant la profondeur
                    int separatorIndex = localName.lastIndexOf(encodedNames[1]);
                    while (separatorIndex != -1)
                    {
                      localName = localName.substring(0, separatorIndex);
                      depth++;
                      separatorIndex = localName.lastIndexOf(encodedNames[1]);
                    }
                    // Resolution goes through the owner's registry, so the context's owner must be
                    // set before release runs.
                    resolvedRef = getContext().getOwner().getRegistry().resolveType(new XmlQualifiedName(namespaceUri,localName));
                  }
                  break;
                }
              }
            }
            else
            {
              siblings = container.getChildren();
              if (siblings!=null && siblings.hasNext())
              {
                titleTypeName = siblings.next().getAttribute(encodedNames[0]);
                if (titleTypeName!=null)
                {
                  resolvedRef = getContext().getOwner().getRegistry().resolveType(new XmlQualifiedName(titleTypeName.getNamespaceUri(),titleTypeName.getLocalName()));
                }
              }
            }
          }
          if (null!=resolvedRef)
          {
            break;
          }
        }
      }
      // Assigned only when complex content exists; otherwise resolved keeps its earlier value.
      this.resolved = (resolvedRef != null);
    }
  }
  
  @Override
  public synchronized SoapValue newType()
  {
    // Re-entry during this type's own build, such as a child typed by this same type, lands here
    // and gets a reference instead of an endless recursion.
    if (writer!=null)
    {
      return writer.newReference();
    }
    else
    {
      SchemaContext context = getContext();
      if (resolved==false)
      {
        // Capacity comes from the current child count. writer is set before any child is built so
        // that recursive calls can see it.
        SoapComplexValue soapType = new SoapComplexValue(getChildCount());
        soapType.setType(this);
        writer = soapType;
        try
        {
          if (context.isQualified())
          {
            soapType.setNamespace(context.getDefaultNamespace());
          }
          if (children!=null && children.size()>0)
          {
            TypeInfo typeInfo = null;
            SoapValue child = null;
            for (SchemaElement element:children)
            {
              // Children whose type does not resolve, or is empty, are skipped, so the value can
              // hold fewer children than getChildCount reports.
              if ((typeInfo = element.resolve())!=null)
              {
                if (typeInfo.isEmpty()==false)
                {
                  child = typeInfo.newType();
                  child.setName(element.getName());
                  if (child instanceof SoapComplexValue)
                  {
                    ((SoapComplexValue)child).setNested(true);
                  }
                  soapType.addChild(child);
                }
              }
            }
          }
        }
        finally
        {
          // Cleared even when building a child throws, so the next call builds afresh.
          writer = null;
        }
        return soapType;
      }
      else
      {
        // Array-like types defer building to ComplexTypeWriter, which reads resolvedRef when it is
        // built.
        DeferredSoapValue soapType = new ComplexTypeWriter(this);
        if (context.isQualified())
        {
          soapType.setNamespace(context.getDefaultNamespace());
        }
        return soapType;
      }
    }
  }
  
  @Override
  public void addChild(SchemaElement element)
  {
    if (children==null)
    {
      children = new LinkedList<SchemaElement>();
    }    
    children.add(element);
  }
  
  @Override
  public void release()
  {
    // resolveRef runs first because the array fallback below depends on resolved and resolvedRef.
    resolveRef();
    if (complexContent==null)
    {
      return;
    }
    else
    {
      Iterator<ContainerNode> items = complexContent.getContainers();
      if (items!=null)
      {
        ContainerNode container = null;
        Iterator<SchemaElement> sequence = null;
        XmlQualifiedName containerName = null;        
        TypeInfo typeInfo = null;
        LinkedList<SchemaElement> inherited = null;
        while (items.hasNext())
        {
          container = items.next();
          // On ajoute les enfants de la séquence
          sequence = container.getChildren();
          if (sequence!=null)
          {            
            while (sequence.hasNext())
            {              
              addChild(sequence.next());
            }
          }               
          containerName = container.getName();
          if (null!=containerName)
          {
            typeInfo = getContext().getOwner().getRegistry().resolveType(containerName);
            // When the container name is not registered but resolveRef succeeded, the
            // SOAP-encoding array name falls back to the resolved element type.
            if (typeInfo==null && resolved)
            {
              if (WsdlParser.soapEncodingArrayQName.equals(containerName))
              {
                typeInfo = resolvedRef;
              }
            }
            if (null!=typeInfo)
            {
              // Only complex base types contribute children. A base contributes only the children
              // it holds at this moment, and each call appends again, so release should run once
              // per type.
              if (typeInfo instanceof ComplexType)
              {                
                inherited = ((ComplexType)typeInfo).children;
                if (inherited!=null)
                {
                  sequence = inherited.iterator();
                  if (sequence!=null)
                  {
                    while (sequence.hasNext())
                    {                    
                      addChild(sequence.next());
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
  }
  
  /**
   * Replaces any earlier complex content without resetting it.
   */
  public final ComplexContent createComplexContent()
  {
    complexContent = new ComplexContent();
    return complexContent;
  }
  
  @Override
  public int getChildCount()
  {
    return this.children!=null ? this.children.size() : 0;
  }
  
  public final boolean isResolved()
  {
    return this.resolved;
  }
  
  /**
   * Linear search by local name. It returns the position of the first match, or NO_INDEX (-1) when
   * nothing matches or there are no children.
   */
  public final int indexOf(String name)
  {
    if (children!=null && children.size()>0)
    {
      int index = 0;
      for (SchemaElement element:children)
      {
        if (element.getName().equals(name))
        {
          return index;
        }
        index++;
      }
    }
    return SchemaElement.NO_INDEX;
  }

  @Override
  public void reset()
  {
    super.reset();
    // The complex content is reset, but the child list is only cleared: the child elements
    // themselves are not reset here.
    if (complexContent!=null)
    {
      complexContent.reset();
      complexContent = null;
    }
    if (children!=null)
    {
      children.clear();
      children = null;
    }
  }
  
  public final SchemaElement getChildByName(String name)
  {
    int index = indexOf(name);
    // Example: with children a and b, the name b gives index 1 and returns the second child; -1
    // gives null.
    return index>=0?children.get(index):null;
  }
  
  public final ComplexContent getComplexContent()
  {
    return complexContent;
  }
  
  @Override
  public SchemaElement getChild(int index)
  {
    if (children!=null && index>=0 && index<children.size())
    {
      return children.get(index);
    }
    return null;
  }
  
  @Override
  public boolean isEmpty()
  {
    // Empty only when there are no children and no resolved element type. newType skips empty
    // child types.
    return getChildCount() == 0 && !isResolved();
  }
  
  public final TypeInfo getResolvedRef()
  {
    return resolvedRef;
  }

  /**
   * Package-private; instances are created through SchemaContext.newComplexType.
   */
  ComplexType(String name,SchemaContext context)
  {
    super(name,context);
  }

  // Déchiffre une chaîne constante
  private static String decode(char[] chars)
  {
    // Each char is XORed with a key chosen by its position modulo 5, and the result is interned.
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:  key = 74; break;
        case 1:  key = 52; break;
        case 2:  key = 79; break;
        case 3:  key = 19; break;
        default: key = 44; break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  private static char[] prepare(String value)
  {
    char[] chars = value.toCharArray();
    // A single-char input gets an extra XOR before decode runs.
    if (chars.length == 1)
    {
      chars[0] ^= 44;
    }
    return chars;
  }
  
}
