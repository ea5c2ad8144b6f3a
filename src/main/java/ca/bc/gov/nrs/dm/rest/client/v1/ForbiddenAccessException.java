/*
 * Checked exception that many service methods declare alongside DocumentManagementException, so
 * refused access can be caught apart from other failures.
 */
package ca.bc.gov.nrs.dm.rest.client.v1;

public class ForbiddenAccessException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Passing false for either flag turns off suppressed-exception recording or stack trace
	 * capture, as defined by Throwable.
	 */
	public ForbiddenAccessException(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public ForbiddenAccessException(String message, Throwable cause) {
		super(message, cause);
	}

	public ForbiddenAccessException(String message) {
		super(message);
	}

	public ForbiddenAccessException(Throwable cause) {
		super(cause);
	}

}
