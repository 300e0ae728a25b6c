package com.norlelor.asina.platform.filter;

import java.io.Serializable;
import java.util.Date;

/**
 * A filter criterion for a date: it matches from its start to its end, both included. A null
 * bound leaves that side open.
 */
public class TimeRange implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date from;
	private Date to;

	public Date getFrom() {
		return from;
	}

	public void setFrom(Date from) {
		this.from = from;
	}

	public Date getTo() {
		return to;
	}

	public void setTo(Date to) {
		this.to = to;
	}

}
