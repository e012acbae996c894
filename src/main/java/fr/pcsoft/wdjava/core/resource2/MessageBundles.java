/*
 * Supplies localized strings from several ResourceBundle caches, one per message kind, all tied to
 * a current locale. initBundles sets the locale from the application language, then loadBundles
 * may fill the message and format caches from platform-matching entries of a binary resource file.
 * Any cache still null is filled on first lookup by ResourceBundle.getBundle, using a base name
 * built from a platform-dependent prefix. Every getter strips the key, looks it up and returns an
 * empty string when the key or bundle is missing. setLocale clears most caches when the locale
 * changes or file bundles were loaded.
 */
package fr.pcsoft.wdjava.core.resource2;

import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.application.Platform;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.resource.ResourceLoader;
import fr.pcsoft.wdjava.core.utils.LocaleUtils;
import fr.pcsoft.wdjava.core.utils.StreamUtils;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.core.utils.SystemUtils;
import fr.pcsoft.wdjava.file.FileException;
import fr.pcsoft.wdjava.file.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class MessageBundles {

    /**
     * Null until getCurrentLocale or setLocale assigns it; getCurrentLocale defaults it to French.
     */
    private static Locale                   currentLocale;
    public static final Locale              frenchLocale;
    public static final Locale              englishLocale;
    public static final Locale              alternateLocale;

    /**
     * True once loadBundles has stored at least one bundle from the file; setLocale uses it to
     * force a cache reset.
     */
    private static boolean                  bundlesLoaded;

    /**
     * Lazy caches, each filled on first lookup by its getter and set back to null by setLocale.
     */
    private static ResourceBundle           systemBundle;
    private static ResourceBundle           defaultBundle;
    private static ResourceBundle           currentBundle;

    /**
     * messageBundle and formatBundle can also be set by loadBundles; frenchBundle and
     * englishBundle serve getBundleFor only and are never reset.
     */
    private static ResourceBundle           messageBundle;
    private static ResourceBundle           formatBundle;
    private static ResourceBundle           formattedBundle;
    private static ResourceBundle           frenchBundle;
    private static ResourceBundle           englishBundle;

    /**
     * Each base name is bundlePrefix followed by a decoded suffix, fixed once in the static
     * initializer.
     */
    private static final String             messageBaseName;
    private static final String             formatBaseName;
    private static final String             localeBaseName;
    private static final String             systemBaseName;
    private static final String             formatTemplateBaseName;
    private static final String             defaultBaseName;
    private static final String             bundlePrefix;

    /**
     * Platform kinds of file entries: Android accepts 6 and 5, other platforms accept 4 and 3;
     * kinds 6 and 4 feed messageBundle, kinds 5 and 3 feed formatBundle.
     */
    private static final int                kindCode3;
    private static final int                kindCode4;
    private static final int                kindCode5;
    private static final int                kindCode6;

    /**
     * Decoded strings picked by index: temp file name parts, exception texts, message keys,
     * charset names and a log prefix.
     */
    private static final String[]           strings;
    static {
        strings = (new String[] { decode( toChars( "" ) ),
                decode( toChars( "" ) ), decode( toChars( "" ) ),
                decode( toChars( "" ) ), decode( toChars( "" ) ),
                decode( toChars( "" ) ), decode( toChars( "" ) ),
                decode( toChars( "" ) ), decode( toChars( "" ) ),
                decode( toChars( "" ) ),

        });
        kindCode3 = 3;
        kindCode4 = 4;
        kindCode5 = 5;
        kindCode6 = 6;
        frenchLocale = Locale.FRENCH;
        englishLocale = Locale.ENGLISH;
        alternateLocale = new Locale( decode( toChars( "" ) ) );
        bundlesLoaded = false;
        // The prefix, and so every base name, depends on whether the platform is Android.
        bundlePrefix = ( SystemUtils.getPlatform() == Platform.ANDROID )
                ? decode( toChars( "" ) )
                : decode( toChars( "" ) );
        messageBaseName = (new StringBuilder().append( bundlePrefix )
                .append( decode( toChars( "" ) ) ).toString());
        formatBaseName = (new StringBuilder().append( bundlePrefix ).append(
                decode( toChars( "" ) ) ).toString());
        localeBaseName = (new StringBuilder().append( bundlePrefix ).append(
                decode( toChars( "" ) ) ).toString());
        systemBaseName = (new StringBuilder().append( bundlePrefix ).append(
                decode( toChars( "" ) ) ).toString());
        formatTemplateBaseName = (new StringBuilder().append( bundlePrefix )
                .append( decode( toChars( "" ) ) ).toString());
        defaultBaseName = (new StringBuilder().append( bundlePrefix ).append(
                decode( toChars( "" ) ) ).toString());
    }

    /**
     * Parses the file named by pFichierWDM and stores its entries for the current platform into
     * messageBundle and formatBundle. Any IOException while parsing becomes FileException code 2.
     * A file that is found neither on disk nor as a resource gives code 1.
     */
    final public static void loadBundles(String pFichierWDM)
            throws FileException {
        File file = FileUtils.getFile( pFichierWDM );
        try {
            // When the path is not on disk, the resource of that name is copied to a temporary
            // file deleted at JVM exit, so parsing always works on a File.
            if ( !file.exists() ) {
                InputStream stream = ResourceLoader.openResource( pFichierWDM );
                if ( stream != null ) {
                    file = File.createTempFile( strings[8], strings[2] );
                    file.deleteOnExit();
                    StreamUtils.copyToFile( stream, file );
                } else {
                    throw new FileException( 1, getMessage( strings[7],
                            new String[] { file.getPath() } ) );
                }
            }

            LittleEndianFile wdmFile = new LittleEndianFile( file, "" );

            // readInt is big-endian, unlike the readLittle calls after it; the first four bytes
            // must equal this exact value.
            if ( wdmFile.readInt() != 1346589440 ) {
                throw new IOException( strings[5] );
            }

            wdmFile.skipBytes( 4 );
            if ( wdmFile.readLittleInt() != 1048577 ) {
                throw new IOException( strings[1] );
            }

            wdmFile.skipBytes( 8 );
            // Files whose value here is below 2301 are rejected.
            if ( wdmFile.readLittleInt() < 2301 ) {
                throw new IOException( strings[0] );
            }

            // The little-endian int read here is the length of a block that is skipped whole.
            wdmFile.skipBytes( wdmFile.readLittleInt() );

            // The table offset and each entry's value offset are read later as distances from this
            // position.
            long nOffsetMainHeader = wdmFile.getFilePointer();
            wdmFile.skipBytes( 8 );

            // Jumps to the entry table at base plus the stored 64-bit offset; for example, base
            // 100 with a stored 40 lands at 140.
            wdmFile.seek( wdmFile.readLittleLong() + nOffsetMainHeader );
            wdmFile.skipBytes( 12 );
            // Skips the value just read minus 4 bytes.
            wdmFile.skipBytes( wdmFile.readLittleInt() - 4 );

            int nStringsCount = wdmFile.readLittleInt();

            // Chaque entrée décrit un bloc de messages ; seuls ceux de la plateforme courante sont lus
            for ( int index = 0; index < nStringsCount; index++ ) {
                // Each header holds its own size, a platform kind, a value offset from the base
                // and a value size, 24 bytes read in all.
                long nOffsetStringHeader = wdmFile.getFilePointer();
                int nSizeStringHeader = wdmFile.readLittleInt();
                int nPlatform = wdmFile.readLittleInt();
                long nOffsetStringValue = wdmFile.readLittleLong();
                long nSizeStringValue = wdmFile.readLittleLong();

                PropertyResourceBundle bundle = null;
                // Only entries whose kind matches the running platform are decoded; the rest leave
                // bundle null and are passed over.
                if ( (SystemUtils.getPlatform() == Platform.ANDROID && (nPlatform == kindCode6 || nPlatform == kindCode5))
                        || (SystemUtils.getPlatform() != Platform.ANDROID && (nPlatform == kindCode4 || nPlatform == kindCode3)) ) {

                    wdmFile.seek( nOffsetMainHeader + nOffsetStringValue );
                    // The value size is cast to int, and the whole value is read into memory
                    // before it is parsed as properties text.
                    byte arrstring[] = new byte[(int) nSizeStringValue];
                    wdmFile.read( arrstring );

                    ByteArrayInputStream stream = new ByteArrayInputStream( arrstring );
                    InputStreamReader reader;
                    // The charset for the properties text differs between Android and other
                    // platforms.
                    if ( SystemUtils.getPlatform() == Platform.ANDROID ) {
                        reader = new InputStreamReader( stream, strings[6] );
                    } else {
                        reader = new InputStreamReader( stream, strings[4] );
                    }
                    bundle = new PropertyResourceBundle( reader );
                    stream.close();
                }
                if ( bundle != null ) {
                    bundlesLoaded = true;
                    // A later entry of the same kind replaces an earlier one.
                    if ( nPlatform == kindCode6 || nPlatform == kindCode4 ) {
                        messageBundle = bundle;
                    } else if ( nPlatform == kindCode5 || nPlatform == kindCode3 ) {
                        formatBundle = bundle;
                    }
                }

                // Reading a value moved the file pointer, so the next header is found from this
                // header's start plus its declared size; after the last entry no seek is made.
                if ( index < nStringsCount - 1 ) {
                    wdmFile.seek( nOffsetStringHeader + nSizeStringHeader );
                }
            }
            return;
        } catch ( IOException x ) {

        }

        // Reached only after a caught IOException, because the try block returns on success.
        throw new FileException( 2, getMessage( strings[3], new String[0] ) );
    }

    /**
     * Compares by identity, so only the frenchLocale instance selects the French bundle, and every
     * other locale, alternateLocale included, gets the English one. Both bundles are cached and
     * never reset.
     */
    private static ResourceBundle getBundleFor(Locale pLocale) {
        if ( pLocale == frenchLocale ) {
            if ( frenchBundle == null )
                frenchBundle = ResourceBundle.getBundle( localeBaseName,
                        frenchLocale );
            return frenchBundle;
        }

        if ( englishBundle == null )
            englishBundle = ResourceBundle.getBundle( localeBaseName,
                    englishLocale );
        return englishBundle;
    }

    public static Locale getCurrentLocale() {

        if ( currentLocale == null )
            currentLocale = frenchLocale;
        return currentLocale;
    }

    /**
     * Drops one leading '#' and then trims, so '#a ' becomes 'a' while ' #a ' stays '#a'; an empty
     * key stays empty. A null key throws NullPointerException, which the getters do not catch.
     */
    private static final String stripKey(String s) {
        if ( s.length() > 0 && s.charAt( 0 ) == '#' ) {
            s = s.substring(1);
        }
        return s.trim();

    }
    
    /**
     * Clears nothing on a first call with no locale set and no file bundles loaded. Otherwise a
     * change of locale or loaded file bundles clear the per-kind caches and pass the code to
     * ApplicationServices. After that, the getters fall back to ResourceBundle.getBundle unless
     * loadBundles runs again.
     */
    public static void setLocale(int pLocaleID) {

        Locale locale = localeForCode( pLocaleID );
        if ( ( currentLocale != null && !locale.equals( currentLocale ) )
                || bundlesLoaded ) {
            systemBundle = null;
            formatBundle = null;
            messageBundle = null;
            currentBundle = null;
            formattedBundle = null;
            defaultBundle = null;
            bundlesLoaded = false;
            ApplicationServices.getInstance().setLanguage(pLocaleID);
        }
        currentLocale = locale;
    }

    /**
     * Returns an interned string made from a copy of the array, with each char XORed by a key
     * chosen from its position modulo 5; the caller's array is not changed.
     */
    private static String decode(char[] pCharArray) {
        char[] chars = (char[]) pCharArray.clone();
        for ( int i = 0, iLen = chars.length; iLen > i; i++ ) {
            char c1 = chars[i];
            char code = 109;
            switch ( i % 5 ) {
                case 0:
                    code = 93;
                    break;
                case 1:
                    code = 65;
                    break;
                case 2:
                    code = 109;
                    break;
                case 3:
                    code = 113;
                    break;
                case 4:
                    code = 109;
            }
            chars[i] = (char) (c1 ^ code);
        }

        return (new String( chars )).intern();
    }

    /**
     * Returns the chars of s, XORing the char with 0x6d only when there is exactly one; empty and
     * longer inputs pass through unchanged.
     */
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if ( chars.length == 1 ) {
            chars[0] ^= 0x6d;
        }
        return chars;
    }

    /**
     * Looks the key up in the getBundleFor bundle for the current locale, cached in currentBundle
     * until setLocale clears it.
     */
    public static String getCurrentMessage(String key) {
        try {
            if ( currentBundle == null )
                currentBundle = getBundleFor( getCurrentLocale() );
            key = stripKey(key);
            return currentBundle.getString(key);
        } catch (MissingResourceException mre) {
        }
        return "";
    }

    public static String getDefaultMessage(String key) {
        try {
            if (defaultBundle == null)
                defaultBundle = ResourceBundle.getBundle(defaultBaseName, getCurrentLocale());
            //If key starts with a hash ('#') then strip the first char
            key = stripKey(key);
            return defaultBundle.getString(key);
        } catch (MissingResourceException mre) {
        }
        return "";
    }

    /**
     * Sets the locale before loading, because setLocale clears the caches once bundles are loaded,
     * so the reverse order would discard what loadBundles just read.
     */
    public static void initBundles() {
       
        ApplicationServices applicationServices = ApplicationServices.getInstance();
        
        setLocale(applicationServices.getLanguage());
        String fichierWDM = applicationServices.getProject().getFichierWDM();
        
        if ( !StringUtils.isNullOrEmpty(fichierWDM) ) {
            try {
                loadBundles( fichierWDM );
            } catch ( FileException x ) {
                // A load failure is only logged, so lookups fall back to ResourceBundle.getBundle.
                DebugLog.error(
                        strings[9] + fichierWDM,
                        x );
            }
        }

    }

    /**
     * Uses formatBundle, which loadBundles may have filled, and formats only when values are
     * given; with none, the raw pattern is returned.
     */
    public static String getFormattedMessage(String key, String... values) {
        try {
            if (formatBundle == null)
                formatBundle = ResourceBundle.getBundle(formatBaseName, getCurrentLocale());
            key = stripKey(key);
            String result = formatBundle.getString(key);
            if (values.length > 0)
                result = StringUtils.format(result,values);
            return result;
        } catch (MissingResourceException mre) {
        }
        return "";

    }

    /**
     * Same lookup as getFormattedMessage but on messageBundle; loadBundles also uses it for its
     * own error texts.
     */
    public static String getMessage(String key, String... replacementValues) {
        
        try {
            if (messageBundle == null)
                messageBundle = ResourceBundle.getBundle(messageBaseName,getCurrentLocale());
            key = stripKey(key);
            String messageWP = messageBundle.getString(key);
            if (replacementValues.length > 0)
                messageWP = StringUtils.format(messageWP, replacementValues);
            return messageWP;
        } catch (MissingResourceException mre) {
        }
        return "";

    }

    public static String getSystemMessage(String key) {
        
        try {
            if (systemBundle == null)
                systemBundle = ResourceBundle.getBundle(systemBaseName,getCurrentLocale());
            key = stripKey(key);
            return systemBundle.getString(key);
        } catch (MissingResourceException mre) {
        }

        return "";

    }

    /**
     * Goes through getBundleFor, so the result ignores the current locale and survives setLocale.
     */
    public static String getMessageForLocale(String key, Locale pLocale) {
        try {
            return getBundleFor(pLocale).getString(stripKey(key));
        } catch (MissingResourceException mre) {
        }

        return "";

    }

    /**
     * Unlike getMessage, this always passes the text through StringUtils.format, even with no
     * replacement values.
     */
    public static String getTemplateMessage(String key,
        String... replacementValues) {
        
       try {
           if (formattedBundle == null)
               formattedBundle = ResourceBundle.getBundle(formatTemplateBaseName,getCurrentLocale());
           key = stripKey(key);
           return StringUtils.format(formattedBundle.getString(key),replacementValues);
       } catch (MissingResourceException mre) {
           return "";
       }

    }

    /**
     * Converts the current locale, French by default, to a numeric code through LocaleUtils.
     */
    public final static int getLocaleId() {
        return LocaleUtils.getLanguageCode(getCurrentLocale());
    }

    /**
     * Codes 5 and 9 give French, 45 and 7 give alternateLocale, and any other code gives English;
     * for example, 9 yields frenchLocale and 0 yields englishLocale.
     */
    public static Locale localeForCode(int pLocaleCode) {

        Locale locale = null;
        switch (pLocaleCode) {
            default:
                locale = englishLocale;
                break;
            case 5:
            case 9:
                locale = frenchLocale;
                break;
            case 45:
            case 7:
                locale = alternateLocale;
        }
        return locale;
    }

}
