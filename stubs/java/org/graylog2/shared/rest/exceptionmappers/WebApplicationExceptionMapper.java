// Stand-in for the host server's WebApplicationExceptionMapper: answers a WebApplicationException with its status and a JSON error.
package org.graylog2.shared.rest.exceptionmappers;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;
import java.util.HashMap;
import java.util.Map;

@Provider
public class WebApplicationExceptionMapper implements ExceptionMapper<WebApplicationException> {
    @Override
    public Response toResponse(WebApplicationException exception) {
        final Map<String, Object> error = new HashMap<>();
        error.put("type", "ApiError");
        error.put("message", exception.getMessage());
        return Response.status(exception.getResponse().getStatus())
                .type(MediaType.APPLICATION_JSON_TYPE).entity(error).build();
    }
}
