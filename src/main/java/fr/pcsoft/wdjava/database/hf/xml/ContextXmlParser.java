/*
 * Builds a WDHF_Contexte from an XML context description by acting as a SAX handler: the parser
 * calls startElement, characters and endElement in document order, and these three methods share a
 * set of nesting flags plus the connection, table and entry currently being filled. Opening
 * elements create a WDHF_Connexion, Table or TableEntry. Text events route the trimmed element
 * text to a setter chosen by the last opened tag. Closing elements hand each finished object to
 * the context or its table. The context is supplied at construction and reset drops all held
 * references.
 */
package fr.pcsoft.wdjava.database.hf.xml;

import fr.pcsoft.wdjava.core.application.Platform;
import fr.pcsoft.wdjava.core.ByteDecoder;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.utils.SystemUtils;
import fr.pcsoft.wdjava.database.hf.WDHF_Connexion;
import fr.pcsoft.wdjava.database.hf.WDHF_Contexte;
import fr.pcsoft.wdjava.database.hf.Table;
import fr.pcsoft.wdjava.database.hf.TableEntry;
import fr.pcsoft.wdjava.database.hf.SqlDialect;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Element and attribute names are resolved once in the static initializer. Every element
 * comparison uses localName on Android and qName elsewhere.
 */
public class ContextXmlParser extends DefaultHandler implements SqlDialect
{
    /**
     * Assigned in the static initializer like the other names; the methods shown never read it.
     */
    private static final String decryptKey;

    /**
     * Names compared against element names and attribute keys; the static initializer fills each
     * one in turn.
     */
    private static final String hostTag;

    private static final String enabledAttribute;

    private static final String protocolVersionAttribute;

    private static final String flagTag;

    private static final String listTag;

    private static final String contextNameAttribute;

    private static final String reservedTag;

    private static final String labelAttribute;

    private static final String sizeTag;

    private static final String dataTag;

    private static final String modeTag;

    private static final String nameAttribute;

    private static final String rootTag;

    private static final String addressTag;

    private static final String typeAttribute;

    private static final String pendingTag;

    private static final String valueAttribute;

    private static final String firstNumberTag;

    private static final String modeTagTwo;

    private static final String separatorTag;

    private static final String connectionTag;

    private static final String secondNumberTag;

    private static final String userTag;

    private static final String tableTag;

    private static final String portAttribute;

    private static final String fieldTag;

    private static final String nullableAttribute;

    private static final String separatorTextAttribute;

    private static final String separatorFlagAttribute;

    /**
     * Stays false until the root element opens; before that, startElement ignores every other
     * element and characters drops all text.
     */
    private boolean inRoot = false;

    private boolean inTable = false;

    /**
     * Set between the start and end of an entry element; while it or inConnection is set,
     * startElement does not open new connections, tables or entries.
     */
    private boolean inList = false;

    private boolean inConnection = false;

    private boolean inFlag = false;

    private boolean inField = false;

    /**
     * Last element name opened inside a connection or entry, which characters uses to pick the
     * setter. It is not cleared on close, except after a pending value inside a field.
     */
    private String currentTag = "";

    private WDHF_Connexion connection = null;

    private Table table = null;

    private TableEntry list = null;

    /**
     * Stays 1 when the root has no protocol-version attribute; a value of 2 or more makes host
     * text raise an error instead of being read plainly.
     */
    private int version = 1;

    /**
     * Name of the open field inside a flag; only the first name is kept until the field closes and
     * clears it.
     */
    private String fieldName = "";

    /**
     * Gathers text since the last start or end tag, because SAX may deliver one value in several
     * chunks. Each characters call sees the text so far, so the last call for an element carries
     * the whole value.
     */
    private StringBuilder currentText = new StringBuilder();

    private WDHF_Contexte context = null;

    
    static {
        // Each constant goes through encodeChars and then decodeString; every assignment is
        // independent, so their order does not matter.
        String text;
        char[] chars;
        text = "";
        chars = encodeChars(text);
        decryptKey = decodeString(chars);
        text = "";
        chars = encodeChars(text);
        hostTag = decodeString(chars);
        text = "";
        chars = encodeChars(text);
        enabledAttribute = decodeString(chars);
        text = "";
        chars = encodeChars(text);
        protocolVersionAttribute = decodeString(chars);
        text = "";
        chars = encodeChars(text);
        flagTag = decodeString(chars);
        text = "";
        chars = encodeChars(text);
        listTag = decodeString(chars);
        text = "";
        chars = encodeChars(text);
        contextNameAttribute = decodeString(chars);
        text = "";
        chars = encodeChars(text);
        reservedTag = decodeString(chars);
        text = "";
        chars = encodeChars(text);
        labelAttribute = decodeString(chars);
        text = "";
        chars = encodeChars(text);
        sizeTag = decodeString(chars);
        text = "";
        chars = encodeChars(text);
        dataTag = decodeString(chars);
        text = "";
        chars = encodeChars(text);
        modeTag = decodeString(chars);
        text = "";
        chars = encodeChars(text);
        nameAttribute = decodeString(chars);
        text = "";
        chars = encodeChars(text);
        rootTag = decodeString(chars);
        text = "";
        chars = encodeChars(text);
        addressTag = decodeString(chars);
        text = "";
        chars = encodeChars(text);
        typeAttribute = decodeString(chars);
        text = "";
        chars = encodeChars(text);
        pendingTag = decodeString(chars);
        text = "";
        chars = encodeChars(text);
        valueAttribute = decodeString(chars);
        text = "";
        chars = encodeChars(text);
        firstNumberTag = decodeString(chars);
        text = "";
        chars = encodeChars(text);
        modeTagTwo = decodeString(chars);
        text = "";
        chars = encodeChars(text);
        separatorTag = decodeString(chars);
        text = "";
        chars = encodeChars(text);
        connectionTag = decodeString(chars);
        text = "";
        chars = encodeChars(text);
        secondNumberTag = decodeString(chars);
        text = "";
        chars = encodeChars(text);
        userTag = decodeString(chars);
        text = "";
        chars = encodeChars(text);
        tableTag = decodeString(chars);
        text = "";
        chars = encodeChars(text);
        portAttribute = decodeString(chars);
        text = "";
        chars = encodeChars(text);
        fieldTag = decodeString(chars);
        text = "";
        chars = encodeChars(text);
        nullableAttribute = decodeString(chars);
        text = "";
        chars = encodeChars(text);
        separatorTextAttribute = decodeString(chars);
        text = "";
        chars = encodeChars(text);
        separatorFlagAttribute = decodeString(chars);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        String value;
        
        value = currentText.append(ch,start,length).toString().trim();
        if (value.equals(""))
            return;
        // Text outside the root element is ignored even if it is not blank.
        if (!inRoot)
            return;
        // Inside a connection, text goes to the setter that matches the current tag, and any other
        // tag's text is dropped.
        if (inConnection) {
            if (connection != null) {
                if (currentTag.equals(userTag)) {
                    connection.setUser(value);
                    return;
                }
                if (currentTag.equals(dataTag)) {
                    connection.setData(value);
                    return;
                }
                if (currentTag.equals(hostTag)) {
                    String ip = value;
                    
                    // from version 2 on, this value is stored encrypted with the key decryptKey; the cipher
                    // is not part of this code, so such a host can't be read
                    if (version >= 2) 
                        WDErreurManager.raiseError(hostTag + " : " + value);
                    connection.setHost(ip);
                    return;
                }
                if (currentTag.equals(addressTag)) {
                    connection.setAddress(value);
                    return;
                }
            }
            return;
        }
        // Entry text counts only when the entry sits inside a table element.
        if (inTable
        && inList) {
            // Inside a field within a flag, only the pending tag is read. Clearing currentTag
            // stops a later characters call for the same element from adding the field a second
            // time.
            if (inFlag
            && inField) {
                if (currentTag.equals(pendingTag)) {
                    // The stored value is the inverse of the text: "true" in any letter case gives
                    // false, and any other text gives true.
                    list.addField(fieldName,!Boolean.parseBoolean(value));
                    currentTag = "";
                }
                return;
            }
            if (currentTag.equals(firstNumberTag)) {
                // Integer.parseInt throws NumberFormatException on non-numeric text, and that
                // exception propagates out of the handler.
                list.setFirstNumber(Integer.parseInt(value));
                return;
            }
            if (currentTag.equals(secondNumberTag)) {
                list.setSecondNumber(Integer.parseInt(value));
                return;
            }
            if (currentTag.equals(pendingTag)) {
                list.setPending(!Boolean.parseBoolean(value));
                return;
            }
            if (currentTag.equals(sizeTag)) {
                list.setSize(Integer.parseInt(value));
                return;
            }
            return;
        }
        return;
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        // Clears buffered text so the next element's text starts empty.
        currentText.setLength(0);
        if (SystemUtils.getPlatform() != Platform.ANDROID) 
            localName = qName;
        if (localName.equals(rootTag)) {
            inRoot = false;
            return;
        }
        if (localName.equals(connectionTag)) {
            inConnection = false;
            if (connection != null) {
                // The connection reaches the context only when its element closes, so a connection
                // left unclosed is never added.
                context.addConnection(connection);
                connection = null;
                return;
            }
            return;
        }
        if (localName.equals(tableTag)) {
            inTable = false;
            if (table != null) {
                context.addTable(table);
                table = null;
                return;
            }
            return;
        }
        if (localName.equals(listTag)) {
            inList = false;
            // An entry is attached only if a table is still open. The entry is dropped either way,
            // so an entry closed outside a table is lost.
            if (table != null) {
                table.addEntry(list);
            }
            list = null;
            return;
        }
        if (localName.equals(flagTag)) {
            inFlag = false;
            return;
        }
        if (localName.equals(fieldTag)) {
            inField = false;
            // Clearing the name lets the next field element record its own name.
            fieldName = "";
            return;
        }
        return;
    }

    public ContextXmlParser(WDHF_Contexte context)
    {
        this.context = context;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        currentText.setLength(0);
        if (SystemUtils.getPlatform() != Platform.ANDROID) 
            localName = qName;
        // Only the root element is recognised until inRoot is set; its attributes give the version
        // and context name.
        if (!inRoot) {
            if (localName.equals(rootTag)) {
                inRoot = true;
                String protocolVersion = attributes.getValue(protocolVersionAttribute);
                
                if (protocolVersion != null) 
                    version = ByteDecoder.parseInt(protocolVersion);
                String contextName = attributes.getValue(contextNameAttribute);
                
                if (contextName != null) 
                    context.setName(contextName);
            }
            return;
        }
        // At this level, connections, tables and entries are opened. inTable is not checked, so an
        // entry inside a table opens here too.
        if (!inConnection
        && !inList) {
            if (localName.equals(connectionTag)) {
                // If a connection object is still held, it is reused and not replaced.
                if (connection == null) {
                    // The port attribute is required: Integer.parseInt throws
                    // NumberFormatException for a missing (null) or non-numeric value.
                    int p = Integer.parseInt(attributes.getValue(portAttribute));
                    
                    connection = new WDHF_Connexion(attributes.getValue(nameAttribute),p);
                }
                inConnection = true;
                return;
            }
            if (localName.equals(tableTag)) {
                inTable = true;
                if (table == null) {
                    table = new Table(attributes.getValue(nameAttribute));
                    // A missing label is stored as an empty string, not null.
                    if (attributes.getValue(labelAttribute) == null) {
                        table.setLabel("");
                    }
                    else {
                        table.setLabel(attributes.getValue(labelAttribute));
                    }
                    table.setType(attributes.getValue(typeAttribute));
                    if (attributes.getValue(nullableAttribute) != null) {
                        // Nullable is set true only when the attribute is present and empty; when
                        // it is absent, the table keeps its own default.
                        boolean b = attributes.getValue(nullableAttribute).equals("");
                        
                        table.setNullable(b);
                    }
                    if (attributes.getValue(valueAttribute) != null) {
                        table.setValue(attributes.getValue(valueAttribute));
                    }
                }
                return;
            }
            if (localName.equals(listTag)) {
                inList = true;
                if (list == null) {
                    list = new TableEntry(attributes.getValue(nameAttribute));
                }
                return;
            }
            return;
        }
        // From here on the element is inside a connection or an entry, so its name is recorded for
        // characters to route the text.
        currentTag = localName;
        if (inList) {
            if (localName.equals(separatorTag)) {
                // The separator element must carry the flag attribute, since equals on a null
                // getValue result throws NullPointerException. A non-empty flag sets the separator
                // flag and skips the text and enabled values.
                if (!attributes.getValue(separatorFlagAttribute).equals("")) {
                    list.setSeparatorFlag(true);
                    return;
                }
                list.setSeparatorText(attributes.getValue(separatorTextAttribute));
                // Enabled is true only when the attribute is present and empty.
                boolean b = attributes.getValue(enabledAttribute).equals("");
                
                list.setEnabled(b);
                return;
            }
            else if (localName.equals(flagTag)) {
                inFlag = true;
                return;
            }
            else if (localName.equals(fieldTag)) {
                inField = true;
                // Only the first name is kept while fieldName is empty; endElement for the field
                // clears it.
                if (fieldName.equals("")) 
                    fieldName = attributes.getValue(nameAttribute);
                return;
            }
            else if (currentTag.equals(modeTag)) {
                list.setMode(1);
                return;
            }
            else if (currentTag.equals(modeTagTwo)) {
                list.setMode(2);
                return;
            }
            return;
        }
        return;
    }

    public void reset()
    {
        // Only the object references are dropped. The in* flags and version keep their values, and
        // with context null the instance cannot add anything afterwards.
        currentTag = null;
        connection = null;
        table = null;
        list = null;
        fieldName = null;
        context = null;
    }

    // Reverses the XOR scrambling of the string constants
    private static String decodeString(char[] chars)
    {
        // The XOR mask cycles with the character index modulo 5: index 0 uses 12, 1 uses 2, 2 uses
        // 78, 3 uses 21, 4 uses 122, and index 5 starts over with 12. For example, the character
        // at index 7 is XORed with 78. The array is changed in place, and intern returns the
        // shared instance of the result.
        int taille;
        int i;
        char current;
        int mask = 0;
        
        taille = chars.length;
        for (i = 0; i < taille; i++) {
            current = chars[i];
            
            switch (i % 5) {
                case 0:
                    mask = 12;
                    break;
                case 1:
                    mask = 2;
                    break;
                case 2:
                    mask = 78;
                    break;
                case 3:
                    mask = 21;
                    break;
                case 4:
                    mask = 122;
                    break;
            }
            chars[i] = (char) (current ^ mask);
        }
        return (new String(chars)).intern();
    }

    /**
     * Only single-character strings are changed here, by XOR with 122. decodeString then XORs
     * index 0 with 12, so the net change is XOR with 122 ^ 12 = 118. Longer strings pass through
     * as their plain character array.
     */
    private static char[] encodeChars(String s)
    {
        char[] toReturn = s.toCharArray();
        
        if (toReturn.length == 1)
            toReturn[0] = (char)(toReturn[0]^122);
        return toReturn;
    }

    
}
