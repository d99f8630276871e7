/*
 * Turns & color codes into Bukkit's color format.
 */
package plugin.pixlation.staffchat.utils;

import org.bukkit.ChatColor;

public class ChatUtils {

  public static String format(String message) {
    return ChatColor.translateAlternateColorCodes('&', message);
  }

}
