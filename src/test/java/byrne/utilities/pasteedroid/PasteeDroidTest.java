/*
 * Drives both activities under Robolectric. launch resolves the package's launcher intent and
 * starts the form. submit clicks the submit button, builds the Pastee screen from the intent that
 * the form started, then waits for the background post to finish. The first test checks the lexer
 * spinner, the about dialog and the store link. The second test posts once before starting the
 * stub server and once against it. It checks the failure text, the exact posted body, the returned
 * link, and the copy, share and quit buttons.
 */
package byrne.utilities.pasteedroid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import com.sun.net.httpserver.HttpServer;
import java.net.URI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import pastee.PasteeServer;

@RunWith(RobolectricTestRunner.class)
public class PasteeDroidTest {
    PasteeDroid launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("byrne.utilities.pasteedroid");
        // Confirms that the launcher entry point is the form activity and not Pastee.
        assertEquals(PasteeDroid.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PasteeDroid.class, intent).setup().get();
    }

    Pastee submit(PasteeDroid form) throws InterruptedException {
        click(form, R.id.submit);
        Pastee pastee = Robolectric.buildActivity(Pastee.class, shadowOf(form).getNextStartedActivity()).setup().get();
        // The post runs off the main thread. This loop waits up to 500 × 10 ms, idling the main
        // looper each time so onPostExecute can run, until the progress bar is hidden. On timeout
        // it simply returns, and the later assertions fail.
        for (int i = 0; i < 500 && pastee.findViewById(R.id.lin_progress_bar).isShown(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return pastee;
    }

    void click(Activity screen, int id) {
        // Asserting visibility first keeps a test from clicking a button the user could not see.
        assertTrue(screen.findViewById(id).isShown());
        screen.findViewById(id).performClick();
    }

    @Test
    public void startsOnTheFormWhoseMenuShowsAboutAndOpensMoreApps() {
        PasteeDroid form = launch();
        Spinner lexer = form.findViewById(R.id.lexer);
        assertEquals(110, lexer.getCount());
        assertEquals("C", lexer.getSelectedItem());
        // A PopupMenu supplies a real Menu to inflate into, since no options menu is opened on
        // screen.
        Menu menu = new PopupMenu(form, null).getMenu();
        form.onCreateOptionsMenu(menu);
        form.onOptionsItemSelected(menu.findItem(R.id.about));
        TextView about = ShadowDialog.getLatestDialog().findViewById(R.id.abouttext);
        assertTrue(about.getText().toString().startsWith("Posts text"));
        form.onOptionsItemSelected(menu.findItem(R.id.more));
        Intent more = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:byrne"));
        // filterEquals compares action and data among other filter fields and ignores extras.
        assertTrue(more.filterEquals(shadowOf(form).getNextStartedActivity()));
    }

    @Test
    public void postsThePasteWhenTheServerAnswersAndHandsOnItsLink() throws Exception {
        PasteeDroid form = launch();
        form.<EditText>findViewById(R.id.content).setText("a & b");
        form.<Spinner>findViewById(R.id.lexer).setSelection(2);
        form.<Spinner>findViewById(R.id.ttl).setSelection(2);
        form.<CheckBox>findViewById(R.id.encrypt).setChecked(true);
        form.<EditText>findViewById(R.id.password).setText("s3cret");
        Pastee pastee = submit(form);
        // Before the stub server starts, the post fails, so the failure text shows and copy and
        // share stay hidden.
        assertEquals("Could not send the paste.", pastee.<TextView>findViewById(R.id.result).getText().toString());
        assertFalse(pastee.findViewById(R.id.copy).isShown());
        assertFalse(pastee.findViewById(R.id.share).isShown());

        // The stub binds the port taken from Pastee.SERVER, so that URL must name a local port.
        HttpServer server = PasteeServer.start(URI.create(Pastee.SERVER).getPort());
        pastee = submit(form);
        server.stop(0);
        // Traces the form: & in the content is encoded, lexer position 2 sends cpp, ttl position 2
        // sends 604800, and the checked box appends the password. get(0) relies on the static list
        // holding only this paste.
        assertEquals("content=a+%26+b&lexer=cpp&ttl=604800&encrypt=on&password=s3cret", PasteeServer.pastes.get(0));
        // The stub answers with the count of stored pastes, so the first paste's id is 1.
        String link = Pastee.SERVER + "1";
        assertEquals(link, pastee.<TextView>findViewById(R.id.result).getText().toString());
        click(pastee, R.id.copy);
        assertEquals(link, pastee.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        click(pastee, R.id.share);
        // The chooser wraps the send intent in its EXTRA_INTENT extra.
        Intent send = shadowOf(pastee).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
        click(pastee, R.id.quit);
        assertTrue(pastee.isFinishing());
    }
}
