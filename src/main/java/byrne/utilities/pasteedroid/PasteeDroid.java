/*
 * Collects the paste form and passes it on. submit builds a URL-encoded body from the content, the
 * chosen lexer, the chosen lifetime and, when encryption is checked, the password. It then starts
 * Pastee with that body as the "form" extra. The options menu either opens a store search or shows
 * an about dialog filled from a raw text resource.
 */
package byrne.utilities.pasteedroid;

import android.app.*;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.view.*;
import android.widget.*;
import java.net.URLEncoder;
import java.util.Scanner;

public class PasteeDroid extends Activity {
    /**
     * Lifetimes in seconds, indexed directly by the ttl spinner's position, so the spinner must
     * list exactly these five choices in this order; position 2 sends 604800.
     */
    static final int[] TTL_SECONDS = {3600, 86400, 604800, 2592000, 31536000};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
    }

    public void submit(View view) {
        TypedArray lexers = getResources().obtainTypedArray(R.array.lexers);
        int shown = lexers.getResourceId(((Spinner) findViewById(R.id.lexer)).getSelectedItemPosition(), 0);
        lexers.recycle();
        // Free-text values are URL-encoded so that characters like & cannot split the body;
        // content "a & b" becomes a+%26+b. The lexer value is the string resource whose id is one
        // below the selected array entry's id.
        String form = "content=" + URLEncoder.encode(((EditText) findViewById(R.id.content)).getText().toString())
                + "&lexer=" + URLEncoder.encode(getString(shown - 1))
                + "&ttl=" + TTL_SECONDS[((Spinner) findViewById(R.id.ttl)).getSelectedItemPosition()];
        if (((CheckBox) findViewById(R.id.encrypt)).isChecked()) {
            form += "&encrypt=on&password=" + URLEncoder.encode(((EditText) findViewById(R.id.password)).getText().toString());
        }
        startActivity(new Intent(this, Pastee.class).putExtra("form", form));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.app_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.more) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:byrne")));
        } else {
            Dialog about = new Dialog(this);
            about.setContentView(R.layout.about);
            about.<TextView>findViewById(R.id.abouttext)
                    .setText(new Scanner(getResources().openRawResource(R.raw.about)).useDelimiter("\\A").next());
            about.show();
        }
        return true;
    }
}
