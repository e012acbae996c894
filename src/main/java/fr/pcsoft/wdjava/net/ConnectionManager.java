/*
 * Keeps a static registry of named network connections and offers static operations to open, use
 * and close them by identifier. The open methods check the identifier, the port range and that the
 * name is free, then build a connection and register it. Most other operations resolve the
 * identifier through lookup, which reports an error for an unknown name, and turn any IOException
 * into a NetworkException built from the messages table. The registry is created on first
 * registration, and its access synchronizes on the class. The static initializer registers a
 * ConnectionCloser so that an application event closes the registered connections.
 */
package fr.pcsoft.wdjava.net;

import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.core.utils.StringUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Gestionnaire des connexions réseau
 */
public class ConnectionManager
{

  /**
   * Message keys built once at class load by passing each literal through prepare and then decode.
   * Methods pick them by index (for example 2 for a bad port, 9 for an unknown identifier), so the
   * order of entries must be kept.
   */
  private static final String[] messages = new String[]{
      decode(prepare("")),
      decode(prepare("")),
      decode(prepare("")),
      decode(prepare("")),
      decode(prepare("")),
      decode(prepare("")),
      decode(prepare("")),
      decode(prepare("")),
      decode(prepare("")),
      decode(prepare("")),
      decode(prepare("")),
      decode(prepare("")),
      decode(prepare("")),
      decode(prepare(""))
  };

  /**
   * Maps identifiers, and session keys from createSessionKey, to NetworkConnection objects. It
   * stays null until the first register call, so every reader checks for null. It is read and
   * changed only under the ConnectionManager class lock.
   */
  private static HashMap registry = null;

  /**
   * Read by the UdpConnection constructor to choose a MulticastSocket over a plain DatagramSocket.
   */
  public static boolean multicastEnabled = true;
  public static boolean udpEnabled = true;

  /**
   * Runs when the class is first used, so the close-all listener exists from the first connection
   * onward.
   */
  static
  {
    ApplicationServices.getInstance().addListener(new ConnectionCloser());
  }

  /**
   * Resolves the connection, takes its secure channel and registers that channel under a new
   * random 16-character key, so later calls can address the channel by that key. A null channel
   * gives a NetworkException with messages[13]. An IOException gives messages[10]. On a
   * UdpConnection, getSecureChannel reports an error and returns null.
   */
  public static final String createSessionKey(String identifier) throws NetworkException
  {
    String sessionKey;
    NetworkConnection connection = lookup(identifier, true);
    try
    {
      SecureConnection sc = connection.getSecureChannel();
      if (sc == null)
      {
        throw new NetworkException(MessageBundles.getMessage(messages[13], identifier));
      }
      sessionKey = StringUtils.randomString(16);
      register(sessionKey, sc);
    }
    catch (IOException e)
    {
      throw new NetworkException(MessageBundles.getMessage(messages[10], identifier), e.getMessage());
    }
    return sessionKey;
  }

  /**
   * Registers a SecureConnection built from the port, target IP and protocol version. An
   * UnknownHostException is reported with messages[3], and any other IOException with messages[0].
   * The cause's text is kept as details.
   */
  public static final boolean openTcp(String identifier, int port, String targetIP, int protocolVersion) throws NetworkException
  {
    if (identifier == null || identifier.equals(""))
    {
      WDErreurManager.raiseError(MessageBundles.getMessage(messages[4]));
    }
    // Only ports 1 to 65535 are valid. For example, 0 or 70000 is reported with the port number in
    // the message.
    if (port < 1 || port > 65535)
    {
      WDErreurManager.raiseError(MessageBundles.getMessage(messages[2], String.valueOf(port)));
    }
    // register would silently replace an existing entry, so a name already in use is reported
    // first.
    if (isRegistered(identifier))
    {
      WDErreurManager.raiseError(MessageBundles.getMessage(messages[1], identifier));
    }
    try
    {
      register(identifier, new SecureConnection(port, targetIP, protocolVersion));
    }
    catch (IOException e)
    {
      String errorMsg;
      if (e instanceof UnknownHostException)
      {
        errorMsg = MessageBundles.getMessage(messages[3]);
      }
      else
      {
        errorMsg = MessageBundles.getMessage(messages[0]);
      }
      throw new NetworkException(errorMsg, e.getMessage());
    }
    return true;
  }

  /**
   * The udp flag chooses a UdpConnection or a TcpConnection bound to localIP and port. An unknown
   * host adds a second line naming the port and the local IP to the messages[6] text.
   */
  public static final synchronized boolean openUdp(String identifier, String localIP, int port, boolean udp)
      throws NetworkException
  {
    if (identifier == null || identifier.equals(""))
    {
      WDErreurManager.raiseError(MessageBundles.getMessage(messages[4]));
    }
    if (port < 1 || port > 65535)
    {
      WDErreurManager.raiseError(MessageBundles.getMessage(messages[2], String.valueOf(port)));
    }
    if (isRegistered(identifier))
    {
      WDErreurManager.raiseError(MessageBundles.getMessage(messages[1], identifier));
    }
    try
    {
      register(identifier, udp ? new UdpConnection(port, localIP) : new TcpConnection(port, localIP));
    }
    catch (IOException e)
    {
      String errorMsg = MessageBundles.getMessage(messages[6], identifier);
      if (e instanceof UnknownHostException)
      {
        errorMsg += "\n" + MessageBundles.getMessage(messages[5], String.valueOf(port), localIP);
      }
      throw new NetworkException(errorMsg, e.getMessage());
    }

    return true;
  }

  /**
   * A blocking call forces the timeout to 0, which the UDP socket treats as an unlimited wait.
   * Otherwise the absolute value is used, so -500 becomes 500 ms. When the timeout expires, the
   * method returns null instead of throwing.
   */
  public static final byte[] receive(String identifier, boolean blocking, int timeout, int size) throws NetworkException
  {
    timeout = blocking ? 0 : Math.abs(timeout);
    NetworkConnection connection = lookup(identifier, true);
    // SocketTimeoutException is a subclass of IOException, so its handler must come before the
    // general one. Otherwise a timeout would surface as an error.
    try
    {
      return connection.receive(timeout, size);
    }
    catch (SocketTimeoutException e)
    {
      // On retourne null
    }
    catch (IOException e)
    {
      throw new NetworkException(MessageBundles.getMessage(messages[11]), e.getMessage());
    }
    return null;
  }

  /**
   * Sends to an explicit address and port through send, which suits datagram connections.
   */
  public static final void write(String identifier, byte[] data, String ip, int port) throws NetworkException
  {
    NetworkConnection connection = lookup(identifier, true);
    try
    {
      connection.send(data, ip, port);
    }
    catch (IOException e)
    {
      throw new NetworkException(MessageBundles.getMessage(messages[7], identifier), e.getMessage());
    }
  }

  /**
   * Writes on the connection's stream. On a UdpConnection this reports messages[0] instead.
   */
  public static final void write(String identifier, byte[] data) throws NetworkException
  {
    NetworkConnection connection = lookup(identifier, true);
    try
    {
      connection.write(data);
    }
    catch (IOException e)
    {
      throw new NetworkException(MessageBundles.getMessage(messages[7]), e.getMessage());
    }
  }

  /**
   * Property 1 returns the remote address. Property 2 returns the last sender port as text, or ""
   * when the port is negative. Any other id reports messages[12]. The connection lock keeps the
   * read from interleaving with synchronized changes such as UdpConnection.close.
   */
  public static final String getProperty(String identifier, int propertyId)
  {
    NetworkConnection connection = lookup(identifier, true);
    synchronized (connection)
    {
      switch (propertyId)
      {
        case 1: // Nom ou Ip du correspond
          return connection.getRemoteAddress();
        case 2: // Port d'où provient le dernier message recu en UDP
          int port = connection.getRemotePort();
          if (port >= 0)
          {
            return String.valueOf(port);
          }
          break;
        default:
          WDErreurManager.raiseError(MessageBundles.getMessage(messages[12]));
      }
    }
    return "";
  }

  /**
   * Uses the same class lock as the static synchronized methods, so it sees registry changes
   * consistently.
   */
  public static final boolean isRegistered(String name)
  {
    synchronized (ConnectionManager.class)
    {
      if (registry == null)
      {
        return false;
      }
      return registry.containsKey(name);
    }
  }

  public static final boolean isListening(String identifier) throws NetworkException
  {
    NetworkConnection connection = lookup(identifier, true);
    try
    {
      return connection.isListening();
    }
    catch (IOException e)
    {
      throw new NetworkException(MessageBundles.getMessage(messages[10], identifier), e.getMessage());
    }
  }

  /**
   * Negative modes are clamped to 0 (for example, -3 becomes 0) before the value is passed to
   * waitFor, whose result is returned.
   */
  public static final boolean setBlocking(String identifier, int mode) throws NetworkException
  {
    NetworkConnection connection = lookup(identifier, true);
    try
    {
      mode = Math.max(0, mode);
      return connection.waitFor(mode);
    }
    catch (IOException e)
    {
      throw new NetworkException(MessageBundles.getMessage(messages[10], identifier), e.getMessage());
    }
  }

  /**
   * delay must be between 0 and 3. The connection lock keeps the setBlocking and configure calls
   * together. UdpConnection rejects setBlocking with an error.
   */
  public static final void configure(String name, int delay, String advanced)
  {
    NetworkConnection connection = lookup(name, true);
    if (delay < 0 || delay > 3)
    {
      WDErreurManager.raiseError(MessageBundles.getMessage(messages[8]));
    }
    synchronized (connection)
    {
      connection.setBlocking(delay);
      connection.configure(advanced);
    }
  }

  /**
   * unregister runs only after close succeeds. If close throws, the entry stays registered and can
   * be closed again later.
   */
  public static final void closeConnection(String identifier) throws NetworkException
  {
    NetworkConnection connection = lookup(identifier, true);
    try
    {
      connection.close();
      unregister(identifier);
    }
    catch (IOException e)
    {
      throw new NetworkException(MessageBundles.getMessage(messages[10], identifier), e.getMessage());
    }
  }

  /**
   * Each close failure is swallowed so that one failing connection does not stop the others.
   * Entries are neither removed nor released here.
   */
  static final synchronized void closeAll()
  {
    if (registry != null)
    {
      for (Iterator i = registry.values().iterator(); i.hasNext(); )
      {
        try
        {
          ((NetworkConnection) i.next()).close();
        }
        catch (Exception e)
        {
          // rien
        }
      }
    }
  }

  /**
   * HashMap.put replaces any entry already stored under the same identifier.
   */
  public static final synchronized void register(String identifier, NetworkConnection connection)
  {
    if (registry == null)
    {
      registry = new HashMap();
    }
    registry.put(identifier, connection);
  }

  /**
   * Returns the registered entry. If there is none and errorOnNull is set, it reports messages[9]
   * with the identifier, and it returns null. Every caller in this class passes true.
   */
  private static final synchronized NetworkConnection lookup(String identifier, boolean errorOnNull)
  {
    if (registry != null)
    {
      NetworkConnection entry = (NetworkConnection) registry.get(identifier);
      if (entry != null)
      {
        return entry;
      }
    }
    if (errorOnNull)
    {
      WDErreurManager.raiseError(MessageBundles.getMessage(messages[9], identifier));
    }
    return null;
  }

  /**
   * Removes the entry and calls release on it. For UDP, release drops the socket reference, so
   * isOpen returns false afterwards.
   */
  public static final synchronized void unregister(String identifier)
  {
    if (registry != null)
    {
      NetworkConnection connection = (NetworkConnection) registry.remove(identifier);
      if (connection != null)
      {
        connection.release();
      }
    }
  }

  /**
   * XORs each character with one of five constants chosen by index modulo 5, so index 7 uses the
   * index-2 key. It changes the array in place and returns the interned string.
   */
  private static String decode(char[] datas)
  {
    for (int i = 0, count = datas.length; count > i; i++)
    {
      switch (i % 5)
      {
        case 0:
          datas[i] ^= '\033';
          break;
        case 1:
          datas[i] ^= '_';
          break;
        case 2:
          datas[i] ^= ')';
          break;
        case 3:
          datas[i] ^= '-';
          break;
        default:
          datas[i] ^= '(';
      }
    }
    return new String(datas).intern();
  }

  /**
   * Converts the literal to a char array. A one-character input gets an extra XOR with the same
   * constant as decode's last case. Longer inputs pass through unchanged.
   */
  private static char[] prepare(String data)
  {
    char[] chars = data.toCharArray();
    if (chars.length == 1)
    {
      chars[0] ^= '(';
    }
    return chars;
  }
}
