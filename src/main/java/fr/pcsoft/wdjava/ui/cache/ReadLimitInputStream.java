package fr.pcsoft.wdjava.ui.cache;

import java.io.BufferedInputStream;
import java.io.InputStream;

class ReadLimitInputStream extends BufferedInputStream {
    ReadLimitInputStream(InputStream in) {
        super(in);
    }

    /**
     * Garantit une limite de lecture d'au moins 128 Ko.
     */
    @Override
    public synchronized void mark(int readlimit) {
        super.mark(Math.max(readlimit, 131072));
    }
}
