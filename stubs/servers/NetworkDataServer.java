/*
 * Stand-in for the network-data server that FEN_MAJ_Reseau calls (GWDFFEN_MAJ_Reseau): the SOAP web service
 * "WD_Serveur_Push" (operation DonneVersionReseau: the version of the network data, from version.txt) and the
 * zip of the network tables (GET or HEAD /Reseau/Reseau.zip). The zip holds arret_phy.db, destination.db,
 * ligne.db and tarif.db, SQLite files of one table each (the format that the app's database reads), built at
 * start-up from the data folder: arret_phy.csv and tarif.csv (the tables' rows), ligne.csv (the lines: id,
 * name, display order, colour RRGGBB, stop areas in order). A line's colour, picture and trace, and the
 * destinations of every stop area on each line (towards each end), are computed from these.
 */
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class NetworkDataServer extends StubServer {
	private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String[][] TABLES = {
		{"arret_phy", "CREATE TABLE Arret_Phy (area_id TEXT, key_txt TEXT, Ville TEXT, type TEXT, id_rcs TEXT, point_gps_arret TEXT)",
			"CREATE INDEX arret_phy_area_id ON Arret_Phy (area_id)"},
		{"destination", "CREATE TABLE Destination (id_arret_phy TEXT, Dest_name TEXT, dest_id_rcs TEXT, area_id TEXT, id_ligne_rcs TEXT, is_main TEXT)",
			"CREATE INDEX destination_area_id ON Destination (area_id)", "CREATE INDEX destination_id_ligne_rcs ON Destination (id_ligne_rcs)"},
		{"ligne", "CREATE TABLE Ligne (id_ligne_rcs TEXT, ligne_name TEXT, image_ligne BLOB, ordre_affichage INTEGER, Color_GPS INTEGER, Point_GPS_Ligne TEXT)",
			"CREATE INDEX ligne_id_ligne_rcs ON Ligne (id_ligne_rcs)"},
		{"tarif", "CREATE TABLE Tarif (IDTarif INTEGER PRIMARY KEY, libelle TEXT, prix REAL, order_aff INTEGER)"}};

	private String version;
	private byte[] zip;

	public NetworkDataServer(Path data) {
		super(data);
	}

	@Override
	protected void contexts(HttpServer s) throws IOException {
		version = new String(Files.readAllBytes(data.resolve("version.txt")), StandardCharsets.UTF_8).trim();
		try {
			zip = buildZip();
		} catch (SQLException e) {
			throw new IOException(e);
		}
		s.createContext("/", this::soap);
		s.createContext("/Reseau/Reseau.zip", ex -> send(ex, 200, "application/zip", zip));
	}

	/** A SOAP 1.1 call (POST, any path but the zip's): the operation is the first element in the envelope's Body. */
	private void soap(HttpExchange ex) throws IOException {
		if (!ex.getRequestMethod().equals("POST")) {
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		Element operation = null;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			DocumentBuilder b = f.newDocumentBuilder();
			b.setErrorHandler(new DefaultHandler());	// a fatal error throws, nothing printed
			Document doc = b.parse(ex.getRequestBody());
			Node body = doc.getDocumentElement().getElementsByTagNameNS(SOAP_ENV, "Body").item(0);
			for (Node n = body == null ? null : body.getFirstChild(); n != null && operation == null; n = n.getNextSibling())
				if (n instanceof Element)
					operation = (Element) n;
		} catch (Exception e) {
			fault(ex, String.valueOf(e.getMessage()));
			return;
		}
		if (operation == null || !"DonneVersionReseau".equals(operation.getLocalName())) {
			fault(ex, "Unknown operation: " + (operation == null ? "" : operation.getLocalName()));
			return;
		}
		String ns = operation.getNamespaceURI() == null ? "" : " xmlns=\"" + xml(operation.getNamespaceURI()) + "\"";
		reply(ex, 200, "<DonneVersionReseauResponse" + ns + "><DonneVersionReseauResult>" + xml(version) + "</DonneVersionReseauResult></DonneVersionReseauResponse>");
	}

	private static void fault(HttpExchange ex, String message) throws IOException {
		reply(ex, 500, "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + xml(message) + "</faultstring></soap:Fault>");
	}

	private static void reply(HttpExchange ex, int code, String body) throws IOException {
		String env = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_ENV + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>";
		send(ex, code, "text/xml; charset=utf-8", env.getBytes(StandardCharsets.UTF_8));
	}

	private static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** The four table files, built in a temporary folder, zipped flat. */
	private byte[] buildZip() throws IOException, SQLException {
		List<String[]> stops = readCsv("arret_phy.csv");
		Map<String, List<String[]>> areas = new LinkedHashMap<>();	// area_id -> its physical stops
		for (String[] r : stops)
			areas.computeIfAbsent(r[0], k -> new ArrayList<>()).add(r);
		List<Object[]> lines = new ArrayList<>();
		List<Object[]> destinations = new ArrayList<>();
		for (String[] r : readCsv("ligne.csv")) {
			List<String> route = r[4].isEmpty() ? List.of() : Arrays.asList(r[4].split(" "));
			int rgb = Integer.parseInt(r[3], 16);
			StringBuilder trace = new StringBuilder();
			for (String a : route)
				trace.append(trace.length() == 0 ? "" : ",").append(areas.get(a).get(0)[5]);
			lines.add(new Object[] {r[0], r[1], picture(rgb), r[2], ((rgb >> 16) & 255) + 256 * ((rgb >> 8) & 255) + 65536 * (rgb & 255), trace.toString()});
			// Each stop area of the line has a destination towards each end that is not itself; the first one is the main one.
			for (int i = 0; i < route.size(); i++) {
				List<String[]> platforms = areas.get(route.get(i));
				boolean main = true;
				for (int end : new int[] {route.size() - 1, 0}) {
					if (end != i) {
						String[] platform = platforms.get(end == 0 ? platforms.size() - 1 : 0);
						String terminus = route.get(end);
						destinations.add(new Object[] {platform[4], areas.get(terminus).get(0)[1], r[0] + "_" + terminus, route.get(i), r[0], main ? "1" : "0"});
						main = false;
					}
				}
			}
		}
		List<List<? extends Object[]>> rows = List.of(stops, destinations, lines, readCsv("tarif.csv"));
		Driver sqlite;	// org.xerial:sqlite-jdbc, on the class path at run time only
		try {
			sqlite = (Driver) Class.forName("org.sqlite.JDBC").getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IOException(e);
		}
		Path dir = Files.createTempDirectory("reseau");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(out)) {
			for (int t = 0; t < TABLES.length; t++) {
				Path file = dir.resolve(TABLES[t][0] + ".db");
				try (Connection c = sqlite.connect("jdbc:sqlite:" + file, new Properties()); Statement st = c.createStatement()) {
					for (int i = 1; i < TABLES[t].length; i++)
						st.execute(TABLES[t][i]);
					List<? extends Object[]> table = rows.get(t);
					String marks = "?" + ",?".repeat(table.get(0).length - 1);
					try (PreparedStatement ps = c.prepareStatement("INSERT INTO " + TABLES[t][0] + " VALUES (" + marks + ")")) {
						for (Object[] row : table) {
							for (int i = 0; i < row.length; i++)
								ps.setObject(i + 1, row[i]);
							ps.executeUpdate();
						}
					}
				}
				z.putNextEntry(new ZipEntry(file.getFileName().toString()));
				z.write(Files.readAllBytes(file));
				z.closeEntry();
				Files.delete(file);
			}
		}
		Files.delete(dir);
		return out.toByteArray();
	}

	/** A line's picture: a square of its colour, as PNG. */
	private static byte[] picture(int rgb) throws IOException {
		BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 32; x++)
			for (int y = 0; y < 32; y++)
				img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** Runs on its own: NetworkDataServer [port [data folder]] (defaults: 0, stubs/data/reseau). */
	public static void main(String[] args) throws IOException {
		NetworkDataServer s = new NetworkDataServer(Paths.get(args.length > 1 ? args[1] : "stubs/data/reseau"));
		s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("SOAP: POST http://127.0.0.1:" + s.getPort() + "/ (any path), zip: http://127.0.0.1:" + s.getPort() + "/Reseau/Reseau.zip");
	}
}
