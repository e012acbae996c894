/*
 * Declares an empty package-private interface with no methods to implement.
 */
package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

interface PageMarker {
}
