// Stand-in for the support library's AppCompatActivity: appcompat-v7 is served only as AARs (it and about 25 more,
// classes and resources) that this Maven build cannot put on a class path. MainActivity calls only Activity's members.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
