/*
 * Adapts BuildCatalogJob to the server's system job framework: execute, cancel, progress and the
 * status text all delegate to the wrapped job, whose atomic fields let these be read while it
 * runs.
 */
package org.zennoren.plugins.archive.job;

import com.google.inject.assistedinject.Assisted;

import javax.inject.Inject;

import org.graylog2.system.jobs.SystemJob;

public class BuildCatalogSystemJob extends SystemJob {
    private final BuildCatalogJob job;

    public interface Factory {
        BuildCatalogSystemJob create(BuildCatalogJob job);
    }

    @Inject
    public BuildCatalogSystemJob(@Assisted BuildCatalogJob job) {
        this.job = job;
    }

    @Override
    public void execute() {
        job.run();
    }

    @Override
    public void requestCancel() {
        job.cancel();
    }

    @Override
    public int getProgress() {
        return job.getProgress();
    }

    @Override
    public int maxConcurrency() {
        // Reports a limit of one concurrent instance of this job.
        return 1;
    }

    @Override
    public boolean providesProgress() {
        return true;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public String getInfo() {
        // Shows "n/a" until the job reaches its first archive, then the last archive id it set.
        return "Rebuilding archive catalog. Scanning archive: " + job.getCurrentArchive();
    }

    @Override
    public String getDescription() {
        return "Synchronizes on-disk metadata with the archive catalog";
    }

    @Override
    public String getClassName() {
        return this.getClass().getCanonicalName();
    }
}
