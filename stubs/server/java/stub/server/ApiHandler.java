// Local stand-in for the app's API host (next to the XSS file store and the OpenID provider): the
// Retrofit endpoints under /api/, answered from the seed data and what the app has sent.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import stub.server.StubServer.HttpError;
import stub.server.StubServer.Req;

/**
 * Gates, in this order: X-App-Version (401 "444" if missing, 418 with the minimum as a JSON string
 * if lower), Bearer token from the stand-in's own token endpoint (401 "222"), then for every call
 * after registration Device-Token (401 "111" if unknown), X-Company-Id (401 "555" if missing, 403
 * if another company), the signed-in user in that company (401 "666") and User-Id if sent (401 "333").
 */
final class ApiHandler {
  private static final String[] STATUS = {"Clean", "Replace", "Questionable", "Store"};
  private static final String CUSTOMER_SITE = "Customer Site";
  private final Store store;
  /** Queued reports and signed reports by id: {id, companyId, jobId, reportName, status, ...}. */
  private final Map<String, JsonObject> reports = new HashMap<>();
  private final Map<String, byte[]> pdfs = new HashMap<>();
  private final Map<String, JsonObject> signed = new HashMap<>();
  /** Built price-list zips by company id. */
  private final Map<String, byte[]> priceListZips = new HashMap<>();
  private final ExecutorService reportWorker = Executors.newSingleThreadExecutor(r -> {
    Thread t = new Thread(r, "report-worker");
    t.setDaemon(true);
    return t;
  });

  /** Who is calling: the signed-in account, and after registration its device, company and user. */
  private static final class Ctx {
    Req r;
    String email;
    JsonObject device, company, user;
  }

  ApiHandler(Store store) { this.store = store; }

  void handle(Req r) throws Exception {
    String p = r.path.toLowerCase(Locale.ROOT);
    if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
    String version = r.header("X-App-Version");
    if (version == null || version.isBlank()) throw HttpError.error(401, "444");
    boolean versionCheck = p.equals("download/isversionunsupported");
    if (!versionCheck && store.minAppVersion != null && Store.compareVersions(version, store.minAppVersion) < 0) {
      throw HttpError.json(418, new JsonPrimitive(store.minAppVersion));
    }
    Ctx c = new Ctx();
    c.r = r;
    String auth = r.header("Authorization");
    c.email = auth != null && auth.startsWith("Bearer ") ? store.emailForAccessToken(auth.substring(7).trim()) : null;
    if (c.email == null) throw HttpError.error(401, "222");
    if (versionCheck) {
      r.reply(new JsonPrimitive(store.minAppVersion != null && Store.compareVersions(r.q("version"), store.minAppVersion) < 0));
      return;
    }
    synchronized (store) {
      if (p.equals("registration/getcompaniesforuser")) { companiesForUser(c); return; }
      if (p.equals("registration/registerdevice")) { registerDevice(c); return; }
      device(c);
      route(c, p);
    }
  }

  private void device(Ctx c) {
    String token = c.r.header("Device-Token");
    c.device = token == null ? null : store.devices.get(token);
    if (c.device == null) throw HttpError.error(401, "111");
    String companyId = c.r.header("X-Company-Id");
    if (companyId == null || companyId.isBlank()) throw HttpError.error(401, "555");
    if (!companyId.equalsIgnoreCase(Store.str(c.device, "companyId"))) throw new HttpError(403, "device is registered with another company");
    c.company = store.company(companyId);
    c.user = Store.userByXid(c.company, c.email);
    if (c.user == null) throw HttpError.error(401, "666");
    String userId = c.r.header("User-Id");
    if (userId != null && !userId.isBlank()) {
      c.user = Store.byKey(c.company, "users", "guid", userId);
      if (c.user == null) throw HttpError.error(401, "333");
    }
  }

  private void route(Ctx c, String p) throws Exception {
    Req r = c.r;
    JsonObject co = c.company;
    switch (p) {
      case "registration/verifydeviceregistration" -> r.ok();
      case "registration/unregisterdevice" -> { store.devices.remove(Store.str(c.device, "token")); r.ok(); }
      case "companysettings/get/additem" -> r.reply(co.get("settings"));
      case "download/getusersanddevice" -> {
        JsonObject o = new JsonObject();
        o.add("users", users(co));
        o.addProperty("deviceName", Store.str(c.device, "name"));
        o.addProperty("xactNetAddress", Store.str(co, "xnetAddress"));
        r.reply(o);
      }
      case "download/getusers" -> r.reply(users(co));
      case "conditioncode/getlist" -> r.reply(Store.array(co, "conditionCodes"));
      case "download/getmacros" -> r.reply(macros(co));
      case "container/listwithbarcodes" -> {
        JsonObject o = new JsonObject();
        o.addProperty("customerSiteBarcode", Store.str(co, "customerSiteBarcode"));
        JsonArray a = new JsonArray();
        for (JsonObject k : Store.list(co, "containers")) a.add(container(k));
        o.add("containers", a);
        r.reply(o);
      }
      case "container/liststations" -> {
        JsonArray a = new JsonArray();
        for (JsonObject k : Store.list(co, "containers")) if (bool(k, "isStation")) a.add(container(k));
        r.reply(a);
      }
      case "authorization/updates" -> authorizationUpdates(c);
      case "authorization/template" -> {
        JsonObject t = Store.byKey(co, "authorizationTemplates", "guid", r.q("templateId"));
        if (t == null) throw new HttpError(404, "no such template");
        r.reply(t);
      }
      case "pricelist/isdatabasecurrent" -> r.reply(new JsonPrimitive(
          cleanHash().equals(r.q("cleanHash")) && exclusionHash(co).equals(r.q("exclusionHash"))));
      case "pricelist/getdatabase" -> r.replyBytes("application/zip", priceListZips.computeIfAbsent(Store.str(co, "id"), k -> {
        try {
          return Documents.priceListZip(store.priceList, exclusions(co), cleanHash(), exclusionHash(co));
        } catch (Exception e) {
          throw new IllegalStateException("building cleandb.sqlite failed (is sqlite-jdbc on the class path?)", e);
        }
      }));
      case "pricelist/getcatlist" -> catList(c);
      case "pricelist/getselectorlist" -> selectorList(c);
      case "download/gettasks" -> packOutTasks(c);
      case "download/getpackbacktasks" -> packBackTasks(c);
      case "download/getxssinfo" -> r.reply(co.get("xss"));
      case "tracking/updatelocationnew" -> tracking(c);
      case "markreturned/markreturned" -> markReturned(c);
      case "upload/taskwithoutattachments" -> uploadTask(c);
      case "upload/attachmentuploadcomplete" -> uploadComplete(c);
      case "upload/backupfinished" -> backupFinished(c);
      case "upload/getattachmentpathfortask" -> {
        JsonObject o = new JsonObject();
        JsonObject job = Store.byKey(co, "jobs", "id", Store.str(r.json().getAsJsonObject(), "jobId"));
        o.addProperty("jobId", job == null ? 0 : Store.list(co, "jobs").indexOf(job) + 1);
        o.add("attachmentData", attachmentData(co, "tasks/" + Store.newId() + "/"));
        r.reply(o);
      }
      case "job/list" -> jobList(c);
      case "station/movetostation" -> moveToStation(c);
      case "station/itemlookup" -> itemLookup(c);
      case "item/delete" -> deleteItems(c);
      case "item/getitem" -> { JsonObject[] ji = itemInJob(c, r.q("id")); r.reply(itemOut(co, ji[0], ji[1])); }
      case "item/saveitem" -> saveItem(c);
      case "item/cloneitem" -> cloneItem(c);
      case "itemimageattachment/getimages", "itemrecordingattachment/getrecordings" ->
          r.reply(records(findItem(co, r.q("itemId"))[1], p.startsWith("itemimage") ? "images" : "recordings"));
      case "itemimageattachment/addimage", "itemrecordingattachment/addrecording" -> addAttachment(c, p.startsWith("itemimage"));
      case "itemimageattachment/updateimage", "itemrecordingattachment/updaterecording" -> updateAttachment(c, p.startsWith("itemimage"));
      case "itemimageattachment/deleteimage", "itemrecordingattachment/deleterecording" -> deleteAttachment(c, p.startsWith("itemimage"));
      case "itemimageattachment/getattachment" -> {
        JsonObject rec = attachmentRecord(co, "images", r.q("id"));
        r.replyBytes(mime(Store.str(rec, "Ext")), Files.readAllBytes(file(co, rec).toPath()));
      }
      case "itemnoteattachment/getnotes" -> r.reply(Store.array(findItem(co, r.q("itemId"))[1], "notes"));
      case "itemnoteattachment/savenote" -> saveNote(c);
      case "itemnoteattachment/deletenote" -> {
        JsonObject body = r.json().getAsJsonObject();
        JsonObject[] ji = itemInJob(c, Store.str(body, "ItemId"));
        if (!removeById(Store.array(ji[1], "notes"), "Id", Store.str(body, "NoteId"))) throw new HttpError(404, "no such note");
        r.ok();
      }
      case "reports/getoptions" -> reportOptions(c);
      case "reports/queuereport" -> queueReport(c);
      case "reports/getreport/pdf" -> {
        JsonObject rep = report(co, r.q("reportId"));
        byte[] pdf = pdfs.get(Store.str(rep, "id"));
        if (pdf == null) throw new HttpError(404, "report is not ready");
        r.replyBytes("application/pdf", pdf);
      }
      case "reports/signreport" -> signReport(c);
      case "reports/getsignedreport/pdf" -> {
        JsonObject s = signed.get(r.q("attachmentId"));
        if (s == null || !Store.str(s, "companyId").equals(Store.str(co, "id"))) throw new HttpError(404, "no such signed report");
        r.replyBytes("application/pdf", pdfs.get(Store.str(s, "id")));
      }
      default -> {
        if (p.startsWith("reports/getreportstatus/")) {
          r.reply(reportStatus(report(co, r.path.substring(r.path.lastIndexOf('/') + 1))));
        } else if (p.startsWith("itemrecordingattachment/streamattachment/")) {
          JsonObject rec = attachmentRecord(co, "recordings", r.path.substring(r.path.lastIndexOf('/') + 1));
          r.replyBytes(mime(Store.str(rec, "Ext")), Files.readAllBytes(file(co, rec).toPath()));
        } else {
          throw new HttpError(404, "unknown API call " + r.path);
        }
      }
    }
  }

  // ---- registration ----------------------------------------------------------------------------

  private void companiesForUser(Ctx c) {
    JsonArray a = new JsonArray();
    for (JsonObject co : store.companies) if (Store.userByXid(co, c.email) != null) a.add(companyOut(co));
    if (a.isEmpty()) throw new HttpError(403, "not authorized to register devices");
    c.r.reply(a);
  }

  private static JsonObject companyOut(JsonObject co) {
    JsonObject o = new JsonObject();
    o.addProperty("CompanyId", Store.str(co, "id"));
    o.addProperty("CompanyName", Store.str(co, "name"));
    o.addProperty("XnetAddress", Store.str(co, "xnetAddress"));
    return o;
  }

  private void registerDevice(Ctx c) throws Exception {
    JsonObject body = c.r.json().getAsJsonObject();
    if (!c.email.equalsIgnoreCase(Store.str(body, "Xid"))) throw new HttpError(403, "Xid is not the signed-in user");
    JsonObject co = store.companyByAddress(Store.str(body, "XNetAddress"));
    if (co == null || Store.userByXid(co, c.email) == null) throw new HttpError(403, "user may not register devices for this company");
    String name = Store.str(body, "DeviceModel");
    if (name == null || name.isBlank()) throw new HttpError(400, "DeviceModel is missing");
    for (JsonObject d : store.devices.values()) {
      if (Store.str(d, "companyId").equals(Store.str(co, "id")) && name.trim().equalsIgnoreCase(Store.str(d, "name"))) {
        throw HttpError.json(400, new JsonPrimitive("NameUsed"));
      }
    }
    JsonObject d = new JsonObject();
    String token = Store.randomToken();
    d.addProperty("token", token);
    d.addProperty("companyId", Store.str(co, "id"));
    d.addProperty("name", name.trim());
    d.addProperty("registeredBy", c.email);
    d.addProperty("registered", Store.now());
    store.devices.put(token, d);
    JsonObject o = new JsonObject();
    o.addProperty("CompanyId", Store.str(co, "id"));
    o.addProperty("DeviceToken", token);
    c.r.reply(o);
  }

  // ---- sync ------------------------------------------------------------------------------------

  private static JsonArray users(JsonObject co) {
    JsonArray a = new JsonArray();
    for (JsonObject u : Store.list(co, "users")) {
      JsonObject o = new JsonObject();
      for (String k : new String[] {"xid", "name", "pin", "guid"}) o.add(k, u.get(k));
      a.add(o);
    }
    return a;
  }

  private static JsonArray macros(JsonObject co) {
    JsonArray a = new JsonArray();
    for (JsonObject m : Store.list(co, "macros")) {
      JsonObject o = m.deepCopy();
      JsonArray items = Store.array(o, "items");
      o.addProperty("itemCount", items.size());
      items.forEach(i -> i.getAsJsonObject().addProperty("macroId", Store.str(m, "id")));
      a.add(o);
    }
    return a;
  }

  private static JsonObject container(JsonObject k) {
    JsonObject o = new JsonObject();
    o.addProperty("name", Store.str(k, "name"));
    o.addProperty("guid", Store.str(k, "guid"));
    o.addProperty("isMobile", bool(k, "isMobile"));
    o.addProperty("barcode", Store.str(k, "barcode"));
    return o;
  }

  private void authorizationUpdates(Ctx c) throws Exception {
    JsonObject held = c.r.json().getAsJsonObject();
    JsonArray delete = new JsonArray(), update = new JsonArray();
    for (String id : held.keySet()) if (Store.byKey(c.company, "authorizationTemplates", "guid", id) == null) delete.add(id);
    for (JsonObject t : Store.list(c.company, "authorizationTemplates")) {
      JsonElement date = held.get(Store.str(t, "guid"));
      if (date == null || date.isJsonNull() || !date.getAsString().equals(Store.str(t, "date"))) update.add(Store.str(t, "guid"));
    }
    JsonObject o = new JsonObject();
    o.add("delete", delete);
    o.add("update", update);
    c.r.reply(o);
  }

  // ---- price list ------------------------------------------------------------------------------

  private String cleanHash() { return Store.sha1Hex(StubServer.GSON.toJson(store.priceList)); }

  private static List<String> exclusions(JsonObject co) { return Documents.strings(co.getAsJsonArray("priceListExclusions")); }

  private static String exclusionHash(JsonObject co) { return Store.sha1Hex(String.join(",", exclusions(co))); }

  /** "es-ES,es;q=0.9" -> "ES", the LANG_CODE of the translation tables. */
  private static String lang(Req r) {
    String h = r.header("Accept-Language");
    if (h == null || h.isBlank()) return "";
    return h.split("[,;]")[0].trim().split("[-_]")[0].toUpperCase(Locale.ROOT);
  }

  private void catList(Ctx c) {
    String lang = lang(c.r);
    List<String> ex = exclusions(c.company);
    JsonArray a = new JsonArray();
    for (JsonObject cat : Store.list(store.priceList, "categories")) {
      if (Documents.excluded(ex, Store.str(cat, "cat"), null)) continue;
      JsonObject t = translation("langCategories", lang, Store.str(cat, "cat"), null);
      JsonObject o = new JsonObject();
      o.addProperty("cat", Store.str(cat, "cat"));
      o.addProperty("transCat", t != null ? Store.str(t, "transCat") : Store.str(cat, "cat"));
      o.addProperty("description", t != null ? Store.str(t, "transDescription") : Store.str(cat, "description"));
      a.add(o);
    }
    c.r.reply(a);
  }

  private void selectorList(Ctx c) {
    String lang = lang(c.r), cat = c.r.q("cat"), search = c.r.q("search");
    List<String> ex = exclusions(c.company);
    JsonArray a = new JsonArray();
    for (JsonObject s : Store.list(store.priceList, "selectors")) {
      String sc = Store.str(s, "cat"), ss = Store.str(s, "sel");
      if (Documents.excluded(ex, sc, ss) || (cat != null && !cat.isBlank() && !cat.equalsIgnoreCase(sc))) continue;
      JsonObject t = translation("langSelectors", lang, sc, ss);
      String trans = t != null ? Store.str(t, "transSel") : ss;
      String desc = t != null ? Store.str(t, "transDescription") : Store.str(s, "description");
      if (search != null && !search.isBlank() && !(contains(ss, search) || contains(trans, search) || contains(desc, search))) continue;
      JsonObject o = new JsonObject();
      o.addProperty("cat", sc);
      o.addProperty("sel", ss);
      o.addProperty("transSel", trans);
      o.addProperty("description", desc);
      o.addProperty("unitCode", Store.str(s, "unit"));
      a.add(o);
    }
    c.r.reply(a);
  }

  private JsonObject translation(String table, String lang, String cat, String sel) {
    for (JsonObject t : Store.list(store.priceList, table)) {
      if (lang.equalsIgnoreCase(Store.str(t, "lang")) && cat.equals(Store.str(t, "cat")) && (sel == null || sel.equals(Store.str(t, "sel")))) return t;
    }
    return null;
  }

  // ---- tasks -----------------------------------------------------------------------------------

  /** Pack-out tasks go to each device once (the app inserts what it gets), and not once uploaded. */
  private void packOutTasks(Ctx c) {
    JsonArray a = new JsonArray();
    String token = Store.str(c.device, "token");
    for (JsonObject t : Store.list(c.company, "packOutTasks")) {
      if (bool(t, "uploaded") || Store.array(t, "deliveredTo").contains(new JsonPrimitive(token))) continue;
      JsonObject job = job(c.company, Store.str(t, "jobId"));
      JsonObject o = contact(job);
      o.addProperty("id", Store.str(t, "id"));
      o.addProperty("distributeTaskId", Store.str(t, "id"));
      o.addProperty("jobId", Store.str(job, "id"));
      o.addProperty("jobCode", Store.str(job, "name"));
      o.addProperty("name", Store.str(t, "name") != null ? Store.str(t, "name") : Store.str(job, "customerName"));
      o.addProperty("status", t.has("status") ? t.get("status").getAsInt() : 0);
      o.addProperty("dateCreated", Store.str(t, "dateCreated"));
      JsonArray rooms = new JsonArray();
      for (JsonObject room : t.has("rooms") ? Store.list(t, "rooms") : Store.list(job, "rooms")) {
        JsonObject rm = new JsonObject();
        for (String k : new String[] {"name", "type", "level"}) rm.add(k, room.get(k));
        rooms.add(rm);
      }
      o.add("rooms", rooms);
      a.add(o);
      Store.array(t, "deliveredTo").add(token);
    }
    c.r.reply(a);
  }

  /** Builds each pack-back zip into the company's bucket and lists it; each device gets a task once. */
  private void packBackTasks(Ctx c) throws Exception {
    JsonArray a = new JsonArray();
    String token = Store.str(c.device, "token");
    for (JsonObject t : Store.list(c.company, "packBackTasks")) {
      if (Store.array(t, "deliveredTo").contains(new JsonPrimitive(token))) continue;
      JsonObject job = job(c.company, Store.str(t, "jobId"));
      String taskId = Store.str(t, "taskId");
      Map<String, byte[]> files = new LinkedHashMap<>();
      JsonObject importTask = packBackImport(c.company, job, files);
      String path = "packback/" + taskId + ".zip";
      File zip = store.xssFile(Store.bucket(c.company), path);
      Files.write(zip.toPath(), Documents.packBackZip(taskId, importTask, files));
      int items = 0;
      for (JsonElement room : importTask.getAsJsonArray("rooms")) items += room.getAsJsonObject().getAsJsonArray("items").size();
      JsonObject o = contact(job);
      o.addProperty("taskId", taskId);
      o.addProperty("id", Store.str(job, "id"));
      o.addProperty("name", Store.str(job, "name"));
      o.addProperty("customerName", Store.str(job, "customerName"));
      o.addProperty("dateCreated", Store.str(t, "dateCreated"));
      o.addProperty("dateChanged", t.has("dateChanged") ? Store.str(t, "dateChanged") : Store.str(t, "dateCreated"));
      o.addProperty("numItems", items);
      o.addProperty("fileSize", zip.length());
      JsonArray paths = new JsonArray();
      paths.add(path);
      o.add("xssPaths", paths);
      a.add(o);
      Store.array(t, "deliveredTo").add(token);
    }
    c.r.reply(a);
  }

  /** PackBackImportTask: rooms with their items (not yet returned), attachments and notes. */
  private JsonObject packBackImport(JsonObject co, JsonObject job, Map<String, byte[]> files) throws Exception {
    Map<String, JsonObject> rooms = new LinkedHashMap<>();
    for (JsonObject room : Store.list(job, "rooms")) {
      JsonObject out = roomOut(room);
      out.add("attachments", packBackAttachments(co, Store.list(room, "attachments"), files));
      rooms.put(Store.str(room, "name"), out);
    }
    for (JsonObject item : Store.list(job, "items")) {
      if (bool(item, "returned")) continue;
      String roomName = Store.str(item, "room") != null ? Store.str(item, "room") : "Unassigned";
      JsonObject room = rooms.computeIfAbsent(roomName, n -> { JsonObject rm = new JsonObject(); rm.addProperty("name", n); return roomOut(rm); });
      JsonObject o = new JsonObject();
      o.addProperty("id", Store.str(item, "id"));
      o.add("status", item.get("status"));
      o.addProperty("containerId", Store.str(item, "containerId"));
      o.addProperty("containerName", containerName(co, Store.str(item, "containerId")));
      o.addProperty("category", Store.str(item, "cat"));
      o.addProperty("selector", Store.str(item, "sel"));
      o.addProperty("description", Store.str(item, "description"));
      o.addProperty("quantity", num(item, "quantity", 1));
      o.addProperty("age", num(item, "age", 0));
      o.addProperty("hasImages", !Store.array(item, "images").isEmpty());
      o.addProperty("hasNotes", !Store.array(item, "notes").isEmpty());
      o.addProperty("modifiedByName", Store.str(item, "modifiedByName"));
      o.addProperty("itemBarcode", Store.str(item, "itemBarcode"));
      o.addProperty("boxBarcode", Store.str(item, "boxBarcode"));
      o.addProperty("model", Store.str(item, "model"));
      o.addProperty("brand", Store.str(item, "brand"));
      o.add("conditionCodeIds", Store.array(item, "conditionCodeIds"));
      List<JsonObject> recs = new ArrayList<>(Store.list(item, "images"));
      recs.addAll(Store.list(item, "recordings"));
      JsonArray atts = packBackAttachments(co, recs, files);
      o.add("attachments", atts);
      JsonArray notes = new JsonArray();
      for (JsonObject n : Store.list(item, "notes")) {
        JsonObject no = new JsonObject();
        no.addProperty("id", Store.str(n, "Id"));
        no.addProperty("itemId", Store.str(item, "id"));
        no.addProperty("text", Store.str(n, "Text"));
        no.addProperty("isInternal", bool(n, "Internal"));
        no.addProperty("dateAdded", Store.str(n, "DateAdded"));
        notes.add(no);
      }
      o.add("notes", notes);
      room.getAsJsonArray("items").add(o);
    }
    JsonObject task = new JsonObject();
    JsonArray ra = new JsonArray();
    rooms.values().forEach(ra::add);
    task.add("rooms", ra);
    task.add("jobAttachments", packBackAttachments(co, Store.list(job, "attachments"), files));
    return task;
  }

  /** PackBackAttachment JSON for the records whose file is stored; each file goes into the zip. */
  private JsonArray packBackAttachments(JsonObject co, List<JsonObject> recs, Map<String, byte[]> files) throws Exception {
    JsonArray atts = new JsonArray();
    for (JsonObject rec : recs) {
      File f = file(co, rec);
      if (!f.isFile()) continue;
      JsonObject at = new JsonObject();
      for (String k : new String[] {"Id", "ParentGuid", "Comments", "SubBucket", "Ext", "Name", "CreatedBy", "DateCreated", "DateModified", "Type"}) {
        at.add(k.equals("Id") ? "id" : Character.toLowerCase(k.charAt(0)) + k.substring(1), rec.get(k));
      }
      atts.add(at);
      files.put(Store.str(rec, "Id") + Store.str(rec, "Ext"), Files.readAllBytes(f.toPath()));
    }
    return atts;
  }

  private static JsonObject roomOut(JsonObject room) {
    JsonObject o = new JsonObject();
    o.addProperty("name", Store.str(room, "name"));
    o.addProperty("type", room.has("type") ? room.get("type").getAsInt() : 15);
    o.addProperty("level", room.has("level") ? room.get("level").getAsInt() : 1);
    o.add("attachments", new JsonArray());
    o.add("items", new JsonArray());
    return o;
  }

  private static JsonObject contact(JsonObject job) {
    JsonObject o = new JsonObject();
    for (String k : new String[] {"phone", "altPhone", "street", "street2", "street3", "city", "state", "country", "zip", "email"}) {
      o.addProperty(k, Store.str(job, k));
    }
    return o;
  }

  // ---- pack-out upload -------------------------------------------------------------------------

  /**
   * Keeps the task JSON (data-dir/tasks/&lt;id&gt;.json), adds its rooms and items to the job
   * (creating the job if new) and answers where its attachments go in the company's bucket.
   */
  private void uploadTask(Ctx c) throws Exception {
    JsonObject task = c.r.json().getAsJsonObject();
    String uploadId = Store.str(task, "id");
    if (uploadId == null || uploadId.isBlank()) throw new HttpError(400, "task has no id");
    JsonObject co = c.company;
    String base = "tasks/" + uploadId + "/";
    JsonObject existing = Store.byKey(co, "uploads", "uploadId", uploadId);
    Files.writeString(new File(store.dataDir, "tasks/" + uploadId + ".json").toPath(), c.r.text());
    if (existing == null) {
      JsonObject job = job(co, Store.str(task, "jobId"));
      if (job == null) {
        job = contact(task);
        job.addProperty("id", Store.str(task, "jobId") != null ? Store.str(task, "jobId") : Store.newId());
        job.addProperty("name", Store.str(task, "jobCode"));
        job.addProperty("customerName", Store.str(task, "name"));
        job.addProperty("dateCreated", Store.now());
        Store.array(co, "jobs").add(job);
      }
      job.addProperty("dateModified", Store.now());
      JsonObject up = new JsonObject();
      up.addProperty("uploadId", uploadId);
      up.addProperty("distributeTaskId", Store.str(task, "distributeTaskId"));
      up.addProperty("jobId", Store.str(job, "id"));
      up.addProperty("device", Store.str(c.device, "name"));
      up.addProperty("received", Store.now());
      up.addProperty("complete", false);
      JsonArray paths = new JsonArray();
      for (JsonObject at : Store.list(task, "attachments")) {
        Store.array(job, "attachments").add(uploadedRecord(at, Store.str(job, "id"), "tasks", base, paths));
      }
      for (JsonObject room : Store.list(task, "rooms")) {
        JsonObject rm = Store.byKey(job, "rooms", "name", Store.str(room, "name"));
        if (rm == null) {
          rm = new JsonObject();
          for (String k : new String[] {"name", "type", "level"}) rm.add(k, room.get(k));
          Store.array(job, "rooms").add(rm);
        }
        for (JsonObject at : Store.list(room, "attachments")) {
          Store.array(rm, "attachments").add(uploadedRecord(at, Store.str(job, "id"), "rooms", base, paths));
        }
        for (JsonObject it : Store.list(room, "items")) Store.array(job, "items").add(itemFromUpload(c, room, it, base, paths));
      }
      up.add("attachments", paths);
      Store.array(co, "uploads").add(up);
      JsonObject t = Store.byKey(co, "packOutTasks", "id", Store.str(task, "distributeTaskId"));
      if (t != null) t.addProperty("uploaded", true);
    }
    c.r.reply(attachmentData(co, base));
  }

  private static JsonObject itemFromUpload(Ctx c, JsonObject room, JsonObject it, String base, JsonArray paths) {
    JsonObject item = new JsonObject();
    String id = Store.newId();
    item.addProperty("id", id);
    item.addProperty("room", Store.str(room, "name"));
    item.addProperty("itemBarcode", Store.str(it, "itemBarcode"));
    item.addProperty("boxBarcode", Store.str(it, "boxBarcode"));
    item.add("status", it.has("status") ? it.get("status") : new JsonPrimitive(0));
    item.addProperty("cat", Store.str(it, "category"));
    item.addProperty("sel", Store.str(it, "selector"));
    item.addProperty("description", Store.str(it, "description"));
    item.addProperty("originalDescription", Store.str(it, "description"));
    for (String k : new String[] {"quantity", "age", "brand", "model", "reportedCost"}) item.add(k, it.get(k));
    item.add("conditionCodeIds", it.has("conditionCodeIds") ? it.get("conditionCodeIds") : new JsonArray());
    item.addProperty("modifiedByName", Store.str(c.user, "name"));
    for (JsonObject at : Store.list(it, "attachments")) {
      boolean audio = at.has("type") && at.get("type").getAsInt() == 1;
      Store.array(item, audio ? "recordings" : "images").add(uploadedRecord(at, id, audio ? "recordings" : "images", base, paths));
    }
    return item;
  }

  /** The attachment record for one attachment of an uploaded task; its file is base + guid + ext. */
  private static JsonObject uploadedRecord(JsonObject at, String parentId, String subBucket, String base, JsonArray paths) {
    String guid = Store.str(at, "guid"), fileName = Store.str(at, "fileName");
    String ext = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "";
    JsonObject rec = new JsonObject();
    rec.addProperty("Id", guid);
    rec.addProperty("ParentGuid", parentId);
    rec.addProperty("Comments", Store.str(at, "comment"));
    rec.addProperty("SubBucket", subBucket);
    rec.addProperty("Ext", ext);
    rec.addProperty("Name", fileName);
    rec.addProperty("CreatedBy", Store.str(at, "addedByUser"));
    rec.addProperty("DateCreated", Store.str(at, "addedDate"));
    rec.addProperty("DateModified", Store.str(at, "addedDate"));
    rec.addProperty("Type", subBucket.equals("recordings") ? 1 : at.has("type") ? at.get("type").getAsInt() : 0);
    rec.addProperty("path", base + guid + ext);
    paths.add(base + guid + ext);
    return rec;
  }

  private static JsonObject attachmentData(JsonObject co, String base) {
    JsonObject x = co.getAsJsonObject("xss"), o = new JsonObject();
    o.addProperty("keyId", Store.str(x, "keyId"));
    o.addProperty("base64Key", Store.str(x, "base64Key"));
    o.addProperty("bucket", Store.str(x, "bucket"));
    o.addProperty("baseAttachmentPath", base);
    return o;
  }

  /** The task is complete only when every attachment it listed is in the bucket. */
  private void uploadComplete(Ctx c) throws Exception {
    String id = Store.str(c.r.json().getAsJsonObject(), "taskId");
    JsonObject up = Store.byKey(c.company, "uploads", "distributeTaskId", id);
    if (up == null) up = Store.byKey(c.company, "uploads", "uploadId", id);
    if (up == null) throw new HttpError(404, "no uploaded task " + id);
    JsonArray missing = new JsonArray();
    for (JsonElement p : Store.array(up, "attachments")) {
      if (!store.xssFile(Store.bucket(c.company), p.getAsString()).isFile()) missing.add(p);
    }
    if (!missing.isEmpty()) {
      JsonObject o = new JsonObject();
      o.addProperty("error", "MissingAttachments");
      o.add("missing", missing);
      throw HttpError.json(400, o);
    }
    up.addProperty("complete", true);
    up.addProperty("completed", Store.now());
    c.r.ok();
  }

  private void backupFinished(Ctx c) throws Exception {
    String path = Store.str(c.r.json().getAsJsonObject(), "xssPath");
    if (path == null || !store.xssFile(Store.bucket(c.company), path).isFile()) throw HttpError.error(400, "FileNotFound");
    JsonObject b = new JsonObject();
    b.addProperty("xssPath", path);
    b.addProperty("device", Store.str(c.device, "name"));
    b.addProperty("user", c.email);
    b.addProperty("received", Store.now());
    Store.array(c.company, "backups").add(b);
    Files.writeString(new File(store.dataDir, "backups.json").toPath(), StubServer.GSON.toJson(Store.array(c.company, "backups")));
    c.r.ok();
  }

  // ---- tracking and stations -------------------------------------------------------------------

  /** Barcode -> the items it names (item or box barcode), or the container it names. */
  private static final class Hit {
    final List<JsonObject[]> items = new ArrayList<>(); // {job, item}
    JsonObject container;
    boolean box;
  }

  private static Hit lookup(JsonObject co, String barcode) {
    Hit h = new Hit();
    if (barcode == null || barcode.isBlank()) return h;
    for (JsonObject job : Store.list(co, "jobs")) {
      for (JsonObject item : Store.list(job, "items")) {
        if (barcode.equalsIgnoreCase(Store.str(item, "itemBarcode"))) h.items.add(new JsonObject[] {job, item});
      }
    }
    if (h.items.isEmpty()) {
      for (JsonObject job : Store.list(co, "jobs")) {
        for (JsonObject item : Store.list(job, "items")) {
          if (barcode.equalsIgnoreCase(Store.str(item, "boxBarcode"))) { h.items.add(new JsonObject[] {job, item}); h.box = true; }
        }
      }
    }
    h.container = Store.byKey(co, "containers", "barcode", barcode);
    return h;
  }

  private void tracking(Ctx c) throws Exception {
    JsonObject msg = c.r.json().getAsJsonObject();
    JsonObject co = c.company;
    JsonArray out = new JsonArray();
    for (JsonObject d : Store.list(msg, "data")) {
      String barcode = Store.str(d, "itemBarcode"), target = Store.str(d, "newContainerId");
      boolean toSite = target == null || target.isBlank();
      JsonObject dest = toSite ? null : Store.byKey(co, "containers", "guid", target);
      if (!toSite && dest == null) { out.add(history(3, barcode, "BadContainerId", null, null, null)); continue; }
      String destName = toSite ? CUSTOMER_SITE : Store.str(dest, "name");
      Hit h = lookup(co, barcode);
      if (!h.items.isEmpty()) {
        for (JsonObject[] ji : h.items) {
          JsonObject item = ji[1];
          String prev = containerName(co, Store.str(item, "containerId"));
          boolean removed = false;
          if (!h.box && Store.str(item, "boxBarcode") != null && boxHasOthers(co, item)) {
            // Moved on its own out of a box whose other items stay: with forceBox it leaves the box.
            if (!bool(d, "forceBox")) { out.add(history(3, barcode, "ItemInBox", null, null, null)); continue; }
            item.add("boxBarcode", null);
            removed = true;
          }
          item.addProperty("containerId", toSite ? null : target);
          logMove(co, ji[0], item, prev, destName, d, c);
          JsonObject hi = history(0, Store.str(item, "itemBarcode"), null, prev, destName, Store.str(item, "description"));
          hi.addProperty("boxBarcodeRemoved", removed);
          hi.addProperty("boxBarcode", Store.str(item, "boxBarcode"));
          hi.add("conditionCodeIds", Store.array(item, "conditionCodeIds"));
          out.add(hi);
        }
      } else if (h.container != null && bool(h.container, "isMobile")) {
        if (h.container == dest) { out.add(history(3, barcode, "CantMoveContainer", null, null, null)); continue; }
        String prev = containerName(co, Store.str(h.container, "locationId"));
        h.container.addProperty("locationId", toSite ? null : target);
        out.add(history(1, barcode, null, prev, destName, Store.str(h.container, "name")));
      } else if (h.container != null) {
        out.add(history(3, barcode, "CantMoveContainer", null, null, Store.str(h.container, "name")));
      } else {
        out.add(history(2, null, null, null, null, barcode));
      }
    }
    c.r.reply(out);
  }

  private static boolean boxHasOthers(JsonObject co, JsonObject item) {
    for (JsonObject job : Store.list(co, "jobs")) {
      for (JsonObject o : Store.list(job, "items")) {
        if (o != item && Store.str(item, "boxBarcode").equalsIgnoreCase(Store.str(o, "boxBarcode"))) return true;
      }
    }
    return false;
  }

  private static JsonObject history(int type, String barcode, String errorKey, String prev, String next, String description) {
    JsonObject o = new JsonObject();
    o.addProperty("boxBarcodeRemoved", false);
    o.addProperty("barcode", barcode);
    o.addProperty("type", type);
    o.addProperty("errorKey", errorKey);
    o.add("conditionCodeIds", new JsonArray());
    o.addProperty("description", description);
    o.addProperty("newContainerName", next);
    o.addProperty("prevContainerName", prev);
    o.add("boxBarcode", null);
    return o;
  }

  private static void logMove(JsonObject co, JsonObject job, JsonObject item, String from, String to, JsonObject d, Ctx c) {
    JsonObject m = new JsonObject();
    m.addProperty("jobId", Store.str(job, "id"));
    m.addProperty("itemId", Store.str(item, "id"));
    m.addProperty("from", from);
    m.addProperty("to", to);
    m.addProperty("date", d != null && Store.str(d, "date") != null ? Store.str(d, "date") : Store.now());
    m.addProperty("userId", d != null && Store.str(d, "userId") != null ? Store.str(d, "userId") : Store.str(c.user, "guid"));
    m.addProperty("delayed", d != null);
    Store.array(co, "moves").add(m);
    job.addProperty("dateModified", Store.now());
  }

  private void markReturned(Ctx c) throws Exception {
    Files.writeString(new File(store.dataDir, "returned-" + Store.newId() + ".json").toPath(), c.r.text());
    int marked = 0;
    for (JsonElement e : c.r.json().getAsJsonArray()) {
      JsonObject m = e.getAsJsonObject();
      JsonObject job = job(c.company, Store.str(m, "jobId"));
      JsonObject item = job == null ? null : Store.byKey(job, "items", "id", Store.str(m, "itemId"));
      if (item == null) continue;
      item.addProperty("returned", true);
      item.addProperty("returnDate", Store.str(m, "returnDate") != null ? Store.str(m, "returnDate") : Store.now());
      item.addProperty("returnedBy", Store.str(m, "userId"));
      marked++;
    }
    JsonObject o = new JsonObject();
    o.addProperty("marked", marked);
    c.r.reply(o);
  }

  private void moveToStation(Ctx c) throws Exception {
    JsonObject msg = c.r.json().getAsJsonObject();
    JsonObject station = Store.byKey(c.company, "containers", "guid", Store.str(msg, "containerId"));
    if (station == null || !bool(station, "isStation")) throw HttpError.error(400, "StationNotFound");
    Hit h = lookup(c.company, Store.str(msg, "barcode"));
    if (h.items.isEmpty()) throw HttpError.error(400, h.container != null ? "BarcodeNotReferencedItem" : "BarcodeNotFound");
    JsonArray items = new JsonArray();
    for (JsonObject[] ji : h.items) {
      String prev = containerName(c.company, Store.str(ji[1], "containerId"));
      ji[1].addProperty("containerId", Store.str(station, "guid"));
      logMove(c.company, ji[0], ji[1], prev, Store.str(station, "name"), null, c);
      items.add(stationItem(ji[0], ji[1]));
    }
    JsonObject o = new JsonObject();
    o.add("items", items);
    c.r.reply(o);
  }

  private void itemLookup(Ctx c) {
    Hit h = lookup(c.company, c.r.q("barcode"));
    JsonArray items = new JsonArray();
    for (JsonObject[] ji : h.items) items.add(stationItem(ji[0], ji[1]));
    if (h.items.isEmpty() && h.container != null) {
      for (JsonObject job : Store.list(c.company, "jobs")) {
        for (JsonObject item : Store.list(job, "items")) {
          if (Store.str(h.container, "guid").equals(Store.str(item, "containerId"))) items.add(stationItem(job, item));
        }
      }
    } else if (h.items.isEmpty()) {
      throw HttpError.error(400, "BarcodeNotFound");
    }
    JsonObject o = new JsonObject();
    o.add("items", items);
    c.r.reply(o);
  }

  private static JsonObject stationItem(JsonObject job, JsonObject item) {
    JsonObject o = new JsonObject();
    o.addProperty("id", Store.str(item, "id"));
    o.addProperty("itemBarcode", Store.str(item, "itemBarcode"));
    o.addProperty("boxBarcode", Store.str(item, "boxBarcode"));
    o.addProperty("boxBarcodeId", barcodeId(Store.str(item, "boxBarcode")));
    o.addProperty("description", Store.str(item, "description"));
    o.addProperty("cat", Store.str(item, "cat"));
    o.addProperty("sel", Store.str(item, "sel"));
    o.add("status", item.get("status"));
    o.addProperty("quantity", num(item, "quantity", 1));
    o.addProperty("age", num(item, "age", 0));
    o.addProperty("brand", Store.str(item, "brand"));
    o.addProperty("model", Store.str(item, "model"));
    o.addProperty("jobId", Store.str(job, "id"));
    o.addProperty("jobCode", Store.str(job, "name"));
    o.addProperty("containerId", Store.str(item, "containerId"));
    o.add("conditionCodeIds", Store.array(item, "conditionCodeIds"));
    o.addProperty("imageCount", Store.array(item, "images").size());
    o.addProperty("noteCount", Store.array(item, "notes").size());
    o.addProperty("recordingCount", Store.array(item, "recordings").size());
    return o;
  }

  // ---- items -----------------------------------------------------------------------------------

  private static JsonObject job(JsonObject co, String id) { return Store.byKey(co, "jobs", "id", id); }

  /** {job, item} for an item id anywhere in the company; 404 if none. */
  private static JsonObject[] findItem(JsonObject co, String id) {
    for (JsonObject job : Store.list(co, "jobs")) {
      JsonObject item = Store.byKey(job, "items", "id", id);
      if (item != null) return new JsonObject[] {job, item};
    }
    throw new HttpError(404, "no such item");
  }

  /** {job, item} for an item of the job in the Job header; 400 ItemNotFoundInJob otherwise. */
  private static JsonObject[] itemInJob(Ctx c, String itemId) {
    JsonObject job = job(c.company, c.r.header("Job"));
    JsonObject item = job == null ? null : Store.byKey(job, "items", "id", itemId);
    if (item == null) throw new HttpError(400, "ItemNotFoundInJob");
    return new JsonObject[] {job, item};
  }

  private static JsonObject itemOut(JsonObject co, JsonObject job, JsonObject item) {
    JsonObject o = new JsonObject();
    String box = Store.str(item, "boxBarcode");
    o.addProperty("Id", Store.str(item, "id"));
    o.add("Status", item.get("status"));
    o.addProperty("ItemBarcode", Store.str(item, "itemBarcode"));
    o.addProperty("BarcodeId", barcodeId(Store.str(item, "itemBarcode")));
    o.addProperty("BoxBarcode", box);
    o.addProperty("BoxBarcodeId", barcodeId(box));
    o.addProperty("ContainerName", containerName(co, Store.str(item, "containerId")));
    o.addProperty("ContainerId", Store.str(item, "containerId"));
    o.addProperty("Description", Store.str(item, "description"));
    o.addProperty("Age", num(item, "age", 0));
    o.addProperty("Quantity", num(item, "quantity", 1));
    o.addProperty("Brand", Store.str(item, "brand"));
    o.addProperty("Model", Store.str(item, "model"));
    o.addProperty("ModifiedByName", Store.str(item, "modifiedByName"));
    o.addProperty("HasImages", !Store.array(item, "images").isEmpty());
    o.addProperty("HasRecordings", !Store.array(item, "recordings").isEmpty());
    o.addProperty("HasNotes", !Store.array(item, "notes").isEmpty());
    o.addProperty("Cat", Store.str(item, "cat"));
    o.addProperty("Sel", Store.str(item, "sel"));
    o.addProperty("Room", Store.str(item, "room"));
    o.addProperty("OriginalDescription", Store.str(item, "originalDescription") != null ? Store.str(item, "originalDescription") : Store.str(item, "description"));
    o.add("ConditionCodeIds", Store.array(item, "conditionCodeIds"));
    o.addProperty("NoteCount", Store.array(item, "notes").size());
    o.addProperty("ImageCount", Store.array(item, "images").size());
    o.addProperty("RecordingCount", Store.array(item, "recordings").size());
    o.addProperty("ReportedCost", num(item, "reportedCost", 0));
    return o;
  }

  /** Applies an edited ItemListObj after the checks StationItemErrorHandler knows. */
  private static void applyEdit(Ctx c, JsonObject job, JsonObject item, JsonObject edit, boolean forceBox) {
    String barcode = blankToNull(Store.str(edit, "ItemBarcode")), box = blankToNull(Store.str(edit, "BoxBarcode"));
    Hit h = lookup(c.company, barcode);
    for (JsonObject[] ji : h.items) if (ji[1] != item) throw new HttpError(400, "BarcodeIsDuplicate");
    if (h.container != null) throw new HttpError(400, "BarcodeIsDuplicate");
    String newContainer = Store.str(item, "containerId");
    if (box != null) {
      if (box.equalsIgnoreCase(barcode)) throw new HttpError(400, "BoxBarcodeMustBeDifferent");
      Hit b = lookup(c.company, box);
      if (b.container != null || (!b.items.isEmpty() && !b.box)) throw new HttpError(400, "BoxBarcodeIsInUseOrDiffLocation");
      for (JsonObject[] ji : b.items) {
        if (ji[1] == item) continue;
        boolean sameJob = ji[0] == job, samePlace = java.util.Objects.equals(Store.str(ji[1], "containerId"), Store.str(item, "containerId"));
        if (!sameJob || (!samePlace && !forceBox)) throw new HttpError(400, "BoxBarcodeIsInUseOrDiffLocation");
        newContainer = Store.str(ji[1], "containerId");
      }
    }
    item.addProperty("itemBarcode", barcode);
    item.addProperty("boxBarcode", box);
    item.addProperty("containerId", newContainer);
    if (edit.has("Status") && !edit.get("Status").isJsonNull()) item.add("status", edit.get("Status"));
    String[][] fields = {{"Description", "description"}, {"Brand", "brand"}, {"Model", "model"}, {"Cat", "cat"}, {"Sel", "sel"},
        {"Age", "age"}, {"Quantity", "quantity"}, {"ReportedCost", "reportedCost"}, {"ConditionCodeIds", "conditionCodeIds"}};
    if (!item.has("originalDescription")) item.add("originalDescription", item.get("description"));
    for (String[] f : fields) if (edit.has(f[0])) item.add(f[1], edit.get(f[0]));
    String room = Store.str(edit, "Room");
    if (room != null && !room.isBlank()) item.addProperty("room", room);
    item.addProperty("modifiedByName", Store.str(c.user, "name"));
    job.addProperty("dateModified", Store.now());
  }

  private void saveItem(Ctx c) throws Exception {
    JsonObject msg = c.r.json().getAsJsonObject();
    JsonObject edit = msg.getAsJsonObject("Item");
    JsonObject[] ji = itemInJob(c, Store.str(edit, "Id"));
    String roomId = Store.str(msg, "RoomId");
    if (roomId != null && !roomId.isBlank()) edit.addProperty("Room", roomId);
    applyEdit(c, ji[0], ji[1], edit, bool(msg, "ForceBox"));
    JsonObject o = new JsonObject();
    o.add("item", itemOut(c.company, ji[0], ji[1]));
    c.r.reply(o);
  }

  private void cloneItem(Ctx c) throws Exception {
    JsonObject msg = c.r.json().getAsJsonObject();
    JsonObject[] src = itemInJob(c, Store.str(msg, "cloneId"));
    JsonObject copy = src[1].deepCopy();
    String id = Store.newId();
    copy.addProperty("id", id);
    copy.add("itemBarcode", null);
    copy.add("returned", null);
    boolean attachments = bool(msg, "shouldCopyAttachments");
    for (String kind : new String[] {"images", "recordings"}) {
      JsonArray recs = new JsonArray();
      if (attachments) {
        for (JsonObject rec : Store.list(src[1], kind)) {
          JsonObject n = rec.deepCopy();
          n.addProperty("Id", Store.newId());
          n.addProperty("ParentGuid", id);
          n.addProperty("path", "items/" + id + "/" + Store.str(n, "Id") + Store.str(n, "Ext"));
          File from = file(c.company, rec);
          if (from.isFile()) Files.copy(from.toPath(), file(c.company, n).toPath(), StandardCopyOption.REPLACE_EXISTING);
          recs.add(n);
        }
      }
      copy.add(kind, recs);
    }
    JsonArray notes = new JsonArray();
    if (attachments) {
      for (JsonObject n : Store.list(src[1], "notes")) {
        JsonObject nn = n.deepCopy();
        nn.addProperty("Id", Store.newId());
        nn.addProperty("ItemId", id);
        notes.add(nn);
      }
    }
    copy.add("notes", notes);
    Store.array(src[0], "items").add(copy);
    JsonObject edit = msg.has("item") && msg.get("item").isJsonObject() ? msg.getAsJsonObject("item") : new JsonObject();
    try {
      applyEdit(c, src[0], copy, edit, true);
    } catch (HttpError e) {
      Store.array(src[0], "items").remove(copy);
      throw e;
    }
    JsonObject o = new JsonObject();
    o.add("item", itemOut(c.company, src[0], copy));
    c.r.reply(o);
  }

  private void deleteItems(Ctx c) throws Exception {
    JsonObject job = job(c.company, c.r.header("Job"));
    if (job == null) throw new HttpError(400, "ItemNotFoundInJob");
    List<JsonObject> gone = new ArrayList<>();
    for (JsonElement e : c.r.json().getAsJsonArray()) {
      JsonObject item = Store.byKey(job, "items", "id", e.getAsString());
      if (item == null) throw new HttpError(400, "ItemNotFoundInJob");
      gone.add(item);
    }
    gone.forEach(i -> Store.array(job, "items").remove(i));
    job.addProperty("dateModified", Store.now());
    c.r.ok();
  }

  // ---- attachments and notes -------------------------------------------------------------------

  private static JsonArray records(JsonObject item, String kind) {
    JsonArray a = new JsonArray();
    for (JsonObject rec : Store.list(item, kind)) a.add(recordOut(rec));
    return a;
  }

  private static JsonObject recordOut(JsonObject rec) {
    JsonObject o = rec.deepCopy();
    o.remove("path");
    o.remove("color");
    return o;
  }

  private JsonObject attachmentRecord(JsonObject co, String kind, String id) {
    for (JsonObject job : Store.list(co, "jobs")) {
      for (JsonObject item : Store.list(job, "items")) {
        JsonObject rec = Store.byKey(item, kind, "Id", id);
        if (rec != null) return rec;
      }
    }
    throw new HttpError(404, "no such attachment");
  }

  private File file(JsonObject co, JsonObject rec) { return store.xssFile(Store.bucket(co), Store.str(rec, "path")); }

  private void addAttachment(Ctx c, boolean image) throws Exception {
    Map<String, Multipart.Part> parts = Multipart.parse(c.r.header("Content-Type"), c.r.body());
    Multipart.Part file = parts.get("file");
    if (file == null || file.data.length == 0) throw new HttpError(400, "file part is missing");
    JsonObject[] ji = itemInJob(c, parts.containsKey("itemId") ? parts.get("itemId").text() : null);
    String ext = parts.containsKey("ext") ? parts.get("ext").text() : "";
    if (ext.isBlank() && file.filename != null && file.filename.contains(".")) ext = file.filename.substring(file.filename.lastIndexOf('.'));
    if (!ext.isEmpty() && !ext.startsWith(".")) ext = "." + ext;
    if (image && ImageIO.read(new java.io.ByteArrayInputStream(file.data)) == null) throw new HttpError(400, "file is not an image");
    JsonObject rec = new JsonObject();
    String id = Store.newId();
    rec.addProperty("Id", id);
    rec.addProperty("ParentGuid", Store.str(ji[1], "id"));
    rec.addProperty("Comments", parts.containsKey("comments") ? parts.get("comments").text() : null);
    rec.addProperty("SubBucket", image ? "images" : "recordings");
    rec.addProperty("Ext", ext);
    rec.addProperty("Name", parts.containsKey("name") ? parts.get("name").text() : file.filename);
    rec.addProperty("CreatedBy", parts.containsKey("createdBy") ? parts.get("createdBy").text() : Store.str(c.user, "name"));
    rec.addProperty("DateCreated", parts.containsKey("dateCreated") ? parts.get("dateCreated").text() : Store.now());
    rec.addProperty("DateModified", Store.now());
    rec.addProperty("Type", image ? 0 : 1);
    rec.addProperty("path", "items/" + Store.str(ji[1], "id") + "/" + id + ext);
    Files.write(file(c.company, rec).toPath(), file.data);
    Store.array(ji[1], image ? "images" : "recordings").add(rec);
    ji[0].addProperty("dateModified", Store.now());
    c.r.reply(recordOut(rec));
  }

  /** Updates comments and name; for images a Rotation (degrees) turns the stored picture. */
  private void updateAttachment(Ctx c, boolean image) throws Exception {
    JsonObject body = c.r.json().getAsJsonObject();
    JsonObject[] ji = itemInJob(c, Store.str(body, "ParentGuid"));
    JsonObject rec = Store.byKey(ji[1], image ? "images" : "recordings", "Id", Store.str(body, "Id"));
    if (rec == null) throw new HttpError(404, "no such attachment");
    if (body.has("Comments")) rec.add("Comments", body.get("Comments"));
    if (body.has("Name") && Store.str(body, "Name") != null) rec.add("Name", body.get("Name"));
    int rotation = image && body.has("Rotation") ? ((body.get("Rotation").getAsInt() % 360) + 360) % 360 : 0;
    if (rotation != 0) rotate(file(c.company, rec), rotation, Store.str(rec, "Ext"));
    rec.addProperty("DateModified", Store.now());
    JsonObject out = recordOut(rec);
    if (image) out.addProperty("Rotation", 0);
    JsonObject o = new JsonObject();
    o.add("attachment", out);
    c.r.reply(o);
  }

  private static void rotate(File f, int degrees, String ext) throws Exception {
    BufferedImage src = ImageIO.read(f);
    if (src == null) throw new HttpError(400, "stored file is not an image");
    boolean quarter = degrees % 180 != 0;
    int w = quarter ? src.getHeight() : src.getWidth(), h = quarter ? src.getWidth() : src.getHeight();
    AffineTransform t = new AffineTransform();
    t.translate(w / 2.0, h / 2.0);
    t.rotate(Math.toRadians(degrees));
    t.translate(-src.getWidth() / 2.0, -src.getHeight() / 2.0);
    BufferedImage dst = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    new AffineTransformOp(t, AffineTransformOp.TYPE_BILINEAR).filter(src, dst);
    String format = ext != null && ext.toLowerCase(Locale.ROOT).endsWith("png") ? "png" : "jpg";
    ImageIO.write(dst, format, f);
  }

  private void deleteAttachment(Ctx c, boolean image) throws Exception {
    JsonObject body = c.r.json().getAsJsonObject();
    JsonObject[] ji = itemInJob(c, Store.str(body, "ParentId"));
    String kind = image ? "images" : "recordings";
    JsonObject rec = Store.byKey(ji[1], kind, "Id", Store.str(body, "AttachmentId"));
    if (rec == null) throw new HttpError(404, "no such attachment");
    file(c.company, rec).delete();
    Store.array(ji[1], kind).remove(rec);
    c.r.ok();
  }

  private void saveNote(Ctx c) throws Exception {
    JsonObject body = c.r.json().getAsJsonObject();
    JsonObject[] ji = itemInJob(c, Store.str(body, "ItemId"));
    String text = Store.str(body, "Text");
    if (text == null || text.isBlank()) throw new HttpError(400, "note text is empty");
    JsonObject note = Store.byKey(ji[1], "notes", "Id", Store.str(body, "Id"));
    if (note == null) {
      note = new JsonObject();
      String id = Store.str(body, "Id");
      note.addProperty("Id", id == null || id.isBlank() || id.matches("[0-]+") ? Store.newId() : id);
      note.addProperty("ItemId", Store.str(ji[1], "id"));
      note.addProperty("DateAdded", Store.str(body, "DateAdded") != null ? Store.str(body, "DateAdded") : Store.now());
      Store.array(ji[1], "notes").add(note);
    }
    note.addProperty("Text", text);
    note.addProperty("Internal", bool(body, "Internal"));
    JsonObject o = new JsonObject();
    o.add("note", note);
    c.r.reply(o);
  }

  // ---- jobs and reports ------------------------------------------------------------------------

  private void jobList(Ctx c) {
    Req r = c.r;
    List<String[]> filters = new ArrayList<>();
    for (int i = 0; r.q("filter[filters][" + i + "][field]") != null; i++) {
      filters.add(new String[] {r.q("filter[filters][" + i + "][field]"), r.q("filter[filters][" + i + "][operator]"),
          r.q("filter[filters][" + i + "][value]")});
    }
    boolean or = "or".equalsIgnoreCase(r.q("filter[logic]"));
    List<JsonObject> jobs = new ArrayList<>();
    for (JsonObject job : Store.list(c.company, "jobs")) {
      boolean match = filters.isEmpty() || !or;
      for (String[] f : filters) {
        String v = jobField(job, f[0]);
        boolean m = "gte".equals(f[1]) ? v != null && v.compareTo(f[2]) >= 0 : contains(v, f[2]);
        match = or ? match || m : match && m;
      }
      if (match) jobs.add(job);
    }
    String sort = r.q("sort[field]") != null ? r.q("sort[field]") : "DateModified";
    Comparator<JsonObject> cmp = Comparator.comparing(j -> String.valueOf(jobField(j, sort)));
    jobs.sort("asc".equalsIgnoreCase(r.q("sort[dir]")) ? cmp : cmp.reversed());
    int page = Math.max(1, intOr(r.q("page[start]"), 1)), size = Math.max(1, intOr(r.q("page[end]"), 30));
    JsonArray data = new JsonArray();
    for (int i = (page - 1) * size; i < Math.min(jobs.size(), page * size); i++) {
      JsonObject j = jobs.get(i), o = new JsonObject();
      o.addProperty("Id", Store.str(j, "id"));
      o.addProperty("Name", Store.str(j, "name"));
      o.addProperty("CustomerName", Store.str(j, "customerName"));
      o.addProperty("ClaimNumber", Store.str(j, "claimNumber"));
      data.add(o);
    }
    JsonObject o = new JsonObject();
    o.addProperty("total", jobs.size());
    o.add("data", data);
    r.reply(o);
  }

  private static String jobField(JsonObject job, String field) {
    return switch (field) {
      case "Name" -> Store.str(job, "name");
      case "CustomerName" -> Store.str(job, "customerName");
      case "ClaimNumber" -> Store.str(job, "claimNumber");
      default -> Store.str(job, "dateModified") != null ? Store.str(job, "dateModified") : Store.str(job, "dateCreated");
    };
  }

  /** The seed's report definitions; SignedReport lists the job's signed reports to choose from. */
  private void reportOptions(Ctx c) {
    JsonObject job = job(c.company, c.r.q("jobId"));
    if (job == null) throw new HttpError(400, "no such job");
    JsonArray out = Store.array(c.company, "reports").deepCopy();
    for (JsonElement e : out) {
      JsonObject rep = e.getAsJsonObject();
      if (!"SignedReport".equals(Store.str(rep, "report"))) continue;
      for (JsonObject sec : Store.list(rep, "options")) {
        for (JsonObject opt : Store.list(sec, "options")) {
          if (!"signedReportId".equals(Store.str(opt, "field"))) continue;
          JsonArray data = new JsonArray();
          for (JsonObject s : signed.values()) {
            if (!Store.str(s, "jobId").equals(Store.str(job, "id"))) continue;
            JsonObject d = new JsonObject();
            d.addProperty("value", Store.str(s, "id"));
            d.addProperty("mainDisplayValue", Store.str(s, "label") + " " + Store.str(s, "signatureDate"));
            d.addProperty("secondaryDisplayValue", Store.str(s, "customerName"));
            d.addProperty("selected", data.isEmpty());
            data.add(d);
          }
          opt.add("controlData", data);
        }
      }
    }
    c.r.reply(out);
  }

  private JsonObject reportDefinition(JsonObject co, String name) {
    return Store.byKey(co, "reports", "report", name);
  }

  private void queueReport(Ctx c) throws Exception {
    JsonObject req = c.r.json().getAsJsonObject();
    JsonObject def = reportDefinition(c.company, Store.str(req, "reportName"));
    JsonObject job = job(c.company, Store.str(req, "jobId"));
    if (def == null || job == null) throw new HttpError(400, "unknown report or job");
    String id = Store.newId();
    JsonObject rep = new JsonObject();
    rep.addProperty("id", id);
    rep.addProperty("companyId", Store.str(c.company, "id"));
    rep.addProperty("jobId", Store.str(job, "id"));
    rep.addProperty("label", Store.str(def, "label"));
    rep.addProperty("status", 2);
    rep.add("request", req);
    rep.addProperty("requestedBy", Store.str(c.user, "name"));
    reports.put(id, rep);
    JsonObject co = c.company;
    reportWorker.submit(() -> {
      synchronized (store) {
        try {
          rep.addProperty("status", 3);
          int images = 0;
          for (JsonObject item : Store.list(job, "items")) images += Store.array(item, "images").size();
          rep.addProperty("total", images);
          rep.addProperty("processed", images);
          JsonArray invalid = invalidImages(co, job, req);
          if (!invalid.isEmpty()) {
            rep.add("invalidImages", invalid);
            rep.addProperty("status", 1);
            return;
          }
          pdfs.put(id, Documents.pdf(reportLines(co, job, rep), null));
          rep.addProperty("status", 6);
        } catch (Exception e) {
          e.printStackTrace();
          rep.addProperty("status", 1);
        }
      }
    });
    JsonObject o = new JsonObject();
    o.addProperty("id", id);
    c.r.reply(o);
  }

  private JsonObject report(JsonObject co, String id) {
    JsonObject rep = id == null ? null : reports.get(id);
    if (rep == null || !Store.str(rep, "companyId").equals(Store.str(co, "id"))) throw new HttpError(404, "no such report");
    return rep;
  }

  /** The item images a report with images can't read from the file store: the report fails on them. */
  private JsonArray invalidImages(JsonObject co, JsonObject job, JsonObject req) {
    JsonArray out = new JsonArray();
    JsonObject opts = req.has("options") && req.get("options").isJsonObject() ? req.getAsJsonObject("options") : new JsonObject();
    JsonElement includeImages = opts.has("layout") ? opts.getAsJsonObject("layout").get("includeImages") : null;
    if (includeImages != null && !includeImages.getAsBoolean()) return out;
    for (JsonObject item : Store.list(job, "items")) {
      for (JsonObject img : Store.list(item, "images")) {
        File f = file(co, img);
        boolean readable;
        try {
          readable = f.isFile() && ImageIO.read(f) != null;
        } catch (java.io.IOException e) {
          readable = false;
        }
        if (readable) continue;
        JsonObject o = new JsonObject();
        o.addProperty("ImageName", Store.str(img, "Name"));
        o.addProperty("ItemDescription", Store.str(item, "description"));
        o.addProperty("ItemId", Store.str(item, "id"));
        o.addProperty("BoxId", Store.str(item, "boxBarcode"));
        out.add(o);
      }
    }
    return out;
  }

  private static JsonObject reportStatus(JsonObject rep) {
    JsonObject o = new JsonObject(), d = new JsonObject();
    o.add("status", rep.get("status"));
    if (rep.has("invalidImages")) {
      o.add("statusData", rep.get("invalidImages"));
      return o;
    }
    d.addProperty("processed", rep.has("processed") ? rep.get("processed").getAsInt() : 0);
    d.addProperty("total", rep.has("total") ? rep.get("total").getAsInt() : 0);
    o.add("statusData", d);
    return o;
  }

  /** The report's text: job header, chosen options, items by room with notes, totals. */
  private static List<String> reportLines(JsonObject co, JsonObject job, JsonObject rep) {
    List<String> l = new ArrayList<>();
    JsonObject req = rep.getAsJsonObject("request");
    l.add("# " + Store.str(rep, "label"));
    l.add(Store.str(co, "name") + " (" + Store.str(co, "xnetAddress") + ")");
    l.add("Job " + Store.str(job, "name") + " - " + Store.str(job, "customerName")
        + (Store.str(job, "claimNumber") != null ? ", claim " + Store.str(job, "claimNumber") : ""));
    l.add(String.join(", ", nonNull(Store.str(job, "street"), Store.str(job, "city"), Store.str(job, "state"), Store.str(job, "zip"))));
    l.add("Generated " + Store.now() + " (UTC offset " + Store.str(req, "timeZoneOffset") + " h) for " + Store.str(rep, "requestedBy"));
    if (req.has("options") && req.get("options").isJsonObject()) {
      for (Map.Entry<String, JsonElement> sec : req.getAsJsonObject("options").entrySet()) {
        if (!sec.getValue().isJsonObject()) continue;
        for (Map.Entry<String, JsonElement> opt : sec.getValue().getAsJsonObject().entrySet()) {
          l.add("  " + sec.getKey() + "." + opt.getKey() + " = " + opt.getValue());
        }
      }
    }
    // Options the report honours: filter.statuses (the item statuses to list), layout.includeImages.
    JsonObject opts = req.has("options") && req.get("options").isJsonObject() ? req.getAsJsonObject("options") : new JsonObject();
    JsonElement statuses = opts.has("filter") ? opts.getAsJsonObject("filter").get("statuses") : null;
    JsonElement includeImages = opts.has("layout") ? opts.getAsJsonObject("layout").get("includeImages") : null;
    int[] counts = new int[STATUS.length];
    Map<String, List<JsonObject>> byRoom = new LinkedHashMap<>();
    for (JsonObject item : Store.list(job, "items")) {
      if (statuses != null && statuses.isJsonArray() && !statuses.getAsJsonArray().contains(new JsonPrimitive(String.valueOf(item.get("status"))))) continue;
      byRoom.computeIfAbsent(Store.str(item, "room") != null ? Store.str(item, "room") : "Unassigned", k -> new ArrayList<>()).add(item);
    }
    for (Map.Entry<String, List<JsonObject>> room : byRoom.entrySet()) {
      l.add("# Room: " + room.getKey());
      for (JsonObject item : room.getValue()) {
        int s = item.has("status") && !item.get("status").isJsonNull() ? item.get("status").getAsInt() : 0;
        if (s >= 0 && s < counts.length) counts[s]++;
        l.add(String.format("%-10s %-12s %s/%s  %s  qty %s  at %s%s", Store.str(item, "itemBarcode"), STATUS[Math.max(0, Math.min(3, s))],
            Store.str(item, "cat"), Store.str(item, "sel"), Store.str(item, "description"), num(item, "quantity", 1),
            containerName(co, Store.str(item, "containerId")), bool(item, "returned") ? "  (returned)" : ""));
        for (JsonObject n : Store.list(item, "notes")) {
          if (!bool(n, "Internal")) l.add("      note: " + Store.str(n, "Text"));
        }
        int imgs = Store.array(item, "images").size();
        if (imgs > 0 && (includeImages == null || includeImages.getAsBoolean())) l.add("      images: " + imgs);
      }
    }
    l.add("# Totals");
    for (int i = 0; i < counts.length; i++) l.add(STATUS[i] + ": " + counts[i]);
    return l;
  }

  private void signReport(Ctx c) throws Exception {
    Map<String, Multipart.Part> parts = Multipart.parse(c.r.header("Content-Type"), c.r.body());
    String reportId = parts.containsKey("reportId") ? parts.get("reportId").text() : null;
    JsonObject rep = report(c.company, reportId);
    JsonObject def = reportDefinition(c.company, Store.str(rep.getAsJsonObject("request"), "reportName"));
    if (rep.get("status").getAsInt() != 6 || def == null || !bool(def, "canSign")) throw new HttpError(400, "report cannot be signed");
    Multipart.Part image = parts.get("image");
    if (image == null || ImageIO.read(new java.io.ByteArrayInputStream(image.data)) == null) throw new HttpError(400, "image part is missing or not an image");
    JsonObject s = new JsonObject();
    String id = Store.newId();
    s.addProperty("id", id);
    s.addProperty("companyId", Store.str(c.company, "id"));
    s.addProperty("jobId", Store.str(rep, "jobId"));
    s.addProperty("reportId", reportId);
    s.addProperty("label", Store.str(rep, "label"));
    for (String k : new String[] {"customerName", "capturedByUser", "signatureDate"}) s.addProperty(k, parts.containsKey(k) ? parts.get(k).text() : null);
    List<String> lines = reportLines(c.company, job(c.company, Store.str(rep, "jobId")), rep);
    lines.add("# Signature");
    lines.add("Signed by " + Store.str(s, "customerName") + " on " + Store.str(s, "signatureDate"));
    lines.add("Captured by " + Store.str(s, "capturedByUser"));
    pdfs.put(id, Documents.pdf(lines, image.data));
    Files.write(store.xssFile(Store.bucket(c.company), "signatures/" + id + ".png").toPath(), image.data);
    signed.put(id, s);
    c.r.ok();
  }

  // ---- small helpers ---------------------------------------------------------------------------

  private static String containerName(JsonObject co, String id) {
    if (id == null || id.isBlank()) return CUSTOMER_SITE;
    JsonObject k = Store.byKey(co, "containers", "guid", id);
    return k != null ? Store.str(k, "name") : id;
  }

  private static String barcodeId(String barcode) {
    return barcode == null ? null : UUID.nameUUIDFromBytes(barcode.toUpperCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8)).toString();
  }

  private static boolean bool(JsonObject o, String k) {
    return o != null && o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsBoolean();
  }

  private static double num(JsonObject o, String k, double dflt) {
    try {
      return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : dflt;
    } catch (NumberFormatException e) {
      return dflt;
    }
  }

  private static int intOr(String s, int dflt) {
    try { return Integer.parseInt(s); } catch (RuntimeException e) { return dflt; }
  }

  private static boolean contains(String value, String part) {
    return value != null && part != null && value.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
  }

  private static String blankToNull(String s) { return s == null || s.isBlank() ? null : s.trim(); }

  private static List<String> nonNull(String... values) {
    List<String> l = new ArrayList<>();
    for (String v : values) if (v != null) l.add(v);
    return l;
  }

  private static boolean removeById(JsonArray a, String key, String id) {
    for (JsonElement e : a) if (id != null && id.equals(Store.str(e.getAsJsonObject(), key))) { a.remove(e); return true; }
    return false;
  }

  private static String mime(String ext) {
    String e = ext == null ? "" : ext.toLowerCase(Locale.ROOT);
    if (e.endsWith("png")) return "image/png";
    if (e.endsWith("jpg") || e.endsWith("jpeg")) return "image/jpeg";
    if (e.endsWith("m4a") || e.endsWith("mp4") || e.endsWith("aac")) return "audio/mp4";
    if (e.endsWith("3gp")) return "audio/3gpp";
    if (e.endsWith("wav")) return "audio/wav";
    return "application/octet-stream";
  }
}
