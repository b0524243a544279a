/*
 * Converts one colour between four linked forms: decimal RGB, a six-digit hex string, HSV on
 * 0–360/0–100 scales, and HSL with every part on a 0–240 scale. Each of four button handlers reads
 * its own group of fields, checks it, shows it, converts to RGB if needed, and then derives the
 * other forms from that RGB, so all fields are refreshed from one RGB triple. Two flags, read from
 * the default shared preferences at creation and again when the settings screen returns, set the
 * hex letter case and whether the background and label colours follow the colour. Helpers pass
 * results through int[3] arrays that the caller allocates.
 */
package daltelor.seesaa.net.rgb2hsv;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends Activity {

    /**
     * Set only by loadConfig; dsp_rgb and dsp_hsv read it to decide whether to recolour the
     * background and labels.
     */
    private boolean cfgBgColor;  // 1=変更する 0=変更しない
    /**
     * Set only by loadConfig; it picks the hex output format in dsp_rgb and the keyboard mode of
     * the hex field.
     */
    private boolean cfgCapsLock; // 1=大文字 0=小文字

    /**
     * Any value works as long as onActivityResult matches the same constant.
     */
    private final int PREF_REQ_CODE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run after setContentView, because loadConfig looks up editText2 and the lookup
        // needs the inflated layout.
        loadConfig();
    }

    // 設定処理
    private void loadConfig() {
        SharedPreferences pref =
        PreferenceManager.getDefaultSharedPreferences(this);

        // With no stored value, background recolouring is on and capitals are off.
        cfgBgColor  = pref.getBoolean("cfgBgColor", true);
        cfgCapsLock = pref.getBoolean("cfgCapsLock", false);

        int        type;
        // Plain text input, plus the caps flag when uppercase is chosen, so hex letters typed into
        // editText2 default to the chosen case.
        type = InputType.TYPE_CLASS_TEXT;
        if (cfgCapsLock) {   // 大文字
          type |= InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
        }

        EditText txt2 = (EditText) findViewById(R.id.editText2);
        txt2.setInputType(type);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Empties all ten input and result fields; the background and label colours stay as
            // they were.
            case R.id.menu_clearinputs:
                ((EditText) findViewById(R.id.editText1R)).setText(null);
                ((EditText) findViewById(R.id.editText1G)).setText(null);
                ((EditText) findViewById(R.id.editText1B)).setText(null);
                ((EditText) findViewById(R.id.editText2)).setText(null);
                ((EditText) findViewById(R.id.editText3H)).setText(null);
                ((EditText) findViewById(R.id.editText3S)).setText(null);
                ((EditText) findViewById(R.id.editText3V)).setText(null);
                ((EditText) findViewById(R.id.editText4H)).setText(null);
                ((EditText) findViewById(R.id.editText4S)).setText(null);
                ((EditText) findViewById(R.id.editText4L)).setText(null);
                break;
            case R.id.menu_settings:
                Intent it = new Intent(this, MyConfig.class);
                // The result is handled in onActivityResult under PREF_REQ_CODE.
                startActivityForResult(it, PREF_REQ_CODE);
        }
        return true;
    }

    @Override
    protected void onActivityResult
                (int requestCode, int resultCode, Intent it) {
        super.onActivityResult(requestCode, resultCode, it);
        switch (requestCode) {
            case PREF_REQ_CODE:
                // Runs whatever the result code, so leaving the settings screen by Back also
                // reapplies the stored flags.
                loadConfig();  // 設定を読み込み直す
                break;
            default:
                break;
        }
    }

    // メッセージ表示：文字列リソースIDを指定する場合
    private void dspMsgById(int id) {
        // Takes a string resource id rather than text, so every error message comes from
        // resources.
        Toast.makeText(this, id, Toast.LENGTH_LONG).show();
    }

    // 整数値の生文字列取得
    private final int MAX_DIGITS = 9;
    private int get_decimal(String s) {
        int ret;     // 返値

        // An empty field counts as 0, so the user can leave a component blank.
        if (s.length() == 0) {        // 未入力
            ret = 0;
        } else if (s.length() > MAX_DIGITS) {
            dspMsgById(R.string.errDigits);
            ret = -1;
        } else {
            // A value such as "-5" is returned as it is; callers treat any negative result as an
            // error.
            ret = Integer.parseInt(s);
        }

        return ret;     // 未入力=0 エラー=-1
    }

    // バイト値の生文字列取得
    private int get_byte(String s) {
        int ret;      // 返値

        // Same steps as get_decimal, plus a 0–255 range check; for example "300" shows the range
        // message and returns -1.
        if (s.length() == 0) {        // 未入力
            ret = 0;
        } else if (s.length() > MAX_DIGITS) {
            dspMsgById(R.string.errDigits);
            ret = -1;
        } else {
            int   tmpValue;           // 一時的な値
            tmpValue = Integer.parseInt(s);
            if (tmpValue < 0 || tmpValue > 255) {
                dspMsgById(R.string.errRangeRGB);
                ret = -1;
            } else {
                ret = tmpValue;
            }
        }

        return ret;   // 未入力=0 エラー=-1
    }

    // 入力RGB値をテキストボックスに表示
    private void dsp_rgb(int r, int g, int b) {
        EditText text;

        text = (EditText) findViewById(R.id.editText1R);
        text.setText(Integer.toString(r));

        text = (EditText) findViewById(R.id.editText1G);
        text.setText(Integer.toString(g));

        text = (EditText) findViewById(R.id.editText1B);
        text.setText(Integer.toString(b));

        // For (255, 128, 0) the lowercase format gives "ff8000"; %02 pads single-digit values such
        // as 5 to "05", so the string is always six characters.
        text = (EditText) findViewById(R.id.editText2);
        String hexfmt;     // HEXフォーマット文字列
        if (cfgCapsLock) {   // 大文字
            hexfmt = "%02X%02X%02X";
        } else {         // 小文字
            hexfmt = "%02x%02x%02x";
        }
        String hexstr = String.format(hexfmt, r, g, b);     // 6桁処理済み
        text.setText(hexstr);

        if (cfgBgColor) {   // オプション画面で変更する設定の時
            ScrollView layout;
            layout = (ScrollView) findViewById(R.id.mainLayout);
            int bgcolor;
            // Color.rgb expects each component in 0–255, which get_byte and the conversion
            // routines supply.
            bgcolor = Color.rgb(r, g, b);
            layout.setBackgroundColor(bgcolor);
        }
    }

    // HSV値をテキストボックスに表示
    private void dsp_hsv(int[] hsv) {
        EditText text;

        text = (EditText) findViewById(R.id.editText3H);
        text.setText(Integer.toString(hsv[0]));

        text = (EditText) findViewById(R.id.editText3S);
        text.setText(Integer.toString(hsv[1]));

        text = (EditText) findViewById(R.id.editText3V);
        text.setText(Integer.toString(hsv[2]));

        // 文字色を変更
        // (オプションがONで、V=0.6を超える(<60)場合は黒文字)
        if (cfgBgColor) {       // 明度が大きい時は文字を黒にして背景と見分け易くする
            int textcolor;
            // White text on dark colours (V below 60) and black text otherwise, so the labels stay
            // readable against the background that dsp_rgb set.
            if (hsv[2] < 60) {
                textcolor = Color.WHITE;  // 白
            } else {
                textcolor = Color.BLACK;  // 黒
            }
            TextView textview1;
            TextView textview3;
            TextView textview4;
            textview1 = (TextView) findViewById(R.id.textView1);
            textview3 = (TextView) findViewById(R.id.textView3);
            textview4 = (TextView) findViewById(R.id.textView4);
            textview1.setTextColor(textcolor);
            textview3.setTextColor(textcolor);
            textview4.setTextColor(textcolor);
        }
    }

    // HSL値をテキストボックスに表示
    private void dsp_hsl(int[] hsl) {
        EditText text;

        text = (EditText) findViewById(R.id.editText4H);
        text.setText(Integer.toString(hsl[0]));

        text = (EditText) findViewById(R.id.editText4S);
        text.setText(Integer.toString(hsl[1]));

        text = (EditText) findViewById(R.id.editText4L);
        text.setText(Integer.toString(hsl[2]));
    }

    // RGB to HSV変換
    private void rgb2hsv(int[] rgb, int[] hsv) {
        //  色相（H）： 色味の種類を表す。0度～360度の整数で表す。
        //　彩度（S）： 色味の濃い・薄いを表す。0%～100%の整数で表す。
        //  明度（V）： 色の明るさを表す。0%～100%の整数で表す。
        final float[] tcrgb = new float[3];
        // Scales each channel to 0–1 before the standard max/min hue formula.
        tcrgb[0] = rgb[0] / 255.0f;
        tcrgb[1] = rgb[1] / 255.0f;
        tcrgb[2] = rgb[2] / 255.0f;
        final float Rmax = Math.max( Math.max(tcrgb[0], tcrgb[1]), tcrgb[2]);
        final float Rmin = Math.min( Math.min(tcrgb[0], tcrgb[1]), tcrgb[2]);
        final float delta = Rmax - Rmin;
        float H, S, V;
        V = Rmax;
        // Grey input (all channels equal) has no hue; setting H and S to 0 here also avoids
        // dividing by a zero delta.
        if (delta == 0) {
          H = S = 0;
        } else {
            if (tcrgb[0] == Rmax) {
                // The sector offsets 0, 2 and 4 put hue in sixths of a circle. For (255, 128, 0):
                // delta is 1, H = 0.502 × 60 ≈ 30, S = 1/1 → 100, V → 100, so the result is (30,
                // 100, 100).
                H = (tcrgb[1] - tcrgb[2]) / delta;
            } else if (tcrgb[1] == Rmax) {
                H = 2 + (tcrgb[2] - tcrgb[0]) / delta;
            } else {
                H = 4 + (tcrgb[0] - tcrgb[1]) / delta;
            }
            H *= 60;
            if (H < 0) {
                // A red maximum with blue above green gives a negative H; adding 360 moves it into
                // 0–360.
                H += 360;
            }
            // V is at least delta and, because delta is nonzero, greater than zero, so this
            // division is defined.
            S = delta / V;
        }
        S *= 100;
        V *= 100;
        hsv[0] = Math.round(H);    // 四捨五入
        hsv[1] = Math.round(S);    // 四捨五入
        hsv[2] = Math.round(V);    // 四捨五入
    }

    // RGB to HSL変換
    private void rgb2hsl(int[] rgb, int[] hsl) {
        //  色相（H）： 色味の種類を表す。0度～240度の整数で表す
        //　彩度（S）： 色味の濃い・薄いを表す。0%～240%の整数で表す。
        //  輝度（L）： 色の明るさを表す。0%～240%の整数で表す。
        final float[] tcrgb = new float[3];
        // Same hue steps as rgb2hsv, but the circle is 240 units, so each sixth is 40.
        tcrgb[0] = rgb[0] / 255.0f;
        tcrgb[1] = rgb[1] / 255.0f;
        tcrgb[2] = rgb[2] / 255.0f;
        final float Rmax = Math.max( Math.max(tcrgb[0], tcrgb[1]), tcrgb[2]);
        final float Rmin = Math.min( Math.min(tcrgb[0], tcrgb[1]), tcrgb[2]);
        float L, S, H;
        L = (Rmax + Rmin) / 2;
        final float delta = Rmax - Rmin;
        // When delta is nonzero, Rmax is above 0 and Rmin below 1, so L lies strictly between 0
        // and 1 and neither saturation denominator below can be zero.
        if (delta == 0) {
          H = S = 0;
        } else {
            if (tcrgb[0] == Rmax) {
                H = (tcrgb[1] - tcrgb[2]) / delta;
            } else if (tcrgb[1] == Rmax) {
                H = 2 + (tcrgb[2] - tcrgb[0]) / delta;
            } else {
                H = 4 + (tcrgb[0] - tcrgb[1]) / delta;
            }
            H *= 40;
            if (H < 0) {
                H += 240;
            }
            // For (255, 128, 0): L = 0.5, which takes the else branch, S = 1/(2 × 0.5) = 1, and H
            // = 0.502 × 40 ≈ 20, so the result is (20, 240, 120).
            if (L > 0.5) {
                S = delta / (2 - (2 * L));
            } else {
                S = delta / (2 * L);
            }
        }
        S *= 240;
        L *= 240;
        hsl[0] = Math.round(H);    // 四捨五入
        hsl[1] = Math.round(S);    // 四捨五入
        hsl[2] = Math.round(L);    // 四捨五入
    }

    // HSV to RGB変換
    private void hsv2rgb(int[] hsv, int[] rgb) {
        // hの有効値 [0,360), sの有効値 [0.0,1.0], vの有効値 [0.0,1.0]
        float r;
        float g;
        float b;
        // h becomes the sector index in 0–6; button3_onClick limits hue to 0–359, so h stays below
        // 6 and the final else covers sector 5.
        final float h = hsv[0] / 60.0f;
        final float s = hsv[1] / 100.0f;
        final float v = hsv[2] / 100.0f;

        final float c = v * s;
        // x is the secondary component. For (30, 100, 100): h = 0.5, c = 1, x = 1 × (1 − |0.5 −
        // 1|) = 0.5, giving r = 1, g = 0.5, b = 0.
        final float x = c * ( 1.0f - Math.abs( h % 2.0f - 1.0f ) );
        if ( h < 1.0f ) {
            r = c; g = x; b = 0.0f;
        } else if ( h < 2.0f ) {
            r = x; g = c; b = 0.0f;
        } else if ( h < 3.0f ) {
            r = 0.0f; g = c; b = x;
        } else if ( h < 4.0f ) {
            r = 0.0f; g = x; b = c;
        } else if ( h < 5.0f ) {
            r = x; g = 0.0f; b = c;
        } else {
            r = c; g = 0.0f; b = x;
        }
        // m lifts every channel by the same amount so the largest one equals v; in the example m =
        // 0, and g = 127.5 rounds to 128, so the input comes back as (255, 128, 0).
        final float m = v - c;
        r = (r + m) * 255.0f;
        g = (g + m) * 255.0f;
        b = (b + m) * 255.0f;
        rgb[0] = Math.round(r);    // 四捨五入
        rgb[1] = Math.round(g);    // 四捨五入
        rgb[2] = Math.round(b);    // 四捨五入
    }

    // HSL to RGB変換
    private void hsl2rgb(int[] hsl, int[] rgb) {
        // hの有効値 [0,240), sの有効値 [0.0,1.0], lの有効値 [0.0,1.0]
        float r;
        float g;
        float b;
        // Sector width is 40 because hue here runs 0–239.
        final float h = hsl[0] / 40.0f;
        final float s = hsl[1] / 240.0f;
        final float l = hsl[2] / 240.0f;

        // Chroma peaks at l = 0.5. For (20, 240, 120): h = 0.5, s = 1, l = 0.5, c = 1, x = 0.5, m
        // = 0, giving (255, 128, 0).
        final float c = ( 1.0f - Math.abs( 2.0f * l - 1.0f ) ) * s;
        final float x = c * ( 1.0f - Math.abs( h % 2.0f - 1.0f ) );
        if ( h < 1.0f ) {
            r = c; g = x; b = 0.0f;
        } else if ( h < 2.0f ) {
            r = x; g = c; b = 0.0f;
        } else if ( h < 3.0f ) {
            r = 0.0f; g = c; b = x;
        } else if ( h < 4.0f ) {
            r = 0.0f; g = x; b = c;
        } else if ( h < 5.0f ) {
            r = x; g = 0.0f; b = c;
        } else {
            r = c; g = 0.0f; b = x;
        }
        final float m = l - c / 2.0f;
        r = (r + m) * 255.0f;
        g = (g + m) * 255.0f;
        b = (b + m) * 255.0f;
        rgb[0] = Math.round(r);    // 四捨五入
        rgb[1] = Math.round(g);    // 四捨五入
        rgb[2] = Math.round(b);    // 四捨五入
    }

    public void button1_onClick(View view) {
        EditText text;
        text = (EditText) findViewById(R.id.editText1R);
        String str1r = text.getText().toString();
        text = (EditText) findViewById(R.id.editText1G);
        String str1g = text.getText().toString();
        text = (EditText) findViewById(R.id.editText1B);
        String str1b = text.getText().toString();

        // 未入力=0 エラー=-1
        int r;
        // All three fields are parsed before the check, so several bad fields can each show their
        // own message.
        r = get_byte(str1r);
        int g;
        g = get_byte(str1g);
        int b;
        b = get_byte(str1b);

        // エラーチェック
        if (r < 0 || g < 0 || b < 0) {
            return;
        }

        dsp_rgb(r, g, b);    // テキストボックス表示処理
        // HSV and HSL are both computed from this same triple.
        int[] rgb = { r, g, b };
        int[] hsv = new int[3];  // HSV値(四捨五入済み)
        rgb2hsv(rgb, hsv);
        dsp_hsv(hsv);
        int[] hsl = new int[3];  // HSL値(四捨五入済み)
        rgb2hsl(rgb, hsl);
        dsp_hsl(hsl);
    }

    // HEX 1文字列の値取得
    private int get_1hex(String s) {
        int  ret;   // 返値

        ret = 0;
        // Reads exactly two characters, high nibble first; "A0" gives 10 shifted left by 4, then
        // OR 0, which is 160. Upper and lower case letters are both accepted.
        for (int i = 0; i < 2; ++i) {
            int   c;    // 1文字
            ret <<= 4;
            c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                ret |= (c - '0');
            } else if (c >= 'A' && c <= 'F') {
                ret |= 10 + (c - 'A');
            } else if (c >= 'a' && c <= 'f') {
                ret |= 10 + (c - 'a');
            } else {
                ret = -1;
                // Leaving the loop right away keeps -1 as the result instead of shifting it
                // further.
                break;
            }
        }

        return ret;          // エラー=-1
    }

    /**
     * Fills rgb only on success, so on failure the caller's array keeps its old contents; a string
     * such as "#ff8000" fails the length check.
     */
    private boolean get_6hex(String hexstr, int[] rgb) {
        boolean ret = false;

        if (hexstr.length() != 6) {
            // エラー
        } else {
            int   r, g, b;   // 各値
            r = get_1hex(hexstr.substring(0,2));
            g = get_1hex(hexstr.substring(2,4));
            b = get_1hex(hexstr.substring(4,6));

            if (r < 0 || g < 0 || b < 0) {   //エラー
            } else {             // 正常
                rgb[0] = r;
                rgb[1] = g;
                rgb[2] = b;
                ret = true;
            }
        }

        return ret;
    }

    public void button2_onClick(View view) {
        EditText text;
        text = (EditText) findViewById(R.id.editText2);
        String str2 = text.getText().toString();

        // HEX値生文字列を取得
        String hexstr;
        // Leading and trailing spaces are removed, so " ff8000 " is accepted.
        hexstr = str2.trim();

        // エラーチェック
        int[] rgb = new int[3];
        if (!get_6hex(hexstr, rgb)) {
            dspMsgById(R.string.errHex);
        }
        else {
            dsp_rgb(rgb[0], rgb[1], rgb[2]);
            int[] hsv = new int[3];
            rgb2hsv(rgb, hsv);
            dsp_hsv(hsv);
            int[] hsl = new int[3];  // HSL値(四捨五入済み)
            rgb2hsl(rgb, hsl);
            dsp_hsl(hsl);
        }
    }

    public void button3_onClick(View view) {
        EditText text;
        text = (EditText) findViewById(R.id.editText3H);
        String str3h = text.getText().toString();
        text = (EditText) findViewById(R.id.editText3S);
        String str3s = text.getText().toString();
        text = (EditText) findViewById(R.id.editText3V);
        String str3v = text.getText().toString();

        // 未入力=0 エラー=-1
        int h = get_decimal(str3h);
        int s = get_decimal(str3s);
        int v = get_decimal(str3v);

        // エラーチェック
        if (h < 0 || h > 359) {
            dspMsgById(R.string.errRange360H);
        } else if (s < 0 || s > 100 || v < 0 || v > 100) {
            dspMsgById(R.string.errRange360SV);
        } else {
            int[] hsv = { h, s, v };
            // The values shown are the ones typed in; HSL is then derived from the rounded RGB,
            // not straight from HSV.
            dsp_hsv(hsv);

            int[] rgb = new int[3];
            hsv2rgb(hsv, rgb);
            dsp_rgb(rgb[0], rgb[1], rgb[2]);

            int[] hsl = new int[3];
            rgb2hsl(rgb, hsl);
            dsp_hsl(hsl);
        }
    }

    public void button4_onClick(View view) {
        EditText text;
        text = (EditText) findViewById(R.id.editText4H);
        String str4h = text.getText().toString();
        text = (EditText) findViewById(R.id.editText4S);
        String str4s = text.getText().toString();
        text = (EditText) findViewById(R.id.editText4L);
        String str4l = text.getText().toString();

        // 未入力=0 エラー=-1
        int h = get_decimal(str4h);
        int s = get_decimal(str4s);
        int l = get_decimal(str4l);

        // エラーチェック
        if (h < 0 || h > 239) {
            dspMsgById(R.string.errRange240H);
        } else if (s < 0 || s > 240 || l < 0 || l > 240) {
            dspMsgById(R.string.errRange240SL);
        } else {
            int[] hsl = { h, s, l };
            dsp_hsl(hsl);

            int[] rgb = new int[3];
            // As in button3_onClick, the other form (HSV here) is derived from the rounded RGB, so
            // the values shown can differ by a unit from an exact conversion.
            hsl2rgb(hsl, rgb);
            dsp_rgb(rgb[0], rgb[1], rgb[2]);

            int[] hsv = new int[3];
            rgb2hsv(rgb, hsv);
            dsp_hsv(hsv);
        }
    }

}
