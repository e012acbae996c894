package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.core.ByteDecoder;
import fr.pcsoft.wdjava.core.application.Platform;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.core.utils.SystemUtils;
import fr.pcsoft.wdjava.core.version.AndroidVersion;
import fr.pcsoft.wdjava.file.FileUtils;
import fr.pcsoft.wdjava.ws.WsException;
import fr.pcsoft.wdjava.ws.soap.SoapVersion;
import fr.pcsoft.wdjava.ws.wsdl.schema.ComplexType;
import fr.pcsoft.wdjava.ws.wsdl.schema.Derivation;
import fr.pcsoft.wdjava.ws.wsdl.schema.ElementContainer;
import fr.pcsoft.wdjava.ws.wsdl.schema.Parts;
import fr.pcsoft.wdjava.ws.wsdl.schema.SchemaContext;
import fr.pcsoft.wdjava.ws.wsdl.schema.SchemaElement;
import fr.pcsoft.wdjava.ws.wsdl.schema.SchemaType;
import fr.pcsoft.wdjava.ws.wsdl.schema.SimpleType;
import fr.pcsoft.wdjava.xml.WsdlQName;
import fr.pcsoft.wdjava.xml.XmlException;
import fr.pcsoft.wdjava.xml.XmlHelper;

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
   public static final String unboundedValue = toDecodeChars( toDecodeArray( "" ) );
   private static final String attributeElem = toDecodeChars( toDecodeArray( "" ) );
   private static final String nillableAttr = toDecodeChars( toDecodeArray( "" ) );
   private static final String soap12Namespace = toDecodeChars( toDecodeArray( "" ) );
   private static final String parameterOrderAttr = toDecodeChars( toDecodeArray( "" ) );
   public static final String styleAttr = toDecodeChars( toDecodeArray( "" ) );

   private static final char[] toDecodeArray( String toDecode )
   {
      char[] input = toDecode.toCharArray();
      if( input.length < 2 )
         input[ 0 ] ^= 57;
      return input;
   }

   private static final String toDecodeChars( char[] input )
   {
      for( int index = 0, last = input.length; last > index; ++index )
      {
         input[ index ] ^= ( index % 5 == 0 ) ? 111 : ( index % 5 == 1 ) ? 108 : ( index % 5 == 2 ) ? 103 : ( index % 5 == 3 ) ? 96 : 57;
      }
      return new String( input ).intern();
   }

   private static final WsdlQName definitionsQName = new WsdlQName( wsdlNamespace, definitionsElem );
   private static final WsdlQName typesQName = new WsdlQName( wsdlNamespace, typesElem );
   private static final WsdlQName messageQName = new WsdlQName( wsdlNamespace, messageElem );
   private static final WsdlQName portTypeQName = new WsdlQName( wsdlNamespace, portTypeElem );
   private static final WsdlQName bindingQName = new WsdlQName( wsdlNamespace, bindingElem );
   private static final WsdlQName serviceQName = new WsdlQName( wsdlNamespace, serviceElem );
   private static final WsdlQName importQName = new WsdlQName( wsdlNamespace, importElem );
   private static final WsdlQName partQName = new WsdlQName( wsdlNamespace, partElem );
   private static final WsdlQName operationQName = new WsdlQName( wsdlNamespace, operationElem );
   private static final WsdlQName inputQName = new WsdlQName( wsdlNamespace, inputElem );
   private static final WsdlQName outputQName = new WsdlQName( wsdlNamespace, outputElem );
   private static final WsdlQName faultQName = new WsdlQName( wsdlNamespace, faultElem );
   private static final WsdlQName portQName = new WsdlQName( wsdlNamespace, portElem );
   private static final WsdlQName xsdSchemaQName = new WsdlQName( toDecodeChars( toDecodeArray( "" ) ), schemaElem );
   private static final WsdlQName altXsdSchemaQName = new WsdlQName( toDecodeChars( toDecodeArray( "" ) ), schemaElem );
   private static final WsdlQName otherXsdSchemaQName = new WsdlQName( toDecodeChars( toDecodeArray( "" ) ), schemaElem );
   public static final WsdlQName wsdlArrayTypeQName = new WsdlQName( wsdlNamespace, arrayTypeAttr );
   private static final WsdlQName soapBindingQName = new WsdlQName( soap11Namespace, bindingElem );
   private static final WsdlQName soap12BindingQName = new WsdlQName( soap12Namespace, bindingElem );
   private static final WsdlQName soapOperationQName = new WsdlQName( soap11Namespace, operationElem );
   private static final WsdlQName soap12OperationQName = new WsdlQName( soap12Namespace, operationElem );
   private static final WsdlQName soapHeaderQName = new WsdlQName( soap11Namespace, headerElem );
   private static final WsdlQName soap12HeaderQName = new WsdlQName( soap12Namespace, headerElem );
   public static final WsdlQName soapEncodingArrayQName = new WsdlQName( soapEncodingNamespace, arrayElem );
   public static final WsdlQName soapEncodingArrayTypeQName = new WsdlQName( soapEncodingNamespace, arrayTypeAttr );

   // Types à résoudre une fois le document entièrement analysé
   private LinkedList<Releasable> pendingListeners = null;

   private final void parseInputPart( Message msg, Element elem ) throws WsException
   {
      Part op = msg.createPart( XmlHelper.getAttribute( nameAttr, null, elem ) );

      WsdlQName name = XmlHelper.getQNameAttribute( elem, typeAttr, null, null );
      if( name == null )
      {
         name = XmlHelper.getQNameAttribute( elem, elementElem, null, null );
         if( name == null )
         {
            throw new WsException( MessageBundles.getMessage( errorMessages[ 0 ], new String[ 0 ] ) );
         }
      }
      op.bindXmlElement( name );
   }

   private final ComplexType parseInputMessage( SchemaContext parser, Element elem, boolean extension ) throws WsException
   {
      ComplexType context = parser.createComplexType( XmlHelper.getAttribute( nameAttr, null, elem ), extension );

      WsdlQName parts = new WsdlQName( elem.getNamespaceURI(), complexContentElem );
      WsdlQName input = new WsdlQName( elem.getNamespaceURI(), sequenceElem );
      WsdlQName output = new WsdlQName( elem.getNamespaceURI(), choiceElem );

      Element val = XmlHelper.getFirstChild( elem, Element.class );
      while( val != null )
      {
         WsdlQName name = XmlHelper.getQName( val );

         if( name.equals( parts ) )
         {
            parseParts( context, val );
         }
         else if( name.equals( input ) || name.equals( output ) )
         {
            parseOperationParts( parser, context, val );
         }
         val = XmlHelper.getNextSibling( val, Element.class );
      }
      if( pendingListeners == null )
      {
         pendingListeners = new LinkedList<Releasable>();
      }
      // Résolution différée, une fois le document entièrement analysé
      pendingListeners.add( context );

      return context;
   }

   private final void parsePortType( PortType port, Element elem ) throws WsException
   {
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
         WsdlQName name = XmlHelper.getQName( val );

         if( inputQName.equals( name ) )
         {
            DebugLog.assertNull( input, errorMessages[ 2 ] );
            input = createNamedComponent( port.getDefinition(), val, WsdlNamedElement.class );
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
            output = createNamedComponent( port.getDefinition(), val, WsdlBoundElement.class );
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

            faults.add( createNamedComponent( port.getDefinition(), val, WsdlElement.class ) );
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
         op = port.findOperation( key, input, output );
         if( op == null )
         {
            op = port.createOperation( key );
         }
         else
         {
            op.setForwardReference( false );
         }
      }
      else
      {
         op = port.createOperation( "" );
      }

      op.setPattern( moep );
      op.setParameterOrder( XmlHelper.getAttribute( parameterOrderAttr, null, elem ) );
      op.setInput( input );
      op.setOutput( output );
      if( faults != null && faults.size() > 0 )
      {
         op.setFaults( faults );
      }
   }

   /**
    * Parse d’un élément de schéma : type, nillable, occurrences, type anonyme
    * et attributs.
    */
   private final SchemaElement parseOutputMessage( SchemaContext parser, Element elem, boolean extension ) throws WsException
   {
      SchemaElement e = parser.createElement( XmlHelper.getAttribute( nameAttr, null, elem ), extension );

      // type : attribut
      e.setType( XmlHelper.getQNameAttribute( elem, typeAttr, elem.getNamespaceURI(), null ) );

      // nillable : attribut
      {
         String nillable = XmlHelper.getAttribute( nillableAttr, null, elem );
         e.setNillable( ( nillable != null ) ? nillable.equalsIgnoreCase( errorMessages[ 3 ] ) : false );
      }

      // minOccurs : attribut
      {
         String minOccurs = XmlHelper.getAttribute( minOccursAttr, null, elem );
         e.setMinOccurs( ( minOccurs != null ) ? ( minOccurs.equals( unboundedValue ) ? -1 : ByteDecoder.toInt( minOccurs ) ) : 1 );
      }

      // maxOccurs : attribut
      {
         String maxOccurs = XmlHelper.getAttribute( maxOccursAttr, null, elem );
         e.setMaxOccurs( ( maxOccurs != null ) ? ( maxOccurs.equals( unboundedValue ) ? -1 : ByteDecoder.toInt( maxOccurs ) ) : 1 );
      }

      // Structure :
      if( e.getType() == null )
      {
         WsdlQName input = new WsdlQName( elem.getNamespaceURI(), complexTypeElem );
         WsdlQName output = new WsdlQName( elem.getNamespaceURI(), simpleTypeElem );
         Element val = XmlHelper.getFirstChild( elem, Element.class );
         while( val != null )
         {
            WsdlQName type = XmlHelper.getQName( val );

            // Analyse du type
            SchemaType structure = null;
            if( type.equals( input ) )
            {
               structure = parseInputMessage( parser, val, true );
            }
            else if( type.equals( output ) )
            {
               structure = parseBindingOperation2( parser, val, true );
            }

            if( structure != null )
            {
               e.setAnonymousType( structure );
               break;
            }
            val = XmlHelper.getNextSibling( val, Element.class );
         }
      }
      e.setAttributes( collectAttributes( elem, parser ) );
      return e;
   }

   /**
    * Parse d’un schéma XSD et des schémas qu’il référence.
    */
   private final void parseDefinitions( ConverterRegistry registry, Element elem, String location ) throws WsException
   {
      SchemaContext s = registry.createSchema( location );
      s.setTargetNamespace( XmlHelper.getAttribute( targetNamespaceAttr, null, elem ) );
      s.setElementFormDefault( XmlHelper.getAttribute( elementFormDefaultAttr, null, elem ) );

      documentCache.put( registry.getRegistry().getLocation(), s );

      // Boucle de parsing
      WsdlQName types = new WsdlQName( elem.getNamespaceURI(), importElem );
      WsdlQName imports = new WsdlQName( elem.getNamespaceURI(), includeElem );
      WsdlQName include = new WsdlQName( elem.getNamespaceURI(), redefineElem );
      WsdlQName bindingOp = new WsdlQName( elem.getNamespaceURI(), complexTypeElem );
      WsdlQName operation = new WsdlQName( elem.getNamespaceURI(), simpleTypeElem );
      WsdlQName message = new WsdlQName( elem.getNamespaceURI(), elementElem );

      Element val = XmlHelper.getFirstChild( elem, Element.class );
      while( val != null )
      {
         WsdlQName name = XmlHelper.getQName( val );

         if( name.equals( types ) || name.equals( imports ) || name.equals( include ) )
         {
            String location2 = XmlHelper.getAttribute( schemaLocationAttr, null, val );

            if( location2 != null )
            {
               SchemaContext doc2 = documentCache.get( location2 );
               if( doc2 == null )
               {
                  // Emplacement relatif : on le complète à partir du document courant
                  if( location2.indexOf( '/' ) == -1 && location2.indexOf( '\\' ) == -1 )
                  {
                     location2 = FileUtils.getPathPart( registry.getRegistry().getLocation(), 3 ) + location2;
                  }

                  // Récupération du document :
                  Document doc3 = loadDocument( location2 );

                  if( isSchemaNode( doc3.getDocumentElement() ) )
                  {
                     parseDefinitions( registry.getRegistry().getDefinition().getSchemas(), doc3.getDocumentElement(), location2 );
                  }
               }
            }
         }
         else if( name.equals( bindingOp ) )
         {
            parseInputMessage( s, val, false );
         }
         else if( name.equals( operation ) )
         {
            parseBindingOperation2( s, val, false );
         }
         else if( name.equals( message ) )
         {
            parseOutputMessage( s, val, true );
         }
         val = XmlHelper.getNextSibling( val, Element.class );
      }
   }

   /**
    * Parse du contenu d’un type complexe (extension ou restriction).
    */
   private final Parts parseParts( ComplexType context, Element elem ) throws WsException
   {

      Parts parts = context.getParts();
      WsdlQName messagePart = new WsdlQName( elem.getNamespaceURI(), extensionElem );
      WsdlQName faultPart = new WsdlQName( elem.getNamespaceURI(), restrictionElem );

      Element val = XmlHelper.getFirstChild( elem, Element.class );
      while( val != null )
      {
         WsdlQName name = XmlHelper.getQName( val );
         if( name.equals( messagePart ) )
         {
            parseHeaders( context.getSchema(), parts.getExtension(), val );
         }
         else if( name.equals( faultPart ) )
         {
            parseHeaders( context.getSchema(), parts.getRestriction(), val );
         }

         val = XmlHelper.getNextSibling( val, Element.class );
      }

      return parts;
   }

   private final void parseBindingOperation( Binding binding, Element elem ) throws WsException
   {
      String valu = XmlHelper.getAttribute( nameAttr, null, elem );
      WsdlBoundElement noOutput = null;
      BindingOperation op = binding.createOperation( valu );

      Element val = XmlHelper.getFirstChild( elem, Element.class );

      BindingInput input = null;
      BindingOutput output = null;
      LinkedList<BindingFault> faults = null;

      while( val != null )
      {
         WsdlQName name = XmlHelper.getQName( val );
         if( inputQName.equals( name ) )
         {
            DebugLog.assertNull( input, errorMessages[ 2 ] );
            input = createComponent( op, val, BindingInput.class );
         }
         else if( outputQName.equals( name ) )
         {
            DebugLog.assertNull( output, errorMessages[ 1 ] );
            output = createComponent( op, val, BindingOutput.class );
         }
         else if( faultQName.equals( name ) )
         {
            if( faults == null )
            {
               faults = new LinkedList<BindingFault>();
            }
            faults.add( createComponent( op, val, BindingFault.class ) );
         }
         else if( soapOperationQName.equals( name ) || soap12OperationQName.equals( name ) )
         {
            op.setSoapAction( XmlHelper.getAttribute( soapActionAttr, null, val ) );
            op.setStyle( XmlHelper.getAttribute( styleAttr, null, val ) );
         }
         val = XmlHelper.getNextSibling( val, Element.class );
      }
      op.setInput( input );
      op.setOutput( output );
      if( faults != null && faults.size() > 0 )
      {
         op.setFaults( faults );
      }
      PortType port = binding.getPortType();
      if( port != null )
      {
         Operation bindingIp = port.findOperation( valu, input, output );

         // Entrée ou sortie sans nom : recherche moins stricte
         if( bindingIp == null )
         {
            if( input != null && input.getName().equals( "" ) && output != null && output.getName().equals( "" ) )
            {
               bindingIp = port.findOperation( valu, null, null );
            }
            else if( input != null && input.getName().equals( "" ) )
            {
               bindingIp = port.findOperation( valu, null, output );
            }
            else if( output != null && output.getName().equals( "" ) )
            {
               bindingIp = port.findOperation( valu, input, null );
            }
         }
         if( bindingIp == null )
         {
            bindingIp = port.createOperation( valu );
            WsdlNamedElement portInput = ( input != null ) ? new WsdlNamedElement( input.getName() ) : null;
            bindingIp.setInput( portInput );
            WsdlBoundElement portOutput = ( output != null ) ? new WsdlBoundElement( output.getName() ) : noOutput;
            bindingIp.setOutput( portOutput );
            port.setForwardReference( true );
         }
         op.setOperation( bindingIp );
      }
   }

   /**
    * Parse de l’élément racine d’un document WSDL.
    */
   private final void parseDocument( WsdlRegistry registry, Element elem ) throws WsException
   {
      if( !definitionsQName.equals( XmlHelper.getQName( elem ) ) )
      {
         throw new WsException( MessageBundles.getMessage( errorMessages[ 0 ], new String[ 0 ] ) );
      }
      WsdlDefinition definition = registry.getDefinition();
      definition.setTargetNamespace( XmlHelper.getAttribute( targetNamespaceAttr, null, elem ) );

      // Boucle de parsing
      Element val = XmlHelper.getFirstChild( elem, Element.class );
      while( val != null )
      {
         WsdlQName name = XmlHelper.getQName( val );
         if( typesQName.equals( name ) )
         {
            parseBindingMessagesEntry( definition, val );
         }
         else if( messageQName.equals( name ) )
         {
            parseBindingMessages( definition, val );
         }
         else if( portTypeQName.equals( name ) )
         {
            parseMessages( definition, val );
         }
         else if( bindingQName.equals( name ) )
         {
            parseEndpoint( definition, val );
         }
         else if( serviceQName.equals( name ) )
         {
            parsePorts( definition, val );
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
   private final void parseHeaders( SchemaContext parser, Derivation operation, Element elem ) throws WsException
   {
      operation.setBase( XmlHelper.getQNameAttribute( elem, baseAttr, null, null ) );

      // Analyse des Children :
      WsdlQName valueStub = new WsdlQName( elem.getNamespaceURI(), attributeElem );
      WsdlQName key2 = new WsdlQName( elem.getNamespaceURI(), sequenceElem );
      Element val = XmlHelper.getFirstChild( elem, Element.class );
      while( val != null )
      {
         WsdlQName value = XmlHelper.getQName( val );
         if( value.equals( valueStub ) )
         {
            parseDocumentHeaders( parser, operation, val );
         }
         else if( value.equals( key2 ) )
         {
            parseOperationParts( parser, (ElementContainer) operation, val );
         }

         val = XmlHelper.getNextSibling( val, Element.class );
      }
   }

   private final void parseImport( WsdlDefinition doc, Element elem ) throws WsException
   {
      // Attribut location
      String location = XmlHelper.getAttribute( locationAttr, null, elem );
      if( location != null && !location.equals( "" ) )
      {
         WsdlRegistry registry = doc.getRegistry();

         DebugLog.assertNotNull( registry, errorMessages[ 6 ] );
         if( registry != null )
         {
            // Documents :
            Element elem2 = loadDocument( location ).getDocumentElement();

            if( definitionsQName.equals( XmlHelper.getQName( elem2 ) ) )
            {
               parseDocument( registry, elem2 );
               return;
            }
            if( isSchemaNode( elem2 ) )
            {
               parseDefinitions( registry.getDefinition().getSchemas(), elem2, location );
            }
         }
      }
   }

   private final void parseMessages( WsdlDefinition definition, Element elem ) throws WsException
   {
      String key = XmlHelper.getAttribute( nameAttr, null, elem );
      PortType message = null;
      if( key != null )
      {
         message = definition.getRegistry().findPortType( key );
         if( message == null )
         {
            message = definition.createPortType( key );
         }
         else
         {
            message.setForwardReference( false );
         }
      }
      else
      {
         message = definition.createPortType( "" );
      }
      /* Boucle sur les tags */
      Element val = XmlHelper.getFirstChild( elem, Element.class );
      while( val != null )
      {
         WsdlQName name = XmlHelper.getQName( val );
         if( operationQName.equals( name ) )
         {
            parsePortType( message, val );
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
   private final <T extends BaseNode> T createComponent( BindingOperation component, Element e, Class<T> clazz ) throws WsException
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
         DebugLog.logError( errorMessages[ 4 ], except );
         return null;
      }
      instance.setName( key );

      Element elem = XmlHelper.getFirstChild( e, Element.class );
      while( elem != null )
      {
         WsdlQName qname = XmlHelper.getQName( elem );
         if( soapHeaderQName.equals( qname ) || soap12HeaderQName.equals( qname ) )
         {
            WsdlQName key2 = XmlHelper.getQNameAttribute( elem, messageElem, null, null );
            if( key2 != null )
            {
               WsdlDefinition serv = component.getBinding().getDefinition();
               Message soapOperation = serv.getRegistry().findMessage( key2 );
               if( soapOperation == null )
               {
                  soapOperation = serv.createMessageReference( key2 );
                  soapOperation.setForwardReference( true );
               }
               instance.setHeaderMessage( soapOperation );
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
   private final void parseBindingMessagesEntry( WsdlDefinition definition, Element elem ) throws WsException
   {
      ConverterRegistry s = definition.getSchemas();

      // Boucle de parsing
      Element val = XmlHelper.getFirstChild( elem, Element.class );
      while( val != null )
      {
         if( isSchemaNode( val ) )
         {
            parseDefinitions( s, val, definition.getRegistry().getLocation() );
         }
         val = XmlHelper.getNextSibling( val, Element.class );
      }
   }

   private final void parsePorts( WsdlDefinition definition, Element elem ) throws WsException
   {
      WsdlService service = definition.createService( XmlHelper.getAttribute( nameAttr, null, elem ) );

      // Boucle de parsing
      Element val = XmlHelper.getFirstChild( elem, Element.class );
      while( val != null )
      {
         WsdlQName name = XmlHelper.getQName( val );
         if( portQName.equals( name ) )
         {
            parsePort( service, val );
         }
         val = XmlHelper.getNextSibling( val, Element.class );

      }
   }

   private final void parsePort( WsdlService service, Element elem ) throws WsException
   {
      Port port = service.createPort( XmlHelper.getAttribute( nameAttr, null, elem ) );

      WsdlQName key2 = XmlHelper.getQNameAttribute( elem, bindingElem, null, null );
      if( key2 != null )
      {
         Binding binding = service.getRegistry().findBinding( key2 );
         if( binding == null )
         {
            binding = service.getDefinition().createBindingReference( key2 );
            binding.setForwardReference( true );
         }
         port.setBinding( binding );
      }

      // Boucle de parsing
      Element val = XmlHelper.getFirstChild( elem, Element.class );
      while( val != null )
      {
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
   private final void parseEndpoint( WsdlDefinition definition, Element elem ) throws WsException
   {
      Binding binding = null;
      String valu = XmlHelper.getAttribute( nameAttr, null, elem );
      if( valu != null )
      {
         binding = definition.getRegistry().findBinding( valu );
         if( binding == null )
         {
            binding = definition.createBinding( valu );
         }
         else
         {
            binding.setForwardReference( false );
         }
      }
      else
      {
         binding = definition.createBinding( "" );
      }

      // Type (portType)
      WsdlQName key2 = XmlHelper.getQNameAttribute( elem, typeAttr, null, null );
      if( key2 != null )
      {
         PortType port = definition.getRegistry().findPortType( key2 );
         if( port == null )
         {
            port = definition.createPortTypeReference( key2 );
            port.setForwardReference( true );
         }
         binding.setPortType( port );
      }

      // Boucle de parsing
      Element val = XmlHelper.getFirstChild( elem, Element.class );
      while( val != null )
      {
         WsdlQName qname = XmlHelper.getQName( val );
         if( operationQName.equals( qname ) )
         {
            parseBindingOperation( binding, val );
         }
         else if( soap12BindingQName.equals( qname ) || soapBindingQName.equals( qname ) )
         {
            binding.setSoapVersion( qname.getNamespaceURI().equalsIgnoreCase( soap12Namespace ) ? SoapVersion.VERSION_12 : SoapVersion.VERSION_11 );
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
      if( SystemUtils.getPlatform() == Platform.ANDROID && !SystemUtils.isApiLevelAtLeast( AndroidVersion.FROYO ) )
      {
         WDErreurManager.raiseError( MessageBundles.getMessage( errorMessages[ 5 ], new String[ 0 ] ) );
      }
      WsdlRegistry registry = new WsdlRegistry();
      documentCache.clear();
      registry.setLocation( url );
      parseDocument( registry, loadDocument( url ).getDocumentElement() );
      LinkedList<Releasable> listeners = this.pendingListeners;
      if( listeners != null )
      {
         for( Releasable listener : listeners )
         {
            listener.release();
         }
         this.pendingListeners.clear();
      }
      return registry;
   }

   private final void parseDocumentHeaders( SchemaContext context, Derivation operation, Element e ) throws WsException
   {
      // Récupération des attributs
      operation.getAttributes().add( collectAttributes( e, context ) );
   }

   private final void parseOperationParts( SchemaContext context, ElementContainer headers, Element e ) throws WsException
   {
      WsdlQName elem = new WsdlQName( e.getNamespaceURI(), elementElem );
      WsdlQName key2 = new WsdlQName( e.getNamespaceURI(), sequenceElem );
      WsdlQName value = new WsdlQName( e.getNamespaceURI(), choiceElem );

      // Analyse des Children :
      Element elem2 = XmlHelper.getFirstChild( e, Element.class );
      while( elem2 != null )
      {
         WsdlQName nsName2 = XmlHelper.getQName( elem2 );
         if( nsName2.equals( elem ) )
         {
            headers.addElement( parseOutputMessage( context, elem2, false ) );
         }
         else if( nsName2.equals( key2 ) || nsName2.equals( value ) )
         {
            parseOperationParts( context, headers, elem2 );
         }
         elem2 = XmlHelper.getNextSibling( elem2, Element.class );
      }
   }

   /**
    * Collecte les attributs d’un élément sous forme de noms qualifiés.
    */
   protected static final Map<WsdlQName, WsdlQName> collectAttributes( Element elem,
                                                                       SchemaContext context )
   {
      Map<WsdlQName, WsdlQName> result = null;

      // Récupération des attributs
      NamedNodeMap attributes = elem.getAttributes();
      if( attributes != null )
      {
         int length = attributes.getLength();
         result = new HashMap<WsdlQName, WsdlQName>( length );
         for( int index = 0; index < length; ++index )
         {
            Node attributeNode = attributes.item( index );

            result.put( XmlHelper.getQName( attributeNode ), XmlHelper.getQNameAttribute( elem,
               attributeNode.getLocalName(),
               context.getTargetNamespace(),
               attributeNode.getNamespaceURI() ) );
         }
      }
      return result;
   }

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
         DebugLog.logError( errorMessages[ 4 ], except );
         return null;
      }
      instance.setName( key );

      WsdlQName qname = XmlHelper.getQNameAttribute( e, messageElem, null, null );
      if( qname != null )
      {
         Message soapMessage = definition.getRegistry().findMessage( qname );
         if( soapMessage == null )
         {
            soapMessage = definition.createMessageReference( qname );
            // Mise en place de la résolution de forward :
            soapMessage.setForwardReference( true );
         }
         instance.setMessage( soapMessage );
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
   private final SimpleType parseBindingOperation2( SchemaContext parser, Element e, boolean anonymous ) throws WsException
   {
      SimpleType v = parser.createSimpleType( XmlHelper.getAttribute( nameAttr, null, e ), anonymous );

      v.setType( XmlHelper.getQNameAttribute( e, typeAttr, e.getNamespaceURI(), null ) );
      return v;
   }

   private final void parseBindingMessages( WsdlDefinition service, Element elem ) throws WsException
   {
      String valu = XmlHelper.getAttribute( nameAttr, null, elem );
      Message message = null;
      if( valu != null )
      {
         message = service.getRegistry().findMessage( valu );
         if( message == null )
         {
            message = service.createMessage( valu );
         }
         else
         {
            message.setForwardReference( false );
         }
      }
      else
      {
         message = service.createMessage( "" );
      }

      // Boucle de parsing
      Element val = XmlHelper.getFirstChild( elem, Element.class );
      while( val != null )
      {
         WsdlQName name = XmlHelper.getQName( val );
         if( partQName.equals( name ) )
         {
            parseInputPart( message, val );
         }
         val = XmlHelper.getNextSibling( val, Element.class );
      }
   }

   private static final Document loadDocument( String url ) throws WsException
   {
      try
      {
         return XmlHelper.parse( XmlHelper.getDocumentBuilder(), url );
      }
      catch( XmlException e )
      {
         throw new WsException( MessageBundles.getMessage( errorMessages[ 8 ], new String[ 0 ] ) + errorMessages[ 7 ] + e.getMessage(), e.getCode() );
      }
   }

   private final boolean isSchemaNode( Node e2 )
   {
      WsdlQName name = XmlHelper.getQName( e2 );
      return name.equals( xsdSchemaQName )
         || name.equals( altXsdSchemaQName )
         || name.equals( otherXsdSchemaQName );
   }
}
