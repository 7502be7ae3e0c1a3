package app.di;

import com.google.firebase.messaging.FirebaseMessaging;

public abstract class ProvideMessaging implements Vh.e_2 {

    /**
     * Firebase messaging is obtained by the module for the given firebase app.
     */
    public static FirebaseMessaging provide(RolesService module, com.google.firebase.f_2 firebaseApp) {
        return (FirebaseMessaging) Vh.d_2.c(
                module.provideMessaging(firebaseApp)
        );
    }
}
