/*
 * Exercises ConnectionManager, which keeps connections in a static registry by name: a listening
 * socket accepts a TCP client on the loopback and each side reads what the other wrote, and two
 * UDP sockets exchange a datagram. After each test every connection is closed and the names are
 * unregistered, so the next test can reuse them.
 */
package fr.pcsoft.wdjava.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectionManagerTest
{
	/**
	 * Runs after each test even when it fails, so no socket or registered name is carried into the
	 * next test.
	 */
	@After
	public void fin()
	{
		ConnectionManager.closeAll();
		for (String nom : new String[] { "serveur", "client", "u1", "u2" })
			ConnectionManager.unregister(nom);
	}

	/**
	 * Binding port 0 lets the system pick a free port, which is freed again when the socket
	 * closes.
	 */
	private static int portLibre() throws Exception
	{
		try (ServerSocket s = new ServerSocket(0))
		{
			return s.getLocalPort();
		}
	}

	@Test
	public void aTcpClientIsAcceptedAsAChannelAndTheyTalkOnTheLoopback() throws Exception
	{
		int port = portLibre();
		// "serveur" is opened on the free port with the last argument false and is then listening.
		assertTrue(ConnectionManager.openUdp("serveur", "127.0.0.1", port, false));
		assertTrue(ConnectionManager.isListening("serveur"));
		assertTrue(ConnectionManager.openTcp("client", port, "127.0.0.1", 0));
		// The channel of the accepted client gets its own name, used below to read and write on
		// it.
		String canal = ConnectionManager.createSessionKey("serveur");

		ConnectionManager.write("client", "bonjour".getBytes(StandardCharsets.UTF_8));
		// 7 is the byte length of "bonjour" in UTF-8.
		assertEquals("bonjour", new String(ConnectionManager.receive(canal, false, 5000, 7), StandardCharsets.UTF_8));
		ConnectionManager.write(canal, "salut".getBytes(StandardCharsets.UTF_8));
		assertEquals("salut", new String(ConnectionManager.receive("client", false, 5000, 0), StandardCharsets.UTF_8));
		// Property 1 of the channel is the client's address.
		assertEquals("127.0.0.1", ConnectionManager.getProperty(canal, 1));

		ConnectionManager.closeConnection("client");
		// Once the client side closes, a read on the channel gives null.
		assertNull(ConnectionManager.receive(canal, false, 5000, 0));
		ConnectionManager.closeConnection(canal);
		assertFalse(ConnectionManager.isRegistered(canal));
	}

	@Test
	public void aUdpDatagramGoesFromOnePortToTheOtherAndTellsItsSender() throws Exception
	{
		int p1 = portLibre();
		int p2 = portLibre();
		ConnectionManager.openUdp("u1", "127.0.0.1", p1, true);
		ConnectionManager.openUdp("u2", "127.0.0.1", p2, true);

		ConnectionManager.write("u1", new byte[] { 1, 2, 3 }, "127.0.0.1", p2);
		assertArrayEquals(new byte[] { 1, 2, 3 }, ConnectionManager.receive("u2", false, 2000, 0));
		// Property 2 of u2 is the sender's port, p1, taken from the last datagram received.
		assertEquals(String.valueOf(p1), ConnectionManager.getProperty("u2", 2));
		// rien n'arrive : null après le délai
		assertNull(ConnectionManager.receive("u1", false, 200, 0));
	}
}
