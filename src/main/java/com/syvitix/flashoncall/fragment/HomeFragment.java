/*
 * Hosts the home screen with two toggle icons, one for call alerts and one for message alerts,
 * whose on/off states live in PrefsHelper booleans. onCreateView binds the icons, loads defaults,
 * syncs icons and services through updateStates, attaches the click listeners and loads a banner
 * ad. The listeners change a flag and then call updateStates again. updateStates checks the
 * message flag against whether the accessibility service is actually enabled and restarts the call
 * alert service. When message alerts still need accessibility access, showIntroDialog shows a
 * pager; dismissing it opens system settings, and onActivityResult with request code 1 checks the
 * outcome.
 */
package com.syvitix.flashoncall.fragment;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.syvitix.flashoncall.R;
import com.syvitix.flashoncall.accessibility.NotificationAccessibilityService;
import com.syvitix.flashoncall.service.AlertService;
import com.syvitix.flashoncall.service.AlertServiceLock;
import com.syvitix.flashoncall.settings.AppSetup;
import com.syvitix.flashoncall.settings.PrefsHelper;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class HomeFragment extends Fragment {

    /**
     * Middle part of the accessibility service id built in onActivityResult, updateStates and
     * MessageIconClickListener. It must match the service's package segment, or no enabled service
     * will ever match.
     */
    String accessibilityTag = "accessibility";
    /**
     * Assigned in bindViews and read directly by the click listeners in this package, so they are
     * null until onCreateView has run.
     */
    ImageView callIcon, messageIcon;
    AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding has to come first, because setupViews and updateStates write to callIcon and
        // messageIcon.
        bindViews(view);
        setupViews();
        loadBannerAd(view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the request code SettingsDismissListener uses when it opens accessibility
        // settings. The result code is not checked; the enabled state is read back from the system
        // instead.
        if (requestCode == 1) {
            // With package name "com.syvitix.flashoncall" this checks
            // "com.syvitix.flashoncall/.accessibility.NotificationAccessibilityService". The "/."
            // short form matches only while the app's package name is also the class's package
            // prefix.
            if (isAccessibilityServiceEnabled(getContext(), getActivity().getPackageName() + "/." + accessibilityTag + "." + NotificationAccessibilityService.class.getSimpleName())) {
                Log.e("allowed", "allowed");
                getActivity().startService(new Intent(getActivity(), NotificationAccessibilityService.class));
                messageIcon.setImageResource(R.drawable.ic_active);
                // Turning the flag on here finishes the enable flow that MessageIconClickListener
                // started by showing the intro dialog.
                PrefsHelper.putBoolean(getContext(), PrefsHelper.msgServiceStartKey, true);
            } else {
                Toast.makeText(getContext(), getString(R.string.accessibilityservice_error), Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    private void setupViews() {
        // Runs before updateStates, which reads the preferences this sets up.
        AppSetup.initDefaults(getContext());
        updateStates();
        callIcon.setOnClickListener(new CallIconClickListener(this));
        messageIcon.setOnClickListener(new MessageIconClickListener(this));
    }

    private void bindViews(View view) {
        callIcon = (ImageView) view.findViewById(R.id.iv_active_call);
        messageIcon = (ImageView) view.findViewById(R.id.iv_active_msg);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_rate_app) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
            }
        }
        // Returns the superclass result for every item, including the rate item handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks AccessibilityManager for the enabled services of every feedback type and compares each
     * id exactly with the given one. It returns false when the list is empty or nothing matches.
     */
    public boolean isAccessibilityServiceEnabled(Context context, String id) {
        List<AccessibilityServiceInfo> services = ((AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE))
                .getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);

        for (AccessibilityServiceInfo service : services) {
            Log.e("ACCESSIBILITY_SERVICE", service.getId());
            if (id.equals(service.getId()))
                return true;
        }
        return false;
    }

    /**
     * Brings the icons and services in line with the two flags. When the message flag is on but
     * the accessibility service is not enabled, the flag is cleared. Example: call on, message on,
     * service disabled gives an active call icon, an inactive message icon and a message flag
     * written false.
     */
    final void updateStates() {
        if (PrefsHelper.getBoolean(getContext(), PrefsHelper.callServiceStartKey) && PrefsHelper.getBoolean(getContext(), PrefsHelper.msgServiceStartKey)) {
            callIcon.setImageResource(R.drawable.ic_active);
            if (isAccessibilityServiceEnabled(getContext(), getActivity().getPackageName() + "/." + accessibilityTag + "." + NotificationAccessibilityService.class.getSimpleName())) {
                messageIcon.setImageResource(R.drawable.ic_active);
            } else {
                PrefsHelper.putBoolean(getContext(), PrefsHelper.msgServiceStartKey, false);
                messageIcon.setImageResource(R.drawable.ic_deactive);
            }
        } else if (PrefsHelper.getBoolean(getContext(), PrefsHelper.callServiceStartKey) && !PrefsHelper.getBoolean(getContext(), PrefsHelper.msgServiceStartKey)) {
            callIcon.setImageResource(R.drawable.ic_active);
            messageIcon.setImageResource(R.drawable.ic_deactive);
        } else if (PrefsHelper.getBoolean(getContext(), PrefsHelper.msgServiceStartKey) && !PrefsHelper.getBoolean(getContext(), PrefsHelper.callServiceStartKey)) {
            callIcon.setImageResource(R.drawable.ic_deactive);
            if (isAccessibilityServiceEnabled(getContext(), getActivity().getPackageName() + "/." + accessibilityTag + "." + NotificationAccessibilityService.class.getSimpleName())) {
                messageIcon.setImageResource(R.drawable.ic_active);
            } else {
                PrefsHelper.putBoolean(getContext(), PrefsHelper.msgServiceStartKey, false);
                messageIcon.setImageResource(R.drawable.ic_deactive);
            }
        } else if (!PrefsHelper.getBoolean(getContext(), PrefsHelper.callServiceStartKey) || !PrefsHelper.getBoolean(getContext(), PrefsHelper.msgServiceStartKey)) {
            callIcon.setImageResource(R.drawable.ic_deactive);
            messageIcon.setImageResource(R.drawable.ic_deactive);
        }

        // The message flag is read again here, so a flag cleared above keeps the notification
        // service from starting.
        if (PrefsHelper.getBoolean(getContext(), PrefsHelper.msgServiceStartKey) && isAccessibilityServiceEnabled(getContext(), getActivity().getPackageName() + "/." + accessibilityTag + "." + NotificationAccessibilityService.class.getSimpleName()))
            getActivity().startService(new Intent(getActivity(), NotificationAccessibilityService.class));

        // Restart the call alert service, choosing the lock variant when that setting is on
        if (PrefsHelper.getBoolean(getContext(), PrefsHelper.callServiceStartKey)) {
            if (PrefsHelper.getBoolean(getContext(), PrefsHelper.onlyWhenLockedKey)) {
                // alertServiceRunning and alertServiceLockRunning decide which earlier service is
                // stopped. With both false, nothing is stopped before the start.
                if (AppSetup.alertServiceRunning) {
                    getActivity().stopService(new Intent(getActivity(), AlertService.class));
                }
                if (AppSetup.alertServiceLockRunning) {
                    getActivity().stopService(new Intent(getActivity(), AlertServiceLock.class));
                }
                getActivity().startService(new Intent(getActivity(), AlertServiceLock.class));
            } else {
                if (AppSetup.alertServiceRunning) {
                    getActivity().stopService(new Intent(getActivity(), AlertService.class));
                }
                if (AppSetup.alertServiceLockRunning) {
                    getActivity().stopService(new Intent(getActivity(), AlertServiceLock.class));
                }
                // The plain service gets isScreenOff false; the lock variant above is started
                // without extras.
                Intent intent = new Intent(getActivity(), AlertService.class);
                intent.putExtra("isScreenOff", false);
                getActivity().startService(intent);
            }
        }
    }

    /**
     * Builds a full-screen translucent dialog explaining the accessibility step. Any way the
     * dialog is dismissed opens accessibility settings through SettingsDismissListener.
     */
    final void showIntroDialog() {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_intro_screen);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Any exception while setting up the ad is printed, and the dialog is still built and
        // shown.
        try {
            final AdView adView = (AdView) dialog.findViewById(R.id.adView);
            // Devices listed here receive test ads instead of live ones.
            AdRequest.Builder adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("67AB57C48914D48B9DD9A648596B730D").addTestDevice("035E6572B83684F82474A01781822A90").addTestDevice("7472D79DCB3FA89D6A7E81E8531804DA")
                    .addTestDevice("7D5FB84766BE51CBE0F8B96D74269FFA").addTestDevice("E6ACDE7FDE2DF15F7066A12DAC87B269").addTestDevice("86D815AAA17A988295AAEDD44C233C36").addTestDevice("EC03551956129E69D2C90166A005ECBE").addTestDevice("790037035108AEA31323422EBA149D03").addTestDevice("3ADD92C114D38ABA7E97088B4A82E8C9").addTestDevice("EC2076EE7F44D56594D251B96C936EB3").addTestDevice("65A0D091A0638575FA3B25DBA2F37CBB").addTestDevice("73D65CA5FDC1BBF213A0888857C3BFDC").addTestDevice("69D1CE6BBCF6C47D165F299D63683220").addTestDevice("F2B4EAEBEDA0CE123501EFE2EF81101C").addTestDevice("AE105BD184749361A85E57D77C60BA43").addTestDevice("2E2AC15F45D99515BFD4E3677FF3AAF2");
            adView.loadAd(adRequest.build());
            adView.setAdListener(new DialogAdListener(this, adView));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setOnDismissListener(new SettingsDismissListener(this));
        ImageView closeButton = (ImageView) dialog.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new CloseClickListener(this, dialog));
        // The adapter returns views already in dialog_intro_screen, so the pager shows pages from
        // the dialog's own layout.
        IntroPagerAdapter introPagerAdapter = new IntroPagerAdapter(this, dialog);
        ViewPager pager = (ViewPager) dialog.findViewById(R.id.viewpager);
        pager.setAdapter(introPagerAdapter);
        CircleIndicator indicator = (CircleIndicator) dialog.findViewById(R.id.indicator);
        // Called after the pager has its adapter so the indicator can read the page count.
        indicator.setViewPager(pager);
        View decorView = dialog.getWindow().getDecorView();
        // Hides the status and navigation bars; with sticky immersive mode, a swipe shows them
        // only for a short time.
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Stores the banner in the adView field and loads it with the same test-device list as the
     * dialog ad. An exception is printed and does not stop the view from being created.
     */
    private void loadBannerAd(final View view) {
        try {
            adView = (AdView) view.findViewById(R.id.adView);
            AdRequest.Builder adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("67AB57C48914D48B9DD9A648596B730D")
                    .addTestDevice("035E6572B83684F82474A01781822A90").addTestDevice("7472D79DCB3FA89D6A7E81E8531804DA")
                    .addTestDevice("7D5FB84766BE51CBE0F8B96D74269FFA").addTestDevice("E6ACDE7FDE2DF15F7066A12DAC87B269")
                    .addTestDevice("86D815AAA17A988295AAEDD44C233C36").addTestDevice("EC03551956129E69D2C90166A005ECBE")
                    .addTestDevice("790037035108AEA31323422EBA149D03").addTestDevice("3ADD92C114D38ABA7E97088B4A82E8C9")
                    .addTestDevice("EC2076EE7F44D56594D251B96C936EB3").addTestDevice("65A0D091A0638575FA3B25DBA2F37CBB")
                    .addTestDevice("73D65CA5FDC1BBF213A0888857C3BFDC").addTestDevice("69D1CE6BBCF6C47D165F299D63683220")
                    .addTestDevice("F2B4EAEBEDA0CE123501EFE2EF81101C").addTestDevice("AE105BD184749361A85E57D77C60BA43")
                    .addTestDevice("2E2AC15F45D99515BFD4E3677FF3AAF2").addTestDevice("65DAD20DF0F677A51B4316C905E6B4A7");


            adView.loadAd(adRequest.build());
            adView.setAdListener(new BannerAdListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
