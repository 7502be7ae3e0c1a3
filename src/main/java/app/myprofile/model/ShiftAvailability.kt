/*
 * Either any-time availability for a shift period, or that period limited to specific shift days.
 */
package app.myprofile.model

sealed class ShiftAvailability {
    data class AnyTime(val shiftType: ShiftPeriod) : ShiftAvailability()
    data class Specific(val shiftType: ShiftPeriod, val shiftDays: SpecificShifts) : ShiftAvailability()
}
