/*
 * Adds street search to RequestManager.get and turns the "results" array into CitySearch.Result
 * objects.
 */
package ru.quarorel.dpsorder.server;

import android.net.Uri;

import java.util.List;

import org.json.JSONArray;

import ru.quarorel.dpsorder.server.model.CitySearch;

public class RequestManagerStreet extends RequestManager {
  private static final RequestManagerStreet INSTANCE = new RequestManagerStreet();

  /**
   * This hides RequestManager.getInstance and does not override it, so
   * RequestManager.getInstance() still returns the base instance, which has no getStreet.
   */
  public static RequestManagerStreet getInstance() {
    return INSTANCE;
  }

  /**
   * The streets whose names match the query, or null when the request fails.
   */
  public List<CitySearch.Result> getStreet(String query) {
    // Uri.encode percent-encodes the query, so a space becomes %20 and Cyrillic letters travel as
    // UTF-8 bytes.
    JSONArray found = get("/streets?query=" + Uri.encode(query), "results");
    return found == null ? null : new CitySearch(found).results;
  }
}
