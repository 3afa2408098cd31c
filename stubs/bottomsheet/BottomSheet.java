// Replacement for a bottom-sheet dialog library that no registry serves: shows a layout in a
// material bottom sheet and hands the inflated view to a ViewBinder.
package bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

public class BottomSheet extends BaseBottomSheet {
    private FragmentManager fragmentManager;
    private ViewBinder viewBinder;
    private int layoutRes;

    public interface ViewBinder {
        void bindView(View view);
    }

    public static BottomSheet create(FragmentManager fragmentManager) {
        BottomSheet sheet = new BottomSheet();
        sheet.fragmentManager = fragmentManager;
        return sheet;
    }

    public void setViewBinder(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutRes, container, false);
        viewBinder.bindView(view);
        return view;
    }

    public void show() {
        show(fragmentManager, "BottomSheet");
    }
}
