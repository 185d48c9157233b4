/*
 * Wraps an AlertDialog that the constructor builds once from an inflated progress layout showing
 * the message text. The dialog cannot be cancelled by the user, so every show call needs a
 * matching dismiss.
 */
package com.norrimex.components;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norrimex.gyanodaya.R;

/**
 * Non-cancelable dialog that shows a loading message.
 */
public final class LoadingDialog {
    private AlertDialog.Builder builder;
    private AlertDialog dialog;

    public LoadingDialog(Context context) {
        // The public constructor always uses the fixed "Loading..." text, because the constructor
        // that takes a message is private.
        this(context, "Loading...");
    }

    private LoadingDialog(Context context, String message) {
        this.builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.progress_dialog_layout, null);
        TextView messageTextView = (TextView)(dialogView.findViewById(R.id.textViewMessage));
        messageTextView.setText(message);

        this.builder.setView(dialogView);
        this.builder.setCancelable(false);
        this.dialog = this.builder.create();
    }

    public void show() {
        this.dialog.show();
    }

    public void dismiss() {
        this.dialog.dismiss();
    }
}
