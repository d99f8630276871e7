/*
 * Two chat listeners route player chat into the staff channel. onChat diverts every message from a
 * Data.chat member unless it starts with the configured chat symbol. onSymbolChat diverts
 * symbol-prefixed messages from any Data.receive member. A diverted message is cancelled and sent
 * to every receiver using Settings.chat-format.
 */
package plugin.pixlation.staffchat.events;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import plugin.pixlation.staffchat.Main;
import plugin.pixlation.staffchat.utils.ChatUtils;
import plugin.pixlation.staffchat.utils.Data;

public class Chat implements Listener {

  private Main main;

  public Chat(Main plugin) {
    main = plugin;
  }

  @EventHandler
  public void onChat(AsyncPlayerChatEvent e) {

    Player p = e.getPlayer();
    String message = e.getMessage();

    if (!Data.chat.contains(p)) {
      return;
    }
    // Returning here leaves symbol messages to onSymbolChat, so a toggled member's symbol message
    // is relayed once, not twice.
    if (message.startsWith(main.getConfig().getString("Settings.chat-symbol"))) {
      return;
    }

    // Cancelling keeps the message out of public chat.
    e.setCancelled(true);

    for (Player staff : Data.receive) {
      staff.sendMessage(ChatUtils.format(main.getConfig().getString("Settings.chat-format")
          .replace("{message}", message).replace("{player}",
              p.getName())));
    }
  }

  @EventHandler
  public void onSymbolChat(AsyncPlayerChatEvent e) {

    Player p = e.getPlayer();
    String message = e.getMessage();

    if (!Data.receive.contains(p)) {
      return;
    }

    // The symbol stays in the relayed text, so "#hi" is sent as "#hi".
    if (message.startsWith(main.getConfig().getString("Settings.chat-symbol"))) {
      e.setCancelled(true);

      for (Player staff : Data.receive) {
        staff.sendMessage(ChatUtils.format(main.getConfig().getString("Settings.chat-format")
            .replace("{message}", message).replace("{player}",
                p.getName())));
      }
    }
  }

}
