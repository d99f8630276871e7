/*
 * Drives the StaffChat plugin through the Server class in org.bukkit and checks the exact lines
 * each player and the console receive. Each test gets a new temporary folder and a freshly loaded
 * plugin, after the plugin's static Data sets are emptied, since those sets outlive any one
 * server. Tests script the server with console lines (join with permissions, chat, quit, /command)
 * through run, which returns only what arrived during that call. Expected staff lines are built by
 * to, which adds the colour-translated prefix the plugin puts before its messages.
 */
package plugin.pixlation.staffchat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import plugin.pixlation.staffchat.configs.Messages;
import plugin.pixlation.staffchat.utils.Data;

/** Loads the plugin in the stand-in server and checks what players receive. */
class StaffChatTest {

  /**
   * Every permission a full staff member gets here; join splits the words after the name on
   * spaces, so one string gives the whole list.
   */
  private static final String STAFF = "staffchat.staff staffchat.sc staffchat.list staffchat.add"
      + " staffchat.remove staffchat.reload";

  /**
   * JUnit gives each test its own empty folder, so message.yml and config.yml are written anew for
   * every test.
   */
  @TempDir
  File dir;
  private Server server;

  @BeforeEach
  void start() throws Exception {
    // Data's sets are static, so without clearing them, receivers and chat mode left over from an
    // earlier test or an earlier server would still count.
    Data.chat.clear();
    Data.receive.clear();
    // The constructor also makes this the server that Bukkit's static methods reach, which matters
    // when a test calls start again.
    server = new Server(dir);
    // The test class loader supplies plugin.yml and the default config.yml, and load runs
    // onEnable, so the plugin's files exist before the test body runs.
    server.load(getClass().getClassLoader());
  }

  private List<String> run(String... lines) throws Exception {
    // Clearing first limits the result to this call's lines; a line naming a player who is not
    // online throws out of the test.
    server.received.clear();
    for (String line : lines) {
      server.run(line);
    }
    // A copy is returned because the next run clears the live list.
    return List.copyOf(server.received);
  }

  private static String to(String player, String text) {
    // Texts are already colour-translated, so expected lines use the section sign; for example
    // to("Al", "hi") gives "[Al] §a§lStaff§8: hi".
    return "[" + player + "] §a§lStaff§8: " + text;
  }

  private File file(String name) {
    // The server puts the data folder at plugins/ plus the name in plugin.yml, so this path holds
    // only while that name is StaffChat.
    return new File(dir, "plugins/StaffChat/" + name);
  }

  @Test
  void loadWritesEveryMessageAndTheConfig() {
    FileConfiguration messages = YamlConfiguration.loadConfiguration(file("message.yml"));
    for (Messages message : Messages.values()) {
      assertEquals(message.getDefault(), messages.getString(message.getPath()));
    }
    assertTrue(file("config.yml").isFile());
  }

  @Test
  void joinMakesStaffReceiversAndQuitEndsChatMode() throws Exception {
    // Al and Cy, who hold staffchat.staff, both quit, while Bo, who lacks it, stays online; empty
    // sets show that quitting drops a player from both sets and that joining without
    // staffchat.staff adds nothing.
    run("join Al " + STAFF, "join Bo staffchat.sc", "chat Al /staffchat", "quit Al",
        "join Cy staffchat.staff", "quit Cy");
    assertTrue(Data.chat.isEmpty() && Data.receive.isEmpty());
    // Bo may toggle but is not a receiver, so the plugin asks for a relog; once Al joins again,
    // the toggle works.
    assertEquals(List.of(to("Bo", "§7The plugin has recently been reloaded, please relog to access"
        + " the staffchat.")), run("chat Bo /staffchat"));
    assertEquals(List.of(to("Al", "§7You have joined the staffchat.")),
        run("join Al " + STAFF, "chat Al /staffchat"));
  }

  @Test
  void toggleTellsSenderAndThoseInChatMode() throws Exception {
    run("join Al " + STAFF, "join Cy " + STAFF, "chat Al /staffchat");
    // The sender is told first, then Al, who is in chat mode; Cy is never told about itself.
    assertEquals(List.of(to("Cy", "§7You have joined the staffchat."),
        to("Al", "§7The player §bCy §7has joined the staffchat.")), run("chat Cy /staffchat"));
    assertEquals(List.of(to("Cy", "§7You have left the staffchat."),
        to("Al", "§7The player §bCy §7has left the staffchat.")), run("chat Cy /staffchat"));
  }

  @Test
  void chatModeSendsEveryLineToReceiversOnly() throws Exception {
    run("join Al " + STAFF, "join Cy " + STAFF, "join Bo", "chat Al /staffchat");
    // The line reaches receivers Al and Cy in staff format but not Bo, and the ordinary broadcast
    // never happens; Cy, not in chat mode, chats normally to all three in join order.
    assertEquals(List.of(to("Al", "§bAl§7: §fhi"), to("Cy", "§bAl§7: §fhi")), run("chat Al hi"));
    assertEquals(List.of("[Al] <Cy> yo", "[Cy] <Cy> yo", "[Bo] <Cy> yo"), run("chat Cy yo"));
  }

  @Test
  void symbolLineGoesToReceiversOnce() throws Exception {
    run("join Al " + STAFF, "join Cy " + STAFF);
    // A line starting with the chat symbol goes to the receivers with the symbol kept in the text.
    List<String> staff = List.of(to("Al", "§bCy§7: §f#psst"), to("Cy", "§bCy§7: §f#psst"));
    assertEquals(staff, run("chat Cy #psst"));
    run("chat Cy /staffchat");
    // With Cy now in chat mode too, each receiver still gets the line once, not twice.
    assertEquals(staff, run("chat Cy #psst"));
  }

  @Test
  void listShowsCountThenEachPlayerInChatMode() throws Exception {
    run("join Al " + STAFF, "join Cy " + STAFF, "chat Al /staffchat", "chat Cy /staffchat");
    assertEquals(List.of(to("Al", "§7Players in the staffchat: §b2"), to("Al", "§7- §bAl"),
        to("Al", "§7- §bCy")), run("chat Al /staffchat list"));
  }

  @Test
  void addTellsTargetAndReceiversAndPutsTargetInChatMode() throws Exception {
    run("join Al " + STAFF, "join Bo");
    // "bo" finds Bo regardless of case, but the notice repeats the name as typed; Bo gets only its
    // own notice, yet Bo's next line reaches both in staff format.
    assertEquals(List.of(to("Bo", "§7You have been added to the staffchat."),
        to("Al", "§7The player §bbo §7has been added to the staffchat")),
        run("chat Al /staffchat add bo"));
    assertEquals(List.of(to("Al", "§bBo§7: §fhi"), to("Bo", "§bBo§7: §fhi")), run("chat Bo hi"));
  }

  @Test
  void removeTellsTargetAndReceiversAndKeepsTargetReceiving() throws Exception {
    run("join Al " + STAFF, "join Bo", "chat Al /staffchat add Bo");
    // Unlike add, the target also hears the receivers' notice, because Bo stays a receiver; Bo's
    // next line is an ordinary broadcast.
    assertEquals(List.of(to("Bo", "§7You have been removed from the staffchat."),
        to("Al", "§7The player §bBo §7has been removed from the staffchat"),
        to("Bo", "§7The player §bBo §7has been removed from the staffchat")),
        run("chat Al /staffchat remove Bo"));
    assertEquals(List.of("[Al] <Bo> hi", "[Bo] <Bo> hi"), run("chat Bo hi"));
    assertEquals(2, Data.receive.size());
  }

  @Test
  void reloadAppliesEditedConfig() throws Exception {
    run("join Al " + STAFF, "chat Al /staffchat");
    // The edited format has no colour codes, so it shows exactly as written.
    Files.writeString(file("config.yml").toPath(),
        "Settings:\n  chat-symbol: '#'\n  chat-format: '{player} > {message}'\n");
    String reloaded = "§7The staffchat has been reloaded if any errors occur check console.";
    assertEquals(List.of(to("Al", reloaded)), run("chat Al /staffchat reload"));
    assertEquals(List.of("[Al] Al > hi"), run("chat Al hi"));
    // The console may reload as well, since the server's console holds every permission.
    assertEquals(List.of(to("CONSOLE", reloaded)), run("/staffchat reload"));
  }

  @Test
  void ownTextIsKeptAndMissingKeysAdded() throws Exception {
    // Only player-join is left in the file, and start then loads a new server over the same
    // folder.
    Files.writeString(file("message.yml").toPath(), "player-join: '&dWelcome'\n");
    start();
    // The custom text is used with its & code translated, while the file keeps the text as
    // written.
    assertEquals(List.of(to("Al", "§dWelcome")), run("join Al " + STAFF, "chat Al /staffchat"));
    FileConfiguration messages = YamlConfiguration.loadConfiguration(file("message.yml"));
    assertEquals("&dWelcome", messages.getString("player-join"));
  }

  @Test
  void eachCommandRefusesWithoutItsPermission() throws Exception {
    run("join Al staffchat.staff", "join Bo");
    // Al holds only staffchat.staff, so the bare toggle and every subcommand are refused in the
    // same way.
    for (String args : List.of("", " list", " add Bo", " remove Bo", " reload")) {
      assertEquals(List.of(to("Al", "§7You do not seem to have permissions to that command.")),
          run("chat Al /staffchat" + args));
    }
  }

  @Test
  void addAndRemoveCheckTheTarget() throws Exception {
    run("join Al " + STAFF, "join Bo");
    // Zed never joined, so both add and remove report that name as offline.
    String offline = to("Al", "§7The player §bZed §7does not seem to be online.");
    assertEquals(List.of(offline), run("chat Al /staffchat add Zed"));
    assertEquals(List.of(offline), run("chat Al /staffchat remove Zed"));
    assertEquals(List.of(to("Al", "§7The player §bBo §7is not in the staffchat.")),
        run("chat Al /staffchat remove Bo"));
    run("chat Al /staffchat add Bo");
    assertEquals(List.of(to("Al", "§7The player §bBo §7is already in the staffchat.")),
        run("chat Al /staffchat add Bo"));
  }
}
