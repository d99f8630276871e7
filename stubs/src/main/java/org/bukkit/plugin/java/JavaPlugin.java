package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/** Stand-in for Bukkit's JavaPlugin: data folder, config.yml and commands. */
public abstract class JavaPlugin {

  private File dataFolder;
  private Map<String, PluginCommand> commands;
  private FileConfiguration config;

  /** Called by the stand-in server before onEnable. */
  public final void init(File dataFolder, Map<String, PluginCommand> commands) {
    this.dataFolder = dataFolder;
    this.commands = commands;
  }

  public void onEnable() {}

  public File getDataFolder() {
    return dataFolder;
  }

  public FileConfiguration getConfig() {
    if (config == null) {
      reloadConfig();
    }
    return config;
  }

  /**
   * Unlike Bukkit, this attaches no defaults from the jar's config.yml, so a key missing from the
   * file reads as null.
   */
  public void reloadConfig() {
    config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
  }

  /** Copies the jar's config.yml into the data folder unless one is there. */
  public void saveDefaultConfig() {
    File file = new File(dataFolder, "config.yml");
    if (file.exists()) {
      return;
    }
    dataFolder.mkdirs();
    try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
      Files.copy(in, file.toPath());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public PluginCommand getCommand(String name) {
    return commands.get(name);
  }
}
