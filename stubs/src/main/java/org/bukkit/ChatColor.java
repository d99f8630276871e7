package org.bukkit;

/** Stand-in for Bukkit's ChatColor: colour code translation only. */
public final class ChatColor {

  /** Turns altChar followed by a colour or format code into the section sign. */
  public static String translateAlternateColorCodes(char altChar, String text) {
    char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length - 1; i++) {
      char code = Character.toLowerCase(chars[i + 1]);
      if (chars[i] == altChar && "0123456789abcdefklmnorx".indexOf(code) >= 0) {
        chars[i] = '\u00a7';
        chars[i + 1] = code;
      }
    }
    return new String(chars);
  }
}
