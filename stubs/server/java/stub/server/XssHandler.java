// Local stand-in for the app's XSS file store (next to the API host and the OpenID provider):
// signed chunked and whole-file uploads, signed downloads, server time and liveness.
package stub.server;

import com.google.gson.JsonObject;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import stub.server.StubServer.HttpError;
import stub.server.StubServer.Req;

/**
 * Files live under data-dir/xss/&lt;bucket&gt;/&lt;path&gt;. Every call except "time" and "alive" must be
 * signed as the app signs (HmacSigner / legacy XssClient): the text after "/xss/" up to
 * "&amp;signature=", percent-decoded, HMAC-SHA1 with the Base64-decoded key of the "key" id, Base64.
 */
final class XssHandler {
  /** How far requestTime may be from the server clock: 15 minutes in FILETIME ticks. */
  private static final long MAX_SKEW = 15L * 60 * 10_000_000;
  private final Store store;

  /** One chunked upload in progress. */
  static final class Upload {
    String bucket, path;
    long size;
    int chunkSize, lastChunk;
    final Map<Integer, byte[]> chunks = new TreeMap<>();
  }

  XssHandler(Store store) { this.store = store; }

  static long fileTimeNow() { return (System.currentTimeMillis() + 11644473600000L) * 10000L; }

  void handle(Req r) throws Exception {
    String[] seg = r.path.split("/", -1);
    if (r.path.equals("time")) { r.replyBytes("application/json", Long.toString(fileTimeNow()).getBytes(StandardCharsets.UTF_8)); return; }
    if (r.path.equals("alive")) { JsonObject o = new JsonObject(); o.addProperty("isAvailable", true); r.reply(o); return; }
    JsonObject company = verifySignature(r);
    String bucket = Store.bucket(company);
    if (r.method.equals("POST") && seg[0].equals("files") && seg.length >= 3) {
      beginUpload(r, company, decode(seg[1]), rest(seg, 2));
    } else if (r.method.equals("POST") && seg[0].equals("upload") && seg.length >= 4 && seg[1].equals("files")) {
      String b = decode(seg[2]);
      checkBucket(bucket, b);
      byte[] body = r.body();
      Files.write(store.xssFile(b, rest(seg, 3)).toPath(), body);
      r.reply(result(true, null));
    } else if (r.method.equals("POST") && seg[0].equals("upload") && seg.length == 3) {
      uploadChunk(r, seg[1], Integer.parseInt(seg[2]));
    } else if (r.method.equals("POST") && seg[0].equals("complete") && seg.length == 2) {
      complete(r, seg[1]);
    } else if (r.method.equals("GET") && seg[0].equals("files") && seg.length >= 3) {
      String b = decode(seg[1]);
      checkBucket(bucket, b);
      File f = store.xssFile(b, rest(seg, 2));
      if (!f.isFile()) throw new HttpError(404, "no such file");
      r.replyBytes(f.getName().endsWith(".zip") ? "application/zip" : "application/octet-stream", Files.readAllBytes(f.toPath()));
    } else {
      throw new HttpError(404, "unknown XSS call " + r.method + " " + r.path);
    }
  }

  private void beginUpload(Req r, JsonObject company, String bucket, String path) {
    checkBucket(Store.bucket(company), bucket);
    long size;
    try { size = Long.parseLong(r.q("size")); } catch (RuntimeException e) { throw failure(400, "size is missing"); }
    if (size < 0 || path.isEmpty()) throw failure(400, "bad size or path");
    Upload u = new Upload();
    u.bucket = bucket;
    u.path = path;
    u.size = size;
    u.chunkSize = store.chunkSize;
    u.lastChunk = (int) Math.max(0, (size + u.chunkSize - 1) / u.chunkSize - 1);
    String token = Store.randomToken();
    store.uploads.put(token, u);
    JsonObject o = result(true, null);
    o.addProperty("uploadId", token);
    o.addProperty("token", token);
    o.addProperty("chunkSize", u.chunkSize);
    o.addProperty("bufferSize", u.chunkSize);
    o.addProperty("totalChunks", u.lastChunk + 1);
    r.reply(o);
  }

  private void uploadChunk(Req r, String token, int index) throws IOException {
    Upload u = store.uploads.get(token);
    if (u == null) throw failure(404, "unknown upload token");
    byte[] body = r.body();
    if (index < 0 || index > u.lastChunk) throw failure(400, "chunk " + index + " is outside 0.." + u.lastChunk);
    if (body.length > u.chunkSize || (index < u.lastChunk && body.length != u.chunkSize)) {
      throw failure(400, "chunk " + index + " has " + body.length + " bytes, chunk size is " + u.chunkSize);
    }
    synchronized (u) { u.chunks.put(index, body); }
    r.reply(result(true, null));
  }

  private void complete(Req r, String token) throws IOException {
    Upload u = store.uploads.get(token);
    if (u == null) throw failure(404, "unknown upload token");
    synchronized (u) {
      long total = 0;
      for (int i = 0; i <= u.lastChunk; i++) {
        if (!u.chunks.containsKey(i) && u.size > 0) throw failure(400, "chunk " + i + " is missing");
        total += u.chunks.containsKey(i) ? u.chunks.get(i).length : 0;
      }
      if (total != u.size) throw failure(400, "received " + total + " bytes of " + u.size);
      try (OutputStream out = new FileOutputStream(store.xssFile(u.bucket, u.path))) {
        for (byte[] c : u.chunks.values()) out.write(c);
      }
    }
    store.uploads.remove(token);
    r.reply(result(true, null));
  }

  /** Checks key, requestTime and signature; returns the company that owns the key. */
  private JsonObject verifySignature(Req r) throws Exception {
    String raw = r.ex.getRequestURI().getRawPath();
    raw = raw.substring(raw.indexOf("/xss/") + 5) + (r.ex.getRequestURI().getRawQuery() == null ? "" : "?" + r.ex.getRequestURI().getRawQuery());
    int cut = raw.indexOf("&signature=");
    if (cut < 0) throw failure(403, "request is not signed");
    String signed = percentDecode(raw.substring(0, cut));
    String sigRaw = raw.substring(cut + 11);
    if (sigRaw.contains("&")) sigRaw = sigRaw.substring(0, sigRaw.indexOf('&'));
    String signature = percentDecode(sigRaw);
    JsonObject company = store.companyByKeyId(r.q("key"));
    if (company == null) throw failure(403, "unknown key id");
    long time;
    try { time = Long.parseLong(r.q("requestTime")); } catch (RuntimeException e) { throw failure(403, "requestTime is missing"); }
    if (Math.abs(fileTimeNow() - time) > MAX_SKEW) throw failure(403, "requestTime is too far from server time");
    byte[] key = Base64.getMimeDecoder().decode(Store.str(company.getAsJsonObject("xss"), "base64Key"));
    Mac mac = Mac.getInstance("HmacSHA1");
    mac.init(new SecretKeySpec(key, "HmacSHA1"));
    byte[] expected = mac.doFinal(signed.getBytes(StandardCharsets.UTF_8));
    byte[] given;
    try { given = Base64.getDecoder().decode(signature); } catch (IllegalArgumentException e) { throw failure(403, "bad signature"); }
    if (!MessageDigest.isEqual(expected, given)) throw failure(403, "signature does not match");
    return company;
  }

  private static void checkBucket(String own, String bucket) {
    if (!own.equals(bucket)) throw failure(403, "bucket " + bucket + " does not belong to this key");
  }

  /** Path segments from index i on, joined and decoded: the file path inside the bucket. */
  private static String rest(String[] seg, int i) {
    return decode(String.join("/", java.util.Arrays.copyOfRange(seg, i, seg.length)));
  }

  private static String decode(String s) { return percentDecode(s); }

  /** %XX decoding as Android's Uri.decode: '+' stays '+'. */
  static String percentDecode(String s) {
    byte[] in = s.getBytes(StandardCharsets.UTF_8);
    byte[] out = new byte[in.length];
    int n = 0;
    for (int i = 0; i < in.length; i++) {
      if (in[i] == '%' && i + 2 < in.length && hex(in[i + 1]) >= 0 && hex(in[i + 2]) >= 0) {
        out[n++] = (byte) (hex(in[i + 1]) * 16 + hex(in[i + 2]));
        i += 2;
      } else {
        out[n++] = in[i];
      }
    }
    return new String(out, 0, n, StandardCharsets.UTF_8);
  }

  private static int hex(byte b) { return Character.digit(b, 16); }

  static JsonObject result(boolean success, String message) {
    JsonObject o = new JsonObject();
    o.addProperty("success", success);
    if (message != null) {
      o.addProperty("error", message);
      o.addProperty("errorMessage", message);
      o.addProperty("message", message);
    }
    return o;
  }

  private static HttpError failure(int code, String message) { return HttpError.json(code, result(false, message)); }
}
