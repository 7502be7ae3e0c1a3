/*
 * Supplies a Zk.e_2.a_2 from RetrofitModule, which takes no inputs, rejecting a null result.
 */
package app.di;

public abstract class ProvideSearchConfig implements dagger.internal.Factory {

    public static Zk.e_2.a_2 provide(RetrofitModule module) {
        return (Zk.e_2.a_2) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideSearchConfig()
        );
    }
}
