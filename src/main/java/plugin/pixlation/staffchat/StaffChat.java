/*
 * Runs the staffchat command. With no arguments it toggles the sender in or out of Data.chat; with
 * arguments it runs reload, list, add or remove, each behind its own permission. Each reply is the
 * prefix message joined to a Messages text, with color codes translated and {player} filled with a
 * name. Returning false for any other argument shape lets Bukkit show the command's usage.
 */
package plugin.pixlation.staffchat;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import plugin.pixlation.staffchat.configs.Messages;
import plugin.pixlation.staffchat.utils.ChatUtils;
import plugin.pixlation.staffchat.utils.Data;

class StaffChat implements CommandExecutor {

  private Main main;

  StaffChat(Main plugin) {
    main = plugin;
  }

  public boolean onCommand(CommandSender p, Command cmd, String label, String[] args) {

    if (args.length == 0) {

      if (!p.hasPermission("staffchat.sc")) {
        p.sendMessage(ChatUtils.format(Messages.PREFIX.getMessage()
            + Messages.NO_PERMISSION.getMessage()));
        return true;

      } else if (!Data.receive.contains(p)) {
        p.sendMessage(ChatUtils.format(Messages.PREFIX.getMessage()
            + Messages.PLAYERCHATFALSE.getMessage()));
        return true;

      } else if (!Data.chat.contains(p)) {
        p.sendMessage(ChatUtils.format(Messages.PREFIX.getMessage()
            + Messages.PLAYERJOIN.getMessage()));
        // Current members are notified before the sender is added, so the sender does not get
        // their own join notice.
        for (Player staff : Data.chat) {
          staff.sendMessage(ChatUtils.format(Messages.PREFIX.getMessage()
              + Messages.STAFFJOIN.getMessage().replace("{player}", p.getName())));
        }
        Data.chat.add((Player) p);
        return true;

      } else if (Data.chat.contains(p)) {
        p.sendMessage(ChatUtils.format(Messages.PREFIX.getMessage()
            + Messages.PLAYERLEAVE.getMessage()));
        // Removal comes before the broadcast, so the leaver does not receive the leave notice.
        Data.chat.remove(p);
        for (Player staff : Data.chat) {
          staff.sendMessage(ChatUtils.format(Messages.PREFIX.getMessage()
              + Messages.STAFFLEAVE.getMessage().replace("{player}", p.getName())));
        }
        return true;
      }
    }

    if (args.length == 1) {

      if (args[0].equalsIgnoreCase("reload")) {

        if (!p.hasPermission("staffchat.reload")) {
          p.sendMessage(ChatUtils.format(Messages.PREFIX.getMessage()
              + Messages.NO_PERMISSION.getMessage()));
          return true;
        }

        // The confirmation is sent before reloading, so it still uses the old RELOAD text.
        p.sendMessage(ChatUtils.format(Messages.PREFIX.getMessage()
            + Messages.RELOAD.getMessage()));
        // reloadConfig refreshes config.yml, which holds the List and Settings keys, and
        // loadMessages re-reads the messages file into Messages.
        main.reloadConfig();
        main.loadMessages();
        return true;
      }

      if (args[0].equalsIgnoreCase("list")) {

        if (!p.hasPermission("staffchat.list")) {
          p.sendMessage(ChatUtils.format(Messages.PREFIX.getMessage()
              + Messages.NO_PERMISSION.getMessage()));
          return true;
        }

        // The header gets the member count: with three members in Data.chat, {number} becomes 3.
        // One format line per member follows.
        p.sendMessage(ChatUtils.format(main.getConfig().getString("List.header")
            .replace("{number}", String.valueOf(Data.chat.size()))));

        for (Player staff : Data.chat) {
          p.sendMessage(ChatUtils.format(main.getConfig().getString("List.format")
              .replace("{player}", staff.getName())));
        }
        return true;
      }
    }
    if (args.length == 2) {

      if (args[0].equalsIgnoreCase("add")) {

        if (!p.hasPermission("staffchat.add")) {
          p.sendMessage(ChatUtils.format(Messages.PREFIX.getMessage()
              + Messages.NO_PERMISSION.getMessage()));
          return true;
        }

        // Matches an online player by exact name, or gives null when there is none.
        Player t = Bukkit.getPlayerExact(args[1]);

        if (t == null) {
          p.sendMessage(ChatUtils.format(Messages.PREFIX.getMessage()
              + Messages.PLAYEROFFLINE.getMessage().replace("{player}", args[1])));
          return true;
        }
        if (Data.chat.contains(t)) {
          p.sendMessage(ChatUtils.format(Messages.PREFIX.getMessage()
              + Messages.PLAYERTRUE.getMessage().replace("{player}",
                  args[1])));
          return true;
        }

        t.sendMessage(ChatUtils.format(Messages.PREFIX.getMessage()
            + Messages.PLAYERADD.getMessage()));

        // Every current receiver is told, and the name shown is the one typed in args[1].
        for (Player staff : Data.receive) {
          staff.sendMessage(ChatUtils.format(Messages.PREFIX.getMessage()
              + Messages.STAFFADD.getMessage().replace("{player}",
                  args[1])));

        }
        Data.chat.add(t);
        // The target also goes into receive so they see staff messages. The contains check is
        // needed because the list accepts duplicates.
        if (Data.receive.contains(t)) {
          return true;
        } else {
          Data.receive.add(t);
        }
        return true;
      }
      if (args[0].equalsIgnoreCase("remove")) {

        if (!p.hasPermission("staffchat.remove")) {
          p.sendMessage(ChatUtils.format(Messages.PREFIX.getMessage()
              + Messages.NO_PERMISSION.getMessage()));
          return true;
        }

        Player t = Bukkit.getPlayerExact(args[1]);

        if (t == null) {
          p.sendMessage(ChatUtils.format(Messages.PREFIX.getMessage()
              + Messages.PLAYEROFFLINE.getMessage().replace("{player}", args[1])));
          return true;
        }
        if (!Data.chat.contains(t)) {
          p.sendMessage(ChatUtils.format(Messages.PREFIX.getMessage()
              + Messages.PLAYERFALSE.getMessage().replace("{player}",
                  args[1])));
          return true;
        }

        t.sendMessage(ChatUtils.format(Messages.PREFIX.getMessage()
            + Messages.PLAYERREMOVE.getMessage()));

        // Only chat membership is dropped here. The target stays in receive and keeps getting
        // messages sent to receivers.
        for (Player staff : Data.receive) {
          staff.sendMessage(ChatUtils.format(Messages.PREFIX.getMessage()
              + Messages.STAFFREMOVE.getMessage().replace("{player}", args[1])));
        }
        Data.chat.remove(t);
        return true;
      }
    }
    // Reached for unknown subcommands or other argument counts, for example "add" with no name.
    return false;
  }
}
