/*
 * shareQuestion packs the two question strings and the level into a String array for
 * ShareImageTask. The task's background step renders them with renderTextImage and writes the PNG
 * with saveBitmap. onPostExecute, on the main thread, then opens the share chooser through
 * shareImage or shows an error dialog. Resources come from ApplicationContextProvider, so the
 * Application must have been created first.
 */
package com.alnoza.library.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ShareEvent;
import com.alnoza.R;
import com.alnoza.library.ui.LetterDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Singleton that renders a question into an image, saves it as a PNG and opens a share chooser.
 * Each share's task holds its own context until it ends.
 */
public final class ShareImageHelper {

    private static ShareImageHelper instance = new ShareImageHelper();

    private ShareImageHelper() {
    }

    public static ShareImageHelper getInstance() {
        return instance;
    }

    /**
     * render an image with text
     *
     * @param text
     * @return Bitmap
     */
    protected static Bitmap renderTextImage(final String text) {
        // Text is drawn white at size 20 pixels, over the paper drawable placed at the canvas's
        // top-left corner.
        final TextPaint textPaint = new TextPaint(Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(20);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        // RGB_565 has no alpha channel. The canvas is 300 by 399 pixels and the background is
        // drawn unscaled, so any part of it larger than that is cropped.
        final Bitmap bitmap = Bitmap.createBitmap(300, 399, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        final Bitmap icon = BitmapFactory.decodeResource(ApplicationContextProvider.getContext().getResources(), R.drawable.iconink);
        final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        iconPaint.setStyle(Paint.Style.FILL);
        iconPaint.setColor(Color.WHITE);
        final Bitmap backGround = BitmapFactory.decodeResource(ApplicationContextProvider.getContext().getResources(), R.drawable.paper);
        canvas.drawBitmap(backGround, 0, 0, null);
        // save and restore bracket the two translations so they affect only the text layout. The
        // icon sits at (10, 45) and the text origin moves to (icon width + 15, 48); for example, a
        // 64-pixel-wide icon puts the text origin at (79, 48).
        canvas.save();
        canvas.drawBitmap(icon, 10, 45, null);
        canvas.translate(0, 45);
        canvas.translate(icon.getWidth() + 15, 3);
        // StaticLayout wraps the text to the bitmap width minus the icon width minus 10, with
        // normal line spacing; lines past the bitmap's bottom edge are not visible.
        final StaticLayout staticLayout = new StaticLayout(text, textPaint, bitmap.getWidth() - icon.getWidth() - 10, Layout.Alignment.ALIGN_NORMAL, 1.f, 1.f, false);
        staticLayout.draw(canvas);
        canvas.restore();
        return bitmap;
    }

    public void shareQuestion(final Context context,
                              final String question1,
                              final String question2,
                              final int keyLevel) {
        // keyLevel travels as text because the task takes a single String array; index 2 later
        // forms the file name.
        final String[] params = new String[]{question1, question2, String.valueOf(keyLevel)};
        new ShareImageTask(context).execute(params);
    }

    /**
     * share the image stored at the given path to social media
     *
     * @param context
     */
    private static void shareImage(final Context context, final String pathToImage, final String msg) {

        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/png");
        // The stream extra is a file URI built from the absolute path that saveBitmap returned.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + pathToImage));
        context.startActivity(Intent.createChooser(shareIntent, msg));

        //analitics
        final Answers answers = Answers.getInstance();
        final ShareEvent analytics = new ShareEvent();
        analytics.predefinedAttributes.put("method", "Image");
        analytics.predefinedAttributes.put("contentName", msg);
        analytics.predefinedAttributes.put("contentType", "android_share");
        // The ShareEvent is recorded only when Answers has an analytics manager; the chooser has
        // already been started either way.
        if (answers.analyticsManager != null) {
            answers.analyticsManager.onPredefined(analytics);
        }
    }

    /**
     * Save the render image to Sdcard
     *
     * @param bmp
     * @param imgName
     * @return String the path where the bitmap is stored
     */
    protected static String saveBitmap(final Bitmap bmp, final String imgName) {
        // The file goes to the root of external storage as imgName + ".png", so a later save under
        // the same name overwrites it.
        final String pathToFile = Environment.getExternalStorageDirectory().toString()
                + File.separator
                + imgName + ".png";
        try {
            final FileOutputStream fos = new FileOutputStream(pathToFile);
            // For PNG the quality argument 90 is ignored, since the format is lossless.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (final Exception e) {
            // Any failure, such as unwritable storage, is logged and reported to the caller as
            // null.
            Log.e("Error saving image", e.getMessage());
            return null;
        }
        return pathToFile;
    }

    /**
     * A raw AsyncTask: parameters arrive as Object[] and the result as Object, so doInBackground
     * and onPostExecute need their casts.
     */
    private final class ShareImageTask extends AsyncTask {

        private Context context;

        ShareImageTask(final Context context) {
            this.context = context;
        }

        @Override
        protected Object doInBackground(final Object[] params) {
            String resultDisplay = null;
            // The cast succeeds because execute receives the String array itself as its varargs
            // array.
            final String[] strings = (String[]) params;
            // Example: strings {"3+4=?", "x", "2"} give the question_playing_1 text, then "3+4=?",
            // a newline and "x". The file name becomes app_name + "_level_2_question".
            final String fullQuestion = context.getString(R.string.question_playing_1) +
                    strings[0] + "\n" +
                    strings[1];
            final Bitmap bitmap = renderTextImage(fullQuestion);
            if (bitmap != null) {
                final String fileName = ApplicationContextProvider.getContext().getString(R.string.app_name)
                        + "_level_" + strings[2]
                        + "_question";
                final String valueToShare = saveBitmap(bitmap, fileName);
                if (valueToShare != null) {
                    resultDisplay = valueToShare;
                }
            }
            return resultDisplay;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Drops the held context so the task does not keep an activity after a cancelled
            // task.
            context = null;
        }

        @Override
        protected void onPostExecute(final Object result) {
            final String resultDisplay = (String) result;
            super.onPostExecute(resultDisplay);
            if (context != null) {
                // A null path from doInBackground means rendering or saving failed, which leads to
                // the error dialog.
                if (resultDisplay != null) {
                    shareImage(context, resultDisplay, context.getString(R.string.ask_your_friends_title));
                } else {
                    UiHelper.showTitledDialog(context,
                            "Ups",
                            context.getString(R.string.cannot_share_question),
                            null,
                            LetterDialog.DialogType.TYPE_THREE);
                }
            }
            // Cleared after every run so the task does not keep the activity alive.
            context = null;
        }
    }
}
