/*
 * Stand-in for the Toro library (im.ene.toro), which the registries don't serve in a fitting
 * version. Written from the app's callers; it is no defect. Only the members the app calls.
 */
package im.ene.toro;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import im.ene.toro.widget.Container;

/**
 * Chooses which players of a {@link Container} play. The container hands in the attached players
 * that want to play, sorted by player order; those returned play, the others are paused.
 */
public interface PlayerSelector {

  @NonNull Collection<ToroPlayer> select(@NonNull Container container,
      @NonNull List<ToroPlayer> items);

  /** The selector that chooses from the other end of the list. */
  @NonNull PlayerSelector reverse();

  /** Plays the first candidate. */
  PlayerSelector DEFAULT = new PlayerSelector() {
    @NonNull @Override public Collection<ToroPlayer> select(@NonNull Container container,
        @NonNull List<ToroPlayer> items) {
      List<ToroPlayer> result = new ArrayList<>();
      if (!items.isEmpty()) result.add(items.get(0));
      return result;
    }

    @NonNull @Override public PlayerSelector reverse() {
      return DEFAULT_REVERSE;
    }
  };

  /** Plays the last candidate. */
  PlayerSelector DEFAULT_REVERSE = new PlayerSelector() {
    @NonNull @Override public Collection<ToroPlayer> select(@NonNull Container container,
        @NonNull List<ToroPlayer> items) {
      List<ToroPlayer> result = new ArrayList<>();
      if (!items.isEmpty()) result.add(items.get(items.size() - 1));
      return result;
    }

    @NonNull @Override public PlayerSelector reverse() {
      return DEFAULT;
    }
  };

  /** Plays nothing: every player of the container is paused. */
  PlayerSelector NONE = new PlayerSelector() {
    @NonNull @Override public Collection<ToroPlayer> select(@NonNull Container container,
        @NonNull List<ToroPlayer> items) {
      return Collections.emptyList();
    }

    @NonNull @Override public PlayerSelector reverse() {
      return this;
    }
  };
}
