/*
 * Filters a list of installed browsers by Custom Tabs support and by two black lists of package
 * names, then picks a default browser or Chrome from what remains.
 */
package browsing

/**
 * The installed browsers, with the packages barred from Custom Tabs and from external opening.
 */
class BrowserSet(private val browsers: List<BrowserEntry>) {
    /**
     * Both lists are read on every call, so changing them affects every later result.
     */
    var customTabsBlackList: List<String> = emptyList()
    var externalBlackList: List<String> = emptyList()

    fun allCustomTabs(): List<BrowserEntry> = browsers.filter { it.supportCustomTabs() }

    fun allExternal(): List<BrowserEntry> = browsers

    /**
     * Entries are barred by package name, so every activity of a listed package drops out.
     */
    fun customTabsBrowsers(): List<BrowserEntry> = allCustomTabs().filter { it.packageName() !in customTabsBlackList }

    fun externalBrowsers(): List<BrowserEntry> = allExternal().filter { it.packageName() !in externalBlackList }

    /**
     * Null when the default browser is barred or no browser is marked default.
     */
    fun customTabsDefault(): BrowserEntry? = customTabsBrowsers().firstOrNull { it.isDefault }

    fun externalDefault(): BrowserEntry? = externalBrowsers().firstOrNull { it.isDefault }

    /** Chrome, when it can open Custom Tabs. */
    fun customTabsPreferred(): BrowserEntry? = customTabsBrowsers().firstOrNull { it.packageName() == CHROME }

    fun describe(): String = "Browsers: $browsers, custom tabs black list: $customTabsBlackList, " +
        "external black list: $externalBlackList"

    private companion object {
        const val CHROME = "com.android.chrome"
    }
}
