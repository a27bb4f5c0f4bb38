/*
 * Builds, once at construction, a progress dialog that plays a Lottie animation named by the
 * caller. The dialog has no title, a transparent window background and cannot be cancelled by the
 * user. Callers then alternate showProgressDialog and hideProgressDialog on the same dialog
 * instance.
 */
package com.lorrator.dishaclasses.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.airbnb.lottie.LottieAnimationView;
import com.lorrator.dishaclasses.R;

public class DialogLoader {

    private Context context;
    private LayoutInflater layoutInflater;
    private AlertDialog.Builder dialog;
    private AlertDialog alertDialog;
    LottieAnimationView lottieAnimationView;
    /**
     * Lottie animation file name, such as "rippleprogress.json" from the fragments; initDialog
     * reads it.
     */
    private String anim;

    public DialogLoader(Context context,String anim) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.anim = anim;
        // Must run after anim is assigned, because initDialog passes anim to setAnimation.
        initDialog();
    }

    private void initDialog() {

        dialog = new AlertDialog.Builder(context);

        // INFLATE THE LAYOUT
        View view = layoutInflater.inflate(R.layout.layout_progress_dialog, null);
        dialog.setView(view);
        // Back press and outside touches cannot close it, so only hideProgressDialog removes it.
        dialog.setCancelable(false);

        lottieAnimationView = view.findViewById(R.id.animation_view);
        lottieAnimationView.setAnimation(anim);

        // CREATE ALERT DIALOG
        alertDialog = dialog.create();
        // Requested before the dialog is first shown, because window features must be set before
        // its content is added.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // TRANSPARENT WINDOW BACKGROUND
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * FUNCTION TO SHOW ALERT DIALOG
     */
    public void showProgressDialog() {
        // Shows the dialog built in the constructor; each call reuses it rather than building a
        // new one.
        alertDialog.show();
    }

    /**
     * FUNCTION TO HIDE ALERT DIALOG
     */
    public void hideProgressDialog() {
        alertDialog.dismiss();
    }

}
