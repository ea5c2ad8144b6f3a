/*
 * Thrown by GenericRestDAO.send when the answer is a 403; it carries only the message.
 */
package ca.bc.gov.nrs.common.rest.client;

/**
 * The service answered 403.
 */
public class ForbiddenException extends RestDAOException {

	private static final long serialVersionUID = 1L;

	public ForbiddenException(String message) {
		super(message);
	}
}
