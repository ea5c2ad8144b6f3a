/*
 * Ties a file, fileID, to one more folder it shows up in, folderID; itemID is the link's own id.
 * deleteSoftLink removes the link by this resource.
 */
package ca.bc.gov.nrs.dm.rest.v1.resource;

import ca.bc.gov.nrs.common.rest.resource.BaseResource;

/**
 * A soft link of a file into another folder.
 */
public class SoftLinkResource extends BaseResource {

	private static final long serialVersionUID = 1L;

	private String itemID;

	private String fileID;

	private String folderID;

	public String getItemID() {
		return itemID;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public String getFileID() {
		return fileID;
	}

	public void setFileID(String fileID) {
		this.fileID = fileID;
	}

	public String getFolderID() {
		return folderID;
	}

	public void setFolderID(String folderID) {
		this.folderID = folderID;
	}
}
