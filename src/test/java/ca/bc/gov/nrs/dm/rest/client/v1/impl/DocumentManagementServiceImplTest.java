/*
 * Starts one server before all tests and shares it, along with a client built with useSpring true
 * and the NRS root folder. Tests that need data create their own folders and files under that
 * root, named from one shared counter, so they do not depend on each other's data or order.
 * Helpers at the top fill the service's long argument lists with nulls for uploads, checkins and
 * searches. The tests check each operation and how 400, 403 and other failures map to the client's
 * exception types. They also check the argument checks and that both reading modes give the same
 * resources.
 */
package ca.bc.gov.nrs.dm.rest.client.v1.impl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ca.bc.gov.nrs.dm.rest.client.v1.DocumentManagementException;
import ca.bc.gov.nrs.dm.rest.client.v1.ForbiddenAccessException;
import ca.bc.gov.nrs.dm.rest.client.v1.ValidationException;
import ca.bc.gov.nrs.dm.rest.v1.resource.AbstractFolderResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.AttachmentResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.EndpointsResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.EngagementFolderResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.FileResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.FilesResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.FolderContentResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.FolderResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.RelatedItemResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.RevisionResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.RevisionsResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.SoftLinkResource;
import ca.bc.gov.nrs.dm.stub.DmsStubServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * Each job of DocumentManagementService, called as a caller would, against the stand-in server,
 * then the rules and error paths the jobs rest on.
 */
class DocumentManagementServiceImplTest {

	/**
	 * Prefix of the top-level relation names; a relation is this prefix plus a name such as
	 * searchFiles.
	 */
	static final String R = "http://dms.nrs.gov.bc.ca/v1/";

	/**
	 * Its base address comes from getBaseUrl, so no host or port is fixed anywhere in the tests.
	 */
	static DmsStubServer server;
	static DocumentManagementServiceImpl service;
	static AbstractFolderResource root;
	/**
	 * Shared by every folder, file and engagement name, so no two names repeat within a run; the
	 * pre-increment makes the first value used 1.
	 */
	static int count;

	/**
	 * The field is static, so JUnit makes this directory once for the class and removes it after
	 * all tests.
	 */
	@TempDir
	static Path tmp;

	@BeforeAll
	static void start() throws Exception {
		server = DmsStubServer.start(0, "NRS");
		service = client(server.getBaseUrl(), true);
		// Resolving the root by path in BeforeAll fails every test at once if the server or the
		// path lookup does not work.
		root = service.getFolderByPath("NRS");
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	/**
	 * Builds a new client each time; it serves the shared service, the client aimed at a closed
	 * port and the clients for each reading mode.
	 */
	static DocumentManagementServiceImpl client(String url, boolean useSpring) {
		DocumentManagementServiceImpl client = new DocumentManagementServiceImpl(useSpring);
		client.setTopLevelRestURL(url);
		client.setRestTemplate(new RestTemplate());
		return client;
	}

	/**
	 * Creates a plain folder named folderN under parent and returns the service's answer, which
	 * carries the new id and the links later calls follow.
	 */
	static AbstractFolderResource folder(AbstractFolderResource parent) throws Exception {
		FolderResource folder = new FolderResource();
		folder.setFolderName("folder" + ++count);
		return service.createFolder(parent, folder);
	}

	static String write(String content) throws IOException {
		// Writes fileN.txt in the temp directory as UTF-8 and returns its path as a string, the
		// form createFile and checkinFile take.
		return Files.writeString(tmp.resolve("file" + ++count + ".txt"), content).toString();
	}

	static FileResource upload(AbstractFolderResource folder, String content, String docType, String title) throws Exception {
		// The third and fourth arguments are docType and title; the rest of the metadata is null.
		return service.createFile(write(content), folder, docType, title, null, null, null, null, null, null, null, null, null, null);
	}

	static FileResource checkin(FileResource file, String content, String title) throws Exception {
		// Checks in new content under the same item id; the argument before the title, docType, is
		// left null here.
		return service.checkinFile(file.getItemID(), write(content), null, title, null, null, null, null, null, null, null, null, null, null);
	}

	/** A file uploaded as "one" / "title one", then checked in as "two" / "title two". */
	static FileResource twoRevisions() throws Exception {
		// The result is the checkin's answer, so its revisionID names the second, current
		// revision.
		return checkin(upload(folder(root), "one", "memo", "title one"), "two", "title two");
	}

	static List<String> titles(FilesResource found) {
		// Keeps the order of the answer, so list equality checks order as well as membership.
		return found.getFiles().stream().map(FileResource::getDocTitle).collect(Collectors.toList());
	}

	static FilesResource search(AbstractFolderResource folder, String docType, String words, Boolean includeSubFolders, String... orderBy) throws Exception {
		// Only the folder, the fourth argument docType, the words, includeSubFolders and orderBy
		// vary here; every other filter is null.
		return service.searchFiles(folder, null, null, docType, null, null, null, null, null, null, null, null, null, null, null, null,
				words, includeSubFolders, null, null, null, null, null, null, null, null, null, orderBy);
	}

	static byte[] bytes(String text) {
		// UTF-8 bytes, the same encoding Files.writeString used for the upload, so downloads
		// compare byte for byte.
		return text.getBytes(StandardCharsets.UTF_8);
	}

	@Test
	void topLevelEndpointsHaveSearchAndUpload() throws Exception {
		EndpointsResource endpoints = service.getTopLevelEndpoints();
		// getLink compares with equals, so only the full prefixed name matches, not a bare
		// searchFiles.
		assertNotNull(endpoints.getLink(R + "searchFiles"));
		assertNotNull(endpoints.getLink(R + "upload"));
	}

	@Test
	void folderIsFoundByPathIDAndUri() throws Exception {
		AbstractFolderResource parent = folder(root);
		AbstractFolderResource folder = folder(parent);
		// The path joins folder names with slashes under the root, for example
		// NRS/folder7/folder8.
		AbstractFolderResource byPath = service.getFolderByPath("NRS/" + parent.getFolderName() + "/" + folder.getFolderName());
		assertEquals(folder.getItemID(), byPath.getItemID());
		assertEquals(folder.getFolderName(), service.getFolderByID(folder.getItemID()).getFolderName());
		// The self link's href is an address the client can fetch directly.
		assertEquals(folder.getItemID(), service.getFolderByUri(byPath.getLink("self").getHref()).getItemID());
	}

	@Test
	void browseGivesSubfoldersThenFilesPagedOrNot() throws Exception {
		AbstractFolderResource folder = folder(root);
		AbstractFolderResource first = folder(folder);
		folder(folder);
		FileResource file = upload(folder, "x", null, null);
		// Without page arguments, both browse forms are expected to give the two subfolders and
		// the one file.
		for (FolderContentResource content : List.of(service.browseFolderByID(folder.getItemID()), service.browseFolder(folder))) {
			assertEquals(2, content.extractChildFolders().size());
			assertEquals(file.getItemID(), content.extractChildFiles().get(0).getItemID());
		}
		// With folders before files, the order here is first folder, second folder, file; page 1
		// of size 1 is therefore only the first folder.
		FolderContentResource page = service.browseFolderByID(folder.getItemID(), 1, 1);
		assertEquals(first.getItemID(), page.extractChildFolders().get(0).getItemID());
		assertEquals(0, page.extractChildFiles().size());
		// Page 3 of size 1 is the third entry, which is the file, with no folder.
		page = service.browseFolder(folder, 3, 1);
		assertEquals(0, page.extractChildFolders().size());
		assertEquals(file.getItemID(), page.extractChildFiles().get(0).getItemID());
	}

	@Test
	void createdFolderHasAnIDAndIsFound() throws Exception {
		AbstractFolderResource folder = folder(root);
		assertNotNull(folder.getItemID());
		// Read back by id, the folder must come out as the plain kind that its "type" value names.
		assertInstanceOf(FolderResource.class, service.getFolderByID(folder.getItemID()));
		assertEquals(folder.getItemID(), service.browseFolderByID(root.getItemID()).extractChildFolders().stream()
				.filter(child -> child.getFolderName().equals(folder.getFolderName())).findFirst().get().getItemID());
	}

	@Test
	void folderMetadataIsUpdatedAndReadBack() throws Exception {
		AbstractFolderResource folder = folder(root);
		// Metadata changes by editing the created resource and sending it back; both the answer
		// and a fresh read must show the change.
		folder.setDescription("described");
		assertEquals("described", service.updateFolderMetadata(folder).getDescription());
		assertEquals("described", service.getFolderMetadata(folder).getDescription());
	}

	@Test
	void deletedFolderIsGone() throws Exception {
		AbstractFolderResource folder = folder(root);
		service.deleteFolder(folder);
		// assertThrows also accepts subclasses, so any exception type of the client passes here.
		assertThrows(DocumentManagementException.class, () -> service.getFolderByID(folder.getItemID()));
	}

	@Test
	void engagementFolderIsCreatedUpdatedAndRead() throws Exception {
		EngagementFolderResource engagement = new EngagementFolderResource();
		engagement.setFolderName("engagement" + ++count);
		engagement.setEngagementID("E1");
		engagement.setEngagementType("first");
		EngagementFolderResource created = service.createEngagementFolder(root, engagement);
		created.setEngagementType("second");
		assertEquals("second", service.updateEngagementFolder(created).getEngagementType());
		assertEquals("second", service.getEngagementFolder(created).getEngagementType());
		// engagementID must survive an update that changed only engagementType.
		assertEquals("E1", service.getEngagementFolderByID(created.getItemID()).getEngagementID());
	}

	@Test
	void fileIsFoundByIDResourceAndUri() throws Exception {
		FileResource file = upload(folder(root), "x", null, "found");
		assertEquals("found", service.getFileByID(file.getItemID()).getDocTitle());
		assertEquals("found", service.getFile(file).getDocTitle());
		// Three routes to one file: its id, the resource's own links, and its self href.
		assertEquals("found", service.getFileByUri(file.getLink("self").getHref()).getDocTitle());
	}

	@Test
	void fileMetadataIsUpdatedAndReadBack() throws Exception {
		FileResource file = upload(folder(root), "x", null, "old title");
		file.setDocTitle("new title");
		assertEquals("new title", service.updateFileMetadata(file).getDocTitle());
		assertEquals("new title", service.getFileByID(file.getItemID()).getDocTitle());
	}

	@Test
	void searchFiltersByFieldWordsAndSubfoldersAndOrders() throws Exception {
		AbstractFolderResource folder = folder(root);
		AbstractFolderResource below = folder(folder);
		upload(folder, "green apple", "letter", "beta");
		upload(folder, "red apple", "memo", "alpha");
		upload(below, "red pear", "memo", "gamma");
		// The data: beta (letter, green apple) and alpha (memo, red apple) sit in folder, gamma
		// (memo, red pear) one level below. docType memo without subfolders gives only alpha. The
		// word apple gives both top files in upload order. "Apple RED" gives only alpha, so the
		// words are expected to match regardless of case and all of them must appear. Adding
		// subfolders brings in gamma, and ordering by docTitle sorts the titles alphabetically.
		assertEquals(List.of("alpha"), titles(search(folder, "memo", null, null)));
		assertEquals(List.of("beta", "alpha"), titles(search(folder, null, "apple", null)));
		assertEquals(List.of("alpha"), titles(search(folder, null, "Apple RED", null)));
		assertEquals(List.of("alpha", "gamma"), titles(search(folder, "memo", null, true)));
		assertEquals(List.of("alpha", "beta", "gamma"), titles(search(folder, null, null, true, "docTitle")));
	}

	@Test
	void fileMovesIntoItsSoftLinkedFolder() throws Exception {
		FileResource file = upload(folder(root), "x", null, null);
		AbstractFolderResource target = folder(root);
		// moveFile is given only the file id; the test expects it to move the file into the folder
		// of its soft link.
		service.createSoftLink(file.getItemID(), target.getItemID());
		assertEquals(target.getItemID(), service.moveFile(file.getItemID()).getFolderID());
		assertEquals(file.getItemID(), service.browseFolder(target).extractChildFiles().get(0).getItemID());
	}

	@Test
	void checkoutAndUndoFlipCheckedOut() throws Exception {
		FileResource file = upload(folder(root), "x", null, null);
		// Each call answers with the file's new state, so the flag is read straight from the
		// answer.
		assertTrue(service.checkoutFile(file.getItemID()).isCheckedOut());
		assertFalse(service.undoCheckoutFile(file.getItemID()).isCheckedOut());
	}

	@Test
	void deletedFileIsGone() throws Exception {
		FileResource file = upload(folder(root), "x", null, null);
		service.deleteFile(file.getItemID());
		assertThrows(DocumentManagementException.class, () -> service.getFileByID(file.getItemID()));
	}

	@Test
	void downloadGivesTheUploadedBytes() throws Exception {
		FileResource file = upload(folder(root), "downloaded content", null, null);
		assertArrayEquals(bytes("downloaded content"), service.getFileContent(file.getItemID()));
	}

	@Test
	void checkinMakesANewRevisionWithNewContentAndTitle() throws Exception {
		FileResource first = upload(folder(root), "one", "memo", "title one");
		FileResource second = checkin(first, "two", "title two");
		// The checkin answer has a new revisionID. A fresh read shows the new title and content.
		// docType memo carries over, although checkin passed null for it.
		assertNotEquals(first.getRevisionID(), second.getRevisionID());
		assertEquals("title two", service.getFileByID(first.getItemID()).getDocTitle());
		assertEquals("memo", second.getDocType());
		assertArrayEquals(bytes("two"), service.getFileContent(first.getItemID()));
	}

	@Test
	void uploadPutsTheFileInTheFolderWithItsMetadata() throws Exception {
		AbstractFolderResource folder = folder(root);
		String path = write("x");
		// By position: docType memo, title uploaded and classification public come first; the last
		// two are DGStatus open and DGDocType plan; the nulls between are the other metadata.
		FileResource file = service.createFile(path, folder, "memo", "uploaded", "public", null, null, null, null, null, null, null, "open", "plan");
		FileResource found = service.browseFolder(folder).extractChildFiles().get(0);
		assertEquals(file.getItemID(), found.getItemID());
		// The stored name is the local file's own name without its directory.
		assertEquals(Path.of(path).getFileName().toString(), found.getFilename());
		assertEquals(List.of("memo", "uploaded", "public", "open", "plan"), List.of(found.getDocType(), found.getDocTitle(),
				found.getOcioSecurityClassification(), found.getDGStatus(), found.getDGDocType()));
	}

	@Test
	void revisionsAreListedOldestFirst() throws Exception {
		FileResource file = twoRevisions();
		// Null page arguments mean no paging; the resource form and the id form must list the same
		// two revisions.
		assertEquals(2, service.getRevisions(file, null, null).getRevisions().size());
		RevisionsResource revisions = service.getRevisionsByFileID(file.getItemID(), null, null);
		assertEquals(2, revisions.getRevisions().size());
		// Index 1 is the second, current revision, matching the revisionID the checkin returned.
		assertEquals(file.getRevisionID(), revisions.getRevisions().get(1).getRevisionID());
		// Page 2 of size 1 skips the first revision, so its single entry is the current one.
		assertEquals(file.getRevisionID(), service.getRevisions(file, 2, 1).getRevisions().get(0).getRevisionID());
	}

	@Test
	void eachRevisionHasItsOwnMetadata() throws Exception {
		FileResource file = twoRevisions();
		List<RevisionResource> revisions = service.getRevisions(file, null, null).getRevisions();
		// Index 0 is the first upload, so each revision keeps the title it was created with even
		// after the file's title changed.
		assertEquals("title one", service.getRevisionMetadata(revisions.get(0)).getDocTitle());
		assertEquals("title two", service.getRevisionMetadata(revisions.get(1)).getDocTitle());
		assertEquals("title one", service.getRevisionMetadataByID(file.getItemID(), revisions.get(0).getRevisionID()).getDocTitle());
	}

	@Test
	void eachRevisionHasItsOwnContent() throws Exception {
		FileResource file = twoRevisions();
		List<RevisionResource> revisions = service.getRevisions(file, null, null).getRevisions();
		assertArrayEquals(bytes("one"), service.getRevisionContent(revisions.get(0)));
		assertArrayEquals(bytes("two"), service.getRevisionContent(revisions.get(1)));
		assertArrayEquals(bytes("one"), service.getRevisionContentByID(file.getItemID(), revisions.get(0).getRevisionID()));
	}

	@Test
	void hardDeleteLeavesTheLatestRevision() throws Exception {
		FileResource file = twoRevisions();
		// The whole list is passed in, yet the test expects only the older revision to go.
		service.hardDeleteRevision(service.getRevisions(file, null, null));
		List<RevisionResource> left = service.getRevisions(file, null, null).getRevisions();
		assertEquals(1, left.size());
		assertEquals(file.getRevisionID(), left.get(0).getRevisionID());
	}

	@Test
	void softLinksAreCreatedListedAndDeleted() throws Exception {
		FileResource file = upload(folder(root), "x", null, null);
		AbstractFolderResource first = folder(root);
		AbstractFolderResource second = folder(root);
		service.createSoftLink(file.getItemID(), first.getItemID());
		// createSoftLink answers with all the file's soft links, so there are two after the second
		// call.
		assertEquals(2, service.createSoftLink(file.getItemID(), second.getItemID()).getSoftLinks().size());
		List<SoftLinkResource> links = service.getSoftLinks(file, null, null).getSoftLinks();
		assertEquals(List.of(first.getItemID(), second.getItemID()), links.stream().map(SoftLinkResource::getFolderID).collect(Collectors.toList()));
		// Page 1 of size 1 returns exactly one of the two links.
		assertEquals(1, service.getSoftLinksByFileID(file.getItemID(), 1, 1).getSoftLinks().size());
		service.deleteSoftLink(links.get(0));
		// Deleting the first link leaves the second at the head of the list.
		assertEquals(second.getItemID(), service.getSoftLinksByFileID(file.getItemID(), null, null).getSoftLinks().get(0).getFolderID());
		assertEquals(1, service.getSoftLinks(file, null, null).getSoftLinks().size());
	}

	/**
	 * Posts an attachment with a plain RestTemplate rather than through the service, to
	 * files/<id>/attachments under the base address. The overridden getFilename gives the
	 * multipart part a file name, which a ByteArrayResource does not have on its own.
	 */
	static void attach(FileResource file, String name, String content) {
		MultiValueMap<String, Object> parts = new LinkedMultiValueMap<>();
		parts.add("file", new ByteArrayResource(bytes(content)) {
			@Override
			public String getFilename() {
				return name;
			}
		});
		new RestTemplate().postForObject(server.getBaseUrl() + "files/" + file.getItemID() + "/attachments", parts, String.class);
	}

	@Test
	void attachmentsAreListedReadAndDeleted() throws Exception {
		FileResource file = upload(folder(root), "x", null, null);
		attach(file, "a.txt", "attached a");
		attach(file, "b.txt", "attached b");
		List<AttachmentResource> attachments = service.getAttachments(file, null, null).getAttachments();
		// Attachments are expected in upload order, a.txt before b.txt.
		assertEquals(List.of("a.txt", "b.txt"), attachments.stream().map(AttachmentResource::getFilename).collect(Collectors.toList()));
		// Page 2 of size 1 holds only the b.txt entry.
		assertEquals(1, service.getAttachmentsByFileID(file.getItemID(), 2, 1).getAttachments().size());
		RevisionResource revision = service.getRevisions(file, null, null).getRevisions().get(0);
		// The file has a single revision here, and both attachments are expected under it.
		assertEquals(2, service.getAttachmentsForRevision(revision, null, null).getAttachments().size());
		assertEquals(2, service.getAttachmentsByRevisionID(file.getItemID(), revision.getRevisionID(), null, null).getAttachments().size());
		// getAttachmentContent answers with the attachment resource with its content filled, not
		// with bare bytes.
		assertArrayEquals(bytes("attached b"), service.getAttachmentContent(attachments.get(1)).getContent());
		service.deleteAttachment(attachments.get(0));
		assertEquals("b.txt", service.getAttachmentsByFileID(file.getItemID(), null, null).getAttachments().get(0).getFilename());
		assertEquals(1, service.getAttachments(file, null, null).getAttachments().size());
	}

	@Test
	void relatedItemsAreCreatedListedAndDeleted() throws Exception {
		AbstractFolderResource folder = folder(root);
		FileResource file = upload(folder, "x", null, null);
		FileResource related = upload(folder, "y", null, null);
		// The third argument is the related file's revision, taken from its upload answer.
		assertEquals(related.getItemID(), service.createSupportsRelationship(file, related, related.getRevisionID()).getRelatedFileID());
		service.createCrossReferenceRelationship(file, related, related.getRevisionID());
		service.createSupportedByRelationship(file, related, related.getRevisionID());
		// Ordering by relationshipType sorts the kinds by name, and supportedBy sorts before
		// supports because 'e' comes before 's'.
		List<RelatedItemResource> items = service.getRelatedItems(file, null, null, new String[] { "relationshipType" }).getRelatedItems();
		assertEquals(List.of("crossReference", "supportedBy", "supports"),
				items.stream().map(RelatedItemResource::getRelationshipType).collect(Collectors.toList()));
		// items.get(0) is the crossReference entry, so two relationships remain.
		service.deleteRelatedItem(items.get(0));
		assertEquals(2, service.getRelatedItems(file, null, null, null).getRelatedItems().size());
	}

	@Test
	void badRequestsBecomeValidationExceptionsWithTheServersMessage() throws Exception {
		FolderResource unnamed = new FolderResource();
		unnamed.setFolderName("");
		// An empty name is expected to get a 400, which the client raises as ValidationException
		// with the server's message as its text.
		assertEquals("The folder name is required", assertThrows(ValidationException.class, () -> service.createFolder(root, unnamed)).getMessage());
		FileResource file = upload(folder(root), "x", null, null);
		file.setFilename("");
		assertEquals("The filename is required", assertThrows(ValidationException.class, () -> service.updateFileMetadata(file)).getMessage());
		FileResource missing = new FileResource();
		// An id that no upload created, so the relationship request is expected to be rejected
		// with a message naming it.
		missing.setItemID("999999");
		assertEquals("The related file 999999 does not exist",
				assertThrows(ValidationException.class, () -> service.createSupportsRelationship(file, missing, "1")).getMessage());
	}

	@Test
	void forbiddenBecomesForbiddenAccessException() {
		// The shared root is expected to refuse deletion and update with 403, which reaches the
		// caller as ForbiddenAccessException.
		assertThrows(ForbiddenAccessException.class, () -> service.deleteFolder(root));
		assertThrows(ForbiddenAccessException.class, () -> service.updateFolderMetadata(root));
	}

	@Test
	void otherFailuresBecomeDocumentManagementExceptions() throws Exception {
		// An unknown file id is expected to fail with the general exception type rather than the
		// validation or forbidden one.
		assertThrows(DocumentManagementException.class, () -> service.getFileByID("999999"));
		int closedPort;
		// Opening a socket on port 0 takes a free port, and closing it leaves nothing listening
		// there, so requests to it fail to connect.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		DocumentManagementServiceImpl absent = client("http://127.0.0.1:" + closedPort + "/v1/", true);
		// The failure has no HTTP status at all, and it is still expected to reach the caller as
		// DocumentManagementException.
		assertThrows(DocumentManagementException.class, () -> absent.getTopLevelEndpoints());
	}

	@Test
	void argumentsAreCheckedBeforeAnyRequest() throws Exception {
		// A path in the temp directory that nothing has written, so the file does not exist.
		String missing = tmp.resolve("missing.txt").toString();
		String present = write("x");
		// Every check must throw before any request, so ids such as 1 need not exist; the exact
		// messages are asserted.
		assertEquals("FilePath is null. Must specify valid filePath.", assertThrows(DocumentManagementException.class,
				() -> service.createFile(null, root, null, null, null, null, null, null, null, null, null, null, null, null)).getMessage());
		assertEquals("File " + missing + " does not exist.", assertThrows(DocumentManagementException.class,
				() -> service.createFile(missing, root, null, null, null, null, null, null, null, null, null, null, null, null)).getMessage());
		assertEquals("Folder is null. Must specify valid folder.", assertThrows(DocumentManagementException.class,
				() -> service.createFile(present, null, null, null, null, null, null, null, null, null, null, null, null, null)).getMessage());
		assertEquals("FilePath is null. Must specify valid filePath.", assertThrows(DocumentManagementException.class,
				() -> service.checkinFile("1", null, null, null, null, null, null, null, null, null, null, null, null, null)).getMessage());
		assertEquals("File " + missing + " does not exist.", assertThrows(DocumentManagementException.class,
				() -> service.checkinFile("1", missing, null, null, null, null, null, null, null, null, null, null, null, null)).getMessage());
		assertEquals("fileID cannot be null. It is a required parameter.",
				assertThrows(DocumentManagementException.class, () -> service.getFileContent(null)).getMessage());
		// getRevisionContentByID rejects a null in either position with the same message.
		String bothRequired = "fileID or revisionID cannot be null. It is a required parameter.";
		assertEquals(bothRequired, assertThrows(DocumentManagementException.class, () -> service.getRevisionContentByID("1", null)).getMessage());
		assertEquals(bothRequired, assertThrows(DocumentManagementException.class, () -> service.getRevisionContentByID(null, "1")).getMessage());
	}

	@Test
	void bothReadingPathsGiveTheSameResources() throws Exception {
		FileResource file = upload(folder(root), "x", null, "either way");
		EngagementFolderResource engagement = new EngagementFolderResource();
		engagement.setFolderName("engagement" + ++count);
		String folderID = service.createEngagementFolder(root, engagement).getItemID();
		// One client per reading mode: with false, answers are read through JsonTransformer; with
		// true, through RestTemplate's converters. Both must give the same title.
		for (boolean useSpring : new boolean[] { false, true }) {
			DocumentManagementServiceImpl client = client(server.getBaseUrl(), useSpring);
			assertEquals("either way", client.getFileByID(file.getItemID()).getDocTitle());
			// Both paths must also build the engagement subclass from the folder's "type" value.
			assertInstanceOf(EngagementFolderResource.class, client.getFolderByID(folderID));
		}
	}
}
