/*
 * One step GenericRestDAO can take. BaseResource.getLink matches rel exactly, href is the address
 * sent to after query parameters are appended, and method is the verb name handed to
 * HttpMethod.valueOf.
 */
package ca.bc.gov.nrs.common.rest.resource;

import java.io.Serializable;

/**
 * A link: its relation, address and HTTP method.
 */
public class RelLink implements Serializable {

	private static final long serialVersionUID = 1L;

	private String rel;

	private String href;

	private String method;

	public RelLink() {
	}

	public RelLink(String rel, String href, String method) {
		this.rel = rel;
		this.href = href;
		this.method = method;
	}

	public String getRel() {
		return rel;
	}

	public void setRel(String rel) {
		this.rel = rel;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}
}
