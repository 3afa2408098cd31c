package testsupport;

import android.view.View;
import android.view.ViewGroup;

/**
 * Finds views that have no id of their own, such as a menu's action views.
 */
public final class Views {

    private Views() {
    }

    /**
     * Searches depth first and may return root itself. The first match in child order wins, and
     * the result is null when nothing matches.
     */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
