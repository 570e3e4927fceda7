/*
 * A dialog that dims the screen behind it and shows the progress layout. Its cancel button runs
 * the click listener given at construction.
 */
package com.app.mystrangerchat.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.app.mystrangerchat.R;

import java.util.Objects;

public class ProgressDialog extends Dialog {

    private Button button;
    /**
     * Kept until onCreate, since the button only exists after setContentView.
     */
    private View.OnClickListener onClickListener;

    public ProgressDialog(@NonNull Context context, View.OnClickListener onClickListener) {
        super(context);
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built from scratch, so window attributes other than the dim flag and amount take
        // LayoutParams defaults.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.8f;
        Objects.requireNonNull(getWindow()).setAttributes(layoutParams);
        setContentView(R.layout.dialog_progress);
        button = findViewById(R.id.progress_cancel);
        // the cancel button runs the caller's listener
        button.setOnClickListener(onClickListener);
    }
}
