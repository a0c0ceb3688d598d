package org.zennoren.plugins.license.api;

/**
 * A license as LicenseManager hands it out.
 */
public interface License {
}
