package ca.bc.gov.nrs.common.rest.client;

/**
 * A request that a DAO could not complete: no link of the relation asked for, no answer, an
 * answer that could not be read, or a status outside 2xx.
 */
public class RestDAOException extends Exception {

	private static final long serialVersionUID = 1L;

	public RestDAOException(String message) {
		super(message);
	}

	/**
	 * Keeps the cause, such as the IOException or RestClientException it wraps.
	 */
	public RestDAOException(String message, Throwable cause) {
		super(message, cause);
	}
}
