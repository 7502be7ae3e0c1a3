package profile

import app.myprofile.model.Profile

/** Whether a profile holds what an application from it needs: name, location and a resume. */
class IsProfileCompleteUseCase {
    operator fun invoke(profile: Profile): Boolean =
        profile.firstName.isNotBlank() && profile.lastName.isNotBlank() && profile.location.isNotBlank() &&
            profile.resume.filename.isNotBlank()
}
