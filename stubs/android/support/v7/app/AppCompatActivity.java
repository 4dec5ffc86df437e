// Stand-in for the support library's AppCompatActivity: appcompat-v7 is served only as AARs that this Maven build
// cannot use. MainActivity calls only Activity's members.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
