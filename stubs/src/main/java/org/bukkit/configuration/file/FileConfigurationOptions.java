package org.bukkit.configuration.file;

/** Stand-in for Bukkit's FileConfigurationOptions. */
public class FileConfigurationOptions {

  private final FileConfiguration config;

  FileConfigurationOptions(FileConfiguration config) {
    this.config = config;
  }

  /** With true, copies the configuration's missing defaults into it now. */
  public FileConfigurationOptions copyDefaults(boolean value) {
    if (value) {
      config.copyDefaults();
    }
    return this;
  }
}
