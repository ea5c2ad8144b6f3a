/*
 * Checked exception that the document management service methods declare for failures, holding a
 * message, a cause, or both.
 */
package ca.bc.gov.nrs.dm.rest.client.v1;

public class DocumentManagementException extends Exception {

	private static final long serialVersionUID = 1L;

	public DocumentManagementException(String message) {
		super(message);
	}

	public DocumentManagementException(Throwable cause) {
		super(cause);
	}

	public DocumentManagementException(String message, Throwable cause) {
		super(message, cause);
	}
}
