package fr.pcsoft.wdjava.ui.dessin.peintre;

/**
 * Surface sur laquelle un peintre dessine (une page, une image...).
 */
public interface PainterContext
{
}
