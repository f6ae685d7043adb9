/*
 * One instance serves the whole process, and getMenu hands out the live list itself. Adds and
 * clears by any caller, including the tests, are therefore seen everywhere until the process ends.
 */
package ru.quarorel.dpsorder.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's store of loaded data. Realm's native library does not load on the JVM, so the menu is
 * kept in memory.
 */
public class RealmManager {
  private static final RealmManager INSTANCE = new RealmManager();

  private final List<Object> menu = new ArrayList<>();

  public static RealmManager getInstance() {
    return INSTANCE;
  }

  public List<Object> getMenu() {
    return menu;
  }
}
