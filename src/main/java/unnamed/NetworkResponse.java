/*
 * Holds one HTTP response: status code, body bytes, a name-to-value header map, the full header
 * list and a not-modified flag. Each constructor funnels into the six-argument one. Whichever
 * header form was not supplied is derived through toHeaderMap or toHeaderList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class NetworkResponse {

  public final int statusCode;

  public final byte[] data;

  public final List<Header> allHeaders;

  public final boolean notModified;

  public final Map<String, String> headers;

  public NetworkResponse(
    int statusCode,
    byte[] data,
    Map<String, String> headers,
    List<Header> allHeaders,
    boolean notModified,
    long networkTimeMs
  ) {
    this.statusCode = statusCode;
    this.data = data;
    this.headers = headers;
    // The list is wrapped read-only; the map is kept as passed.
    this.allHeaders =
      allHeaders == null
        ? null
        : Collections.unmodifiableList(allHeaders);
    this.notModified = notModified;
  }

  @Deprecated
  public NetworkResponse(
    int statusCode,
    byte[] data,
    Map<String, String> headers,
    boolean notModified,
    long networkTimeMs
  ) {
    this(
      statusCode,
      data,
      headers,
      toHeaderList(headers),
      notModified,
      networkTimeMs
    );
  }

  public NetworkResponse(
    int statusCode,
    byte[] data,
    boolean notModified,
    long networkTimeMs,
    List<Header> headers
  ) {
    this(
      statusCode,
      data,
      toHeaderMap(headers),
      headers,
      notModified,
      networkTimeMs
    );
  }

  /**
   * Defaults to status 200, not-modified false and network time 0.
   */
  @Deprecated
  public NetworkResponse(byte[] data, Map<String, String> headers) {
    this(200, data, headers, toHeaderList(headers), false, 0);
  }

  /**
   * Null in gives null, and an empty list gives an immutable empty map. Names compare ignoring
   * case and a later header replaces an earlier value. So Set-Cookie: a followed by set-cookie: b
   * leaves one entry with key Set-Cookie and value b.
   */
  private static Map<String, String> toHeaderMap(List<Header> allHeaders) {
    if (allHeaders == null) {
      return null;
    } else if (allHeaders.isEmpty()) {
      return Collections.emptyMap();
    } else {
      Map<String, String> headers = new TreeMap<String, String>(
        String.CASE_INSENSITIVE_ORDER
      );
      for (Header header : allHeaders) {
        headers.put(header.getName(), header.getValue());
      }
      return headers;
    }
  }

  /**
   * Null gives null and an empty map gives an immutable empty list. Otherwise there is one Header
   * per entry, in the map's iteration order.
   */
  public static List<Header> toHeaderList(Map<String, String> headers) {
    if (headers == null) {
      return null;
    } else if (headers.isEmpty()) {
      return Collections.emptyList();
    } else {
      List<Header> allHeaders = new ArrayList<Header>(headers.size());
      for (Map.Entry<String, String> header : headers.entrySet()) {
        allHeaders.add(new Header(header.getKey(), header.getValue()));
      }
      return allHeaders;
    }
  }
}
