/*
 * Declares no members; its instances are only passed to the SessionState constructor.
 */
package fr.pcsoft.wdjava.database.hf.cache;

class AccessTag {
}
