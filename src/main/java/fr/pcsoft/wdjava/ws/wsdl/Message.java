/*
 * Models a WSDL message as an ordered list of parts built through createPart, which sets each
 * part's back-reference to this message. The list is created lazily, so getPartCount and getPart
 * treat a missing list as empty, while getParts returns null.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.xml.XmlQualifiedName;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Wsdl <message name="..."><part/> </message>...
 * 
 */
public class Message extends XmlNode
{

   @Override
   public void close()
   {
      super.close();
      if (this.parts != null)
      {
         for (Part p : parts)
         {
            p.close();
         }
         parts.clear();
         parts = null;
      }
   }

   private boolean ordered = false;

   public final boolean isOrdered()
   {
      return ordered;
   }

   private LinkedList<Part> parts = null;

   public final int getPartCount()
   {
      return parts != null ? parts.size() : 0;
   }

   public Message(XmlQualifiedName xmlElement)
   {
      super(xmlElement);
   }

   private final void addPart(Part p)
   {
      if (parts == null)
      {
         parts = new LinkedList<Part>();
      }
      parts.add(p);
   }

   final Part createPart(String name)
   {
      Part p = new Part(name);
      p.setMessage(this);
      addPart(p);
      return p;
   }

   /**
    * A negative or out-of-range index returns null instead of throwing; with two parts, getPart(2)
    * is null.
    */
   public final Part getPart(int index)
   {
      return parts == null || 0 > index || index >= parts.size()
            ? null
            : parts.get(index);
   }

   final void setOrdered(boolean ordered)
   {
      this.ordered = ordered;
   }

   public Iterator<Part> getParts()
   {
      return parts != null ? parts.iterator() : null;
   }
}
