package app.di;

public abstract class ProvideSearchConfig implements Vh.e_2 {

    /**
     * Needs only the module; the search config takes no other inputs.
     */
    public static Zk.e_2.a_2 provide(RetrofitModule module) {
        return (Zk.e_2.a_2) Vh.d_2.c(
                module.provideSearchConfig()
        );
    }
}
