/*
 * Shared static player lists. Copy-on-write lets the async chat handlers iterate them while
 * commands change them.
 */
package plugin.pixlation.staffchat.utils;

import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Player;

public class Data {

  public static CopyOnWriteArrayList<Player> chat = new CopyOnWriteArrayList<>();
  public static CopyOnWriteArrayList<Player> receive = new CopyOnWriteArrayList<>();

}
