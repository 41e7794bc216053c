package byrne.utilities.pasteedroid;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.Spinner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PasteeDroidTest {
    static PasteeDroid launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(PasteeDroid.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PasteeDroid.class, intent).setup().get();
    }

    @Test
    public void startsOnTheFormWithEveryLexer() {
        Spinner lexer = launch().findViewById(R.id.lexer);
        assertEquals(110, lexer.getCount());
        assertEquals("C", lexer.getSelectedItem().toString());
    }
}
