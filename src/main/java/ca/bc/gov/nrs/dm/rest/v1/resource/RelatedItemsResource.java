/*
 * One page of a file's relationships, in the order the answer gives them, which getRelatedItems
 * can set through its order-by argument. An answer without relatedItems leaves the list empty.
 */
package ca.bc.gov.nrs.dm.rest.v1.resource;

import ca.bc.gov.nrs.common.rest.resource.BaseResource;

import java.util.ArrayList;
import java.util.List;

/**
 * The relationships of a file.
 */
public class RelatedItemsResource extends BaseResource {

	private static final long serialVersionUID = 1L;

	private List<RelatedItemResource> relatedItems = new ArrayList<RelatedItemResource>();

	public List<RelatedItemResource> getRelatedItems() {
		return relatedItems;
	}

	public void setRelatedItems(List<RelatedItemResource> relatedItems) {
		this.relatedItems = relatedItems;
	}
}
