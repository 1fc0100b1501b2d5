/*
 * Builds the installed-app list for AppListActivity behind a non-cancelable progress dialog. The
 * background step asks PackageManager for installed applications and passes them through
 * activity.filterList. It then turns each one except this app into an AppInfo with label, package
 * name and icon. The UI step dismisses the dialog and attaches a new AppListAdapter over the
 * collected list.
 */
package com.syvitix.flashoncall.activity;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.syvitix.flashoncall.adapter.AppListAdapter;
import com.syvitix.flashoncall.model.AppInfo;
import com.syvitix.flashoncall.settings.AppSetup;

class LoadAppsTask extends AsyncTask<Void, Void, Void> {
  private final AppListActivity activity;
  ProgressDialog progressDialog;

  LoadAppsTask(AppListActivity activity) {
    this.activity = activity;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    progressDialog = AppSetup.showProgressDialog(activity);
    // Non-cancelable, so the screen stays blocked until onPostExecute dismisses the dialog.
    progressDialog.setCancelable(false);

    progressDialog.show();
  }

  @Override
  protected Void doInBackground(Void... params) {
    activity.installedApps =
        activity.filterList(activity.packageManager.getInstalledApplications(
            PackageManager.GET_META_DATA));
    Log.e("applist", "" + activity.installedApps.size());
    for (int i = 0; i < activity.installedApps.size(); i++) {
      if (!activity.installedApps.get(i).packageName.equals(activity.getPackageName())) {
        AppInfo info = new AppInfo();
        // Loading labels and icons here keeps these package-manager lookups off the UI thread.
        info.setLabel(activity.installedApps.get(i).loadLabel(activity.packageManager));
        info.setPackageName(activity.installedApps.get(i).packageName);
        info.setIcon(activity.installedApps.get(i).loadIcon(activity.packageManager));
        activity.appInfos.add(info);
      }
    }
    return null;
  }

  @Override
  protected void onPostExecute(Void result) {
    Log.e("TAG", "app list:==>" + activity.installedApps);
    progressDialog.dismiss();
    activity.appListAdapter =
        new AppListAdapter(activity, activity.appInfos, activity.packageManager);
    activity.appRecycler.setAdapter(activity.appListAdapter);
    activity.appListAdapter.notifyDataSetChanged();
    super.onPostExecute(result);
  }
}
