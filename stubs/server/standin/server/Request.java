/* Stand-in for the app's backend: one incoming call, with its form fields (url-encoded or
 * multipart, as Retrofit's @Field / @Part / @PartMap send them), uploaded files, the headers
 * the app adds (cityid, authorization, loanuserid) and the caller resolved from the token. */
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

final class Request {
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("\\bfilename=\"([^\"]*)\"");

    final String method;
    final String path;
    final String query;
    final Headers headers;
    final byte[] body;
    final String contentType;
    /** Field names are matched without regard to case (CheckCode is sent both as code and Code). */
    final Map<String, String> fields = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final Map<String, String> fileNames = new LinkedHashMap<>();
    /** The caller, set from a valid token; null for anonymous calls. */
    State.User user;

    Request(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath();
        query = exchange.getRequestURI().getRawQuery();
        headers = exchange.getRequestHeaders();
        body = readAll(exchange.getRequestBody());
        String ct = headers.getFirst("Content-Type");
        contentType = ct == null ? "" : ct;
        if (query != null) parseUrlEncoded(query);
        String lower = contentType.toLowerCase(Locale.ROOT);
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        } else if (lower.startsWith("multipart/")) {
            parseMultipart();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private void parseUrlEncoded(String text) throws UnsupportedEncodingException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            fields.put(k.toLowerCase(Locale.ROOT), v);
        }
    }

    private void parseMultipart() {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) return;
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> marks = new ArrayList<>();
        for (int i = indexOf(body, delimiter, 0); i >= 0; i = indexOf(body, delimiter, i + delimiter.length)) {
            marks.add(i);
        }
        for (int p = 0; p + 1 < marks.size(); p++) {
            int start = marks.get(p) + delimiter.length;
            int end = marks.get(p + 1);
            // skip the CRLF after the delimiter and drop the CRLF before the next one
            if (start + 1 < end && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            if (end - 2 >= start && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            byte[] part = Arrays.copyOfRange(body, start, end);
            int split = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (split < 0) continue;
            String head = new String(part, 0, split, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(part, split + 4, part.length);
            String name = null;
            String fileName = null;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                    Matcher nm = NAME.matcher(line);
                    if (nm.find()) name = nm.group(1);
                    Matcher fm = FILENAME.matcher(line);
                    if (fm.find()) fileName = fm.group(1);
                }
            }
            if (name == null) continue;
            if (fileName != null) {
                files.put(name.toLowerCase(Locale.ROOT), content);
                fileNames.put(name.toLowerCase(Locale.ROOT), fileName);
            } else {
                fields.put(name.toLowerCase(Locale.ROOT), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    String field(String name) {
        return fields.get(name.toLowerCase(Locale.ROOT));
    }

    boolean has(String name) {
        String v = field(name);
        return v != null && !v.trim().isEmpty();
    }

    String text(String name, String fallback) {
        String v = field(name);
        return v == null ? fallback : v;
    }

    /** A required text field; blank is refused with 200001. */
    String required(String name) throws ApiError {
        String v = field(name);
        if (v == null || v.trim().isEmpty()) throw ApiError.bad("缺少参数" + name);
        return v.trim();
    }

    int intField(String name, int fallback) throws ApiError {
        String v = field(name);
        if (v == null || v.trim().isEmpty()) return fallback;
        try {
            return (int) Math.round(Double.parseDouble(v.trim()));
        } catch (NumberFormatException e) {
            throw ApiError.bad("参数" + name + "格式错误");
        }
    }

    double doubleField(String name, double fallback) throws ApiError {
        String v = field(name);
        if (v == null || v.trim().isEmpty()) return fallback;
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw ApiError.bad("参数" + name + "格式错误");
        }
    }

    boolean boolField(String name, boolean fallback) {
        String v = field(name);
        if (v == null || v.trim().isEmpty()) return fallback;
        return "true".equalsIgnoreCase(v.trim()) || "1".equals(v.trim());
    }

    /** Comma-separated ids, blanks skipped: "7,9," -> [7, 9]. */
    List<Integer> idList(String name) throws ApiError {
        return ids(field(name), name);
    }

    static List<Integer> ids(String text, String name) throws ApiError {
        List<Integer> out = new ArrayList<>();
        if (text == null) return out;
        for (String s : text.split(",")) {
            if (s.trim().isEmpty()) continue;
            try {
                out.add(Integer.parseInt(s.trim()));
            } catch (NumberFormatException e) {
                throw ApiError.bad("参数" + name + "格式错误");
            }
        }
        return out;
    }

    String header(String name) {
        return headers.getFirst(name);
    }
}
