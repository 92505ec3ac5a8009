// STAND-IN for the game's REST server. The JDK's HttpServer on 127.0.0.1, tables kept in memory.
// It answers what cn.lorrolix.restful.service sends:
//   POST   /records/<table>            body object -> new id; body array -> [ids]
//   GET    /records/<table>/<id>       -> the record, 404 when missing
//   GET    /records/<table>?filter=col,eq|neq,value&order=col[,desc]&page=number,size
//                                      -> {"records":[...],"results":count of matches}
//   PUT    /records/<table>/<id>       body object -> fields merged, answers 1
//   DELETE /records/<table>/<id>       -> 1
//   GET    /rank/<table>/<col DESC, col DESC, ...>/<id> -> 1-based position of the record in that order
// Start it with: java standin.GameServerStub [port]  (port 0 = a free port; default 8787).
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class GameServerStub {

	final Map<String, TreeMap<Integer, JsonObject>> tables = new HashMap<String, TreeMap<Integer, JsonObject>>();
	int nextId = 1;
	HttpServer server;

	/** Remote config rows (name, value) the game reads; the real server holds its own. */
	static final String[][] REMOTE_CONFIGS = {
		{"terms_of_use_url", "https://example.com/terms"},
		{"privacy_policy_url", "https://example.com/privacy"},
		{"manage_subs_url", "https://example.com/subscriptions"},
		{"sub_description", "VIP starts with a free week, then {0} a week. Or take {1} a month or {2} a year."
				+ " Payment is charged to your {3} account and renews unless cancelled 24 hours before the period ends."},
		{"gp_url", "https://play.google.com/store/apps/details?id=com.brirovex.puzzlewings"},
		{"more_games_url", "https://play.google.com/store/apps/details?id=com.brirovex.puzzlewings"},
		// The event's window (yyyyMMddHHmmss): from the day the stand-in starts to 30 days later.
		{"fb_003_start_time", day(0) + "000000"},
		{"fb_003_end_time", day(30) + "235959"},
	};

	static String day(int daysAfterToday) {
		return LocalDate.now().plusDays(daysAfterToday).format(DateTimeFormatter.BASIC_ISO_DATE);
	}

	{
		TreeMap<Integer, JsonObject> configs = tables.computeIfAbsent("remote_configs", k -> new TreeMap<Integer, JsonObject>());
		for (String[] row : REMOTE_CONFIGS) {
			JsonObject record = new JsonObject();
			record.addProperty("name", row[0]);
			record.addProperty("value", row[1]);
			insert(configs, record);
		}
	}

	public static void main(String[] args) throws IOException {
		GameServerStub stub = new GameServerStub();
		stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
		System.out.println("game server stand-in at " + stub.baseUrl());
	}

	/** Starts on 127.0.0.1:port (0 = a free port); returns the port taken. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String answer;
		try {
			synchronized (this) {
				answer = answer(exchange);
			}
			if (answer == null) {
				status = 404;
				answer = "not found";
			}
		} catch (RuntimeException e) {
			status = 400;
			answer = String.valueOf(e);
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	String answer(HttpExchange exchange) throws IOException {
		List<String> path = new ArrayList<String>();
		for (String part : exchange.getRequestURI().getPath().split("/")) {
			if (!part.isEmpty()) path.add(part);
		}
		String method = exchange.getRequestMethod();
		TreeMap<Integer, JsonObject> table = tables.computeIfAbsent(path.get(1), k -> new TreeMap<Integer, JsonObject>());
		if (path.get(0).equals("rank")) {
			return rank(table, path.get(2), Integer.parseInt(path.get(3)));
		}
		Integer id = path.size() > 2 ? Integer.valueOf(path.get(2)) : null;
		if (method.equals("POST")) {
			JsonElement body = read(exchange.getRequestBody());
			if (!body.isJsonArray()) return String.valueOf(insert(table, body.getAsJsonObject()));
			JsonArray ids = new JsonArray();
			for (JsonElement record : body.getAsJsonArray()) {
				ids.add(insert(table, record.getAsJsonObject()));
			}
			return ids.toString();
		}
		if (id != null && (method.equals("PUT") || method.equals("DELETE")) && !table.containsKey(id)) return null;
		if (method.equals("PUT")) {
			for (Map.Entry<String, JsonElement> field : read(exchange.getRequestBody()).getAsJsonObject().entrySet()) {
				table.get(id).add(field.getKey(), stored(field.getKey(), field.getValue()));
			}
			return "1";
		}
		if (method.equals("DELETE")) {
			table.remove(id);
			return "1";
		}
		if (id != null) {
			return table.containsKey(id) ? table.get(id).toString() : null;
		}
		return list(table, exchange.getRequestURI().getRawQuery());
	}

	int insert(TreeMap<Integer, JsonObject> table, JsonObject body) {
		JsonObject record = new JsonObject();
		int id = nextId++;
		record.addProperty("id", id);
		for (Map.Entry<String, JsonElement> field : body.entrySet()) {
			if (!field.getKey().equals("id")) record.add(field.getKey(), stored(field.getKey(), field.getValue()));
		}
		table.put(id, record);
		return id;
	}

	/** Time columns hold "yyyy-MM-dd HH:mm:ss" text; a time sent as milliseconds is stored so. */
	JsonElement stored(String column, JsonElement value) {
		if ((column.equals("createdAt") || column.equals("updatedAt")) && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()) {
			return new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(value.getAsLong())));
		}
		return value;
	}

	String list(TreeMap<Integer, JsonObject> table, String query) {
		List<JsonObject> records = new ArrayList<JsonObject>(table.values());
		Comparator<JsonObject> order = null;
		int page = 0, size = 0;
		for (String param : query == null ? new String[0] : query.split("&")) {
			if (param.isEmpty()) continue;
			String[] kv = param.split("=", 2);
			String[] args = URLDecoder.decode(kv[1], StandardCharsets.UTF_8).split(",", 3);
			if (kv[0].equals("filter")) {
				boolean equal = args[1].equals("eq");
				records.removeIf(r -> text(r.get(args[0])).equals(args[2]) != equal);
			} else if (kv[0].equals("order")) {
				Comparator<JsonObject> next = column(args[0], args.length > 1 && args[1].equalsIgnoreCase("desc"));
				order = order == null ? next : order.thenComparing(next);
			} else if (kv[0].equals("page")) {
				page = Integer.parseInt(args[0]);
				size = Integer.parseInt(args[1]);
			}
		}
		if (order != null) records.sort(order);
		int count = records.size();
		if (size > 0) {
			int from = Math.min((page - 1) * size, count);
			records = records.subList(from, Math.min(from + size, count));
		}
		JsonObject answer = new JsonObject();
		answer.add("records", new Gson().toJsonTree(records));
		answer.addProperty("results", count);
		return answer.toString();
	}

	/** The order is given as "col DESC, col DESC, ..." (as SQL's ORDER BY). */
	String rank(TreeMap<Integer, JsonObject> table, String orderBy, int id) {
		JsonObject record = table.get(id);
		if (record == null) return null;
		Comparator<JsonObject> order = null;
		for (String term : orderBy.split(",")) {
			String[] words = term.trim().split("\\s+");
			Comparator<JsonObject> next = column(words[0], words.length > 1 && words[1].equalsIgnoreCase("desc"));
			order = order == null ? next : order.thenComparing(next);
		}
		int position = 1;
		for (JsonObject other : table.values()) {
			if (order.compare(other, record) < 0) position++;
		}
		return String.valueOf(position);
	}

	/** Missing values sort first ascending, last descending; numbers by value, else by text. */
	static Comparator<JsonObject> column(String name, boolean descending) {
		Comparator<JsonObject> ascending = (a, b) -> {
			JsonElement x = a.get(name), y = b.get(name);
			boolean xNull = x == null || x.isJsonNull(), yNull = y == null || y.isJsonNull();
			if (xNull || yNull) return Boolean.compare(!xNull, !yNull);
			if (x.getAsJsonPrimitive().isNumber() && y.getAsJsonPrimitive().isNumber()) {
				return Double.compare(x.getAsDouble(), y.getAsDouble());
			}
			return x.getAsString().compareTo(y.getAsString());
		};
		return descending ? ascending.reversed() : ascending;
	}

	static String text(JsonElement value) {
		if (value == null || value.isJsonNull()) return "null";
		if (value.getAsJsonPrimitive().isNumber() && value.getAsDouble() == Math.rint(value.getAsDouble())) {
			return String.valueOf(value.getAsLong());
		}
		return value.getAsString();
	}

	static JsonElement read(InputStream in) throws IOException {
		return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
	}
}
