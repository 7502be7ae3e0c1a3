package app.di;

public abstract class ProvideLoggingInterceptor implements Vh.e_2 {

    /**
     * The builder argument has the same type that ProvideLoggingOption returns.
     */
    public static uk.x_2 provide(HttpClientModule module, Mk.a_2.b_2 builder) {
        return (uk.x_2) Vh.d_2.c(
                module.provideLoggingInterceptor(builder)
        );
    }
}
