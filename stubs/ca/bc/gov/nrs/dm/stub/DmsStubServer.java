// Stand-in for the document management service, for tries and tests; not the real service.
package ca.bc.gov.nrs.dm.stub;

import ca.bc.gov.nrs.common.rest.resource.BaseResource;
import ca.bc.gov.nrs.common.rest.resource.Message;
import ca.bc.gov.nrs.common.rest.resource.Messages;
import ca.bc.gov.nrs.common.rest.resource.RelLink;
import ca.bc.gov.nrs.dm.rest.v1.resource.AbstractFolderResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.AttachmentResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.AttachmentsResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.EndpointsResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.EngagementFolderResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.FileResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.FilesResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.FolderContentResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.FolderResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.RelatedItemResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.RelatedItemsResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.RevisionResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.RevisionsResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.SoftLinkResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.SoftLinksResource;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves the addresses, links, rules and error answers of the shared API design over HTTP on
 * 127.0.0.1, and keeps folders, files, revisions, attachments, soft links and related items in
 * memory. Run: DmsStubServer PORT ROOT... (port 0 for any free one).
 */
public class DmsStubServer {

	static final String R = "http://dms.nrs.gov.bc.ca/v1/";

	/** The metadata a file update, an upload or a check-in sets. */
	static final List<String> METADATA = List.of("docType", "docTitle", "ocioSecurityClassification",
			"recordsClassificationNumber", "comments", "integrationID", "commonClientIDs", "generalVisibility",
			"staffVisibility", "clientVisibility", "DGStatus", "DGDocType");

	static final List<String> RELATIONSHIPS = List.of("crossReference", "supportedBy", "supports");

	private final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	/** The names of the fields of a file and of a folder, which a search may filter on. */
	private final Set<String> searchFields = new HashSet<>();

	/**
	 * Folders and files, keyed by item id, live only in this process's memory, so everything
	 * created is lost when the process ends, unlike the real service, which keeps its documents
	 * stored.
	 */
	private final Map<String, Folder> folders = new LinkedHashMap<>();

	private final Map<String, StoredFile> files = new LinkedHashMap<>();

	private final HttpServer server;

	private final String base;

	private int lastID;

	private static class Folder {
		String parentID;
		AbstractFolderResource data;
	}

	private static class StoredFile {
		final List<Revision> revisions = new ArrayList<>();
		final List<SoftLinkResource> softLinks = new ArrayList<>();
		final List<RelatedItemResource> relatedItems = new ArrayList<>();

		Revision latest() {
			return revisions.get(revisions.size() - 1);
		}
	}

	private static class Revision {
		FileResource meta;
		byte[] content;
		final List<AttachmentResource> attachments = new ArrayList<>();
	}

	/** An answer other than 2xx, with the message it carries. */
	private static class Failure extends Exception {
		private static final long serialVersionUID = 1L;
		final int status;

		Failure(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	private DmsStubServer(int port, String... roots) throws IOException {
		for (String root : roots) {
			FolderResource data = new FolderResource();
			data.setFolderName(root);
			addFolder(null, data);
		}
		searchFields.addAll(mapper.convertValue(new FileResource(), Map.class).keySet());
		searchFields.addAll(mapper.convertValue(new EngagementFolderResource(), Map.class).keySet());
		// Binds only to the loopback address, so only clients on the same machine can reach it,
		// unlike the real service, which is reached over the network.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/v1/", this::handle);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/";
	}

	/** Starts a stand-in listening on 127.0.0.1:port with the given root folders. */
	public static DmsStubServer start(int port, String... roots) throws IOException {
		return new DmsStubServer(port, roots);
	}

	public static void main(String[] args) throws IOException {
		System.out.println(start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length)).getBaseUrl());
	}

	/** The base address, http://127.0.0.1:PORT/v1/ */
	public String getBaseUrl() {
		return base;
	}

	public void stop() {
		server.stop(0);
	}

	private String nextID() {
		return String.valueOf(++lastID);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		try {
			List<String> path = new ArrayList<>();
			for (String segment : exchange.getRequestURI().getRawPath().substring("/v1/".length()).split("/")) {
				if (!segment.isEmpty()) {
					path.add(segment);
				}
			}
			Map<String, String> query = new HashMap<>();
			String rawQuery = exchange.getRequestURI().getRawQuery();
			for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
			byte[] body = exchange.getRequestBody().readAllBytes();
			Object answer;
			try {
				answer = route(exchange.getRequestMethod(), path, query, body, exchange.getRequestHeaders().getFirst("Content-Type"));
			} catch (Failure f) {
				reply(exchange, f.status, "application/json", mapper.writeValueAsBytes(messages(f.getMessage())));
				return;
			} catch (JsonProcessingException | IllegalArgumentException e) {
				reply(exchange, 400, "application/json", mapper.writeValueAsBytes(messages(e.getMessage())));
				return;
			}
			if (answer == null) {
				reply(exchange, 204, null, null);
			} else if (answer instanceof byte[]) {
				reply(exchange, 200, "application/octet-stream", (byte[]) answer);
			} else {
				reply(exchange, 200, "application/json", mapper.writeValueAsBytes(answer));
			}
		} finally {
			exchange.close();
		}
	}

	private static void reply(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		if (contentType != null) {
			exchange.getResponseHeaders().set("Content-Type", contentType);
		}
		exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
		if (body != null) {
			exchange.getResponseBody().write(body);
		}
	}

	private static Messages messages(String template) {
		Message message = new Message();
		message.setMessageTemplate(template);
		Messages messages = new Messages();
		messages.getErrors().add(message);
		return messages;
	}

	private static Failure notFound() {
		return new Failure(404, "Not found");
	}

	private Object route(String method, List<String> path, Map<String, String> query, byte[] body, String contentType) throws Failure, IOException {
		if (path.isEmpty() && method.equals("GET")) {
			EndpointsResource endpoints = new EndpointsResource();
			endpoints.setLinks(links("self", "GET", "", "searchFiles", "GET", "files", "upload", "PUT", "files"));
			return endpoints;
		}
		if (path.isEmpty()) {
			throw notFound();
		}
		if (path.get(0).equals("folders")) {
			return routeFolders(method, path, query, body);
		}
		if (path.get(0).equals("files")) {
			return routeFiles(method, path, query, body, contentType);
		}
		throw notFound();
	}

	private Object routeFolders(String method, List<String> path, Map<String, String> query, byte[] body) throws Failure, IOException {
		if (path.size() == 1 && method.equals("GET") && query.containsKey("path")) {
			return folderOut(folderAt(query.get("path")));
		}
		Folder folder = path.size() > 1 ? folders.get(path.get(1)) : null;
		if (folder == null || path.size() > 3) {
			throw notFound();
		}
		String id = folder.data.getItemID();
		switch (method + " " + (path.size() == 2 ? "" : path.get(2))) {
		case "GET ":
			return folderOut(folder);
		case "DELETE ":
			refuseRoot(folder);
			Set<String> gone = subtree(id);
			folders.keySet().removeAll(gone);
			files.values().removeIf(file -> gone.contains(file.latest().meta.getFolderID()));
			return null;
		case "GET browse":
			List<Object> content = new ArrayList<>();
			for (Folder child : folders.values()) {
				if (id.equals(child.parentID)) {
					content.add(folderOut(child));
				}
			}
			for (StoredFile file : files.values()) {
				if (id.equals(file.latest().meta.getFolderID())) {
					content.add(fileOut(file.latest().meta));
				}
			}
			FolderContentResource result = new FolderContentResource();
			for (Object item : page(content, query)) {
				if (item instanceof FileResource) {
					result.getFiles().add((FileResource) item);
				} else {
					result.getFolders().add((AbstractFolderResource) item);
				}
			}
			return result;
		case "POST subfolders":
			AbstractFolderResource created = mapper.readValue(body, AbstractFolderResource.class);
			checkFolderName(id, created, null);
			return folderOut(addFolder(id, created));
		case "PUT metadata":
			refuseRoot(folder);
			AbstractFolderResource update = mapper.readValue(body, AbstractFolderResource.class);
			checkFolderName(folder.parentID, update, id);
			update.setItemID(id);
			update.setLinks(new ArrayList<>());
			folder.data = update;
			return folderOut(folder);
		default:
			throw notFound();
		}
	}

	private Object routeFiles(String method, List<String> path, Map<String, String> query, byte[] body, String contentType) throws Failure, IOException {
		if (path.size() == 1 && method.equals("GET")) {
			return search(query);
		}
		if (path.size() == 1 && method.equals("PUT")) {
			return upload(query, part(contentType, body));
		}
		StoredFile file = path.size() > 1 ? files.get(path.get(1)) : null;
		if (file == null) {
			throw notFound();
		}
		String id = path.get(1);
		FileResource meta = file.latest().meta;
		if (path.size() == 6 && method.equals("POST") && path.get(2).equals("relatedItems") && RELATIONSHIPS.contains(path.get(3))) {
			if (!files.containsKey(path.get(4))) {
				throw new Failure(400, "The related file " + path.get(4) + " does not exist");
			}
			RelatedItemResource item = new RelatedItemResource();
			item.setItemID(nextID());
			item.setRelationshipType(path.get(3));
			item.setRelatedFileID(path.get(4));
			item.setRelatedRevisionID(path.get(5));
			file.relatedItems.add(item);
			return relatedItemOut(id, item);
		}
		// The address with the item id of a sub-resource, at index 3, replaced by {}.
		String route = method + " " + String.join("/", path.subList(2, path.size()));
		if (path.size() > 3) {
			route = route.replaceFirst("^(\\S+ [^/]+/)[^/]+", "$1{}");
		}
		switch (route) {
		case "GET ":
			return fileOut(meta);
		case "DELETE ":
			files.remove(id);
			return null;
		case "PUT properties":
			JsonNode update = mapper.readTree(body);
			if (!update.hasNonNull("filename") || update.get("filename").asText().isEmpty()) {
				throw new Failure(400, "The filename is required");
			}
			List<String> fields = new ArrayList<>(METADATA);
			fields.add("filename");
			file.latest().meta = withFields(meta, update, fields);
			return fileOut(file.latest().meta);
		case "PUT checkout":
		case "PUT undocheckout":
			meta.setCheckedOut(path.get(2).equals("checkout"));
			return fileOut(meta);
		case "GET content":
			return file.latest().content;
		case "PUT revisions":
			Part part = part(contentType, body);
			Revision revision = new Revision();
			revision.meta = withFields(meta, mapper.valueToTree(query), METADATA);
			revision.meta.setRevisionID(nextID());
			revision.meta.setCheckedOut(false);
			revision.content = part.content;
			file.revisions.add(revision);
			return fileOut(revision.meta);
		case "GET revisions":
			RevisionsResource revisions = new RevisionsResource();
			for (Revision each : page(file.revisions, query)) {
				String rid = each.meta.getRevisionID();
				RevisionResource out = new RevisionResource();
				out.setRevisionID(rid);
				String at = "files/" + id + "/revisions/" + rid;
				out.setLinks(links("self", "GET", at, "contentOfRevision", "GET", at + "/content", "attachments", "GET", at + "/attachments"));
				revisions.getRevisions().add(out);
			}
			revisions.setLinks(links("hardDeleteRevision", "DELETE", "files/" + id + "/revisions"));
			return revisions;
		case "DELETE revisions":
			file.revisions.subList(0, file.revisions.size() - 1).clear();
			return null;
		case "GET revisions/{}":
			return copy(revision(file, path.get(3)).meta);
		case "GET revisions/{}/content":
			return revision(file, path.get(3)).content;
		case "GET revisions/{}/attachments":
			return attachmentsOut(id, revision(file, path.get(3)), query);
		case "GET attachments":
			return attachmentsOut(id, file.latest(), query);
		case "POST attachments":
			Part attached = part(contentType, body);
			AttachmentResource attachment = new AttachmentResource();
			attachment.setItemID(nextID());
			attachment.setFilename(attached.filename);
			attachment.setContent(attached.content);
			file.latest().attachments.add(attachment);
			return attachmentOut(id, attachment, false);
		case "GET attachments/{}/content":
			return attachmentOut(id, attachment(file, path.get(3)), true);
		case "DELETE attachments/{}":
			AttachmentResource deleted = attachment(file, path.get(3));
			file.revisions.forEach(each -> each.attachments.remove(deleted));
			return null;
		case "GET softlinks":
			return softLinksOut(id, page(file.softLinks, query));
		case "POST softlinks":
			if (!folders.containsKey(query.get("folderID"))) {
				throw new Failure(400, "The folder " + query.get("folderID") + " does not exist");
			}
			SoftLinkResource link = new SoftLinkResource();
			link.setItemID(nextID());
			link.setFileID(id);
			link.setFolderID(query.get("folderID"));
			file.softLinks.add(link);
			return softLinksOut(id, file.softLinks);
		case "DELETE softlinks/{}":
			if (!file.softLinks.removeIf(each -> each.getItemID().equals(path.get(3)))) {
				throw notFound();
			}
			return null;
		case "PUT move":
			if (file.softLinks.isEmpty()) {
				throw new Failure(400, "The file has no soft link to move to");
			}
			meta.setFolderID(file.softLinks.remove(file.softLinks.size() - 1).getFolderID());
			return fileOut(meta);
		case "GET relatedItems":
			RelatedItemsResource items = new RelatedItemsResource();
			for (RelatedItemResource item : page(ordered(file.relatedItems, query), query)) {
				items.getRelatedItems().add(relatedItemOut(id, item));
			}
			return items;
		case "DELETE relatedItems/{}":
			if (!file.relatedItems.removeIf(each -> each.getItemID().equals(path.get(3)))) {
				throw notFound();
			}
			return null;
		default:
			throw notFound();
		}
	}

	private FileResource upload(Map<String, String> query, Part part) throws Failure, IOException {
		if (!folders.containsKey(query.get("folderID"))) {
			throw new Failure(400, "The folder " + query.get("folderID") + " does not exist");
		}
		FileResource meta = withFields(new FileResource(), mapper.valueToTree(query), METADATA);
		meta.setItemID(nextID());
		meta.setFolderID(query.get("folderID"));
		meta.setRevisionID(nextID());
		meta.setFilename(part.filename);
		StoredFile file = new StoredFile();
		Revision revision = new Revision();
		revision.meta = meta;
		revision.content = part.content;
		file.revisions.add(revision);
		files.put(meta.getItemID(), file);
		return fileOut(meta);
	}

	/**
	 * Files in folderID (and below it with includeSubFolders=true) whose fields, or whose folder's
	 * fields, equal every parameter named after one, whose latest content or docTitle holds every
	 * word of fullTextWordsSearch, sorted by the fields orderBy names.
	 */
	@SuppressWarnings("unchecked")
	private FilesResource search(Map<String, String> query) {
		String folderID = query.get("folderID");
		Set<String> scope = folderID == null ? null
				: "true".equals(query.get("includeSubFolders")) ? subtree(folderID) : Set.of(folderID);
		String words = query.getOrDefault("fullTextWordsSearch", "").toLowerCase(Locale.ROOT).trim();
		List<Map<String, Object>> found = new ArrayList<>();
		for (StoredFile file : files.values()) {
			FileResource meta = file.latest().meta;
			Folder folder = folders.get(meta.getFolderID());
			Map<String, Object> fields = new HashMap<>(folder == null ? Map.of() : mapper.convertValue(folder.data, Map.class));
			fields.putAll(mapper.convertValue(meta, Map.class));
			boolean matches = scope == null || scope.contains(meta.getFolderID());
			for (Map.Entry<String, String> param : query.entrySet()) {
				if (!param.getKey().equals("folderID") && searchFields.contains(param.getKey())) {
					matches &= param.getValue().equals(text(fields.get(param.getKey())));
				}
			}
			String content = (new String(file.latest().content, StandardCharsets.UTF_8) + " " + meta.getDocTitle()).toLowerCase(Locale.ROOT);
			for (String word : words.isEmpty() ? new String[0] : words.split("\\s+")) {
				matches &= content.contains(word);
			}
			if (matches) {
				found.add(fields);
			}
		}
		FilesResource result = new FilesResource();
		for (Map<String, Object> fields : page(ordered(found, query), query)) {
			result.getFiles().add(fileOut(files.get(fields.get("itemID")).latest().meta));
		}
		return result;
	}

	/** The rows sorted by the fields that orderBy names, comma separated, the first foremost. */
	private <E> List<E> ordered(List<E> rows, Map<String, String> query) {
		List<E> sorted = new ArrayList<>(rows);
		String[] fields = query.getOrDefault("orderBy", "").split(",");
		for (int i = fields.length - 1; i >= 0; i--) {
			String field = fields[i].trim();
			if (!field.isEmpty()) {
				sorted.sort(Comparator.comparing((E row) -> text(mapper.convertValue(row, Map.class).get(field)),
						Comparator.nullsFirst(Comparator.naturalOrder())));
			}
		}
		return sorted;
	}

	private static String text(Object value) {
		return value == null ? null : String.valueOf(value);
	}

	private Folder addFolder(String parentID, AbstractFolderResource data) {
		Folder folder = new Folder();
		folder.parentID = parentID;
		folder.data = data;
		data.setItemID(nextID());
		data.setLinks(new ArrayList<>());
		folders.put(data.getItemID(), folder);
		return folder;
	}

	private Folder folderAt(String path) throws Failure {
		Folder found = null;
		for (String name : path.split("/")) {
			if (name.isEmpty()) {
				continue;
			}
			String parentID = found == null ? null : found.data.getItemID();
			found = folders.values().stream()
					.filter(folder -> Objects.equals(parentID, folder.parentID) && name.equals(folder.data.getFolderName()))
					.findFirst().orElseThrow(DmsStubServer::notFound);
		}
		if (found == null) {
			throw notFound();
		}
		return found;
	}

	private static void refuseRoot(Folder folder) throws Failure {
		if (folder.parentID == null) {
			throw new Failure(403, "A root folder cannot be changed or deleted");
		}
	}

	/** Refuses an empty folder name, or one that another folder under parentID holds. */
	private void checkFolderName(String parentID, AbstractFolderResource folder, String ownID) throws Failure {
		if (folder.getFolderName() == null || folder.getFolderName().isEmpty()) {
			throw new Failure(400, "The folder name is required");
		}
		for (Folder sibling : folders.values()) {
			if (Objects.equals(parentID, sibling.parentID) && folder.getFolderName().equals(sibling.data.getFolderName())
					&& !sibling.data.getItemID().equals(ownID)) {
				throw new Failure(400, "The folder name " + folder.getFolderName() + " is taken");
			}
		}
	}

	/** The folder id and the ids of every folder below it. */
	private Set<String> subtree(String id) {
		Set<String> ids = new HashSet<>(Set.of(id));
		for (boolean grew = true; grew;) {
			grew = false;
			for (Map.Entry<String, Folder> folder : folders.entrySet()) {
				if (ids.contains(folder.getValue().parentID)) {
					grew |= ids.add(folder.getKey());
				}
			}
		}
		return ids;
	}

	private static Revision revision(StoredFile file, String revisionID) throws Failure {
		for (Revision revision : file.revisions) {
			if (revision.meta.getRevisionID().equals(revisionID)) {
				return revision;
			}
		}
		throw notFound();
	}

	private static AttachmentResource attachment(StoredFile file, String attachmentID) throws Failure {
		for (Revision revision : file.revisions) {
			for (AttachmentResource attachment : revision.attachments) {
				if (attachment.getItemID().equals(attachmentID)) {
					return attachment;
				}
			}
		}
		throw notFound();
	}

	/** A copy of meta with the named fields taken from values, where values holds them. */
	private FileResource withFields(FileResource meta, JsonNode values, List<String> names) throws JsonProcessingException {
		ObjectNode node = mapper.valueToTree(meta);
		for (String name : names) {
			if (values.has(name)) {
				node.set(name, values.get(name));
			}
		}
		return mapper.treeToValue(node, FileResource.class);
	}

	/** A copy of the resource, with no links. */
	@SuppressWarnings("unchecked")
	private <T extends BaseResource> T copy(T resource) {
		T copy = (T) mapper.convertValue(mapper.valueToTree(resource), resource.getClass());
		copy.setLinks(new ArrayList<>());
		return copy;
	}

	private AbstractFolderResource folderOut(Folder folder) {
		AbstractFolderResource out = copy(folder.data);
		String at = "folders/" + folder.data.getItemID();
		out.setLinks(links("self", "GET", at, "browseFolder", "GET", at + "/browse", "createChildFolder", "POST", at + "/subfolders",
				"updateFolderMetadata", "PUT", at + "/metadata", "deleteFolder", "DELETE", at));
		return out;
	}

	private FileResource fileOut(FileResource meta) {
		FileResource out = copy(meta);
		String at = "files/" + meta.getItemID();
		out.setLinks(links("self", "GET", at, "updateFileMetadata", "PUT", at + "/properties", "checkout", "PUT", at + "/checkout",
				"undoCheckout", "PUT", at + "/undocheckout", "content", "GET", at + "/content", "checkin", "PUT", at + "/revisions",
				"revisions", "GET", at + "/revisions", "attachments", "GET", at + "/attachments", "relatedItems", "GET", at + "/relatedItems",
				"getRelatedItems", "GET", at + "/relatedItems", "softLinks", "GET", at + "/softlinks", "createSoftLink", "POST", at + "/softlinks",
				"move", "PUT", at + "/move", "deleteFile", "DELETE", at));
		return out;
	}

	private AttachmentsResource attachmentsOut(String fileID, Revision revision, Map<String, String> query) {
		AttachmentsResource out = new AttachmentsResource();
		for (AttachmentResource attachment : page(revision.attachments, query)) {
			out.getAttachments().add(attachmentOut(fileID, attachment, false));
		}
		return out;
	}

	private AttachmentResource attachmentOut(String fileID, AttachmentResource attachment, boolean withContent) {
		AttachmentResource out = copy(attachment);
		if (!withContent) {
			out.setContent(null);
		}
		String at = "files/" + fileID + "/attachments/" + attachment.getItemID();
		out.setLinks(links("content", "GET", at + "/content", "deleteAttachment", "DELETE", at));
		return out;
	}

	private SoftLinksResource softLinksOut(String fileID, List<SoftLinkResource> softLinks) {
		SoftLinksResource out = new SoftLinksResource();
		for (SoftLinkResource link : softLinks) {
			SoftLinkResource each = copy(link);
			each.setLinks(links("deleteSoftLink", "DELETE", "files/" + fileID + "/softlinks/" + link.getItemID()));
			out.getSoftLinks().add(each);
		}
		return out;
	}

	private RelatedItemResource relatedItemOut(String fileID, RelatedItemResource item) {
		RelatedItemResource out = copy(item);
		out.setLinks(links("deleteRelatedItem", "DELETE", "files/" + fileID + "/relatedItems/" + item.getItemID()));
		return out;
	}

	/** Links from triples of relation (R is prefixed to all but self), method and address below the base. */
	private List<RelLink> links(String... relMethodPath) {
		List<RelLink> links = new ArrayList<>();
		for (int i = 0; i < relMethodPath.length; i += 3) {
			String rel = relMethodPath[i].equals("self") ? "self" : R + relMethodPath[i];
			links.add(new RelLink(rel, base + relMethodPath[i + 2], relMethodPath[i + 1]));
		}
		return links;
	}

	/** One page of rows: pageNumber from 1, maxRowsPerPage or pageRowCount rows; all rows without a size. */
	private static <E> List<E> page(List<E> rows, Map<String, String> query) {
		String size = query.getOrDefault("maxRowsPerPage", query.get("pageRowCount"));
		if (size == null) {
			return rows;
		}
		int rowCount = Integer.parseInt(size);
		int from = (Integer.parseInt(query.getOrDefault("pageNumber", "1")) - 1) * rowCount;
		return rows.subList(Math.min(Math.max(from, 0), rows.size()), Math.min(Math.max(from + rowCount, 0), rows.size()));
	}

	/** The part "file" of a multipart/form-data body. */
	private static class Part {
		String filename;
		byte[] content;
	}

	private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");

	private static final Pattern FILENAME = Pattern.compile("[;\\s]filename=\"([^\"]*)\"");

	private static Part part(String contentType, byte[] body) throws Failure {
		String boundary = null;
		for (String parameter : contentType == null ? new String[0] : contentType.split(";")) {
			if (parameter.trim().startsWith("boundary=")) {
				boundary = parameter.trim().substring("boundary=".length()).replace("\"", "");
			}
		}
		if (boundary != null) {
			byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
			byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
			for (int at = indexOf(body, delimiter, 0); at >= 0;) {
				int headersEnd = indexOf(body, blankLine, at);
				int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd);
				if (next < 0) {
					break;
				}
				String headers = new String(body, at, headersEnd - at, StandardCharsets.UTF_8);
				Matcher name = NAME.matcher(headers);
				Matcher filename = FILENAME.matcher(headers);
				if (name.find() && name.group(1).equals("file")) {
					Part part = new Part();
					part.filename = filename.find() ? filename.group(1) : null;
					part.content = Arrays.copyOfRange(body, headersEnd + blankLine.length, next - 2);
					return part;
				}
				at = next;
			}
		}
		throw new Failure(400, "A multipart body with a part named file is required");
	}

	private static int indexOf(byte[] data, byte[] sought, int from) {
		for (int i = Math.max(from, 0); i <= data.length - sought.length; i++) {
			if (Arrays.equals(data, i, i + sought.length, sought, 0, sought.length)) {
				return i;
			}
		}
		return -1;
	}
}
