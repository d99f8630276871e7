package plugin.pixlation.staffchat.configs;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One YAML file in the plugin's data folder, such as message.yml.
 */
public class ConfigManager {

  private JavaPlugin plugin;
  private String name;
  private File file;
  private FileConfiguration config;

  public ConfigManager(JavaPlugin plugin, String name) {
    this.plugin = plugin;
    this.name = name;
  }

  /**
   * Makes the data folder and the empty file when they are missing, then loads the file.
   */
  public void createNewFile() {
    file = new File(plugin.getDataFolder(), name);
    try {
      plugin.getDataFolder().mkdirs();
      file.createNewFile();
    } catch (IOException e) {
      e.printStackTrace();
    }
    config = YamlConfiguration.loadConfiguration(file);
  }

  public FileConfiguration getConfig() {
    return config;
  }

  public void saveConfig() {
    try {
      config.save(file);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
