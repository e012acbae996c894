package fr.pcsoft.wdjava.ui.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import fr.pcsoft.wdjava.core.annotation.AndroidFeature;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.errors.ContextException;
import fr.pcsoft.wdjava.core.utils.SystemUtils;
import fr.pcsoft.wdjava.activity.PlatformCompat;
import fr.pcsoft.wdjava.ui.cache.effects.ExifUtils;
import fr.pcsoft.wdjava.ui.utils.BitmapTransforms;
import fr.pcsoft.wdjava.ui.utils.ViewMeasure;

public class DecodeOptions extends BitmapFactory.Options implements Cloneable {
    private final static String TAG = decode(toCharArray(""));
    /**
     * Indicateurs de type d'opération.
     */
    public static final int FLAG_SCALED = 1;
    public static final int FLAG_SIZED = 1 << 1;
    public static final int FLAG_DENSITY = 1 << 3;
    public static final int FLAG_ROTATED = 1 << 2;
    public static final int FLAG_SAMPLED = 1 << 4;
    public static final int FLAG_CLIPPED = 1 << 5;
    /**
     * Indiquent si l'echantillonnage est autorise.
     */
    public boolean sampleEnabled = true;

    /**
     * Indique si le décodage est forcé.
     */
    public boolean forceDecode = false;
    /**
     * Largeur cible du rendu.
     */
    private int viewWidth = -1;
    /**
     * Hauteur cible du rendu.
     */
    private int viewHeight = -1;
    /**
     * Indique si les dimensions cibles viennent d'éléments visuels.
     */
    private boolean fromView = false;
    /**
     * Orientation finale de l'image.
     */
    public int orientation = ExifInterface.ORIENTATION_NORMAL;
    /**
     * Miroir applique a l'image.
     */
    public int flip = 0;
    /**
     * Rend la transformation mutable.
     */
    private boolean requireMutable = false;
    /**
     * Applique un masque d'angles arrondis.
     */
    public boolean useRadius = false;
    /**
     * Rayon d'arrondi des angles.
     */
    public int cornerRadius = 0;
    /**
     * Valeur limite.
     */
    public int limit = -1;
    /**
     * Mode d'adaptation taille.
     */
    public int scaleMode = 1;
    /**
     * Multiplicateur d'échantillonnage.
     */
    public int sampleMultiplier = 1;
    /**
     * Informations EXIF associees.
     */
    public ExifInterface exif = null;
    /**
     * Indicateurs internes de traitement.
     */
    private int flags = 0;

    public DecodeOptions() {
        // Désactive la mise à l'échelle selon la densité.
        inScaled = false;
    }

    /**
     * Rend ou non le résultat modifiable.
     *
     * @param enabled True pour autoriser la modification du bitmap.
     */
    public final void setRequireMutable(boolean enabled) {
        this.requireMutable = enabled;

        try {
            PlatformCompat.getInstance().setBitmapMutable(this, requireMutable);
        } catch (ContextException exErrorMutable) {
            // Ignorée.
        }
    }

    /**
     * Définit la vue cible et l'origine des dimensions.
     *
     * @param view       Vue de référence pour la mesure.
     * @param fromLayout True si les dimensions sont celles du layout.
     */
    public final void setTargetView(View view, boolean fromLayout) {
        viewWidth = ViewMeasure.getWidth(view);
        viewHeight = ViewMeasure.getHeight(view);
        fromView = fromLayout;
    }

    /**
     * Teste un indicateur interne de traitement.
     *
     * @param flag Indicateur recherche.
     * @return True si l'indicateur est actif.
     */
    public final boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }

    /**
     * Applique les transformations demandees a une image decodee.
     *
     * @param bitmap Image source.
     * @return Image transformee.
     */
    public Bitmap applyTransforms(Bitmap bitmap) {
        Bitmap result = bitmap;
        if (result == null || !needsTransform()) return result;
        if (orientation != ExifInterface.ORIENTATION_NORMAL) {
            result = ExifUtils.rotateBitmap(result, orientation);
        }
        if (flip != 0) {
            result = BitmapTransforms.flip(result, flip);
        }
        if (requireMutable && !result.isMutable()) {
            result = BitmapTransforms.copyMutable(result);
        }
        if (useRadius && cornerRadius > 0) {
            result = BitmapTransforms.roundCorners(result, cornerRadius);
        }
        return result;
    }

    /**
     * Active ou desactive un indicateur interne de traitement.
     *
     * @param flag    Indicateur a modifier.
     * @param enabled True pour activer l'indicateur.
     */
    public final void setFlag(int flag, boolean enabled) {
        if (enabled) flags |= flag;
        else flags &= ~flag;
    }

    /**
     * Demande l'utilisation d'un rayon d'arrondi.
     *
     * @param enabled True pour appliquer un rayon.
     */
    public final void setUseRadius(boolean enabled) {
        if (!SystemUtils.isAtLeast(AndroidFeature.ECLAIR)) return;
        this.useRadius = enabled;
    }

    /**
     * Calcule l'échantillonnage adapté aux dimensions cibles.
     *
     * @return Taille d'échantillonnage appliquée au décodage.
     */
    public int computeSampleSize() {
        if (outHeight <= viewHeight && outWidth <= viewWidth)
            return 1;

        return Math.max(Math.round((float) outHeight / viewHeight), Math.round((float) outWidth / viewWidth));
    }

    /**
     * Définit explicitement la taille cible de rendu.
     *
     * @param width  Largeur cible.
     * @param height Hauteur cible.
     */
    public final void setTargetSize(int width, int height) {
        flags |= FLAG_SAMPLED;
        setDimensions(width, height, false);
        sampleEnabled = false;
    }

    /**
     * Indique si le bitmap doit être transformé après le décodage.
     */
    public final boolean needsTransform() {
        return orientation != ExifInterface.ORIENTATION_NORMAL
                || flip != 0
                || canSampleDirectly()
                || requireMutable
                || useRadius
                || (inDensity != 0 && inDensity != inTargetDensity && inScaled);
    }

    /**
     * Clone les options de décodage.
     */
    public final DecodeOptions copy() {
        try {
            return (DecodeOptions) clone();
        } catch (CloneNotSupportedException e) {
            DebugLog.error(TAG, e);
            return null;
        }
    }

    /**
     * Vérifie si l'échantillonnage direct peut être utilisé.
     *
     * @return True si les dimensions sont exploitables pour l'échantillonnage.
     */
    private boolean canSampleDirectly() {
        return fromView
                && viewWidth > 0
                && viewHeight > 0
                && scaleMode == 1
                && sampleMultiplier == 1;
    }

    /**
     * Applique l'échantillonnage calculé.
     */
    public void applySampleSize() {
        inSampleSize = computeSampleSize();
    }

    /**
     * Définit les dimensions cibles du rendu.
     *
     * @param width    Largeur cible.
     * @param height   Hauteur cible.
     * @param fromView True si les dimensions proviennent d'une vue.
     */
    public final void setDimensions(int width, int height, boolean fromView) {
        viewWidth = width;
        viewHeight = height;
        this.fromView = fromView;
    }

    /**
     * Décode une chaîne chiffrée.
     */
    private static String decode(char[] enc_data) {
        int[] key = {107, 12, 84, 61, 52};
        char[] dec_data = new char[enc_data.length];
        for (int i = 0; i < enc_data.length; i++) {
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
            enc_data[0] = (char) (enc_data[0] ^ 52);
        }
        return enc_data;
    }
}
