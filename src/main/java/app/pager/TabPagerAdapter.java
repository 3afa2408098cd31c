package app.pager;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.localvideo.LocalVideoFragment;
import zenbezo.PlayerPreferences;

/**
 * Pager adapter over a fragment manager. Every position gets a fresh LocalVideoFragment with an empty
 * title.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private Activity activity;

    public TabPagerAdapter(Activity activity, FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The counter is read, but the pager always shows a single page
        return PlayerPreferences.getInstance(activity).getInt("counter") > 0 ? 1 :1;
    }

    @Override
    public Fragment getItem(int i) {
        // This switch has only a default case, so every index gets the same kind of fragment.
        switch (i) {

            default:
                return new LocalVideoFragment();

        }
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // Every index gets an empty title, so the tabs show no text.
        switch (i) {
            default:
                return "";

        }
    }
}
