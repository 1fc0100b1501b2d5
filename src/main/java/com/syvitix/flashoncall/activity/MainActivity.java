/*
 * Shows two status icons, for call and for message alerts, each drawn from its own stored boolean
 * flag, and gives each icon its own toggle listener. When an activity started with request code 1
 * returns, onActivityResult checks whether this app's accessibility service is now enabled. Only
 * then does it start the service, store the message flag as true and redraw the icons; otherwise
 * it shows an error toast and changes nothing.
 */
package com.syvitix.flashoncall.activity;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.syvitix.flashoncall.R;
import com.syvitix.flashoncall.accessibility.NotificationAccessibilityService;
import com.syvitix.flashoncall.settings.PrefsHelper;

/**
 * The activity form of the home screen's two toggles, for call and for message alerts.
 */
public class MainActivity extends AppCompatActivity {
    ImageView activeCallIcon, activeMsgIcon;
    /**
     * The package segment of the accessibility service id, as in HomeFragment.
     */
    String accessibilityServiceType = "accessibility";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activeCallIcon = (ImageView) findViewById(R.id.iv_active_call);
        activeMsgIcon = (ImageView) findViewById(R.id.iv_active_msg);
        activeCallIcon.setOnClickListener(new NotificationToggleListener(this));
        activeMsgIcon.setOnClickListener(new AccessibilityToggleListener(this));
        findViewById(R.id.iv_back).setOnClickListener(new MainBackClickListener(this));
        // Drawn once at creation, then again whenever updateStatusIcons runs, as onActivityResult
        // does.
        updateStatusIcons();
    }

    /**
     * Draws each icon from its stored flag.
     */
    final void updateStatusIcons() {
        // Each icon reads its own key, so one flag never changes the other icon.
        activeCallIcon.setImageResource(PrefsHelper.getBoolean(this, PrefsHelper.callServiceStartKey) ? R.drawable.ic_active : R.drawable.ic_deactive);
        activeMsgIcon.setImageResource(PrefsHelper.getBoolean(this, PrefsHelper.msgServiceStartKey) ? R.drawable.ic_active : R.drawable.ic_deactive);
    }

    /**
     * Compares the id exactly against each enabled service; returns false when none match or the
     * list is empty.
     */
    public boolean isAccessibilityServiceEnabled(Context context, String id) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // The all-feedback mask finds the service whatever feedback type it declares.
        for (AccessibilityServiceInfo service : manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)) {
            if (id.equals(service.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The return from the accessibility settings (request 1) turns message alerts on only if the
     * service is now enabled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // For a package name p the id is p/.accessibility.NotificationAccessibilityService,
            // the short component form, which matches getId only when the service class lies under
            // p.
            if (isAccessibilityServiceEnabled(this, getPackageName() + "/." + accessibilityServiceType + "." + NotificationAccessibilityService.class.getSimpleName())) {
                startService(new Intent(this, NotificationAccessibilityService.class));
                // Stored only after the service is started, so the flag stays off if the service
                // was left disabled.
                PrefsHelper.putBoolean(this, PrefsHelper.msgServiceStartKey, true);
                updateStatusIcons();
            } else {
                // The flag and icons stay as they were.
                Toast.makeText(this, getString(R.string.accessibilityservice_error), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
