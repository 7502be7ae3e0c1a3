/*
 * Builds a BrowserSet from every activity that handles a plain http view intent. Each entry is
 * flagged as CustomTabs-capable when its package offers a CustomTabs connection service, and as
 * default when its package matches the activity the system resolves for that same intent. The one
 * browse intent feeds both the default lookup and the full query.
 */
package app.browser

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.browser.customtabs.CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION
import browsing.BrowserEntry
import browsing.BrowserSet
import utils.normalize

// Resolves available browsers and their CustomTabs support for a given PackageManager.
object BrowserResolver {

  // Builds the full browser list describing each browser and its CustomTabs capability.
  fun resolveBrowsers(pm: PackageManager): BrowserSet {
    val browseIntent = createBrowseIntent()
    val defaultBrowser = getDefaultBrowserPackage(pm, browseIntent)
    val browsers = buildBrowserList(pm, browseIntent, defaultBrowser)
    return BrowserSet(browsers)
  }

  private fun buildBrowserList(
    pm: PackageManager,
    browseIntent: Intent,
    defaultPackage: String?
  ): List<BrowserEntry> {
    val resolveInfos =
      pm.queryIntentActivities(browseIntent, getQueryFlags())

    // There is one entry per resolved activity, so a package with several browsing activities
    // yields several entries.
    return resolveInfos.map { resolveInfo ->
      val customTabs = supportsCustomTabs(resolveInfo, pm)
      val isDefault = isSamePackage(resolveInfo, defaultPackage)
      BrowserEntry(resolveInfo, customTabs, isDefault)
    }
  }

  private fun supportsCustomTabs(resolveInfo: ResolveInfo, pm: PackageManager): Boolean {
    val packageName = resolveInfo.activityInfo.packageName
    val intent = createCustomTabsServiceIntent(packageName)
    // resolveService returns null when the package has no service for the connection action.
    return pm.resolveService(intent, 0) != null
  }

  private fun createCustomTabsServiceIntent(packageName: String): Intent {
    val intent = Intent(ACTION_CUSTOM_TABS_CONNECTION)
    intent.setPackage(packageName)
    return intent
  }

  private fun isSamePackage(resolveInfo: ResolveInfo, packageName: String?): Boolean {
    return packageName != null && packageName == resolveInfo.activityInfo.packageName
  }

  private fun getDefaultBrowserPackage(pm: PackageManager, browseIntent: Intent): String? {
    val info = pm.resolveActivity(browseIntent, 0)

    // A null anywhere along this chain means no default is recorded, so no entry is marked
    // default.
    return if (info != null && info.activityInfo != null && info.activityInfo.packageName != null) {
      info.activityInfo.packageName.normalize()
    } else {
      null
    }
  }

  private fun createBrowseIntent(): Intent {
    return Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
  }

  private fun getQueryFlags(): Int {
    // MATCH_ALL lists every matching activity rather than letting the system narrow the results,
    // while MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT.
    return PackageManager.MATCH_DEFAULT_ONLY or PackageManager.MATCH_ALL
  }
}
