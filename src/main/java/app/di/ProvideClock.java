/*
 * Supplies the java.time.Clock returned by ClockModule.provideClock, rejecting a null result with
 * a NullPointerException.
 */
package app.di;

import java.time.Clock;

public abstract class ProvideClock implements dagger.internal.Factory {

    public static Clock provide(ClockModule module) {
        return (Clock) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideClock()
        );
    }
}
