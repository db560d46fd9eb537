/*
 * Stand-in for the web servers that the app reaches, which can't be reached from here: a small HTTP
 * server on loopback that serves stubs/www (the sample feed and its images, the avatars) and
 * Twitter's application-only token and user timeline calls from stubs/twitter/statuses.json.
 * ${base} in a served text file stands for this server's own address. See README.md.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import twitter4j.JSONArray;
import twitter4j.JSONException;
import twitter4j.JSONObject;

public final class StubServer {
   /** The port is the setting stubs.port; the app's resources name 8089. */
   public static final int PORT = Integer.getInteger("stubs.port", 8089);
   public static final String BASE = "http://localhost:" + PORT;
   private static final File ROOT = new File(System.getProperty("stubs.root", "stubs"));
   private static final Set<String> tokens = ConcurrentHashMap.newKeySet();
   private static HttpServer server;

   private StubServer() {
   }

   /** Starts the server once; where the port is already taken, an earlier start in this run serves it. */
   public static synchronized void start() throws IOException {
      if (server != null) {
         return;
      }
      try {
         server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
      } catch (BindException e) {
         return;
      }
      server.createContext("/", StubServer::handle);
      server.start();
   }

   /** Forgets every token that it gave, as when they expire. */
   public static void revokeTokens() {
      tokens.clear();
   }

   private static void handle(HttpExchange exchange) throws IOException {
      String path = exchange.getRequestURI().getPath();
      try {
         // Gives a fresh random token to any POST and checks neither the Basic credentials nor the
         // grant_type=client_credentials body, both of which Twitter's application-only auth
         // requires.
         if (path.equals("/oauth2/token") && exchange.getRequestMethod().equals("POST")) {
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            send(exchange, 200, "application/json", "{\"token_type\":\"bearer\",\"access_token\":\"" + token + "\"}");
         } else if (path.equals("/1.1/statuses/user_timeline.json")) {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
               send(exchange, 401, "application/json", "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
            } else {
               send(exchange, 200, "application/json", timeline(query(exchange)));
            }
         } else {
            File file = new File(new File(ROOT, "www"), path);
            if (path.contains("..") || !file.isFile()) {
               send(exchange, 404, "text/plain", "Not found");
            } else if (path.endsWith(".png")) {
               send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
            } else {
               send(exchange, 200, path.endsWith(".xml") ? "application/rss+xml" : "text/html", read(file));
            }
         }
      } catch (JSONException e) {
         send(exchange, 500, "text/plain", e.toString());
      }
   }

   /** The asked user's statuses, newest first, at most count of them. */
   private static String timeline(Map<String, String> query) throws IOException, JSONException {
      JSONArray all = new JSONArray(read(new File(ROOT, "twitter/statuses.json")));
      List<JSONObject> statuses = new ArrayList<>();
      for (int i = 0; i < all.length(); i++) {
         JSONObject status = all.getJSONObject(i);
         // Only screen_name selects statuses, so a request that names the user by user_id alone
         // gets an empty array, unlike Twitter.
         if (status.getJSONObject("user").getString("screen_name").equalsIgnoreCase(query.get("screen_name"))) {
            statuses.add(status);
         }
      }
      statuses.sort((a, b) -> Long.compare(b.optLong("id"), a.optLong("id")));
      // Any count is honoured, unlike Twitter, which returns at most 200, and since_id, max_id and
      // other parameters are ignored.
      int count = query.containsKey("count") ? Integer.parseInt(query.get("count")) : 20;
      return new JSONArray(statuses.subList(0, Math.min(count, statuses.size()))).toString();
   }

   private static Map<String, String> query(HttpExchange exchange) {
      Map<String, String> query = new HashMap<>();
      String raw = exchange.getRequestURI().getRawQuery();
      for (String pair : raw == null ? new String[0] : raw.split("&")) {
         String[] kv = pair.split("=", 2);
         query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
      }
      return query;
   }

   private static String read(File file) throws IOException {
      return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("${base}", BASE);
   }

   private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
      send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
   }

   private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
      exchange.getResponseHeaders().set("Content-Type", type);
      exchange.sendResponseHeaders(status, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
         out.write(body);
      }
   }
}
