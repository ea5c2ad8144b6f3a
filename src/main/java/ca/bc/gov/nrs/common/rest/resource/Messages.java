/*
 * GenericRestDAO reads it from the body of a 400 answer, and BadRequestException carries it.
 * hasErrors treats a null list like an empty one, because setErrors may replace the default list
 * with null.
 */
package ca.bc.gov.nrs.common.rest.resource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The errors the service answers a rejected request with.
 */
public class Messages implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Message> errors = new ArrayList<Message>();

	public boolean hasErrors() {
		return errors != null && !errors.isEmpty();
	}

	public List<Message> getErrors() {
		return errors;
	}

	public void setErrors(List<Message> errors) {
		this.errors = errors;
	}
}
