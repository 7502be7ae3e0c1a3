package app.di;

import android.app.Application;

public abstract class ProvideApplicationInterceptor implements Vh.e_2 {

    /**
     * The interceptor is built by the module from the application instance.
     */
    public static uk.x_2 provide(HttpClientModule module, Application application) {
        return (uk.x_2) Vh.d_2.c(
                module.provideApplicationInterceptor(application)
        );
    }
}
