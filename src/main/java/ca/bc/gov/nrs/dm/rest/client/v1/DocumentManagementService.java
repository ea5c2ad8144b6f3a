package ca.bc.gov.nrs.dm.rest.client.v1;

import ca.bc.gov.nrs.dm.rest.v1.resource.AbstractFolderResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.AttachmentResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.AttachmentsResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.EndpointsResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.EngagementFolderResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.FileResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.FilesResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.FolderContentResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.RelatedItemResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.RelatedItemsResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.RevisionResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.RevisionsResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.SoftLinkResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.SoftLinksResource;

public interface DocumentManagementService {

	/**
	 * GET /v1
	 * Obtain endpoints for available folder types in the root.
	 * @return
	 * @throws DocumentManagementException
	 */
	EndpointsResource getTopLevelEndpoints() throws DocumentManagementException;
	
	/**
	 * GET /v1/folders/{uri}
	 * Obtain folder by folder URI 
	 * @param uri
	 * @return
	 * @throws DocumentManagementException 
	 * @throws ForbiddenAccessException 
	 */	
	AbstractFolderResource getFolderByUri(String uri) throws DocumentManagementException, ForbiddenAccessException;

	/**
	 * GET /v1/folders/{path}
	 * Obtain folder by relative path
	 * @param path
	 * @return
	 * @throws DocumentManagementException 
	 * @throws ForbiddenAccessException 
	 */	
	AbstractFolderResource getFolderByPath(String path) throws DocumentManagementException, ForbiddenAccessException;
	
	/**
	 * GET /v1/folders/{id}
	 * Obtain folder by id
	 * @param id
	 * @return
	 * @throws DocumentManagementException 
	 * @throws ForbiddenAccessException 
	 */
	AbstractFolderResource getFolderByID(String id) throws DocumentManagementException, ForbiddenAccessException;
	
	/**
	 * GET v1/folders/browse/{id}
	 * Obtain folder contents by folder ID
	 * Use FolderResource.extractChildFolders() and FolderResource.extractChildFiles() for child folders and files respectively
	 * @param id
	 * @return
	 * @throws DocumentManagementException
	 * @throws ForbiddenAccessException 
	 */
	@Deprecated
	FolderContentResource browseFolderByID(String id) throws DocumentManagementException, ForbiddenAccessException;
	
	/**
	 * GET v1/folders/browse/{id}
	 * Obtain folder contents by folder ID
	 * Use FolderResource.extractChildFolders() and FolderResource.extractChildFiles() for child folders and files respectively
	 * @param id
	 * @param pageNumber 
	 * @param pageRowCount 
	 * @return
	 * @throws DocumentManagementException
	 * @throws ForbiddenAccessException 
	 */
	FolderContentResource browseFolderByID(String id, Integer pageNumber, Integer pageRowCount) throws DocumentManagementException, ForbiddenAccessException;
		
	/**
	 * GET v1/folders/browse/{id}
	 * Obtain folder contents
	 * Use FolderResource.extractChildFolders() and FolderResource.extractChildFiles() for child folders and files respectively
	 * @param folder
	 * @return
	 * @throws ForbiddenAccessException 
	 * @throws DocumentManagementException 
	 */
	@Deprecated
	FolderContentResource browseFolder(AbstractFolderResource folder) throws DocumentManagementException, ForbiddenAccessException;

	/**
	 * GET v1/folders/browse/{id}
	 * Obtain folder contents
	 * Use FolderResource.extractChildFolders() and FolderResource.extractChildFiles() for child folders and files respectively
	 * @param folder
	 * @param pageNumber 
	 * @param pageRowCount 
	 * @return
	 * @throws ForbiddenAccessException 
	 * @throws DocumentManagementException 
	 */
	FolderContentResource browseFolder(AbstractFolderResource folder, Integer pageNumber, Integer pageRowCount) throws DocumentManagementException, ForbiddenAccessException;
	
	/**
	 * POST /v1/folders/{id}/subfolders
	 * Create a new sub-folder
	 * @param parentFolder
	 * @param folder
	 * @return filled out folder resource
	 * @throws DocumentManagementException 
	 * @throws ValidationException 
	 * @throws ForbiddenAccessException 
	 */		
	<T extends AbstractFolderResource> AbstractFolderResource createFolder(AbstractFolderResource parentFolder, T folder) throws DocumentManagementException, ValidationException, ForbiddenAccessException;

	/**
	 * DELETE /v1/folders/{id}
	 * Delete a folder or sub-folder
	 * @param folder
	 * @throws DocumentManagementException 
	 * @throws ForbiddenAccessException 
	 */
	void deleteFolder(AbstractFolderResource folder) throws DocumentManagementException, ForbiddenAccessException;

	/**
	 * GET /v1/folders/{id}/metadata
	 * Retrieve the folder metadata
	 * @param folder
	 * @return
	 * @throws DocumentManagementException 
	 * @throws ForbiddenAccessException 
	 */
	AbstractFolderResource getFolderMetadata(AbstractFolderResource folder) throws DocumentManagementException, ForbiddenAccessException;

	/**
	 * PUT /v1/folders/{id}/metadata
	 * Update the folder metadata
	 * @param folder
	 * @return
	 * @throws DocumentManagementException 
	 * @throws ValidationException 
	 * @throws ForbiddenAccessException 
	 */
	<T extends AbstractFolderResource> AbstractFolderResource updateFolderMetadata(T folder) throws DocumentManagementException, ValidationException, ForbiddenAccessException;

	/**
	 * POST /v1/folders/{id}/subfolders
	 * @param parentFolder
	 * @param engagementFolder
	 * @return
	 * @throws DocumentManagementException 
	 * @throws ValidationException 
	 * @throws ForbiddenAccessException 
	 */
	<T extends AbstractFolderResource> EngagementFolderResource createEngagementFolder(T parentFolder, EngagementFolderResource engagementFolder) throws DocumentManagementException, ValidationException, ForbiddenAccessException;

	/**
	 * PUT /v1/folders/engagements/{id}
	 * @param engagementFolder
	 * @return
	 * @throws DocumentManagementException 
	 * @throws ValidationException 
	 * @throws ForbiddenAccessException 
	 */
	EngagementFolderResource updateEngagementFolder(EngagementFolderResource engagementFolder)  throws DocumentManagementException, ValidationException, ForbiddenAccessException;

	/**
	 * GET /v1/folders/engagements/{id}/metadata
	 * @param engagementFolder
	 * @return
	 * @throws DocumentManagementException 
	 * @throws ForbiddenAccessException 
	 */
	EngagementFolderResource getEngagementFolder(EngagementFolderResource engagementFolder)  throws DocumentManagementException, ForbiddenAccessException;;

	/**
	 * GET /v1/folders/engagements/{id}/metadata
	 * @param id
	 * @return
	 * @throws DocumentManagementException 
	 * @throws ForbiddenAccessException 
	 */
	EngagementFolderResource getEngagementFolderByID(String id) throws DocumentManagementException, ForbiddenAccessException;
	

	/**
	 * GET /v1/files/{id}
	 * Retrieve a FileResource by Id
	 * @param id
	 * @return
	 * @throws DocumentManagementException 
	 * @throws ForbiddenAccessException 
	 */
	FileResource getFileByID(String id) throws DocumentManagementException, ForbiddenAccessException;

	/**
	 * GET /v1/files/{uri}
	 * Retrieve a FileResource by Uri
	 * @param file
	 * @return
	 * @throws DocumentManagementException 
	 */
	FileResource getFile(FileResource file) throws DocumentManagementException;

	/**
	 * GET /v1/files/{uri}
	 * Retrieve a FileResource by Uri
	 * @param uri
	 * @return
	 * @throws DocumentManagementException 
	 * @throws ForbiddenAccessException 
	 */
	FileResource getFileByUri(String uri) throws DocumentManagementException, ForbiddenAccessException;

	/**
	 * PUT /v1/files/{id}/properties
	 * Update the metadata for a file
	 * @param file
	 * @return
	 * @throws DocumentManagementException 
	 * @throws ValidationException 
	 * @throws ForbiddenAccessException 
	 */
	FileResource updateFileMetadata(FileResource file) throws DocumentManagementException, ValidationException, ForbiddenAccessException;

	/**
	 * PUT /v1/{uri}/move
	 * Move file
	 * @param fileId
	 * @return updated FileResource with new location 
	 */
	FileResource moveFile(String fileId) throws DocumentManagementException;

	/**
	 * PUT /v1/files/{id}/checkout
	 * Check out a file (lock it for editing).
	 * @param fileId
	 * @return
	 * @throws DocumentManagementException 
	 * @throws ForbiddenAccessException 
	 */
	FileResource checkoutFile(String fileId) throws DocumentManagementException, ForbiddenAccessException;

	/**
	 * PUT /v1/files/{id}/undocheckout
	 * Undocheck out a file (unlocks it from editing)
	 * @param fileId
	 * @return
	 * @throws DocumentManagementException 
	 * @throws ForbiddenAccessException 
	 */
	FileResource undoCheckoutFile(String fileId) throws DocumentManagementException, ForbiddenAccessException;

	/**
	 * DELETE /v1/files/{id}
	 * Delete the file
	 * @param fileId
	 * @throws DocumentManagementException 
	 * @throws ForbiddenAccessException 
	 */
	void deleteFile(String fileId) throws DocumentManagementException, ForbiddenAccessException;

	/**
	 * GET /v1/files
	 * Search files matching given criteria
	 * @param folder
	 * @param filename
	 * @param docAuthor
	 * @param docType
	 * @param docTitle
	 * @param ocioSecurityClassification
	 * @param recordsClassificationNumber
	 * @param comments
	 * @param integrationID
	 * @param commonClientIDs
	 * @param releaseDateBetween
	 * @param generalVisibility
	 * @param staffVisibility
	 * @param clientVisibility
	 * @param lastModifier
	 * @param lastModifiedDateBetween
	 * @param fullTextWordsSearch
	 * @param includeSubFolders
	 * @param sourceSystem
	 * @param siteID
	 * @param engagementID
	 * @param engagementType
	 * @param clientProjectID
	 * @param DGStatus
	 * @param DGFileType
	 * @param pageNumber
	 * @param pageRowCount
	 * @param orderBy
	 * @return
	 * @throws DocumentManagementException 
	 */
	FilesResource searchFiles(AbstractFolderResource folder, String filename,
			String docAuthor,
			String docType, String docTitle, String ocioSecurityClassification, String recordsClassificationNumber, String comments, String integrationID, String commonClientIDs, 
			String releaseDateBetween, String generalVisibility, String staffVisibility, String clientVisibility, String lastModifier, String lastModifiedDateBetween, 
			String fullTextWordsSearch, Boolean includeSubFolders, String sourceSystem, String siteID, String engagementID, 
			String engagementType, String clientProjectID, String DGStatus, String DGFileType,
			Integer pageNumber, Integer pageRowCount, String[] orderBy)throws DocumentManagementException;

	/**
	 * GET /v1/files/{id}/content
	 * Get the latest revision content of the file
	 * @param fileId
	 * @return raw bytes
	 * @throws DocumentManagementException 
	 * @throws ForbiddenAccessException 
	 */
	byte[] getFileContent(String fileId) throws DocumentManagementException, ForbiddenAccessException;

	/**
	 * PUT /v1/files/{id}/revisions
	 * Check in updated file. The file entity must have an updated title or upload file stream.
	 * @param fileId
	 * @param filePath
	 * @param docType
	 * @param docTitle
	 * @param ocioSecurityClassification
	 * @param recordsClassificationNumber
	 * @param comments
	 * @param integrationID
	 * @param commonClientIDs
	 * @param generalVisibility
	 * @param staffVisibility
	 * @param clientVisibility
	 * @param DGStatus
	 * @param DGFileType
	 * @return
	 * @throws DocumentManagementException 
	 * @throws ForbiddenAccessException 
	 */
	FileResource checkinFile(String fileId, String filePath, String docType, String docTitle, String ocioSecurityClassification, String recordsClassificationNumber, String comments, String integrationID, String commonClientIDs, String generalVisibility, String staffVisibility, String clientVisibility, String DGStatus, String DGFileType) throws DocumentManagementException, ForbiddenAccessException;
	
	/**
	 * PUT multipart /v1/files?filename=filename
	 * Upload a new file
	 * @param filePath
	 * @param folder
	 * @param docType
	 * @param docTitle
	 * @param ocioSecurityClassification
	 * @param recordsClassificationNumber
	 * @param comments
	 * @param integrationID
	 * @param commonClientIDs
	 * @param generalVisibility
	 * @param staffVisibility
	 * @param clientVisibility
	 * @param DGStatus
	 * @param DGFileType
	 * @return
	 * @throws DocumentManagementException 
	 */
	FileResource createFile(String filePath,
			AbstractFolderResource folder, 
			String docType, String docTitle, String ocioSecurityClassification, String recordsClassificationNumber, String comments, 
			String integrationID, String commonClientIDs, String generalVisibility, String staffVisibility, String clientVisibility, String DGStatus, String DGFileType) throws DocumentManagementException;
	
	/**
	 * GET /v1/files/{id}/versions
	 * Retrieve all of the versions of a file
	 * @param file
	 * @return all versions
	 * @throws DocumentManagementException 
	 */
	RevisionsResource getRevisions(FileResource file, Integer pageNumber, Integer maxRowsPerPage) throws DocumentManagementException;

	/**
	 * GET /v1/files/{fileId}/versions
	 * Retrieve all of the versions of a file by file id
	 * @param fileId
	 * @return all versions
	 * @throws DocumentManagementException 
	 * @throws ForbiddenAccessException 
	 */
	RevisionsResource getRevisionsByFileID(String fileId, Integer pageNumber, Integer maxRowsPerPage) throws DocumentManagementException, ForbiddenAccessException;

	/**
	 * GET /v1/files/{fileId}/versions/{versionId}/properties
	 * Retrieve the file version from RevisionResource entity
	 * @param revision
	 * @return
	 * @throws DocumentManagementException 
	 */
	FileResource getRevisionMetadata(RevisionResource revision)  throws DocumentManagementException;
	
	/**
	 * GET /v1/files/{fileId}/versions/{versionId}/properties
	 * Retrieve the file version from RevisionResource entity
	 * @param fileId - of file
	 * @param revisionId - of revision
	 * @return
	 * @throws DocumentManagementException 
	 */
	FileResource getRevisionMetadataByID(String fileId, String revisionId)  throws DocumentManagementException;
	
	/**
	 * GET /v1/files/{fileId}/versions/{versionId}/content
	 * Get the revision content of the file as raw bytes
	 * @param revision
	 * @return
	 * @throws DocumentManagementException 
	 */
	byte[] getRevisionContent(RevisionResource revision) throws DocumentManagementException;
	
	/**
	 * Get the revision content of the file as raw bytes
	 * @param fileId
	 * @param revisionId
	 * @return
	 * @throws DocumentManagementException 
	 */
	byte[] getRevisionContentByID(String fileId, String revisionId) throws DocumentManagementException;

	/**
	 * DELETE /v1/files/{id}/versions
	 * Hard-delete old revisions of the file.
	 * @param revisions
	 * @throws DocumentManagementException 
	 * @throws ForbiddenAccessException 
	 */
	void hardDeleteRevision(RevisionsResource revisions) throws DocumentManagementException, ForbiddenAccessException;

	/**
	 * GET /v1/files/{id}/softlinks
	 * Retrieve list of SoftLink relationships for the file
	 * @param file based on which to retrieve SoftLink relationships
	 * @return
	 */
	SoftLinksResource getSoftLinks(FileResource file, Integer pageNumber, Integer pageRowCount) throws DocumentManagementException;

	/**
	 * GET /v1/files/{id}/softlinks
	 * Retrieve list of SoftLink relationships for the file
	 * @param fileId - file id for which to retrieve SoftLink relationships
	 * @return
	 */
	SoftLinksResource getSoftLinksByFileID(String fileId, Integer pageNumber, Integer pageRowCount) throws DocumentManagementException;

	/**
	 * POST /v1/files/{id}/softlinks
	 * Creates a SoftLink of the file identified by sourceFileId in the folder identified by folderID
	 * @param sourceFileId
	 * @param folderID
	 * @return SoftLinksResource
	 */
	SoftLinksResource createSoftLink(String sourceFileId, String folderID) throws DocumentManagementException;

	/**
	 * DELETE /v1/files/{id}/softlinks
	 * Remove SoftLink relationship between source and target files.
	 * @param softLink
	 * @throws DocumentManagementException 
	 * @throws ForbiddenAccessException 
	 */
	void deleteSoftLink(SoftLinkResource softLink) throws DocumentManagementException, ForbiddenAccessException;

	/**
	 * Retrieve list of Attachment relationships based on the last document version
	 * @param file - File based on which to retrieve Attachments
	 * @return
	 */
	AttachmentsResource getAttachments(FileResource file, Integer pageNumber, Integer pageRowCount) throws DocumentManagementException;

	/**
	 * GET /v1/files/{id}/attachments
	 * Retrieve list of Attachment relationships based on the last document version
	 * @param fileId - file id based on which to retrieve Attachments
	 * @return
	 */
	AttachmentsResource getAttachmentsByFileID(String fileId, Integer pageNumber, Integer pageRowCount) throws DocumentManagementException;

	/**
	 * GET /v1/files/{id}/attachments
	 * Retrieve list of Attachment relationships for the version
	 * @param revision - based on which to retrieve Attachments
	 * @return
	 */
	AttachmentsResource getAttachmentsForRevision(RevisionResource revision, Integer pageNumber, Integer pageRowCount) throws DocumentManagementException;

	/**
	 * GET /v1/files/{id}/revisions/{revisionId}/attachments
	 * Retrieve list of Attachment relationships for the document version
	 * @param fileId
	 * @param revisionId
	 * @return
	 */
	AttachmentsResource getAttachmentsByRevisionID(String fileId, String revisionId, Integer pageNumber, Integer pageRowCount) throws DocumentManagementException;

	/**
	 * DELETE /v1/files/{id}/attachments/{id}
	 * Delete the Attachment for the file.
	 * @param attachment
	 * @throws DocumentManagementException 
	 * @throws ForbiddenAccessException 
	 */
	void deleteAttachment(AttachmentResource attachment) throws DocumentManagementException, ForbiddenAccessException;

	/**
	 * GET /v1/files/{id}/attachments/{id}/content
	 * Retrieve Attachment relationship for the file.
	 * @param attachment
	 * @throws DocumentManagementException 
	 * @throws ForbiddenAccessException 
	 */
	@Deprecated
	AttachmentResource getAttachmentContent(AttachmentResource attachment) throws DocumentManagementException, ForbiddenAccessException;

	/**
	 * GET /v1/files/{id}/relationships
	 * Retrieve list of DocumentRelationship relationships for the file
	 * @return
	 * @throws DocumentManagementException 
	 */
	RelatedItemsResource getRelatedItems(FileResource file, Integer pageNumber, Integer pageRowCount, String[] orderBy) throws DocumentManagementException;

	/**
	 * POST /v1/files/{id}/relationships
	 * Create a new relationship of type {@code DocumentRelationshipRole.CROSSREF}
	 * @param file - source document
	 * @param relatedFile - target file
	 * @param relatedRevision
	 * @return RelatedItemResource for the new relationship
	 * @throws DocumentManagementException 
	 * @throws ValidationException 
	 * @throws ForbiddenAccessException 
	 */
	RelatedItemResource createCrossReferenceRelationship(FileResource file, FileResource relatedFile, String relatedRevision) throws DocumentManagementException, ValidationException, ForbiddenAccessException;

	/**
	 * POST /v1/files/{id}/relationships
	 * Create a new relationship of type {@code DocumentRelationshipRole.SUPPLIEDBY}
	 * @param file - source document
	 * @param relatedFile - target file
	 * @param relatedRevision
	 * @return RelatedItemResource for the new relationship
	 * @throws DocumentManagementException 
	 * @throws ValidationException 
	 * @throws ForbiddenAccessException 
	 */
	RelatedItemResource createSupportedByRelationship(FileResource file, FileResource relatedFile, String relatedRevision) throws DocumentManagementException, ValidationException, ForbiddenAccessException;

	/**
	 * POST /v1/files/{id}/relationships
	 * Create a new relationship of type {@code DocumentRelationshipRole.SUPPORTS}
	 * @param file - source document
	 * @param relatedFile - target file
	 * @param relatedRevision
	 * @return RelatedItemResource for the new relationship
	 * @throws DocumentManagementException 
	 * @throws ValidationException 
	 * @throws ForbiddenAccessException 
	 */
	RelatedItemResource createSupportsRelationship(FileResource file, FileResource relatedFile, String relatedRevision) throws DocumentManagementException, ValidationException, ForbiddenAccessException;

	/**
	 * DELETE /v1/files/{id}/relationships
	 * Delete RelatedItemResource for the relationship
	 * @param relatedItem - relationship to delete
	 * @throws DocumentManagementException 
	 * @throws ForbiddenAccessException 
	 */
	void deleteRelatedItem(RelatedItemResource relatedItem) throws DocumentManagementException, ForbiddenAccessException;
}
