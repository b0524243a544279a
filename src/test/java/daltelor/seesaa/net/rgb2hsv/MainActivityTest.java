/*
 * Drives MainActivity under Robolectric by typing into its ten inputs, pressing a convert button
 * and comparing the text of all ten fields, flattened into one string, with a worked expectation.
 * Every test starts from an activity built with the same launcher intent, which the setup method
 * resolves from the package manager and keeps along with the activity. Error cases are read back
 * through ShadowToast. The menu is opened on a RoboMenu, and the Settings test builds MyConfig
 * from the intent MainActivity started for a result, then hands a result back.
 */
package daltelor.seesaa.net.rgb2hsv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * MainActivity started from the launcher entry: its four conversions, the tint,
 * and the options menu with Clear inputs and Settings (MyConfig).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The order is relied on: enter walks it forward from a given field, and fields() puts " / "
     * before indexes 3, 4 and 7.
     */
    private static final int[] FIELDS = {
        R.id.editText1R, R.id.editText1G, R.id.editText1B, R.id.editText2,
        R.id.editText3H, R.id.editText3S, R.id.editText3V,
        R.id.editText4H, R.id.editText4S, R.id.editText4L };

    private MainActivity activity;
    private ResolveInfo launcher;

    @Before
    public void startFromLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Resolves whichever activity the manifest marks MAIN/LAUNCHER for this package; the first
        // test checks that it is MainActivity.
        launcher = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app, launcher.activityInfo.name);
        // setup() takes the activity through creation to a resumed, visible state, so its views
        // and click handlers are in place.
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /** Types the values into the fields from first on, then taps the button. */
    private void enter(int button, int first, String... values) {
        int at = 0;
        // The first field must be in FIELDS, and the values must not run past its end, or the
        // index overflows the array.
        while (FIELDS[at] != first) {
            at++;
        }
        for (String value : values) {
            ((EditText) activity.findViewById(FIELDS[at++])).setText(value);
        }
        // The click comes after every setText so the handler reads the new text; fields not listed
        // keep their earlier text.
        activity.findViewById(button).performClick();
    }

    /** The ten fields, R G B / HEX / H S V / H S L. */
    private String fields() {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < FIELDS.length; i++) {
            // Index 0 gets no separator, 1 and 2 get a space, and 3, 4 and 7 get " / ", giving "R
            // G B / HEX / H S V / H S L".
            all.append(i == 3 || i == 4 || i == 7 ? " / " : i > 0 ? " " : "");
            all.append(((EditText) activity.findViewById(FIELDS[i])).getText());
        }
        return all.toString();
    }

    @Test
    public void startsFromTheLauncherWithItsScreenAndSettings() {
        assertEquals(MainActivity.class.getName(), launcher.activityInfo.name);
        assertTrue(activity.findViewById(R.id.mainLayout) instanceof ScrollView);
        // This is plain text with no caps flag, in contrast to the Settings test.
        assertEquals(InputType.TYPE_CLASS_TEXT,
                ((EditText) activity.findViewById(R.id.editText2)).getInputType());
    }

    @Test
    public void rgbFillsHexHsvAndHsl() {
        enter(R.id.button1, R.id.editText1R, "255", "128", "0");
        // Orange gives hue 30; HSL uses a 0–240 scale, so H is 30×240/360 = 20, S is 240, and L is
        // (255+0)/2/255 = 0.5, which is 120.
        assertEquals("255 128 0 / ff8000 / 30 100 100 / 20 240 120", fields());
    }

    @Test
    public void hexFillsTheRest() {
        // Surrounding spaces and upper-case input are accepted, and the hex is written back
        // trimmed and in lower case.
        enter(R.id.button2, R.id.editText2, " 6699CC ");
        // S is (204−102)/204 = 50 and V is 204/255 = 80; L is (204+102)/2/255 = 0.6, which is 144,
        // and H is 210×240/360 = 140.
        assertEquals("102 153 204 / 6699cc / 210 50 80 / 140 120 144", fields());
    }

    @Test
    public void hsvFillsTheRest() {
        enter(R.id.button3, R.id.editText3H, "210", "50", "80");
        assertEquals("102 153 204 / 6699cc / 210 50 80 / 140 120 144", fields());
    }

    @Test
    public void hslFillsTheRest() {
        enter(R.id.button4, R.id.editText4H, "0", "240", "120");
        assertEquals("255 0 0 / ff0000 / 0 100 100 / 0 240 120", fields());
    }

    @Test
    public void tintPaintsTheScreenAndLabelsTurnWhiteBelowV60() {
        int[] labels = { R.id.textView1, R.id.textView3, R.id.textView4 };
        // V 59 gives 0.59×255 ≈ 150 grey, so the background becomes that grey and the labels turn
        // white; V 60 turns them black.
        enter(R.id.button3, R.id.editText3H, "0", "0", "59");
        assertEquals(Color.rgb(150, 150, 150),
                ((ColorDrawable) activity.findViewById(R.id.mainLayout).getBackground()).getColor());
        for (int label : labels) {
            assertEquals(Color.WHITE, ((TextView) activity.findViewById(label)).getCurrentTextColor());
        }
        enter(R.id.button3, R.id.editText3H, "0", "0", "60");
        for (int label : labels) {
            assertEquals(Color.BLACK, ((TextView) activity.findViewById(label)).getCurrentTextColor());
        }
    }

    @Test
    public void eachErrorShowsItsMessageAndConvertsNothing() {
        // Takes a snapshot of the starting text; a failed conversion must leave every field as it
        // was.
        String empty = fields();
        // Each row is a button, the one field to fill, its text and the expected message; every
        // other field of the group stays empty.
        Object[][] cases = {
            { R.id.button1, R.id.editText1R, "256", R.string.errRangeRGB },
            { R.id.button1, R.id.editText1R, "1234567890", R.string.errDigits },
            { R.id.button2, R.id.editText2, "ff80", R.string.errHex },
            { R.id.button2, R.id.editText2, "ff80zz", R.string.errHex },
            { R.id.button3, R.id.editText3H, "360", R.string.errRange360H },
            { R.id.button3, R.id.editText3S, "101", R.string.errRange360SV },
            { R.id.button4, R.id.editText4H, "240", R.string.errRange240H },
            { R.id.button4, R.id.editText4L, "241", R.string.errRange240SL },
        };
        for (Object[] c : cases) {
            // Resetting means the latest toast can only come from this case.
            ShadowToast.reset();
            enter((Integer) c[0], (Integer) c[1], (String) c[2]);
            // The failing input is the assertion message, so a failure names its row.
            assertEquals(c[2].toString(), activity.getString((Integer) c[3]),
                    ShadowToast.getTextOfLatestToast());
            ((EditText) activity.findViewById((Integer) c[1])).setText(null);
            assertEquals(empty, fields());
        }
    }

    @Test
    public void anEmptyFieldCountsAsZero() {
        enter(R.id.button1, R.id.editText1R, "255", "", "");
        assertEquals("255 0 0 / ff0000 / 0 100 100 / 0 240 120", fields());
    }

    @Test
    public void redHueWrapsBelowZero() {
        enter(R.id.button1, R.id.editText1R, "255", "0", "128");
        // Red is the maximum and blue exceeds green, so the hue comes out near −30 and wraps to
        // 330, which is 220 on the 240 scale.
        assertEquals("255 0 128 / ff0080 / 330 100 100 / 220 240 120", fields());
    }

    /** Opens the menu through the app's own onCreateOptionsMenu and chooses the item. */
    private void choose(int item) {
        RoboMenu menu = new RoboMenu(activity);
        // Building the menu through the activity itself means the item ids come from its own menu
        // resource.
        activity.onCreateOptionsMenu(menu);
        // The click is routed to the activity's onOptionsItemSelected.
        shadowOf(activity).clickMenuItem(menu.findItem(item).getItemId());
    }

    @Test
    public void clearInputsEmptiesAllTenFields() {
        String empty = fields();
        enter(R.id.button1, R.id.editText1R, "255", "128", "0");
        choose(R.id.menu_clearinputs);
        assertEquals(empty, fields());
    }

    @Test
    public void settingsOpenMyConfigAndTheScreenFollowsItsBoxes() {
        enter(R.id.button1, R.id.editText1R, "255", "128", "0");
        choose(R.id.menu_settings);
        ShadowActivity.IntentForResult started =
                shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MyConfig.class.getName(), started.intent.getComponent().getClassName());

        // Robolectric does not launch the next activity, so MyConfig is built by hand from the
        // captured intent.
        MyConfig config = Robolectric.buildActivity(MyConfig.class, started.intent).setup().get();
        assertEquals(2, config.getListView().getCount());
        shadowOf(config.getListView()).performItemClick(0);   // tint off
        shadowOf(config.getListView()).performItemClick(1);   // upper-case on
        config.finish();
        // MyConfig sets no result, so the change must be picked up in onActivityResult even with
        // RESULT_CANCELED and no data.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);

        enter(R.id.button1, R.id.editText1R, "10", "0", "255");
        EditText hex = (EditText) activity.findViewById(R.id.editText2);
        // With upper case on, the bytes 10, 0 and 255 are written as zero-padded "0A", "00" and
        // "FF".
        assertEquals("0A00FF", hex.getText().toString());
        assertNotEquals(0, hex.getInputType() & InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        // With the tint off, the new conversion does not repaint the screen, so the earlier orange
        // stays.
        assertEquals(Color.rgb(255, 128, 0),
                ((ColorDrawable) activity.findViewById(R.id.mainLayout).getBackground()).getColor());
    }
}
