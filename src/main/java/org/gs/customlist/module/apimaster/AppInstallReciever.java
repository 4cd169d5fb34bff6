/*
 * Keeps the saved ad-installed preference in step with package added and removed broadcasts.
 * Removing the package stored under the ad package key sets the flag to false, and adding that
 * same package sets it to true through markAppInstalled; broadcasts for other packages change
 * nothing.
 */
package org.gs.customlist.module.apimaster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import unnamed.AppConstants;
import unnamed.PrefsHelper;

public class AppInstallReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception, such as from a null action or null data on the intent, is caught and
        // ignored.
        try {
            String action = intent.getAction();
            Uri data = intent.getData();
            // For a package: URI the scheme-specific part is the bare package name, so
            // package:com.example.app gives com.example.app.
            String pkg = data.getEncodedSchemeSpecificPart();
            // Removing the saved ad package resets the installed flag to false.
            if (action.equalsIgnoreCase(Intent.ACTION_PACKAGE_REMOVED)) {
                if (pkg.equalsIgnoreCase(PrefsHelper.getString(context, AppConstants.KEY_AD_PACKAGE_NAME))) {
                    PrefsHelper.putBoolean(context, AppConstants.KEY_AD_APP_INSTALLED, false);
                }
            } else {
                // Otherwise only additions count, and only when they match the saved ad package.
                if (action.equalsIgnoreCase(Intent.ACTION_PACKAGE_ADDED)) {
                    markAppInstalled(context, pkg);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Compares case-insensitively, and does nothing while no ad package has been saved, because
     * the saved value is then null.
     */
    public void markAppInstalled(Context context, String packageName) {
        try {
            String savedPackageName = PrefsHelper.getString(context, AppConstants.KEY_AD_PACKAGE_NAME);
            if (savedPackageName != null
                    && savedPackageName.equalsIgnoreCase(packageName)) {
                PrefsHelper.putBoolean(context, AppConstants.KEY_AD_APP_INSTALLED, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
