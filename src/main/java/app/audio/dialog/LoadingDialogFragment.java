/*
 * Shows a borderless, full-width dialog built from the loading layout over a transparent
 * background. It has no logic or state beyond the dialog reference, so the caller decides when to
 * show and dismiss it.
 */
package app.audio.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;

import java.util.Objects;

@SuppressLint("ValidFragment")
public class LoadingDialogFragment extends androidx.fragment.app.DialogFragment {
    public Dialog dialog;

    @Override
    @SuppressLint("NewApi")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // Removing the title must happen before setContentView, or Android throws an exception.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_loading);
        dialog.getWindow() .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }



}
