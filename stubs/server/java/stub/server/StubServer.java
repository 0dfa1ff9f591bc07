// Local stand-in for the app's three back ends: the API host, the XSS file store and the OpenID
// provider. Not the real services: a small HTTPS server that works on the data of its seed file.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Starts the stand-in: one HTTPS port for every TEST host name of the app (region G0 and G1).
 * Requests are told apart by the Host header; for any other host name (e.g. 127.0.0.1) by the path
 * prefix: /api/ goes to the API, /xss/ to the file store, the OpenID paths to the provider.
 *
 * <pre>java -cp gson.jar:sqlite-jdbc.jar:classes stub.server.StubServer host port keystore.p12 password seed.json [data-dir]</pre>
 */
public final class StubServer {
  static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

  /** TEST host names: Api.kt (API), XssEndpoints.kt (XSS), Api.discoveryUri (OpenID). */
  static final Set<String> API_HOSTS = Set.of("test.inventory-app.example", "beta.g1.inventory-app.example");
  static final Set<String> XSS_HOSTS = Set.of("test.primary-domain.example", "g1.regional-domain.example");
  static final Set<String> IDP_HOSTS = Set.of("betaidentity.idp.example", "betasso.g1.sso-host.example");

  private final Store store;
  private final ApiHandler api;
  private final XssHandler xss;
  private final IdpHandler idp;
  private HttpsServer server;

  private StubServer(Store store) {
    this.store = store;
    this.api = new ApiHandler(store);
    this.xss = new XssHandler(store);
    this.idp = new IdpHandler(store);
  }

  public static void main(String[] a) throws Exception {
    if (a.length < 5) {
      System.err.println("usage: StubServer host port keystore.p12 password seed.json [data-dir]");
      System.exit(2);
    }
    File data = a.length > 5 ? new File(a[5]) : Files.createTempDirectory("stub-server").toFile();
    StubServer s = start(a[0], Integer.parseInt(a[1]), new File(a[2]), a[3], new File(a[4]), data);
    System.out.println("stub server on https://" + a[0] + ":" + a[1] + " data=" + data.getAbsolutePath());
    System.out.println("READY");
    System.out.flush();
    s.console(new java.io.BufferedReader(new java.io.InputStreamReader(System.in, StandardCharsets.UTF_8)));
    Thread.currentThread().join();
  }

  /**
   * Loads the seed and serves HTTPS with the key pair in the PKCS12 keystore. Uploaded files end up
   * in dataDir/xss/&lt;bucket&gt;/&lt;path&gt; and uploaded pack-out tasks in dataDir/tasks/&lt;id&gt;.json.
   */
  public static StubServer start(String host, int port, File p12, String pass, File seed, File dataDir) throws Exception {
    System.setProperty("java.awt.headless", "true");
    StubServer s = new StubServer(new Store(seed, dataDir));
    KeyStore ks = KeyStore.getInstance("PKCS12");
    try (FileInputStream in = new FileInputStream(p12)) { ks.load(in, pass.toCharArray()); }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
    kmf.init(ks, pass.toCharArray());
    // In a JVM where Conscrypt is the first provider (Robolectric), a SunJSSE server fails every
    // handshake; then the server side uses Conscrypt too (https-probe.md). stub.tls=auto|conscrypt|sunjsse
    String mode = System.getProperty("stub.tls", "auto");
    Provider p = null;
    if (!mode.equals("sunjsse")) {
      try { p = (Provider) Class.forName("org.conscrypt.OpenSSLProvider").getConstructor().newInstance(); }
      catch (ClassNotFoundException e) { if (mode.equals("conscrypt")) throw e; }
    }
    SSLContext ctx = p != null ? SSLContext.getInstance("TLS", p) : SSLContext.getInstance("TLS", "SunJSSE");
    ctx.init(kmf.getKeyManagers(), null, null);
    s.server = HttpsServer.create(new InetSocketAddress(host, port), 0);
    s.server.setHttpsConfigurator(new HttpsConfigurator(ctx));
    s.server.setExecutor(Executors.newCachedThreadPool());
    s.server.createContext("/", s::dispatch);
    s.server.start();
    return s;
  }

  public File dataDir() { return store.dataDir; }

  /**
   * The back end's operator console on standard input: "minAppVersion 6.22.0" raises the minimum
   * app version, as the back end does when a release stops being supported. Each change is echoed.
   */
  void console(java.io.BufferedReader in) throws IOException {
    for (String line = in.readLine(); line != null; line = in.readLine()) {
      String[] w = line.trim().split("\\s+");
      if (w.length == 2 && w[0].equals("minAppVersion")) {
        store.minAppVersion = w[1];
        System.out.println("minAppVersion " + w[1]);
        System.out.flush();
      }
    }
  }

  public void stop() { if (server != null) server.stop(0); }

  private void dispatch(HttpExchange ex) {
    Req r = null;
    try {
      String host = hostName(ex.getRequestHeaders().getFirst("Host"));
      String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
      boolean known = API_HOSTS.contains(host) || XSS_HOSTS.contains(host) || IDP_HOSTS.contains(host);
      if ((API_HOSTS.contains(host) || !known) && path.startsWith("/api/")) {
        r = new Req(ex, path.substring(5));
        api.handle(r);
      } else if ((XSS_HOSTS.contains(host) || !known) && path.startsWith("/xss/")) {
        r = new Req(ex, path.substring(5));
        xss.handle(r);
      } else if ((IDP_HOSTS.contains(host) || !known) && IdpHandler.serves(path)) {
        r = new Req(ex, path);
        idp.handle(r);
      } else {
        throw new HttpError(404, "no such path on " + host + ": " + path);
      }
    } catch (HttpError e) {
      send(ex, e.code, e.contentType, e.body);
    } catch (Exception e) {
      e.printStackTrace();
      send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
    } finally {
      System.out.println("[stub] " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host")
          + ex.getRequestURI() + " -> " + ex.getResponseCode());
      ex.close();
    }
  }

  static String hostName(String hostHeader) {
    if (hostHeader == null) return "";
    int i = hostHeader.lastIndexOf(':');
    return (i > 0 && !hostHeader.endsWith("]") ? hostHeader.substring(0, i) : hostHeader).toLowerCase(Locale.ROOT);
  }

  static void send(HttpExchange ex, int code, String contentType, byte[] body) {
    try {
      if (contentType != null) ex.getResponseHeaders().set("Content-Type", contentType);
      boolean empty = body == null || body.length == 0;
      ex.sendResponseHeaders(code, empty ? -1 : body.length);
      if (!empty) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    } catch (IOException e) {
      System.out.println("[stub] send failed: " + e);
    }
  }

  /** One request: the path below its back end's prefix, the decoded query, the body read once. */
  static final class Req {
    final HttpExchange ex;
    final String method;
    final String path;
    final Map<String, String> query = new LinkedHashMap<>();
    private byte[] body;

    Req(HttpExchange ex, String path) {
      this.ex = ex;
      this.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
      this.path = path;
      String raw = ex.getRequestURI().getRawQuery();
      if (raw != null) for (String kv : raw.split("&")) {
        if (kv.isEmpty()) continue;
        int i = kv.indexOf('=');
        String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
        query.putIfAbsent(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
      }
    }

    String header(String name) { return ex.getRequestHeaders().getFirst(name); }

    String q(String name) { return query.get(name); }

    byte[] body() throws IOException {
      if (body == null) {
        try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
      }
      return body;
    }

    String text() throws IOException { return new String(body(), StandardCharsets.UTF_8); }

    JsonElement json() throws IOException {
      try {
        return JsonParser.parseString(text());
      } catch (RuntimeException e) {
        throw new HttpError(400, "body is not JSON: " + e.getMessage());
      }
    }

    void reply(int code, JsonElement json) {
      send(ex, code, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    void reply(JsonElement json) { reply(200, json); }

    void replyBytes(String contentType, byte[] bytes) { send(ex, 200, contentType, bytes); }

    void ok() { send(ex, 200, null, null); }
  }

  /** Thrown by a handler to answer with a status and a body. */
  static final class HttpError extends RuntimeException {
    final int code;
    final String contentType;
    final byte[] body;

    HttpError(int code, String contentType, String body) {
      super(code + " " + body);
      this.code = code;
      this.contentType = contentType;
      this.body = body.getBytes(StandardCharsets.UTF_8);
    }

    /** Plain text body. */
    HttpError(int code, String text) { this(code, "text/plain; charset=utf-8", text); }

    /** JSON body. */
    static HttpError json(int code, JsonElement json) {
      return new HttpError(code, "application/json; charset=utf-8", GSON.toJson(json));
    }

    /** {"error":"..."} as the app's error handlers read it. */
    static HttpError error(int code, String error) {
      com.google.gson.JsonObject o = new com.google.gson.JsonObject();
      o.addProperty("error", error);
      return json(code, o);
    }
  }
}
