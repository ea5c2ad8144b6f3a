package ca.bc.gov.nrs.common.rest.resource.transformers;

import java.io.IOException;

/**
 * Turns a resource into text and text into a resource.
 */
public interface Transformer {

	String marshal(Object resource) throws IOException;

	<T> T unmarshal(String text, Class<T> resourceClass) throws IOException;
}
