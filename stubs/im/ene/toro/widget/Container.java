/*
 * Stand-in for the Toro library (im.ene.toro), which the registries don't serve in a fitting
 * version. Written from the app's callers; it is no defect. Only the members the app calls.
 */
package im.ene.toro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import im.ene.toro.CacheManager;
import im.ene.toro.PlayerDispatcher;
import im.ene.toro.PlayerSelector;
import im.ene.toro.ToroPlayer;
import im.ene.toro.ToroUtil;
import im.ene.toro.media.PlaybackInfo;

/**
 * A RecyclerView that plays its {@link ToroPlayer} view holders. A holder is initialized with its
 * saved {@link PlaybackInfo} when attached and released when detached. Whenever the list settles
 * (scroll idle, or while scrolling if asked; holders attached or detached; a new selector), the
 * {@link PlayerSelector} picks
 * among the attached holders that are visible and want to play, in player order; those picked
 * play, the others are paused and their playback info saved under their order (or under the
 * {@link CacheManager}'s key for that order).
 */
public class Container extends RecyclerView {

  /** Which managed players {@link #filterBy} returns. */
  public interface Filter {

    boolean accept(@NonNull ToroPlayer player);

    Filter PLAYING = ToroPlayer::isPlaying;

    Filter MANAGING = player -> true;
  }

  @NonNull private final PlayerManager playerManager = new PlayerManager();
  @NonNull private PlayerSelector playerSelector = PlayerSelector.DEFAULT;
  @Nullable private CacheManager cacheManager;
  @Nullable private PlayerDispatcher playerDispatcher;
  private final SparseArray<PlaybackInfo> infosByOrder = new SparseArray<>();
  private final Map<Object, PlaybackInfo> infosByKey = new HashMap<>();
  private final Runnable selection = this::selectAndPlay;
  private int selectionCount;
  private boolean playWhenScrolling;

  public Container(@NonNull Context context) {
    super(context);
  }

  public Container(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public Container(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @NonNull public PlayerManager getPlayerManager() {
    return playerManager;
  }

  @NonNull public PlayerSelector getPlayerSelector() {
    return playerSelector;
  }

  public void setPlayerSelector(@NonNull PlayerSelector playerSelector) {
    this.playerSelector = playerSelector;
    scheduleSelection();
  }

  @Nullable public CacheManager getCacheManager() {
    return cacheManager;
  }

  /** Saved infos are kept under the manager's keys from now on; those saved before are dropped. */
  public void setCacheManager(@Nullable CacheManager cacheManager) {
    if (this.cacheManager == cacheManager) return;
    this.cacheManager = cacheManager;
    infosByOrder.clear();
    infosByKey.clear();
  }

  public void setPlayerDispatcher(@Nullable PlayerDispatcher playerDispatcher) {
    this.playerDispatcher = playerDispatcher;
  }

  /** With {@code true} the players are chosen again while the list scrolls, not only after. */
  public void setPlayWhenScrolling(boolean playWhenScrolling) {
    this.playWhenScrolling = playWhenScrolling;
  }

  /** The managed players the filter accepts, in player order. */
  @NonNull public List<ToroPlayer> filterBy(@NonNull Filter filter) {
    List<ToroPlayer> result = new ArrayList<>();
    for (ToroPlayer player : playerManager.getPlayers()) {
      if (filter.accept(player)) result.add(player);
    }
    sortByOrder(result);
    return result;
  }

  public void savePlaybackInfo(int order, @NonNull PlaybackInfo playbackInfo) {
    if (order < 0) return;
    if (cacheManager != null) {
      Object key = cacheManager.getKeyForOrder(order);
      if (key != null) infosByKey.put(key, playbackInfo);
    } else {
      infosByOrder.put(order, playbackInfo);
    }
  }

  /** The saved infos and those of the managed players now, by player order. */
  @NonNull public SparseArray<PlaybackInfo> getLatestPlaybackInfos() {
    SparseArray<PlaybackInfo> result = new SparseArray<>();
    if (cacheManager != null) {
      for (Map.Entry<Object, PlaybackInfo> entry : infosByKey.entrySet()) {
        Integer order = cacheManager.getOrderForKey(entry.getKey());
        if (order != null) result.put(order, entry.getValue());
      }
    } else {
      for (int i = 0; i < infosByOrder.size(); i++) {
        result.put(infosByOrder.keyAt(i), infosByOrder.valueAt(i));
      }
    }
    for (ToroPlayer player : playerManager.getPlayers()) {
      if (player.getPlayerOrder() >= 0) {
        result.put(player.getPlayerOrder(), player.getCurrentPlaybackInfo());
      }
    }
    return result;
  }

  @NonNull private PlaybackInfo savedPlaybackInfo(int order) {
    PlaybackInfo info = null;
    if (cacheManager != null) {
      Object key = cacheManager.getKeyForOrder(order);
      if (key != null) info = infosByKey.get(key);
    } else {
      info = infosByOrder.get(order);
    }
    return info != null ? info : new PlaybackInfo();
  }

  @Override public void onChildAttachedToWindow(@NonNull View child) {
    super.onChildAttachedToWindow(child);
    ViewHolder holder = getChildViewHolder(child);
    if (holder instanceof ToroPlayer) {
      manage((ToroPlayer) holder);
      scheduleSelection();
    }
  }

  @Override public void onChildDetachedFromWindow(@NonNull View child) {
    super.onChildDetachedFromWindow(child);
    ViewHolder holder = getChildViewHolder(child);
    if (holder instanceof ToroPlayer && playerManager.manages((ToroPlayer) holder)) {
      unmanage((ToroPlayer) holder);
      scheduleSelection();
    }
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    for (int i = 0; i < getChildCount(); i++) {
      ViewHolder holder = getChildViewHolder(getChildAt(i));
      if (holder instanceof ToroPlayer) manage((ToroPlayer) holder);
    }
    scheduleSelection();
  }

  @Override protected void onDetachedFromWindow() {
    removeCallbacks(selection);
    selectionCount++;
    for (ToroPlayer player : playerManager.getPlayers()) unmanage(player);
    super.onDetachedFromWindow();
  }

  /**
   * Public so that the app can tell the list its window is hidden: then the playing players are
   * paused (their info saved); when visible again they are chosen anew.
   */
  @Override public void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    if (visibility == VISIBLE) {
      scheduleSelection();
    } else {
      removeCallbacks(selection);
      selectionCount++;
      for (ToroPlayer player : playerManager.getPlayers()) {
        if (player.isPlaying()) {
          savePlaybackInfo(player.getPlayerOrder(), player.getCurrentPlaybackInfo());
          playerManager.pause(player);
        }
      }
    }
  }

  @Override public void onScrolled(int dx, int dy) {
    super.onScrolled(dx, dy);
    if (playWhenScrolling) scheduleSelection();
  }

  @Override public void onScrollStateChanged(int state) {
    super.onScrollStateChanged(state);
    if (state == SCROLL_STATE_IDLE) scheduleSelection();
  }

  private void manage(@NonNull ToroPlayer player) {
    if (playerManager.attachPlayer(player)) {
      player.initialize(this, savedPlaybackInfo(player.getPlayerOrder()));
    }
  }

  private void unmanage(@NonNull ToroPlayer player) {
    if (player.isPlaying()) {
      savePlaybackInfo(player.getPlayerOrder(), player.getCurrentPlaybackInfo());
      playerManager.pause(player);
    }
    playerManager.release(player);
    playerManager.detachPlayer(player);
  }

  private void scheduleSelection() {
    removeCallbacks(selection);
    post(selection);
  }

  private void selectAndPlay() {
    if (getScrollState() != SCROLL_STATE_IDLE && !playWhenScrolling) return;
    final int count = ++selectionCount;
    List<ToroPlayer> candidates = new ArrayList<>();
    for (ToroPlayer player : playerManager.getPlayers()) {
      if (player.wantsToPlay() && ToroUtil.visibleAreaOffset(player, this) > 0) {
        candidates.add(player);
      }
    }
    sortByOrder(candidates);
    Collection<ToroPlayer> selected = playerSelector.select(this, candidates);
    for (ToroPlayer player : playerManager.getPlayers()) {
      if (!selected.contains(player) && player.isPlaying()) {
        savePlaybackInfo(player.getPlayerOrder(), player.getCurrentPlaybackInfo());
        playerManager.pause(player);
      }
    }
    for (final ToroPlayer player : selected) {
      if (!playerManager.manages(player) || player.isPlaying()) continue;
      int delay = playerDispatcher != null ? playerDispatcher.getDelayToPlay(player) : 0;
      if (delay <= 0) {
        playerManager.play(player);
      } else {
        postDelayed(() -> {
          if (count == selectionCount && playerManager.manages(player)) playerManager.play(player);
        }, delay);
      }
    }
  }

  private static void sortByOrder(@NonNull List<ToroPlayer> players) {
    Collections.sort(players, (a, b) -> Integer.compare(a.getPlayerOrder(), b.getPlayerOrder()));
  }
}
