/*
 * Screens prefix their request paths with these; an unset property falls back to the default
 * given.
 */
package com.lanvelix.phone;

/**
 * The two servers the app talks to, read once from the system properties "server" and "clients".
 */
class Hosts {

	static final String SERVER = System.getProperty("server", "http://203.0.113.10");

	static final String CLIENTS = System.getProperty("clients", "http://clients.example");
}
