/*
 * Maps application resource names to Android resource identifiers, then turns those identifiers
 * into streams, URIs, drawables, checksums and copies on disk. A static name-to-id table filled by
 * registerResource is the shared state behind findResourceId. findResourceId in turn drives
 * openResource, resolveUri, copyResourceToFile and exportMatching. A separate multi-valued font
 * table filled by registerFont serves findFontEntry. The typed getters such as getDrawableId and
 * getRawId skip the table and ask the platform Resources directly through lookupIdentifier, so the
 * table-based methods can only find a name after it has been registered.
 */
package fr.pcsoft.wdjava.core.resource;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.webkit.URLUtil;

import fr.pcsoft.wdjava.core.ByteDecoder;
import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.errors.ContextException;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.core.utils.MultiValueMap;
import fr.pcsoft.wdjava.core.utils.StreamUtils;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.core.utils.SystemUtils;
import fr.pcsoft.wdjava.core.utils.WDAppUtils;
import fr.pcsoft.wdjava.file.FileException;
import fr.pcsoft.wdjava.file.FileUtils;
import fr.pcsoft.wdjava.activity.PlatformCompat;
import fr.pcsoft.wdjava.ui.font.FontEntry;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

/**
 * Every member is static, so both tables are process-wide and shared by every caller.
 */
public class ResourceLoader {

    /**
     * Directory aliases that copyResourceToFile looks for at the start of a destination and
     * replaces with a real directory path.
     */
    private static final String storagePrefix = decodeString(toXorChars(""));
    /**
     * suffixA to suffixJ together form the set of qualifiers that isKnownExtension accepts, and
     * findResourceId strips them from names.
     */
    public static final String suffixJ = decodeString(toXorChars(""));
    private static final String cachePrefix = decodeString(toXorChars(""));
    private static final String documentsPrefix = decodeString(toXorChars(""));
    public static final String suffixB = decodeString(toXorChars(""));
    private static final String rootPrefix = decodeString(toXorChars(""));
    public static final String suffixA = decodeString(toXorChars(""));
    public static final String suffixG = decodeString(toXorChars(""));
    /**
     * findResourceId searches for this marker to find where a strippable qualifier begins, and it
     * removes prefix from the front of a name before the lookup.
     */
    public static final String subTypeMarker = decodeString(toXorChars(""));
    public static final String prefix = decodeString(toXorChars(""));
    public static final String suffixE = decodeString(toXorChars(""));
    public static final String suffixF = decodeString(toXorChars(""));
    public static final String suffixC = decodeString(toXorChars(""));
    public static final String suffixD = decodeString(toXorChars(""));
    public static final String suffixH = decodeString(toXorChars(""));
    public static final String suffixI = decodeString(toXorChars(""));

    /**
     * Every use reads this table by position. Indexes 0, 3, 4, 5, 10, 13, 18 and 21 are passed as
     * resource type names to getIdentifier, and indexes 7, 14 and 16 are message keys for
     * MessageBundles, so reordering entries silently changes all of them.
     */
    private static final String[] encodedStrings = {
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")),
    };

    /**
     * Keys are stored after StringUtils.normalizeKey, so lookups must normalize the same way.
     * fontCache stays null until the first registerFont call.
     */
    private static final HashMap<String, Integer> resourceIds = new HashMap<>();
    private static MultiValueMap<String, FontEntry> fontCache = null;

    /**
     * Joins every registered key that contains no slash or backslash, using encodedStrings[8] as
     * the separator only between items. Order follows HashMap iteration and is unspecified. The
     * result is empty when no key qualifies.
     */
    public static final String listPlainNames() {
        StringBuilder sb = new StringBuilder();
        for (String key : resourceIds.keySet()) {
            if (isPlainName(key)) {
                if (sb.length() > 0) {
                    sb.append(encodedStrings[8]);
                }
                sb.append(key);
            }
        }
        return sb.toString();
    }

    /**
     * Streams the raw resource through CRC32 in 4096-byte chunks and returns the checksum. It
     * returns 0 when the stream is null or reading fails with IOException. Other exceptions, such
     * as a missing id from openRawResource, propagate after the finally block closes the stream.
     */
    public static final long computeResourceCrc(int resId) {
        Resources resources = ApplicationServices.getInstance().getResources();
        InputStream stream = null;
        // stays true only when an unexpected error escapes the try block
        boolean pending = false;

        long crcValue;
        try {
            pending = true;
            stream = resources.openRawResource(resId);
            if (stream != null) {
                CRC32 crc = new CRC32();
                byte[] buffer = new byte[4096];

                // read returns -1 at end of stream; any non-negative count, including 0, is fed to
                // the checksum.
                while (true) {
                    int read = stream.read(buffer);
                    if (read < 0) {
                        crcValue = crc.getValue();
                        pending = false;
                        break;
                    }

                    crc.update(buffer, 0, read);
                }
            } else {
                crcValue = 0L;
                pending = false;
            }
        } catch (IOException e) {
            pending = false;
            crcValue = 0L;
        } finally {
            if (pending) {
                StreamUtils.closeQuietly((Closeable) stream);
            }
        }

        // Closes the stream on the normal and IOException paths, which the finally block skips
        // because pending is false there.
        StreamUtils.closeQuietly((Closeable) stream);
        return crcValue;
    }

    /**
     * Resolves a name in three ways. A registered id becomes a resource URI built from
     * encodedStrings[20], the package as authority, and the type and entry names as path segments.
     * A name that is not a network URL, and where encodedStrings[19] is absent or sits only at
     * index 0, is treated as a local file path and returns null if the file does not exist.
     * Anything else is parsed as it stands.
     */
    public static final Uri resolveUri(String name) {
        int resId = findResourceId(name);
        if (resId > 0) {
            Resources resources = ApplicationServices.getInstance().getResources();
            return (new android.net.Uri.Builder()).scheme(encodedStrings[20]).authority(resources.getResourcePackageName(resId)).appendPath(resources.getResourceTypeName(resId)).appendPath(resources.getResourceEntryName(resId)).build();
        } else if (!URLUtil.isNetworkUrl(name) && name.indexOf(encodedStrings[19]) <= 0) {
            File file = FileUtils.getFile(name);
            return file.exists() ? WDAppUtils.getUriForFile(file) : null;
        } else {
            return Uri.parse(name);
        }
    }

    /**
     * Case-insensitive membership test against suffixA to suffixJ. findResourceId passes the text
     * from the marker up to the dot, marker included.
     */
    private static boolean isKnownExtension(String extension) {
        extension = extension.toLowerCase();
        return !extension.equals(suffixA) && !extension.equals(suffixB) && !extension.equals(suffixC) && !extension.equals(suffixD) && !extension.equals(suffixE) && !extension.equals(suffixF) && !extension.equals(suffixG) && !extension.equals(suffixH) && !extension.equals(suffixI) && !extension.equals(suffixJ) ? false : true;
    }

    /**
     * Returns the registered id for a name, or -1 when no match is found. The name first loses a
     * leading prefix, is normalized like the stored keys, and loses a known qualifier. An exact
     * key match is then tried, and for names without separators each key is compared,
     * case-insensitively, on the path part that getPathPart returns for 12.
     */
    public static final int findResourceId(String name) {
        if (resourceIds == null) {
            return -1;
        } else {
            if (name.startsWith(prefix)) {
                name = name.substring(prefix.length());
            }

            name = StringUtils.normalizeKey(name);
            // strip a known qualifier placed between the marker and the extension
            int markerIndex = name.indexOf(subTypeMarker);
            // The index must be greater than 0, so a name that starts with the marker keeps it,
            // and the dot is searched only after the marker.
            if (markerIndex > 0) {
                int dotIndex = name.indexOf('.', markerIndex);
                if (dotIndex > 0) {
                    StringBuilder builder = new StringBuilder(name);
                    if (isKnownExtension(builder.substring(markerIndex, dotIndex))) {
                        builder.delete(markerIndex, dotIndex);
                        name = builder.toString();
                    }
                }
            }

            Integer resId = resourceIds.get(name);
            if (resId != null) {
                return resId;
            } else if (name.indexOf('/') != -1) {
                return -1;
            } else if (name.indexOf('\\') != -1) {
                return -1;
            } else {
                // Returns the first match in HashMap order, so if two keys share the same path
                // part, which one wins is unspecified.
                for (String key : resourceIds.keySet()) {
                    if (FileUtils.getPathPart(key, 12).equalsIgnoreCase(name)) {
                        Integer found = resourceIds.get(key);
                        if (found != null) {
                            return found;
                        }
                    }
                }
                return -1;
            }
        }
    }

    /**
     * Asks Resources for the name under the given type in the application package. If that yields
     * 0, it retries with a fully qualified name formatted from encodedStrings[9] as package, type
     * and name. It returns 0, not -1, when both attempts fail.
     */
    private static int lookupIdentifier(String name, String type) {
        ApplicationServices app = ApplicationServices.getInstance();
        Resources resources = app.getResources();
        String packageName = app.getPackageName();
        int identifier = resources.getIdentifier(name, type, packageName);
        if (identifier == 0) {
            name = StringUtils.format(encodedStrings[9], new String[]{packageName, type, name});
            identifier = resources.getIdentifier(name, null, null);
        }

        return identifier;
    }

    /**
     * Copies a registered resource to a file path. An unregistered name throws FileException
     * before anything is touched. An empty destination reuses the resource name as the path.
     */
    public static final void copyResourceToFile(String name, String destination, boolean overwrite) throws FileException {
        int resId = findResourceId(name);
        if (resId == -1) {
            throw new FileException(MessageBundles.getMessage(encodedStrings[14], name), MessageBundles.getMessage(encodedStrings[16]));
        }

        if (destination.equals("")) {
            // Aliases are tested only when the destination contains '#'. They are tried in the
            // order root, documents, cache, storage, and the first alias that prefixes the
            // destination is replaced.
            destination = name;
        } else if (destination.indexOf('#') >= 0) {
            // replace a leading directory alias with the real directory path
            String[] prefixes = new String[]{rootPrefix, documentsPrefix, cachePrefix, storagePrefix};
            for (int index = 0; index < prefixes.length; index++) {
                String alias = prefixes[index];
                if (destination.startsWith(alias)) {
                    File directory;
                    switch (index) {
                        case 0:
                            directory = ApplicationServices.getInstance().getRootDirectory();
                            break;
                        case 1:
                            directory = ApplicationServices.getInstance().getDocumentsDirectory();
                            break;
                        case 2:
                            directory = SystemUtils.getCacheDirectory();
                            break;
                        default:
                            // If the storage path cannot be obtained or is empty, a folder named
                            // by encodedStrings[15] under the base directory is used instead.
                            String storagePath = null;
                            try {
                                storagePath = PlatformCompat.getInstance().getStoragePath();
                            } catch (ContextException e) {
                                // no storage path: the default folder is used below
                            }
                            if (StringUtils.isNullOrEmpty(storagePath)) {
                                directory = new File(ApplicationServices.getInstance().getBaseDirectory(), encodedStrings[15]);
                            } else {
                                directory = new File(storagePath);
                            }
                            break;
                    }

                    // A null directory makes the alias collapse to an empty string rather than
                    // failing.
                    String path = directory != null ? FileUtils.normalizePath(directory.getPath()) : "";
                    destination = StringUtils.replace(destination, alias, path);
                    break;
                }
            }
        }

        BufferedInputStream input = null;
        BufferedOutputStream output = null;
        try {
            File file = FileUtils.getFile(destination);
            // An existing directory receives the file under the resource name's path part. An
            // existing file with overwrite false makes the method return without copying and
            // without an error.
            if (file.exists()) {
                if (file.isDirectory()) {
                    file = new File(file, FileUtils.getPathPart(name, 12));
                } else if (!overwrite) {
                    return;
                }
            }

            // Creates any missing parent directories before the file is created.
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }

            file.createNewFile();
            // openRawStream reports a bad id as IOException, which the catch below turns into
            // FileException with that message.
            input = new BufferedInputStream(openRawStream(resId));
            output = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[4096];
            int read;
            // Copies until read returns -1 (or 0); the explicit flush pushes buffered bytes out
            // before the streams are closed.
            while ((read = input.read(buffer)) > 0) {
                output.write(buffer, 0, read);
            }
            output.flush();
        } catch (IOException e) {
            throw new FileException(MessageBundles.getMessage(encodedStrings[14], name), e.getMessage());
        } catch (Resources.NotFoundException e) {
            throw new FileException(MessageBundles.getMessage(encodedStrings[14], name), MessageBundles.getMessage(encodedStrings[16]));
        } finally {
            // Closes output before input, ignoring close errors so they cannot replace an
            // exception already thrown from the try block.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }

            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Opens a registered resource as a raw stream that the caller must close. It returns null when
     * the name is unregistered or opening throws, and in the latter case it logs the error.
     */
    public static final InputStream openResource(String name) {
        int resId = findResourceId(name);
        if (resId >= 0) {
            try {
                return ApplicationServices.getInstance().getResources().openRawResource(resId);
            } catch (Exception e) {
                DebugLog.error(encodedStrings[6] + name, e);
            }
        }

        return null;
    }

    /**
     * Picks a font for a normalized name. Optional entries are skipped unless includeOptional is
     * true. An exact style match returns at once; otherwise the last regular (style 0) entry wins,
     * else the first usable one, else null. Example: for styles 1, 0, 2 and a request for 3, best
     * goes 1 then 0, so the regular entry is returned.
     */
    public static final FontEntry findFontEntry(String name, int style, boolean includeOptional) {
        FontEntry best = null;
        if (fontCache != null) {
            String key = StringUtils.normalizeKey(name);
            List<FontEntry> entries = fontCache.getAll(key);
            if (entries != null) {
                Iterator<FontEntry> iterator = entries.iterator();

                while (iterator.hasNext()) {
                    FontEntry entry = iterator.next();
                    if (!entry.isOptional() || includeOptional) {
                        Typeface typeface = entry.getTypeface();
                        if (typeface == null) {
                            // Entries whose typeface cannot be loaded are removed through the
                            // list's iterator while scanning, so they are not checked again on
                            // later calls if the list is the stored one.
                            iterator.remove();
                        } else {
                            if (best == null) {
                                best = entry;
                            }

                            int entryStyle = typeface.getStyle();
                            if (entryStyle == style) {
                                return entry;
                            }

                            // a regular face is preferred as fallback
                            if (entryStyle == 0) {
                                best = entry;
                            }
                        }
                    }
                }
            }
        }

        return best;
    }

    /**
     * Returns how many resources were copied. A filter without '*' or '?' names one resource,
     * which is copied with overwrite and counted as 1. Otherwise the wildcard becomes a regex
     * compiled with flags 34 (CASE_INSENSITIVE | UNICODE_CASE), and every plain-named key it fully
     * matches is copied into the destination directory. The first failing copy throws and leaves
     * earlier copies in place.
     */
    public static final int exportMatching(String filter, String destination) throws FileException {
        Pattern pattern = null;
        int starIndex = filter.indexOf('*');
        boolean wildcard;
        boolean matchAll;
        if (starIndex < 0 && filter.indexOf('?') < 0) {
            wildcard = false;
            matchAll = wildcard;
        } else {
            matchAll = filter.equals("");
            pattern = !matchAll ? Pattern.compile(StringUtils.wildcardToRegex(filter, true), 34) : null;
            wildcard = true;
        }

        int count = 0;
        if (wildcard) {
            File directory = FileUtils.getFile(destination);
            // Throws when the destination exists as a regular file, or when it is missing and
            // mkdirs fails.
            if (directory.exists() && !directory.isDirectory() || !directory.exists() && !directory.mkdirs()) {
                throw new FileException(MessageBundles.getMessage(encodedStrings[7], destination));
            }

            for (String key : resourceIds.keySet()) {
                if (isPlainName(key)) {
                    if (matchAll) {
                        copyResourceToFile(key, destination, true);
                        ++count;
                    } else if (pattern != null && pattern.matcher(key).matches()) {
                        copyResourceToFile(key, destination, true);
                        ++count;
                    }
                }
            }
        } else {
            copyResourceToFile(filter, destination, true);
            count = 1;
        }

        return count;
    }

    /**
     * True when the name contains neither a forward slash nor a backslash.
     */
    private static final boolean isPlainName(String name) {
        return name.indexOf('/') < 0 && name.indexOf('\\') < 0;
    }

    /**
     * Looks the name up through the platform drawable type rather than the registered table. It
     * logs an assertion when the id is 0 and returns null for any id that is not positive.
     */
    public static final Drawable getDrawable(String name) {
        int resId = getDrawableId(name);
        DebugLog.assertNotEquals((long) resId, 0L, encodedStrings[2] + name);
        Drawable drawable;
        if (resId > 0) {
            drawable = ApplicationServices.getInstance().getResources().getDrawable(resId);
        } else {
            drawable = null;
        }

        return drawable;
    }

    /**
     * Returns null for a null or empty name. Otherwise it converts the name with
     * ByteDecoder.decode, appends encodedStrings[1] unless exact is true, and opens the result as
     * the same resource type getRawId uses. It returns null when the platform reports no
     * identifier.
     */
    public static InputStream openNamedResource(String name, boolean exact) {
        if (StringUtils.isNullOrEmpty(name)) {
            return null;
        } else {
            String converted = ByteDecoder.decode(name, null);
            String resourceName;
            if (!exact) {
                StringBuilder builder = new StringBuilder(converted);
                builder.append(encodedStrings[1]);
                resourceName = builder.toString();
            } else {
                resourceName = converted;
            }

            ApplicationServices app = ApplicationServices.getInstance();
            Resources resources = app.getResources();
            int identifier = resources.getIdentifier(resourceName, encodedStrings[0], app.getPackageName());
            if (identifier > 0) {
                return resources.openRawResource(identifier);
            }

            return null;
        }
    }

    /**
     * Thin wrappers over lookupIdentifier, one per resource type; each returns 0 when the name is
     * unknown.
     */
    public static final int getAnimId(String name) {
        return lookupIdentifier(name, encodedStrings[10]);
    }

    /**
     * Stores or replaces the id under the normalized name. With a non-empty destination the
     * resource is copied at once, and failures are only logged. The overwrite argument evaluates
     * to false here, so an existing file at the destination is left as it is.
     */
    public static final void registerResource(String name, int resId, String destination) {
        resourceIds.put(StringUtils.normalizeKey(name), new Integer(resId));
        if (!StringUtils.isNullOrEmpty(destination)) {
            try {
                copyResourceToFile(name, destination, StringUtils.isNullOrEmpty(destination));
            } catch (FileException e) {
                DebugLog.error(encodedStrings[17] + name, e);
            }
        }

    }

    /**
     * Creates the font table on first use. Several entries may share a name, for example one per
     * style, and each call appends another entry.
     */
    public static final void registerFont(String name, String path, int style) {
        if (fontCache == null) {
            fontCache = new MultiValueMap<>();
        }

        fontCache.add(StringUtils.normalizeKey(name), new FontEntry(name, path, style));
    }

    /**
     * Rejects negative ids with IOException; 0 is passed through to the platform. Any exception
     * from opening is rethrown as IOException carrying only a message with the id, without the
     * original cause.
     */
    public static InputStream openRawStream(int resId) throws IOException {
        if (resId < 0) {
            throw new IOException(encodedStrings[11]);
        } else {
            try {
                return ApplicationServices.getInstance().getResources().openRawResource(resId);
            } catch (Exception e) {
                throw new IOException(encodedStrings[12] + resId + "");
            }
        }
    }

    public static final int getRawId(String name) {
        return lookupIdentifier(name, encodedStrings[0]);
    }

    public static final int getLayoutId(String name) {
        return lookupIdentifier(name, encodedStrings[18]);
    }

    public static final int getColorId(String name) {
        return lookupIdentifier(name, encodedStrings[5]);
    }

    public static final int getIntegerId(String name) {
        return lookupIdentifier(name, encodedStrings[3]);
    }

    public static final int getMenuId(String name) {
        return lookupIdentifier(name, encodedStrings[4]);
    }

    public static final int getStyleId(String name) {
        return lookupIdentifier(name, encodedStrings[21]);
    }

    public static final int getDrawableId(String name) {
        return lookupIdentifier(name, encodedStrings[13]);
    }

    // XOR-decodes a string constant with a repeating five-character key
    private static String decodeString(final char[] param) {
        // Rewrites the given array in place, then interns the result so equal constants share a
        // single String instance.
        final int length = param.length;
        for (int i = 0; length > i; i++) {
            char c;
            switch (i % 5) {
                case 0:
                    c = 'F';
                    break;
                case 1:
                    c = 'm';
                    break;
                case 2:
                    c = '\u001a';
                    break;
                case 3:
                    c = 'I';
                    break;
                default:
                    c = 'y';
                    break;
            }
            param[i] = (char) (param[i] ^ c);
        }
        return new String(param).intern();
    }

    /**
     * A one-character input is XORed with 'y' here, and decodeString then XORs that same character
     * with 'F', its index-0 key. Longer inputs are passed through unchanged.
     */
    private static char[] toXorChars(final String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length == 1) {
            charArray[0] ^= 'y';
        }
        return charArray;
    }
}
