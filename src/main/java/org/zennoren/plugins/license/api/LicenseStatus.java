package org.zennoren.plugins.license.api;

/**
 * The status of a license as LicenseManager hands it out.
 */
public interface LicenseStatus {
}
