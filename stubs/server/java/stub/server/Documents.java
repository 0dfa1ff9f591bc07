// Local stand-in for the app's back end, file store and OpenID provider: the files it builds for the
// app to download, from its own data: the pack-back zip, the price-list database zip and report PDFs.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

final class Documents {
  private Documents() {}

  // ---- images ----------------------------------------------------------------------------------

  /** A small JPEG in one colour with a darker band, standing in for a photo the seed names. */
  static void writeImage(File f, String color, String label) throws IOException {
    BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    Color c = color != null ? Color.decode(color) : new Color(0x7090b0);
    g.setColor(c);
    g.fillRect(0, 0, 160, 120);
    g.setColor(c.darker());
    g.fillRect(0, 90, 160, 30);
    g.dispose();
    f.getParentFile().mkdirs();
    ImageIO.write(img, "jpg", f);
  }

  // ---- pack-back zip ---------------------------------------------------------------------------

  /**
   * The layout PackBackTaskImporter reads: an entry named &lt;taskId&gt; (no extension) with the
   * PackBackImportTask JSON, and one entry &lt;attachmentId&gt;&lt;ext&gt; per attachment file.
   * attachmentFiles maps entry name to the file's bytes.
   */
  static byte[] packBackZip(String taskId, JsonObject importTask, Map<String, byte[]> attachmentFiles) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
      zip.putNextEntry(new ZipEntry(taskId));
      zip.write(StubServer.GSON.toJson(importTask).getBytes(StandardCharsets.UTF_8));
      zip.closeEntry();
      for (Map.Entry<String, byte[]> e : attachmentFiles.entrySet()) {
        zip.putNextEntry(new ZipEntry(e.getKey()));
        zip.write(e.getValue());
        zip.closeEntry();
      }
    }
    return bytes.toByteArray();
  }

  // ---- price-list database ---------------------------------------------------------------------

  /**
   * cleandb.sqlite with the tables of src/main/schema/cleandb.sql, filled from the seed's price
   * list without the company's excluded categories ("CAT") and selectors ("CAT/SEL"), zipped as
   * CleanDatabaseHelper unzips it. Needs the SQLite JDBC driver (org.xerial:sqlite-jdbc) at run time.
   */
  static byte[] priceListZip(JsonObject priceList, List<String> exclusions, String cleanHash, String exclusionHash)
      throws Exception {
    File db = File.createTempFile("cleandb", ".sqlite");
    db.delete();
    try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db.getAbsolutePath())) {
      try (Statement s = c.createStatement()) {
        s.executeUpdate("CREATE VIRTUAL TABLE PL_SELECTOR USING fts4(CAT, SEL, DESCRIPTION, UNIT)");
        s.executeUpdate("CREATE VIRTUAL TABLE PL_LANG_SELECTOR USING fts4(LANG_CODE, CAT, SEL, TRANS_SEL, TRANS_DESCRIPTION)");
        s.executeUpdate("CREATE TABLE PL_CATEGORY (CAT TEXT PRIMARY KEY, DESCRIPTION TEXT)");
        s.executeUpdate("CREATE TABLE PL_LANG_CATEGORY (LANG_CODE TEXT, CAT TEXT, TRANS_CAT TEXT, TRANS_DESCRIPTION TEXT)");
        s.executeUpdate("CREATE TABLE PL_HASH (\"KEY\" TEXT PRIMARY KEY, \"VALUE\" TEXT)");
      }
      c.setAutoCommit(false);
      insert(c, "INSERT INTO PL_CATEGORY VALUES (?,?)", priceList, "categories", exclusions, "cat", "description");
      insert(c, "INSERT INTO PL_SELECTOR VALUES (?,?,?,?)", priceList, "selectors", exclusions, "cat", "sel", "description", "unit");
      insert(c, "INSERT INTO PL_LANG_CATEGORY VALUES (?,?,?,?)", priceList, "langCategories", exclusions,
          "lang", "cat", "transCat", "transDescription");
      insert(c, "INSERT INTO PL_LANG_SELECTOR VALUES (?,?,?,?,?)", priceList, "langSelectors", exclusions,
          "lang", "cat", "sel", "transSel", "transDescription");
      try (PreparedStatement p = c.prepareStatement("INSERT INTO PL_HASH VALUES (?,?)")) {
        p.setString(1, "cleanHash"); p.setString(2, cleanHash); p.executeUpdate();
        p.setString(1, "exclusionHash"); p.setString(2, exclusionHash); p.executeUpdate();
      }
      c.commit();
    }
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
      zip.putNextEntry(new ZipEntry("cleandb.sqlite"));
      zip.write(Files.readAllBytes(db.toPath()));
      zip.closeEntry();
    }
    db.delete();
    return bytes.toByteArray();
  }

  private static void insert(Connection c, String sql, JsonObject priceList, String array, List<String> exclusions,
      String... keys) throws Exception {
    try (PreparedStatement p = c.prepareStatement(sql)) {
      for (JsonObject row : Store.list(priceList, array)) {
        if (excluded(exclusions, Store.str(row, "cat"), Store.str(row, "sel"))) continue;
        for (int i = 0; i < keys.length; i++) p.setString(i + 1, Store.str(row, keys[i]));
        p.executeUpdate();
      }
    }
  }

  static boolean excluded(List<String> exclusions, String cat, String sel) {
    return exclusions.contains(cat) || (sel != null && exclusions.contains(cat + "/" + sel));
  }

  // ---- PDF -------------------------------------------------------------------------------------

  /**
   * A plain PDF 1.4: Helvetica text lines on US-letter pages (a line starting with "# " is a
   * heading) and, if given, an image (the signature) under the last line.
   */
  static byte[] pdf(List<String> lines, byte[] image) throws IOException {
    List<List<String>> pages = new ArrayList<>();
    List<String> page = new ArrayList<>();
    for (String l : lines) {
      if (page.size() == 56) { pages.add(page); page = new ArrayList<>(); }
      page.add(l);
    }
    pages.add(page);
    BufferedImage img = image == null ? null : ImageIO.read(new ByteArrayInputStream(image));
    List<byte[]> objects = new ArrayList<>(); // object n is objects.get(n - 1)
    objects.add(null); // 1: catalog
    objects.add(null); // 2: pages
    objects.add(ascii("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"));
    objects.add(ascii("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica-Bold /Encoding /WinAnsiEncoding >>"));
    int imageObj = 0;
    if (img != null) { objects.add(imageXObject(img)); imageObj = objects.size(); }
    StringBuilder kids = new StringBuilder();
    for (int p = 0; p < pages.size(); p++) {
      StringBuilder s = new StringBuilder("BT\n");
      int y = 742;
      for (String l : pages.get(p)) {
        boolean heading = l.startsWith("# ");
        if (heading && y < 742) y -= 6;
        s.append(heading ? "/F2 13 Tf\n" : "/F1 10 Tf\n").append("1 0 0 1 50 ").append(y).append(" Tm\n(")
            .append(escape(heading ? l.substring(2) : l)).append(") Tj\n");
        y -= heading ? 18 : 13;
      }
      s.append("ET\n");
      String resources = "<< /Font << /F1 3 0 R /F2 4 0 R >>";
      if (img != null && p == pages.size() - 1) {
        int w = 200, h = Math.max(1, img.getHeight() * w / Math.max(1, img.getWidth()));
        s.append("q ").append(w).append(" 0 0 ").append(h).append(" 50 ").append(Math.max(40, y - h)).append(" cm /Im1 Do Q\n");
        resources += " /XObject << /Im1 " + imageObj + " 0 R >>";
      }
      byte[] content = s.toString().getBytes(StandardCharsets.ISO_8859_1);
      objects.add(concat(ascii("<< /Length " + content.length + " >>\nstream\n"), content, ascii("\nendstream")));
      int contentObj = objects.size();
      objects.add(ascii("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents " + contentObj
          + " 0 R /Resources " + resources + " >> >>"));
      kids.append(objects.size()).append(" 0 R ");
    }
    objects.set(0, ascii("<< /Type /Catalog /Pages 2 0 R >>"));
    objects.set(1, ascii("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>"));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(ascii("%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n"));
    long[] offsets = new long[objects.size()];
    for (int i = 0; i < objects.size(); i++) {
      offsets[i] = out.size();
      out.write(ascii((i + 1) + " 0 obj\n"));
      out.write(objects.get(i));
      out.write(ascii("\nendobj\n"));
    }
    long xref = out.size();
    StringBuilder x = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
    for (long o : offsets) x.append(String.format("%010d 00000 n \n", o));
    x.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
    out.write(ascii(x.toString()));
    return out.toByteArray();
  }

  /** RGB image, transparent parts on white, Flate-compressed. */
  private static byte[] imageXObject(BufferedImage img) {
    int w = img.getWidth(), h = img.getHeight();
    byte[] rgb = new byte[w * h * 3];
    for (int y = 0, i = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        int argb = img.getRGB(x, y), a = argb >>> 24;
        for (int shift = 16; shift >= 0; shift -= 8) {
          int v = (argb >> shift) & 0xff;
          rgb[i++] = (byte) ((v * a + 255 * (255 - a)) / 255);
        }
      }
    }
    Deflater d = new Deflater();
    d.setInput(rgb);
    d.finish();
    ByteArrayOutputStream z = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    while (!d.finished()) z.write(buf, 0, d.deflate(buf));
    byte[] data = z.toByteArray();
    return concat(ascii("<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h
        + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode /Length " + data.length + " >>\nstream\n"),
        data, ascii("\nendstream"));
  }

  private static String escape(String s) {
    StringBuilder b = new StringBuilder();
    for (char ch : s.toCharArray()) {
      if (ch == '\\' || ch == '(' || ch == ')') b.append('\\').append(ch);
      else if (ch < 32 || ch > 255) b.append('?');
      else b.append(ch);
    }
    return b.toString();
  }

  private static byte[] ascii(String s) { return s.getBytes(StandardCharsets.ISO_8859_1); }

  private static byte[] concat(byte[]... parts) {
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    for (byte[] p : parts) o.writeBytes(p);
    return o.toByteArray();
  }

  /** Sorted copy of a JSON string array. */
  static List<String> strings(JsonArray a) {
    Map<String, String> m = new TreeMap<>();
    if (a != null) a.forEach(e -> m.put(e.getAsString(), e.getAsString()));
    return new ArrayList<>(m.values());
  }
}
