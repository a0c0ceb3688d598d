// Stand-in for the host server's MongoJackObjectMapperProvider: an ObjectMapper set up for mongojack, with Joda time support.
package org.graylog2.bindings.providers;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;
import org.mongojack.internal.MongoJackModule;

import javax.inject.Inject;
import javax.inject.Provider;

public class MongoJackObjectMapperProvider implements Provider<ObjectMapper> {
    private final ObjectMapper objectMapper;

    @Inject
    public MongoJackObjectMapperProvider(ObjectMapper objectMapper) {
        this.objectMapper = MongoJackModule.configure(objectMapper.copy()
                .registerModule(new JodaModule())
                .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES));
    }

    @Override
    public ObjectMapper get() {
        return objectMapper;
    }
}
