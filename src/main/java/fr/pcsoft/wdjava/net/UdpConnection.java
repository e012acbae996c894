/*
 * UDP connection bound to a local address and port at construction, using a MulticastSocket when
 * ConnectionManager.multicastEnabled is set. send and receive carry single datagrams. Each receive
 * records the sender's address and port, which getRemoteAddress and getRemotePort then report.
 * Stream, blocking, listening and secure-channel operations return null or report an error through
 * WDErreurManager. close closes the socket and resets the sender info, while release drops the
 * socket reference so isOpen turns false.
 */
package fr.pcsoft.wdjava.net;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketException;

/**
 * Connection UDP
 */
public class UdpConnection extends NetworkConnection
{
  /**
   * Limits outgoing data and sizes the receive buffer. It stays below the largest IPv4 UDP payload
   * of 65507 bytes.
   */
  private static final int MAX_PACKET_SIZE = 65000;
  /**
   * Indexes follow the calls below: 0 for write, 1 for unsupported operations, 2 for a socket that
   * is not open, and 3 for oversized data.
   */
  private static final String[] messages = new String[]{
      decode(prepare("")),
      decode(prepare("")),
      decode(prepare("")),
      decode(prepare(""))
  };

  private DatagramSocket socket = null;
  /**
   * Updated by each successful receive and reset by close. release sets the address to null.
   */
  private String remoteAddress = "";
  private int remotePort = 0;

  /**
   * Constructeur de la connection UDP.<br>
   * Provoque l'ouverture de la connection.
   *
   * @param port Port de la connection
   * @param localIP Adresse IP locale
   * @throws IOException
   */
  public UdpConnection(int port, String localIP) throws IOException
  {
    InetSocketAddress localAddress = new InetSocketAddress(localIP, port);
    if (ConnectionManager.multicastEnabled)
    {
      socket = new MulticastSocket(localAddress);
    }
    else
    {
      socket = new DatagramSocket(localAddress);
    }
  }

  /**
   * Checks only the reference, so it still returns true after close until release clears the
   * socket.
   */
  @Override
  public boolean isOpen() throws IOException
  {
    return socket != null;
  }

  @Override
  public synchronized void close() throws IOException
  {
    // The sender info is cleared so getProperty does not report a stale peer after close.
    super.close();
    if (socket != null)
    {
      socket.close();
    }
    remoteAddress = "";
    remotePort = 0;
  }

  @Override
  public String getRemoteAddress()
  {
    return remoteAddress;
  }

  @Override
  public int getRemotePort()
  {
    return remotePort;
  }

  @Override
  public void release()
  {
    super.release();
    socket = null;
    remoteAddress = null;
  }

  @Override
  public InputStream getInputStream() throws SocketException
  {
    // On ne renvoie pas de InputStream en UDP
    return null;
  }

  @Override
  public OutputStream getOutputStream() throws SocketException
  {
    // On ne renvoie pas de OutputStream en UDP
    return null;
  }

  @Override
  public void setBlocking(int blockingValue)
  {
    WDErreurManager.raiseError(MessageBundles.getMessage(messages[1]));
  }

  /**
   * A value of 0 means an unlimited wait for socket.receive.
   */
  @Override
  public void setTimeout(int timeoutMillis) throws SocketException
  {
    if (socket != null)
    {
      socket.setSoTimeout(timeoutMillis);
    }
  }

  @Override
  public boolean isListening() throws IOException
  {
    WDErreurManager.raiseError(MessageBundles.getMessage(messages[1]));
    return false;
  }


  @Override
  public boolean waitFor(int timeoutMillis) throws IOException
  {
    WDErreurManager.raiseError(MessageBundles.getMessage(messages[1]));
    return false;
  }

  @Override
  public void write(byte[] data) throws IOException
  {
    WDErreurManager.raiseError(MessageBundles.getMessage(messages[0]));
  }

  @Override
  public SecureConnection getSecureChannel() throws IOException
  {
    WDErreurManager.raiseError(MessageBundles.getMessage(messages[1]));
    return null;
  }

  @Override
  public void send(byte[] data, String destinationAdress, int destinationPort) throws IOException
  {
    if (!isOpen())
    {
      throw new SocketException(MessageBundles.getMessage(messages[2]));
    }
    // An oversized packet is rejected before it is built. For example, 65001 bytes raises a
    // SocketException with messages[3].
    if (data.length > MAX_PACKET_SIZE)
    {
      throw new SocketException(MessageBundles.getMessage(messages[3]));
    }

    // getByName resolves the destination and may throw UnknownHostException.
    DatagramPacket packet = new DatagramPacket(data, data.length, InetAddress.getByName(destinationAdress), destinationPort);
    socket.send(packet);
  }

  /**
   * The timeout is set before the open check because setTimeout skips a null socket. An expired
   * timeout throws SocketTimeoutException from socket.receive, which ConnectionManager.receive
   * turns into null.
   */
  @Override
  public byte[] receive(int timeout, int count) throws IOException
  {
    setTimeout(timeout);
    try
    {
      if (!isOpen())
      {
        throw new SocketException(MessageBundles.getMessage(messages[2]));
      }
      byte[] buffer = new byte[MAX_PACKET_SIZE];
      DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
      socket.receive(packet);
      byte[] data;
      int length = packet.getLength();
      // A 120-byte datagram is copied into a new 120-byte array. A datagram that fills the buffer
      // returns the buffer itself.
      if (length < buffer.length)
      {
        data = new byte[length];
        System.arraycopy(packet.getData(), 0, data, 0, length);
      }
      else
      {
        data = packet.getData();
      }
      remoteAddress = packet.getAddress().getHostAddress();
      remotePort = packet.getPort();
      return data;
    }
    finally
    {
      // A positive timeout is reset to 0 so that it does not carry over to later receives on this
      // socket.
      if (timeout > 0)
      {
        setTimeout(0);
      }
    }
  }


  /**
   * Same position-modulo-5 XOR scheme as ConnectionManager.decode, with this class's own five
   * constants.
   */
  private static String decode(char[] datas)
  {
    for (int i = 0, count = datas.length; count > i; i++)
    {
      switch (i % 5)
      {
        case 0:
          datas[i] ^= '2';
          break;
        case 1:
          datas[i] ^= '{';
          break;
        case 2:
          datas[i] ^= 'T';
          break;
        case 3:
          datas[i] ^= '\005';
          break;
        default:
          datas[i] ^= '\\';
      }
    }
    return new String(datas).intern();
  }

  /**
   * A one-character input gets an extra XOR with the same constant as decode's last case.
   */
  private static char[] prepare(String data)
  {
    char[] chars = data.toCharArray();
    if (chars.length == 1)
    {
      chars[0] ^= '\\';
    }
    return chars;
  }
}
