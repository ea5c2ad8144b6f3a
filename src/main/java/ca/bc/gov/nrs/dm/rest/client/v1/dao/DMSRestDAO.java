package ca.bc.gov.nrs.dm.rest.client.v1.dao;

import ca.bc.gov.nrs.common.rest.client.GenericRestDAO;
import ca.bc.gov.nrs.common.rest.client.Response;
import ca.bc.gov.nrs.common.rest.client.RestDAOException;
import ca.bc.gov.nrs.common.rest.resource.BaseResource;
import ca.bc.gov.nrs.common.rest.resource.transformers.Transformer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import org.slf4j.MDC;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * Uploads and downloads file content. The request id that the MDC holds under mdcKey goes out in
 * the header headerName; when the MDC holds none, no header is sent. Answers are read by the
 * Transformer passed in.
 */
public class DMSRestDAO<T> extends GenericRestDAO<T> {

	private final String mdcKey;

	private final String headerName;

	public DMSRestDAO(Class<T> resourceClass, String mdcKey, String headerName) {
		// false means answers to upload are read as text by the Transformer passed in, never by
		// Spring's converters.
		super(resourceClass, false);
		this.mdcKey = mdcKey;
		this.headerName = headerName;
	}

	/**
	 * Follows the link of relation rel and returns the answer's bytes.
	 */
	public byte[] download(String rel, BaseResource resource, RestTemplate restTemplate) throws RestDAOException {
		// download bypasses read, so neither useSpring nor a Transformer applies. An answer
		// without a body gives null, not an empty array.
		return send(findLink(resource, rel), null, new HttpEntity<Void>(requestHeaders()), byte[].class, restTemplate);
	}

	/**
	 * Follows the link of relation rel with a multipart body whose part "file" holds the file's
	 * bytes under its own name, and reads the answer as T.
	 */
	public Response<T> upload(String rel, Transformer transformer, BaseResource resource, File file, Map<String, String> queryParams, RestTemplate restTemplate) throws RestDAOException, IOException {
		// The whole file is read into memory first, so a missing or unreadable file raises
		// IOException before any request. ByteArrayResource has no filename of its own; without
		// this override the part would carry none.
		ByteArrayResource content = new ByteArrayResource(Files.readAllBytes(file.toPath())) {
			@Override
			public String getFilename() {
				return file.getName();
			}
		};
		MultiValueMap<String, Object> parts = new LinkedMultiValueMap<String, Object>();
		parts.add("file", content);
		HttpHeaders headers = requestHeaders();
		// Set explicitly; Spring's form converter adds the boundary when it writes the parts.
		headers.setContentType(MediaType.MULTIPART_FORM_DATA);
		return read(findLink(resource, rel), queryParams, new HttpEntity<MultiValueMap<String, Object>>(parts, headers), transformer, restTemplate);
	}

	private HttpHeaders requestHeaders() {
		HttpHeaders headers = new HttpHeaders();
		// The MDC is per thread, so the header carries the calling thread's value at the time of
		// the call.
		String requestId = MDC.get(mdcKey);
		if (requestId != null) {
			headers.set(headerName, requestId);
		}
		return headers;
	}
}
