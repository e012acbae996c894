/*
 * Runs a Work item through an AsyncTask. startLoading may first build a LoadingProgressBar, then
 * hands the task to PlatformCompat for execution. onPreExecute shows the bar through the subclass
 * hooks, and doInBackground runs the work and returns what its load step yields. Completion or
 * cancellation drops the work and removes the bar, so both exist for one run only.
 */
package fr.pcsoft.wdjava.ui.cache;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.activity.PlatformCompat;
import fr.pcsoft.wdjava.ui.activite.ActivityProvider;
import fr.pcsoft.wdjava.ui.utils.UiMetrics;

import java.util.concurrent.RejectedExecutionException;

/**
 * Classe de base pour le chargement en arrière plan d'un Drawable.
 */


public abstract class DrawableLoadTask extends AsyncTask<Object, Void, Drawable> {

    private final static String TAG = decode(toCharArray(""));
    /**
     * Cleared by release, after which getName and doInBackground return null.
     */
    private Work work = null;
    /**
     * Set only by startLoading on request; detachProgressBar nulls it so a later start can build a
     * new one.
     */
    private ProgressBar progressBar = null;

    /**
     * Construction de la tâche de chargement.
     *
     * @param work Travail à effectuer en arrière plan.
     */
    public DrawableLoadTask(Work work) {
        this.work = work;
    }


    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, so the bar is visible before the work
        // starts.
        attachProgressBar();
    }

    /**
     * Renvoie le nom de la tache lue en arrière plan.
     */

    public final String getName() {
        return work != null ? work.getName() : null;
    }

    protected abstract void onProgressBarInserted(ProgressBar progressBar);

    protected abstract void onProgressBarShown(ProgressBar progressBar);

    /**
     * Permet l'affichage d'une barre de progression si elle est précisée
     */
    private final void attachProgressBar() {
        try {
            if (progressBar != null) {
                // A bar with no parent is not yet in the view tree, so the subclass inserts it
                // first; an attached bar is only shown again.
                if (progressBar.getParent() == null) {
                    onProgressBarInserted(progressBar);
                }
                onProgressBarShown(progressBar);
            }
        } catch (final RejectedExecutionException e) {
            throw e;
        }

    }

    @Override
    protected Drawable doInBackground(Object... params) {
        try {
            if (work == null) {
                return null;
            }
            // run does the work, then load builds the Drawable that onPostExecute receives.
            work.run();
            try {
                // A failing load is logged and yields null rather than failing the task.
                return work.load();
            } catch (final Exception e) {
                DebugLog.error(TAG, e);
            }
        } catch (final Exception e) {
            throw e;
        }

        return null;
    }

    public final void startLoading(boolean createProgressBar) {
        // An existing bar is reused, so a task never holds two.
        if (createProgressBar && this.progressBar == null) {
            progressBar = new LoadingProgressBar(this, ActivityProvider.getCurrentActivity(), null, android.R.attr.progressBarStyle);
            progressBar.setPadding(UiMetrics.padding, UiMetrics.padding, UiMetrics.padding, UiMetrics.padding);
        }
        try {
            // If execution is rejected, the catch below calls only work.run: load and the
            // AsyncTask callbacks are skipped, so the bar is neither shown nor removed there.
            PlatformCompat.getInstance().executeTask(DrawableLoadTask.this, new Object[0]);
        } catch (RejectedExecutionException exErrorExecuteTask) {
            // déclenché si la threadpool et la waiting queue sont pleine
            // On exécute alors le travail directement
            work.run();
        }
    }

    /**
     * Annule le chargement.
     */
    public final void cancelLoading() {
        // Removes the bar at once rather than waiting for onCancelled, which comes only after
        // doInBackground ends.
        detachProgressBar();
        cancel(true);
    }

    /**
     * Supprime la progressBar.
     */
    public final void detachProgressBar() {
        try {
            if (progressBar != null) {
                // The bar is detached from its parent when it has one; the reference is dropped
                // either way.
                if (progressBar.getParent() != null) {
                    ((ViewGroup) progressBar.getParent()).removeView(progressBar);
                }
                progressBar = null;
            }
        } catch (final RejectedExecutionException e) {
            throw e;
        }
    }


    @Override
    protected void onPostExecute(Drawable drawable) {
        // Both end paths release, so work and bar do not outlive the run.
        release();
    }

    @Override
    protected void onCancelled() {
        release();
    }

    /**
     * Libère les objets associés.
     */
    protected void release() {
        work = null;
        detachProgressBar();
    }

    public final void notifyProgressBar() {
        try {
            if (progressBar != null) {
                // Re-shows an existing bar without inserting it again.
                onProgressBarShown(progressBar);
            }
        } catch (final RejectedExecutionException e) {
            throw e;
        }
    }

    /**
     * Décode une chaîne chiffrée.
     */
    private static String decode(char[] enc_data) {
        int[] key = {21, 80, 15, 68, 65};
        char[] dec_data = new char[enc_data.length];
        for (int i = 0; i < enc_data.length; i++) {
            // Each char is XORed with the key entry at its index modulo the key length; the result
            // is interned.
            dec_data[i] = (char) ((int) enc_data[i] ^ key[i % key.length]);
        }
        return new String(dec_data).intern();
    }

    /**
     * Prépare les caractères d'une chaîne chiffrée.
     */
    private static char[] toCharArray(String data) {
        char[] enc_data = data.toCharArray();
        if (enc_data.length == 1) {
            // A single-char input gets an extra XOR with the last key value before decode runs.
            enc_data[0] = (char) (enc_data[0] ^ 65);
        }
        return enc_data;
    }
}
