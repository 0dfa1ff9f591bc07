// Local stand-in for the app's three back ends (API host, XSS file store, OpenID provider): the data
// they share. Loaded from the seed file at start; everything the app sends is kept here (in memory)
// and, for files and uploaded tasks, under the data directory.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Seed data plus the state built from the app's requests. Callers synchronize on the store. */
final class Store {
  final JsonObject seed;
  final File dataDir;
  final File xssDir;
  /** Raised at run time through the operator console (StubServer.main). */
  volatile String minAppVersion;
  final int chunkSize;
  final JsonObject priceList;
  final List<JsonObject> accounts = new ArrayList<>();
  final List<JsonObject> companies = new ArrayList<>();

  /** Device-Token -> {token, companyId, name, registeredBy, registered}. */
  final Map<String, JsonObject> devices = new HashMap<>();
  /** OpenID state: authorization codes, access and refresh tokens. */
  final Map<String, JsonObject> codes = new ConcurrentHashMap<>();
  final Map<String, JsonObject> accessTokens = new ConcurrentHashMap<>();
  final Map<String, JsonObject> refreshTokens = new ConcurrentHashMap<>();
  /** XSS chunked uploads by token. */
  final Map<String, XssHandler.Upload> uploads = new ConcurrentHashMap<>();

  private static final SecureRandom RANDOM = new SecureRandom();

  Store(File seedFile, File dataDir) throws IOException {
    this.seed = JsonParser.parseString(Files.readString(seedFile.toPath(), StandardCharsets.UTF_8)).getAsJsonObject();
    this.dataDir = dataDir;
    this.xssDir = new File(dataDir, "xss");
    xssDir.mkdirs();
    new File(dataDir, "tasks").mkdirs();
    minAppVersion = str(seed, "minAppVersion");
    chunkSize = seed.has("chunkSize") ? seed.get("chunkSize").getAsInt() : 1024 * 1024;
    priceList = seed.getAsJsonObject("priceList");
    seed.getAsJsonArray("accounts").forEach(e -> accounts.add(e.getAsJsonObject()));
    seed.getAsJsonArray("companies").forEach(e -> companies.add(e.getAsJsonObject()));
    for (JsonObject c : companies) {
      for (JsonObject job : list(c, "jobs")) for (JsonObject item : list(job, "items")) seedAttachments(c, job, item);
      for (JsonObject job : list(c, "jobs")) seedJobImages(c, job);
    }
  }

  /** Seed job pictures (the job's "attachments") get a generated JPEG as item images do. */
  private void seedJobImages(JsonObject company, JsonObject job) throws IOException {
    for (JsonObject img : list(job, "attachments")) {
      if (img.has("path")) continue;
      img.addProperty("Ext", ".jpg");
      img.addProperty("Type", 0);
      img.addProperty("ParentGuid", str(job, "id"));
      img.addProperty("SubBucket", "tasks");
      img.addProperty("DateCreated", str(job, "dateCreated"));
      img.addProperty("DateModified", str(job, "dateCreated"));
      img.addProperty("path", "jobs/" + str(job, "id") + "/" + str(img, "Id") + ".jpg");
      Documents.writeImage(xssFile(bucket(company), str(img, "path")), str(img, "color"), str(job, "name"));
    }
  }

  /** Seed images without bytes get a small generated JPEG in the company's bucket. */
  private void seedAttachments(JsonObject company, JsonObject job, JsonObject item) throws IOException {
    for (JsonObject img : list(item, "images")) {
      String ext = img.has("Ext") ? str(img, "Ext") : ".jpg";
      img.addProperty("Ext", ext);
      img.addProperty("Type", 0);
      img.addProperty("ParentGuid", str(item, "id"));
      if (!img.has("SubBucket")) img.addProperty("SubBucket", "images");
      if (!img.has("DateCreated")) img.addProperty("DateCreated", str(job, "dateCreated"));
      if (!img.has("DateModified")) img.addProperty("DateModified", str(img, "DateCreated"));
      String path = "items/" + str(item, "id") + "/" + str(img, "Id") + ext;
      img.addProperty("path", path);
      File f = xssFile(bucket(company), path);
      if (!f.exists()) Documents.writeImage(f, str(img, "color"), str(item, "description"));
    }
    for (JsonObject note : list(item, "notes")) note.addProperty("ItemId", str(item, "id"));
  }

  // ---- lookups ---------------------------------------------------------------------------------

  JsonObject account(String email) {
    for (JsonObject a : accounts) if (str(a, "email").equalsIgnoreCase(email)) return a;
    return null;
  }

  JsonObject company(String id) {
    for (JsonObject c : companies) if (str(c, "id").equalsIgnoreCase(id)) return c;
    return null;
  }

  JsonObject companyByAddress(String xnetAddress) {
    for (JsonObject c : companies) if (str(c, "xnetAddress").equalsIgnoreCase(xnetAddress)) return c;
    return null;
  }

  /** The company user whose xid is the e-mail (the app lower-cases the userinfo e-mail). */
  static JsonObject userByXid(JsonObject company, String email) {
    for (JsonObject u : list(company, "users")) if (str(u, "xid").equalsIgnoreCase(email)) return u;
    return null;
  }

  static JsonObject byKey(JsonObject parent, String array, String key, String value) {
    if (value == null) return null;
    for (JsonObject o : list(parent, array)) if (value.equalsIgnoreCase(str(o, key))) return o;
    return null;
  }

  static String bucket(JsonObject company) { return str(company.getAsJsonObject("xss"), "bucket"); }

  /** The company whose XSS key id this is. */
  JsonObject companyByKeyId(String keyId) {
    for (JsonObject c : companies) if (str(c.getAsJsonObject("xss"), "keyId").equals(keyId)) return c;
    return null;
  }

  File xssFile(String bucket, String path) {
    if (bucket == null || path == null || bucket.contains("..") || path.contains("..") || bucket.contains("/")) {
      throw new StubServer.HttpError(400, "bad bucket or path");
    }
    File f = new File(new File(xssDir, bucket), path);
    f.getParentFile().mkdirs();
    return f;
  }

  // ---- OpenID tokens ---------------------------------------------------------------------------

  /** The account e-mail for a live access token, or null. */
  String emailForAccessToken(String token) {
    JsonObject t = token == null ? null : accessTokens.get(token);
    if (t == null || t.get("exp").getAsLong() < Instant.now().getEpochSecond()) return null;
    return str(t, "email");
  }

  // ---- helpers ---------------------------------------------------------------------------------

  static String str(JsonObject o, String key) {
    if (o == null) return null;
    JsonElement e = o.get(key);
    return e == null || e.isJsonNull() ? null : e.getAsString();
  }

  static List<JsonObject> list(JsonObject o, String key) {
    List<JsonObject> out = new ArrayList<>();
    if (o != null && o.has(key) && o.get(key).isJsonArray()) o.getAsJsonArray(key).forEach(e -> out.add(e.getAsJsonObject()));
    return out;
  }

  static JsonArray array(JsonObject o, String key) {
    if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
    return o.getAsJsonArray(key);
  }

  static String newId() { return UUID.randomUUID().toString(); }

  static String randomToken() {
    byte[] b = new byte[24];
    RANDOM.nextBytes(b);
    return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
  }

  private static final java.time.format.DateTimeFormatter UTC =
      java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSX").withZone(java.time.ZoneOffset.UTC);

  /** Now in UTC with milliseconds, a form DateUtil parses. */
  static String now() { return UTC.format(Instant.now()); }

  static String sha1Hex(String s) {
    try {
      return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8)));
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /** Compares dotted versions numerically; "6.21.1200 (2396) - Android" reads as 6.21.1200. */
  static int compareVersions(String a, String b) {
    String[] x = leadingVersion(a).split("\\."), y = leadingVersion(b).split("\\.");
    for (int i = 0; i < Math.max(x.length, y.length); i++) {
      long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
      long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
      if (p != q) return Long.compare(p, q);
    }
    return 0;
  }

  private static String leadingVersion(String v) {
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+(\\.\\d+)*").matcher(v == null ? "" : v);
    return m.find() ? m.group() : "0";
  }
}
