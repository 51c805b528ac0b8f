/*
 * Binds a list of attempts to rows that show each attempt's name and a checkbox for whether it is
 * completed. The list is a public field: callers replace it or add to it, then must call
 * notifyDataSetChanged. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.alnoza.library.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alnoza.R;
import com.alnoza.library.model.Attempt;

import java.util.ArrayList;

public final class ChallengeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    public ArrayList<Attempt> challenges = new ArrayList<>();

    public ChallengeAdapter(ArrayList<Attempt> challenges, Context context) {
        this.challenges = challenges;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    public final Attempt getChallenge(int position) {
        return this.challenges.get(position);
    }
    @Override
    public final int getCount() {
        return this.challenges.size();
    }
    @Override
    public final Object getItem(int position) {
        return this.getChallenge(position);
    }
    /**
     * The position doubles as the id, so ids move when items are inserted or removed.
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A fresh row is inflated only when there is none to reuse. A recycled row brings its
        // holder back from the tag and skips the findViewById calls.
        if(convertView == null) {
            convertView = this.inflater.inflate(R.layout.challenge_item, parent,false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        final Attempt challenge = this.getChallenge(position);

        // setup the holder/view

        holder.title.setText(challenge.getName());
        holder.checkBox.setChecked(challenge.isCompleted());
        return convertView;
    }

    private static final class ViewHolder {

        TextView title;
        CheckBox checkBox;
    }

}
