// Stand-in for the host server's MongoConnection: a MongoDB client opened from a mongodb:// URI, giving the legacy DB.
package org.graylog2.database;

import com.mongodb.DB;
import com.mongodb.MongoClient;
import com.mongodb.MongoClientURI;

public class MongoConnection {
    private final MongoClient mongoClient;
    private final DB database;

    @SuppressWarnings("deprecation")
    public MongoConnection(String mongodbUri) {
        final MongoClientURI uri = new MongoClientURI(mongodbUri);
        this.mongoClient = new MongoClient(uri);
        this.database = mongoClient.getDB(uri.getDatabase() == null ? "server" : uri.getDatabase());
    }

    public DB getDatabase() {
        return database;
    }

    public void close() {
        mongoClient.close();
    }
}
