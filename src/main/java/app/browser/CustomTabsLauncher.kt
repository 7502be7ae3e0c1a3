/*
 * Routes a URL through a fixed chain: CustomTabs when asked for, then an external browser, then a
 * help dialog, with each step reached only when the previous one reports nothing launched. The
 * browser set is resolved from the PackageManager on first use and cached for the launcher's
 * lifetime. setBlackList writes into that same cached set, which forces resolution if it has not
 * happened yet. Single, default and preferred choices launch at once, while a picker dialog defers
 * the launch and its analytics to the user's tap.
 */
package app.browser

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import browsing.BrowserEntry
import com.dorvodex.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import browsing.BrowserSet
import config.BlackList
import keepalive.KeepAliveConfig
import logging.Logger
import tracking.Analytics
import utils.resolveColor

// Chooses and launches URLs via CustomTabs or external browsers, with user fallbacks.
// Holds the BrowserSet and records each launch decision in analytics.
class CustomTabsLauncher(
  private val activity: Context,
  private val analytics: Analytics
) {

  /**
   * The set is resolved lazily and only once, so browsers installed or removed later are not seen
   * by this instance.
   */
  private val browserList = lazy(::loadBrowserList)

  fun setBlackList(blacklist: BlackList) {
    getBrowserList().customTabsBlackList = blacklist.customTabs
    getBrowserList().externalBlackList = blacklist.external
  }

  fun openInCustomTab(url: String) {
    openInCustomTab(Uri.parse(url))
  }

  fun openInCustomTab(url: Uri) {
    Logger.info("Try to open $url with chrome tab")
    openUrl(url, openCustomTab = true)
  }

  fun openInExternalBrowser(url: Uri) {
    Logger.info("Try to open $url in external browser")
    openUrl(url, openCustomTab = false)
  }

  private fun openUrl(uri: Uri, openCustomTab: Boolean) {
    Logger.info(getBrowserList().describe())

    // Because && and || short-circuit, external browsers are tried only if no CustomTabs launch
    // happened, and CustomTabs are skipped entirely when openCustomTab is false.
    val tabsLaunched = openCustomTab && tryCustomTabs(uri)
    val externalLaunched = tabsLaunched || tryExternalBrowsers(uri)
    if (!externalLaunched) {
      analytics.trackOutcome(Analytics.Outcome.NoBrowser)
      showInstallDialog(uri)
    }
  }

  // Tries CustomTabs with the only supporting browser, the default, the preferred one, or a picker.
  private fun tryCustomTabs(input: Uri): Boolean {
    val browsers = getBrowserList()
    val customTabs = browsers.customTabsBrowsers()

    // Example: with two CustomTabs browsers and neither a default nor a preferred one, the first
    // three branches fail and the picker is shown.
    if (customTabs.size == 1) {
      val single = customTabs.first()
      trackLaunch(launchCustomTab(single, uri = input), Analytics.Selection.OnlyOne)
      return true
    } else if (browsers.customTabsDefault() != null) {
      // The getter is called again after the null check, so the !! relies on it returning the same
      // result both times.
      val def = browsers.customTabsDefault()!!
      trackLaunch(launchCustomTab(def, uri = input), Analytics.Selection.Default)
      return true
    } else if (browsers.customTabsPreferred() != null) {
      val preferred = browsers.customTabsPreferred()!!
      trackLaunch(launchCustomTab(preferred, uri = input), Analytics.Selection.Preferred)
      return true
    } else if (customTabs.size > 1) {
      showBrowserPicker(customTabs) { browser ->
        launchCustomTabFromPicker(browser, input)
      }
      // Returning true here means a dialog was shown, not that a browser opened; cancelling the
      // picker launches nothing, and the external chain is not tried.
      return true
    }

    return false
  }

  // Same as tryCustomTabs, but launches external browsers and has no preferred step.
  private fun tryExternalBrowsers(input: Uri): Boolean {
    val all = getBrowserList()
    val externalBrowsers = all.externalBrowsers()

    if (externalBrowsers.size == 1) {
      val entry = externalBrowsers.first()
      trackLaunch(launchExternalBrowser(entry, uri = input), Analytics.Selection.OnlyOne)
      return true
    } else if (all.externalDefault() != null) {
      val def = all.externalDefault()!!
      trackLaunch(launchExternalBrowser(def, uri = input), Analytics.Selection.Default)
      return true
    } else if (externalBrowsers.size > 1) {
      showBrowserPicker(externalBrowsers) { browser ->
        launchExternalFromPicker(browser, input)
      }
      return true
    }

    return false
  }

  private fun launchExternalFromPicker(browser: BrowserEntry, input: Uri) {
    // launchExternalBrowser returns the entry even when the start fails and the install dialog is
    // shown, so the selection is still tracked.
    launchExternalBrowser(browser, input)
    trackLaunch(browser, Analytics.Selection.Picker)
  }

  private fun launchCustomTabFromPicker(browser: BrowserEntry, input: Uri) {
    launchCustomTab(browser, input)
    trackLaunch(browser, Analytics.Selection.Picker)
  }

  private fun trackLaunch(browser: BrowserEntry, selection: Analytics.Selection) {
    val outcome =
      if (browser.supportCustomTabs()) Analytics.Outcome.CustomTabs
      else Analytics.Outcome.ExternalBrowser

    analytics.trackSelection(outcome, selection, browser.packageName())
  }

  private fun launchCustomTab(browser: BrowserEntry, uri: Uri): BrowserEntry {
    Logger.info("Launch CustomTabs: " + browser.packageName())

    // A tab needs a browser with the connection service, so an unsupported entry fails fast
    // instead of falling back to an external launch.
    if (!browser.supportCustomTabs()) {
      throw IllegalStateException("Try to start CustomTabs on unsupported browser")
    }

    analytics.trackCustomTabLaunch(browser.packageName(), uri.toString())
    // The intent is pinned to this browser's package, so the tab opens there rather than in the
    // system default.
    buildCustomTabsIntent(activity, packageName = browser.packageName()).launchUrl(activity, uri)

    return browser
  }

  // Explicitly targets the chosen browser's activity.
  private fun launchExternalBrowser(browser: BrowserEntry, uri: Uri): BrowserEntry {
    Logger.info("Launch External Browser: " + browser.packageName())

    try {
      val intent = Intent(Intent.ACTION_VIEW)
        .setPackage(browser.packageName())
        .setClassName(browser.packageName(), browser.activityName())
        .setData(uri)

      // The external launch is recorded before startActivity, so a failed start records both this
      // launch and a fallback.
      analytics.trackExternalLaunch(browser.packageName(), uri.toString())
      activity.startActivity(intent)
    } catch (e: Exception) {
      analytics.trackFallback(uri.toString())
      showInstallDialog(uri)
    }

    return browser
  }

  // Shows a dialog listing the given browsers and passes the chosen one to onSelected.
  private fun showBrowserPicker(
    browserList: List<BrowserEntry>,
    onSelected: (BrowserEntry) -> Unit
  ) {
    val adapter = BrowserAdapter(activity, browserList)

    MaterialAlertDialogBuilder(activity)
      .setTitle(R.string.ct__select_browser)
      .setAdapter(adapter) { dialog, which -> onBrowserPicked(onSelected, browserList, dialog, which) }
      .setCancelable(true)
      .show()
  }

  private fun onBrowserPicked(
    onSelected: (BrowserEntry) -> Unit,
    browserList: List<BrowserEntry>,
    dialog: DialogInterface,
    which: Int
  ) {
    // which is the row position in the adapter built from this same list, so it indexes the tapped
    // entry.
    onSelected(browserList[which])
    dialog.dismiss()
  }

  private fun showInstallDialog(uri: Uri) {
    // When both lists are empty there is no browser at all, and the user can only copy the URL;
    // otherwise browsers exist but none was launched, and the user is offered the Chrome store
    // page.
    if (getBrowserList().allCustomTabs().isEmpty() && getBrowserList().allExternal().isEmpty()) {
      MaterialAlertDialogBuilder(activity)
        .setTitle(R.string.ct__no_browser_title)
        .setMessage(R.string.ct__no_browser_body)
        .setPositiveButton(R.string.continue_) { di, wh -> onInstallConfirmed(uri, di, wh) }
        .setCancelable(true)
        .show()
    } else {
      val chromePlay = Uri.parse("https://play.google.com/store/apps/details?id=com.android.chrome")
      MaterialAlertDialogBuilder(activity)
        .setTitle(R.string.ct__no_custom_browser_title)
        .setMessage(
          activity.getString(
            R.string.ct__no_custom_browser_body,
            activity.getString(R.string.app_name)
          )
        )
        .setPositiveButton(activity.getString(R.string.install)) { di, wh -> onPlayStoreClicked(chromePlay, uri, di, wh) }
        .setCancelable(true)
        .show()
    }
  }

  private fun onPlayStoreClicked(
    chromePlay: Uri,
    uri: Uri,
    di: DialogInterface,
    wh: Int
  ) {
    try {
      activity.startActivity(Intent(Intent.ACTION_VIEW, chromePlay))
      analytics.onCustomTabsOpened()
    } catch (activityNotFoundException: Exception) {
      copyUrlToClipboard(uri)
      analytics.onCustomTabsFailed()
    } finally {
      di.run { dismiss() }
    }
  }

  private fun onInstallConfirmed(uri: Uri, di: DialogInterface, wh: Int) {
    copyUrlToClipboard(uri)
    di.run { dismiss() }
  }

  private fun copyUrlToClipboard(uri: Uri) {
    val clipboardManager = ContextCompat
      .getSystemService(activity, ClipboardManager::class.java)

    // getSystemService can return null, in which case nothing is copied and nothing is logged.
    clipboardManager?.apply {
      val clip = ClipData.newUri(activity.contentResolver, "Url", uri)
      setPrimaryClip(clip)

      Logger.info("Url copied")
    }
  }

  private fun getBrowserList(
  ): BrowserSet =
    browserList.value

  private fun loadBrowserList(): BrowserSet {
    val pm = activity.packageManager

    return BrowserResolver.resolveBrowsers(pm)
  }
  companion object {
    private fun putKeepAliveExtra(
      builder: CustomTabsIntent,
      context: Context
    ): CustomTabsIntent =
      builder.apply {
        // apply mutates the built intent's underlying Intent and returns the same
        // CustomTabsIntent; the keep-alive value comes from KeepAliveConfig for this context.
        intent.putExtra("android.support.customtabs.extra.KEEP_ALIVE",
          KeepAliveConfig.getKeepAliveFor(context))
      }

    private fun restrictToPackage(
      builder: CustomTabsIntent,
      packageName: String?
    ): CustomTabsIntent =
      builder.apply {
        // setPackage makes the launch go to this package only, instead of the user's default
        // handler.
        intent.setPackage(packageName)
      }
  }

  fun buildCustomTabsIntent(activity: Context, packageName: String): CustomTabsIntent {
    // Each call builds a fresh intent, decoding the close icon bitmap and resolving both toolbar
    // colors from theme attributes of the given context.
    val builder =
      CustomTabsIntent.Builder()
        .setShareState(CustomTabsIntent.SHARE_STATE_ON)
        .setToolbarColor(activity.resolveColor(R.attr.ctColorPrimary))
        .setSecondaryToolbarColor(activity.resolveColor(R.attr.ctColorAction))
        .setShowTitle(true)
        .setCloseButtonIcon(
          BitmapFactory.decodeResource(
            activity.resources, R.drawable.ic_back
          )
        )
        .build()

    var intent = restrictToPackage(builder, packageName)
    intent = putKeepAliveExtra(intent, activity)

    return intent
  }
}
