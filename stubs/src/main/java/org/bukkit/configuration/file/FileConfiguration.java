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
  private final FileConfigurationOptions options = new FileConfigurationOptions(this);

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

  public FileConfigurationOptions options() {
    return options;
  }

  /** Puts each default that is missing into the top level, keeping the values already set. */
  void copyDefaults() {
    defaults.forEach(values::putIfAbsent);
  }

  public void save(File file) throws IOException {
    Files.writeString(file.toPath(), saveToString());
  }

  public abstract String saveToString();
}
