package ca.bc.gov.nrs.common.rest.client;

import ca.bc.gov.nrs.common.rest.resource.Messages;

/**
 * The service answered 400; the messages are those read from the answer's body.
 */
public class BadRequestException extends RestDAOException {

	private static final long serialVersionUID = 1L;
	private final Messages messages;

	public BadRequestException(String message, Messages messages) {
		super(message);
		// Null when the 400 body could not be read as Messages.
		this.messages = messages;
	}

	public Messages getMessages() {
		return messages;
	}
}
