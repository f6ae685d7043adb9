/*
 * A singleton HTTP reader: get fetches host plus path, reads the whole body as one string, parses
 * it as a JSON object and returns the named array. getHistory and the subclass's street search
 * both build on it.
 */
package ru.quarorel.dpsorder.server;

import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.quarorel.dpsorder.BuildConfig;

/**
 * Requests to the order service at BuildConfig.HOST, or at the address that the system property
 * "dpsorder.host" gives (the stand-in in stubs/).
 */
public class RequestManager {
  private static final RequestManager INSTANCE = new RequestManager();

  public static RequestManager getInstance() {
    return INSTANCE;
  }

  /**
   * The array under that name in the service's JSON answer, or null when the request fails.
   */
  JSONArray get(String path, String name) {
    // The property is read on every call, so tests can switch hosts between requests. Closing the
    // Scanner in try-with-resources also closes the URL stream.
    try (Scanner in = new Scanner(new URL(System.getProperty("dpsorder.host", BuildConfig.HOST) + path).openStream(), "UTF-8")) {
      // The "\\A" delimiter makes next() return the whole body in one token. An empty body throws,
      // and so does a missing or non-array key.
      return new JSONObject(in.useDelimiter("\\A").next()).getJSONArray(name);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * The user's orders, each with its "number" and "status", or null when the request fails.
   */
  public JSONArray getHistory() {
    return get("/history", "orders");
  }
}
