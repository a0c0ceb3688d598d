/*
 * Binds the archive plugin parts for the host server. The host supplies the EventBus, the
 * MongoConnection, the ObjectMapper (with Joda support) and its stream service.
 */
package org.zennoren.plugins.archive;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import org.zennoren.plugins.archive.backends.fs.FSBackend;
import org.zennoren.plugins.archive.job.BuildCatalogJob;
import org.zennoren.plugins.archive.job.BuildCatalogSystemJob;
import org.zennoren.plugins.archive.metadata.db.ArchiveMetadataService;
import org.zennoren.plugins.archive.metadata.db.MongoArchiveMetadataService;
import org.zennoren.plugins.archive.metadata.json.JsonMetadataLoader;

public class ArchiveModule extends AbstractModule {
    @Override
    protected void configure() {
        install(new FactoryModuleBuilder().build(BuildCatalogJob.Factory.class));
        install(new FactoryModuleBuilder().build(BuildCatalogSystemJob.Factory.class));
        install(new FactoryModuleBuilder().build(FSBackend.Factory.class));
        install(new FactoryModuleBuilder().build(JsonMetadataLoader.Factory.class));
        bind(ArchiveMetadataService.class).to(MongoArchiveMetadataService.class);
    }
}
