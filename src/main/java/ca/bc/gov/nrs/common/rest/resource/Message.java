/*
 * Its one field is set from the JSON property messageTemplate. JsonTransformer drops any other
 * property of an error entry, because it ignores unknown properties.
 */
package ca.bc.gov.nrs.common.rest.resource;

import java.io.Serializable;

/**
 * One error of Messages.
 */
public class Message implements Serializable {

	private static final long serialVersionUID = 1L;

	private String messageTemplate;

	public String getMessageTemplate() {
		return messageTemplate;
	}

	public void setMessageTemplate(String messageTemplate) {
		this.messageTemplate = messageTemplate;
	}
}
