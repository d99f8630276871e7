/*
 * Keeps the Data lists in step with logins. Joining players with staffchat.staff are added to
 * receive and lose any chat entry, and quitting players are removed from both lists.
 */
package plugin.pixlation.staffchat.events;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import plugin.pixlation.staffchat.utils.Data;

public class JoinQuit implements Listener {

  @EventHandler
  public void onJoin(PlayerJoinEvent e) {
    Player p = e.getPlayer();

    if (p.hasPermission("staffchat.staff")) {
      Data.receive.add(p);
    }
    if (!Data.chat.contains(p)) {
      return;
    }
    Data.chat.remove(p);
  }

  @EventHandler
  public void onLeave(PlayerQuitEvent e) {
    Player p = e.getPlayer();
    // Removing an element the list does not hold changes nothing, so no contains check is needed.
    Data.receive.remove(p);
    if (!Data.chat.contains(p)) {
      return;
    }
    Data.chat.remove(p);
  }
}
