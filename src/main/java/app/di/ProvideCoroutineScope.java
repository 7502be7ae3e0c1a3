/*
 * Supplies the CoroutineScope that CoroutineModule creates without inputs; a null scope triggers a
 * NullPointerException at injection time.
 */
package app.di;

public abstract class ProvideCoroutineScope implements dagger.internal.Factory {

    public static kotlinx.coroutines.CoroutineScope provide(CoroutineModule module) {
        return (kotlinx.coroutines.CoroutineScope) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideCoroutineScope()
        );
    }
}
