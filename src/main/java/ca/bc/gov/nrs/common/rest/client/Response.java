package ca.bc.gov.nrs.common.rest.client;

/**
 * The resource read from an answer, or null when the answer has no body.
 */
public class Response<T> {

	private final T resource;

	public Response(T resource) {
		this.resource = resource;
	}

	/**
	 * Null when the answer had no body, so check it before use.
	 */
	public T getResource() {
		return resource;
	}
}
