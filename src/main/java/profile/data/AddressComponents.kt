/*
 * Parcelable address made of a required country code plus optional municipality, neighbourhood and
 * region names.
 */
package profile.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddressComponents(
	val countryCode: String,
	val municipality: String?,
	val subMunicipality: String?,
	val neighbourhood: String?,
	val region: String?,
	val subRegion: String?,
) : Parcelable
