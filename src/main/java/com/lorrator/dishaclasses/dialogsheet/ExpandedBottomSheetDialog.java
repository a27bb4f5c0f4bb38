/*
 * Both constructors pass straight through. onStart sets the sheet behaviour after super.onStart,
 * each time the dialog starts.
 */
package com.lorrator.dishaclasses.dialogsheet;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A BottomSheetDialog that opens fully expanded and skips the collapsed state when dragged down.
 */
public class ExpandedBottomSheetDialog extends BottomSheetDialog {

    public ExpandedBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public ExpandedBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // With collapsed skipped, a downward drag from expanded goes straight to hidden, which
        // dismisses the sheet.
        getBehavior().setSkipCollapsed(true);
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
