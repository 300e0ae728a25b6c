package com.norlelor.asina.platform.model;

import java.util.Date;

/**
 * The token string is sent as Bearer header; RestServiceClient refuses to send anything once the
 * expiry has passed. The account is the one the token was issued for.
 */
public abstract class AbstractAccessToken extends SimpleItem {

	private static final long serialVersionUID = 1L;

	private String token;
	private Date expiry;
	private Account account;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public Date getExpiry() {
		return expiry;
	}

	public void setExpiry(Date expiry) {
		this.expiry = expiry;
	}

	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

}
