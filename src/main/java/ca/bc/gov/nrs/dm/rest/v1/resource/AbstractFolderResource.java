/*
 * Holds the state every folder kind shares: item id, name and description, plus the links
 * inherited from BaseResource. Because the class is abstract, Jackson can build a folder only
 * through the subtypes listed here. JSON without a "type" value naming one of them cannot be read
 * as a folder. With Id.NAME and no explicit names, each subtype's name is its simple class name.
 */
package ca.bc.gov.nrs.dm.rest.v1.resource;

import ca.bc.gov.nrs.common.rest.resource.BaseResource;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A folder. Its JSON carries its kind under "type", so that it is read back as the right
 * subclass.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({ @JsonSubTypes.Type(FolderResource.class), @JsonSubTypes.Type(EngagementFolderResource.class) })
public abstract class AbstractFolderResource extends BaseResource {

	private static final long serialVersionUID = 1L;

	private String itemID;

	private String folderName;

	private String description;

	public String getItemID() {
		return itemID;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
