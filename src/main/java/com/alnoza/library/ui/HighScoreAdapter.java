/*
 * Binds high scores to rows showing the score, the level and an award image. In mode 1 the first
 * three positions get first, second and third place images, and lower rows hide the image. Any
 * other mode removes the image and appends a maximum to the score, chosen by level. Row views are
 * recycled through a holder stored in the view's tag.
 */
package com.alnoza.library.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnoza.R;
import com.alnoza.library.model.HighScore;

import java.util.ArrayList;

public final class HighScoreAdapter extends ArrayAdapter<HighScore> {

    /**
     * Mode 1 turns on the ranking images; any other value turns on the score maximum.
     */
    private int mode;
    private static final class HighScoreHolder {
        public ImageView awardView;
        public TextView levelView, scoreView;
    }

    private ArrayList<HighScore> scores;

    public HighScoreAdapter(Context context, ArrayList<HighScore> objects, int mode) {
        super(context, R.layout.high_score_item, objects);
        this.scores = objects;
        this.mode = mode;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        HighScoreHolder viewHolder;

        if(convertView == null) {

            LayoutInflater inflater = (LayoutInflater) this.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.high_score_item, parent, false);

            viewHolder = new HighScoreHolder();

            viewHolder.awardView = (ImageView) convertView.findViewById(R.id.awardItem);
            viewHolder.levelView = (TextView) convertView.findViewById(R.id.level);
            viewHolder.scoreView = (TextView) convertView.findViewById(R.id.scoreItem);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HighScoreHolder) convertView.getTag();
        }

        // Reads from the list given to the constructor rather than through getItem.
        HighScore highScore = this.scores.get(position);

        // For a null entry the row keeps whatever a recycled view last showed.
        if(highScore != null) {
            // setText replaces any earlier suffix on a recycled view, so the append below never
            // stacks.
            viewHolder.scoreView.setText(String.valueOf(highScore.score));
            viewHolder.levelView.setText("Level " + String.valueOf(highScore.level));

            if(this.mode == 1) {
                if(position == 0) {
                    viewHolder.awardView.setVisibility(View.VISIBLE);
                    viewHolder.awardView.setImageResource(R.drawable.first_place);
                }
                else if(position == 1) {
                    viewHolder.awardView.setVisibility(View.VISIBLE);
                    viewHolder.awardView.setImageResource(R.drawable.second_place);
                }
                else if(position == 2) {
                    viewHolder.awardView.setVisibility(View.VISIBLE);
                    viewHolder.awardView.setImageResource(R.drawable.third_place);
                }
                else
                    viewHolder.awardView.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.awardView.setVisibility(View.GONE);
                // For example, a score of 900 shows as "900/1800" at level 15 and as "900/7200" at
                // level 16.
                if (highScore.level <= 15)
                    viewHolder.scoreView.append("/1800");
                else
                    viewHolder.scoreView.append("/7200");
            }
        }

        return convertView;
    }

}
