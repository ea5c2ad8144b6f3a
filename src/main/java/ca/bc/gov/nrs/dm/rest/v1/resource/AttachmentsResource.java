/*
 * One page of the attachments of a file or revision. The list starts empty, so an answer without
 * an attachments property reads as no attachments rather than null.
 */
package ca.bc.gov.nrs.dm.rest.v1.resource;

import ca.bc.gov.nrs.common.rest.resource.BaseResource;

import java.util.ArrayList;
import java.util.List;

/**
 * The attachments of a file's revision.
 */
public class AttachmentsResource extends BaseResource {

	private static final long serialVersionUID = 1L;

	private List<AttachmentResource> attachments = new ArrayList<AttachmentResource>();

	public List<AttachmentResource> getAttachments() {
		return attachments;
	}

	public void setAttachments(List<AttachmentResource> attachments) {
		this.attachments = attachments;
	}
}
