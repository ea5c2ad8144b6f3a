/*
 * Wraps the answer of searchFiles. The list keeps the order of the JSON array, which the tests
 * expect to follow orderBy, and stays empty when the property is absent.
 */
package ca.bc.gov.nrs.dm.rest.v1.resource;

import ca.bc.gov.nrs.common.rest.resource.BaseResource;

import java.util.ArrayList;
import java.util.List;

/**
 * The files a search found.
 */
public class FilesResource extends BaseResource {

	private static final long serialVersionUID = 1L;

	private List<FileResource> files = new ArrayList<FileResource>();

	public List<FileResource> getFiles() {
		return files;
	}

	public void setFiles(List<FileResource> files) {
		this.files = files;
	}
}
