package ca.bc.gov.nrs.dm.rest.v1.resource;

import ca.bc.gov.nrs.common.rest.resource.BaseResource;

/**
 * The top-level endpoints: links only.
 */
public class EndpointsResource extends BaseResource {

	/**
	 * Its relations are full addresses, as the test's R + "searchFiles" shows.
	 */
	private static final long serialVersionUID = 1L;
}
