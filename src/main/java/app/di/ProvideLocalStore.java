package app.di;

import store.LocalStore;

public abstract class ProvideLocalStore implements Vh.e_2 {

    /**
     * The local store is created by the module from the injected retrofit.
     */
    public static LocalStore provide(ServiceModule module, Zk.F_2 retrofit) {
        return (LocalStore) Vh.d_2.c(
                module.provideLocalStore(retrofit)
        );
    }
}
