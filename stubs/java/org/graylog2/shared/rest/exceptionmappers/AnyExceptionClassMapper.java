// Stand-in for the host server's AnyExceptionClassMapper: answers any uncaught exception with a JSON 500 error.
package org.graylog2.shared.rest.exceptionmappers;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;
import java.util.HashMap;
import java.util.Map;

@Provider
public class AnyExceptionClassMapper implements ExceptionMapper<Exception> {
    private static final Logger LOG = LoggerFactory.getLogger(AnyExceptionClassMapper.class);

    @Override
    public Response toResponse(Exception exception) {
        LOG.error("Unhandled exception in REST resource", exception);
        final Map<String, Object> error = new HashMap<>();
        error.put("type", "ApiError");
        error.put("message", exception.getMessage());
        return Response.serverError().type(MediaType.APPLICATION_JSON_TYPE).entity(error).build();
    }
}
