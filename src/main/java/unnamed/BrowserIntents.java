/*
 * Builds view intents for an ad link and finds which activity the system would open them with.
 * resolveDefaultBrowser returns a ResolveInfo, which createResolvedActivityIntent then uses to pin
 * a copy of the intent to that activity's package and class.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.ads.internal.zzt;

import java.util.ArrayList;
import java.util.List;

/**
* Handler to open ads in the system default browser.
*/
public final class BrowserIntents {
  public static final Intent createBrowserIntent(Uri uri, Context context, AdClickContext adClickContext, View appView) {

    // A null uri yields no intent, so callers must check for null before launching.
    if (uri == null) {
      return null;
    }

    Intent intent = new Intent("android.intent.action.VIEW");
    // The intent names no component, so the system chooses the handler when it is launched.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setData(uri);
    intent.setAction("android.intent.action.VIEW");
    return intent;
  }

  public static final Intent createResolvedActivityIntent(Intent intent, ResolveInfo defaultBrowser, Context context, AdClickContext adClickContext, View appView) {
    Intent browserIntent = new Intent(intent);
    ActivityInfo activityInfo = defaultBrowser.activityInfo;
    // defaultBrowser must be non-null. The copy keeps the original action, data and flags and only
    // gains an explicit component.
    browserIntent.setClassName(activityInfo.packageName, activityInfo.name);
    return browserIntent;
  }

  public static final ResolveInfo resolveDefaultBrowser(Intent intent, Context context, AdClickContext adClickContext, View appView) {
    // The collected list of matches is discarded, and only the default resolution is returned.
    ArrayList<ResolveInfo> allMatches = new ArrayList<>();
    return resolveDefaultBrowserForIntent(intent, allMatches, context, adClickContext, appView);
  }

  /**
   * Returns the system's default resolution only when an activity with the same name also appears
   * in the queried matches, otherwise null. All matches are appended to allMatches. Any Throwable
   * is logged and yields null.
   */
  public static final ResolveInfo resolveDefaultBrowserForIntent(Intent intent,
                                                                 ArrayList<ResolveInfo> allMatches,
                                                                 Context context,
                                                                 AdClickContext adClickContext,
                                                                 View appView) {
    ResolveInfo defaultBrowser = null;

    try {
      PackageManager pm = context.getPackageManager();
      // Without a package manager nothing is queried and allMatches stays unchanged.
      if (pm == null) {
        return null;
      }
      List<ResolveInfo> matches = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
      ResolveInfo defaultResolution = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

      // Matching compares activity names only, not packages, so the default is accepted if any
      // queried match has the same activity name.
      if (matches != null && defaultResolution != null) {
        for (int index = 0; index < matches.size(); index++) {
          ResolveInfo info = matches.get(index);
          if (defaultResolution.activityInfo.name.equals(info.activityInfo.name)) {
            defaultBrowser = defaultResolution;
            break;
          }
        }
      }

      allMatches.addAll(matches);
    } catch (Throwable throwable) {
      zzt.zzo().t(throwable, "OpenSystemBrowserHandler.getDefaultBrowserResolverForIntent");
    }
    return defaultBrowser;
  }
}
