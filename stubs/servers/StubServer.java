/*
 * Base of the local stand-ins of the servers that the app calls and that can't be reached here
 * (SearchServer: the address and place search services; NetworkDataServer: the network-data
 * server). Each serves HTTP on 127.0.0.1 and computes its answers from its own data folder.
 */
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public abstract class StubServer {
	protected final Path data;
	private HttpServer server;

	protected StubServer(Path data) {
		this.data = data;
	}

	/** Starts serving on 127.0.0.1 at the given port (0: any free port, see getPort). */
	public void start(int port) throws IOException {
		HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		contexts(s);
		s.start();
		server = s;
	}

	protected abstract void contexts(HttpServer s) throws IOException;

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** The rows of a CSV file of the data folder: ';' between fields, first line = column names (skipped). */
	protected List<String[]> readCsv(String name) throws IOException {
		List<String[]> rows = new ArrayList<>();
		List<String> lines = Files.readAllLines(data.resolve(name), StandardCharsets.UTF_8);
		for (int i = 1; i < lines.size(); i++) {
			if (!lines.get(i).isEmpty())
				rows.add(lines.get(i).split(";", -1));
		}
		return rows;
	}

	/** Sends a whole answer; for HEAD, only its headers with its Content-Length. */
	protected static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		if (ex.getRequestMethod().equals("HEAD")) {
			ex.getResponseHeaders().set("Content-Length", Integer.toString(body.length));
			ex.sendResponseHeaders(code, -1);
		} else {
			ex.sendResponseHeaders(code, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
		ex.close();
	}
}
