/*
 * Wraps one TCP socket. It is either opened by the public constructor (plain, or SSL/TLS with a
 * handshake and a hostname check done before the constructor returns) or handed over already
 * connected by a listening TcpConnection. Reads and writes go straight to the socket's streams.
 * send ignores the destination because the socket is already connected, and waitFor only reports
 * whether it is still open. After release the socket reference is null, so every method that
 * dereferences it throws NullPointerException.
 */
package fr.pcsoft.wdjava.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Connexion TCP à un correspondant : ouverte vers son adresse (chiffrée en SSL/TLS quand une version de protocole
 * est donnée), ou acceptée par une connexion en écoute.
 */
public class SecureConnection extends NetworkConnection
{
  private Socket socket;

  /**
   * Ouvre la connexion vers ip:port.
   *
   * @param protocolVersion 0 : TCP en clair, sinon SSL/TLS
   */
  public SecureConnection(int port, String ip, int protocolVersion) throws IOException
  {
    socket = protocolVersion == 0 ? new Socket() : SSLSocketFactory.getDefault().createSocket();
    socket.connect(new InetSocketAddress(ip, port));
    if (socket instanceof SSLSocket)
    {
      SSLSocket sslSocket = (SSLSocket) socket;
      sslSocket.startHandshake();
      // The hostname is checked against the ip text as given. On a mismatch the socket is closed
      // before throwing, so a failed constructor leaves no open connection behind.
      if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(ip, sslSocket.getSession()))
      {
        socket.close();
        throw new SSLPeerUnverifiedException("Le certificat ne correspond pas à l'hôte " + ip);
      }
    }
  }

  /**
   * Used by TcpConnection.getSecureChannel with an accepted socket; no handshake or hostname check
   * is done on it.
   */
  SecureConnection(Socket socket)
  {
    this.socket = socket;
  }

  @Override
  public boolean isOpen() throws IOException
  {
    // All three must hold: the base flag not cleared by close, the socket not released, and the
    // socket not closed.
    return super.isOpen() && socket != null && !socket.isClosed();
  }

  @Override
  public synchronized void close() throws IOException
  {
    super.close();
    if (socket != null)
    {
      socket.close();
    }
  }

  @Override
  public void release()
  {
    super.release();
    socket = null;
  }

  @Override
  public String getRemoteAddress()
  {
    return socket.getInetAddress().getHostAddress();
  }

  @Override
  public int getRemotePort()
  {
    return socket.getPort();
  }

  @Override
  public InputStream getInputStream() throws SocketException
  {
    try
    {
      return socket.getInputStream();
    }
    catch (IOException e)
    {
      // Any IOException from the socket, such as one that is closed or not connected, is rethrown
      // as a SocketException with the same message to fit the abstract signature.
      throw new SocketException(e.getMessage());
    }
  }

  @Override
  public OutputStream getOutputStream() throws SocketException
  {
    try
    {
      return socket.getOutputStream();
    }
    catch (IOException e)
    {
      throw new SocketException(e.getMessage());
    }
  }

  @Override
  public void setBlocking(int blockingValue)
  {
  }

  @Override
  public void setTimeout(int timeoutMillis) throws SocketException
  {
    socket.setSoTimeout(timeoutMillis);
  }

  @Override
  public boolean isListening() throws IOException
  {
    return false;
  }

  @Override
  public boolean waitFor(int timeoutMillis) throws IOException
  {
    return isOpen();
  }

  @Override
  public void write(byte[] data) throws IOException
  {
    OutputStream out = getOutputStream();
    out.write(data);
    out.flush();
  }

  @Override
  public SecureConnection getSecureChannel() throws IOException
  {
    return this;
  }

  @Override
  public void send(byte[] data, String destinationAdress, int destinationPort) throws IOException
  {
    write(data);
  }

  /**
   * Lit ce qui arrive, au plus count octets (0 : tout ce qu'une lecture donne) ; null à la fin du flux.
   */
  @Override
  public byte[] receive(int timeout, int count) throws IOException
  {
    setTimeout(timeout);
    // count 0 or negative gives a 65536-byte buffer. With count 10 and 4 bytes arriving, read
    // returns 4 and only those 4 bytes are copied out. A timeout of 0 waits without limit.
    byte[] buffer = new byte[count > 0 ? count : 65536];
    int n = getInputStream().read(buffer);
    // A negative read count means the peer closed the stream, so null is returned instead of an
    // empty array.
    return n < 0 ? null : Arrays.copyOf(buffer, n);
  }
}
