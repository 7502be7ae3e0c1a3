/*
 * Converts between the profile's shift availability and the form's week grid of morning, afternoon
 * and evening flags, in both directions. toAvailability reads the form, and toForm and
 * toFormOrNull build form state from a profile. An AnyTime profile becomes a grid with every flag
 * set, including the allDays row. A Specific profile's per-day ShiftType sets become per-day flags
 * through toDayParts, and toTimeSlots turns them back into sets.
 */
package jobprofile.ui

import app.myprofile.model.ShiftAvailability
import app.myprofile.model.ShiftPeriod
import app.myprofile.model.ShiftType
import app.myprofile.model.SpecificShifts
import app.shift.ShiftTypes
import app.shift.SpecificShiftTime
import app.shift.WeekSchedule
import profile.data.AvailabilityFormData

/**
 * Bridges [ShiftAvailability] (domain) and [AvailabilityFormData] (form).
 */
class AvailabilityFormMapper {

  /**
   * When isAnyTime is set, the per-day grid is ignored. Otherwise each day's set merges that day's
   * flags with the allDays row through toTimeSlots. For example, allDays.morning = true with
   * Monday marked only evening gives Monday {MORNING, EVENING}.
   */
  fun toAvailability(formData: AvailabilityFormData): ShiftAvailability {
    if (formData.isAnyTime) {
      return ShiftAvailability.AnyTime(shiftType = ShiftPeriod.ANY_TIME)
    }
    val shifts = SpecificShifts(
      monday = formData.shiftTime.toTimeSlots(formData.shiftTime.week.monDays),
      tuesday = formData.shiftTime.toTimeSlots(formData.shiftTime.week.tueDays),
      wednesday = formData.shiftTime.toTimeSlots(formData.shiftTime.week.wedDays),
      thursday = formData.shiftTime.toTimeSlots(formData.shiftTime.week.thuDays),
      friday = formData.shiftTime.toTimeSlots(formData.shiftTime.week.friDays),
      saturday = formData.shiftTime.toTimeSlots(formData.shiftTime.week.satDays),
      sunday = formData.shiftTime.toTimeSlots(formData.shiftTime.week.sunDays)
    )
    return ShiftAvailability.Specific(
      shiftType = ShiftPeriod.SPECIFIC,
      shiftDays = shifts
    )
  }

  /**
   * Differs from toForm only when the profile is null or neither AnyTime nor Specific: it returns
   * null here instead of a default SpecificShiftTime.
   */
  fun toFormOrNull(profile: ShiftAvailability?): SpecificShiftTime? {
    if (profile is ShiftAvailability.AnyTime) return allAvailability()
    if (profile is ShiftAvailability.Specific) return formFromSpecific(profile)
    return null
  }

  /**
   * Null, or any profile that is neither subtype, falls back to SpecificShiftTime() with its
   * default values.
   */
  fun toForm(profile: ShiftAvailability?): SpecificShiftTime {
    if (profile is ShiftAvailability.AnyTime) return allAvailability()
    if (profile is ShiftAvailability.Specific) return formFromSpecific(profile)
    return SpecificShiftTime()
  }

  /**
   * Only the week rows are filled from the profile's sets, and allDays keeps its default.
   */
  private fun formFromSpecific(profile: ShiftAvailability.Specific): SpecificShiftTime {
    return SpecificShiftTime(
      week = WeekSchedule(
        monDays = profile.shiftDays.monday.toDayParts(),
        tueDays = profile.shiftDays.tuesday.toDayParts(),
        wedDays = profile.shiftDays.wednesday.toDayParts(),
        thuDays = profile.shiftDays.thursday.toDayParts(),
        friDays = profile.shiftDays.friday.toDayParts(),
        satDays = profile.shiftDays.saturday.toDayParts(),
        sunDays = profile.shiftDays.sunday.toDayParts()
      )
    )
  }

  /**
   * Sets allDays as well as every day. Mapping this back through toAvailability with isAnyTime
   * false therefore yields all three ShiftTypes on every day.
   */
  private fun allAvailability(): SpecificShiftTime {
    val morningAfternoonEvening = ShiftTypes(
      morning = true, afternoon = true, evening = true)
    return SpecificShiftTime(
      allDays = morningAfternoonEvening,
      week = WeekSchedule(
        monDays = morningAfternoonEvening,
        tueDays = morningAfternoonEvening,
        wedDays = morningAfternoonEvening,
        thuDays = morningAfternoonEvening,
        friDays = morningAfternoonEvening,
        satDays = morningAfternoonEvening,
        sunDays = morningAfternoonEvening
      )
    )
  }

  /**
   * Each flag is true only when the set contains the matching ShiftType, so an empty set gives all
   * three flags false.
   */
  private fun Set<ShiftType>.toDayParts() = ShiftTypes(
    morning = this.contains(ShiftType.MORNING),
    afternoon = this.contains(ShiftType.AFTERNOON),
    evening = this.contains(ShiftType.EVENING))

  /**
   * The receiver's allDays row applies to every day: a part is included if it is set for the day
   * or in allDays. A new set is built on each call, and it is empty when no flag is set on either
   * side.
   */
  private fun SpecificShiftTime.toTimeSlots(shiftTypes: ShiftTypes): Set<ShiftType> {
    val shiftTimes = mutableSetOf<ShiftType>()
    if (shiftTypes.morning || allDays.morning) {
      shiftTimes += ShiftType.MORNING
    }
    if (shiftTypes.afternoon || allDays.afternoon) {
      shiftTimes += ShiftType.AFTERNOON
    }
    if (shiftTypes.evening || allDays.evening) {
      shiftTimes += ShiftType.EVENING
    }
    return shiftTimes
  }
}
