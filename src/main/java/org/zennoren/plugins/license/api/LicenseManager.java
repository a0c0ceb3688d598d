package org.zennoren.plugins.license.api;

import java.net.URI;
import java.util.Optional;

/**
 * Answers whether a subject, named by a URI, is covered by a valid license.
 */
public interface LicenseManager {
    boolean hasValidLicense(URI subject);

    Optional<License> getValidLicense(URI subject);

    Optional<LicenseStatus> getLicenseStatus(URI subject);

    void checkStatus();
}
