/*
 * Stand-in for the order service at BuildConfig.HOST, which cannot be had here: a small HTTP
 * server on this machine (the JDK's own) that answers the app's requests from the data files
 * beside it.
 *   GET /streets?query=Q  {"results":[{"name":..}]}: the lines of streets.txt that contain Q,
 *                         ignoring case
 *   GET /history          {"orders":[{"number":..,"status":..}]}: orders.txt, "number status" a line
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.StringJoiner;

import static java.nio.charset.StandardCharsets.UTF_8;

public class OrderService {
  /**
   * Starts the server on a free port of this machine and returns its address.
   */
  public static String start() throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/streets", exchange -> {
      String raw = exchange.getRequestURI().getRawQuery();
      String query = raw == null ? "" : URLDecoder.decode(raw.replaceFirst("^query=", ""), UTF_8).toLowerCase(Locale.ROOT);
      StringJoiner json = new StringJoiner(",", "{\"results\":[", "]}");
      for (String street : data("streets.txt")) {
        if (street.toLowerCase(Locale.ROOT).contains(query)) {
          json.add("{\"name\":\"" + street + "\"}");
        }
      }
      send(exchange, json.toString());
    });
    server.createContext("/history", exchange -> {
      StringJoiner json = new StringJoiner(",", "{\"orders\":[", "]}");
      for (String order : data("orders.txt")) {
        String[] fields = order.split(" ");
        json.add("{\"number\":" + fields[0] + ",\"status\":" + fields[1] + "}");
      }
      send(exchange, json.toString());
    });
    server.start();
    return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
  }

  private static List<String> data(String file) throws IOException {
    return Files.readAllLines(Path.of("stubs", file), UTF_8);
  }

  private static void send(HttpExchange exchange, String json) throws IOException {
    byte[] body = json.getBytes(UTF_8);
    exchange.sendResponseHeaders(200, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }
}
