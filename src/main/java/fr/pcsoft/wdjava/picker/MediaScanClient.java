/*
 * Asks the media scanner to index a single file: scan stores the path and connects, the connection
 * callback starts the scan, and completion disconnects and drops both fields, leaving the instance
 * unusable afterwards.
 */
package fr.pcsoft.wdjava.picker;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    private String path;
    private MediaScannerConnection mConnection;

    @Override
    public void onScanCompleted(String path, Uri uri) {
        this.mConnection.disconnect();
        clear();
    }

    @Override
    public void onMediaScannerConnected() {
        this.mConnection.scanFile(this.path, null);
    }

    public MediaScanClient(Context context) {
        this.mConnection = new MediaScannerConnection(context, this);
    }

    public final void scan(String path) {
        this.path = path;
        this.mConnection.connect();
    }

    public final void clear() {
        this.mConnection = null;
        this.path = null;
    }
}
