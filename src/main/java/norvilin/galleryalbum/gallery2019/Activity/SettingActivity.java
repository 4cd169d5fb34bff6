/*
 * Builds the settings list in code rather than from a layout, as a vertical LinearLayout of text
 * rows. A row with a target class opens that screen when tapped; a row without one does nothing
 * unless the caller attaches its own click listener.
 */
package norvilin.galleryalbum.gallery2019.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import norvilin.galleryalbum.gallery2019.Security.ChangePassword;
import norvilin.galleryalbum.gallery2019.Security.SecurityQuestion;

import org.gs.customlist.module.apimaster.PrivacyPolicyFragment;

/** Settings reached from the menus: the lock pattern, the security question, the app lock and the privacy policy. */
public class SettingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        // A null target makes this a plain header, and the returned view is enlarged to 20sp after
        // addRow has set 16sp.
        addRow(list, "Settings", null).setTextSize(20);
        addRow(list, "Change lock pattern", ChangePassword.class);
        addRow(list, "Security question", SecurityQuestion.class);
        // The app lock and fingerprint switches sit behind the pattern (PatternLoakActivity routes "Security").
        addRow(list, "App lock", null).setOnClickListener(v -> startActivity(new Intent(this, PatternLoakActivity.class).putExtra("Activity", "Security")));
        addRow(list, "Privacy policy", PrivacyPolicyFragment.class);
        setContentView(list);
    }

    /**
     * Returns the row so callers can restyle it or attach their own listener, as the header and
     * App lock rows do.
     */
    TextView addRow(LinearLayout list, String text, Class<?> target) {
        TextView row = new TextView(this);
        // 16dp in pixels, truncated: at density 2.75 that is 44 px on every side.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setTextSize(16);
        row.setText(text);
        if (target != null) row.setOnClickListener(v -> startActivity(new Intent(this, target)));
        list.addView(row);
        return row;
    }
}
