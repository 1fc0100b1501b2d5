/*
 * Sets up the app picker screen. onCreate binds the recycler to a vertical list, wires the back
 * and share buttons, and starts the background load. filterList narrows a list of installed apps
 * to those with a launch intent, using the package manager that onCreate fetches, so it must not
 * run before onCreate. Pressing back closes the screen with its own slide animation.
 */
package com.syvitix.flashoncall.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.syvitix.flashoncall.R;
import com.syvitix.flashoncall.adapter.AppListAdapter;
import com.syvitix.flashoncall.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed apps with a switch each, choosing the apps whose notifications flash.
 */
public class AppListActivity extends AppCompatActivity {
    /**
     * Set in onCreate and read by filterList, so it is null until then.
     */
    PackageManager packageManager;
    List<ApplicationInfo> installedApps;
    ArrayList<AppInfo> appInfos = new ArrayList<>();
    AppListAdapter appListAdapter;
    RecyclerView appRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);
        packageManager = getPackageManager();
        appRecycler = (RecyclerView) findViewById(R.id.rv_apps);
        // The recycler lays out no rows until a layout manager is set.
        appRecycler.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.iv_back).setOnClickListener(new AppListBackClickListener(this));
        findViewById(R.id.iv_share).setOnClickListener(new ShareAppClickListener(this));
        // Started last, once the package manager and recycler are in place.
        new LoadAppsTask(this).execute();
    }

    /**
     * Keeps only the apps that the launcher can start.
     */
    final List<ApplicationInfo> filterList(List<ApplicationInfo> list) {
        List<ApplicationInfo> launchable = new ArrayList<>();
        for (ApplicationInfo info : list) {
            // A package with no launcher entry gets a null intent and is dropped; the input list
            // is left unchanged and the kept apps stay in their order.
            if (packageManager.getLaunchIntentForPackage(info.packageName) != null) {
                launchable.add(info);
            }
        }
        return launchable;
    }

    @Override
    public void onBackPressed() {
        finish();
        // Applied right after finish, replacing the default exit animation with these two.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
