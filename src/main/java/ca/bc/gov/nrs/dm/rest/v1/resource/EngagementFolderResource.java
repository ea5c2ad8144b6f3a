/*
 * Adds an engagement id and type to the shared folder fields. Its "type" name in JSON is
 * EngagementFolderResource, so reading such a folder back by id gives this subclass.
 */
package ca.bc.gov.nrs.dm.rest.v1.resource;

/**
 * A folder of an engagement.
 */
public class EngagementFolderResource extends AbstractFolderResource {

	private static final long serialVersionUID = 1L;

	private String engagementID;

	private String engagementType;

	public String getEngagementID() {
		return engagementID;
	}

	public void setEngagementID(String engagementID) {
		this.engagementID = engagementID;
	}

	public String getEngagementType() {
		return engagementType;
	}

	public void setEngagementType(String engagementType) {
		this.engagementType = engagementType;
	}
}
