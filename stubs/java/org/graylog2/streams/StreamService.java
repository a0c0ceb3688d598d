// Stand-in for the host server's StreamService: loads the host's streams from the MongoDB collection "streams".
package org.graylog2.streams;

import com.mongodb.DBCursor;
import com.mongodb.DBObject;
import org.graylog2.database.MongoConnection;
import org.graylog2.plugin.database.Persisted;

import javax.inject.Inject;
import java.util.ArrayList;
import java.util.List;

public class StreamService {
    private final MongoConnection mongoConnection;

    @Inject
    public StreamService(MongoConnection mongoConnection) {
        this.mongoConnection = mongoConnection;
    }

    public List<Persisted> loadAll() {
        final List<Persisted> streams = new ArrayList<>();
        try (DBCursor cursor = mongoConnection.getDatabase().getCollection("streams").find()) {
            for (DBObject document : cursor) {
                final String id = String.valueOf(document.get("_id"));
                // Each stream keeps only its _id here, while the host's service loads full stream
                // objects.
                streams.add(() -> id);
            }
        }
        return streams;
    }
}
