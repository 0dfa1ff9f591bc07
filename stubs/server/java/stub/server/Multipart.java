// Local stand-in for the app's back end, file store and OpenID provider: multipart/form-data
// reading for the API's uploads (item images and recordings, report signatures).
package stub.server;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {
  private Multipart() {}

  static final class Part {
    String name, filename, contentType;
    byte[] data;

    String text() { return new String(data, StandardCharsets.UTF_8); }
  }

  /** The parts by name; 400 if the body is not multipart. */
  static Map<String, Part> parse(String contentType, byte[] body) {
    Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
    if (contentType == null || !contentType.startsWith("multipart/") || !m.find()) {
      throw new StubServer.HttpError(400, "expected multipart/form-data");
    }
    byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
    Map<String, Part> parts = new LinkedHashMap<>();
    int pos = indexOf(body, delim, 0);
    while (pos >= 0) {
      int start = pos + delim.length;
      if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
      start += 2; // CRLF after the delimiter
      int next = indexOf(body, delim, start);
      if (next < 0) break;
      int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
      if (headerEnd < 0 || headerEnd > next) break;
      String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
      Part p = new Part();
      p.name = attribute(headers, "name");
      p.filename = attribute(headers, "filename");
      Matcher ct = Pattern.compile("(?im)^content-type:\\s*(.+)$").matcher(headers);
      p.contentType = ct.find() ? ct.group(1).trim() : null;
      int dataEnd = next - 2; // CRLF before the next delimiter
      p.data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, dataEnd));
      if (p.name != null) parts.put(p.name, p);
      pos = next;
    }
    return parts;
  }

  private static String attribute(String headers, String name) {
    Matcher m = Pattern.compile("(?i)[;\\s]" + name + "=\"([^\"]*)\"").matcher(headers);
    return m.find() ? m.group(1) : null;
  }

  private static int indexOf(byte[] data, byte[] pattern, int from) {
    outer:
    for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
      for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
      return i;
    }
    return -1;
  }
}
