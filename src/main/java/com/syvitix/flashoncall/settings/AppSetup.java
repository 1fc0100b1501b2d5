/*
 * Writes first-run defaults into the app's preferences and builds a styled progress dialog. It
 * also holds two static flags and a list of store search links. initDefaults writes a key only
 * when it is missing, so values the user changed survive repeated calls. The three ringer-mode
 * switches and the two flash delays form groups: if any key in a group is missing, the whole group
 * is written again together.
 */
package com.syvitix.flashoncall.settings;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.syvitix.flashoncall.R;

public class AppSetup
{
    /**
     * Plain static fields, not saved, so they start false again whenever the process starts.
     */
    public static boolean alertServiceRunning = false;
    public static boolean alertServiceLockRunning = false;
    public static void initDefaults(Context context) {
        if (!PrefsHelper.contains(context, PrefsHelper.callServiceStartKey))
            PrefsHelper.putBoolean(context, PrefsHelper.callServiceStartKey, true);
        if (!PrefsHelper.contains(context, PrefsHelper.msgServiceStartKey))
            PrefsHelper.putBoolean(context, PrefsHelper.msgServiceStartKey, false);
        if (!PrefsHelper.contains(context, PrefsHelper.normalModeKey) ||
                !PrefsHelper.contains(context, PrefsHelper.vibrateModeKey) ||
                !PrefsHelper.contains(context, PrefsHelper.silentModeKey)) {
            PrefsHelper.putBoolean(context, PrefsHelper.normalModeKey, true);
            PrefsHelper.putBoolean(context, PrefsHelper.vibrateModeKey, true);
            PrefsHelper.putBoolean(context, PrefsHelper.silentModeKey, true);

        }
        if (!PrefsHelper.contains(context, PrefsHelper.onlyWhenLockedKey))
            PrefsHelper.putBoolean(context, PrefsHelper.onlyWhenLockedKey, false);
        if (!PrefsHelper.contains(context, PrefsHelper.flashCountKey))
            PrefsHelper.putInt(context, PrefsHelper.flashCountKey, 3);
        if (!PrefsHelper.contains(context, PrefsHelper.batteryPercentKey))
            PrefsHelper.putInt(context, PrefsHelper.batteryPercentKey, 10);
        if (!PrefsHelper.contains(context, PrefsHelper.flashOnDelayKey) ||
                !PrefsHelper.contains(context, PrefsHelper.flashOffDelayKey)) {
            // Both delays are reset to 100 together, so an existing custom on-delay is replaced if
            // only the off-delay is missing.
            PrefsHelper.putInt(context, PrefsHelper.flashOnDelayKey, 100);
            PrefsHelper.putInt(context, PrefsHelper.flashOffDelayKey, 100);
        }
        if (!PrefsHelper.contains(context, PrefsHelper.dndModeKey))
            PrefsHelper.putBoolean(context, PrefsHelper.dndModeKey, false);
    }

    public static ProgressDialog showProgressDialog(Context mContext){
        ProgressDialog mProgressDialog=new ProgressDialog(mContext,R.style.MyTheme);
        // Exceptions thrown while showing are printed, and the dialog is still styled and
        // returned.
        try {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                showProgressDialog(mContext);
            }else {
                mProgressDialog.show();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable( Color.TRANSPARENT));
        mProgressDialog.setProgressDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.colorPrimary)));
        // Runs after show(), so the custom layout replaces the default progress content; the
        // caller gets the dialog back to dismiss it later.
        mProgressDialog.setContentView(R.layout.custom_dialog_layout);
        return mProgressDialog;
    }
    public static String[] marketUrls = {
            "market://search?q=pub:Example+Studio+One",
            "market://search?q=pub:Sample+Apps+Two",
            "market://search?q=pub:Demo+Labs+Three"
    };
    /**
     * Initialized after the array, so it always holds the first link.
     */
    public static String defaultMarketUrl = marketUrls[0];
}
