/*
 * Each constant pairs a key in the messages file with its default text. getMessage looks the key
 * up in the shared configuration, falls back to the default when the key is absent, and translates
 * & color codes. Main.loadMessages sets that configuration and registers every path and default
 * pair, so the constants define the file's keys.
 */
package plugin.pixlation.staffchat.configs;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public enum Messages {

  PREFIX("prefix", "&a&lStaff&8: "),
  RELOAD("reload", "&7The staffchat has been reloaded if any errors occur check console."),
  NO_PERMISSION("nopermission", "&7You do not seem to have permissions to that command."),
  PLAYERJOIN("player-join", "&7You have joined the staffchat."),
  PLAYERLEAVE("player-leave", "&7You have left the staffchat."),
  PLAYERADD("player-add", "&7You have been added to the staffchat."),
  PLAYERREMOVE("player-remove", "&7You have been removed from the staffchat."),
  PLAYERTRUE("player-true", "&7The player &b{player} &7is already in the staffchat."),
  PLAYERFALSE("player-false", "&7The player &b{player} &7is not in the staffchat."),
  PLAYEROFFLINE("player-offline", "&7The player &b{player} &7does not seem to be online."),
  PLAYERCHATFALSE("player-chat-false",
      "&7The plugin has recently been reloaded, please relog to access the staffchat."),
  STAFFJOIN("staff-join", "&7The player &b{player} &7has joined the staffchat."),
  STAFFLEAVE("staff-leave", "&7The player &b{player} &7has left the staffchat."),
  STAFFADD("staff-add", "&7The player &b{player} &7has been added to the staffchat"),
  STAFFREMOVE("staff-remove", "&7The player &b{player} &7has been removed from the staffchat");

  /**
   * Shared by all constants; setFile must run before any getMessage call.
   */
  private static FileConfiguration config;
  private String path;
  private String message;

  Messages(String path, String message) {
    this.path = path;
    this.message = message;
  }

  public static void setFile(FileConfiguration configs) {
    config = configs;
  }

  /**
   * Raw, untranslated default text, used by Main to seed the messages file.
   */
  public String getDefault() {
    return message;
  }

  public static FileConfiguration getConfig() {
    return config;
  }

  public String getPath() {
    return path;
  }

  /**
   * Because the default is passed as the fallback, a key deleted from the file still yields text.
   * For example, a missing "prefix" gives "&a&lStaff&8: " with each & turned into Bukkit's color
   * character.
   */
  public String getMessage() {
    return ChatColor.translateAlternateColorCodes('&', config.getString(path, message));
  }
}
