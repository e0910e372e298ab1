package base;

import android.app.Activity;

/** Base of the app's own screens */
public class BaseActivity extends Activity {
}
