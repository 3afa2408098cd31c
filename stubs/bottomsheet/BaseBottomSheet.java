// Replacement for the base class of a bottom-sheet dialog library that no registry serves: a
// material BottomSheetDialogFragment, closed with dismiss().
package bottomsheet;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class BaseBottomSheet extends BottomSheetDialogFragment {
}
