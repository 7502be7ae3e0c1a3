package app.di;

public abstract class ProvideRequestParams implements Vh.e_2 {

    /**
     * The module result is cast to the return type; a mismatch throws ClassCastException.
     */
    public static rk.b_2 provide(NetworkCommonModule module) {
        return (rk.b_2) Vh.d_2.c(
                module.provideRequestParams()
        );
    }
}
