package browsing

import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable

/**
 * One installed browser activity: whether it supports Custom Tabs and whether it is the default.
 */
class BrowserEntry(
    private val resolveInfo: ResolveInfo,
    private val customTabs: Boolean,
    val isDefault: Boolean
) {
    fun packageName(): String = resolveInfo.activityInfo.packageName

    fun activityName(): String = resolveInfo.activityInfo.name

    fun supportCustomTabs(): Boolean = customTabs

    fun loadLabel(pm: PackageManager): CharSequence = resolveInfo.loadLabel(pm)

    fun loadIcon(pm: PackageManager): Drawable = resolveInfo.loadIcon(pm)

    override fun toString(): String = "${packageName()}(customTabs=$customTabs, default=$isDefault)"
}
