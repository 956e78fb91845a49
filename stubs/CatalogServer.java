// Stand-in for the remote catalog website that valberex.model.RemoteCatalog talks to (login,
// catalogDownload.asp for catalog files and inventories, and set, part and minifig images).
// It listens on 127.0.0.1 only and answers from a data folder:
//   colors.xml, categories.xml, items-S.xml, items-P.xml, items-M.xml  catalog files
//   inventories/S-CODE.xml, inventories/M-CODE.xml                     inventories
//   SL/CODE.jpg, P/COLOR/PART.(jpg|gif|png), M/CODE.(jpg|gif)          images
// Start: java stubs/CatalogServer.java --port 8089 --user U --password P --data stubs/catalog
// (--port 0 takes a free port; the first line printed gives the address.)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static java.nio.charset.StandardCharsets.UTF_8;

public class CatalogServer {

	static Path data;
	static String user, password;
	static Set<String> sessions = ConcurrentHashMap.newKeySet();

	public static void main(String[] args) throws IOException {
		Map<String, String> options = new HashMap<>(Map.of("--port", "8089", "--data", "stubs/catalog"));
		for (int i = 0; i + 1 < args.length; i += 2)
			options.put(args[i], args[i + 1]);
		user = options.get("--user");
		password = options.get("--password");
		if (user == null || password == null) {
			System.err.println("Uso: java stubs/CatalogServer.java [--port 8089] --user U --password P [--data stubs/catalog]");
			System.exit(2);
		}
		data = Path.of(options.get("--data")).toAbsolutePath().normalize();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(options.get("--port"))), 0);
		server.createContext("/ajax/renovate/loginandout.ajax", CatalogServer::login);
		server.createContext("/catalogDownload.asp", CatalogServer::download);
		for (String images : List.of("/SL/", "/P/", "/M/"))
			server.createContext(images, x -> send(x, file(x.getRequestURI().getPath().substring(1))));
		server.start();
		System.out.println("Catalogo de prueba en http://127.0.0.1:" + server.getAddress().getPort() + " con datos de " + data);
	}

	// Form body "&userid=U&password=P&override=false&keepme_loggedin=true"; one compact JSON line
	// because the client strips braces and quotes and splits on "," and ":".
	static void login(HttpExchange x) throws IOException {
		Map<String, String> form = form(x);
		String json = "{\"returnCode\":-1,\"returnMessage\":\"Usuario o clave incorrectos\"}";
		if (user.equals(form.get("userid")) && password.equals(form.get("password"))) {
			String session = UUID.randomUUID().toString();
			sessions.add(session);
			x.getResponseHeaders().add("Set-Cookie", "SESSION=" + session + "; Path=/; HttpOnly");
			json = "{\"returnCode\":0,\"returnMessage\":\"OK\",\"user\":{\"user_no\":1,\"user_name\":\"" + user + "\"}}";
		}
		reply(x, 200, "application/json", json.getBytes(UTF_8));
	}

	// POST with a form body: viewType=3 colours, 2 categories, 0 + itemType items, 4 + itemTypeInv
	// and itemNo an inventory; downloadType=X. Only with a session cookie from login.
	static void download(HttpExchange x) throws IOException {
		String cookies = "; " + String.join("; ", x.getRequestHeaders().getOrDefault("Cookie", List.of()));
		if (sessions.stream().noneMatch(s -> cookies.contains("; SESSION=" + s))) {
			reply(x, 403, "text/plain", "Sin sesión".getBytes(UTF_8));
			return;
		}
		Map<String, String> p = form(x);
		String name = !"X".equals(p.get("downloadType")) ? null : switch (p.getOrDefault("viewType", "")) {
			case "3" -> "colors.xml";
			case "2" -> "categories.xml";
			case "0" -> "items-" + p.get("itemType") + ".xml";
			case "4" -> "inventories/" + p.get("itemTypeInv") + "-" + p.get("itemNo") + ".xml";
			default -> null;
		};
		send(x, name == null ? null : file(name));
	}

	// A regular file inside the data folder, or null.
	static Path file(String name) {
		Path aPath = data.resolve(name).normalize();
		return aPath.startsWith(data) && Files.isRegularFile(aPath) ? aPath : null;
	}

	static void send(HttpExchange x, Path aFile) throws IOException {
		if (aFile == null)
			reply(x, 404, "text/plain", "No encontrado".getBytes(UTF_8));
		else
			reply(x, 200, URLConnection.guessContentTypeFromName(aFile.toString()), Files.readAllBytes(aFile));
	}

	static void reply(HttpExchange x, int code, String type, byte[] body) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, body.length);
		try (OutputStream out = x.getResponseBody()) {
			out.write(body);
		}
	}

	static Map<String, String> form(HttpExchange x) throws IOException {
		Map<String, String> values = new HashMap<>();
		for (String pair : new String(x.getRequestBody().readAllBytes(), UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				values.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
		}
		return values;
	}
}
