/*
 * Static helpers shared by the screens. They cover LetterDialog builders that differ in title,
 * background, spanned text, input field and cancelability; random picks of numbers and indexes;
 * question and word loading from string-array resources; navigation and market intents; and Google
 * Play Games calls that run only while the client is connected. Several helpers read resources
 * through ApplicationContextProvider, so the Application must have been created first. Each dialog
 * helper sets its listener before show and returns the shown dialog, so the caller can keep or
 * dismiss it.
 */
package com.alnoza.library.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.RatingEvent;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.alnoza.R;
import com.alnoza.library.ui.LetterDialog;
import com.alnoza.library.model.Profile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public final class UiHelper {
    public static boolean enabled = false;

    /**
     * Returns 0, 1 or 2 with equal odds, computed as nextInt(3 − 0) + 0; a new Random is made on
     * each call.
     */
    public static int pickRandomIndex() {
        final Random random = new Random();
        final int upperBound = 3;
        final int lowerBound = 0;
        return random.nextInt(upperBound - lowerBound) + lowerBound;
    }

    /**
     * @return LetterDialog
     */
    public static LetterDialog showSpannedDialog(final Context context, final Spanned spanned, final LetterDialog.Listener callback) {
        // Built with the true constructor flag and the paper background, and selectedLetter is
        // fixed at 0.
        final LetterDialog letterDialog = new LetterDialog(context, true);
        letterDialog.setDescription(spanned);
        letterDialog.setPaperBackground();
        letterDialog.listener = callback;
        letterDialog.selectedLetter = 0;
        letterDialog.show();
        return letterDialog;
    }

    /**
     * show a titled dialog with a single line text input
     *
     * @param context
     * @param input
     * @param message
     * @param callback
     * @return LetterDialog
     */
    public static LetterDialog showInputDialog(final Context context, final EditText input, final String title, final CharSequence message, final LetterDialog.Listener callback) {
        // input must not already have a parent view, since addView to the dialog's text_layout
        // throws IllegalStateException otherwise. It gets 10-pixel margins on the left, right and
        // bottom. The window background is made transparent, back press cannot cancel the dialog,
        // and the dialog_animation style is applied.
        final LetterDialog dialog = new LetterDialog(context);
        dialog.setTitleText(title);
        dialog.setDescription(message);
        input.setSingleLine();
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(10, 0, 10, 10);

        final LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.text_layout);
        linearLayout.addView(input, lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.listener = callback;
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        dialog.show();
        return dialog;
    }

    /**
     * @param context
     * @param title
     * @param spanned
     * @param callback
     * @return LetterDialog
     */
    public static LetterDialog showTitledSpannedDialog(final Context context, final String title, final Spanned spanned, final LetterDialog.Listener callback, final int selectedLetter) {
        // Same as showModalTitledSpannedDialog, except that LetterDialog is built with false
        // instead of true.
        final LetterDialog letterDialog = new LetterDialog(context, false);
        letterDialog.setTitleText(title);
        letterDialog.setDescription(spanned);
        letterDialog.listener = callback;
        letterDialog.selectedLetter = selectedLetter;
        letterDialog.show();
        return letterDialog;
    }

    /**
     * show congratulations dialog, with the clue if one is given
     *
     * @param context
     * @param callback
     */
    public static LetterDialog showCongratulationsDialog(final Context context,
                                                         final String clue,
                                                         final LetterDialog.Listener callback,
                                                         final int selectedLetter) {
        // With a clue, letterView shows it with top padding from dialog_clue_padding and a
        // vertical gradient from white at the top to orange at one text-size height. CLAMP keeps
        // everything below that height orange. Without a clue the view is GONE and frees its
        // space. Both buttons share the ok_drawable_clue background, and back press cannot cancel
        // the dialog.
        final LetterDialog letterDialog = new LetterDialog(context, true);
        letterDialog.setPaperBackground();
        if (clue != null) {
            letterDialog.letterView.setVisibility(View.VISIBLE);
            letterDialog.letterView.setText(clue);
            int clue_padding = (int) ApplicationContextProvider.getContext().getResources().getDimension(R.dimen.dialog_clue_padding);
            letterDialog.letterView.setPadding(0, clue_padding, 0, 0);
            final Shader textShaderClue = new LinearGradient(0, 0, 0, letterDialog.letterView.getTextSize(), Color.WHITE,
                    ApplicationContextProvider.getContext().getResources().getColor(R.color.orange),
                    Shader.TileMode.CLAMP);
            letterDialog.letterView.getPaint().setShader(textShaderClue);
        } else {
            letterDialog.letterView.setVisibility(View.GONE);
        }
        letterDialog.setDescription(context.getResources().getString(R.string.congratulations_msg));
        letterDialog.descriptionView.setPadding(20, 0, 20, 0);

        letterDialog.okButton.setBackgroundResource(R.drawable.ok_drawable_clue);
        letterDialog.cancelButton.setBackgroundResource(R.drawable.ok_drawable_clue);

        letterDialog.listener = callback;
        letterDialog.selectedLetter = selectedLetter;
        letterDialog.setCancelable(false);
        letterDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        letterDialog.show();
        return letterDialog;
    }

    /**
     * @param context
     * @param title
     * @param message
     * @param callback
     * @return LetterDialog
     */
    public static LetterDialog showTitledDialog(final Context context, final String title, final String message, final LetterDialog.Listener callback, final int selectedLetter) {
        // Plain-text counterpart of showTitledSpannedDialog, with the same false constructor flag.
        final LetterDialog letterDialog = new LetterDialog(context, false);
        letterDialog.setTitleText(title);
        letterDialog.setDescription(message);
        letterDialog.listener = callback;
        letterDialog.selectedLetter = selectedLetter;
        letterDialog.show();
        return letterDialog;
    }

    /**
     * @param value
     * @return Integer
     */
    public static Integer parseIntSafe(final String value) {
        // Returns 0 for any text that is not a decimal int, so "0" and "abc" both give 0.
        // Integer.parseInt also throws NumberFormatException for null, so null gives 0 as well.
        // Example: "42" gives 42 and "4.2" gives 0.
        Integer result = 0;
        try {
            result = Integer.parseInt(value);
        } catch (final NumberFormatException e) {
            Log.e("Number Format Exception", e.toString());
        }
        return result;
    }

    /**
     * Draws number distinct values from 1 to 18 without replacement (end 19 is exclusive). Each
     * draw picks a random position in the remaining pool, copies that value out and removes its
     * slot. number must be 0 to 18: a negative value fails in the ArrayList constructor, and above
     * 18 get throws IndexOutOfBoundsException once the pool is empty. Example: number 3 could
     * yield [7, 15, 2].
     */
    public static ArrayList<Integer> pickRandomNumbers(final int number) {
        final ArrayList<Integer> allNumbers = new ArrayList<Integer>();
        final ArrayList<Integer> arrayList = new ArrayList<Integer>(number);
        final int start = 1;
        final int end = 19;
        for (int i = start; i < end; i++) {
            allNumbers.add(i);
        }
        for (int i = 0; i < number; i++) {
            final int item = (int) (Math.random() * allNumbers.size());
            arrayList.add(allNumbers.get(item));
            // remove(int) removes by position, the slot just read, not by value.
            allNumbers.remove(item);
        }
        return arrayList;
    }

    /**
     * @return ArrayList<Profile>
     */
    public static ArrayList<Profile> loadQuestions(final int[] keys) {
        // Uses only the first three keys, so keys needs at least three entries, and each string
        // array must hold at least four items. Items 0, 1, 2 and 3 go to the type, question,
        // answer and explanation slots, following the argument order SyncIntentService uses; the
        // quiz slot is left empty.
        final ArrayList<Profile> items = new ArrayList<Profile>();
        for (int i = 0; i < 3; i++) {
            final int id = keys[i];
            final String[] question = ApplicationContextProvider.getContext().getResources().getStringArray(id);
            final Profile profile = new Profile(question[0],
                    question[1],
                    "",
                    question[2],
                    question[3]);
            items.add(profile);
        }
        return items;
    }

    /**
     * @param activity
     */
    public static void rateApp(Activity activity) {
        // Opens the store page only when some installed activity resolves the market URI, and
        // otherwise shows a toast. The rating event is recorded before the page opens, with a
        // fixed rating of 4 and a content type taken from isPaidVersion.
        final Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        final Boolean marketFound = activity.getPackageManager().queryIntentActivities(goToMarket, 0).size() > 0;
        if (marketFound) {
            //Analytics
            final RatingEvent ratingEvent = new RatingEvent();
            ratingEvent.predefinedAttributes.put("rating", 4);
            ratingEvent.predefinedAttributes.put("contentName", "Play-store rating");

            if (UiHelper.isPaidVersion()) {
                ratingEvent.putContentType("paid_app");
            } else {
                ratingEvent.putContentType("free_app");
            }
            //Analytics

            final Answers answers = Answers.getInstance();
            // The event is sent only when answers.analyticsManager is not null. The store page
            // opens either way.
            if (answers.analyticsManager != null)
                answers.analyticsManager.onPredefined(ratingEvent);
            activity.startActivity(goToMarket);
        } else {
            Toast.makeText(activity, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * try to start the calculator, falling back to the popup calculator
     *
     * @param context
     */
    public static void openCalculator(final Context context) {
        // Any exception from the first start, not only a missing activity, leads to the second
        // calculator component. If that also fails, a toast is shown through the application
        // context.
        final Intent cal = new Intent();
        cal.setAction(Intent.ACTION_MAIN);
        cal.addCategory(Intent.CATEGORY_LAUNCHER);
        cal.setComponent(new ComponentName("com.android.calculator2", "com.android.calculator2.Calculator"));
        try {
            context.startActivity(cal);
        } catch (final Exception ex) {
            cal.setComponent(new ComponentName("com.sec.android.app.popupcalculator",
                    "com.sec.android.app.popupcalculator.Calculator"));
            try {
                context.startActivity(cal);
            } catch (final Exception ex2) {
                Toast.makeText(ApplicationContextProvider.getContext(), context.getString(R.string.cannot_open_calculator_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * start a new activity with flags add to the top of the stack
     *
     * @param packageContext
     * @param activityClass
     */
    public static void startActivityClearTop(final Context packageContext, final Class<?> activityClass) {
        // setFlags replaces any flags on the intent with FLAG_ACTIVITY_CLEAR_TOP alone. If
        // activityClass is already in the task, the activities above it are finished and it comes
        // to the front.
        final Intent intent = new Intent(packageContext, activityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        packageContext.startActivity(intent);
    }

    public static void startActivityClearTopWithExtra(final Context packageContext,
                                                      final Class<?> activityClass,
                                                      final String KEY) {
        // The extra is always the boolean true under KEY, so the receiving activity can only test
        // whether it is present.
        final Intent intent = new Intent(packageContext, activityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(KEY, true);
        packageContext.startActivity(intent);
    }

    /**
     * Uses the application context's input method service with editText's window token; flags 0
     * set no special hide conditions.
     */
    public static void hideKeyboard(final EditText editText) {
        final InputMethodManager imm = (InputMethodManager) ApplicationContextProvider.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * submit an achievement to GooglePlay Game Services if connected
     *
     * @param googleApiClient
     * @param achievementName
     */
    public static void unlockAchievement(final GoogleApiClient googleApiClient, final String achievementName) {
        // Sent only when googleApiClient is connected. Otherwise the unlock is dropped with no
        // retry.
        if (googleApiClient.isConnected()) {
            Games.Achievements.unlock(googleApiClient, achievementName);
        }
    }

    /**
     * submit an achievement to GooglePlay Game Services if connected
     *
     * @param googleApiClient
     * @param achievementName
     */
    public static void revealAchievement(final GoogleApiClient googleApiClient, final String achievementName) {
        // Mirrors unlockAchievement but calls reveal; nothing is sent while the client is
        // disconnected.
        if (googleApiClient.isConnected()) {
            Games.Achievements.reveal(googleApiClient, achievementName);
        }
    }

    public static void submitScore(final GoogleApiClient googleApiClient, final String id, final long points) {
        // The score is dropped when googleApiClient is not connected.
        if (googleApiClient.isConnected()) {
            Games.Leaderboards.submitScore(googleApiClient, id, points);
        }
    }

    /**
     * Null-safe emptiness test: false for null or an empty list, true otherwise.
     */
    public static boolean hasItems(final ArrayList arrayList) {
        final boolean result;
        if (arrayList != null && arrayList.size() > 0) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * @param allNumbers
     * @param usedNumbers
     * @param value
     * @return
     */
    public static boolean containsNumber(final ArrayList<Integer> allNumbers, final ArrayList<String> usedNumbers, final int value) {
        // usedNumbers only gates the search: when it is null or empty the result is false, and
        // otherwise the result tells whether value occurs in allNumbers. Example: allNumbers [2,
        // 5], usedNumbers ["a"] and value 5 give true, while an empty usedNumbers gives false.
        // Once the gate passes, a null entry in allNumbers throws on unboxing.
        boolean result = false;
        if (hasItems(usedNumbers)) {
            for (final Integer item : allNumbers) {
                if (value == item) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * show a titled dialog
     *
     * @param context
     * @param title
     * @param spanned
     * @return LetterDialog
     */
    public static LetterDialog showModalTitledSpannedDialog(final Context context, final String title, final Spanned spanned, final LetterDialog.Listener listener, final int selectedLetter) {
        final LetterDialog letterDialog = new LetterDialog(context, true);
        letterDialog.setTitleText(title);
        letterDialog.setDescription(spanned);
        letterDialog.listener = listener;
        letterDialog.selectedLetter = selectedLetter;
        letterDialog.show();
        return letterDialog;
    }

    /**
     * show a titled dialog
     *
     * @param context
     * @param title
     * @param message
     */
    public static LetterDialog showModalTitledDialog(final Context context, final String title, final String message, final LetterDialog.Listener listener, final int selectedLetter) {
        final LetterDialog letterDialog = new LetterDialog(context, true);
        letterDialog.setTitleText(title);
        letterDialog.setDescription(message);
        letterDialog.listener = listener;
        letterDialog.selectedLetter = selectedLetter;
        letterDialog.show();
        return letterDialog;
    }

    /**
     * gets the word at a certain index
     *
     * @param index
     * @return String
     */

    public static String getWord(final int index) {
        // index must lie within R.array.words; an index out of range throws
        // ArrayIndexOutOfBoundsException.
        final String[] result = ApplicationContextProvider.getContext().getResources().getStringArray(R.array.words);
        return result[index];
    }

    /**
     * Maps each word's position in R.array.words to its characters as one-character strings; for
     * example, "cat" at index 0 gives 0 → [c, a, t]. charAt works in UTF-16 units, so a character
     * outside the basic plane becomes two entries.
     */
    public static HashMap<Integer, ArrayList<String>> splitWordsIntoLetters(final Context context) {
        final HashMap<Integer, ArrayList<String>> result = new HashMap<Integer, ArrayList<String>>();
        final String[] words = context.getResources().getStringArray(R.array.words);
        for (int j = 0; j < words.length; j++) {
            final ArrayList<String> oneWordLetters = new ArrayList<String>();
            final String currentWord = words[j];
            for (int i = 0; i < currentWord.length(); i++) {
                oneWordLetters.add(String.valueOf(currentWord.charAt(i)));
            }

            result.put(j, oneWordLetters);
        }
        return result;
    }

    public static boolean isPaidVersion() {
        // Compares two different fixed literals, so it returns false, and rateApp therefore
        // reports "free_app".
        return "free".equals("paid");
    }
}
