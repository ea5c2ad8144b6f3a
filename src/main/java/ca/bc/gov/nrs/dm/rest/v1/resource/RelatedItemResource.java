/*
 * One relationship as getRelatedItems lists it. itemID is the relationship's own id, which is
 * separate from relatedFileID. relatedFileID and relatedRevisionID point at the other file's
 * revision. relationshipType holds the kind by name; the tests expect supports, supportedBy and
 * crossReference.
 */
package ca.bc.gov.nrs.dm.rest.v1.resource;

import ca.bc.gov.nrs.common.rest.resource.BaseResource;

/**
 * A relationship of a file to another file's revision.
 */
public class RelatedItemResource extends BaseResource {

	private static final long serialVersionUID = 1L;

	private String itemID;

	private String relationshipType;

	private String relatedFileID;

	private String relatedRevisionID;

	public String getItemID() {
		return itemID;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public String getRelationshipType() {
		return relationshipType;
	}

	public void setRelationshipType(String relationshipType) {
		this.relationshipType = relationshipType;
	}

	public String getRelatedFileID() {
		return relatedFileID;
	}

	public void setRelatedFileID(String relatedFileID) {
		this.relatedFileID = relatedFileID;
	}

	public String getRelatedRevisionID() {
		return relatedRevisionID;
	}

	public void setRelatedRevisionID(String relatedRevisionID) {
		this.relatedRevisionID = relatedRevisionID;
	}
}
