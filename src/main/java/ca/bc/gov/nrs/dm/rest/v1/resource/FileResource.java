/*
 * Holds one file as the service describes it. itemID and folderID say where it lives, revisionID
 * names its current revision, checkedOut says whether it is checked out, and the remaining strings
 * are the metadata that createFile and checkinFile set. Jackson maps every field through its
 * getter and setter pair by bean name, except the two DG fields, whose JSON keys are fixed by
 * annotation.
 */
package ca.bc.gov.nrs.dm.rest.v1.resource;

import ca.bc.gov.nrs.common.rest.resource.BaseResource;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A file: where it is, its latest revision, and its metadata under the client's query keys.
 */
public class FileResource extends BaseResource {

	private static final long serialVersionUID = 1L;

	/**
	 * The id that the service's by-id calls take, such as getFileByID, getFileContent,
	 * checkoutFile and deleteFile; the tests expect it to stay the same across checkins.
	 */
	private String itemID;

	/**
	 * After moveFile, the tests expect this to hold the folder the file was soft-linked into.
	 */
	private String folderID;

	/**
	 * The tests expect a checkin to change this while itemID stays the same, so an old
	 * FileResource keeps naming an older revision.
	 */
	private String revisionID;

	private String filename;

	/**
	 * A primitive, so an answer without the property reads as false rather than null.
	 */
	private boolean checkedOut;

	private String docType;

	private String docTitle;

	private String ocioSecurityClassification;

	private String recordsClassificationNumber;

	private String comments;

	private String integrationID;

	/**
	 * A single string as the service sends it, not a parsed list.
	 */
	private String commonClientIDs;

	private String generalVisibility;

	private String staffVisibility;

	private String clientVisibility;

	private String DGStatus;

	private String DGDocType;

	public String getItemID() {
		return itemID;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public String getFolderID() {
		return folderID;
	}

	public void setFolderID(String folderID) {
		this.folderID = folderID;
	}

	public String getRevisionID() {
		return revisionID;
	}

	public void setRevisionID(String revisionID) {
		this.revisionID = revisionID;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public boolean isCheckedOut() {
		return checkedOut;
	}

	public void setCheckedOut(boolean checkedOut) {
		this.checkedOut = checkedOut;
	}

	public String getDocType() {
		return docType;
	}

	public void setDocType(String docType) {
		this.docType = docType;
	}

	public String getDocTitle() {
		return docTitle;
	}

	public void setDocTitle(String docTitle) {
		this.docTitle = docTitle;
	}

	public String getOcioSecurityClassification() {
		return ocioSecurityClassification;
	}

	public void setOcioSecurityClassification(String ocioSecurityClassification) {
		this.ocioSecurityClassification = ocioSecurityClassification;
	}

	public String getRecordsClassificationNumber() {
		return recordsClassificationNumber;
	}

	public void setRecordsClassificationNumber(String recordsClassificationNumber) {
		this.recordsClassificationNumber = recordsClassificationNumber;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getIntegrationID() {
		return integrationID;
	}

	public void setIntegrationID(String integrationID) {
		this.integrationID = integrationID;
	}

	public String getCommonClientIDs() {
		return commonClientIDs;
	}

	public void setCommonClientIDs(String commonClientIDs) {
		this.commonClientIDs = commonClientIDs;
	}

	public String getGeneralVisibility() {
		return generalVisibility;
	}

	public void setGeneralVisibility(String generalVisibility) {
		this.generalVisibility = generalVisibility;
	}

	public String getStaffVisibility() {
		return staffVisibility;
	}

	public void setStaffVisibility(String staffVisibility) {
		this.staffVisibility = staffVisibility;
	}

	public String getClientVisibility() {
		return clientVisibility;
	}

	public void setClientVisibility(String clientVisibility) {
		this.clientVisibility = clientVisibility;
	}

	/**
	 * Left to its defaults, Jackson would build a lower-cased property name from this getter's
	 * leading capitals, so the JSON key would not be DGStatus. Annotating both the getter and the
	 * setter keeps reading and writing on the same key.
	 */
	@JsonProperty("DGStatus")
	public String getDGStatus() {
		return DGStatus;
	}

	@JsonProperty("DGStatus")
	public void setDGStatus(String DGStatus) {
		this.DGStatus = DGStatus;
	}

	/**
	 * Same pairing as DGStatus, for the key DGDocType.
	 */
	@JsonProperty("DGDocType")
	public String getDGDocType() {
		return DGDocType;
	}

	@JsonProperty("DGDocType")
	public void setDGDocType(String DGDocType) {
		this.DGDocType = DGDocType;
	}
}
