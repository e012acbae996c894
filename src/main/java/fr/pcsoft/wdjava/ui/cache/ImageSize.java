package fr.pcsoft.wdjava.ui.cache;

import fr.pcsoft.wdjava.ui.utils.UiMetrics;

public final class ImageSize {

    private int width = 0;
    private int height = 0;


    /*----------------------------------------*/
    /*                                        */
    /*               Taille                   */
    /*                                        */
    /*----------------------------------------*/

    /**
     * Indique si l'objet contient la taille d'une image.
     */
    public final boolean hasSize() {
        return width > 0 && height > 0;
    }

    /**
     * Réinitialise la taille.
     */
    public void clear() {
        this.width = 0;
        this.height = 0;
    }

    /**
     * Définit la taille de l'image.
     *
     * @param width  Largeur en pixels.
     * @param height Hauteur en pixels.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Retourne la largeur de l'image mise à l'échelle.
     */
    public final int getScaledWidth() {
        return UiMetrics.convertToPixels(width, 2);
    }

    /**
     * Retourne la largeur de l'image.
     */
    public final int getWidth() {
        return width;
    }

    /**
     * Retourne la hauteur de l'image mise à l'échelle.
     */
    public final int getScaledHeight() {
        return UiMetrics.convertToPixels(height, 2);
    }

    /**
     * Retourne la hauteur de l'image.
     */
    public final int getHeight() {
        return height;
    }
}
