/*
 * Wraps the app's default SharedPreferences in one lazily created instance that reads and writes
 * ints, strings, a lock flag, a playback speed and a list of VideoItem. The list is kept as one
 * Gson JSON string under the "songList" key, which setVideoList writes and getVideoList parses
 * back into a new ArrayList. Writes use apply, which updates the in-memory values at once and
 * saves to disk in the background, so a read right after a set sees the new value.
 */
package zenbezo;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import app.localvideo.model.VideoItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PlayerPreferences {
  private static PlayerPreferences instance;
  private final SharedPreferences prefs;

  private PlayerPreferences(Context context) {
    this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
  }

  /**
   * The first call keeps the application context for the process; contexts passed to later calls
   * are ignored.
   */
  public static PlayerPreferences getInstance(Context context) {
    if (instance == null) {
      instance = new PlayerPreferences(context.getApplicationContext());
    }
    return instance;
  }

  /**
   * A key never written reads as 0; for example an unset list index selects the first item.
   */
  public int getInt(String preferenceKey) {
    return this.prefs.getInt(preferenceKey, 0);
  }

  /**
   * Missing keys read as "", so callers can compare the result without a null check.
   */
  public String getString(String preferenceKey) {
    return this.prefs.getString(preferenceKey, "");
  }

  public void setString(String preferenceKey, String value) {
    this.prefs.edit().putString(preferenceKey, value).apply();
  }

  /**
   * Reads false until setLocked has stored a value.
   */
  public boolean isLocked() {
    return this.prefs.getBoolean("lock", false);
  }

  public List<VideoItem> getVideoList() {
    List videoList = new ArrayList<>();
    String json = this.prefs.getString("songList", "");
    Log.e("TAG", "getVideoList: " + json);
    Gson gson = new Gson();
    Type type = new TypeToken<ArrayList<VideoItem>>() {
    }.getType();
    // An absent key yields "", which skips parsing and leaves the returned list empty.
    if (!json.isEmpty()) {
      ArrayList<VideoItem> storedList = gson.fromJson(json, type);
      Log.e("TAG", "getVideoList: " + storedList.size());
      if (storedList.size() > 0) {
        videoList.addAll(storedList);
      }
    }
    return videoList;
  }

  public void setLastSpeed(float speed) {
    this.prefs.edit().putFloat("last_speed", speed).apply();
  }

  public void setInt(String preferenceKey, int value) {
    this.prefs.edit().putInt(preferenceKey, value).apply();
  }

  public void setLocked(Boolean locked) {
    this.prefs.edit().putBoolean("lock", locked).apply();
  }

  /**
   * Copies the input into a fresh list before serializing under the same "songList" key that
   * getVideoList reads.
   */
  public void setVideoList(List<VideoItem> videos) {
    Gson gson = new Gson();
    String preferenceKey = "songList";
    Type type = new TypeToken<ArrayList<VideoItem>>() {
    }
        .getType();
    List copy = new ArrayList();
    copy.addAll(videos);
    this.prefs.edit().putString(preferenceKey, gson.toJson(copy, type)).apply();
    Log.e("TAG", "setVideoList: " + this.prefs.getString(preferenceKey, ""));
  }
}
