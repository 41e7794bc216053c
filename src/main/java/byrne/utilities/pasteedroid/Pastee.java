/*
 * Shows the result of posting one paste. On creation it hands the form string from the launching
 * intent's "form" extra to a background task, which posts it to the server and turns the reply
 * into a link. Back on the main thread, the task hides the progress bar and shows either the link
 * or a failure message. It stores the link for the copy and share handlers, whose buttons appear
 * only once a link exists.
 */
package byrne.utilities.pasteedroid;

import android.app.Activity;
import android.content.*;
import android.os.*;
import android.view.View;
import android.widget.TextView;
import java.io.IOException;
import java.net.*;
import java.util.Scanner;

public class Pastee extends Activity {
    /**
     * Base URL, which the pastee.server system property can override; it needs a trailing slash
     * because "submit" and the returned id are appended to it directly.
     */
    static final String SERVER = System.getProperty("pastee.server", "https://pastee.org/");
    private String link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pastee);
        new Post().execute(getIntent().getStringExtra("form"));
    }

    private class Post extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... form) {
            try {
                URLConnection connection = new URL(SERVER + "submit").openConnection();
                connection.setDoOutput(true);
                connection.getOutputStream().write(form[0].getBytes());
                // The first whitespace-separated token of the reply is taken as the paste id, so a
                // reply of 1 yields SERVER followed by 1.
                return SERVER + new Scanner(connection.getInputStream()).next();
            } catch (IOException e) {
                // Null is the failure signal that onPostExecute checks.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Written only here, on the main thread; copy and share become visible only when it is
            // non-null.
            link = result;
            findViewById(R.id.lin_progress_bar).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.result)).setText(result == null ? "Could not send the paste." : result);
            if (result != null) {
                findViewById(R.id.copy).setVisibility(View.VISIBLE);
                findViewById(R.id.share).setVisibility(View.VISIBLE);
            }
        }
    }

    public void copy(View view) {
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(link, link));
    }

    public void share(View view) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
        startActivity(Intent.createChooser(send, getString(R.string.share)));
    }

    public void quit(View view) {
        finish();
    }
}
