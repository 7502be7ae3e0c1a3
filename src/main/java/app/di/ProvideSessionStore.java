package app.di;

import session.SessionStore;

public abstract class ProvideSessionStore implements Vh.e_2 {

    /**
     * Every call delegates to the module; no session store is held here.
     */
    public static SessionStore provide(ServiceModule module, Zk.F_2 retrofit) {
        return (SessionStore) Vh.d_2.c(
                module.provideSessionStore(retrofit)
        );
    }
}
