package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's YamlConfiguration, reading and writing YAML with SnakeYAML. */
public class YamlConfiguration extends FileConfiguration {

  /** Loads the file; a missing or empty one gives an empty configuration. */
  public static YamlConfiguration loadConfiguration(File file) {
    YamlConfiguration config = new YamlConfiguration();
    try (Reader in = Files.newBufferedReader(file.toPath())) {
      Map<String, Object> map = new Yaml().load(in);
      if (map != null) {
        config.values = map;
      }
    } catch (IOException e) {
      System.err.println(e);
    }
    return config;
  }

  @Override
  public String saveToString() {
    DumperOptions options = new DumperOptions();
    options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    return new Yaml(options).dump(values);
  }
}
