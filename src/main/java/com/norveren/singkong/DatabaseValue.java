/*
 * Script value that opens a JDBC connection in its constructor and exposes it, or null if opening
 * failed. The driver class is loaded by name only when it is non-blank after trimming; otherwise
 * DriverManager has to find a driver for the URL by itself.
 */
package com.norveren.singkong;

import java.sql.Connection;
import java.sql.DriverManager;

final class DatabaseValue extends Value {
	private String driver, url, user, password;
	private Connection connection;
	
	public DatabaseValue() {
		text = "DATABASE";
		driver = "";
		url = "";
		user = "";
		password = "";
		connection = null;
	}
	
	public DatabaseValue(String driver, String url, String user, String password) {
		this();
		this.driver = driver.trim();
		this.url = url;
		this.user = user;
		this.password = password;
		// Any failure, from a missing driver class to a refused login, is swallowed and leaves
		// connection null, which isConnected reports as false.
		try {
			if (this.driver.length()>0)
				Class.forName(this.driver);
			connection = DriverManager.getConnection(this.url, this.user, this.password);
		} catch (Throwable t) {
			connection = null;
		}
	}
	
	public final Connection getConnection() {
		return connection;
	}
	
	public final boolean isConnected() {
		return (connection!=null);
	}
	
	/**
	 * The text shows URL, user and driver but not the password.
	 */
	@Override
	public final String getValueString() {
		if (connection==null)
			return "DATABASE (null)";
		else
			return "DATABASE (URL="+url+", user="+user+", driver="+driver+")";
	}
	
	@Override
	public final String toPlainString() {
		if (connection==null)
			return "DATABASE (null)";
		else
			return "DATABASE (URL="+url+", user="+user+", driver="+driver+")";
	}
	
	@Override
	public final HashKey getHashKey() {
		if (connection==null)
			return new HashKey(text+toPlainString(), getValueString().hashCode());
		else
			return new HashKey(text+toPlainString()+connection.hashCode(), getValueString().hashCode());
	}
}
