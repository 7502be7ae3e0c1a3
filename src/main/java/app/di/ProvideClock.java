package app.di;

import java.time.Clock;

public abstract class ProvideClock implements Vh.e_2 {

    /**
     * The clock is taken from the module; this class adds no time logic.
     */
    public static Clock provide(ClockModule module) {
        return (Clock) Vh.d_2.c(
                module.provideClock()
        );
    }
}
