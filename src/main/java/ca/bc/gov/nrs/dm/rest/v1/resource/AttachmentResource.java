package ca.bc.gov.nrs.dm.rest.v1.resource;

import ca.bc.gov.nrs.common.rest.resource.BaseResource;

/**
 * An attachment of a file's revision; content is filled only by its content link.
 */
public class AttachmentResource extends BaseResource {

	private static final long serialVersionUID = 1L;

	private String itemID;

	private String filename;

	/**
	 * Jackson writes and reads a byte[] as a Base64 string.
	 */
	private byte[] content;

	public String getItemID() {
		return itemID;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	/**
	 * Returns the array itself, not a copy.
	 */
	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}
}
