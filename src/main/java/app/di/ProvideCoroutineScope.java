package app.di;

public abstract class ProvideCoroutineScope implements Vh.e_2 {

    /**
     * Needs only the module; the scope is created with no injected inputs.
     */
    public static ak.O_2 provide(CoroutineModule module) {
        return (ak.O_2) Vh.d_2.c(
                module.provideCoroutineScope()
        );
    }
}
