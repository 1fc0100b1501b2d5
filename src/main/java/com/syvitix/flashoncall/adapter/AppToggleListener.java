/*
 * Keeps the saved list of selected apps, stored as JSON under allAppsKey, in step with one row's
 * switch. Each change reloads the saved array into the adapter's shared selectedPackages list,
 * removes or appends this app's entry, writes the list back and refreshes the rows. If the message
 * service flag is set and the accessibility service is enabled, it then starts that service.
 */
package com.syvitix.flashoncall.adapter;

import android.content.Intent;
import android.util.Log;
import android.widget.CompoundButton;

import com.google.gson.Gson;
import com.syvitix.flashoncall.accessibility.NotificationAccessibilityService;
import com.syvitix.flashoncall.model.AppInfo;
import com.syvitix.flashoncall.model.SelectedApp;
import com.syvitix.flashoncall.settings.PrefsHelper;

import java.util.Arrays;

class AppToggleListener implements CompoundButton.OnCheckedChangeListener {
    final AppListAdapter adapter;
    final AppInfo appInfo;

    AppToggleListener(AppListAdapter adapter, AppInfo appInfo) {
        this.adapter = adapter;
        this.appInfo = appInfo;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String rawData = PrefsHelper.getString(adapter.context, PrefsHelper.allAppsKey);

        if (!rawData.equals("")) {
            SelectedApp[] selectedApps = new Gson().fromJson(rawData, SelectedApp[].class);

            // Unchecking removes only the first entry with this package name. Index j is valid in
            // selectedPackages because that list was just filled from the same array in the same
            // order.
            if (!isChecked) {
                adapter.selectedPackages.clear();
                adapter.selectedPackages.addAll(Arrays.asList(selectedApps));

                for (int j = 0; j < Arrays.asList(selectedApps).size(); j++) {

                    if (appInfo.getPackageName().equals(Arrays.asList(selectedApps).get(j).getPackageName())) {
                        adapter.selectedPackages.remove(j);
                        break;
                    }
                }

                PrefsHelper.putString(adapter.context, PrefsHelper.allAppsKey, new Gson().toJson(adapter.selectedPackages));
            } else {
                // Checking appends a new entry without a lookup, so an app already in the list
                // gets a second entry.
                adapter.selectedPackages.clear();
                adapter.selectedPackages.addAll(Arrays.asList(selectedApps));

                SelectedApp app = new SelectedApp();
                app.setPackageName(appInfo.getPackageName());
                adapter.selectedPackages.add(app);


                Log.e("TAG", "al_package==>" + adapter.selectedPackages);
                PrefsHelper.putString(adapter.context, PrefsHelper.allAppsKey, new Gson().toJson(adapter.selectedPackages));
            }

            adapter.notifyDataSetChanged();
        } else {

            // With no saved data, the new entry is added whatever isChecked is, on top of whatever
            // selectedPackages already holds.
            SelectedApp app = new SelectedApp();
            app.setPackageName(appInfo.getPackageName());
            adapter.selectedPackages.add(app);

            PrefsHelper.putString(adapter.context, PrefsHelper.allAppsKey, new Gson().toJson(adapter.selectedPackages));
            adapter.notifyDataSetChanged();
        }

        if (PrefsHelper.contains(adapter.context, PrefsHelper.msgServiceStartKey)) {
            if (PrefsHelper.getBoolean(adapter.context, PrefsHelper.msgServiceStartKey)) {
                // The expected service id has the form
                // <package>/.accessibility.NotificationAccessibilityService, built from the app
                // package and serviceName.
                if (adapter.isAccessibilityServiceEnabled(adapter.context, adapter.context.getPackageName() + "/." + adapter.serviceName + "." + NotificationAccessibilityService.class.getSimpleName())) {
                    adapter.context.startService(new Intent(adapter.context, NotificationAccessibilityService.class));
                }
            }
        }
    }
}
