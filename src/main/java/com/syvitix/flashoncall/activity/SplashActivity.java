/*
 * Shows a full-screen splash layout with no title bar and schedules a SplashTimerTask, built with
 * this activity, to run once after 2000 ms on the Timer's background thread.
 */
package com.syvitix.flashoncall.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.syvitix.flashoncall.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 *
 * Splash screen Activity
 */
public class SplashActivity extends android.support.v7.app.AppCompatActivity
{

	RelativeLayout splashLayout;
	Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The window feature and flags are set before super.onCreate and setContentView, because a
		// window feature requested after content is added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		TimerTask splashTimerTask = new SplashTimerTask(this);
		timer = new Timer();
		timer.schedule(splashTimerTask, 2000L);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// A splash closed within the two seconds opens nothing.
		timer.cancel();
		// Any exception raised while releasing the background is swallowed, so destruction always
		// completes.
		try
		{
			splashLayout.setBackgroundDrawable(null);
			Runtime.getRuntime().gc();
		} catch (Exception exceptionSplashDestroy)
		{
		}
	}
}
