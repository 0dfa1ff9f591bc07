// Local stand-in for the app's OpenID provider (next to the API host and the XSS file store):
// discovery, authorize, token (authorization_code with PKCE, refresh_token), userinfo, end session.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import stub.server.StubServer.HttpError;
import stub.server.StubServer.Req;

/**
 * The accounts are the seed's "accounts"; authorize signs in the account named by login_hint (no
 * password page: the browser step is the redirect back with a code). The id_token is a JWT with
 * alg "none", which AppAuth accepts: it checks iss, aud, exp, iat and nonce, not the signature.
 */
final class IdpHandler {
  static final String DISCOVERY = "/.well-known/openid-configuration";
  static final String JWKS = "/.well-known/jwks";
  private final Store store;

  IdpHandler(Store store) { this.store = store; }

  static boolean serves(String path) {
    return path.equals(DISCOVERY) || path.equals(JWKS) || path.startsWith("/connect/");
  }

  void handle(Req r) throws Exception {
    String issuer = "https://" + r.header("Host");
    switch (r.path) {
      case DISCOVERY -> r.reply(discovery(issuer));
      // The key set is always empty in this stub, whereas a real OpenID provider publishes the
      // keys that sign its id_tokens; nothing here can be checked against a key, which matches the
      // unsigned tokens that idToken builds.
      case JWKS -> { JsonObject o = new JsonObject(); o.add("keys", new JsonArray()); r.reply(o); }
      case "/connect/authorize" -> authorize(r, issuer);
      case "/connect/token" -> token(r, issuer);
      case "/connect/userinfo" -> userinfo(r);
      case "/connect/endsession" -> endSession(r);
      default -> throw new HttpError(404, "unknown OpenID path " + r.path);
    }
  }

  private static JsonObject discovery(String issuer) {
    JsonObject d = new JsonObject();
    d.addProperty("issuer", issuer);
    d.addProperty("authorization_endpoint", issuer + "/connect/authorize");
    d.addProperty("token_endpoint", issuer + "/connect/token");
    d.addProperty("userinfo_endpoint", issuer + "/connect/userinfo");
    d.addProperty("end_session_endpoint", issuer + "/connect/endsession");
    d.addProperty("jwks_uri", issuer + JWKS);
    d.add("response_types_supported", arr("code"));
    d.add("subject_types_supported", arr("public"));
    d.add("id_token_signing_alg_values_supported", arr("none"));
    d.add("scopes_supported", arr("openid", "profile", "email", "offline_access"));
    d.add("grant_types_supported", arr("authorization_code", "refresh_token"));
    d.add("code_challenge_methods_supported", arr("S256", "plain"));
    d.add("token_endpoint_auth_methods_supported", arr("none", "client_secret_post", "client_secret_basic"));
    d.add("claims_supported", arr("sub", "email", "name", "iss", "aud", "exp", "iat", "nonce"));
    return d;
  }

  private void authorize(Req r, String issuer) {
    String redirect = r.q("redirect_uri");
    if (redirect == null || redirect.isBlank() || r.q("client_id") == null) {
      throw new HttpError(400, "authorize needs client_id and redirect_uri");
    }
    Map<String, String> back = new HashMap<>();
    JsonObject account = store.account(r.q("login_hint"));
    if (!"code".equals(r.q("response_type"))) {
      back.put("error", "unsupported_response_type");
    } else if (account == null) {
      back.put("error", r.q("login_hint") == null ? "login_required" : "access_denied");
      back.put("error_description", "unknown account: " + r.q("login_hint"));
    } else {
      String code = Store.randomToken();
      JsonObject c = new JsonObject();
      c.addProperty("email", Store.str(account, "email"));
      c.addProperty("client_id", r.q("client_id"));
      c.addProperty("redirect_uri", redirect);
      c.addProperty("nonce", r.q("nonce"));
      c.addProperty("scope", r.q("scope"));
      c.addProperty("code_challenge", r.q("code_challenge"));
      c.addProperty("code_challenge_method", r.q("code_challenge_method"));
      c.addProperty("issuer", issuer);
      c.addProperty("exp", Instant.now().getEpochSecond() + 300);
      store.codes.put(code, c);
      back.put("code", code);
    }
    if (r.q("state") != null) back.put("state", r.q("state"));
    StringBuilder loc = new StringBuilder(redirect).append(redirect.contains("?") ? '&' : '?');
    back.forEach((k, v) -> loc.append(k).append('=').append(URLEncoder.encode(v, StandardCharsets.UTF_8).replace("+", "%20")).append('&'));
    loc.setLength(loc.length() - 1);
    r.ex.getResponseHeaders().set("Location", loc.toString());
    StubServer.send(r.ex, 302, null, null);
  }

  private void token(Req r, String issuer) throws Exception {
    if (!r.method.equals("POST")) throw new HttpError(405, "POST only");
    Map<String, String> form = form(r.text());
    String basic = r.header("Authorization");
    if (basic != null && basic.startsWith("Basic ")) {
      String id = new String(Base64.getDecoder().decode(basic.substring(6).trim()), StandardCharsets.UTF_8);
      form.putIfAbsent("client_id", URLDecoder.decode(id.split(":", 2)[0], StandardCharsets.UTF_8));
    }
    long now = Instant.now().getEpochSecond();
    String grant = form.getOrDefault("grant_type", "");
    JsonObject out = new JsonObject();
    if (grant.equals("authorization_code")) {
      JsonObject c = store.codes.remove(form.getOrDefault("code", ""));
      if (c == null || c.get("exp").getAsLong() < now) throw tokenError("invalid_grant", "unknown or expired code");
      if (!Store.str(c, "redirect_uri").equals(form.get("redirect_uri"))) throw tokenError("invalid_grant", "redirect_uri differs");
      if (!Store.str(c, "client_id").equals(form.get("client_id"))) throw tokenError("invalid_client", "client_id differs");
      checkPkce(c, form.get("code_verifier"));
      String refresh = Store.randomToken();
      JsonObject rt = new JsonObject();
      rt.addProperty("email", Store.str(c, "email"));
      rt.addProperty("client_id", Store.str(c, "client_id"));
      rt.addProperty("scope", Store.str(c, "scope"));
      store.refreshTokens.put(refresh, rt);
      issueAccessToken(out, Store.str(c, "email"), Store.str(c, "scope"));
      out.addProperty("refresh_token", refresh);
      out.addProperty("id_token", idToken(issuer, c, now));
    } else if (grant.equals("refresh_token")) {
      JsonObject rt = store.refreshTokens.get(form.getOrDefault("refresh_token", ""));
      if (rt == null) throw tokenError("invalid_grant", "unknown refresh token");
      if (form.get("client_id") != null && !form.get("client_id").equals(Store.str(rt, "client_id"))) {
        throw tokenError("invalid_client", "client_id differs");
      }
      issueAccessToken(out, Store.str(rt, "email"), Store.str(rt, "scope"));
      out.addProperty("refresh_token", form.get("refresh_token"));
    } else {
      throw tokenError("unsupported_grant_type", grant);
    }
    r.ex.getResponseHeaders().set("Cache-Control", "no-store");
    r.reply(out);
  }

  private void issueAccessToken(JsonObject out, String email, String scope) {
    long ttl = store.seed.has("accessTokenSeconds") ? store.seed.get("accessTokenSeconds").getAsLong() : 3600;
    String token = Store.randomToken();
    JsonObject t = new JsonObject();
    t.addProperty("email", email);
    t.addProperty("exp", Instant.now().getEpochSecond() + ttl);
    store.accessTokens.put(token, t);
    out.addProperty("access_token", token);
    out.addProperty("token_type", "Bearer");
    out.addProperty("expires_in", ttl);
    if (scope != null) out.addProperty("scope", scope);
  }

  private static void checkPkce(JsonObject code, String verifier) throws Exception {
    String challenge = Store.str(code, "code_challenge");
    if (challenge == null) return;
    if (verifier == null) throw tokenError("invalid_grant", "code_verifier missing");
    String method = Store.str(code, "code_challenge_method");
    String computed = "plain".equals(method) ? verifier : Base64.getUrlEncoder().withoutPadding()
        .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)));
    if (!computed.equals(challenge)) throw tokenError("invalid_grant", "PKCE verification failed");
  }

  private String idToken(String issuer, JsonObject code, long now) {
    String email = Store.str(code, "email");
    JsonObject h = new JsonObject();
    h.addProperty("alg", "none");
    h.addProperty("typ", "JWT");
    JsonObject c = new JsonObject();
    c.addProperty("iss", issuer);
    c.addProperty("sub", subject(email));
    c.addProperty("aud", Store.str(code, "client_id"));
    c.addProperty("exp", now + 3600);
    c.addProperty("iat", now);
    if (Store.str(code, "nonce") != null) c.addProperty("nonce", Store.str(code, "nonce"));
    c.addProperty("email", email);
    c.addProperty("name", Store.str(store.account(email), "name"));
    Base64.Encoder b = Base64.getUrlEncoder().withoutPadding();
    return b.encodeToString(StubServer.GSON.toJson(h).getBytes(StandardCharsets.UTF_8)) + "."
        + b.encodeToString(StubServer.GSON.toJson(c).getBytes(StandardCharsets.UTF_8)) + ".";
  }

  private void userinfo(Req r) {
    String auth = r.header("Authorization");
    String email = auth != null && auth.startsWith("Bearer ") ? store.emailForAccessToken(auth.substring(7).trim()) : null;
    if (email == null) {
      r.ex.getResponseHeaders().set("WWW-Authenticate", "Bearer error=\"invalid_token\"");
      throw HttpError.error(401, "invalid_token");
    }
    JsonObject o = new JsonObject();
    o.addProperty("sub", subject(email));
    o.addProperty("email", email);
    // The stub always reports email_verified as true for any known account, whereas a real OpenID
    // provider reports whether that address was actually verified.
    o.addProperty("email_verified", true);
    o.addProperty("name", Store.str(store.account(email), "name"));
    r.reply(o);
  }

  private void endSession(Req r) {
    String back = r.q("post_logout_redirect_uri");
    // Ending the session here only redirects: no code or token is removed from the store, so
    // access and refresh tokens issued earlier stay usable until they expire, unlike a real
    // provider, which ends the user's sign-in there.
    if (back == null) { r.ok(); return; }
    if (r.q("state") != null) back += (back.contains("?") ? "&" : "?") + "state=" + URLEncoder.encode(r.q("state"), StandardCharsets.UTF_8);
    r.ex.getResponseHeaders().set("Location", back);
    StubServer.send(r.ex, 302, null, null);
  }

  private static String subject(String email) {
    return UUID.nameUUIDFromBytes(email.toLowerCase().getBytes(StandardCharsets.UTF_8)).toString();
  }

  private static HttpError tokenError(String error, String description) {
    JsonObject o = new JsonObject();
    o.addProperty("error", error);
    o.addProperty("error_description", description);
    return HttpError.json(400, o);
  }

  private static Map<String, String> form(String body) {
    Map<String, String> m = new HashMap<>();
    for (String kv : body.split("&")) {
      if (kv.isEmpty()) continue;
      int i = kv.indexOf('=');
      m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
          i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
    }
    return m;
  }

  private static JsonArray arr(String... values) {
    JsonArray a = new JsonArray();
    for (String v : values) a.add(v);
    return a;
  }
}
