/*
 * Downloads JSON records from a remote endpoint and stores each one as an Attempt, holding a
 * Profile, in the default Realm. onHandleIntent runs on the IntentService worker thread: it reads
 * the newest stored timestamp, builds the GET URL with UrlBuilder and PaidRequestModifier, reads
 * the body through readStream and writes one Attempt per array element. An empty or failed run is
 * reported as a "sync" broadcast whose "status" extra is EMPTY or ERROR; a batch that is stored
 * sends no broadcast.
 */
package com.alnoza.library.managers.sync;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alnoza.library.managers.GameStateStore;
import com.alnoza.library.model.Attempt;
import com.alnoza.library.model.Profile;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * class for retrieve data from the internet
 * can be called just like this:
 * {@link SyncIntentService#startSync(Context)}
 */
public class SyncIntentService extends IntentService {

    public SyncIntentService() {
        super("SyncIntentService");
    }

    /**
     * Starts this service to perform the sync action. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startSync(Context context) {
        Intent intent = new Intent(context, SyncIntentService.class);
        // The action string must match the check in onHandleIntent exactly; an intent with any
        // other action is ignored.
        intent.setAction("com.alnoza.library.managers.action.SYNC");
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if ("com.alnoza.library.managers.action.SYNC".equals(action)) {
                Log.e("SYNC_ACTION", "start sync");
                try {
                    // Opened on the worker thread and closed in the inner finally once the request
                    // has run.
                    final Realm realm = Realm.getDefaultInstance();
                    // Sorted newest first, so element 0 holds the largest timestamp; with no
                    // stored Attempt the value stays 0 and is sent as timestamp=0.
                    final RealmResults<Attempt> query = realm.where(Attempt.class)
                            .findAllSorted("timestamp", Sort.DESCENDING);
                    long lastTimeStamp = 0;
                    if (query.size() > 0) {
                        if (query.isEmpty()) {
                            throw new IndexOutOfBoundsException("No results were found.");
                        }
                        final Attempt item = query.get(0);
                        lastTimeStamp = item.getTimestamp();
                    }
                    // The query becomes ?key=…&question_type=question_a&timestamp=<last>, and the
                    // modifier then appends &paid=0.
                    final UrlBuilder builder = new UrlBuilder(GameStateStore.getInstance().getPreferences()
                            .getString("sync_url", "https://numbers.example/projects/numbers/numbers_api.php"));
                    builder.addParam("key", "YOUR_API_KEY")
                            .addParam("question_type", "question_a")
                            .addParam("timestamp", String.valueOf(lastTimeStamp));

                    // modifyRequest appends to the same builder and returns it, so builder and
                    // requestWithPaid share one StringBuilder.
                    final UrlBuilder requestWithPaid = new PaidRequestModifier().modifyRequest(builder);
                    final URL urlToRequest = new URL(requestWithPaid.url.toString());
                    HttpURLConnection urlConnection = null;
                    InputStream in = null;
                    String jsonContent = null;
                    try {
                        urlConnection = (HttpURLConnection) urlToRequest.openConnection();
                        // Both timeouts are 7000 ms. A timeout raises an IOException, which
                        // reaches the outer catch and sends the ERROR broadcast.
                        urlConnection.setReadTimeout(7000);
                        urlConnection.setConnectTimeout(7000);
                        urlConnection.setRequestMethod(GET_METHOD);
                        urlConnection.setDoInput(true);
                        urlConnection.connect();

                        final int responseCode = urlConnection.getResponseCode();
                        // Any status other than 200 becomes an IOException in the else branch;
                        // after the finally cleanup it ends in the outer ERROR broadcast.
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            in = urlConnection.getInputStream();
                            if (in != null) {
                                jsonContent = readStream(in);
                                // The body must be a JSON array. An object, plain text or an empty
                                // body fails here with JSONException and the ERROR broadcast.
                                // readStream keeps at most 5000 chars, so a longer body arrives
                                // cut off and fails to parse here.
                                final JSONArray array = new JSONArray(jsonContent);
                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        final JSONObject challengeObject = array.getJSONObject(i);
                                        // The "type" field is read twice: as text for the Profile
                                        // and as an int for the Attempt. It must therefore be
                                        // numeric or a numeric string, or getInt throws
                                        // JSONException.
                                        final Profile profile = new Profile(challengeObject.getString("type"),
                                                challengeObject.getString("question"),
                                                challengeObject.getString("quiz"),
                                                challengeObject.getString("answer"),
                                                challengeObject.getString("explanation"));
                                        final Attempt attempt = new Attempt(
                                                challengeObject.getLong("timestamp"),
                                                challengeObject.getString("name"),
                                                challengeObject.getInt("type"),
                                                profile
                                        );
                                        // Each element is committed in its own transaction, so if
                                        // a later element fails to parse, the earlier ones stay
                                        // stored even though ERROR is broadcast.
                                        realm.beginTransaction();
                                        realm.copyToRealm(attempt);
                                        realm.commitTransaction();
                                    }
                                } else {
                                    Log.e("SYNC_ACTION", "no content ");
                                    broadcastEmptyStatus();
                                }
                            } else {
                                Log.e("SYNC_ACTION", "no content ");
                                broadcastEmptyStatus();
                            }
                        } else {
                            throw new IOException("HTTP error code: " + responseCode);
                        }
                    } catch (final JSONException e) {
                        e.printStackTrace();
                        final Intent intentError = new Intent("sync");
                        intentError.putExtra("status", "ERROR");
                        this.sendBroadcast(intentError);
                    } finally {
                        if (in != null) {
                            in.close();
                        }
                        if (urlConnection != null) {
                            urlConnection.disconnect();
                        }
                        // Closing here releases this thread's Realm instance on success, on both
                        // EMPTY paths and when the non-200 IOException is thrown.
                        realm.close();
                    }
                    Log.e("SYNC_ACTION", "result: " + jsonContent);

                } catch (final IOException e) {
                    e.printStackTrace();
                    final Intent intentError = new Intent("sync");
                    intentError.putExtra("status", "ERROR");
                    this.sendBroadcast(intentError);
                }
            }
        }
    }

    private static final String GET_METHOD = "GET";
    private final static int LEN_DATA_STREAM = 5000;

    /**
     * Reads at most LEN_DATA_STREAM (5000) chars as UTF-8 and loops because read may return fewer
     * chars than asked for. It stops at end of stream or when the buffer is full, and anything
     * past 5000 chars is left unread. Example: a 7000-char body yields its first 5000 chars, and
     * an empty body yields "".
     */
    private static String readStream(final InputStream is) throws IOException {
        String result = null;
        int oneChar;
        int i = 0;
        final InputStreamReader inputstreamreader = new InputStreamReader(is, "UTF-8");
        char[] buffer = new char[LEN_DATA_STREAM];
        while (i < LEN_DATA_STREAM && (oneChar = inputstreamreader.read(buffer, i, LEN_DATA_STREAM - i)) != -1) {
            i += oneChar;
        }

        if (i != -1) {
            i = Math.min(i, LEN_DATA_STREAM);
            result = new String(buffer, 0, i);
        }
        return result;
    }

    /**
     * Sends the "sync" broadcast with status EMPTY; called when the stream is missing or the array
     * has no elements.
     */
    private void broadcastEmptyStatus() {
        final Intent intentEmpty = new Intent("sync");
        intentEmpty.putExtra("status", "EMPTY");
        this.sendBroadcast(intentEmpty);
    }
}
