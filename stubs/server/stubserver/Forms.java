/*
 * Part of the stand-in for the car-rental REST server (see StubServer): the request parameters of one call.
 * Parses, by hand, the query string (tolerating empty pieces such as "a=1&&b=2"), url-encoded form bodies and
 * multipart/form-data bodies (text parts and file parts with filename, content type and bytes). UTF-8 throughout.
 */
package stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Forms {

    static final class FilePart {
        final String filename;
        final String contentType;
        final byte[] bytes;

        FilePart(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");
    private static final byte[] BLANK_LINE = {'\r', '\n', '\r', '\n'};

    /** The query string's pairs, in order. */
    final Map<String, String> query = new LinkedHashMap<>();
    /** Query pairs and body text fields together (the body wins). */
    final Map<String, String> fields = new LinkedHashMap<>();
    final Map<String, FilePart> files = new LinkedHashMap<>();

    /** The field's value, or null when it was not sent. */
    String get(String name) {
        return fields.get(name);
    }

    /** The field's trimmed value, "" when it was not sent. */
    String text(String name) {
        String v = fields.get(name);
        return v == null ? "" : v.trim();
    }

    static Forms parse(String rawQuery, String contentType, byte[] body) {
        Forms f = new Forms();
        parseUrlEncoded(rawQuery, f.query);
        f.fields.putAll(f.query);
        String ct = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        if (ct.startsWith("multipart/form-data")) {
            String boundary = boundary(contentType);
            if (boundary != null) parseMultipart(boundary, body, f);
        } else if (ct.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), f.fields);
        }
        return f;
    }

    static void parseUrlEncoded(String raw, Map<String, String> into) {
        if (raw == null) return;
        for (String piece : raw.split("&")) {
            if (piece.isEmpty()) continue;
            int eq = piece.indexOf('=');
            String key = eq < 0 ? piece : piece.substring(0, eq);
            String value = eq < 0 ? "" : piece.substring(eq + 1);
            into.put(decode(key), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String boundary(String contentType) {
        for (String param : contentType.split(";")) {
            param = param.trim();
            if (param.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = param.substring("boundary=".length());
                if (b.length() >= 2 && b.startsWith("\"") && b.endsWith("\"")) b = b.substring(1, b.length() - 1);
                return b;
            }
        }
        return null;
    }

    private static void parseMultipart(String boundary, byte[] body, Forms f) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            if (start < body.length && body[start] == '\r') start++;
            if (start < body.length && body[start] == '\n') start++;
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int end = next;
            if (end - 1 >= start && body[end - 1] == '\n') end--;
            if (end - 1 >= start && body[end - 1] == '\r') end--;
            readPart(body, start, end, f);
            pos = next;
        }
    }

    /** One part: header lines, a blank line, then the content in [contentStart, end). */
    private static void readPart(byte[] body, int start, int end, Forms f) {
        // Searching from start - 2 also finds the blank line of a part that has no header lines.
        int blank = indexOf(body, BLANK_LINE, Math.max(0, start - 2));
        if (blank < 0 || blank > end) return;
        String headers = blank > start ? new String(body, start, blank - start, StandardCharsets.UTF_8) : "";
        byte[] content = Arrays.copyOfRange(body, Math.min(blank + 4, end), end);
        String name = null, filename = null, type = null;
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) continue;
            String key = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String value = line.substring(colon + 1).trim();
            if (key.equals("content-disposition")) {
                Matcher m = NAME.matcher(value);
                if (m.find()) name = m.group(1);
                m = FILENAME.matcher(value);
                if (m.find()) filename = m.group(1);
            } else if (key.equals("content-type")) {
                type = value;
            }
        }
        if (name == null) return;
        if (filename != null) f.files.put(name, new FilePart(filename, type, content));
        else f.fields.put(name, new String(content, StandardCharsets.UTF_8));
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
