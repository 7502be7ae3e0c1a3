package app.di;

public abstract class ProvideLoggingOption implements Vh.e_2 {

    /**
     * Needs only the module; the logging option has no injected inputs.
     */
    public static Mk.a_2.b_2 provide(HttpClientModule module) {
        return (Mk.a_2.b_2) Vh.d_2.c(
                module.provideLoggingOption()
        );
    }
}
