/*
 * Adds nothing to AbstractFolderResource; its type name marks a plain folder in JSON.
 */
package ca.bc.gov.nrs.dm.rest.v1.resource;

/**
 * A plain folder.
 */
public class FolderResource extends AbstractFolderResource {

	private static final long serialVersionUID = 1L;
}
