package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/** Stand-in for Bukkit's static access to the running server. */
public final class Bukkit {

  static Server server;

  public static PluginManager getPluginManager() {
    return server;
  }

  public static Player getPlayerExact(String name) {
    return server.getPlayerExact(name);
  }
}
