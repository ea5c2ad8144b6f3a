/*
 * Holds one browse answer. The folder list's element type is abstract, so each folder entry is
 * built as FolderResource or EngagementFolderResource from its "type" value.
 */
package ca.bc.gov.nrs.dm.rest.v1.resource;

import ca.bc.gov.nrs.common.rest.resource.BaseResource;

import java.util.ArrayList;
import java.util.List;

/**
 * What a folder holds: its subfolders, then its files.
 */
public class FolderContentResource extends BaseResource {

	private static final long serialVersionUID = 1L;

	private List<AbstractFolderResource> folders = new ArrayList<AbstractFolderResource>();

	private List<FileResource> files = new ArrayList<FileResource>();

	public List<AbstractFolderResource> getFolders() {
		return folders;
	}

	public void setFolders(List<AbstractFolderResource> folders) {
		this.folders = folders;
	}

	public List<FileResource> getFiles() {
		return files;
	}

	public void setFiles(List<FileResource> files) {
		this.files = files;
	}

	/**
	 * Returns the very list getFolders returns, so a change made through either is seen through
	 * both.
	 */
	public List<AbstractFolderResource> extractChildFolders() {
		return folders;
	}

	/**
	 * Likewise the same list as getFiles.
	 */
	public List<FileResource> extractChildFiles() {
		return files;
	}
}
