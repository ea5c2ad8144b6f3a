/*
 * Sends one HTTP request per call, steered wholly by a link that the given resource already
 * carries. The three public Process overloads all go through process. process finds the link,
 * turns an optional body into JSON and passes on to read. read calls send and decodes the answer
 * into resourceClass. Subclasses reuse findLink, read and send to build other kinds of request.
 * Status errors, client errors, bad addresses and unreadable text all come out as RestDAOException
 * or one of its subclasses.
 */
package ca.bc.gov.nrs.common.rest.client;

import ca.bc.gov.nrs.common.rest.resource.BaseResource;
import ca.bc.gov.nrs.common.rest.resource.Messages;
import ca.bc.gov.nrs.common.rest.resource.RelLink;
import ca.bc.gov.nrs.common.rest.resource.transformers.JsonTransformer;
import ca.bc.gov.nrs.common.rest.resource.transformers.Transformer;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * Follows a resource's link by its relation and reads the answer into T. With useSpring the
 * RestTemplate's own message converters read it; without, the body is taken as text and the
 * Transformer passed in reads it.
 */
public class GenericRestDAO<T> {

	/**
	 * Error bodies are read into Messages with this fixed JSON reader, whatever Transformer the
	 * call was given and whatever useSpring says.
	 */
	private static final Transformer MESSAGES_READER = new JsonTransformer();

	/**
	 * The type every answer is read into; when useSpring is set it goes straight to RestTemplate
	 * as the response type.
	 */
	protected final Class<T> resourceClass;

	protected final boolean useSpring;

	public GenericRestDAO(Class<T> resourceClass, boolean useSpring) {
		this.resourceClass = resourceClass;
		this.useSpring = useSpring;
	}

	/**
	 * Follows the link with no body and no query parameters. The HTTP method still comes from the
	 * link, so this is not limited to GET.
	 */
	public Response<T> Process(String rel, Transformer transformer, BaseResource resource, RestTemplate restTemplate) throws RestDAOException {
		return process(rel, transformer, resource, null, null, restTemplate);
	}

	/**
	 * Entries of queryParams whose value is null are dropped in send, so callers can pass every
	 * optional filter.
	 */
	public Response<T> Process(String rel, Transformer transformer, BaseResource resource, Map<String, String> queryParams, RestTemplate restTemplate) throws RestDAOException {
		return process(rel, transformer, resource, queryParams, null, restTemplate);
	}

	/**
	 * body is marshalled by transformer and sent as JSON.
	 */
	public Response<T> Process(String rel, Transformer transformer, BaseResource resource, BaseResource body, RestTemplate restTemplate) throws RestDAOException {
		return process(rel, transformer, resource, null, body, restTemplate);
	}

	/**
	 * A body is always marshalled by the given transformer, even when useSpring makes Spring read
	 * the answer.
	 */
	private Response<T> process(String rel, Transformer transformer, BaseResource resource, Map<String, String> queryParams, BaseResource body, RestTemplate restTemplate) throws RestDAOException {
		RelLink link = findLink(resource, rel);
		HttpHeaders headers = new HttpHeaders();
		String json = null;
		// Without a body, json stays null, so the entity carries no body and no Content-Type
		// header.
		if (body != null) {
			headers.setContentType(MediaType.APPLICATION_JSON);
			try {
				json = transformer.marshal(body);
			} catch (IOException e) {
				throw new RestDAOException(e.getMessage(), e);
			}
		}
		return read(link, queryParams, new HttpEntity<String>(json, headers), transformer, restTemplate);
	}

	/**
	 * The link of the relation rel among resource.getLinks().
	 */
	protected RelLink findLink(BaseResource resource, String rel) throws RestDAOException {
		// A null resource is handled like a resource without the link, so both give the same
		// RestDAOException instead of a NullPointerException.
		RelLink link = resource == null ? null : resource.getLink(rel);
		if (link == null) {
			throw new RestDAOException("The resource has no link of relation " + rel);
		}
		return link;
	}

	/**
	 * Sends the request that link names and reads the answer into T.
	 */
	protected Response<T> read(RelLink link, Map<String, String> queryParams, HttpEntity<?> entity, Transformer transformer, RestTemplate restTemplate) throws RestDAOException {
		// Spring's message converters read the body straight into resourceClass, so transformer
		// goes unused on this path.
		if (useSpring) {
			return new Response<T>(send(link, queryParams, entity, resourceClass, restTemplate));
		}
		// Fetching the body as a String leaves all decoding to the transformer.
		String text = send(link, queryParams, entity, String.class, restTemplate);
		try {
			// A missing or empty body becomes a Response holding null and never reaches the
			// transformer.
			return new Response<T>(text == null || text.isEmpty() ? null : transformer.unmarshal(text, resourceClass));
		} catch (IOException e) {
			throw new RestDAOException(e.getMessage(), e);
		}
	}

	/**
	 * Sends the link's method to its href, with the query parameters whose value is not null, and
	 * returns the answer's body as type. 400 is a BadRequestException and 403 a ForbiddenException.
	 */
	protected <R> R send(RelLink link, Map<String, String> queryParams, HttpEntity<?> entity, Class<R> type, RestTemplate restTemplate) throws RestDAOException {
		// The href is used as given; only the appended parameter names and values are encoded.
		StringBuilder uri = new StringBuilder(link.getHref());
		if (queryParams != null) {
			// The first parameter added starts with '?' unless the href already has a query. For
			// example, href a/b?x=1 with {page=2, rows=null} gives a/b?x=1&page=2.
			char separator = link.getHref().contains("?") ? '&' : '?';
			for (Map.Entry<String, String> param : queryParams.entrySet()) {
				// Keys and values are URL-encoded as UTF-8, so a space becomes '+'.
				if (param.getValue() != null) {
					uri.append(separator).append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8))
							.append('=').append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
					separator = '&';
				}
			}
		}
		try {
			// URI.create throws IllegalArgumentException for an href that is not a valid URI; the
			// last catch turns that into RestDAOException.
			return restTemplate.exchange(URI.create(uri.toString()), HttpMethod.valueOf(link.getMethod()), entity, type).getBody();
		} catch (HttpStatusCodeException e) {
			// The message gives the status, the link's method and the full address with its query,
			// for example "404 from DELETE" followed by that address.
			String message = e.getStatusCode().value() + " from " + link.getMethod() + " " + uri;
			if (e.getStatusCode().value() == 400) {
				try {
					// The 400 body is parsed as Messages so that callers get the service's own
					// error entries.
					throw new BadRequestException(message, MESSAGES_READER.unmarshal(e.getResponseBodyAsString(), Messages.class));
				} catch (IOException unreadable) {
					// A 400 body that cannot be read as Messages still raises BadRequestException,
					// but with null messages, so callers must allow for null.
					throw new BadRequestException(message, null);
				}
			}
			if (e.getStatusCode().value() == 403) {
				throw new ForbiddenException(message);
			}
			throw new RestDAOException(message, e);
		} catch (RestClientException | IllegalArgumentException e) {
			throw new RestDAOException(e.getMessage(), e);
		}
	}
}
