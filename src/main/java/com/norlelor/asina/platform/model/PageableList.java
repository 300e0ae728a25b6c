package com.norlelor.asina.platform.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * The answer to a filter request: one page of the matching items, with the number of items on
 * this page and the number of all matching items.
 *
 * @param <T> the type of the items
 */
public class PageableList<T extends Entity> implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<T> items = Collections.emptyList();
	private int currentNumberOfResults = 0;
	private int totalNumberOfResults = 0;

	public List<T> getItems() {
		return items;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}

	public int getCurrentNumberOfResults() {
		return currentNumberOfResults;
	}

	public void setCurrentNumberOfResults(int currentNumberOfResults) {
		this.currentNumberOfResults = currentNumberOfResults;
	}

	public int getTotalNumberOfResults() {
		return totalNumberOfResults;
	}

	public void setTotalNumberOfResults(int totalNumberOfResults) {
		this.totalNumberOfResults = totalNumberOfResults;
	}

}
