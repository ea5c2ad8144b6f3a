package ca.bc.gov.nrs.common.rest.resource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A resource of the REST API and the links it carries.
 */
public class BaseResource implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<RelLink> links = new ArrayList<RelLink>();

	public List<RelLink> getLinks() {
		return links;
	}

	public void setLinks(List<RelLink> links) {
		this.links = links;
	}

	/**
	 * The link of relation rel, or null.
	 */
	public RelLink getLink(String rel) {
		// The first link whose relation matches wins. A null rel, or links set to null, throws
		// NullPointerException.
		for (RelLink link : getLinks()) {
			if (rel.equals(link.getRel())) {
				return link;
			}
		}
		return null;
	}
}
