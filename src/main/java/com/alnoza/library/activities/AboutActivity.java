/*
 * Shows an about screen with a small guessing puzzle and, when UiHelper.isPaidVersion() is false,
 * an ad banner. onCreate fills two text views from HTML string resources and draws inline images
 * in the question through getDrawable. It also builds the banner. Tapping the unknown image opens
 * an input dialog, and the typed answer is checked against a string array. A right answer reveals
 * the picture and message, logs a success event and unlocks an achievement. A wrong one vibrates,
 * logs a failure and keeps the dialog open. The banner is rebuilt on configuration change and
 * destroyed with the activity.
 */
package com.alnoza.library.activities;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.alnoza.R;
import com.alnoza.library.ui.LetterDialog;
import com.alnoza.library.signin.GoogleBaseActivity;
import com.alnoza.library.utils.UiHelper;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LevelEndEvent;

public class AboutActivity extends GoogleBaseActivity implements Html.ImageGetter {

    private Drawable satisfiedDrawable;
    private android.os.Vibrator vibrator;
    private AdView adView;
    /**
     * Runs only in the free version. The old banner is removed and destroyed before a new one is
     * added, so a repeated call does not stack banners. The new one goes in at index 0, the top of
     * the layout.
     */
    private void setupAdBanner() {
        if(!UiHelper.isPaidVersion()) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.about_layout);
            layout.removeView(adView);
            if(adView != null) {
                adView.destroy();
            }
            // Requests made from the emulator and from the listed device are served as test ads.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();
            adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setId(R.id.adMob);
            adView.setAdUnitId("YOUR_AD_UNIT_ID");
            layout.addView(adView, 0);
            adView.loadAd(adRequest);
        }
    }
    /**
     * Called by Html.fromHtml for each img tag in the question text. Every tag gets the same
     * satisfied image, whatever its source attribute, so satisfiedDrawable must already be loaded.
     */
    @Override
    public Drawable getDrawable(String source) {
        LevelListDrawable levelList = new LevelListDrawable();
        levelList.addLevel(0, 0, this.satisfiedDrawable);
        levelList.setBounds(0, 0, this.satisfiedDrawable.getIntrinsicWidth(),
                this.satisfiedDrawable.getIntrinsicHeight());
        return this.satisfiedDrawable;
    }

    /**
     * Rebuilds the banner so the smart banner is sized again for the new configuration. The old
     * one is removed first, as setupAdBanner describes.
     */
    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setupAdBanner();
    }
    @Override
    protected void onDestroy() {
        // Releases the banner before the activity goes away. adView stays null when the paid check
        // skipped setupAdBanner.
        if(adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);

        final TextView aboutMessageView, aboutQuestionView;

        // Must run before the question text is parsed below, because getDrawable reads this field
        // during that parse.
        this.satisfiedDrawable = this.getResources().getDrawable(R.drawable.satisfied);
        this.vibrator = (android.os.Vibrator) getSystemService(VIBRATOR_SERVICE);

        final Animation fadeIn = AnimationUtils.loadAnimation(this.getApplicationContext(),
                R.anim.fade_in);

        final ImageView unknownImage = (ImageView) findViewById(R.id.unknown_img);

        aboutMessageView = (TextView) this.findViewById(R.id.about_message_text_view);
        aboutQuestionView = (TextView) this.findViewById(R.id.about_question_text_view);

        aboutMessageView.setText(Html.fromHtml(getResources().getString(R.string.about_message)));
        aboutMessageView.setMovementMethod(LinkMovementMethod.getInstance());
        // Passing this as the ImageGetter turns img tags in the question into the satisfied image.
        // The message text gets no ImageGetter, but its links become clickable through the
        // movement method.
        aboutQuestionView.setText(Html.fromHtml(getResources().getString(R.string.about_question),
                                                this, null));

        setupAdBanner();
        unknownImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText text = new EditText(AboutActivity.this);
                text.setImeOptions(EditorInfo.IME_ACTION_DONE);

                // Entry 0 is shown as the dialog's question and entry 1 is the expected answer, so
                // the array needs at least two entries.
                final String[] stringArray = AboutActivity.this.getResources()
                        .getStringArray(R.array.aboutProblem);

                String title = AboutActivity.this
                        .getResources().getString(R.string.about_problem_dialog_title);

                LetterDialog dialog = UiHelper.showInputDialog(AboutActivity.this, text, title,
                                       Html.fromHtml(stringArray[0]), new LetterDialog.Listener() {
                            @Override
                            public LetterDialog onOkClicked(LetterDialog dialog, int letterSelected) {
                                // The match is exact: case, spaces and punctuation must equal
                                // entry 1. For example, if entry 1 were "abc", then "Abc" or "abc
                                // " would count as wrong.
                                if(text.getText().toString().equals(stringArray[1])) {

                                    unknownImage.setImageResource(R.drawable.me_picture);
                                    unknownImage.startAnimation(fadeIn);

                                    aboutMessageView.setVisibility(View.VISIBLE);
                                    aboutMessageView.startAnimation(fadeIn);
                                    // LetterDialog reads dismissOnClick only after onOkClicked
                                    // returns, so setting it here decides whether this same click
                                    // closes the dialog.
                                    dialog.dismissOnClick = true;

                                    Answers.getInstance().logLevelEnd(
                                            new LevelEndEvent().putLevelName("Find who Developer is!")
                                                    .putSuccess(true));

                                    // Uses the Google API client held by GoogleBaseActivity.
                                    UiHelper.
                                            unlockAchievement(getApiClient(), getString(R.string.talented_detective_achievement));

                                } else {
                                    // Vibrates for 80 milliseconds as feedback for a wrong answer.
                                    AboutActivity.this.vibrator.vibrate(80);
                                    Answers.getInstance().logLevelEnd(
                                            new LevelEndEvent().putLevelName("Find who Developer is!")
                                                    .putSuccess(false));
                                    // Keeps the dialog open so the user can try again without
                                    // reopening it.
                                    dialog.dismissOnClick = false;
                                    Toast.makeText(AboutActivity.this,
                                    AboutActivity.this
                                            .getResources().getString(R.string.wrong_answer),
                                            Toast.LENGTH_SHORT).show();
                                }

                                // LetterDialog ignores the returned value, so null is enough.
                                return null;
                            }

                            @Override
                            public LetterDialog onDismissed(DialogInterface dialog) {
                                return null;
                            }
                        });
                dialog.setCancelable(true);
                TextView descriptionView = (TextView) dialog.findViewById(R.id.dialog_description);
                // Clears the description's alignment for the question text.
                descriptionView.setGravity(Gravity.NO_GRAVITY);
            }
        });
    }
}
