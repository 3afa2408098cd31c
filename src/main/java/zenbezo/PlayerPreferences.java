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

/**
 * Process-wide holder over the default shared preferences; every caller of getInstance shares one
 * object.
 */
public class PlayerPreferences {
  private static PlayerPreferences instance;
  private final SharedPreferences prefs;

  private PlayerPreferences(Context context) {
    this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
  }

  public static PlayerPreferences getInstance(Context context) {
    if (instance == null) {
      // The application context is kept so the singleton does not hold on to an activity or
      // service.
      instance = new PlayerPreferences(context.getApplicationContext());
    }
    return instance;
  }

  /**
   * Missing keys read as 0, so an unsaved index or position starts at the beginning.
   */
  public int getInt(String str) {
    return this.prefs.getInt(str, 0);
  }

  /**
   * Missing keys read as "", so callers can compare the result without a null check.
   */
  public String getString(String str) {
    return this.prefs.getString(str, "");
  }

  public void setString(String str, String value) {
    this.prefs.edit().putString(str, value).apply();
  }

  public boolean isLocked() {
    return this.prefs.getBoolean("lock", false);
  }

  /**
   * Always returns a new mutable list; it is empty when nothing was stored or the stored JSON
   * array is empty.
   */
  public List<VideoItem> getSongList() {
    List songList = new ArrayList<>();
    String string = this.prefs.getString("songList", "");
    Log.e("TAG", "getSongList: " + string);
    Gson gson = new Gson();
    // The anonymous TypeToken keeps the element type, so Gson builds VideoItem objects rather than
    // maps.
    Type type = new TypeToken<ArrayList<VideoItem>>() {
    }.getType();
    if (!string.isEmpty()) {
      ArrayList<VideoItem> arrayList = gson.fromJson(string, type);
      Log.e("TAG", "getSongList: " + arrayList.size());
      if (arrayList.size() > 0) {
        songList.addAll(arrayList);
      }
    }
    return songList;
  }

  public void setLastSpeed(float f) {
    this.prefs.edit().putFloat("last_speed", f).apply();
  }

  public void setInt(String str, int i) {
    this.prefs.edit().putInt(str, i).apply();
  }

  public void setLocked(Boolean bool) {
    this.prefs.edit().putBoolean("lock", bool).apply();
  }

  /**
   * Copies the input into a fresh list before serializing under the same "songList" key that
   * getSongList reads.
   */
  public void setSongList(List<VideoItem> arrayList) {
    Gson gson = new Gson();
    String str = "songList";
    Type type = new TypeToken<ArrayList<VideoItem>>() {
    }
        .getType();
    List arrayList2 = new ArrayList();
    arrayList2.addAll(arrayList);
    this.prefs.edit().putString(str, gson.toJson(arrayList2, type)).apply();
    Log.e("TAG", "setSongList: " + this.prefs.getString(str, ""));
  }
}
