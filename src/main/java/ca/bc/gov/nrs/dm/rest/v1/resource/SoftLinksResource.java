/*
 * What getSoftLinks and createSoftLink return: a page of a file's soft links, which the tests
 * expect in creation order. It stays empty when the JSON lacks the property.
 */
package ca.bc.gov.nrs.dm.rest.v1.resource;

import ca.bc.gov.nrs.common.rest.resource.BaseResource;

import java.util.ArrayList;
import java.util.List;

/**
 * The soft links of a file.
 */
public class SoftLinksResource extends BaseResource {

	private static final long serialVersionUID = 1L;

	private List<SoftLinkResource> softLinks = new ArrayList<SoftLinkResource>();

	public List<SoftLinkResource> getSoftLinks() {
		return softLinks;
	}

	public void setSoftLinks(List<SoftLinkResource> softLinks) {
		this.softLinks = softLinks;
	}
}
