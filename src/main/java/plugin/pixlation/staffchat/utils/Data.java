package plugin.pixlation.staffchat.utils;

import java.util.ArrayList;

import org.bukkit.entity.Player;

/**
 * chat holds players whose messages go to staff; receive holds players who see them.
 */
public class Data {

  public static ArrayList<Player> chat = new ArrayList<>();
  public static ArrayList<Player> receive = new ArrayList<>();

}
