/*
 * Client for a document management REST service that turns folder, file, revision, soft-link,
 * attachment and related-item operations into one or more HTTP calls. Most methods get a typed
 * GenericRestDAO from the shared factory and call Process with a link relation name, the resource
 * that carries that link, an optional body or query-parameter map, and the shared RestTemplate.
 * Lookups by ID, path or plain URI instead build an address from topLevelRestURL or the argument
 * and wrap it in a throwaway resource whose only link is a GET self link. Uploads and downloads go
 * through DMSRestDAO. The base URL and RestTemplate come from setters after construction and must
 * be in place before any call; DAO failures are mapped to ForbiddenAccessException,
 * ValidationException or DocumentManagementException, depending on the method.
 */
package ca.bc.gov.nrs.dm.rest.client.v1.impl;

import ca.bc.gov.nrs.common.rest.client.BadRequestException;
import ca.bc.gov.nrs.common.rest.client.ForbiddenException;
import ca.bc.gov.nrs.common.rest.client.GenericRestDAO;
import ca.bc.gov.nrs.common.rest.client.GenericRestDAOFactory;
import ca.bc.gov.nrs.common.rest.client.Response;
import ca.bc.gov.nrs.common.rest.client.RestDAOException;
import ca.bc.gov.nrs.common.rest.resource.BaseResource;
import ca.bc.gov.nrs.common.rest.resource.RelLink;
import ca.bc.gov.nrs.common.rest.resource.transformers.JsonTransformer;
import ca.bc.gov.nrs.common.rest.resource.transformers.Transformer;
import ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementException;
import ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService;
import ca.bc.gov.nrs.dm.rest.client.v1.ForbiddenAccessException;
import ca.bc.gov.nrs.dm.rest.client.v1.ValidationException;
import ca.bc.gov.nrs.dm.rest.client.v1.dao.DMSRestDAO;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.client.RestTemplate;

/**
 * Keeps no per-call state: each method builds its own DAO, parameter map or anonymous resource,
 * and only the factory, transformer, base URL and RestTemplate fields are shared between calls.
 */
public class DocumentManagementServiceImpl implements DocumentManagementService {

	/**
	 * Used by many methods to log entry and exit at debug level, marked with a leading < on entry
	 * and > on exit, and to log DAO failures at error level before wrapping them.
	 */
	private static final Logger logger = LoggerFactory
			.getLogger(DocumentManagementServiceImpl.class);

	/**
	 * Supplies the typed GenericRestDAO used by most methods; created in both constructors and
	 * replaceable through setGenericRestDAOFactory.
	 */
	protected GenericRestDAOFactory genericRestDAOFactory;

	/**
	 * Handed to each Process and upload call together with the resource; set to a new
	 * JsonTransformer in both constructors, and no setter replaces it.
	 */
	protected Transformer transformer;

	/**
	 * Base URL for the ID-, path- and endpoint-based methods, which append segments such as
	 * folders/ straight onto it, so it needs a trailing slash: with base/ and ID 42, getFolderByID
	 * requests base/folders/42. It stays null until setTopLevelRestURL is called.
	 */
	String topLevelRestURL;
	
	/**
	 * Passed into every DAO call; neither constructor creates one, so it stays null until
	 * setRestTemplate is called.
	 */
	protected RestTemplate restTemplate;

	/**
	 * Same as calling the other constructor with true.
	 */
	public DocumentManagementServiceImpl() {
		genericRestDAOFactory = new GenericRestDAOFactory(true);
		transformer = new JsonTransformer();
	}

	/**
	 * Passes useSpring straight to the factory; the base URL and RestTemplate are left for the
	 * setters.
	 */
	public DocumentManagementServiceImpl(boolean useSpring) {
		genericRestDAOFactory = new GenericRestDAOFactory(useSpring);
		transformer = new JsonTransformer();
	}

	
	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#getTopLevelEndpoints()
	 */
	@Override
	public EndpointsResource getTopLevelEndpoints() throws DocumentManagementException {
		EndpointsResource result = null;		
		
		try {
			@SuppressWarnings("unchecked")
			GenericRestDAO<EndpointsResource> dao = genericRestDAOFactory.getGenericRestDAO(EndpointsResource.class);
			// Fetches the resource found at the base URL itself; searchFiles and createFile use
			// this result as the source of their search and upload links.
			result = getResourceFromUriString(dao, topLevelRestURL);
		} catch (RestDAOException e) {
			throw new DocumentManagementException(e);
		} catch (Throwable t) {
			// Any Throwable, including runtime errors, is wrapped here without being logged, so a
			// failure in this method always reaches the caller as DocumentManagementException.
			throw new DocumentManagementException(t);
		}

		return result;
	}

	
	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#getFolderByUri(java.lang.String)
	 */
	@Override
	public AbstractFolderResource getFolderByUri(String folderUri)
			throws DocumentManagementException {
		// folderUri must be a complete address; it is used as given, without topLevelRestURL.
		logger.debug("<getFolderByUri");
		
		AbstractFolderResource result = null;
		
		try {
			@SuppressWarnings("unchecked")
			GenericRestDAO<AbstractFolderResource> dao = genericRestDAOFactory.getGenericRestDAO(AbstractFolderResource.class);
			result = getResourceFromUriString(dao, folderUri);
		} catch (RestDAOException e) {
			logger.error(e.getMessage(), e);
			throw new DocumentManagementException(e);
		}

		logger.debug(">getFolderByUri");
		return result;
	}
	

	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#getFolderByPath(java.lang.String)
	 */
	@Override
	public AbstractFolderResource getFolderByPath(String path)
			throws DocumentManagementException {
		logger.debug("<getFolderByUri");
		
		AbstractFolderResource result = null;
		
		try {
			@SuppressWarnings("unchecked")
			GenericRestDAO<AbstractFolderResource> dao = genericRestDAOFactory.getGenericRestDAO(AbstractFolderResource.class);
			// No slash or ID follows folders here: the folder is chosen by the path query
			// parameter, so base/ gives base/folders with path set to the argument.
			String folderUri = topLevelRestURL + "folders";
			
			Map<String, String> mapParam = new HashMap<>();
		    mapParam.put("path", path);
		    
			result = getResourceFromUriString(dao, folderUri, mapParam);
		} catch (RestDAOException e) {
			logger.error(e.getMessage(), e);
			throw new DocumentManagementException(e);
		}

		logger.debug(">getFolderByUri");
		return result;
	}
	
	
	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#getFolderByID(java.lang.String)
	 */
	@Override
	public AbstractFolderResource getFolderByID(String folderID)
			throws DocumentManagementException, ForbiddenAccessException {
		logger.debug("<getFolderByID");
		
		AbstractFolderResource result = null;
		
		try {
			@SuppressWarnings("unchecked")
			GenericRestDAO<AbstractFolderResource> dao = genericRestDAOFactory.getGenericRestDAO(AbstractFolderResource.class);
			// With base/ and folderID 42 the request goes to base/folders/42.
			String folderUri = topLevelRestURL + "folders/" + folderID;
			result = getResourceFromUriString(dao, folderUri);
		} catch (ForbiddenException fe) {
			// Only the message is carried into ForbiddenAccessException; the original exception is
			// not attached as a cause.
			throw new ForbiddenAccessException(fe.getMessage());
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}

		logger.debug(">getFolderByID");
		
		return result;
	}
	

	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#getFolderMetadata(ca.bc.gov.nrs.dm.rest.v1.resource.AbstractFolderResource)
	 */
	@Override
	public AbstractFolderResource getFolderMetadata(
			AbstractFolderResource folder) throws DocumentManagementException, ForbiddenAccessException {
		@SuppressWarnings("unchecked")
		GenericRestDAO<AbstractFolderResource> dao = genericRestDAOFactory.getGenericRestDAO(AbstractFolderResource.class);

		try {
			// Follows the folder's own self link, so the result is the copy the server holds now,
			// not the argument.
			Response<AbstractFolderResource> response = dao.Process("self", transformer, folder, restTemplate);
			return response.getResource();

		} catch (ForbiddenException fe) {
			throw new ForbiddenAccessException(fe.getMessage());
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}
	}


	
	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#browseFolderByID(java.lang.String)
	 */
	@Override
	@Deprecated
	public FolderContentResource browseFolderByID(String folderID) throws DocumentManagementException, ForbiddenAccessException {
		
		logger.debug("<browseFolderByID");

		FolderContentResource result = null;
		
		try {
			@SuppressWarnings("unchecked")
			GenericRestDAO<FolderContentResource> dao = genericRestDAOFactory.getGenericRestDAO(FolderContentResource.class);
			// Same address as getFolderByID with /browse added; this overload sends no paging
			// parameters.
			String folderUri = topLevelRestURL + "folders/" + folderID + "/browse";
			result = getResourceFromUriString(dao, folderUri);
		} catch (ForbiddenException fe) {
			throw new ForbiddenAccessException(fe.getMessage());
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}

		logger.debug(">browseFolderByID");
		
		return result;
	}


	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#browseFolder(ca.bc.gov.nrs.dm.rest.v1.resource.AbstractFolderResource)
	 */
	@Override
	@Deprecated
	public FolderContentResource browseFolder(AbstractFolderResource folder)
			throws DocumentManagementException, ForbiddenAccessException {
		
		@SuppressWarnings("unchecked")
		GenericRestDAO<FolderContentResource> dao = genericRestDAOFactory.getGenericRestDAO(FolderContentResource.class);

		try {
			// Follows the browse relation carried by the folder instead of building an address, so
			// it needs a folder that was read from the service with that link.
			Response<FolderContentResource> response = dao.Process("http://dms.nrs.gov.bc.ca/v1/browseFolder", transformer, folder, restTemplate);
			return response.getResource();

		} catch (ForbiddenException fe) {
			throw new ForbiddenAccessException(fe.getMessage());
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}
	}

	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#browseFolderByID(java.lang.String, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public FolderContentResource browseFolderByID(String folderID, Integer pageNumber, Integer pageRowCount) throws DocumentManagementException, ForbiddenAccessException {
		
		logger.debug("<browseFolderByID");

		FolderContentResource result = null;
		
		try {
			
			// Null page arguments are stored as null map values by toQueryParam rather than left
			// out of the map.
			Map<String, String> queryParams = new HashMap<String, String>();
			
			queryParams.put("pageNumber", toQueryParam(pageNumber));
			// The row count goes out under the maxRowsPerPage key; the soft-link, attachment and
			// related-item lists use pageRowCount instead.
			queryParams.put("maxRowsPerPage", toQueryParam(pageRowCount));
			
			@SuppressWarnings("unchecked")
			GenericRestDAO<FolderContentResource> dao = genericRestDAOFactory.getGenericRestDAO(FolderContentResource.class);
			String folderUri = topLevelRestURL + "folders/" + folderID + "/browse";
			result = getResourceFromUriString(dao, folderUri,queryParams);
		} catch (ForbiddenException fe) {
			throw new ForbiddenAccessException(fe.getMessage());
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}

		logger.debug(">browseFolderByID");
		
		return result;
	}


	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#browseFolder(ca.bc.gov.nrs.dm.rest.v1.resource.AbstractFolderResource, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public FolderContentResource browseFolder(AbstractFolderResource folder, Integer pageNumber, Integer pageRowCount)
			throws DocumentManagementException, ForbiddenAccessException {
		
		@SuppressWarnings("unchecked")
		GenericRestDAO<FolderContentResource> dao = genericRestDAOFactory.getGenericRestDAO(FolderContentResource.class);

		try {
			
			Map<String, String> queryParams = new HashMap<String, String>();
			
			queryParams.put("pageNumber", toQueryParam(pageNumber));
			queryParams.put("maxRowsPerPage", toQueryParam(pageRowCount));
			
			// Same browse relation as the unpaged overload, with the paging map passed as query
			// parameters.
			Response<FolderContentResource> response = dao.Process("http://dms.nrs.gov.bc.ca/v1/browseFolder", transformer, folder, queryParams, restTemplate);
			return response.getResource();

		} catch (ForbiddenException fe) {
			throw new ForbiddenAccessException(fe.getMessage());
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}
	}


	/* Folder CRUD methods */
	
	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#createFolder(ca.bc.gov.nrs.dm.rest.v1.resource.AbstractFolderResource, ca.bc.gov.nrs.dm.rest.v1.resource.AbstractFolderResource)
	 */
	@Override
	public <T extends AbstractFolderResource> AbstractFolderResource createFolder(
			AbstractFolderResource parent, T newFolder) throws DocumentManagementException, ValidationException, ForbiddenAccessException {
		
		@SuppressWarnings("unchecked")
		GenericRestDAO<AbstractFolderResource> dao = genericRestDAOFactory.getGenericRestDAO(AbstractFolderResource.class);

		try {
			// The parent supplies the create-child link and newFolder is the request body; the
			// method returns the folder as the server answered it, not the newFolder argument.
			Response<AbstractFolderResource> response = dao.Process("http://dms.nrs.gov.bc.ca/v1/createChildFolder", transformer, parent, newFolder, restTemplate);
			return response.getResource();

		} catch (BadRequestException e) {
			// A bad request carries a list of messages, which are handed to ValidationException.
			throw new ValidationException(e.getMessages());
		} catch (ForbiddenException fe) {
			throw new ForbiddenAccessException(fe.getMessage());
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}
	}


	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#deleteFolder(ca.bc.gov.nrs.dm.rest.v1.resource.AbstractFolderResource)
	 */
	@Override
	public void deleteFolder(AbstractFolderResource folder)
			throws DocumentManagementException, ForbiddenAccessException {
		
		@SuppressWarnings("unchecked")
		GenericRestDAO<AbstractFolderResource> dao = genericRestDAOFactory.getGenericRestDAO(AbstractFolderResource.class);
		try {
			// The response is discarded; the delete counts as successful when no exception is
			// thrown.
			dao.Process("http://dms.nrs.gov.bc.ca/v1/deleteFolder", transformer, folder, restTemplate);

		} catch (ForbiddenException fe) {
			throw new ForbiddenAccessException(fe.getMessage());
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}
	}


	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#updateFolderMetadata(ca.bc.gov.nrs.dm.rest.v1.resource.AbstractFolderResource)
	 */
	@Override
	public AbstractFolderResource updateFolderMetadata(AbstractFolderResource folder) throws DocumentManagementException, ValidationException, ForbiddenAccessException {
		
		@SuppressWarnings("unchecked")
		GenericRestDAO<AbstractFolderResource> dao = genericRestDAOFactory.getGenericRestDAO(AbstractFolderResource.class);

		try {
			// The folder is both link source and body, so the folder passed in needs the update
			// link it was given when read from the service.
			Response<AbstractFolderResource> response = dao.Process("http://dms.nrs.gov.bc.ca/v1/updateFolderMetadata", transformer, folder, folder, restTemplate);
			return response.getResource();

		} catch (BadRequestException e) {
			throw new ValidationException(e.getMessages());
		} catch (ForbiddenException fe) {
			throw new ForbiddenAccessException(fe.getMessage());
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}

	}


	/* EngagementFolder Methods */
	
	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#createEngagementFolder(ca.bc.gov.nrs.dm.rest.v1.resource.AbstractFolderResource, ca.bc.gov.nrs.dm.rest.v1.resource.EngagementFolderResource)
	 */
	@Override
	public <T extends AbstractFolderResource> EngagementFolderResource
		createEngagementFolder(T parentFolder, EngagementFolderResource engagementResource)
			throws DocumentManagementException, ValidationException, ForbiddenAccessException {
		
		@SuppressWarnings("unchecked")
		GenericRestDAO<EngagementFolderResource> dao = genericRestDAOFactory.getGenericRestDAO(EngagementFolderResource.class);

		try {
			// Uses the same create-child relation as createFolder; the DAO is typed for
			// EngagementFolderResource, so the answer is read as that type.
			Response<EngagementFolderResource> response = dao.Process("http://dms.nrs.gov.bc.ca/v1/createChildFolder", transformer, parentFolder, engagementResource, restTemplate);
			return response.getResource();

		} catch (BadRequestException e) {
			throw new ValidationException(e.getMessages());
		} catch (ForbiddenException fe) {
			throw new ForbiddenAccessException(fe.getMessage());
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}
	}

	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#updateEngagementFolder(ca.bc.gov.nrs.dm.rest.v1.resource.EngagementFolderResource)
	 */
	@Override
	public EngagementFolderResource
		updateEngagementFolder(EngagementFolderResource engagementResource)
			throws DocumentManagementException, ValidationException, ForbiddenAccessException {
		
		@SuppressWarnings("unchecked")
		GenericRestDAO<EngagementFolderResource> dao = genericRestDAOFactory.getGenericRestDAO(EngagementFolderResource.class);

		try {
			// As in updateFolderMetadata, the folder is both the source of the update link and the
			// body sent.
			Response<EngagementFolderResource> response = dao.Process("http://dms.nrs.gov.bc.ca/v1/updateFolderMetadata", transformer, engagementResource, engagementResource, restTemplate);
			return response.getResource();

		} catch (BadRequestException e) {
			throw new ValidationException(e.getMessages());
		} catch (ForbiddenException fe) {
			throw new ForbiddenAccessException(fe.getMessage());
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}
	}

	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#getEngagementFolder(ca.bc.gov.nrs.dm.rest.v1.resource.EngagementFolderResource)
	 */
	@Override	
	public EngagementFolderResource
		getEngagementFolder(EngagementFolderResource engagementResource)
			throws DocumentManagementException, ForbiddenAccessException {
		
		@SuppressWarnings("unchecked")
		GenericRestDAO<EngagementFolderResource> dao = genericRestDAOFactory.getGenericRestDAO(EngagementFolderResource.class);

		try {
			// Refreshes through the engagement folder's own self link and reads the answer as
			// EngagementFolderResource.
			Response<EngagementFolderResource> response = dao.Process("self", transformer, engagementResource, restTemplate);
			return response.getResource();

		} catch (ForbiddenException fe) {
			throw new ForbiddenAccessException(fe.getMessage());
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}
	}

	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#getEngagementFolderByID(java.lang.String)
	 */
	@Override
	public EngagementFolderResource getEngagementFolderByID(
			String engagementFolderID) throws DocumentManagementException, ForbiddenAccessException {
		@SuppressWarnings("unchecked")
		GenericRestDAO<EngagementFolderResource> dao = genericRestDAOFactory.getGenericRestDAO(EngagementFolderResource.class);	
		
		try {
			// Builds the same folders/{id} address as getFolderByID but reads the answer as
			// EngagementFolderResource; the DAO is obtained before the try, so a factory failure
			// is not wrapped.
			String folderUri = topLevelRestURL + "folders/" + engagementFolderID;
			return getResourceFromUriString(dao, folderUri);
		} catch (ForbiddenException fe) {
			throw new ForbiddenAccessException(fe.getMessage());
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}
	}

	
	
	/* File Methods */
	
	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#getFileByID(java.lang.String)
	 */
	@Override
	public FileResource getFileByID(String fileID)
			throws DocumentManagementException, ForbiddenAccessException {
		logger.debug("<getFileByID");
		
		FileResource result = null;
		
		try {
			@SuppressWarnings("unchecked")
			GenericRestDAO<FileResource> dao = genericRestDAOFactory.getGenericRestDAO(FileResource.class);
			// With base/ and fileID 9 the request goes to base/files/9. Many file operations below
			// call this method first, so its ForbiddenAccessException and
			// DocumentManagementException show up there too.
			String fileUri = topLevelRestURL + "files/" + fileID;
			result = getResourceFromUriString(dao, fileUri);
		} catch (ForbiddenException fe) {
			throw new ForbiddenAccessException(fe.getMessage());
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}

		logger.debug(">getFileByID");
		return result;
	}


	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#getFile(ca.bc.gov.nrs.dm.rest.v1.resource.FileResource)
	 */
	@Override
	public FileResource getFile(FileResource file) throws DocumentManagementException {

		logger.debug("<getFile");
		
		FileResource result = null;
		
		try {
			@SuppressWarnings("unchecked")
			GenericRestDAO<FileResource> dao = genericRestDAOFactory.getGenericRestDAO(FileResource.class);
			// Re-reads the given file through its self link and returns the server's copy.
			Response<FileResource> response = dao.Process("self", transformer, file, restTemplate);
			result = response.getResource();		
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}

		logger.debug(">getFile");
		return result;
	}


	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#getFileByUri(java.lang.String)
	 */
	@Override
	public FileResource getFileByUri(String fileUri)
			throws DocumentManagementException, ForbiddenAccessException {
		logger.debug("<getFileByUri");
		
		FileResource result = null;
		
		try {
			@SuppressWarnings("unchecked")
			GenericRestDAO<FileResource> dao = genericRestDAOFactory.getGenericRestDAO(FileResource.class);
			// fileUri is used whole, without the base URL.
			result = getResourceFromUriString(dao, fileUri);
		} catch (ForbiddenException fe) {
			throw new ForbiddenAccessException(fe.getMessage());
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}

		logger.debug(">getFileByUri");
		return result;
	}


	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#updateFileMetadata(ca.bc.gov.nrs.dm.rest.v1.resource.FileResource)
	 */
	@Override
	public FileResource updateFileMetadata(FileResource update) throws DocumentManagementException,ValidationException, ForbiddenAccessException {

		@SuppressWarnings("unchecked")
		GenericRestDAO<FileResource> dao = genericRestDAOFactory.getGenericRestDAO(FileResource.class);
		try {
			// The stored file is fetched first so the update link comes from the server's copy,
			// while update supplies the body; update therefore needs its item ID. A
			// ForbiddenAccessException from this lookup passes straight through, since it is not a
			// caught type.
			FileResource file = this.getFileByID(update.getItemID());
			Response<FileResource> response = dao.Process("http://dms.nrs.gov.bc.ca/v1/updateFileMetadata", transformer, file, update, restTemplate);
			return response.getResource();

		} catch (BadRequestException e) {
			throw new ValidationException(e.getMessages());
		} catch (ForbiddenException fe) {
			throw new ForbiddenAccessException(fe.getMessage());
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}
	}


	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#searchFiles(ca.bc.gov.nrs.dm.rest.v1.resource.AbstractFolderResource, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.Boolean, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.Integer, java.lang.Integer, java.lang.String[])
	 */
	@Override
	public FilesResource searchFiles(AbstractFolderResource folder,
			String filename, String docAuthor, String docType, String docTitle,
			String ocioSecurityClassification,
			String recordsClassificationNumber, String comments,
			String integrationID, String commonClientIDs,
			String releaseDateBetween, String generalVisibility,
			String staffVisibility, String clientVisibility,
			String lastModifier, String lastModifiedDateBetween,
			String fullTextWordsSearch, Boolean includeSubFolders,
			String sourceSystem, String siteID, String engagementID,
			String engagementType, String clientProjectID, String DGStatus,
			String DGFileType, Integer pageNumber, Integer pageRowCount,
			String[] orderBy) throws DocumentManagementException {
		
		// Every argument is put into the map even when null, so absent criteria become null values
		// rather than missing keys.
		Map<String, String> queryParams = new HashMap<String, String>();
		
		// folder must not be null, since its item ID is read here and sent as folderID.
		queryParams.put("folderID", folder.getItemID());
		
		queryParams.put("filename", 						filename);
		queryParams.put("docAuthor", 						docAuthor);
		queryParams.put("docType", 							docType);
		queryParams.put("docTitle", 						docTitle);
		
		queryParams.put("ocioSecurityClassification", 		ocioSecurityClassification);
		queryParams.put("recordsClassificationNumber", 		recordsClassificationNumber);
		
		queryParams.put("comments", 						comments);
		queryParams.put("integrationID", 					integrationID);
		queryParams.put("commonClientIDs", 					commonClientIDs);
		
		queryParams.put("releaseDateBetween", 				releaseDateBetween);
		
		queryParams.put("generalVisibility", 				generalVisibility);
		queryParams.put("staffVisibility", 					staffVisibility);
		queryParams.put("clientVisibility", 				clientVisibility);
		queryParams.put("lastModifier", 					lastModifier);
		queryParams.put("lastModifiedDateBetween", 			lastModifiedDateBetween);
		
		queryParams.put("fullTextWordsSearch", 				fullTextWordsSearch);
		queryParams.put("includeSubFolders", 				toQueryParam(includeSubFolders));
		
		queryParams.put("sourceSystem", 					sourceSystem);
		queryParams.put("siteID", 							siteID);
		queryParams.put("engagementID", 					engagementID);
		queryParams.put("engagementType", 					engagementType);
		queryParams.put("clientProjectID", 					clientProjectID);
		
		queryParams.put("DGStatus", 						DGStatus);		
		// The DGFileType argument is sent under the DGDocType key, as in checkinFile and
		// createFile.
		queryParams.put("DGDocType", 						DGFileType);
		
		queryParams.put("pageNumber", 						toQueryParam(pageNumber));
		queryParams.put("maxRowsPerPage", 					toQueryParam(pageRowCount));
		// orderBy is joined with commas, for example title and docAuthor become title,docAuthor; a
		// null array becomes an empty string, whereas null numbers and booleans stay null.
		queryParams.put("orderBy", 							toQueryParam(orderBy));
		
		// The search link is taken from the top-level endpoints resource, so each search costs one
		// extra request first; a failure there is thrown outside the try below, as
		// getTopLevelEndpoints throws it.
		EndpointsResource endpoints = getTopLevelEndpoints();
		
		@SuppressWarnings("unchecked")
		GenericRestDAO<FilesResource> dao = genericRestDAOFactory.getGenericRestDAO(FilesResource.class);

		try {
			Response<FilesResource> response = dao.Process("http://dms.nrs.gov.bc.ca/v1/searchFiles", transformer, endpoints, queryParams, restTemplate);
			return response.getResource();

		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}
	}


	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#moveFile(java.lang.String)
	 */
	@Override
	public FileResource moveFile(String fileID)
			throws DocumentManagementException {
		logger.debug("<moveFile");
		
		FileResource result = null;
		
		try {
			// getFileByID can throw ForbiddenAccessException, which this method does not declare,
			// so it is wrapped in DocumentManagementException below.
			FileResource file = getFileByID(fileID);
			@SuppressWarnings("unchecked")
			GenericRestDAO<FileResource> dao = genericRestDAOFactory.getGenericRestDAO(FileResource.class);
			// Only the file's move link is used; no destination or other parameter is sent with
			// the request.
			Response<FileResource> response = dao.Process("http://dms.nrs.gov.bc.ca/v1/move", transformer, file, restTemplate);
			result = response.getResource();
		} catch (ForbiddenAccessException fae) {
			throw new DocumentManagementException(fae);
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}

		logger.debug(">moveFile");
		return result;
	}


	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#checkoutFile(java.lang.String)
	 */
	@Override
	public FileResource checkoutFile(String fileID) throws DocumentManagementException,
			ForbiddenAccessException {
		logger.debug("<checkoutFile");
		
		FileResource result = null;
		
		try {
			// A ForbiddenAccessException from this lookup passes straight through, as the method
			// declares it.
			FileResource file = getFileByID(fileID);
			@SuppressWarnings("unchecked")
			GenericRestDAO<FileResource> dao = genericRestDAOFactory.getGenericRestDAO(FileResource.class);
			// The checkout link comes from the freshly fetched file, not from any copy the caller
			// holds.
			Response<FileResource> response = dao.Process("http://dms.nrs.gov.bc.ca/v1/checkout", transformer, file, restTemplate);
			result = response.getResource();
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}

		logger.debug(">checkoutFile");
		return result;
	}


	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#undoCheckoutFile(java.lang.String)
	 */
	@Override
	public FileResource undoCheckoutFile(String fileID) throws DocumentManagementException,
			ForbiddenAccessException {
		logger.debug("<undoCheckoutFile");
		
		FileResource result = null;
		
		try {
			FileResource file = getFileByID(fileID);
			@SuppressWarnings("unchecked")
			GenericRestDAO<FileResource> dao = genericRestDAOFactory.getGenericRestDAO(FileResource.class);
			// Mirrors checkoutFile but follows the undo-checkout relation of the fetched file.
			Response<FileResource> response = dao.Process("http://dms.nrs.gov.bc.ca/v1/undoCheckout", transformer, file, restTemplate);
			result = response.getResource();
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}

		logger.debug(">undoCheckoutFile");
		return result;
	}


	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#deleteFile(java.lang.String)
	 */
	@Override
	public void deleteFile(String fileID) throws DocumentManagementException, ForbiddenAccessException {
		logger.debug("<deleteFile");
		
		try {
			// The file is looked up first so the delete link comes from the server's copy; a
			// forbidden lookup propagates from getFileByID, and a forbidden delete is mapped
			// below.
			FileResource file = getFileByID(fileID);
			@SuppressWarnings("unchecked")
			GenericRestDAO<FileResource> dao = genericRestDAOFactory.getGenericRestDAO(FileResource.class);
			dao.Process("http://dms.nrs.gov.bc.ca/v1/deleteFile", transformer, file, restTemplate);
		} catch (ForbiddenException fe) {
			throw new ForbiddenAccessException(fe.getMessage());
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}

		logger.debug(">deleteFile");
	}


	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#getFileContent(java.lang.String)
	 */
	@Override
	public byte[] getFileContent(String fileID) throws DocumentManagementException, ForbiddenAccessException {
		
		try {
			// A null ID is rejected before any request is made.
			if (fileID == null) {
				throw new DocumentManagementException("fileID cannot be null. It is a required parameter.");
			}
			
			FileResource file = getFileByID(fileID);
			
			// A null result from the lookup is treated as not found.
			if (file == null) {
				throw new DocumentManagementException("File not found for the fileID provided.");
			}
						
			// A new DMSRestDAO is created per call, typed Void because the method returns raw
			// bytes rather than a parsed resource.
			DMSRestDAO<Void> dao = new DMSRestDAO<Void>(Void.class, "requestId", "requestId");
			// Follows the file's content relation and returns the response body as bytes.
			return dao.download("http://dms.nrs.gov.bc.ca/v1/content", file, restTemplate);
			
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}
	}


	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#checkinFile(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public FileResource checkinFile(String fileUID, String filePath,
			String docType, String docTitle, String ocioSecurityClassification,
			String recordsClassificationNumber, String comments,
			String integrationID, String commonClientIDs,
			String generalVisibility, String staffVisibility,
			String clientVisibility, String DGStatus, String DGFileType)
			throws DocumentManagementException, ForbiddenAccessException {
		
		File file = null;
		
		// Checks run in this order: filePath present, file present on local disk, fileUID present;
		// the first failure is thrown before any network call.
		if (filePath == null) {
			throw new DocumentManagementException("FilePath is null. Must specify valid filePath.");
		} else {
			file = new File(filePath);
			logger.debug("File at " + file.getAbsolutePath() + " exists: " + file.exists());
		}
		
		if (file == null || !file.exists()) {
			throw new DocumentManagementException("File " + filePath + 
					" does not exist.");
		}
		
		if (fileUID == null) {
			throw new DocumentManagementException("fileUID is null. Must specify valid fileID.");
		}
		
		Map<String, String> queryParams =  new HashMap<String, String>();

		// fileUID is sent as fileID; the other metadata follow under the same keys createFile
		// uses.
		queryParams.put("fileID", 							fileUID);
		
		queryParams.put("docType", 							docType);
		queryParams.put("docTitle", 						docTitle);
		queryParams.put("ocioSecurityClassification", 		ocioSecurityClassification);
		queryParams.put("recordsClassificationNumber", 		recordsClassificationNumber);
		
		queryParams.put("comments", 						comments);
		queryParams.put("integrationID", 					integrationID);
		queryParams.put("commonClientIDs", 					commonClientIDs);
		
		queryParams.put("generalVisibility", 				generalVisibility);
		queryParams.put("staffVisibility", 					staffVisibility);
		queryParams.put("clientVisibility", 				clientVisibility);
		
		queryParams.put("DGStatus", 						DGStatus);		
		queryParams.put("DGDocType", 						DGFileType);
		
		
		
		// Fetched outside the try, so a ForbiddenAccessException or DocumentManagementException
		// from the lookup reaches the caller unchanged; the result supplies the check-in link.
		FileResource fileResource = this.getFileByID(fileUID);
		
		DMSRestDAO<FileResource> dao = new DMSRestDAO<FileResource>(FileResource.class, "requestId", "requestId");
		
		try {
			// Sends the local file with the metadata map as query parameters; the upload can raise
			// IOException, which is logged and wrapped below like DAO failures.
			Response<FileResource> response = dao.upload("http://dms.nrs.gov.bc.ca/v1/checkin", transformer, fileResource, file, queryParams, restTemplate);

			return response.getResource();
			
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			throw new DocumentManagementException(e);
		}
	}


	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#createFile(java.lang.String, ca.bc.gov.nrs.dm.rest.v1.resource.AbstractFolderResource, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public FileResource createFile(String filePath,
			AbstractFolderResource folder, String docType, String docTitle,
			String ocioSecurityClassification,
			String recordsClassificationNumber, String comments,
			String integrationID, String commonClientIDs,
			String generalVisibility, String staffVisibility,
			String clientVisibility, String DGStatus, String DGFileType)
			throws DocumentManagementException {
		
		// Same local-file checks as checkinFile, done before any network call.
		File file = null;
		
		if (filePath == null) {
			throw new DocumentManagementException("FilePath is null. Must specify valid filePath.");
		} else {
			file = new File(filePath);
			logger.debug("File at " + file.getAbsolutePath() + " exists: " + file.exists());
		}
		
		if (file == null || !file.exists()) {
			throw new DocumentManagementException("File " + filePath + 
					" does not exist.");
		}
		
		// The folder is checked after the file, so a missing file is reported first.
		if (folder == null) {
			throw new DocumentManagementException("Folder is null. Must specify valid folder.");
		}
		
		
		Map<String, String> queryParams =  new HashMap<String, String>();

		// The folder contributes only its item ID, sent as folderID.
		queryParams.put("folderID", 						folder.getItemID());
		
		queryParams.put("docType", 							docType);
		queryParams.put("docTitle", 						docTitle);
		queryParams.put("ocioSecurityClassification", 		ocioSecurityClassification);
		queryParams.put("recordsClassificationNumber", 		recordsClassificationNumber);
		
		queryParams.put("comments", 						comments);
		queryParams.put("integrationID", 					integrationID);
		queryParams.put("commonClientIDs", 					commonClientIDs);
		
		queryParams.put("generalVisibility", 				generalVisibility);
		queryParams.put("staffVisibility", 					staffVisibility);
		queryParams.put("clientVisibility", 				clientVisibility);
		
		queryParams.put("DGStatus", 						DGStatus);		
		queryParams.put("DGDocType", 						DGFileType);
		
		// The upload link is taken from the top-level endpoints resource, not from the folder, so
		// this costs one extra request before the upload.
		EndpointsResource endpoints = getTopLevelEndpoints();
		
		DMSRestDAO<FileResource> dao = new DMSRestDAO<FileResource>(FileResource.class, "requestId", "requestId");
		
		try {
			// Reads the answer as the FileResource the server created.
			Response<FileResource> response = dao.upload("http://dms.nrs.gov.bc.ca/v1/upload", transformer, endpoints, file, queryParams, restTemplate);

			return response.getResource();
			
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			throw new DocumentManagementException(e);
		}
	}

	
	
	/* RevisionMethods */
	
	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#getRevisions(ca.bc.gov.nrs.dm.rest.v1.resource.FileResource, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public RevisionsResource getRevisions(FileResource file, Integer pageNumber, Integer maxRowsPerPage)
			throws DocumentManagementException {
		logger.debug("<getRevisions");
		RevisionsResource result = null;
		
		try {
			@SuppressWarnings("unchecked")
			GenericRestDAO<RevisionsResource> dao = genericRestDAOFactory.getGenericRestDAO(RevisionsResource.class);

			// Revision lists page with maxRowsPerPage, like browse and search.
			Map<String, String> queryParams =  new HashMap<String, String>();
			queryParams.put("pageNumber", toQueryParam(pageNumber));
			queryParams.put("maxRowsPerPage", toQueryParam(maxRowsPerPage));
			
			// Follows the revisions relation of the file passed in, which must carry that link.
			Response<RevisionsResource> response = dao.Process("http://dms.nrs.gov.bc.ca/v1/revisions", transformer, file, queryParams, restTemplate);

			result = response.getResource();
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}

		logger.debug(">getRevisions");
		return result;
	}


	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#getRevisionsByFileID(java.lang.String, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public RevisionsResource getRevisionsByFileID(String fileID, Integer pageNumber, Integer maxRowsPerPage)
			throws DocumentManagementException, ForbiddenAccessException {
		logger.debug("<getRevisionsByFileID");
		RevisionsResource result = null;
		
		try {
			// A ForbiddenAccessException from this lookup propagates unchanged, as the method
			// declares it.
			FileResource file = getFileByID(fileID);
			@SuppressWarnings("unchecked")
			GenericRestDAO<RevisionsResource> dao = genericRestDAOFactory.getGenericRestDAO(RevisionsResource.class);
			Map<String, String> queryParams =  new HashMap<String, String>();
			queryParams.put("pageNumber", toQueryParam(pageNumber));
			queryParams.put("maxRowsPerPage", toQueryParam(maxRowsPerPage));
			
			Response<RevisionsResource> response = dao.Process("http://dms.nrs.gov.bc.ca/v1/revisions", transformer, file,queryParams, restTemplate);

			result = response.getResource();
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}

		logger.debug(">getRevisionsByFileID");
		return result;
	}


	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#getRevisionMetadata(ca.bc.gov.nrs.dm.rest.v1.resource.RevisionResource)
	 */
	@Override
	public FileResource getRevisionMetadata(RevisionResource revision)
			throws DocumentManagementException {
		logger.debug("<getRevisionMetadata");
		FileResource result = null;
		
		try {
			@SuppressWarnings("unchecked")
			GenericRestDAO<FileResource> dao = genericRestDAOFactory.getGenericRestDAO(FileResource.class);
			// Follows the revision's self link and reads the answer as a FileResource, not a
			// RevisionResource.
			Response<FileResource> response = dao.Process("self", transformer, revision, restTemplate);

			result = response.getResource();
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}

		logger.debug(">getRevisionMetadata");
		return result;
	}


	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#getRevisionMetadataByID(java.lang.String, java.lang.String)
	 */
	@Override
	public FileResource getRevisionMetadataByID(String fileID, String revisionID)
			throws DocumentManagementException {
		logger.debug("<getRevisionMetadataByID");
		FileResource result = null;
		
		try {
			@SuppressWarnings("unchecked")
			GenericRestDAO<FileResource> dao = genericRestDAOFactory.getGenericRestDAO(FileResource.class);
			// With base/, file 9 and revision 3 the request goes to base/files/9/revisions/3.
			String revisionUri = topLevelRestURL + "files/" + fileID + "/revisions/" + revisionID;
			result = getResourceFromUriString(dao, revisionUri);
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}

		logger.debug(">getRevisionMetadataByID");
		return result;
	}

	
	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#getRevisionContent(ca.bc.gov.nrs.dm.rest.v1.resource.RevisionResource)
	 */
	@Override
	public byte[] getRevisionContent(RevisionResource revision)
			throws DocumentManagementException {
		logger.debug("<getRevisionContent");
		byte[] result = null;
		
		try {				
			// Follows the content-of-revision relation, so the revision must carry that link from
			// the service.
			DMSRestDAO<Void> dao = new DMSRestDAO<Void>(Void.class, "requestId", "requestId");
			result = dao.download("http://dms.nrs.gov.bc.ca/v1/contentOfRevision", revision, restTemplate);
			
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}

		logger.debug(">getRevisionContent");
		
		return result;
	}


	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#getRevisionContentByID(java.lang.String, java.lang.String)
	 */
	@Override
	public byte[] getRevisionContentByID(String fileID, String revisionID)
			throws DocumentManagementException {
		logger.debug("<getRevisionContentByID");
		byte[] result = null;
		
		try {
			// Both IDs are checked for null before the address is built.
			if (fileID == null || revisionID == null) {
				throw new DocumentManagementException("fileID or revisionID cannot be null. It is a required parameter.");
			}
			
			// Same as the metadata address plus /content, for example
			// base/files/9/revisions/3/content.
			String revisionUri = topLevelRestURL + "files/" + fileID + "/revisions/" + revisionID + "/content";
						
			DMSRestDAO<Void> dao = new DMSRestDAO<Void>(Void.class, "requestId", "requestId");
			
			// Urk ... hard coded string literal.
			result = dao.download("self", new BaseResource() {
				private static final long serialVersionUID = 1L;

				// Builds a new one-element list on each call, holding a GET self link to
				// revisionUri, which download resolves through the self relation name.
				@Override
				public List<RelLink> getLinks() {

					List<RelLink> result = new ArrayList<RelLink>();

					result.add(new RelLink("self", revisionUri, "GET"));
					
					return result;
				}

			}, restTemplate);
			
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}

		logger.debug(">getRevisionContentByID");
		
		return result;
	}


	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#hardDeleteRevision(ca.bc.gov.nrs.dm.rest.v1.resource.RevisionsResource)
	 */
	@Override
	public void hardDeleteRevision(RevisionsResource revision)
			throws DocumentManagementException, ForbiddenAccessException {
		@SuppressWarnings("unchecked")
		GenericRestDAO<RevisionsResource> dao = genericRestDAOFactory.getGenericRestDAO(RevisionsResource.class);

		try {
			// The response is ignored; success means no exception was thrown.
			dao.Process("http://dms.nrs.gov.bc.ca/v1/hardDeleteRevision", transformer, revision, restTemplate);
		} catch (ForbiddenException fe) {
			throw new ForbiddenAccessException(fe.getMessage());
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}
	}
	
	
	/* SoftLink Methods */
	
	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#getSoftLinks(ca.bc.gov.nrs.dm.rest.v1.resource.FileResource, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public SoftLinksResource getSoftLinks(FileResource file,
			Integer pageNumber, Integer pageRowCount)
			throws DocumentManagementException {

		Map<String, String> queryParams = new HashMap<String, String>();
		// Soft links page with pageRowCount rather than maxRowsPerPage.
		queryParams.put("pageNumber", toQueryParam(pageNumber));
		queryParams.put("pageRowCount", toQueryParam(pageRowCount));

		@SuppressWarnings("unchecked")
		GenericRestDAO<SoftLinksResource> dao = genericRestDAOFactory.getGenericRestDAO(SoftLinksResource.class);

		try {
			// Follows the soft-links relation of the file passed in.
			Response<SoftLinksResource> response = dao.Process("http://dms.nrs.gov.bc.ca/v1/softLinks", transformer, file, queryParams, restTemplate);
			return response.getResource();

		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}
	}


	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#getSoftLinksByFileID(java.lang.String, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public SoftLinksResource getSoftLinksByFileID(String fileID,
			Integer pageNumber, Integer pageRowCount)
			throws DocumentManagementException {
		logger.debug("<getSoftLinksByFileID");
		SoftLinksResource result = null;
		
		try {
			// Resolves the ID to a file first, then does the same request as getSoftLinks.
			result = getSoftLinks(getFileByID(fileID), pageNumber, pageRowCount);
		} catch (ForbiddenAccessException fae) {
			// The lookup's ForbiddenAccessException is wrapped, since this method declares only
			// DocumentManagementException.
			throw new DocumentManagementException(fae);
		}

		logger.debug(">getSoftLinksByFileID");
		return result;
	}


	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#createSoftLink(java.lang.String, java.lang.String)
	 */
	@Override
	public SoftLinksResource createSoftLink(String fileID, String folderID)
			throws DocumentManagementException {
		logger.debug("<createSoftLink");
		
		SoftLinksResource result = null;
		
		try {
			FileResource file = getFileByID(fileID);
			Map<String, String> queryParams = new HashMap<String, String>();
			// The target folder is named only by its ID in a query parameter; no folder lookup is
			// made.
			queryParams.put("folderID", folderID);
			@SuppressWarnings("unchecked")
			GenericRestDAO<SoftLinksResource> dao = genericRestDAOFactory.getGenericRestDAO(SoftLinksResource.class);
			Response<SoftLinksResource> response = dao.Process("http://dms.nrs.gov.bc.ca/v1/createSoftLink", transformer, file, queryParams, restTemplate);
			result = response.getResource();
		} catch (ForbiddenAccessException fae) {
			// Wrapped because this method declares only DocumentManagementException.
			throw new DocumentManagementException(fae);
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}

		logger.debug(">createSoftLink");
		return result;
	}


	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#deleteSoftLink(ca.bc.gov.nrs.dm.rest.v1.resource.SoftLinkResource)
	 */
	@Override
	public void deleteSoftLink(SoftLinkResource link)
			throws DocumentManagementException, ForbiddenAccessException {
		@SuppressWarnings("unchecked")
		GenericRestDAO<SoftLinkResource> dao = genericRestDAOFactory.getGenericRestDAO(SoftLinkResource.class);

		try {
			// The response is ignored; a forbidden answer is mapped below.
			dao.Process("http://dms.nrs.gov.bc.ca/v1/deleteSoftLink", transformer, link, restTemplate);
		} catch (ForbiddenException fe) {
			throw new ForbiddenAccessException(fe.getMessage());
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}

	}
	
	
	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#getAttachments(ca.bc.gov.nrs.dm.rest.v1.resource.FileResource, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public AttachmentsResource getAttachments(FileResource file,
			Integer pageNumber, Integer pageRowCount)
			throws DocumentManagementException {
		// Shares getAttachmentsOf with getAttachmentsForRevision, so files and revisions send the
		// same request shape.
		return getAttachmentsOf(file, pageNumber, pageRowCount);
	}


	/**
	 * Follows the attachments relation of a file or of a revision.
	 */
	private AttachmentsResource getAttachmentsOf(BaseResource resource,
			Integer pageNumber, Integer pageRowCount)
			throws DocumentManagementException {

		// Attachment lists page with pageNumber and pageRowCount.
		Map<String, String> queryParams = new HashMap<String, String>();
		queryParams.put("pageNumber", toQueryParam(pageNumber));
		queryParams.put("pageRowCount", toQueryParam(pageRowCount));

		@SuppressWarnings("unchecked")
		GenericRestDAO<AttachmentsResource> dao = genericRestDAOFactory
				.getGenericRestDAO(AttachmentsResource.class);

		try {
			// Only the resource's links are used, so any BaseResource that carries the attachments
			// relation can be passed.
			Response<AttachmentsResource> response = dao.Process("http://dms.nrs.gov.bc.ca/v1/attachments",
					transformer, resource, queryParams, restTemplate);
			return response.getResource();

		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}
	}


	

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#getAttachmentsByFileID(java
	 * .lang.String, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public AttachmentsResource getAttachmentsByFileID(String fileID,
			Integer pageNumber, Integer pageRowCount)
			throws DocumentManagementException {
		logger.debug("<getAttachmentsByFileID");
		AttachmentsResource result = null;
		
		try {
			// Resolves the ID to a file first, then does the same request as getAttachments.
			result = getAttachments(getFileByID(fileID), pageNumber, pageRowCount);
		} catch (ForbiddenAccessException fae) {
			// Wrapped because this method declares only DocumentManagementException.
			throw new DocumentManagementException(fae);
		}

		logger.debug(">getAttachmentsByFileID");
		return result;
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#getAttachmentsForRevision
	 * (ca.bc.gov.nrs.dm.rest.v1.resource.RevisionResource, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public AttachmentsResource getAttachmentsForRevision(
			RevisionResource revision, Integer pageNumber, Integer pageRowCount)
			throws DocumentManagementException {
		// Sends the same request as getAttachments, with the attachments link taken from the
		// revision instead of the file.
		return getAttachmentsOf(revision, pageNumber, pageRowCount);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#getAttachmentsByRevisionID
	 * (java.lang.String, java.lang.String, java.lang.Integer,
	 * java.lang.Integer)
	 */
	@Override
	public AttachmentsResource getAttachmentsByRevisionID(String fileID,
			String revisionID, Integer pageNumber, Integer pageRowCount)
			throws DocumentManagementException {
		logger.debug("<getAttachmentsByRevisionID");
		
		AttachmentsResource result = null;
		
		try {
			Map<String, String> queryParams = new HashMap<String, String>();
			queryParams.put("pageNumber", toQueryParam(pageNumber));
			queryParams.put("pageRowCount", toQueryParam(pageRowCount));
			
			@SuppressWarnings("unchecked")
			GenericRestDAO<AttachmentsResource> dao = genericRestDAOFactory.getGenericRestDAO(AttachmentsResource.class);
			// With base/, file 9 and revision 3 the request goes to
			// base/files/9/revisions/3/attachments, paged with pageRowCount.
			String attachmentsUri = topLevelRestURL + "files/" + fileID + "/revisions/" + revisionID + "/attachments";
			result = getResourceFromUriString(dao, attachmentsUri, queryParams);
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}

		logger.debug(">getAttachmentsByRevisionID");
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#deleteAttachment
	 * (ca.bc.gov.nrs.dm.rest.v1.resource.AttachmentResource)
	 */
	@Override
	public void deleteAttachment(AttachmentResource attachment)
			throws DocumentManagementException, ForbiddenAccessException {
		@SuppressWarnings("unchecked")
		GenericRestDAO<AttachmentResource> dao = genericRestDAOFactory.getGenericRestDAO(AttachmentResource.class);

		try {
			// The response is ignored; a forbidden answer is mapped below.
			dao.Process("http://dms.nrs.gov.bc.ca/v1/deleteAttachment", transformer, attachment, restTemplate);
		} catch (ForbiddenException fe) {
			throw new ForbiddenAccessException(fe.getMessage());
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#
	 * getAttachmentContent
	 * (ca.bc.gov.nrs.dm.rest.v1.resource.AttachmentResource)
	 */
	@Override
	@Deprecated
	public AttachmentResource getAttachmentContent(AttachmentResource attachment)
			throws DocumentManagementException, ForbiddenAccessException {
		// Returns an AttachmentResource rather than raw bytes, unlike getFileContent and
		// getRevisionContent.
		@SuppressWarnings("unchecked")
		GenericRestDAO<AttachmentResource> dao = genericRestDAOFactory.getGenericRestDAO(AttachmentResource.class);

		try {
			// The service answers the attachment with its content filled.
			Response<AttachmentResource> response = dao.Process("http://dms.nrs.gov.bc.ca/v1/content", transformer, attachment, restTemplate);
			return response.getResource();

		} catch (ForbiddenException fe) {
			throw new ForbiddenAccessException(fe.getMessage());
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}
	}



	/*
	 * RelatedItems
	 */

	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#getRelatedItems(ca.bc.gov.nrs.dm.rest.v1.resource.FileResource, java.lang.Integer, java.lang.Integer, java.lang.String[])
	 */
	@Override
	public RelatedItemsResource getRelatedItems(FileResource file,
			Integer pageNumber, Integer pageRowCount, String[] orderBy)
			throws DocumentManagementException {

		// orderBy becomes a comma-joined list or an empty string; paging uses pageRowCount.
		Map<String, String> queryParams = new HashMap<String, String>();
		queryParams.put("pageNumber", toQueryParam(pageNumber));
		queryParams.put("pageRowCount", toQueryParam(pageRowCount));
		queryParams.put("orderBy", toQueryParam(orderBy));

		GenericRestDAO<RelatedItemsResource> dao = genericRestDAOFactory.getGenericRestDAO(RelatedItemsResource.class);

		try {
			// Follows the related-items relation of the file passed in.
			Response<RelatedItemsResource> response = dao.Process("http://dms.nrs.gov.bc.ca/v1/getRelatedItems", transformer, file,
					queryParams, restTemplate);
			return response.getResource();

		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}
	}

	
	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#createCrossReferenceRelationship(ca.bc.gov.nrs.dm.rest.v1.resource.FileResource, ca.bc.gov.nrs.dm.rest.v1.resource.FileResource, java.lang.String)
	 */
	@Override
	public RelatedItemResource createCrossReferenceRelationship(
			FileResource file, FileResource related, String relatedRevision)
			throws DocumentManagementException, ValidationException,
			ForbiddenAccessException {

		GenericRestDAO<RelatedItemResource> dao = genericRestDAOFactory.getGenericRestDAO(RelatedItemResource.class);

		// link = {relatedItems link of file}/crossReference/{relatedFileID}/{relatedRevisionID}
		String link = file.getLink("http://dms.nrs.gov.bc.ca/v1/relatedItems").getHref()
				+ "/crossReference/"
				+ related.getItemID()
				+ "/"
				+ relatedRevision;
		
		// With a related-items href R, related file 12 and revision 2, the POST goes to
		// R/crossReference/12/2; a null relatedRevision is appended as the text null.
		try {
			// No body is sent: the relationship type is chosen only by the crossReference segment
			// in the address.
			Response<RelatedItemResource> response = dao.Process("self", transformer, new BaseResource() {
						private static final long serialVersionUID = 1L;

						// link is effectively final, which lets this anonymous class capture it;
						// the list holds a single POST self link.
						@Override
						public List<RelLink> getLinks() {

							List<RelLink> result = new ArrayList<RelLink>();

							result.add(new RelLink("self", link, "POST"));
							
							return result;
						}			

			}, restTemplate);

			return response.getResource();

		} catch (BadRequestException e) {
			throw new ValidationException(e.getMessages());
		} catch (ForbiddenException fe) {
			throw new ForbiddenAccessException(fe.getMessage());
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}
	}


	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#createSupportedByRelationship(ca.bc.gov.nrs.dm.rest.v1.resource.FileResource, ca.bc.gov.nrs.dm.rest.v1.resource.FileResource, java.lang.String)
	 */
	@Override
	public RelatedItemResource createSupportedByRelationship(FileResource file,
			FileResource related, String relatedRevision)
			throws DocumentManagementException, ValidationException,
			ForbiddenAccessException {

		GenericRestDAO<RelatedItemResource> dao = genericRestDAOFactory.getGenericRestDAO(RelatedItemResource.class);

		// link = {relatedItems link of file}/supportedBy/{relatedFileID}/{relatedRevisionID}
		String link = file.getLink("http://dms.nrs.gov.bc.ca/v1/relatedItems").getHref()
				+ "/supportedBy/"
				+ related.getItemID()
				+ "/"
				+ relatedRevision;
		
		// Same request shape as createCrossReferenceRelationship, with the supportedBy segment
		// choosing the relationship type.
		try {
			Response<RelatedItemResource> response = dao.Process("self", transformer, new BaseResource() {

						private static final long serialVersionUID = 1L;			
						
						@Override
						public List<RelLink> getLinks() {

							List<RelLink> result = new ArrayList<RelLink>();

							result.add(new RelLink("self", link, "POST"));
							
							return result;
						}			

			}, restTemplate);

			return response.getResource();

		} catch (BadRequestException e) {
			throw new ValidationException(e.getMessages());
		} catch (ForbiddenException fe) {
			throw new ForbiddenAccessException(fe.getMessage());
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}
	}


	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#createSupportsRelationship(ca.bc.gov.nrs.dm.rest.v1.resource.FileResource, ca.bc.gov.nrs.dm.rest.v1.resource.FileResource, java.lang.String)
	 */
	@Override
	public RelatedItemResource createSupportsRelationship(FileResource file,
			FileResource related, String relatedRevision)
			throws DocumentManagementException, ValidationException,
			ForbiddenAccessException {

		GenericRestDAO<RelatedItemResource> dao = genericRestDAOFactory.getGenericRestDAO(RelatedItemResource.class);

		// link = {relatedItems link of file}/supports/{relatedFileID}/{relatedRevisionID}
		String link = file.getLink("http://dms.nrs.gov.bc.ca/v1/relatedItems").getHref()
				+ "/supports/"
				+ related.getItemID()
				+ "/"
				+ relatedRevision;
		
		// Same request shape as createCrossReferenceRelationship, with the supports segment
		// choosing the relationship type.
		try {
			Response<RelatedItemResource> response = dao.Process("self", transformer, new BaseResource() {
						private static final long serialVersionUID = 1L;			
						
						@Override
						public List<RelLink> getLinks() {

							List<RelLink> result = new ArrayList<RelLink>();

							result.add(new RelLink("self", link, "POST"));
							
							return result;
						}			

			}, restTemplate);

			return response.getResource();

		} catch (BadRequestException e) {
			throw new ValidationException(e.getMessages());
		} catch (ForbiddenException fe) {
			throw new ForbiddenAccessException(fe.getMessage());
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}
	}


	/* (non-Javadoc)
	 * @see ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementService#deleteRelatedItem(ca.bc.gov.nrs.dm.rest.v1.resource.RelatedItemResource)
	 */
	@Override
	public void deleteRelatedItem(RelatedItemResource relatedItem)
			throws DocumentManagementException, ForbiddenAccessException {

		GenericRestDAO<RelatedItemResource> dao = genericRestDAOFactory.getGenericRestDAO(RelatedItemResource.class);

		try {
			// The response is ignored; a forbidden answer is mapped below.
			dao.Process("http://dms.nrs.gov.bc.ca/v1/deleteRelatedItem", transformer, relatedItem, restTemplate);
			
		} catch (ForbiddenException fe) {
			throw new ForbiddenAccessException(fe.getMessage());
		} catch (RestDAOException rde) {
			logger.error(rde.getMessage(), rde);
			throw new DocumentManagementException(rde);
		}
		
	}


	/**
	 * @param topLevelRestURL the base URL of the document management REST service
	 */
	public void setTopLevelRestURL(String topLevelRestURL) {
		// Must be called, with a trailing slash, before any method that builds an address from it.
		this.topLevelRestURL = topLevelRestURL;
	}
	
	
	/**
	 * @param restTemplate the restTemplate to set
	 */
	public void setRestTemplate(RestTemplate restTemplate) {
		// The same template is used by every later DAO call until it is replaced.
		this.restTemplate = restTemplate;
	}
	

	/**
	 * Null stays null, so the key maps to no value; 25 becomes 25.
	 */
	private String toQueryParam(Number value) {
		String result = null;

		if (value != null) {
			result = value.toString();
		}

		return result;
	}


	/**
	 * Boolean.TRUE gives true; null stays null.
	 */
	private String toQueryParam(Boolean bol) {
		String result = null;

		if (bol != null) {
			result = bol.toString();
		}

		return result;
	}
	
	
	/**
	 * Joins the values with commas; an absent array gives an empty string.
	 */
	private String toQueryParam(String[] values) {
		// Starts empty, so a null or zero-length array yields an empty string rather than null.
		String result = "";

		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				result = result + values[i];

				// Adds a comma only between elements: a, b and c give a,b,c, a single element
				// gives no comma, and a null element is appended as the text null.
				if (i < values.length - 1) {
					result = result + ",";
				}
			}
		}

		return result;
	}


	/**
	 * Sets the factory used to create the generic REST DAOs.
	 * 
	 * @param genericRestDAOFactory
	 */
	public void setGenericRestDAOFactory(GenericRestDAOFactory genericRestDAOFactory) {
		// Replaces the factory built in the constructor for all later calls.
		this.genericRestDAOFactory = genericRestDAOFactory;
	}

	
	/**
	 * General method to construct a resource from a web address
	 * passed as a string
	 * 
	 * @param dao
	 * @param resourceUri
	 * @return
	 * @throws RestDAOException 
	 */
	private <T> T getResourceFromUriString(GenericRestDAO<T> dao, final String resourceUri) throws RestDAOException {
		// The anonymous resource exists only to carry a GET self link to resourceUri, so Process,
		// which works from a resource's links, can fetch any address.
		Response<T> response = dao.Process("self", transformer, new BaseResource() {
			private static final long serialVersionUID = 1L;

			@Override
			public List<RelLink> getLinks() {

				List<RelLink> result = new ArrayList<RelLink>();

				// Urk ... hard coded.
				result.add(new RelLink("self", resourceUri, "GET"));
				
				return result;
			}

		}, restTemplate);

		return response.getResource();
	}


	private <T> T getResourceFromUriString(GenericRestDAO<T> dao,
			final String resourceUri, Map<String, String> queryParams)
			throws RestDAOException {
		// Same as the two-argument overload but passes queryParams to Process; the path lookup,
		// paged browse and revision attachments add their parameters this way.
		Response<T> response = dao.Process("self", transformer, new BaseResource() {
			private static final long serialVersionUID = 1L;

			@Override
			public List<RelLink> getLinks() {

				List<RelLink> result = new ArrayList<RelLink>();

				// Urk ... hard coded.
				result.add(new RelLink("self", resourceUri, "GET"));
				
				return result;
			}

		}, queryParams, restTemplate);

		return response.getResource();
	}
	
}
