package app.pager;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.h;
import androidx.fragment.app.l;

import app.fragment.PageFragment;
import app.util.PrefsUtil;

/**
 * Pager adapter over a fragment manager. Every position gets a fresh PageFragment with an empty
 * title.
 */
public class TabPagerAdapter extends l {
    private Activity activity;

    public TabPagerAdapter(Activity activity, h supportFragmentManager) {
        super(supportFragmentManager);
        this.activity = activity;
    }

    @Override
    public int c() {
        // The counter is read, but the pager always shows a single page
        return PrefsUtil.getInt(activity, "counter") > 0 ? 1 :1;
    }

    @Override
    public Fragment p(int i) {
        // This switch has only a default case, so every index gets the same kind of fragment.
        switch (i) {

            default:
                return new PageFragment();

        }
    }

    @Override
    public CharSequence e(int i) {
        // Every index gets an empty title, so the tabs show no text.
        switch (i) {
            default:
                return "";

        }
    }
}
