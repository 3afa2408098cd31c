package app.media;

/**
 * Shared list state: a delete sets refreshNeeded, and the folders page rescans on its next resume.
 */
public class ListState {
    /**
     * Set after a delete; the folders page clears it once it has rescanned.
     */
    public static boolean refreshNeeded;
}
