/*
 * Turns a street search answer into Result objects, one for each array element, in the array's
 * order.
 */
package ru.quarorel.dpsorder.server.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The order service's answer to a street search.
 */
public class CitySearch {
  /**
   * Filled only in the constructor and handed out as this same mutable list.
   */
  public final List<Result> results = new ArrayList<>();

  public CitySearch(JSONArray found) {
    for (int i = 0; i < found.length(); i++) {
      results.add(new Result(found.optJSONObject(i).optString("name")));
    }
  }

  public static class Result {
    private final String name;

    public Result(String name) {
      this.name = name;
    }

    public String getResultName() {
      return name;
    }
  }
}
