package com.norlelor.asina.platform.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * This helper class is used to communicate the created items and the errors of items that should be created by a service
 * back to the caller.
 *
 * @param <T> the type of the created items
 */
public class CreateItemsResponse<T extends Entity> implements Serializable {
		
	/**
	 * Any part a constructor leaves unset keeps these defaults: zero counts and an empty list or
	 * map.
	 */
	private boolean hasErrors = false;
	private int numberOfItems = 0;
	private int numberOfErrors = 0;
	private List<T> items = Collections.emptyList();
	private Map<String, List<String>> errors = Collections.emptyMap();
	
	
	/**
	 * creates a new instance without errors
	 */
	public CreateItemsResponse(final List<T> items) {
		this.items = items;
		// The count is taken once here, so later changes to the passed list do not update it.
		this.numberOfItems = items.size();		
	}
	

	/**
	 * creates a new instance with errors
	 */
	public CreateItemsResponse(final List<T> items, final Map<String, List<String>> errors) {
		this.items = items;
		this.numberOfItems = items.size();
		this.errors = errors;
		// This counts map keys, not messages. One key with three messages gives 1.
		this.numberOfErrors = errors.size();		
		// hasErrors is true only when at least one key was present at construction.
		this.hasErrors = this.numberOfErrors > 0;
	}
	
	/**
	 * for creating error response without items
	 */
	public CreateItemsResponse(final Map<String, List<String>> errors) {
		// The items keep the empty default list, so getItems returns an empty list here.
		this.errors = errors;
		this.numberOfErrors = errors.size();		
		this.hasErrors = this.numberOfErrors > 0;
	}

	/**
	 * For JSONDeserializer, which rebuilds a response through setItems. The errors do not come
	 * back: JSONWriter writes hasErrors() under the same key "errors" as getErrors().
	 */
	public CreateItemsResponse() {
	}

	public void setItems(final List<T> items) {
		this.items = items;
		this.numberOfItems = items.size();
	}
	
	public boolean hasErrors() {
		return hasErrors;
	}
	public int getNumberOfItems() {
		return numberOfItems;
	}
	public int getNumberOfErrors() {
		return numberOfErrors;
	}
	public List<T> getItems() {
		return items;
	}
	public Map<String, List<String>> getErrors() {
		return errors;
	}
		
}
