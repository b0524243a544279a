/*
 * Settings activity that builds its whole screen from one preference XML resource when it is
 * created.
 */
package daltelor.seesaa.net.rgb2hsv;

import android.os.Bundle;
import android.preference.PreferenceActivity;

// 設定画面：R.xml.pref の項目を表示し、変更は既定の SharedPreferences に保存される
public class MyConfig extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref);
    }
}
