package com.lorrator.dishaclasses.dialogsheet;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lorrator.dishaclasses.R;

/**
 * Fluent wrapper around an ExpandedBottomSheetDialog. Setters return this so calls can be chained
 * before show().
 */
public class FreeDialogSheet {
    private ExpandedBottomSheetDialog bottomSheetDialog;
    private Context context;
    private LinearLayout messageContainer;
    private View inflatedView;
    private RelativeLayout textContainer;
    private boolean coloredNavigationBar = false;

    public FreeDialogSheet(@NonNull Context context) {
        this.context = context;
        init(context);
    }

    /**
     * Only stored here. It is applied in show(), so it must be set before show() to take effect.
     */
    public  FreeDialogSheet setColoredNavigationBar(boolean value) {
        coloredNavigationBar = value;
        return this;
    }
    public FreeDialogSheet setCancelable(boolean value) {
        bottomSheetDialog.setCancelable(value);
        return this;
    }

    /**
     * Only false has an effect: it replaces the container background with bgbtngreenfree. True
     * keeps the layout's own background.
     */
    public FreeDialogSheet setRoundedCorners(boolean value) {
        if (!value) {
            View view = bottomSheetDialog.findViewById(R.id.mainDialogContainerfree);
            if (view != null) view.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bgbtngreenfree));
        }
        return this;
    }

    /**
     * Set a custom view to the dialog
     * @param view your custom view
     * @return This FreeDialogSheet instance
     */
    public FreeDialogSheet setView(View view) {
        // Earlier message views are cleared first so repeated setView calls replace content rather
        // than stack it.
        removePreviousMessageViews();
        messageContainer.addView(view);
        this.inflatedView = view;
        return this;
    }

    /**
     * Set a custom view to the dialog
     * @param viewResId the R.layout resource reference to inflate the view
     * @return This FreeDialogSheet instance
     */
    public FreeDialogSheet setView(@LayoutRes int viewResId) {
        removePreviousMessageViews();
        // Inflated with no parent. The view gets its layout params when setView(View) adds it to
        // messageContainer.
        inflatedView = View.inflate(context, viewResId, null);
        // Delegates to the View overload, which adds the view and records it as inflatedView.
        setView(inflatedView);
        return this;
    }

    /**
     * Set an onDismissListener to the dialog
     * @param listener DialogInterface.OnDismissListener listener
     * @return This FreeDialogSheet instance
     */
    public FreeDialogSheet setOnDismissListener(DialogInterface.OnDismissListener listener) {
        bottomSheetDialog.setOnDismissListener(listener);
        return this;
    }

    /**
     * Get the inflated view components in this FreeDialogSheet instance. Make sure to call the
     * necessary methods first.
     * @return the inflated view or null of not available
     */
    public View getInflatedView() {
        return inflatedView;
    }

    /**
     * Call this method to show the dialog
     */
    public void show() {
        // Applied just before showing, so setColoredNavigationBar calls made at any time before
        // show() count.
        setColoredNavBar(coloredNavigationBar);
        bottomSheetDialog.show();
        // Lets reduce the width for large screen devices
        Configuration configuration = context.getResources().getConfiguration();
        // Wide landscape screens get a fixed 400dp window instead of full width. For example, a
        // 730dp-wide landscape screen shows a 400dp sheet; a 380dp one stays full width.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                && configuration.screenWidthDp > 400) {
            if(bottomSheetDialog.getWindow() != null) {
                bottomSheetDialog.getWindow().setLayout(Utils.dpToPx(400), ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    /**
     * Call this method to dismiss the dialog.
     */
    public void dismiss() {
        bottomSheetDialog.dismiss();
    }

    private void init(Context context) {
        final int resIdColor = Utils.getAttrColor(context, R.attr.dialogSheetAccent);

        // -1 is treated as "no dialogSheetAccent attribute". DialogSheetTheme is then not applied
        // and the default dialog theme is used.
        if (resIdColor != -1) {
            bottomSheetDialog = new ExpandedBottomSheetDialog(context, R.style.DialogSheetTheme);
            Utils.getTextColor(resIdColor);
        } else {
            bottomSheetDialog = new ExpandedBottomSheetDialog(context);
        }
        // messageContainer only exists after setContentView. Every setView call depends on this
        // lookup.
        bottomSheetDialog.setContentView(R.layout.layout_free_bottomdialog);
        messageContainer = bottomSheetDialog.findViewById(R.id.messageContainer);
    }

    private void setColoredNavBar(boolean value) {
        // Does nothing when disabled, when there is no window, or below API 21, where
        // setNavigationBarColor is unavailable.
        if (!value || bottomSheetDialog.getWindow() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        bottomSheetDialog.getWindow().setNavigationBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int flags = bottomSheetDialog.getWindow().getDecorView().getSystemUiVisibility();
            // From API 26, the light-navigation-bar flag is cleared while other UI flags are kept,
            // so bar icons draw in their light form.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            bottomSheetDialog.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Child 0 of messageContainer is never removed here; removal starts at index 1.
     */
    private void removePreviousMessageViews() {
        for(int i = 1; i< messageContainer.getChildCount();++i) {
            messageContainer.removeViewAt(i);
        }
    }
}
