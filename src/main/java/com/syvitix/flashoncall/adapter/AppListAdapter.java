package com.syvitix.flashoncall.adapter;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.gson.Gson;
import com.syvitix.flashoncall.R;
import com.syvitix.flashoncall.custom.AppComparator;
import com.syvitix.flashoncall.model.AppInfo;
import com.syvitix.flashoncall.model.SelectedApp;
import com.syvitix.flashoncall.settings.PrefsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * AppListAdapter class to show installed app list
 */

public class AppListAdapter extends RecyclerView.Adapter<AppViewHolder> {

    /**
     * The preferences reached through this context hold the selected-apps JSON that
     * AppToggleListener reads and writes.
     */
    Context context;
    PackageManager packageManager;
    ArrayList<AppInfo> apps = new ArrayList<>();
    /**
     * Working copy that AppToggleListener fills from the stored JSON before writing it back.
     */
    ArrayList<SelectedApp> selectedPackages = new ArrayList<>();
    /**
     * Middle segment of the accessibility service id built in AppToggleListener: package +
     * "/.accessibility." + class name.
     */
    String serviceName = "accessibility";
    /**
     * AppListAdapter Constructor with param
     * context - current context
     * arraylist of installed app
     * packageManager
     */
    public AppListAdapter(Context context, ArrayList<AppInfo> apps, PackageManager packageManager) {
        this.context = context;
        this.apps = apps;
        this.packageManager = packageManager;
    }

    /**
     * OnCreateViewHolder is used to initialize layout
     * param viewGroup is used to getting current context
     * int i is used to get current row layout file type
     */

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_apps, viewGroup, false);

        return new AppViewHolder(this, view);
    }

    /**
     * OnBindViewHolder is used to initialize view into
     * custom row layout and apply click listener
     * param viewHolder is used to get holder and assign current data
     * int i is current item position
     */
    @Override
    public void onBindViewHolder(AppViewHolder viewHolder, int i) {
        bindAppRow(viewHolder, i);
    }

    /**
     * OnCreateViewHolder is used to initialize layout
     * param viewGroup is used to getting current context
     * int i is used to get current row layout file type
     */
    public AppViewHolder createAppViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_apps, viewGroup, false);

        return new AppViewHolder(this, view);
    }

    /**
     * OnBindViewHolder is used to initialize view into
     * custom row layout and apply click listener
     * param viewHolder is used to get holder and assign current data
     * int i is current item position
     */
    public void bindAppRow(AppViewHolder viewHolder, int i) {
        try {
            // The holder stays tied to this row because the toggle below is only ever set to
            // checked, never cleared. A reused view would keep another app's checked state and
            // listener.
            viewHolder.setIsRecyclable(false);
            // Sorts the shared list in place on every bind, so index i follows AppComparator
            // order. The list passed to the constructor is reordered too.
            Collections.sort(apps, new AppComparator());

            // The icon side is 5% of screen height, truncated; 1920 px gives 96 px.
            int percentHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.05);

            AppInfo appInfo = apps.get(i);

            viewHolder.appName.setText(appInfo.getAppName());
            viewHolder.icon.setImageDrawable(appInfo.getIcon());
            viewHolder.icon.getLayoutParams().height = percentHeight;
            viewHolder.icon.getLayoutParams().width = percentHeight;
            // The last row hides its divider.
            if(apps.size()-1 == i){
                viewHolder.divider.setVisibility(View.GONE);
            }

            // An empty string means nothing is stored; otherwise the value is a JSON array of
            // SelectedApp.
            if (!PrefsHelper.getString(context, PrefsHelper.allAppsKey).equals("")) {
                String rawData = PrefsHelper.getString(context, PrefsHelper.allAppsKey);
                SelectedApp[] selectedApps = new Gson().fromJson(rawData, SelectedApp[].class);

                for (int j = 0; j < Arrays.asList(selectedApps).size(); j++) {

                    if (appInfo.getPackageName().equals(Arrays.asList(selectedApps).get(j).getPackageName())) {
                        // This only ever checks the toggle; a fresh holder starts from the
                        // layout's default state.
                        viewHolder.toggle.setChecked(true);
                    }
                }
            }

            // Attached after the checked state is restored, so this bind's listener does not react
            // to that restore.
            viewHolder.toggle.setOnCheckedChangeListener(new AppToggleListener(this, appInfo));

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The method checks if our custom accessibility
     * service is running or not
     * context - current context
     * service - it is our custom service name
     */

    public boolean isAccessibilityServiceEnabled(Context context, String service) {
        // Matches by exact id equality against every enabled service of any feedback type, and
        // logs each id seen.
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        List<AccessibilityServiceInfo> enabledServices = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
        for (AccessibilityServiceInfo enabledService : enabledServices) {
            Log.e("ACCESSIBILITY_SERVICE", enabledService.getId());

            if (service.equals(enabledService.getId()))
                return true;
        }

        // Also false when no services are enabled.
        return false;
    }

    /**
     * This method returns count of installed apps
     */
    @Override
    public int getItemCount() {
        return apps.size();
    }
}
