/*
 * Lets the user choose which ringer modes and conditions trigger the flash alert, the flash count,
 * the battery threshold, the on and off timing, and an optional do-not-disturb date and time
 * range, then stores them all in preferences. onCreate binds views, header buttons and listeners
 * once. onResume reloads the stored values into the controls each time the screen comes back and
 * reattaches this activity to any date or time picker fragment still present. Picks come back
 * through onDateSet and onTimeSet, which read the pickingFromDate and pickingFromTime flags to
 * choose the start or end field. saveSettings writes the controls and the cached numbers back,
 * restarts the matching alert service when the service-start flag is set, and closes the screen.
 */
package com.syvitix.flashoncall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvitix.flashoncall.R;
import com.syvitix.flashoncall.customSeekBar.DiscreteSeekBar;
import com.syvitix.flashoncall.service.AlertService;
import com.syvitix.flashoncall.service.AlertServiceLock;
import com.syvitix.flashoncall.settings.AppSetup;
import com.syvitix.flashoncall.settings.PrefsHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

public class SettingsActivity extends android.support.v7.app.AppCompatActivity
	implements CompoundButton.OnCheckedChangeListener, DatePickerDialog.OnDateSetListener,
	TimePickerDialog.OnTimeSetListener {

	/**
	 * Set by loadSettings just before it restores the DND switch, so the automatic check does not
	 * scroll the screen. It is cleared on that check event, or right after it.
	 */
	boolean skipDndScroll = false;
	SwitchCompat normalSwitch;
	SwitchCompat vibrateSwitch;
	SwitchCompat silentSwitch;
	SwitchCompat lockedSwitch;
	SwitchCompat dndSwitch;

	DiscreteSeekBar flashCountSeekBar;
	DiscreteSeekBar batteryPercentSeekBar;
	DiscreteSeekBar flashOnTimeSeekBar;
	DiscreteSeekBar flashOffTimeSeekBar;
	Button previewButton;


	LinearLayout selectAppsLayout;
	LinearLayout dndParamsLayout;
	ScrollView mainScrollView;
	TextView timeToText;
	TextView dateToText;
	TextView timeFromText;
	TextView dateFromText;

	TextView flashCountText;
	TextView batteryPercentText;
	TextView flashOnTimeText;
	TextView flashOffTimeText;


	/**
	 * Numbers that saveSettings writes to preferences; loadSettings copies only flashCount and
	 * batteryPercent in here, so the other two keep whatever value was last assigned to them.
	 */
	int flashCount = 0;
	int batteryPercent = 0;
	int flashOnTime = 0;
	int flashOffTime = 0;
	/**
	 * Choose which end of the DND range the next pick fills: true targets the start labels and
	 * fields, false the end ones.
	 */
	boolean pickingFromDate = false;
	boolean pickingFromTime = false;
	/**
	 * Numeric parts of the DND range, parsed from stored text in loadSettings or set by the picker
	 * callbacks; months here are 1-based.
	 */
	int fromDay = 0;
	int fromMonth = 0;
	int fromYear = 0;

	int toDay = 0;
	int toMonth = 0;
	int toYear = 0;

	int fromHour = 0;
	int fromMinute = 0;
	int toHour = 0;
	int toMinute = 0;

	/**
	 * AM or PM suffix of the start and end times, as parsed from storage or chosen in the picker.
	 */
	String fromAmPm;
	String toAmPm;

	/**
	 * Mirrors the DND switch, updated on every check change of that switch.
	 */
	private boolean dndEnabled;


	private void bindHeaderButtons()
	{
		// If a header view is missing, setOnClickListener throws a NullPointerException; it is
		// only printed, so the screen still opens, just without that button working.
		try
		{
			ImageView backBtn = (ImageView) findViewById(R.id.iv_back);
			ImageView saveBtn = (ImageView) findViewById(R.id.iv_save);

			backBtn.setOnClickListener(new SettingsBackClickListener(this));
			saveBtn.setOnClickListener(new SettingsActionClickListener(this));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Must run after setContentView, because each lookup searches the inflated activity_settings
	 * layout; every later step uses these fields without null checks.
	 */
	private void bindViews()
	{
		mainScrollView = (ScrollView) findViewById(R.id.scrl_main);
		normalSwitch = (SwitchCompat) findViewById(R.id.switch_normal);
		vibrateSwitch = (SwitchCompat) findViewById(R.id.switch_vibrate);
		silentSwitch = (SwitchCompat) findViewById(R.id.switch_silent);
		lockedSwitch = (SwitchCompat) findViewById(R.id.switch_locked);
		selectAppsLayout = (LinearLayout) findViewById(R.id.select_apps);
		flashCountSeekBar = (DiscreteSeekBar) findViewById(R.id.sb_flash_count);
		flashCountText = (TextView) findViewById(R.id.txt_flash_count);
		batteryPercentSeekBar = (DiscreteSeekBar) findViewById(R.id.sb_battery_percent);
		batteryPercentText = (TextView) findViewById(R.id.txt_battery_percent);
		flashOnTimeSeekBar = (DiscreteSeekBar) findViewById(R.id.sb_flash_on_time);
		flashOnTimeText = (TextView) findViewById(R.id.txt_flash_on_time);
		flashOffTimeSeekBar = (DiscreteSeekBar) findViewById(R.id.sb_flash_off_time);
		flashOffTimeText = (TextView) findViewById(R.id.txt_flash_off_time);
		dndSwitch = (SwitchCompat) findViewById(R.id.switch_dnd_mode);
		previewButton = (Button) findViewById(R.id.btn_flash_preview);
		dndParamsLayout = (LinearLayout) findViewById(R.id.ll_dnd_params);

		timeFromText = (TextView) findViewById(R.id.txt_time_from);
		timeToText = (TextView) findViewById(R.id.txt_time_to);
		dateFromText = (TextView) findViewById(R.id.txt_date_from);
		dateToText = (TextView) findViewById(R.id.txt_date_to);
	}

	/**
	 * Runs from onResume, after bindListeners has already run, so any switch it turns on also goes
	 * through onCheckedChanged.
	 */
	private void loadSettings()
	{
		// Makes sure default preference values exist before any of the reads below.
		AppSetup.initDefaults(this.getApplicationContext());

		boolean normalOn = PrefsHelper.getBoolean(this.getApplicationContext(),
			PrefsHelper.normalModeKey);

		boolean vibrateOn = PrefsHelper.getBoolean(this.getApplicationContext(),
			PrefsHelper.vibrateModeKey);

		boolean silentOn = PrefsHelper.getBoolean(this.getApplicationContext(),
			PrefsHelper.silentModeKey);

		boolean lockOn = PrefsHelper.getBoolean(this.getApplicationContext(),
			PrefsHelper.onlyWhenLockedKey);

		boolean dndOn = PrefsHelper.getBoolean(this.getApplicationContext(),
			PrefsHelper.dndModeKey);

		// The third argument is the fallback used when the key is absent: 3 flashes, 15 percent,
		// and 100 for each of the two timings.
		int flashCount = PrefsHelper.getIntWithDefault(this.getApplicationContext(),
			PrefsHelper.flashCountKey, 3);

		int batteryPercent = PrefsHelper.getIntWithDefault(this.getApplicationContext(),
			PrefsHelper.batteryPercentKey, 15);

		int flashOnTime = PrefsHelper.getIntWithDefault(this.getApplicationContext(),
			PrefsHelper.flashOnDelayKey, 100);

		int flashOffTime = PrefsHelper.getIntWithDefault(this.getApplicationContext(),
			PrefsHelper.flashOffDelayKey, 100);

		// A switch is set only when its stored value is true, so a stored false leaves the switch
		// in whatever state it already has.
		if (normalOn)
			normalSwitch.setChecked(PrefsHelper.getBoolean(this.getApplicationContext(),
				PrefsHelper.normalModeKey));

		if (vibrateOn)
			vibrateSwitch.setChecked(PrefsHelper.getBoolean(this.getApplicationContext(),
				PrefsHelper.vibrateModeKey));

		if (silentOn)
			silentSwitch.setChecked(PrefsHelper.getBoolean(this.getApplicationContext(),
				PrefsHelper.silentModeKey));

		if (lockOn)
			lockedSwitch.setChecked(PrefsHelper.getBoolean(this.getApplicationContext(),
				PrefsHelper.onlyWhenLockedKey));

		if (dndOn)
		{
			skipDndScroll = true;
			dndSwitch.setChecked(PrefsHelper.getBoolean(this.getApplicationContext(),
				PrefsHelper.dndModeKey));
			// A switch that was already on fires nothing, so the flag is cleared here as well.
			skipDndScroll = false;

			// The range fields are shown and filled only while DND is stored as on; otherwise the
			// layout is hidden and the numeric fields keep their earlier values.
			dndParamsLayout.setVisibility(View.VISIBLE);

			dateFromText.setText(PrefsHelper.getString(this.getApplicationContext(), PrefsHelper.dateFromKey));
			dateToText.setText(PrefsHelper.getString(this.getApplicationContext(), PrefsHelper.dateToKey));
			timeFromText.setText(PrefsHelper.getString(this.getApplicationContext(), PrefsHelper.timeFromKey));
			timeToText.setText(PrefsHelper.getString(this.getApplicationContext(), PrefsHelper.timeToKey));

			String dateFrom = PrefsHelper.getString(this.getApplicationContext(), PrefsHelper.dateFromKey);
			// Stored dates are day/month/year text as built by onDateSet, so parts 0, 1 and 2 are
			// day, month and year, and parseInt accepts the zero padding ("05" gives 5). An empty
			// or malformed string throws here.
			String[] datesFrom = dateFrom.split("/");

			fromDay = Integer.parseInt(datesFrom[0]);
			fromMonth = Integer.parseInt(datesFrom[1]);
			fromYear = Integer.parseInt(datesFrom[2]);
			Log.e("day", "" + fromDay);
			Log.e("month", "" + fromMonth);
			Log.e("year", "" + fromYear);
			String dateTo = PrefsHelper.getString(this.getApplicationContext(), PrefsHelper.dateToKey);
			String[] datesTo = dateTo.split("/");

			toDay = Integer.parseInt(datesTo[0]);
			toMonth = Integer.parseInt(datesTo[1]);
			toYear = Integer.parseInt(datesTo[2]);

			String fromTime = PrefsHelper.getString(this.getApplicationContext(), PrefsHelper.timeFromKey);
			// Stored times look like "07:30 PM": splitting on ":" gives "07" and "30 PM", and
			// splitting the second part on a space gives minute "30" and suffix "PM".
			String[] time = fromTime.split(":");

			String fromMinuteAmPm[] = time[1].split(" ");
			fromAmPm = fromMinuteAmPm[1];
			// In both branches the start hour keeps the stored 12-hour value unchanged.
			if (fromMinuteAmPm[1].equalsIgnoreCase("am"))
			{
				fromHour = Integer.parseInt(time[0]);

				fromMinute = Integer.parseInt(fromMinuteAmPm[0]);


			} else if (fromMinuteAmPm[1].equalsIgnoreCase("pm"))
			{
				fromHour = Integer.parseInt(time[0]);

				fromMinute = Integer.parseInt(fromMinuteAmPm[0]);
			}
			Log.e("hour", "" + fromHour);
			Log.e("minute", "" + fromMinute);
			String toTime = PrefsHelper.getString(this.getApplicationContext(), PrefsHelper.timeToKey);
			String[] timeTo = toTime.split(":");

			String toMinuteAmPm[] = timeTo[1].split(" ");
			toAmPm = toMinuteAmPm[1];
			if (toMinuteAmPm[1].equalsIgnoreCase("am"))
			{
				toHour = Integer.parseInt(timeTo[0]);

				toMinute = Integer.parseInt(toMinuteAmPm[0]);


			} else if (toMinuteAmPm[1].equalsIgnoreCase("pm"))
			{
				// For the end time, a PM suffix adds 12, so "07:30 PM" gives toHour 19; an AM time
				// keeps its stored hour.
				toHour = Integer.parseInt(timeTo[0]) + 12;

				toMinute = Integer.parseInt(toMinuteAmPm[0]);
			}

		} else
			dndParamsLayout.setVisibility(View.GONE);

		// The seek bars get the stored values directly, while only these two are also copied into
		// the fields that saveSettings writes.
		this.flashCount = flashCount;
		flashCountSeekBar.setProgress(flashCount);

		this.batteryPercent = batteryPercent;
		batteryPercentSeekBar.setProgress(batteryPercent);

		// Stored timings map to bar positions by integer division by 100, so 300 shows as position
		// 3; a stored 50 goes to position 0.
		if (flashOnTime == 50) {
			flashOnTimeSeekBar.setProgress(0);
		} else {
			flashOnTimeSeekBar.setProgress(flashOnTime / 100);
		}
		if (flashOffTime == 50) {
			flashOffTimeSeekBar.setProgress(0);
		} else {
			flashOffTimeSeekBar.setProgress(flashOffTime / 100);
		}
	}

	/**
	 * Called once from onCreate. The seek bars get numeric transformers rather than change
	 * listeners, and each one is built with this activity.
	 */
	private void bindListeners()
	{
		// onCheckedChanged reacts only to the DND switch; saveSettings reads the other switches
		// directly.
		normalSwitch.setOnCheckedChangeListener(this);
		vibrateSwitch.setOnCheckedChangeListener(this);
		silentSwitch.setOnCheckedChangeListener(this);
		lockedSwitch.setOnCheckedChangeListener(this);
		dndSwitch.setOnCheckedChangeListener(this);
		selectAppsLayout.setOnClickListener(new AppListOpenListener(this));
		flashCountSeekBar.setNumericTransformer(new ValueSeekBarListener(this));
		batteryPercentSeekBar.setNumericTransformer(new PercentSeekBarListener(this));
		flashOnTimeSeekBar.setNumericTransformer(new FlashDurationSeekListener(this));
		flashOffTimeSeekBar.setNumericTransformer(new OffDurationSeekListener(this));
		previewButton.setOnClickListener(new FlashBlinkClickListener(this));
		dateFromText.setOnClickListener(new StartDatePickerClickListener(this));
		dateToText.setOnClickListener(new EndDatePickerClickListener(this));
		timeFromText.setOnClickListener(new StartTimePickerClickListener(this));
		timeToText.setOnClickListener(new EndTimePickerClickListener(this));
	}

	/**
	 * The order matters: every value is put into preferences before restartAlertService reads the
	 * only-when-locked option, and the activity finishes last.
	 */
	final void saveSettings()
	{
		if (normalSwitch.isChecked())
			PrefsHelper.putBoolean(this.getApplicationContext(),
				PrefsHelper.normalModeKey, true);
		else
			PrefsHelper.putBoolean(this.getApplicationContext(),
				PrefsHelper.normalModeKey, false);

		if (vibrateSwitch.isChecked())
			PrefsHelper.putBoolean(this.getApplicationContext(),
				PrefsHelper.vibrateModeKey, true);
		else
			PrefsHelper.putBoolean(this.getApplicationContext(),
				PrefsHelper.vibrateModeKey, false);

		if (silentSwitch.isChecked())
			PrefsHelper.putBoolean(this.getApplicationContext(),
				PrefsHelper.silentModeKey, true);
		else
			PrefsHelper.putBoolean(this.getApplicationContext(),
				PrefsHelper.silentModeKey, false);

		if (lockedSwitch.isChecked())
			PrefsHelper.putBoolean(this.getApplicationContext(),
				PrefsHelper.onlyWhenLockedKey, true);
		else
			PrefsHelper.putBoolean(this.getApplicationContext(),
				PrefsHelper.onlyWhenLockedKey, false);

		// With DND on, the four range labels are stored as their shown text, which is the same
		// format loadSettings parses back.
		if (dndSwitch.isChecked())
		{
			PrefsHelper.putBoolean(this.getApplicationContext(),
				PrefsHelper.dndModeKey, true);
			PrefsHelper.putString(this.getApplicationContext(),
				PrefsHelper.dateFromKey, dateFromText.getText().toString());
			PrefsHelper.putString(this.getApplicationContext(),
				PrefsHelper.dateToKey, dateToText.getText().toString());
			PrefsHelper.putString(this.getApplicationContext(),
				PrefsHelper.timeFromKey, timeFromText.getText().toString());
			PrefsHelper.putString(this.getApplicationContext(),
				PrefsHelper.timeToKey, timeToText.getText().toString());
		} else {
			PrefsHelper.putBoolean(this.getApplicationContext(),
				PrefsHelper.dndModeKey, false);

			// clear the stored DND range once it has been saved before
			if (PrefsHelper.contains(this.getApplicationContext(), PrefsHelper.dateFromKey)
				&& PrefsHelper.contains(this.getApplicationContext(), PrefsHelper.dateToKey)
				&& PrefsHelper.contains(this.getApplicationContext(), PrefsHelper.dateFromKey)
				&& PrefsHelper.contains(this.getApplicationContext(), PrefsHelper.dateToKey))
			{
				// The range is blanked with empty strings rather than removed; loadSettings parses
				// these keys only when the DND flag is true, so the blanks are not parsed while
				// DND is off.
				PrefsHelper.putString(this.getApplicationContext(),
					PrefsHelper.timeFromKey, "");
				PrefsHelper.putString(this.getApplicationContext(),
					PrefsHelper.timeToKey, "");
				PrefsHelper.putString(this.getApplicationContext(),
					PrefsHelper.dateFromKey, "");
				PrefsHelper.putString(this.getApplicationContext(),
					PrefsHelper.dateToKey, "");
			}
		}

		PrefsHelper.putInt(this.getApplicationContext(),
			PrefsHelper.flashCountKey, flashCount);

		PrefsHelper.putInt(this.getApplicationContext(),
			PrefsHelper.batteryPercentKey, batteryPercent);

		PrefsHelper.putInt(this.getApplicationContext(),
			PrefsHelper.flashOnDelayKey, flashOnTime);

		PrefsHelper.putInt(this.getApplicationContext(),
			PrefsHelper.flashOffDelayKey, flashOffTime);

		// Runs after all the writes, so the choice of service sees the option just saved.
		restartAlertService();

		this.finish();
	}

	/**
	 * Does nothing unless the call-service-start flag is set. Otherwise it stops the other variant
	 * if AppSetup reports it running and starts the one that matches the option: with locked on,
	 * AlertService is stopped and AlertServiceLock started.
	 */
	private void restartAlertService()
	{
		boolean serviceStart = PrefsHelper.getBoolean(this.getApplicationContext(),
			PrefsHelper.callServiceStartKey);

		if (serviceStart)
		{
			boolean onlyWhenLockedOpt = PrefsHelper.getBoolean(this.getApplicationContext(),
				PrefsHelper.onlyWhenLockedKey);

			if (onlyWhenLockedOpt)
			{
				if (AppSetup.alertServiceRunning)
				{
					stopService(new Intent(this, AlertService.class));
				}

				startService(new Intent(this, AlertServiceLock.class));

			} else {

				if (AppSetup.alertServiceLockRunning)
				{
					stopService(new Intent(this, AlertServiceLock.class));
				}

				startService(new Intent(this, AlertService.class));
			}
		}
	}


	/**
	 * Only the DND switch id is matched; checks from the other switches fall through the switch
	 * statement with no effect.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		switch (buttonView.getId())
		{
			case R.id.switch_dnd_mode:
				dndEnabled = isChecked;

				if (isChecked)
				{
					dndParamsLayout.setVisibility(View.VISIBLE);

					// The visibility test always passes right after the line above, so the flag
					// alone decides whether DateTimeLabelUpdater is posted. Posting to the scroll
					// view queues it on the UI thread to run after this event returns.
					if(!skipDndScroll && dndParamsLayout.getVisibility() == View.VISIBLE) {

						Log.e("ll_dnd_params","ll_dnd_params");
						mainScrollView.post(new DateTimeLabelUpdater(this));
					}
					// Cleared here so that only the check made by loadSettings is skipped; later
					// toggles by the user post the update again.
					skipDndScroll = false;

				} else
					dndParamsLayout.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Binding happens once here, and stored values are applied later in onResume, which runs after
	 * this on every start.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		bindViews();
		bindHeaderButtons();
		bindListeners();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		loadSettings();

		// The picker fragments are found by tag and pointed back at this activity, so picks still
		// reach onDateSet and onTimeSet after the activity is recreated; the tags must match those
		// used when the pickers were shown.
		DatePickerDialog dpd = (DatePickerDialog) getFragmentManager().findFragmentByTag("Datepickerdialog");
		if(dpd != null) dpd.setOnDateSetListener(this);

		TimePickerDialog tpd = (TimePickerDialog) getFragmentManager().findFragmentByTag("Timepickerdialog");
		if(tpd != null) tpd.setOnTimeSetListener(this);

	}



	/**
	 * Closes without saving and plays the left-in/right-out transition.
	 */
	@Override public void onBackPressed()
	{
		finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}


	/**
	 * monthOfYear is 0-based, hence the +1. Day and month are padded to two digits, so day 5 with
	 * monthOfYear 2 becomes "05/03/" followed by the year.
	 */
	@Override
	public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth)
	{
		String day = null;


		if (pickingFromDate)
		{
			if (dayOfMonth > 9)
			{
				day = String.valueOf(dayOfMonth);
			} else {
				day = String.valueOf("0" + dayOfMonth);
			}
			fromDay = dayOfMonth;
			fromMonth = monthOfYear + 1;
			fromYear = year;
			Log.e("month", "" + fromMonth);

			if (fromMonth > 9)
			{
				dateFromText.setText(day + "/" + fromMonth + "/" + year);
			} else {
				dateFromText.setText(day + "/0" + fromMonth + "/" + year);
			}
		} else if(!pickingFromDate)
		{
			if (dayOfMonth > 9)
			{
				day = String.valueOf(dayOfMonth);
			} else {
				day = String.valueOf("0" + dayOfMonth);
			}
			toDay = dayOfMonth;
			toMonth = monthOfYear + 1;
			toYear = year;
			Log.e("month", "" + fromMonth);

			if (toMonth > 9)
			{
				dateToText.setText(day + "/" + toMonth + "/" + toYear);
			} else {
				dateToText.setText(day + "/0" + toMonth + "/" + toYear);
			}
		}
	}


	/**
	 * Turns the 24-hour pick into a 12-hour label: hours above 12 lose 12, so 19:05 becomes "07:05
	 * PM"; 12 stays "12 PM" and 0 becomes "00 AM". The seconds argument is ignored.
	 */
	@Override
	public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second)
	{

		// The suffix is chosen before hourOfDay is reduced, so it reflects the original 24-hour
		// value.
		String am_pm = (hourOfDay < 12) ? "AM" : "PM";
		Log.e("am_pm", am_pm);
		String hour = null;
		String minutes = null;
		if(pickingFromTime)
		{
			if (hourOfDay > 12)
				hourOfDay = hourOfDay - 12;
			fromHour = hourOfDay;
			fromMinute = minute;
			fromAmPm = am_pm;
			if (hourOfDay > 9)
			{
				hour = String.valueOf(hourOfDay);
			} else {
				hour = String.valueOf("0" + hourOfDay);
			}
			if (minute > 9)
			{
				minutes = String.valueOf(minute);
			} else {
				minutes = String.valueOf("0" + minute);
			}
			timeFromText.setText(hour + ":" + minutes + " " + am_pm);
		} else if(!pickingFromTime)
		{
			if (hourOfDay > 12)
				hourOfDay = hourOfDay - 12;
			toHour = hourOfDay;
			toMinute = minute;
			toAmPm = am_pm;
			if (hourOfDay > 9)
			{
				hour = String.valueOf(hourOfDay);
			} else {
				hour = String.valueOf("0" + hourOfDay);
			}
			if (minute > 9)
			{
				minutes = String.valueOf(minute);
			} else {
				minutes = String.valueOf("0" + minute);
			}
			timeToText.setText(hour + ":" + minutes + " " + am_pm);
		}
	}
}
