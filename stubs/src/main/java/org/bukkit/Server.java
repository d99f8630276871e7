package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Minecraft server: loads plugins, keeps the online players, fires their join, quit
 * and chat events, runs their commands and the console's (CONSOLE, all permissions) and collects
 * what each receives as "[NAME] TEXT".
 */
public class Server implements PluginManager, CommandSender {

  private final File folder;
  private final Map<String, Player> online = new LinkedHashMap<>();
  private final Map<String, PluginCommand> commands = new HashMap<>();
  private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
  /** Lines received since this was last cleared. */
  public final List<String> received = new ArrayList<>();

  /** A server whose plugins lie in folder/plugins. */
  public Server(File folder) {
    this.folder = folder;
    Bukkit.server = this;
  }

  /** Console: loads plugins/*.jar, then runs each line of standard input and prints the output. */
  public static void main(String[] args) throws Exception {
    Server server = new Server(new File("."));
    File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
    for (File jar : jars) {
      server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
    }
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = in.readLine()) != null; ) {
      try {
        server.run(line);
      } catch (Exception e) {
        System.err.println(e);
      }
      server.received.forEach(System.out::println);
      server.received.clear();
    }
  }

  /** Reads the loader's plugin.yml, creates its main class and enables it. */
  public void load(ClassLoader loader) throws Exception {
    Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
    for (Object name : ((Map<?, ?>) yml.get("commands")).keySet()) {
      commands.put(name.toString(), new PluginCommand());
    }
    JavaPlugin plugin = (JavaPlugin) loader.loadClass(yml.get("main").toString())
        .getDeclaredConstructor().newInstance();
    plugin.init(new File(folder, "plugins/" + yml.get("name")), commands);
    plugin.onEnable();
  }

  /** Runs one console line: join NAME [PERMISSION ...], chat NAME TEXT, quit NAME or /COMMAND. */
  public void run(String line) throws Exception {
    String[] words = line.trim().split(" +", 3);
    if (words[0].startsWith("/")) {
      command(this, line.trim());
      return;
    }
    if (words[0].equals("join") && words.length > 1) {
      Player player = new OnlinePlayer(words[1],
          words.length > 2 ? Arrays.asList(words[2].split(" +")) : List.of());
      online.put(words[1].toLowerCase(), player);
      fire(new PlayerJoinEvent(player));
      return;
    }
    Player player = words.length > 1 ? getPlayerExact(words[1]) : null;
    if (player != null && words[0].equals("quit")) {
      fire(new PlayerQuitEvent(player));
      online.remove(words[1].toLowerCase());
    } else if (player != null && words[0].equals("chat") && words.length > 2) {
      chat(player, words[2]);
    } else {
      throw new IllegalArgumentException("Offline player or unknown line: " + line);
    }
  }

  private void chat(Player player, String text) throws Exception {
    if (text.startsWith("/")) {
      command(player, text);
      return;
    }
    AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
    fire(event);
    if (!event.isCancelled()) {
      for (Player other : online.values()) {
        other.sendMessage("<" + player.getName() + "> " + text);
      }
    }
  }

  private void command(CommandSender sender, String line) throws Exception {
    String[] words = line.substring(1).split(" +");
    PluginCommand command = commands.get(words[0].toLowerCase());
    command.getExecutor().onCommand(sender, command, words[0],
        Arrays.copyOfRange(words, 1, words.length));
  }

  private void fire(Object event) throws Exception {
    for (Map.Entry<Listener, Method> handler : handlers) {
      if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
        handler.getValue().invoke(handler.getKey(), event);
      }
    }
  }

  /** Keeps each @EventHandler method, to be called with every event of its parameter type. */
  @Override
  public void registerEvents(Listener listener, JavaPlugin plugin) {
    for (Method method : listener.getClass().getMethods()) {
      if (method.isAnnotationPresent(EventHandler.class)) {
        handlers.add(Map.entry(listener, method));
      }
    }
  }

  /** The online player of that name in any case, or null. */
  public Player getPlayerExact(String name) {
    return online.get(name.toLowerCase());
  }

  public String getName() {
    return "CONSOLE";
  }

  public boolean hasPermission(String permission) {
    return true;
  }

  public void sendMessage(String message) {
    received.add("[CONSOLE] " + message);
  }

  private class OnlinePlayer implements Player {

    private final String name;
    private final List<String> permissions;

    OnlinePlayer(String name, List<String> permissions) {
      this.name = name;
      this.permissions = permissions;
    }

    public String getName() {
      return name;
    }

    public boolean hasPermission(String permission) {
      return permissions.contains(permission);
    }

    /** Only a player still online receives it. */
    public void sendMessage(String message) {
      if (getPlayerExact(name) == this) {
        received.add("[" + name + "] " + message);
      }
    }
  }
}
