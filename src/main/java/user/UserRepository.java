package user;

import com.dorvodex.android.domain.UserInfo;
import com.dorvodex.android.ng.domain.Country;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import preferences.AppPreferences;

/**
 * The signed-in user and the selected country, both kept in AppPreferences. Written in Java so
 * callers may read each getter as a call or as a property.
 */
public class UserRepository {
    /** The country used until the user picks one. */
    public static final Country DEFAULT_COUNTRY = Country.AU;

    private final AppPreferences preferences;
    private final MutableStateFlow<Country> country;
    private final MutableStateFlow<String> userId;

    public UserRepository(AppPreferences preferences) {
        this.preferences = preferences;
        this.country = StateFlowKt.MutableStateFlow(readCountry());
        this.userId = StateFlowKt.MutableStateFlow(toUserId(preferences.getUserInfo()));
    }

    public Country getCountry() {
        return country.getValue();
    }

    public void setCountry(Country selected) {
        preferences.setCountryCode(selected.getCode());
        country.setValue(selected);
    }

    public Country getSelectedCountry() {
        return getCountry();
    }

    /** The id of the selected country's site: its country code. */
    public String getSiteId() {
        return getCountry().getCode();
    }

    public Flow<Country> observeCountry() {
        return country;
    }

    public UserSettings currentSettings() {
        return new UserSettings(preferences.hasQuickApply(getCountry().getCode()));
    }

    public UserInfo getUser() {
        return preferences.getUserInfo();
    }

    /** Stores the signed-in user; null signs the user out. */
    public void setUser(UserInfo user) {
        UserInfo stored = user != null ? user : UserInfo.Companion.getANONYMOUS();
        preferences.setUserInfo(stored);
        userId.setValue(toUserId(stored));
    }

    /** The signed-in user's id, null when signed out. */
    public String getUserId() {
        return userId.getValue();
    }

    /** The id of the signed-in user's profile: the user's own id. */
    public String getProfileId() {
        return getUserId();
    }

    public Flow<String> observeUserId() {
        return userId;
    }

    public boolean isLoggedIn() {
        return preferences.getUserInfo().isAuthenticated();
    }

    public boolean isUserLoggedIn() {
        return isLoggedIn();
    }

    private Country readCountry() {
        Country stored = Country.Companion.fromCode(preferences.getCountryCode());
        return stored != null ? stored : DEFAULT_COUNTRY;
    }

    private static String toUserId(UserInfo user) {
        return user.isAuthenticated() ? user.getUserId() : null;
    }
}
