package byrne.utilities.pasteedroid;

import android.app.Activity;
import android.os.Bundle;

public class PasteeDroid extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
    }
}
