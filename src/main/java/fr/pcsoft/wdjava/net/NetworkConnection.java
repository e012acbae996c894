/*
 * Base of the connections kept under a name: it holds only an open flag, which close clears and
 * isOpen reports, and leaves every transfer and address operation to the subclasses. Subclasses
 * that override isOpen, close or release call the base version, so the flag and their own socket
 * stay in step.
 */
package fr.pcsoft.wdjava.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;

/**
 * Connexion réseau enregistrée par ConnectionManager sous un nom.
 */
public abstract class NetworkConnection
{
  /**
   * Starts true and is only ever cleared, by close; nothing sets it back, so a closed connection
   * stays closed.
   */
  private boolean open = true;

  public boolean isOpen() throws IOException
  {
    return open;
  }

  public synchronized void close() throws IOException
  {
    open = false;
  }

  /**
   * Does nothing here; subclasses call it and then drop their socket references.
   */
  public void release()
  {
  }

  /**
   * Réglage avancé de la connexion (sans effet par défaut).
   */
  public void configure(String advanced)
  {
  }

  public abstract String getRemoteAddress();

  public abstract int getRemotePort();

  public abstract InputStream getInputStream() throws SocketException;

  public abstract OutputStream getOutputStream() throws SocketException;

  public abstract void setBlocking(int blockingValue);

  public abstract void setTimeout(int timeoutMillis) throws SocketException;

  public abstract boolean isListening() throws IOException;

  public abstract boolean waitFor(int timeoutMillis) throws IOException;

  public abstract void write(byte[] data) throws IOException;

  public abstract SecureConnection getSecureChannel() throws IOException;

  public abstract void send(byte[] data, String destinationAdress, int destinationPort) throws IOException;

  public abstract byte[] receive(int timeout, int count) throws IOException;
}
