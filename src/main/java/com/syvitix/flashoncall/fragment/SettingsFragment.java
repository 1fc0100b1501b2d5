/*
 * The fragment binds the settings views, wires their listeners and loads stored preferences into
 * the switches, seek bars and DnD labels each time it resumes. Seek bar transformers copy their
 * mapped values into static fields, and the picker callbacks use pickingDateFrom and
 * pickingTimeFrom to decide whether the start or the end label changes. The save menu action
 * writes switch states, DnD labels and the static values through PrefsHelper, then starts
 * whichever alert services the stored choices select. When the user turns the DnD switch on, its
 * panel appears and DefaultDateTimeFiller is posted to prefill the labels and scroll to the panel.
 */
package com.syvitix.flashoncall.fragment;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.syvitix.flashoncall.R;
import com.syvitix.flashoncall.accessibility.NotificationAccessibilityService;
import com.syvitix.flashoncall.customSeekBar.DiscreteSeekBar;
import com.syvitix.flashoncall.service.AlertService;
import com.syvitix.flashoncall.service.AlertServiceLock;
import com.syvitix.flashoncall.settings.AppSetup;
import com.syvitix.flashoncall.settings.PrefsHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.List;

/**
 * Settings screen for flash alerts. Picked dates and times come back through onDateSet and onTimeSet
 * below. Switches and date/time labels are static so helper classes in this package can reach
 * them.
 */
public class SettingsFragment extends Fragment implements OnCheckedChangeListener,
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    private boolean dndChecked;


    /**
     * Static, so after each bindViews call these point at the most recently inflated view tree.
     */
    public static SwitchCompat switchNormal, switchVibrate, switchSilent, switchLocked, switchDnd;

    TextView txtFlashCount, txtBatteryPercent, txtFlashOnTime, txtFlashOffTime;

    private boolean initialized = false;

    /**
     * Values last reported by the seek bar transformers, already mapped (a flash-on progress of 3
     * is held as 300), and these, not the raw progress, are what saveSettings persists.
     */
    public static int flashCount = 0, batteryPercent = 0, flashOnTime = 0, flashOffTime = 0;

    LinearLayout selectApps, llDndParams;

    ScrollView scrollMain;

    ImageView flashPreview;

    AdView adView;

    public static TextView tvTimeFrom, tvTimeTo, tvDateFrom, tvDateTo;

    DiscreteSeekBar flashCountSeekBar, batteryPercentSeekBar, flashOnTimeSeekBar, flashOffTimeSeekBar;

    /**
     * Raised by loadSettings while it turns the DnD switch on, so onCheckedChanged does not post
     * DefaultDateTimeFiller, which would later overwrite the restored labels with the current
     * time.
     */
    boolean suppressScroll = false;

    /**
     * Middle segment of the id "<package>/.accessibility.NotificationAccessibilityService" that
     * startServices looks for among enabled accessibility services.
     */
    String accessibilityLabel = "accessibility";

    /**
     * Side being edited by the open picker: the click listeners set these before showing a dialog,
     * and onDateSet and onTimeSet read them to choose the start or end label.
     */
    boolean pickingDateFrom = false, pickingTimeFrom = false;

    /**
     * Last picked or loaded DnD values with 1-based months; the hour and minute pairs seed the
     * time pickers the click listeners open.
     */
    int dayFrom = 0, monthFrom = 0, yearFrom = 0, dayTo = 0, monthTo = 0, yearTo = 0, hourFrom = 0,
            minuteFrom = 0, hourTo = 0, minuteTo = 0; String amPmFrom, amPmTo;

    /**
     * Needs bindViews to have run first; all five switches share onCheckedChanged, which only
     * reacts to the DnD switch.
     */
    private void setListeners() {
        switchNormal.setOnCheckedChangeListener(this);
        switchVibrate.setOnCheckedChangeListener(this);
        switchSilent.setOnCheckedChangeListener(this);
        switchLocked.setOnCheckedChangeListener(this);
        switchDnd.setOnCheckedChangeListener(this);
        selectApps.setOnClickListener(new OpenAppListClickListener(this));
        flashCountSeekBar.setNumericTransformer(new FlashCountTransformer(this));
        batteryPercentSeekBar.setNumericTransformer(new BatteryPercentTransformer(this));
        flashOnTimeSeekBar.setNumericTransformer(new FlashOnTimeTransformer(this));
        flashOffTimeSeekBar.setNumericTransformer(new FlashOffTimeTransformer(this));
        flashPreview.setOnClickListener(new FlashPreviewClickListener(this));
        tvDateFrom.setOnClickListener(new FromDateClickListener(this));
        tvDateTo.setOnClickListener(new ToDateClickListener(this));
        tvTimeFrom.setOnClickListener(new FromTimeClickListener(this));
        tvTimeTo.setOnClickListener(new ToTimeClickListener(this));
    }

    /**
     * Does nothing for calls unless the call-service flag is true, and then starts the lock-only
     * or the normal alert service, first stopping the other one if AppSetup reports it running.
     */
    private void startServices() {
        if (PrefsHelper.getBoolean(getContext(), PrefsHelper.callServiceStartKey)) {
            if (PrefsHelper.getBoolean(getContext(), PrefsHelper.onlyWhenLockedKey)) {
                if (AppSetup.alertServiceRunning)
                    getActivity().stopService(new Intent(getActivity(), AlertService.class));
                getActivity().startService(new Intent(getActivity(), AlertServiceLock.class));
            } else {
                if (AppSetup.alertServiceLockRunning)
                    getActivity().stopService(new Intent(getActivity(), AlertServiceLock.class));
                getActivity().startService(new Intent(getActivity(), AlertService.class));
            }
        }
        // The message service starts only when its key exists, holds true and the accessibility
        // service id is in the enabled list.
        if (PrefsHelper.contains(getContext(), PrefsHelper.msgServiceStartKey)) {
            if (PrefsHelper.getBoolean(getContext(), PrefsHelper.msgServiceStartKey)) {
                if (isAccessibilityServiceEnabled(getContext(), getActivity().getPackageName() + "/." + accessibilityLabel + "." + NotificationAccessibilityService.class.getSimpleName()))
                    getActivity().startService(new Intent(getActivity(), NotificationAccessibilityService.class));
            }
        }
    }

    /**
     * Order matters here: every preference is written first, and startServices runs last because
     * it reads the locked-only and service keys back from PrefsHelper.
     */
    public void saveSettings() {

        if (switchNormal.isChecked())
            PrefsHelper.putBoolean(getContext(), PrefsHelper.normalModeKey, true);
        else
            PrefsHelper.putBoolean(getContext(), PrefsHelper.normalModeKey, false);

        if (switchVibrate.isChecked())
            PrefsHelper.putBoolean(getContext(), PrefsHelper.vibrateModeKey, true);
        else
            PrefsHelper.putBoolean(getContext(), PrefsHelper.vibrateModeKey, false);

        if (switchSilent.isChecked())
            PrefsHelper.putBoolean(getContext(), PrefsHelper.silentModeKey, true);
        else
            PrefsHelper.putBoolean(getContext(), PrefsHelper.silentModeKey, false);

        if (switchLocked.isChecked())
            PrefsHelper.putBoolean(getContext(), PrefsHelper.onlyWhenLockedKey, true);
        else
            PrefsHelper.putBoolean(getContext(), PrefsHelper.onlyWhenLockedKey, false);

        // Label text is stored verbatim, so the stored strings keep the exact formats that
        // loadSettings splits and parses.
        if (switchDnd.isChecked()) {
            PrefsHelper.putBoolean(getContext(), PrefsHelper.dndModeKey, true);
            PrefsHelper.putString(getContext(), PrefsHelper.dateFromKey, tvDateFrom.getText().toString());
            PrefsHelper.putString(getContext(), PrefsHelper.dateToKey, tvDateTo.getText().toString());
            PrefsHelper.putString(getContext(), PrefsHelper.timeFromKey, tvTimeFrom.getText().toString());
            PrefsHelper.putString(getContext(), PrefsHelper.timeToKey, tvTimeTo.getText().toString());
        } else {
            PrefsHelper.putBoolean(getContext(), PrefsHelper.dndModeKey, false);
            // With DnD off, the stored date and time strings are set to empty rather than removed,
            // and only when the date keys already exist.
            if (PrefsHelper.contains(getContext(), PrefsHelper.dateFromKey)
                    && PrefsHelper.contains(getContext(), PrefsHelper.dateToKey)
                    && PrefsHelper.contains(getContext(), PrefsHelper.dateFromKey)
                    && PrefsHelper.contains(getContext(), PrefsHelper.dateToKey)) {
                PrefsHelper.putString(getContext(), PrefsHelper.timeFromKey, "");
                PrefsHelper.putString(getContext(), PrefsHelper.timeToKey, "");
                PrefsHelper.putString(getContext(), PrefsHelper.dateFromKey, "");
                PrefsHelper.putString(getContext(), PrefsHelper.dateToKey, "");
            }
        } PrefsHelper.putInt(getContext(), PrefsHelper.flashCountKey, flashCount);
        PrefsHelper.putInt(getContext(), PrefsHelper.batteryPercentKey, batteryPercent);
        PrefsHelper.putInt(getContext(), PrefsHelper.flashOnDelayKey, flashOnTime);
        PrefsHelper.putInt(getContext(), PrefsHelper.flashOffDelayKey, flashOffTime);
        // Shown before startServices, so the confirmation appears even if a service start is
        // skipped.
        Toast.makeText(getContext(), getString(R.string.save_changes), Toast.LENGTH_SHORT).show();
        startServices();
    }

    /**
     * Runs from onResume(). When a key is unset the defaults are 3 flashes, 15 percent, 100 on and 100
     * off.
     */
    private void loadSettings() {
        AppSetup.initDefaults(getContext());
        // Each mode is read once here and then read again when the matching switch is set.
        boolean normalMode = PrefsHelper.getBoolean(getContext(), PrefsHelper.normalModeKey);
        boolean vibrateMode = PrefsHelper.getBoolean(getContext(), PrefsHelper.vibrateModeKey);
        boolean silentMode = PrefsHelper.getBoolean(getContext(), PrefsHelper.silentModeKey);
        boolean lockedMode = PrefsHelper.getBoolean(getContext(), PrefsHelper.onlyWhenLockedKey);
        boolean dndMode = PrefsHelper.getBoolean(getContext(), PrefsHelper.dndModeKey);
        int flashCountValue = PrefsHelper.getIntWithDefault(getContext(), PrefsHelper.flashCountKey, 3);
        int batteryValue = PrefsHelper.getIntWithDefault(getContext(), PrefsHelper.batteryPercentKey, 15);
        int flashOnValue = PrefsHelper.getIntWithDefault(getContext(), PrefsHelper.flashOnDelayKey, 100);
        int flashOffValue = PrefsHelper.getIntWithDefault(getContext(), PrefsHelper.flashOffDelayKey, 100);
        // Switches are only turned on here, and a false stored flag leaves the switch in whatever
        // state it already has.
        if (normalMode) switchNormal.setChecked(PrefsHelper.getBoolean(getContext(), PrefsHelper.normalModeKey));
        if (vibrateMode) switchVibrate.setChecked(PrefsHelper.getBoolean(getContext(), PrefsHelper.vibrateModeKey));
        if (silentMode) switchSilent.setChecked(PrefsHelper.getBoolean(getContext(), PrefsHelper.silentModeKey));
        if (lockedMode) switchLocked.setChecked(PrefsHelper.getBoolean(getContext(), PrefsHelper.onlyWhenLockedKey));
        if (dndMode) {
            // The filler would run after this method returns and replace the stored labels below
            // with the current time, so this flag keeps it from being posted.
            suppressScroll = true;
            switchDnd.setChecked(PrefsHelper.getBoolean(getContext(), PrefsHelper.dndModeKey));
            // A switch that was already on fires nothing, so the flag is cleared here as well.
            suppressScroll = false;
            llDndParams.setVisibility(View.VISIBLE);
            tvDateFrom.setText(PrefsHelper.getString(getContext(), PrefsHelper.dateFromKey));
            tvDateTo.setText(PrefsHelper.getString(getContext(), PrefsHelper.dateToKey));
            tvTimeFrom.setText(PrefsHelper.getString(getContext(), PrefsHelper.timeFromKey));
            tvTimeTo.setText(PrefsHelper.getString(getContext(), PrefsHelper.timeToKey));
            // Stored dates are "dd/MM/yyyy", so "05/03/" plus a year gives dayFrom 5 and monthFrom
            // 3; an empty or malformed string makes the index or parseInt throw.
            String[] datesFrom = PrefsHelper.getString(getContext(), PrefsHelper.dateFromKey).split("/");
            dayFrom = Integer.parseInt(datesFrom[0]);
            monthFrom = Integer.parseInt(datesFrom[1]);
            yearFrom = Integer.parseInt(datesFrom[2]);
            Log.e("day", "" + dayFrom);
            Log.e("month", "" + monthFrom);
            Log.e("year", "" + yearFrom);
            String[] datesTo = PrefsHelper.getString(getContext(), PrefsHelper.dateToKey).split("/");
            dayTo = Integer.parseInt(datesTo[0]);
            monthTo = Integer.parseInt(datesTo[1]);
            yearTo = Integer.parseInt(datesTo[2]);
            // A stored time such as "07:30 PM" splits on ':' into "07" and "30 PM", then on the
            // space into minute "30" and marker "PM".
            String[] timeFrom = PrefsHelper.getString(getContext(), PrefsHelper.timeFromKey).split(":");
            String[] minuteAmPmFrom = timeFrom[1].split(" ");
            amPmFrom = minuteAmPmFrom[1];
            if (minuteAmPmFrom[1].equalsIgnoreCase("am")) {
                hourFrom = Integer.parseInt(timeFrom[0]);
                minuteFrom = Integer.parseInt(minuteAmPmFrom[0]);
            } else if (minuteAmPmFrom[1].equalsIgnoreCase("pm")) {
                hourFrom = Integer.parseInt(timeFrom[0]);
                minuteFrom = Integer.parseInt(minuteAmPmFrom[0]);
            }
            Log.e("hour", "" + hourFrom);
            Log.e("minute", "" + minuteFrom);
            // The end time is parsed the same way, but for PM the hour is shifted by 12, so "07:30
            // PM" gives hourTo 19 and minuteTo 30.
            String[] timeTo = PrefsHelper.getString(getContext(), PrefsHelper.timeToKey).split(":");
            String[] minuteAmPmTo = timeTo[1].split(" ");
            amPmTo = minuteAmPmTo[1];
            if (minuteAmPmTo[1].equalsIgnoreCase("am")) {
                hourTo = Integer.parseInt(timeTo[0]);
                minuteTo = Integer.parseInt(minuteAmPmTo[0]);
            } else if (minuteAmPmTo[1].equalsIgnoreCase("pm")) {
                hourTo = Integer.parseInt(timeTo[0]) + 12;
                minuteTo = Integer.parseInt(minuteAmPmTo[0]);
            }

        } else {
            llDndParams.setVisibility(View.GONE);
        } flashCount = flashCountValue;
        flashCountSeekBar.setProgress(flashCountValue);
        batteryPercent = batteryValue;
        batteryPercentSeekBar.setProgress(batteryValue);
        // A stored 50 is the minimum and maps to progress 0; other values are steps of 100
        if (flashOnValue == 50)
            flashOnTimeSeekBar.setProgress(0);
        else
            flashOnTimeSeekBar.setProgress(flashOnValue / 100);
        // The off time uses the same mapping, with integer division: a stored 250 becomes progress
        // 2.
        if (flashOffValue == 50)
            flashOffTimeSeekBar.setProgress(0);
        else
            flashOffTimeSeekBar.setProgress(flashOffValue / 100);
    }

    /**
     * Looks up and casts every view by id in the inflated layout; a changed layout type or id
     * shows up here as a ClassCastException or a null field.
     */
    private void bindViews(View view) {
        scrollMain = (ScrollView) view.findViewById(R.id.scrl_main);
        switchNormal = (SwitchCompat) view.findViewById(R.id.switch_normal);
        switchVibrate = (SwitchCompat) view.findViewById(R.id.switch_vibrate);
        switchSilent = (SwitchCompat) view.findViewById(R.id.switch_silent);
        switchLocked = (SwitchCompat) view.findViewById(R.id.switch_locked);
        selectApps = (LinearLayout) view.findViewById(R.id.select_apps);
        flashCountSeekBar = (DiscreteSeekBar) view.findViewById(R.id.sb_flash_count);
        txtFlashCount = (TextView) view.findViewById(R.id.txt_flash_count);
        batteryPercentSeekBar = (DiscreteSeekBar) view
                .findViewById(R.id.sb_battery_percent);
        txtBatteryPercent = (TextView) view
                .findViewById(R.id.txt_battery_percent);
        flashOnTimeSeekBar = (DiscreteSeekBar) view
                .findViewById(R.id.sb_flash_on_time);
        txtFlashOnTime = (TextView) view.findViewById(R.id.txt_flash_on_time);
        flashOffTimeSeekBar = (DiscreteSeekBar) view
                .findViewById(R.id.sb_flash_off_time);
        txtFlashOffTime = (TextView) view.findViewById(R.id.txt_flash_off_time);
        switchDnd = (SwitchCompat) view.findViewById(R.id.switch_dnd_mode);
        flashPreview = (ImageView) view.findViewById(R.id.iv_flash_preview);
        llDndParams = (LinearLayout) view.findViewById(R.id.ll_dnd_params);
        tvTimeFrom = (TextView) view.findViewById(R.id.txt_time_from);
        tvTimeTo = (TextView) view.findViewById(R.id.txt_time_to);
        tvDateFrom = (TextView) view.findViewById(R.id.txt_date_from);
        tvDateTo = (TextView) view.findViewById(R.id.txt_date_to);
    }

    /**
     * Builds a banner request that lists registered test device ids, loads it and attaches
     * BannerAdListener; any exception, such as a missing ad view, is only printed, and the rest of
     * the screen still works.
     */
    private void setupAdView(View v) {
        try {
            adView = (AdView) v.findViewById(R.id.adView);


            AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("67E693388A17BF5027B367B6B9B8C2E7").
                    addTestDevice("030DCAEF076518BED9A962B9C6FFDA98").addTestDevice("74787213CBDC03CEFED445EF306E7E85").
                    addTestDevice("7D0FE61A94818954928E504866261BC6").addTestDevice("E6C82E6898234DC1518EEB1FC50852DC").
                    addTestDevice("863720D59FC2DA4886A4F26824FBE919").addTestDevice("EC88B748898B3126FCA0D8D8A0AC403F").
                    addTestDevice("790037035108AEA31323422EBA149D03").addTestDevice("3A6B57F66DDB58BA43D3ABB614F9A19B").
                    addTestDevice("ECFDD59CB043DBE12F1F5BCA2995EA99").addTestDevice("65ACE8360C281B942F7053827A8E4BEC").
                    addTestDevice("73893F462E2453E4A8EFF91AEB5CC7A6").addTestDevice("6946A8EDD22389CDAAF26E3F0ED2FF6E").
                    addTestDevice("F2C5DB26D75196EF0A5159731D9F7BE4").addTestDevice("AE3734D8E4809EDA8390EC4C83C165DE").
                    addTestDevice("2E50AF7A17EDB2E031D2EB06C44F887C").addTestDevice("6590CE95EFEEF2BE12390F35E2CEBB84").build();


            adView.loadAd(adRequest);
            adView.setAdListener(new BannerAdListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * bindViews must run before setListeners and setupAdView, which use the bound fields. Saved
     * values are loaded later, in onResume().
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_settings, container,
                false);

        // Order matters: setListeners and setupAdView dereference the fields that bindViews
        // assigns.
        bindViews(view);
        setListeners();
        setupAdView(view);
        Log.e("battery_percent", "" + PrefsHelper.getIntOrZero(getContext(), PrefsHelper.batteryPercentKey));
        Log.e("flash_on_time", "" + PrefsHelper.getIntOrZero(getContext(), PrefsHelper.flashOnDelayKey));
        Log.e("flash_off_time", "" + PrefsHelper.getIntOrZero(getContext(), PrefsHelper.flashOffDelayKey));
        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Adds the save action handled in onOptionsItemSelected.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_settings, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * monthOfYear is zero-based, hence the +1, and day and month are zero-padded below 10, so day
     * 5 with monthOfYear 2 gives "05/03/" plus the year, which loadSettings can split again.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
                  int dayOfMonth) {
        // pickingDateFrom is set by the date click listener that opened this picker.
        if (pickingDateFrom) {
            String day = ((dayOfMonth > 9) ? (String.valueOf(dayOfMonth))
                    : (String
                    .valueOf("0" + dayOfMonth)));
            dayFrom = dayOfMonth;
            monthFrom = monthOfYear + 1;
            yearFrom = year;
            Log.e("month", "" + monthFrom);
            if (monthFrom > 9)
                tvDateFrom.setText(day + "/" + monthFrom + "/" + yearFrom);
            else
                tvDateFrom.setText(day + "/0" + monthFrom + "/" + yearFrom);
        } else if (!pickingDateFrom) {
            String day = ((dayOfMonth > 9) ? (String.valueOf(dayOfMonth))
                    : (String
                    .valueOf("0" + dayOfMonth)));
            dayTo = dayOfMonth;
            monthTo = monthOfYear + 1;
            yearTo = year;
            Log.e("month", "" + monthFrom);
            if (monthTo > 9)
                tvDateTo.setText(day + "/" + monthTo + "/" + yearTo);
            else
                tvDateTo.setText(day + "/0" + monthTo + "/" + yearTo);

        }
    }

    /**
     * hourOfDay runs 0 to 23: values of 12 or more are marked PM and values above 12 drop by 12,
     * so 19:05 shows "07:05 PM" and 12:30 shows "12:30 PM".
     */
    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

        String amPm = "AM";
        if (hourOfDay < 12) {
            amPm = "AM";
        } else {
            amPm = "PM";
        } Log.e("am_pm", amPm);
        if (pickingTimeFrom) {
            if (hourOfDay > 12)
                hourOfDay = hourOfDay - 12;
            // The stored hour is the 12-hour value, and it seeds the picker the next time this
            // side is opened.
            hourFrom = hourOfDay;
            minuteFrom = minute;
            amPmFrom = amPm;
            String hour = ((hourOfDay > 9) ? (String.valueOf(hourOfDay))
                    : (String
                    .valueOf("0" + hourOfDay)));

            // Minutes are zero-padded, so 5 becomes "05", which keeps the "hh:mm a" shape that
            // loadSettings expects.
            String min = ((minute > 9) ? (String.valueOf(minute))
                    : (String
                    .valueOf("0" + minute)));
            tvTimeFrom.setText(hour + ":" + min + " " + amPm);
        } else if (!pickingTimeFrom) {
            if (hourOfDay > 12)
                hourOfDay = hourOfDay - 12;
            hourTo = hourOfDay;
            minuteTo = minute;
            amPmTo = amPm;
            String hour = ((hourOfDay > 9) ? (String.valueOf(hourOfDay))
                    : (String
                    .valueOf("0" + hourOfDay)));

            String min = ((minute > 9) ? (String.valueOf(minute))
                    : (String
                    .valueOf("0" + minute)));
            // The end label is built the same way, so both time labels share one format.
            tvTimeTo.setText(hour + ":" + min + " " + amPm);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save action is handled here, and every item is still passed on to the superclass.
        if (item.getItemId() == R.id.action_save) {
            saveSettings();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Requests the enabled services with an all-bits mask so that every feedback type is included,
     * logs each id and compares it with the given one; an empty list returns false.
     */
    public boolean isAccessibilityServiceEnabled(Context context,
                                                 String service) {
        boolean enabled;
        AccessibilityManager accessibilityManager = (AccessibilityManager) context
                .getSystemService(Context.ACCESSIBILITY_SERVICE);

        List<AccessibilityServiceInfo> runningServices = accessibilityManager
                .getEnabledAccessibilityServiceList(AccessibilityEvent.TYPES_ALL_MASK);
        enabled = false;
        for (AccessibilityServiceInfo runningService : runningServices) {
            Log.e("ACCESSIBILITY_SERVICE", runningService.getId());
            if (service.equals(runningService.getId())) {
                enabled = true;
                break;
            }
        } return enabled;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so seek bars and labels show the stored values again and replace
        // any edits that were not saved.
        loadSettings();
        // Re-attach the listener to pickers that survived a recreation
        DatePickerDialog dpd = (DatePickerDialog) getActivity()
                .getFragmentManager()
                .findFragmentByTag(
                        "Datepickerdialog");
        if (dpd != null) {
            dpd.setOnDateSetListener(this);
        }
        TimePickerDialog tpd = (TimePickerDialog) getActivity()
                .getFragmentManager()
                .findFragmentByTag(
                        "Timepickerdialog");
        if (tpd != null) {
            tpd.setOnTimeSetListener(this);
        }
    }

    /**
     * Only the DnD switch is handled; changes to the other switches reach this method but do
     * nothing.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {

            case R.id.switch_dnd_mode:
                // Records the latest DnD switch state as the switch reports it.
                dndChecked = isChecked;
                if (isChecked) {
                    llDndParams.setVisibility(View.VISIBLE);
                    // The prefill and scroll happen only for a user toggle, and posting to
                    // scrollMain puts the filler on the UI queue, so it runs after this callback
                    // returns.
                    if (!suppressScroll && llDndParams.getVisibility() == View.VISIBLE) {
                        Log.e("ll_dnd_params",
                                "ll_dnd_params");
                        scrollMain.post(new DefaultDateTimeFiller(this));
                    }
                    // Cleared after each on-toggle, so a later user toggle fills and scrolls
                    // again.
                    suppressScroll = false;
                } else
                    llDndParams.setVisibility(View.GONE);
                break;
        }
    }

}
