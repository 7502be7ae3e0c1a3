package authlogin;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * A checked account form: each field's error (a string resource, null when the field is fine) and
 * whether the errors show on every field, edited or not. Written in Java so callers may read
 * isValid as a call or as a property.
 */
public final class ValidatedForm {
    @Nullable @StringRes private final Integer emailError;
    @Nullable @StringRes private final Integer passwordError;
    private final boolean allTouched;

    public ValidatedForm(@Nullable Integer emailError, @Nullable Integer passwordError, boolean allTouched) {
        this.emailError = emailError;
        this.passwordError = passwordError;
        this.allTouched = allTouched;
    }

    public boolean isValid() {
        return emailError == null && passwordError == null;
    }

    public ValidatedForm markAllTouched() {
        return new ValidatedForm(emailError, passwordError, true);
    }

    @Nullable
    public Integer getEmailError() {
        return emailError;
    }

    @Nullable
    public Integer getPasswordError() {
        return passwordError;
    }

    public boolean getAllTouched() {
        return allTouched;
    }
}
