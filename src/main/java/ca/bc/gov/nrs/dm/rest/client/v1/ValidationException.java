/*
 * Checked exception that carries a Messages object, which callers can inspect through getMessages.
 */
package ca.bc.gov.nrs.dm.rest.client.v1;

import ca.bc.gov.nrs.common.rest.resource.Messages;

public class ValidationException extends Exception {

	private static final long serialVersionUID = 1L;
	private Messages messages;

	public ValidationException(Messages messages) {
		// The detail message is the first error's template, or null when messages is null or has
		// no errors.
		super(messages != null && messages.hasErrors() ? messages.getErrors().get(0).getMessageTemplate() : null);
		this.messages = messages;
	}
	
	public Messages getMessages(){
		return messages;
	}
}
