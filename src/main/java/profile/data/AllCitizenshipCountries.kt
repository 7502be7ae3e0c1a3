/*
 * Country list whose first favoriteSize entries are favourites shown before the rest.
 */
package profile.data

import app.myprofile.model.Citizenship

data class AllCitizenshipCountries(
	val favoriteSize: Int,
	val countries: List<Citizenship>,
)
