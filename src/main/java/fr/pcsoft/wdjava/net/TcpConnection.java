/*
 * Listens on a local port bound at construction. waitFor accepts one incoming client into pending.
 * getSecureChannel wraps it as a SecureConnection and clears pending, so the next call accepts a
 * new client. Stream and transfer methods do not apply here: the streams are null, and write, send
 * and receive throw SocketException named after the class. waitFor and getSecureChannel lock on
 * this and share pending with close.
 */
package fr.pcsoft.wdjava.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * Connexion TCP en écoute sur un port local : chaque correspondant qui se connecte est accepté comme canal
 * (getSecureChannel).
 */
public class TcpConnection extends NetworkConnection
{
  private ServerSocket server;
  /** Correspondant arrivé pendant waitFor, pas encore accepté comme canal. */
  private Socket pending = null;

  /**
   * @param localIP adresse locale d'écoute (null ou vide : toutes)
   */
  public TcpConnection(int port, String localIP) throws IOException
  {
    server = new ServerSocket();
    try
    {
      server.setReuseAddress(true);
      // A null or empty address binds every local interface. Reuse is set before bind, because it
      // only takes effect for a later bind.
      server.bind(localIP == null || localIP.equals("") ? new InetSocketAddress(port) : new InetSocketAddress(localIP, port));
    }
    catch (IOException | RuntimeException e)
    {
      // The unbound server socket is closed before rethrowing, so a failed constructor keeps no
      // socket open.
      server.close();
      throw e;
    }
  }

  @Override
  public boolean isOpen() throws IOException
  {
    return super.isOpen() && server != null && !server.isClosed();
  }

  @Override
  public void close() throws IOException
  {
    // close is not synchronized and closes the server first. This makes a waitFor blocked in
    // accept, which holds the lock, fail and let go of the lock. Only then can the synchronized
    // block below close the pending client.
    ServerSocket s = server;
    if (s != null)
    {
      s.close();
    }
    super.close();
    synchronized (this)
    {
      if (pending != null)
      {
        pending.close();
      }
    }
  }

  @Override
  public void release()
  {
    super.release();
    server = null;
    pending = null;
  }

  @Override
  public String getRemoteAddress()
  {
    // Reports the client waiting in pending, or an empty address and port -1 when there is none.
    return pending != null ? pending.getInetAddress().getHostAddress() : "";
  }

  @Override
  public int getRemotePort()
  {
    return pending != null ? pending.getPort() : -1;
  }

  @Override
  public InputStream getInputStream() throws SocketException
  {
    return null;
  }

  @Override
  public OutputStream getOutputStream() throws SocketException
  {
    return null;
  }

  @Override
  public void setBlocking(int blockingValue)
  {
  }

  @Override
  public void setTimeout(int timeoutMillis) throws SocketException
  {
    server.setSoTimeout(timeoutMillis);
  }

  @Override
  public boolean isListening() throws IOException
  {
    return isOpen();
  }

  /**
   * Attend un correspondant (0 : sans limite).
   *
   * @return true si un correspondant s'est connecté
   */
  @Override
  public synchronized boolean waitFor(int timeoutMillis) throws IOException
  {
    // A client already pending is kept and reported again without a new accept. A timeout of 0
    // waits without limit.
    if (pending == null)
    {
      setTimeout(timeoutMillis);
      try
      {
        pending = server.accept();
      }
      catch (SocketTimeoutException e)
      {
        // Only a timeout gives false; any other IOException, such as from a closed server,
        // propagates.
        return false;
      }
    }
    return true;
  }

  @Override
  public void write(byte[] data) throws IOException
  {
    throw new SocketException(getClass().getSimpleName());
  }

  /**
   * @return la connexion du correspondant suivant (attendu sans limite s'il n'est pas encore là)
   */
  @Override
  public synchronized SecureConnection getSecureChannel() throws IOException
  {
    // Blocks until a client is pending. The lock is reentrant, so calling waitFor while holding it
    // is allowed.
    waitFor(0);
    SecureConnection channel = new SecureConnection(pending);
    pending = null;
    return channel;
  }

  @Override
  public void send(byte[] data, String destinationAdress, int destinationPort) throws IOException
  {
    write(data);
  }

  @Override
  public byte[] receive(int timeout, int count) throws IOException
  {
    throw new SocketException(getClass().getSimpleName());
  }
}
