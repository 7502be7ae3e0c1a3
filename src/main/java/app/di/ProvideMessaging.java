/*
 * Supplies the FirebaseMessaging that FirebaseModule obtains for the given FirebaseApp; a null
 * result throws a NullPointerException instead of being injected.
 */
package app.di;

import com.google.firebase.messaging.FirebaseMessaging;

public abstract class ProvideMessaging implements dagger.internal.Factory {

    public static FirebaseMessaging provide(FirebaseModule module, com.google.firebase.FirebaseApp firebaseApp) {
        return (FirebaseMessaging) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideMessaging(firebaseApp)
        );
    }
}
