/*
 * Reads a WSDL document from a URL into a WsdlRegistry holding definitions, messages, port types,
 * bindings, services and XSD schema nodes. parse loads the root, parseDocument dispatches each
 * top-level child by qualified name to a dedicated parser, and those parsers descend recursively
 * into operations, parts, schemas, elements and type derivations. A reference to something not yet
 * seen (a message, port type, binding or operation) is looked up in the registry and, if absent,
 * created as a flagged placeholder that a later real declaration finds, reuses and unflags.
 * Imported and included documents are parsed into the same registry, with schema locations kept in
 * a static cache shared by all instances. Complex types are queued per instance and released by
 * parse only after the whole document tree has been read.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.core.ByteDecoder;
import fr.pcsoft.wdjava.core.annotation.AndroidFeature;
import fr.pcsoft.wdjava.core.application.Platform;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.core.utils.SystemUtils;
import fr.pcsoft.wdjava.file.FileUtils;
import fr.pcsoft.wdjava.ws.WsException;
import fr.pcsoft.wdjava.ws.soap.SoapVersion;
import fr.pcsoft.wdjava.ws.wsdl.schema.ComplexType;
import fr.pcsoft.wdjava.ws.wsdl.schema.ChildAcceptor;
import fr.pcsoft.wdjava.ws.wsdl.schema.ContainerNode;
import fr.pcsoft.wdjava.ws.wsdl.schema.ComplexContent;
import fr.pcsoft.wdjava.ws.wsdl.schema.SchemaContext;
import fr.pcsoft.wdjava.ws.wsdl.schema.SchemaElement;
import fr.pcsoft.wdjava.ws.wsdl.schema.TypeNode;
import fr.pcsoft.wdjava.ws.wsdl.schema.ValueNode;
import fr.pcsoft.wdjava.xml.XmlException;
import fr.pcsoft.wdjava.xml.XmlHelper;
import fr.pcsoft.wdjava.xml.XmlQualifiedName;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Parser de définition WSDL.
 */
public class WsdlParser
{

   /**
    * Map associant l’emplacement d’un document à son schéma XSD.
    */
   private static Map<String, SchemaContext> documentCache = new HashMap<String, SchemaContext>();
   /**
    * Message keys and texts, read by index: 0 for a bad root or a part without type, 1 and 2 for a
    * duplicate output or input, 3 as the value nillable is compared to, 4 for a failed
    * instantiation, 5 for the platform check, 6 for a missing registry, and 7 and 8 to build the
    * load error.
    */
   private static final String[] errorMessages = {
         toDecodeChars( toDecodeArray( "" ) ),
         toDecodeChars( toDecodeArray( "" ) ),
         toDecodeChars( toDecodeArray( "" ) ),
         toDecodeChars( toDecodeArray( "" ) ),
         toDecodeChars( toDecodeArray( "" ) ),
         toDecodeChars( toDecodeArray( "" ) ),
         toDecodeChars( toDecodeArray( "" ) ),
         toDecodeChars( toDecodeArray( "" ) ),
         toDecodeChars( toDecodeArray( "" ) ),
   };

   // Noms des éléments et attributs des documents WSDL et XSD

   public static final String typeAttr = toDecodeChars( toDecodeArray( "" ) );
   /**
    * Each constant below is built at class load by the two static helpers. The constants are used
    * as local names of elements and attributes, or as namespace URIs, and are compared against DOM
    * nodes through XmlHelper.
    */
   private static final String redefineElem = toDecodeChars( toDecodeArray( "" ) );
   private static final String nameAttr = toDecodeChars( toDecodeArray( "" ) );
   private static final String portElem = toDecodeChars( toDecodeArray( "" ) );
   private static final String targetNamespaceAttr = toDecodeChars( toDecodeArray( "" ) );
   private static final String sequenceElem = toDecodeChars( toDecodeArray( "" ) );
   private static final String choiceElem = toDecodeChars( toDecodeArray( "" ) );
   private static final String messageElem = toDecodeChars( toDecodeArray( "" ) );
   public static final String minOccursAttr = toDecodeChars( toDecodeArray( "" ) );
   private static final String complexContentElem = toDecodeChars( toDecodeArray( "" ) );
   private static final String bindingElem = toDecodeChars( toDecodeArray( "" ) );
   private static final String soap11Namespace = toDecodeChars( toDecodeArray( "" ) );
   private static final String outputElem = toDecodeChars( toDecodeArray( "" ) );
   private static final String headerElem = toDecodeChars( toDecodeArray( "" ) );
   private static final String definitionsElem = toDecodeChars( toDecodeArray( "" ) );
   private static final String typesElem = toDecodeChars( toDecodeArray( "" ) );
   private static final String partElem = toDecodeChars( toDecodeArray( "" ) );
   private static final String extensionElem = toDecodeChars( toDecodeArray( "" ) );
   private static final String arrayElem = toDecodeChars( toDecodeArray( "" ) );
   private static final String inputElem = toDecodeChars( toDecodeArray( "" ) );
   private static final String baseAttr = toDecodeChars( toDecodeArray( "" ) );
   private static final String wsdlNamespace = toDecodeChars( toDecodeArray( "" ) );
   private static final String complexTypeElem = toDecodeChars( toDecodeArray( "" ) );
   public static final String elementFormDefaultAttr = toDecodeChars( toDecodeArray( "" ) );
   private static final String portTypeElem = toDecodeChars( toDecodeArray( "" ) );
   private static final String addressElem = toDecodeChars( toDecodeArray( "" ) );
   private static final String soapEncodingNamespace = toDecodeChars( toDecodeArray( "" ) );
   private static final String includeElem = toDecodeChars( toDecodeArray( "" ) );
   public static final String occursAttr = toDecodeChars( toDecodeArray( "" ) );
   public static final String soapActionAttr = toDecodeChars( toDecodeArray( "" ) );
   public static final String maxOccursAttr = toDecodeChars( toDecodeArray( "" ) );
   private static final String elementElem = toDecodeChars( toDecodeArray( "" ) );
   private static final String locationAttr = toDecodeChars( toDecodeArray( "" ) );
   private static final String serviceElem = toDecodeChars( toDecodeArray( "" ) );
   private static final String simpleTypeElem = toDecodeChars( toDecodeArray( "" ) );
   private static final String schemaElem = toDecodeChars( toDecodeArray( "" ) );
   private static final String arrayTypeAttr = toDecodeChars( toDecodeArray( "" ) );
   private static final String faultElem = toDecodeChars( toDecodeArray( "" ) );
   private static final String importElem = toDecodeChars( toDecodeArray( "" ) );
   private static final String schemaLocationAttr = toDecodeChars( toDecodeArray( "" ) );
   private static final String operationElem = toDecodeChars( toDecodeArray( "" ) );
   private static final String restrictionElem = toDecodeChars( toDecodeArray( "" ) );
   /**
    * parseElement maps this exact value to -1 for both minOccurs and maxOccurs, so -1 means no
    * bound.
    */
   public static final String unboundedValue = toDecodeChars( toDecodeArray( "" ) );
   private static final String attributeElem = toDecodeChars( toDecodeArray( "" ) );
   private static final String nillableAttr = toDecodeChars( toDecodeArray( "" ) );
   /**
    * parseBinding compares a binding child's namespace to this, ignoring case, to choose SOAP 1.2
    * over 1.1.
    */
   private static final String soap12Namespace = toDecodeChars( toDecodeArray( "" ) );
   private static final String parameterOrderAttr = toDecodeChars( toDecodeArray( "" ) );
   public static final String styleAttr = toDecodeChars( toDecodeArray( "" ) );

   /**
    * Returns the characters of the argument, with an extra XOR on the only character when the
    * string has length one; longer or empty strings pass through unchanged.
    */
   private static final char[] toDecodeArray( String toDecode )
   {
      char[] input = toDecode.toCharArray();
      if( input.length == 1 )
         input[ 0 ] ^= 57;
      return input;
   }

   /**
    * Alters the array in place and returns it as an interned String, so equal results share one
    * instance.
    */
   private static final String toDecodeChars( char[] input )
   {
      for( int index = 0, last = input.length; last > index; ++index )
      {
         // The XOR value cycles with the index modulo 5, so indexes 0, 5, 10 and so on all use the
         // same value.
         input[ index ] ^= ( index % 5 == 0 ) ? 111 : ( index % 5 == 1 ) ? 108 : ( index % 5 == 2 ) ? 103 : ( index % 5 == 3 ) ? 96 : 57;
      }
      return new String( input ).intern();
   }

   /**
    * Static initializers run in textual order, so these qualified names must stay below the string
    * constants they combine; moved above them, they would be built from null.
    */
   private static final XmlQualifiedName definitionsQName = new XmlQualifiedName( wsdlNamespace, definitionsElem );
   private static final XmlQualifiedName typesQName = new XmlQualifiedName( wsdlNamespace, typesElem );
   private static final XmlQualifiedName messageQName = new XmlQualifiedName( wsdlNamespace, messageElem );
   private static final XmlQualifiedName portTypeQName = new XmlQualifiedName( wsdlNamespace, portTypeElem );
   private static final XmlQualifiedName bindingQName = new XmlQualifiedName( wsdlNamespace, bindingElem );
   private static final XmlQualifiedName serviceQName = new XmlQualifiedName( wsdlNamespace, serviceElem );
   private static final XmlQualifiedName importQName = new XmlQualifiedName( wsdlNamespace, importElem );
   private static final XmlQualifiedName partQName = new XmlQualifiedName( wsdlNamespace, partElem );
   private static final XmlQualifiedName operationQName = new XmlQualifiedName( wsdlNamespace, operationElem );
   private static final XmlQualifiedName inputQName = new XmlQualifiedName( wsdlNamespace, inputElem );
   private static final XmlQualifiedName outputQName = new XmlQualifiedName( wsdlNamespace, outputElem );
   private static final XmlQualifiedName faultQName = new XmlQualifiedName( wsdlNamespace, faultElem );
   private static final XmlQualifiedName portQName = new XmlQualifiedName( wsdlNamespace, portElem );
   /**
    * Three schema names with different namespaces; isSchemaNode accepts a node matching any one of
    * them.
    */
   private static final XmlQualifiedName xsdSchemaQName = new XmlQualifiedName( toDecodeChars( toDecodeArray( "" ) ), schemaElem );
   private static final XmlQualifiedName altXsdSchemaQName = new XmlQualifiedName( toDecodeChars( toDecodeArray( "" ) ), schemaElem );
   private static final XmlQualifiedName otherXsdSchemaQName = new XmlQualifiedName( toDecodeChars( toDecodeArray( "" ) ), schemaElem );
   public static final XmlQualifiedName wsdlArrayTypeQName = new XmlQualifiedName( wsdlNamespace, arrayTypeAttr );
   private static final XmlQualifiedName soapBindingQName = new XmlQualifiedName( soap11Namespace, bindingElem );
   private static final XmlQualifiedName soap12BindingQName = new XmlQualifiedName( soap12Namespace, bindingElem );
   private static final XmlQualifiedName soapOperationQName = new XmlQualifiedName( soap11Namespace, operationElem );
   private static final XmlQualifiedName soap12OperationQName = new XmlQualifiedName( soap12Namespace, operationElem );
   private static final XmlQualifiedName soapHeaderQName = new XmlQualifiedName( soap11Namespace, headerElem );
   private static final XmlQualifiedName soap12HeaderQName = new XmlQualifiedName( soap12Namespace, headerElem );
   public static final XmlQualifiedName soapEncodingArrayQName = new XmlQualifiedName( soapEncodingNamespace, arrayElem );
   public static final XmlQualifiedName soapEncodingArrayTypeQName = new XmlQualifiedName( soapEncodingNamespace, arrayTypeAttr );

   // Types à résoudre une fois le document entièrement analysé
   private LinkedList<Releasable> pendingListeners = null;

   /**
    * Adds a named part to the message and binds it to a type name or, failing that, to an element
    * name.
    */
   private final void parsePart( Message msg, Element elem ) throws WsException
   {
      Part part = msg.createPart( XmlHelper.getAttribute( nameAttr, null, elem ) );

      // The type attribute takes priority; the element attribute is only read when type is absent.
      XmlQualifiedName name = XmlHelper.getQNameAttribute( elem, typeAttr, null, null );
      if( name == null )
      {
         name = XmlHelper.getQNameAttribute( elem, elementElem, null, null );
         if( name == null )
         {
            // A part with neither attribute stops the whole parse with a WsException.
            throw new WsException( MessageBundles.getMessage( errorMessages[ 0 ], new String[ 0 ] ) );
         }
      }
      part.bindXmlElement( name );
   }

   /**
    * Creates the type in the schema context, then fills it from its complexContent, sequence and
    * choice children; other children are skipped.
    */
   private final ComplexType parseComplexType( SchemaContext parser, Element elem, boolean anonymous ) throws WsException
   {
      ComplexType context = parser.newComplexType( XmlHelper.getAttribute( nameAttr, null, elem ), anonymous );

      // Child names are built from the parent's own namespace, so a complexType in any schema
      // namespace matches its children.
      XmlQualifiedName complexContentName = new XmlQualifiedName( elem.getNamespaceURI(), complexContentElem );
      XmlQualifiedName sequenceName = new XmlQualifiedName( elem.getNamespaceURI(), sequenceElem );
      XmlQualifiedName choiceName = new XmlQualifiedName( elem.getNamespaceURI(), choiceElem );

      Element val = XmlHelper.getFirstChild( elem, Element.class );
      while( val != null )
      {
         XmlQualifiedName name = XmlHelper.getQName( val );

         if( name.equals( complexContentName ) )
         {
            parseComplexContent( context, val );
         }
         else if( name.equals( sequenceName ) || name.equals( choiceName ) )
         {
            parseSequenceOrChoice( parser, context, val );
         }
         val = XmlHelper.getNextSibling( val, Element.class );
      }
      // The type is queued rather than resolved here because its base or element types may be
      // declared later in this document or in an imported one; parse releases the queue at the
      // end.
      if( pendingListeners == null )
      {
         pendingListeners = new LinkedList<Releasable>();
      }
      // Résolution différée, une fois le document entièrement analysé
      pendingListeners.add( context );

      return context;
   }

   /**
    * Builds or completes a port type operation from its input, output and fault children and
    * derives its message exchange pattern from their order.
    */
   private final void parsePortTypeOperation( PortType port, Element elem ) throws WsException
   {
      // Traces: input then output gives ONE_WAY then REQUEST_RESPONSE; output then input gives
      // NOTIFICATION then SOLICIT_RESPONSE; input alone stays ONE_WAY; output alone stays
      // NOTIFICATION. Faults never change the pattern.
      MessageExchangePattern moep = MessageExchangePattern.NONE;

      Element val = XmlHelper.getFirstChild( elem, Element.class );
      // Input :
      WsdlNamedElement input = null;
      // output :
      WsdlBoundElement output = null;
      // fault :
      LinkedList<WsdlElement> faults = null;

      while( val != null )
      {
         XmlQualifiedName name = XmlHelper.getQName( val );

         if( inputQName.equals( name ) )
         {
            // Only a debug assertion; a second input still replaces the first and resets the
            // pattern to ONE_WAY.
            DebugLog.assertNull( input, errorMessages[ 2 ] );
            // Input, output and fault are created with their referenced message, found in the
            // registry or created as a placeholder.
            input = createNamedComponent( port.getDescriptor(), val, WsdlNamedElement.class );
            if( moep == MessageExchangePattern.NOTIFICATION )
            {
               moep = MessageExchangePattern.SOLICIT_RESPONSE;
            }
            else
            {
               moep = MessageExchangePattern.ONE_WAY;
            }
         }
         else if( outputQName.equals( name ) )
         {
            DebugLog.assertNull( output, errorMessages[ 1 ] );
            output = createNamedComponent( port.getDescriptor(), val, WsdlBoundElement.class );
            if( moep == MessageExchangePattern.ONE_WAY )
            {
               moep = MessageExchangePattern.REQUEST_RESPONSE;
            }
            else
            {
               moep = MessageExchangePattern.NOTIFICATION;
            }
         }
         else if( faultQName.equals( name ) )
         {
            if( faults == null )
            {
               faults = new LinkedList<WsdlElement>();
            }

            // Faults keep document order; a fault that fails to instantiate adds a null entry.
            faults.add( createNamedComponent( port.getDescriptor(), val, WsdlElement.class ) );
         }
         val = XmlHelper.getNextSibling( val, Element.class );
      }
      // --------------------------------------------------
      // Operation name
      // --------------------------------------------------
      Operation op;
      String key = XmlHelper.getAttribute( nameAttr, null, elem );
      if( key != null )
      {
         // A matching operation may already exist when a binding referenced it first; it is reused
         // so the binding keeps pointing at the same object.
         op = port.findOperation( key, input, output );
         if( op == null )
         {
            op = port.createOperation( key );
         }
         else
         {
            // The reused operation's one-way flag is cleared before its style, input and output
            // are set again below.
            op.setOneWay( false );
         }
      }
      else
      {
         // An operation without a name attribute is always created anew under the empty name and
         // never matched.
         op = port.createOperation( "" );
      }

      op.setStyle( moep );
      op.setParameterOrder( XmlHelper.getAttribute( parameterOrderAttr, null, elem ) );
      op.setInput( input );
      op.setOutput( output );
      // Faults are only set when at least one was found, so a reused operation keeps its earlier
      // faults otherwise.
      if( faults != null && faults.size() > 0 )
      {
         op.setFaults( faults );
      }
   }

   /**
    * Parse d’un élément de schéma : type, nillable, occurrences, type anonyme
    * et attributs.
    */
   private final SchemaElement parseElement( SchemaContext parser, Element elem, boolean topLevel ) throws WsException
   {
      // The name attribute may be null; topLevel tells the context whether this is a global
      // declaration or a local one inside a sequence or choice.
      SchemaElement e = parser.newElement( XmlHelper.getAttribute( nameAttr, null, elem ), topLevel );

      // type : attribut
      e.setTypeName( XmlHelper.getQNameAttribute( elem, typeAttr, elem.getNamespaceURI(), null ) );

      // nillable : attribut
      {
         String nillable = XmlHelper.getAttribute( nillableAttr, null, elem );
         // nillable is true only when the attribute is present and equals, ignoring case, the text
         // at index 3; absent means false.
         e.setNillable( ( nillable != null ) ? nillable.equalsIgnoreCase( errorMessages[ 3 ] ) : false );
      }

      // minOccurs : attribut
      {
         String minOccurs = XmlHelper.getAttribute( minOccursAttr, null, elem );
         // Example: minOccurs="0" gives 0, the unbounded value gives -1, and no attribute gives
         // the default of 1.
         e.setMinOccurs( ( minOccurs != null ) ? ( minOccurs.equals( unboundedValue ) ? -1 : ByteDecoder.parseInt( minOccurs ) ) : 1 );
      }

      // maxOccurs : attribut
      {
         String maxOccurs = XmlHelper.getAttribute( maxOccursAttr, null, elem );
         // Example: maxOccurs="5" gives 5, the unbounded value gives -1, and no attribute gives 1.
         e.setMaxOccurs( ( maxOccurs != null ) ? ( maxOccurs.equals( unboundedValue ) ? -1 : ByteDecoder.parseInt( maxOccurs ) ) : 1 );
      }

      // Structure :
      if( e.getTypeName() == null )
      {
         // Without a type attribute the type is anonymous and defined inline by a complexType or
         // simpleType child.
         XmlQualifiedName input = new XmlQualifiedName( elem.getNamespaceURI(), complexTypeElem );
         XmlQualifiedName output = new XmlQualifiedName( elem.getNamespaceURI(), simpleTypeElem );
         Element val = XmlHelper.getFirstChild( elem, Element.class );
         while( val != null )
         {
            XmlQualifiedName type = XmlHelper.getQName( val );

            // Analyse du type
            TypeNode structure = null;
            if( type.equals( input ) )
            {
               structure = parseComplexType( parser, val, true );
            }
            else if( type.equals( output ) )
            {
               structure = parseSimpleType( parser, val, true );
            }

            // The first inline complexType or simpleType wins; later ones are ignored because of
            // the break.
            if( structure != null )
            {
               e.setTypeInfo( structure );
               break;
            }
            val = XmlHelper.getNextSibling( val, Element.class );
         }
      }
      // All attributes of the element are stored, including name, type and the occurrence bounds
      // read above.
      e.setAttributes( collectAttributes( elem, parser ) );
      return e;
   }

   /**
    * Parse d’un schéma XSD et des schémas qu’il référence.
    */
   private final void parseSchema( Types types, Element elem, String location ) throws WsException
   {
      // Creates a schema context under this location and copies its target namespace and
      // elementFormDefault.
      SchemaContext s = types.createSchema( location );
      s.setDefaultNamespace( XmlHelper.getAttribute( targetNamespaceAttr, null, elem ) );
      s.setElementFormDefault( XmlHelper.getAttribute( elementFormDefaultAttr, null, elem ) );

      // The location is cached before the children are scanned, so an import cycle that leads back
      // here finds the entry and does not load the document again.
      documentCache.put( location, s );

      // Boucle de parsing
      XmlQualifiedName importName = new XmlQualifiedName( elem.getNamespaceURI(), importElem );
      XmlQualifiedName includeName = new XmlQualifiedName( elem.getNamespaceURI(), includeElem );
      XmlQualifiedName redefineName = new XmlQualifiedName( elem.getNamespaceURI(), redefineElem );
      XmlQualifiedName complexTypeName = new XmlQualifiedName( elem.getNamespaceURI(), complexTypeElem );
      XmlQualifiedName simpleTypeName = new XmlQualifiedName( elem.getNamespaceURI(), simpleTypeElem );
      XmlQualifiedName elementName = new XmlQualifiedName( elem.getNamespaceURI(), elementElem );

      Element val = XmlHelper.getFirstChild( elem, Element.class );
      while( val != null )
      {
         XmlQualifiedName name = XmlHelper.getQName( val );

         // import, include and redefine are treated alike: the referenced schema is loaded and
         // parsed into the same Types.
         if( name.equals( importName ) || name.equals( includeName ) || name.equals( redefineName ) )
         {
            String location2 = XmlHelper.getAttribute( schemaLocationAttr, null, val );

            if( location2 != null )
            {
               // Emplacement relatif : on le complète à partir du document courant
               if( location2.indexOf( '/' ) == -1 && location2.indexOf( '\\' ) == -1 )
               {
                  // A bare file name such as types.xsd, with no '/' or '\\', is prefixed with a
                  // path part of the WSDL URL; names with a separator, such as ../types.xsd, are
                  // used unchanged.
                  location2 = FileUtils.getPathPart( types.getRegistry().getName(), 3 ) + location2;
               }

               // Only locations not already in the cache are loaded, so a schema imported twice is
               // parsed once per call to parse.
               SchemaContext doc2 = documentCache.get( location2 );
               if( doc2 == null )
               {
                  // Récupération du document :
                  Document doc3 = loadDocument( location2 );

                  // A loaded document whose root is not a schema node is dropped without error.
                  if( isSchemaNode( doc3.getDocumentElement() ) )
                  {
                     parseSchema( types, doc3.getDocumentElement(), location2 );
                  }
               }
            }
         }
         else if( name.equals( complexTypeName ) )
         {
            // Global complex types, simple types and elements go into this schema's context; other
            // children, such as attributes or groups, are skipped.
            parseComplexType( s, val, false );
         }
         else if( name.equals( simpleTypeName ) )
         {
            parseSimpleType( s, val, false );
         }
         else if( name.equals( elementName ) )
         {
            parseElement( s, val, true );
         }
         val = XmlHelper.getNextSibling( val, Element.class );
      }
   }

   /**
    * Parse du contenu d’un type complexe (extension ou restriction).
    */
   private final ComplexContent parseComplexContent( ComplexType context, Element elem ) throws WsException
   {

      // Derivations are written into the extension and restriction nodes that the complex content
      // already owns.
      ComplexContent complexContent = context.createComplexContent();
      XmlQualifiedName extensionName = new XmlQualifiedName( elem.getNamespaceURI(), extensionElem );
      XmlQualifiedName restrictionName = new XmlQualifiedName( elem.getNamespaceURI(), restrictionElem );

      Element val = XmlHelper.getFirstChild( elem, Element.class );
      while( val != null )
      {
         XmlQualifiedName name = XmlHelper.getQName( val );
         if( name.equals( extensionName ) )
         {
            // Both derivations use the schema context of the enclosing type, so base names resolve
            // in the same schema.
            parseDerivation( context.getContext(), complexContent.getExtension(), val );
         }
         else if( name.equals( restrictionName ) )
         {
            parseDerivation( context.getContext(), complexContent.getRestriction(), val );
         }

         val = XmlHelper.getNextSibling( val, Element.class );
      }

      return complexContent;
   }

   private final void parseBindingOperation( Binding binding, Element elem ) throws WsException
   {
      // The name may be null; it is both the binding operation's name and the key for finding the
      // matching port type operation.
      String valu = XmlHelper.getAttribute( nameAttr, null, elem );
      WsdlOperation op = binding.createOperation( valu );

      Element val = XmlHelper.getFirstChild( elem, Element.class );

      WsdlNamedElement input = null;
      WsdlBoundElement output = null;
      LinkedList<WsdlElement> faults = null;

      while( val != null )
      {
         XmlQualifiedName name = XmlHelper.getQName( val );
         if( inputQName.equals( name ) )
         {
            DebugLog.assertNull( input, errorMessages[ 2 ] );
            // Binding input, output and fault get their message only from SOAP header children,
            // unlike the port type versions.
            input = createComponent( op, val, WsdlNamedElement.class );
         }
         else if( outputQName.equals( name ) )
         {
            DebugLog.assertNull( output, errorMessages[ 1 ] );
            output = createComponent( op, val, WsdlBoundElement.class );
         }
         else if( faultQName.equals( name ) )
         {
            if( faults == null )
            {
               faults = new LinkedList<WsdlElement>();
            }
            faults.add( createComponent( op, val, WsdlElement.class ) );
         }
         else if( soapOperationQName.equals( name ) || soap12OperationQName.equals( name ) )
         {
            // soapAction and style are read from either SOAP version's operation element; if both
            // appear, the later one wins.
            op.setSoapAction( XmlHelper.getAttribute( soapActionAttr, null, val ) );
            op.setStyle( XmlHelper.getAttribute( styleAttr, null, val ) );
         }
         val = XmlHelper.getNextSibling( val, Element.class );
      }
      op.setInput( input );
      op.setOutput( output );
      // Faults are set only when at least one fault child exists.
      if( faults != null && faults.size() > 0 )
      {
         op.setFaults( faults );
      }
      PortType port = binding.getPortType();
      if( port != null )
      {
         // The strict search first matches the name together with the input and output names.
         Operation portTypeOperation = port.findOperation( valu, input, output );

         // Entrée ou sortie sans nom : recherche moins stricte
         if( portTypeOperation == null )
         {
            // Unnamed input or output names are dropped from the search: both unnamed searches by
            // operation name only, and one unnamed keeps the other name as a criterion.
            if( input != null && input.getName().equals( "" ) && output != null && output.getName().equals( "" ) )
            {
               portTypeOperation = port.findOperation( valu, null, null );
            }
            else if( input != null && input.getName().equals( "" ) )
            {
               portTypeOperation = port.findOperation( valu, null, output );
            }
            else if( output != null && output.getName().equals( "" ) )
            {
               portTypeOperation = port.findOperation( valu, input, null );
            }
         }
         // No match creates a port type operation that holds copies of the input and output names
         // without their messages, and flags the port type.
         if( portTypeOperation == null )
         {
            portTypeOperation = port.createOperation( valu );
            WsdlNamedElement portInput = ( input != null ) ? new WsdlNamedElement( input.getName() ) : null;
            portTypeOperation.setInput( portInput );
            WsdlBoundElement portOutput = ( output != null ) ? new WsdlBoundElement( output.getName() ) : null;
            portTypeOperation.setOutput( portOutput );
            port.setResolved( true );
         }
         // Links the binding operation to the port type operation, whether found or just created;
         // a binding without a port type gets no link.
         op.setPortTypeOperation( portTypeOperation );
      }
   }

   /**
    * Parse de l’élément racine d’un document WSDL.
    */
   private final void parseDocument( WsdlRegistry registry, Element elem ) throws WsException
   {
      // Anything other than a WSDL definitions root stops the parse, including a schema document
      // given directly to parse.
      if( !definitionsQName.equals( XmlHelper.getQName( elem ) ) )
      {
         throw new WsException( MessageBundles.getMessage( errorMessages[ 0 ], new String[ 0 ] ) );
      }
      // Each parsed WSDL document, including imported ones, adds its own definition to the shared
      // registry.
      WsdlDefinition definition = registry.newDefinition();
      definition.setNamespace( XmlHelper.getAttribute( targetNamespaceAttr, null, elem ) );

      // Boucle de parsing
      Element val = XmlHelper.getFirstChild( elem, Element.class );
      // Children are handled in document order; forward references between sections are covered by
      // the find-or-create lookups in each section parser.
      while( val != null )
      {
         XmlQualifiedName name = XmlHelper.getQName( val );
         if( typesQName.equals( name ) )
         {
            parseTypes( definition, val );
         }
         else if( messageQName.equals( name ) )
         {
            parseMessage( definition, val );
         }
         else if( portTypeQName.equals( name ) )
         {
            parsePortType( definition, val );
         }
         else if( bindingQName.equals( name ) )
         {
            parseBinding( definition, val );
         }
         else if( serviceQName.equals( name ) )
         {
            parseService( definition, val );
         }
         else if( importQName.equals( name ) )
         {
            parseImport( definition, val );
         }
         val = XmlHelper.getNextSibling( val, Element.class );
      }
   }

   /**
    * Parse d’une dérivation de type : base, attributs et séquence.
    */
   private final void parseDerivation( SchemaContext parser, ContainerNode derivation, Element elem ) throws WsException
   {
      // The base type name is read without a default namespace, so an unprefixed base resolves
      // only as XmlHelper does with a null default.
      derivation.setName( XmlHelper.getQNameAttribute( elem, baseAttr, null, null ) );

      // Analyse des Children :
      XmlQualifiedName attributeName = new XmlQualifiedName( elem.getNamespaceURI(), attributeElem );
      XmlQualifiedName sequenceName = new XmlQualifiedName( elem.getNamespaceURI(), sequenceElem );
      Element val = XmlHelper.getFirstChild( elem, Element.class );
      while( val != null )
      {
         XmlQualifiedName value = XmlHelper.getQName( val );
         // Only attribute and sequence children are read; a choice directly inside an extension or
         // restriction is skipped.
         if( value.equals( attributeName ) )
         {
            parseAttribute( parser, derivation, val );
         }
         else if( value.equals( sequenceName ) )
         {
            // Elements of the sequence, including nested sequences and choices, are added directly
            // to the derivation node.
            parseSequenceOrChoice( parser, derivation, val );
         }

         val = XmlHelper.getNextSibling( val, Element.class );
      }
   }

   private final void parseImport( WsdlDefinition doc, Element elem ) throws WsException
   {
      // Attribut location
      String location = XmlHelper.getAttribute( locationAttr, null, elem );
      // A missing or empty location makes the import a no-op.
      if( location != null && !location.equals( "" ) )
      {
         WsdlRegistry registry = doc.getRegistry();

         // The assertion only logs in debug; a null registry still skips the import through the
         // check below.
         DebugLog.assertNotNull( registry, errorMessages[ 6 ] );
         if( registry != null )
         {
            // Documents :
            Element elem2 = loadDocument( location ).getDocumentElement();

            // An imported WSDL document is parsed into the same registry and becomes another
            // definition; its own imports are followed in turn.
            if( definitionsQName.equals( XmlHelper.getQName( elem2 ) ) )
            {
               parseDocument( registry, elem2 );
               return;
            }
            // An imported schema goes into the types of the importing definition; any other root
            // is ignored.
            if( isSchemaNode( elem2 ) )
            {
               parseSchema( doc.getTypes(), elem2, location );
            }
         }
      }
   }

   private final void parsePortType( WsdlDefinition definition, Element elem ) throws WsException
   {
      // Finds or creates the port type by name, then parses each operation child into it.
      String key = XmlHelper.getAttribute( nameAttr, null, elem );
      PortType portType = null;
      if( key != null )
      {
         // A port type found here was most likely created as a placeholder by an earlier binding;
         // it is reused and unflagged.
         portType = definition.getRegistry().findPortType( key );
         if( portType == null )
         {
            portType = definition.createNamedPortType( key );
         }
         else
         {
            portType.setResolved( false );
         }
      }
      else
      {
         // A port type without a name is always created under the empty name and never matched.
         portType = definition.createNamedPortType( "" );
      }
      /* Boucle sur les tags */
      Element val = XmlHelper.getFirstChild( elem, Element.class );
      while( val != null )
      {
         XmlQualifiedName name = XmlHelper.getQName( val );
         if( operationQName.equals( name ) )
         {
            parsePortTypeOperation( portType, val );
         }
         val = XmlHelper.getNextSibling( val, Element.class );
      }
   }

   /**
    * Accepte des éléments {wsdl}input, {wsdl}output et {wsdl}fault d’un binding et crée les objets adéquats.
    * 
    * @param e
    *        L’élément pour lequel on doit créer une instance.
    * @param clazz
    *        La classe à instancier (entrée, sortie ou fault).
    */
   @SuppressWarnings("unchecked")
   private final <T extends WsdlNode> T createComponent( WsdlOperation component, Element e, Class<T> clazz ) throws WsException
   {
      // Création d’une instance et positionnement du nom :
      T instance = null;
      // The name may be null; it is passed to setName unchanged.
      String key = XmlHelper.getAttribute( nameAttr, null, e );

      try
      {
         // newInstance needs an accessible no-argument constructor; any failure is logged and null
         // is returned, and the caller stores that null.
         instance = clazz.newInstance();
      }
      catch( Exception except )
      {
         DebugLog.error( errorMessages[ 4 ], except );
         return null;
      }
      instance.setName( key );

      Element elem = XmlHelper.getFirstChild( e, Element.class );
      while( elem != null )
      {
         XmlQualifiedName qname = XmlHelper.getQName( elem );
         // Only SOAP 1.1 and 1.2 header children give the component a message; with several
         // headers the last one with a message attribute wins.
         if( soapHeaderQName.equals( qname ) || soap12HeaderQName.equals( qname ) )
         {
            // The header's message attribute is read as a qualified name and looked up across the
            // whole registry, not only this definition.
            XmlQualifiedName key2 = XmlHelper.getQNameAttribute( elem, messageElem, null, null );
            if( key2 != null )
            {
               WsdlDefinition definition = component.getOwner().getDescriptor();
               Message message = definition.getRegistry().findMessage( key2 );
               // A message not yet declared is created as a placeholder in the operation owner's
               // definition and flagged, so parseMessage can reuse it later.
               if( message == null )
               {
                  message = definition.createMessage( key2 );
                  message.setOrdered( true );
               }
               instance.setParent( message );
            }
         }

         // Passage au suivant ;
         elem = XmlHelper.getNextSibling( elem, Element.class );
      }
      return instance;
   }

   /**
    * Parsing de la section types : chaque schéma XSD est analysé.
    */
   private final void parseTypes( WsdlDefinition definition, Element elem ) throws WsException
   {
      // Every schema found in the types section is added to this definition's Types.
      Types s = definition.getTypes();

      // Boucle de parsing
      Element val = XmlHelper.getFirstChild( elem, Element.class );
      while( val != null )
      {
         if( isSchemaNode( val ) )
         {
            // Inline schemas are cached under the WSDL URL itself, so with several inline schemas
            // the cache entry holds the last one parsed.
            parseSchema( s, val, definition.getRegistry().getName() );
         }
         val = XmlHelper.getNextSibling( val, Element.class );
      }
   }

   private final void parseService( WsdlDefinition definition, Element elem ) throws WsException
   {
      // A service and its ports are created unconditionally; services are not looked up for reuse.
      Service service = definition.createService( XmlHelper.getAttribute( nameAttr, null, elem ) );

      // Boucle de parsing
      Element val = XmlHelper.getFirstChild( elem, Element.class );
      while( val != null )
      {
         XmlQualifiedName name = XmlHelper.getQName( val );
         if( portQName.equals( name ) )
         {
            // Only port children are read; other service children are skipped.
            parsePort( service, val );
         }
         val = XmlHelper.getNextSibling( val, Element.class );

      }
   }

   private final void parsePort( Service service, Element elem ) throws WsException
   {
      // The port name comes from the name attribute and may be null.
      Port port = service.createPort( XmlHelper.getAttribute( nameAttr, null, elem ) );

      // The binding attribute is a qualified name, looked up across the whole registry.
      XmlQualifiedName key2 = XmlHelper.getQNameAttribute( elem, bindingElem, null, null );
      if( key2 != null )
      {
         Binding binding = service.getRegistry().findBinding( key2 );
         // A binding referenced before it is declared is created as a placeholder in the service's
         // definition and flagged; parseBinding later reuses and unflags it.
         if( binding == null )
         {
            binding = service.getDescriptor().createBinding( key2 );
            binding.setHeaderEnabled( true );
         }
         port.setBinding( binding );
      }

      // Boucle de parsing
      Element val = XmlHelper.getFirstChild( elem, Element.class );
      while( val != null )
      {
         // The address element is matched by local name only, so SOAP 1.1, SOAP 1.2 or any other
         // namespace matches; the last address child wins.
         if( val.getLocalName().equals( addressElem ) )
         {
            port.setAddress( XmlHelper.getAttribute( locationAttr, null, val ) );
         }
         val = XmlHelper.getNextSibling( val, Element.class );
      }
   }

   /**
    * Parse d’un élément binding : type de port, opérations et version SOAP.
    */
   private final void parseBinding( WsdlDefinition definition, Element elem ) throws WsException
   {
      // Finds or creates the binding, links its port type, then reads its operations and SOAP
      // binding element.
      Binding binding = null;
      String valu = XmlHelper.getAttribute( nameAttr, null, elem );
      if( valu != null )
      {
         // A binding found here was created as a placeholder by a port parsed earlier; reusing it
         // keeps that port linked to the real binding.
         binding = definition.getRegistry().findBinding( valu );
         if( binding == null )
         {
            binding = definition.createNamedBinding( valu );
         }
         else
         {
            // Clears the flag set on placeholders created by parsePort.
            binding.setHeaderEnabled( false );
         }
      }
      else
      {
         // A binding without a name is always created under the empty name and never matched.
         binding = definition.createNamedBinding( "" );
      }

      // Type (portType)
      XmlQualifiedName key2 = XmlHelper.getQNameAttribute( elem, typeAttr, null, null );
      // The type attribute names the port type as a qualified name; a missing attribute leaves the
      // binding without a port type.
      if( key2 != null )
      {
         PortType portType = definition.getRegistry().findPortType( key2 );
         if( portType == null )
         {
            portType = definition.createPortType( key2 );
            // A port type referenced before its declaration is created and flagged as a
            // placeholder; parsePortType later reuses it and clears the flag.
            portType.setResolved( true );
         }
         binding.setPortType( portType );
      }

      // Boucle de parsing
      Element val = XmlHelper.getFirstChild( elem, Element.class );
      while( val != null )
      {
         XmlQualifiedName qname = XmlHelper.getQName( val );
         if( operationQName.equals( qname ) )
         {
            parseBindingOperation( binding, val );
         }
         else if( soap12BindingQName.equals( qname ) || soapBindingQName.equals( qname ) )
         {
            // The version depends only on the namespace of the matched binding element; anything
            // other than the SOAP 1.2 namespace means SOAP 1.1.
            binding.setSoapVersion( qname.getNamespaceUri().equalsIgnoreCase( soap12Namespace ) ? SoapVersion.VERSION_12 : SoapVersion.VERSION_11 );
            binding.setStyle( XmlHelper.getAttribute( styleAttr, null, val ) );
         }
         val = XmlHelper.getNextSibling( val, Element.class );
      }
   }

   /**
    * Analyse le document WSDL situé à l’emplacement donné.
    */
   public final WsdlRegistry parse( String url ) throws WsException
   {
      // On Android, platforms older than the FROYO level report an error through the error manager
      // before parsing is attempted.
      if( SystemUtils.getPlatform() == Platform.ANDROID && !SystemUtils.isAtLeast( AndroidFeature.FROYO ) )
      {
         WDErreurManager.raiseError( MessageBundles.getMessage( errorMessages[ 5 ], new String[ 0 ] ) );
      }
      WsdlRegistry registry = new WsdlRegistry();
      // The schema cache is static and shared by all instances, so it is reset at the start of
      // each parse to drop locations seen by an earlier run.
      documentCache.clear();
      registry.setName( url );
      // The registry name is set first because schema parsing uses it to complete relative
      // locations and as the cache key for inline schemas.
      parseDocument( registry, loadDocument( url ).getDocumentElement() );
      // Queued complex types are released only now, after every document and import has been read,
      // so all the names they refer to exist.
      if( this.pendingListeners != null )
      {
         for( Releasable listener : this.pendingListeners )
         {
            listener.release();
         }
         // Emptying the queue stops a later parse with the same instance from releasing these
         // types again.
         this.pendingListeners.clear();
      }
      return registry;
   }

   /**
    * Adds an attribute node to the derivation, holding every attribute of the XSD attribute
    * element as qualified names.
    */
   private final void parseAttribute( SchemaContext context, ContainerNode derivation, Element e ) throws WsException
   {
      // Récupération des attributs
      derivation.createAttribute().setAttributes( collectAttributes( e, context ) );
   }

   /**
    * Adds each element child to the container, recursing into nested sequences and choices so that
    * their elements land in the same container; sequence and choice are not told apart.
    */
   private final void parseSequenceOrChoice( SchemaContext context, ChildAcceptor container, Element e ) throws WsException
   {
      XmlQualifiedName elementName = new XmlQualifiedName( e.getNamespaceURI(), elementElem );
      XmlQualifiedName sequenceName = new XmlQualifiedName( e.getNamespaceURI(), sequenceElem );
      XmlQualifiedName choiceName = new XmlQualifiedName( e.getNamespaceURI(), choiceElem );

      // Analyse des Children :
      Element elem2 = XmlHelper.getFirstChild( e, Element.class );
      while( elem2 != null )
      {
         XmlQualifiedName nsName2 = XmlHelper.getQName( elem2 );
         // Child names are built from the parent's namespace, so only children in that schema
         // namespace match.
         if( nsName2.equals( elementName ) )
         {
            container.addChild( parseElement( context, elem2, false ) );
         }
         else if( nsName2.equals( sequenceName ) || nsName2.equals( choiceName ) )
         {
            // Recursion depth follows the nesting of groups in the schema.
            parseSequenceOrChoice( context, container, elem2 );
         }
         elem2 = XmlHelper.getNextSibling( elem2, Element.class );
      }
   }

   /**
    * Collecte les attributs d’un élément sous forme de noms qualifiés.
    */
   protected static final Map<XmlQualifiedName, XmlQualifiedName> collectAttributes( Element elem,
                                                                       SchemaContext context )
   {
      // Stays null only when the node reports no attribute map; an element without attributes
      // yields an empty map.
      Map<XmlQualifiedName, XmlQualifiedName> result = null;

      // Récupération des attributs
      NamedNodeMap attributes = elem.getAttributes();
      // Sized to the attribute count so no rehash occurs while it is filled.
      if( attributes != null )
      {
         int length = attributes.getLength();
         result = new HashMap<XmlQualifiedName, XmlQualifiedName>( length );
         for( int index = 0; index < length; ++index )
         {
            Node attributeNode = attributes.item( index );

            // The key is the attribute's qualified name; the value is that attribute read back as
            // a qualified name, using the schema's default namespace and the attribute's own
            // namespace.
            result.put( XmlHelper.getQName( attributeNode ), XmlHelper.getQNameAttribute( elem,
               attributeNode.getLocalName(),
               context.getDefaultNamespace(),
               attributeNode.getNamespaceURI() ) );
         }
      }
      return result;
   }

   /**
    * Creates an input, output or fault of a port type operation, named from its name attribute and
    * linked to the message in its message attribute. A message not yet declared is created as a
    * flagged placeholder in the given definition; parseMessage later reuses it. If newInstance
    * fails, the error is logged and null is returned.
    */
   @SuppressWarnings("unchecked")
   private final <T extends WsdlNode> T createNamedComponent( WsdlDefinition definition,
                                                              Element e,
                                                              Class<T> clazz ) throws WsException
   {
      // Création d’une instance et positionnement du nom :
      T instance = null;
      String key = XmlHelper.getAttribute( nameAttr, null, e );

      try
      {
         instance = clazz.newInstance();
      }
      catch( Exception except )
      {
         DebugLog.error( errorMessages[ 4 ], except );
         return null;
      }
      instance.setName( key );

      // Unlike createComponent, the message comes straight from this element's message attribute,
      // not from SOAP header children.
      XmlQualifiedName qname = XmlHelper.getQNameAttribute( e, messageElem, null, null );
      if( qname != null )
      {
         Message soapMessage = definition.getRegistry().findMessage( qname );
         if( soapMessage == null )
         {
            soapMessage = definition.createMessage( qname );
            // Mise en place de la résolution de forward :
            soapMessage.setOrdered( true );
         }
         instance.setParent( soapMessage );
      }
      return instance;
   }

   /**
    * Parse d’un type simple.
    * 
    * @param parser
    * @param e
    * @param anonymous
    * @throws WsException
    */
   private final ValueNode parseSimpleType( SchemaContext parser, Element e, boolean anonymous ) throws WsException
   {
      // Only the type attribute of the simpleType element is read; any restriction or list
      // children are not parsed.
      ValueNode v = parser.newValueNode( XmlHelper.getAttribute( nameAttr, null, e ), anonymous );

      // The type name resolves against the simpleType's own namespace when unprefixed.
      v.setValue( XmlHelper.getQNameAttribute( e, typeAttr, e.getNamespaceURI(), null ) );
      return v;
   }

   private final void parseMessage( WsdlDefinition definition, Element elem ) throws WsException
   {
      // Finds or creates the message by name, then adds each part child to it in document order.
      String valu = XmlHelper.getAttribute( nameAttr, null, elem );
      Message message = null;
      if( valu != null )
      {
         // Lookup by plain name; a message found here was most likely created as a placeholder by
         // an earlier operation or header reference.
         message = definition.getRegistry().findMessageByName( valu );
         if( message == null )
         {
            message = definition.createNamedMessage( valu );
         }
         else
         {
            // Clears the flag set on placeholders, marking the message as really declared.
            message.setOrdered( false );
         }
      }
      else
      {
         // A message without a name is always created under the empty name and never matched.
         message = definition.createNamedMessage( "" );
      }

      // Boucle de parsing
      Element val = XmlHelper.getFirstChild( elem, Element.class );
      while( val != null )
      {
         XmlQualifiedName name = XmlHelper.getQName( val );
         if( partQName.equals( name ) )
         {
            parsePart( message, val );
         }
         val = XmlHelper.getNextSibling( val, Element.class );
      }
   }

   /**
    * Loads and parses the XML at the URL with a builder from XmlHelper; the returned document is
    * never null here.
    */
   private static final Document loadDocument( String url ) throws WsException
   {
      try
      {
         return XmlHelper.parse( XmlHelper.getDocumentBuilder(), url );
      }
      catch( XmlException e )
      {
         // The XML error becomes a WsException whose text joins the localized message, a separator
         // and the cause's message, and which keeps the cause's error number.
         throw new WsException( MessageBundles.getMessage( errorMessages[ 8 ], new String[ 0 ] ) + errorMessages[ 7 ] + e.getMessage(), e.getErrorNumber() );
      }
   }

   /**
    * True when the node's qualified name matches any of the three accepted schema names; the local
    * name alone is not enough.
    */
   private final boolean isSchemaNode( Node e2 )
   {
      XmlQualifiedName name = XmlHelper.getQName( e2 );
      return name.equals( xsdSchemaQName )
         || name.equals( altXsdSchemaQName )
         || name.equals( otherXsdSchemaQName );
   }
}
