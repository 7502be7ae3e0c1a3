/*
 * Supplies the system clock, in the device's default time zone.
 */
package app.di

import java.time.Clock

class ClockModule {
    fun provideClock(): Clock = Clock.systemDefaultZone()
}
