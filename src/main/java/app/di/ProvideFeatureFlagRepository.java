package app.di;

import appconfig.AppConfig;
import app.features.FeatureFlagRepository;
import profile.ProfileDownloaderOptions;

public abstract class ProvideFeatureFlagRepository implements Vh.e_2 {

    /**
     * Built by the ProfileDownloader-typed module from the app config and the downloader options.
     */
    public static FeatureFlagRepository provide(ProfileDownloader module, AppConfig appConfig, ProfileDownloaderOptions profileDownloaderOptions) {
        return (FeatureFlagRepository) Vh.d_2.c(
                module.provideFeatureFlagRepository(appConfig, profileDownloaderOptions)
        );
    }
}
