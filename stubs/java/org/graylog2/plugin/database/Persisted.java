// Stand-in for the host server's Persisted: an object stored in the database, known by its id.
package org.graylog2.plugin.database;

public interface Persisted {
    String getId();
}
