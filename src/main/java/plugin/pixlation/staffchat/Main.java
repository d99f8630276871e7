/*
 * Plugin entry point: on enable it prepares the messages file, saves the default config, then
 * registers the join/quit and chat listeners and the executor for the staffchat command.
 */
package plugin.pixlation.staffchat;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import plugin.pixlation.staffchat.configs.ConfigManager;
import plugin.pixlation.staffchat.configs.Messages;
import plugin.pixlation.staffchat.events.Chat;
import plugin.pixlation.staffchat.events.JoinQuit;

public class Main extends JavaPlugin {

  private ConfigManager messages = new ConfigManager(this, "message.yml");
  private PluginManager pm = Bukkit.getPluginManager();

  public void onEnable() {
    loadMessages();
    saveDefaultConfig();
    registerAll();
  }

  public void onDisable() {}

  private void registerAll() {
    pm.registerEvents(new JoinQuit(), this);
    pm.registerEvents(new Chat(this), this);
    getCommand("staffchat").setExecutor(new StaffChat(this));
  }

  /**
   * Messages.setFile runs before the defaults are added so every Messages constant reads this
   * configuration; copyDefaults(true) makes the save write any missing keys while keeping the
   * values already in the file. The reload subcommand calls this too.
   */
  void loadMessages() {
    messages.createNewFile();
    Messages.setFile(messages.getConfig());
    for (Messages value : Messages.values()) {
      messages.getConfig().addDefault(value.getPath(), value.getDefault());
    }
    messages.getConfig().options().copyDefaults(true);
    messages.saveConfig();
  }
}
