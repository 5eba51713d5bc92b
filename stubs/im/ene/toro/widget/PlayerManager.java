/*
 * Stand-in for the Toro library (im.ene.toro), which the registries don't serve in a fitting
 * version. Written from the app's callers; it is no defect. Only the members the app calls.
 */
package im.ene.toro.widget;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import im.ene.toro.ToroPlayer;

/** The players a {@link Container} manages: attached and initialized, until detached. */
public final class PlayerManager {

  private final Set<ToroPlayer> players = new LinkedHashSet<>();

  PlayerManager() {
  }

  boolean attachPlayer(@NonNull ToroPlayer player) {
    return players.add(player);
  }

  public boolean detachPlayer(@NonNull ToroPlayer player) {
    return players.remove(player);
  }

  boolean manages(@NonNull ToroPlayer player) {
    return players.contains(player);
  }

  @NonNull List<ToroPlayer> getPlayers() {
    return new ArrayList<>(players);
  }

  void play(@NonNull ToroPlayer player) {
    player.play();
  }

  public void pause(@NonNull ToroPlayer player) {
    player.pause();
  }

  public void release(@NonNull ToroPlayer player) {
    player.release();
  }
}
