/*
 * Only the revision id is read. The revision's metadata and content are reached through its links
 * by getRevisionMetadata and getRevisionContent.
 */
package ca.bc.gov.nrs.dm.rest.v1.resource;

import ca.bc.gov.nrs.common.rest.resource.BaseResource;

/**
 * One revision of a file.
 */
public class RevisionResource extends BaseResource {

	private static final long serialVersionUID = 1L;

	private String revisionID;

	public String getRevisionID() {
		return revisionID;
	}

	public void setRevisionID(String revisionID) {
		this.revisionID = revisionID;
	}
}
