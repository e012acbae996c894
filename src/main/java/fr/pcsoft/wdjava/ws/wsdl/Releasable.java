/*
 * Single-method contract: implementors provide release(), which takes no arguments.
 */
package fr.pcsoft.wdjava.ws.wsdl;

public interface Releasable
{
   void release();
}
