/*
 * Implements Transformer with one Jackson ObjectMapper per instance. Jackson's own exceptions
 * extend IOException, so callers handle a single checked type for both directions.
 */
package ca.bc.gov.nrs.common.rest.resource.transformers;

import java.io.IOException;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Transformer to and from JSON, with Jackson; unknown JSON properties are ignored.
 */
public class JsonTransformer implements Transformer {

	private final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	@Override
	public String marshal(Object resource) throws IOException {
		return mapper.writeValueAsString(resource);
	}

	@Override
	public <T> T unmarshal(String text, Class<T> resourceClass) throws IOException {
		return mapper.readValue(text, resourceClass);
	}
}
