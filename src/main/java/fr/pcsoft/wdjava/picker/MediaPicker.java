/*
 * Lets the user pick an image or a video through the system chooser and turns the chosen content
 * Uri into a file path. pick returns at once and hands the path to a callback through
 * PickResultReceiver, while pickBlocking runs a PickerTask on the main thread and waits for its
 * result. Both check two permissions on Marshmallow and later. startPicker then registers the
 * receiver on the current activity and opens the chooser. Once a result arrives, getPickedPath
 * returns the media store path of a video, or a cached copy if there is none, and copies an image
 * to a file.
 */
package fr.pcsoft.wdjava.picker;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDProcedureRef;
import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.application.permission.PermissionChecker;
import fr.pcsoft.wdjava.core.application.permission.PermissionException;
import fr.pcsoft.wdjava.core.annotation.AndroidFeature;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.core.utils.StreamUtils;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.core.utils.SystemUtils;
import fr.pcsoft.wdjava.file.FileException;
import fr.pcsoft.wdjava.file.FileUtils;
import fr.pcsoft.wdjava.media.MediaException;
import fr.pcsoft.wdjava.ui.activite.ActivityProvider;
import fr.pcsoft.wdjava.ui.utils.BitmapTransforms;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

public class MediaPicker {
    /**
     * Built once when the class loads and read by index everywhere below.
     */
    private static final String[] encodedStrings = {decrypt(prepareChars("")),
            decrypt(prepareChars("")), decrypt(prepareChars("")),
            decrypt(prepareChars("")),
            decrypt(prepareChars("")),
            decrypt(prepareChars("")),
            decrypt(prepareChars("")),
            decrypt(prepareChars("")),
            decrypt(prepareChars("")),
            decrypt(prepareChars("")),
            decrypt(prepareChars("")),
            decrypt(prepareChars("")), decrypt(prepareChars("")), decrypt(prepareChars("")),
            decrypt(prepareChars("")), decrypt(prepareChars("")),
            decrypt(prepareChars(""))};

    /**
     * Type values are tested as bits: any type with bit 2 set is handled as video, every other
     * value as image.
     */
    public static final int IMAGE_TYPE = 1;

    public static final int VIDEO_TYPE = 2;

    /**
     * Equal to Integer.MIN_VALUE.
     */
    public static final int UNSET_VALUE = -2147483648;

    // Looks the picked item up in the external, then the internal media table, then queries the item itself.
    private static final String queryMediaPath(Uri uri, int type) {
        // Any failure, checked or not, is passed up unchanged through rethrowUnchecked, so this
        // method declares no checked exceptions.
        try {
            String[] columns = {type == 2 ? encodedStrings[2] : encodedStrings[2]};
            String str = null;
            Cursor cur = null;
            try {
                ApplicationServices app = ApplicationServices.getInstance();
                cur = app.getContentResolver().query(uri, null, null, null, null);
                String name = null;
                // The first column of the first row holds the item's stored path, and only its
                // last segment is kept as the name to search for.
                if (cur.moveToFirst()) {
                    String value = cur.getString(0);
                    int separatorPos = value != null ? value.lastIndexOf("") : -1;
                    if (separatorPos >= 0) {
                        name = value.substring(separatorPos + 1);
                    }
                }
                // The cursor variable is reused for each query, so every cursor is closed before
                // the next query replaces it.
                if (cur != null && !cur.isClosed()) {
                    cur.close();
                }
                if (!StringUtils.isNullOrEmpty(name)) {
                    Uri uriTable = type == 2 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    cur = app.getContentResolver().query(uriTable, columns, encodedStrings[1], new String[]{name}, null);
                    if (cur.moveToFirst()) {
                        str = cur.getString(cur.getColumnIndex(columns[0]));
                    }
                    if (cur != null && !cur.isClosed()) {
                        cur.close();
                    }
                    // The internal media table is searched only when the external one gave no row,
                    // so for the same name the external match wins.
                    if (str == null) {
                        Uri uriTable2 = type == 2 ? MediaStore.Video.Media.INTERNAL_CONTENT_URI : MediaStore.Images.Media.INTERNAL_CONTENT_URI;
                        cur = app.getContentResolver().query(uriTable2, columns, encodedStrings[1], new String[]{name}, null);
                        if (cur.moveToFirst()) {
                            str = cur.getString(cur.getColumnIndex(columns[0]));
                        }
                        if (cur != null && !cur.isClosed()) {
                            cur.close();
                        }
                    }
                }
                // Last resort is to read the path column straight from the picked Uri, and null is
                // returned if that also fails.
                if (str == null) {
                    cur = app.getContentResolver().query(uri, columns, null, null, null);
                    if (cur != null && cur.moveToFirst()) {
                        str = cur.getString(cur.getColumnIndex(encodedStrings[2]));
                    }
                    if (cur != null && !cur.isClosed()) {
                        cur.close();
                    }
                }
                return str;
            } finally {
                // Closes the cursor still open if a query or read threw partway.
                if (cur != null && !cur.isClosed()) {
                    cur.close();
                }
            }
        } catch (Throwable th2) {
            throw rethrowUnchecked(th2);
        }
    }

    /**
     * Copies the picked content to a file and returns that file's path: the target is derived from
     * the media path when one is given, otherwise it is a new cache file named after the detected
     * image format.
     */
    private static final String copyToFile(Uri uri, String boo) throws IOException, FileException {
        BufferedInputStream in = null;
        String path;
        try {
            in = new BufferedInputStream(ApplicationServices.getInstance().getContentResolver().openInputStream(uri), 8192);
            File file;
            if (!StringUtils.isNullOrEmpty(boo)) {
                file = FileUtils.getFile(
                        FileUtils.normalizePath(
                                FileUtils
                                        .getPathPart(
                                                boo,
                                                12)));
                FileUtils.createFile(file.getPath(), false);
            } else {
                // Marking with the largest limit lets reset rewind to the start however many bytes
                // format detection reads, so the full image is copied afterwards.
                in.mark(Integer.MAX_VALUE);
                String codec = BitmapTransforms.getImageFormat(in);
                // Content whose format cannot be detected is rejected before any file is created.
                if (StringUtils.isNullOrEmpty(codec)) {
                    throw new IOException(MessageBundles.getMessage(encodedStrings[0], new String[0]));
                }
                in.reset();
                file = FileUtils.createFile(buildCacheName(codec), false);
            }
            StreamUtils.copyToFile(in, file);
            path = file.getPath();
        } finally {
            if (in != null) {
                try {
                    // Close failures are ignored so that they cannot replace the result or the
                    // original exception.
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return path;
    }

    /**
     * Fails before registering the receiver when no app can handle the request, so nothing is left
     * registered on the activity.
     */
    private static final void startPicker(int type, BroadcastReceiver rcv) throws MediaException {
        Intent chooseIntent;
        List<ResolveInfo> infoList;
        Activity currentActivity;
        String stringType;
        boolean isVideoType = true;
        chooseIntent = new Intent(encodedStrings[10]);
        // Bit 2 picks video, so type 3 counts as video too.
        if ((type & 2) == 0) {
            isVideoType = false;
        }
        if (isVideoType) {
            stringType = encodedStrings[13];
        } else {
            stringType = encodedStrings[12];
        }
        chooseIntent.setType(stringType);
        // 65536 is PackageManager.MATCH_DEFAULT_ONLY, which limits the check to activities the
        // chooser can actually start.
        infoList = ApplicationServices.getInstance().getPackageManager().queryIntentActivities(chooseIntent, 65536);
        if (infoList == null || infoList.isEmpty()) {
            throw new MediaException(MessageBundles.getMessage(encodedStrings[15], new String[0]));
        }
        currentActivity = ActivityProvider.getCurrentActivity();
        // From API 33 a receiver must say whether other apps may send to it, and this one is kept
        // private to the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            currentActivity.registerReceiver(rcv, new IntentFilter(encodedStrings[9]), Context.RECEIVER_NOT_EXPORTED);
        } else {
            currentActivity.registerReceiver(rcv, new IntentFilter(encodedStrings[9]));
        }
        String strChooser = ApplicationServices.getInstance().getChooserTitle();
        // The application's own chooser title wins, and a built-in message is the fallback for the
        // chosen media type.
        if (strChooser == null) {
            String strID;
            if (isVideoType) {
                strID = encodedStrings[11];
            } else {
                strID = encodedStrings[14];
            }
            strChooser = MessageBundles.getFormattedMessage(strID, new String[0]);
        }
        currentActivity.startActivityForResult(Intent.createChooser(chooseIntent, strChooser), 4104);
    }

    /**
     * Returns an empty string for any result code other than -1, the value of Activity.RESULT_OK,
     * so a cancelled pick yields "".
     */
    private static final String getPickedPath(Intent data, int type) throws FileException, IOException {
        if (data.getIntExtra(encodedStrings[7], 0) == -1) {
            Uri uri = (Uri) data.getParcelableExtra(encodedStrings[6]);
            String str;
            // Videos keep their media store path when one exists, since only its absence leads to
            // copying the stream.
            if ((type & 2) != 0) {
                str = queryMediaPath(uri, 2);
                if (StringUtils.isNullOrEmpty(str)) {
                    return cache(uri);
                }
                return str;
            } else
                return copyToFile(uri, queryMediaPath(uri, 1));
        }
        return "";
    }

    private static final String cache(Uri inUri) throws IOException, FileException {
        BufferedInputStream in = null;
        String path;
        try {
            in = new BufferedInputStream(ApplicationServices.getInstance().getContentResolver().openInputStream(inUri), 8192);
            // An empty suffix and a null directory create the file in the default temporary
            // directory under a timestamped name.
            File out = FileUtils.createTempFile(buildTempName(), "", (File) null);
            StreamUtils.copyToFile(in, out);
            path = out.getPath();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return path;
    }

    /**
     * Package-level entry used by PickResultReceiver.
     */
    static String resolvePickedPath(Intent data, int type) throws FileException, IOException {
        return getPickedPath(data, type);
    }

    public static final void pick(int type, WDProcedureRef procedureRef) throws MediaException {
        // The callback is built before the permission check, so a permission failure leaves it
        // unused.
        WDCallback callback = WDCallback.create(procedureRef, -1, true);
        if (SystemUtils.isAtLeast(AndroidFeature.MARSHMALLOW)) {
            try {
                PermissionChecker.checkPermissions(encodedStrings[5], encodedStrings[4]);
            } catch (PermissionException e) {
                // Permission failures keep their message and carry error code 101794.
                throw new MediaException(e.getMessage(), 101794);
            }
        }
        try {
            startPicker(type, new PickResultReceiver(type, callback));
        } catch (MediaException e2) {
            // Picker start failures are wrapped in a generic pick-failure message that keeps the
            // cause's text.
            throw new MediaException(MessageBundles.getMessage(encodedStrings[3], new String[0]), e2.getMessage());
        }
    }

    public static final String pickBlocking(int type) throws MediaException {
        if (SystemUtils.isAtLeast(AndroidFeature.MARSHMALLOW)) {
            try {
                PermissionChecker.checkPermissions(encodedStrings[5], encodedStrings[4]);
            } catch (PermissionException e) {
                throw new MediaException(e.getMessage(), 101794);
            }
        }
        PickerTask task = new PickerTask(type);
        try {
            // Blocks until the task finishes, and any error set on the task is wrapped like the
            // asynchronous path does.
            task.executeAndWait();
        } catch (Exception e2) {
            throw new MediaException(MessageBundles.getMessage(encodedStrings[3], new String[0]), e2.getMessage());
        }
        return task.getResult().toString();
    }

    protected static final String buildCacheName(String ext) {
        // The extension is lower-cased, so a detected "PNG" gives a name ending in "png",
        // alongside the current time in milliseconds.
        return StringUtils.format(encodedStrings[8], new String[]{String.valueOf(System.currentTimeMillis()), ext.toLowerCase()});
    }

    protected static final String buildTempName() {
        return StringUtils.format(encodedStrings[16], new String[]{String.valueOf(System.currentTimeMillis())});
    }

    /**
     * Package-level entry used by PickerTask.
     */
    static void launchPicker(int type, BroadcastReceiver rcv) throws MediaException {
        startPicker(type, rcv);
    }

    // Decodes the obfuscated string constants.
    private static String decrypt(char[] chars) {
        // Each character is XORed in place with one of five values, chosen by its index modulo 5,
        // and the result is interned.
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            int keyIndex = i % 5;
            chars[i] = (char) (c ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 124 : 105 : 81 : 111 : 75));
        }
        return new String(chars).intern();
    }

    private static char[] prepareChars(String s) {
        char[] chars = s.toCharArray();
        // A one-character input gets an extra XOR before decrypt runs.
        if (chars.length == 1) {
            chars[0] ^= 0x7c;
        }
        return chars;
    }

    /**
     * The unchecked cast lets a checked exception escape without being declared, and the
     * RuntimeException return type lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        throw (T) e;
    }

}
