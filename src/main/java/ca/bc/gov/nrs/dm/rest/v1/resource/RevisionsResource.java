/*
 * One page of a file's revisions. Since the oldest comes first, the last entry of an unpaged list
 * is the current revision, as the tests check.
 */
package ca.bc.gov.nrs.dm.rest.v1.resource;

import ca.bc.gov.nrs.common.rest.resource.BaseResource;

import java.util.ArrayList;
import java.util.List;

/**
 * The revisions of a file, oldest first.
 */
public class RevisionsResource extends BaseResource {

	private static final long serialVersionUID = 1L;

	private List<RevisionResource> revisions = new ArrayList<RevisionResource>();

	public List<RevisionResource> getRevisions() {
		return revisions;
	}

	public void setRevisions(List<RevisionResource> revisions) {
		this.revisions = revisions;
	}
}
