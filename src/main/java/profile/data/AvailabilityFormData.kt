package profile.data

import app.shift.SpecificShiftTime

/** The shift availability form: any time, or the chosen shifts of each day. */
data class AvailabilityFormData(val isAnyTime: Boolean, val shiftTime: SpecificShiftTime)
