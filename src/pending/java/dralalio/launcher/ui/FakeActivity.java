package dralalio.launcher.ui;

import app.launcher.Activity2;

/**
 * Adds nothing to Activity2; it exists only as its own activity class.
 */
public final class FakeActivity extends Activity2 {
}
