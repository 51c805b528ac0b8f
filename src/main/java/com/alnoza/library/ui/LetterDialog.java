/*
 * Shows a dialog with a title, a letter, a description with clickable links, an OK button and an
 * optional cancel button. Button clicks and dismissal are reported to a Listener. Which events are
 * reported depends on the public dismissOnClick flag, and the listener may change it while
 * handling OK. The number in selectedLetter is handed to onOkClicked. DialogType holds the type
 * constants 1 to 7.
 */
package com.alnoza.library.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnoza.R;

public final class LetterDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {

    public static final class DialogType {

        public static final int TYPE_ONE = 0x1;
        public static final int TYPE_TWO = 0x2;
        public static final int TYPE_THREE = 0x3;
        public static final int TYPE_FOUR = 0x4;
        public static final int TYPE_FIVE = 0x5;
        public static final int TYPE_SIX = 0x6;
        public static final int TYPE_SEVEN = 0x7;

        private static final int[] typeValues =
                {TYPE_ONE, TYPE_TWO, TYPE_THREE, TYPE_FOUR, TYPE_FIVE, TYPE_SIX, TYPE_SEVEN};

        public static int[] values() {
            // Returns a copy, so callers cannot change the shared array.
            return typeValues.clone();
        }
        protected DialogType() {

        }
    }

    private TextView titleView;
    public TextView letterView, descriptionView;
    public Button okButton, cancelButton;
    private LinearLayout layout;
    public boolean dismissOnClick = true;
    public Listener listener;
    public int selectedLetter;
    public interface Listener {
        LetterDialog onDismissed(DialogInterface dialog);
        LetterDialog onOkClicked(LetterDialog dialog, int letterSelected);
    }

    /**
     * Uses the default dialog theme and always hides the cancel button.
     */
    public LetterDialog(Context context) {
        super(context);
        // Must be requested before setupViews calls setContentView; Android rejects feature
        // requests after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setupViews(true);
    }

    /**
     * Uses a translucent theme without a title bar. The cancel button shows only when hideCancel
     * is false.
     */
    public LetterDialog(Context context, boolean hideCancel) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.setupViews(hideCancel);
    }

    private void setupViews(boolean hideCancel) {
        final Window window = this.getWindow();
        window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        this.setContentView(R.layout.dialog_layout);

        this.setOnDismissListener(this);

        this.layout = (LinearLayout) this.findViewById(R.id.letters_dialog_linear_layout);

        this.titleView = (TextView) this.findViewById(R.id.dialog_title_text_view);

        this.letterView = (TextView) this.findViewById(R.id.letter_text_view);

        this.descriptionView = (TextView) this.findViewById(R.id.dialog_description);
        this.descriptionView.setMovementMethod(LinkMovementMethod.getInstance());

        this.okButton = (Button) this.findViewById(R.id.ok_button);
        this.okButton.setOnClickListener(this);

        this.cancelButton = (Button) this.findViewById(R.id.cancel_button);
        // A hidden cancel button gets no click listener, so it can never reach onClick.
        if (!hideCancel) {
            this.cancelButton.setOnClickListener(this);
        } else {
            this.cancelButton.setVisibility(View.GONE);
        }
    }

    public final void setPaperBackground() {
        layout.setBackgroundResource(R.drawable.paper);
    }

    public final void setDescription(Spanned description) {
        this.descriptionView.setText(description);
    }

    public final void setDescription(CharSequence description) {
        this.descriptionView.setText(description);
    }

    /**
     * A null title removes the title view from the layout instead of showing empty text.
     */
    public final void setTitleText(String title) {
        if (title != null) {
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText(title);
        } else {
            this.titleView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onClick(View v) {
        // When dismissOnClick is set, a cancel click reaches onDismissed through onDismiss alone.
        if (this.listener != null) {
            if (v.getId() == this.okButton.getId()) {
                this.listener.onOkClicked(this, this.selectedLetter);
            } else if (v.getId() == this.cancelButton.getId() && !this.dismissOnClick) {
                this.listener.onDismissed(this);
            }
        }
        // For OK, this runs after onOkClicked, so the listener's choice of dismissOnClick applies
        // to the current click.
        if (this.dismissOnClick) {
            this.dismiss();
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (this.listener != null) {
            this.listener.onDismissed(dialog);
        }
    }
}
