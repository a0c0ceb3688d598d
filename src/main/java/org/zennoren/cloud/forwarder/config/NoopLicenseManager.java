/*
 * Implements LicenseManager with fixed answers: every subject is reported as having a valid
 * license, yet no license or status is ever returned, and checkStatus does nothing. It is
 * annotated @Singleton for injection.
 */
package org.zennoren.cloud.forwarder.config;

import java.net.URI;
import java.util.Optional;

import javax.inject.Singleton;

import org.zennoren.plugins.license.api.License;
import org.zennoren.plugins.license.api.LicenseManager;
import org.zennoren.plugins.license.api.LicenseStatus;

@Singleton
public class NoopLicenseManager implements LicenseManager {
    @Override
    public boolean hasValidLicense(URI subject) {
        return true;
    }

    @Override
    public Optional<License> getValidLicense(URI subject) {
        return Optional.empty();
    }

    @Override
    public Optional<LicenseStatus> getLicenseStatus(URI subject) {
        return Optional.empty();
    }

    @Override
    public void checkStatus() {
    }
}
