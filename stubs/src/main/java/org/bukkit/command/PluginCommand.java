package org.bukkit.command;

/** Stand-in for Bukkit's PluginCommand: a plugin.yml command and its executor. */
public class PluginCommand extends Command {

  private CommandExecutor executor;

  public void setExecutor(CommandExecutor executor) {
    this.executor = executor;
  }

  public CommandExecutor getExecutor() {
    return executor;
  }
}
