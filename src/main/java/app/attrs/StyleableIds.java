/*
 * Two constant arrays of integer attribute ids, filled once when the class loads.
 */
package app.attrs;

public final class StyleableIds {
    public static final int[] SINGLE_ATTRS;

    public static final int[] MULTI_ATTRS;

    static {
        SINGLE_ATTRS = new int[]{2130968749};
        MULTI_ATTRS = new int[]{2130968986, 2130969005, 2130969133};
    }
}
