/*
 * Converts profile reference data responses into app models: country lists into citizenships, and
 * a roles response into a tree of industries, each with localized names and role tags.
 */
package mapping

import app.myprofile.model.Citizenship
import app.myprofile.model.IndustryGroup
import app.myprofile.model.LocalizedName
import app.myprofile.model.RoleTag
import app.myprofile.model.Roles
import com.dorvodex.android.features.myprofile.data.model.CountryFieldResponse
import com.dorvodex.android.features.myprofile.data.model.RolesResponseItemResponse
import java.util.Locale

class ProfileResponseMapper {
    fun mapCountries(countries: List<CountryFieldResponse>): List<Citizenship> {
        // lowercase() uses invariant rules, so an alpha2 of "AU" becomes "au" whatever the device
        // locale.
        return countries.map { country ->
            Citizenship(country.name, country.alpha2.lowercase())
        }
    }

    /**
     * Maps the nested industries, names and roles one to one, keeping their order, and passes
     * siteIds through unchanged.
     */
    fun mapRoles(rolesAttributes: RolesResponseItemResponse): Roles {
        // forLanguageTag does not throw on a malformed tag: ill-formed parts are dropped, giving
        // the root locale in the worst case. A null deprecated flag counts as not deprecated.
        return Roles(
            id = rolesAttributes.id,
            industries = rolesAttributes.industries.map { industryRoleAttributes ->
                IndustryGroup(
                    id = industryRoleAttributes.key,
                    names = industryRoleAttributes.names.map { localizedName ->
                        LocalizedName(value = localizedName.displayName, locale = Locale.forLanguageTag(localizedName.locale))
                    },
                    roles = industryRoleAttributes.roles.map { roleAttributes ->
                        RoleTag(
                            deprecated = roleAttributes.deprecated == true,
                            key = roleAttributes.key,
                            names = roleAttributes.names.map { localizedName ->
                                LocalizedName(value = localizedName.displayName, locale = Locale.forLanguageTag(localizedName.locale))
                            }
                        )
                    }
                )
            },
            siteIds = rolesAttributes.siteIds
        )
    }
}
