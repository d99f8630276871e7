package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Bukkit's FileConfiguration: nested sections read by dotted paths. */
public abstract class FileConfiguration {

  protected Map<String, Object> values = new LinkedHashMap<>();
  private final Map<String, Object> defaults = new LinkedHashMap<>();

  public String getString(String path) {
    return getString(path, null);
  }

  public String getString(String path, String def) {
    Object value = values;
    for (String key : path.split("\\.")) {
      value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
    }
    return value == null ? def : value.toString();
  }

  public void addDefault(String path, Object value) {
    defaults.put(path, value);
  }

  /** Options are kept on the configuration itself. */
  public FileConfiguration options() {
    return this;
  }

  /** With true, puts each missing default into the top level, keeping the values already set. */
  public FileConfiguration copyDefaults(boolean value) {
    if (value) {
      defaults.forEach(values::putIfAbsent);
    }
    return this;
  }

  public void save(File file) throws IOException {
    Files.writeString(file.toPath(), saveToString());
  }

  public abstract String saveToString();
}
