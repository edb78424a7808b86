/*
 * An activity with no members, relying wholly on ComponentActivity defaults.
 */
package dralalio.launcher.ui;

import androidx.activity.ComponentActivity;


public final class FakeActivity extends ComponentActivity {
}
