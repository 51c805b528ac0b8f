/*
 * Lists the user's attempts from Realm, newest first, under an extra first row for the developer
 * puzzle. Tapping row 0 opens AboutActivity. Any other row opens GameActivity with the category
 * "challenge", the attempt's timestamp as game_id and its moves as game_type. A sync service
 * starts on create and on each pull-to-refresh. A "sync" broadcast stops the spinner and shows a
 * toast when the status is ERROR. A Realm change listener appends newly seen attempts to the
 * adapter's shared list.
 */
package com.alnoza.library.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alnoza.R;
import com.alnoza.library.ui.ChallengeAdapter;
import com.alnoza.library.managers.sync.SyncIntentService;
import com.alnoza.library.model.Attempt;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

public class ChallengesActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Registered in onCreate and unregistered in onDestroy. Every status stops the spinner, but
     * only ERROR gives further feedback.
     */
    private BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshLayout.setRefreshing(false);

            if (intent.getStringExtra("status").equals("ERROR")) {
                Toast.makeText(context,
                        "Could not load new content, " +
                                "make sure you have internet connection or try again latter.", Toast.LENGTH_SHORT)
                        .show();
            } else if (intent.getStringExtra("status").equals("EMPTY")) {

            } else if (intent.getStringExtra("status").equals("SUCCESS")) {

            }
        }
    };
    private ListView listView;
    private SwipeRefreshLayout refreshLayout;
    private RealmResults<Attempt> results;
    private ChallengeAdapter adapter;
    private Realm realm;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_challenges);

        listView = (ListView) findViewById(R.id.listView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is always the row inserted in onResume, so adapter positions from 1 on
                // match the attempts behind them.
                if (position == 0) {
                    startActivity(new Intent(ChallengesActivity.this, AboutActivity.class));
                } else {
                    Intent intent = new Intent(ChallengesActivity.this, GameActivity.class);
                    intent.putExtra("game_category", "challenge");
                    Attempt challenge = adapter.getChallenge(position);
                    intent.putExtra("game_id", challenge.getTimestamp());
                    intent.putExtra("game_type", challenge.getMoves());
                    startActivity(intent);
                }
            }
        });
        setTitle(getString(R.string.challenges));

        realm = Realm.getDefaultInstance();

        adapter = new ChallengeAdapter(new ArrayList<Attempt>(), this);
        listView.setAdapter(adapter);
        registerReceiver(syncReceiver, new IntentFilter("sync"));
        // The spinner shows until the sync broadcast or the Realm change listener clears it.
        refreshLayout.setRefreshing(true);
        SyncIntentService.startSync(this);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                SyncIntentService.startSync(ChallengesActivity.this);
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the instance obtained in onCreate and drops the receiver registered there.
        realm.close();
        unregisterReceiver(syncReceiver);
    }
    @Override
    protected void onResume() {
        super.onResume();

        // The live results and their change listener are made once; each resume only copies them.
        if (results == null) {
            // The query is sorted by timestamp, so the newest attempt comes first.
            results = realm.where(Attempt.class).findAllSorted("timestamp", Sort.DESCENDING);
            results.addChangeListener(new RealmChangeListener<RealmResults<Attempt>>() {
                @Override
                public void onChange(RealmResults<Attempt> results) {
                    // New attempts are found with contains on the adapter's list and appended at
                    // its end, after the rows already shown. The adapter is notified once per
                    // added attempt.
                    for (Attempt challenge : results) {
                        if (!adapter.challenges.contains(challenge)) {
                            adapter.challenges.add(challenge);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    refreshLayout.setRefreshing(false);
                }
            });
        }
        // Copies the live results into a plain list. The copy lets the extra row sit in front
        // without touching the Realm results.
        ArrayList<Attempt> challenges = new ArrayList<>(results);

        // This row is built here and only shown in the list; the click handler sends position 0 to
        // AboutActivity.
        challenges.add(0, new Attempt(0, getString(R.string.who_is_developer), 1, null));
        adapter.challenges = challenges;
        adapter.notifyDataSetChanged();
    }
}
