package com.obnovia.stub.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

/**
 * IM accounts on the XMPP server (prosody, stubs/xmpp) by in-band registration, with the name and
 * password (the MD5 text the app keeps) of the member. Host, port and domain come from the system
 * properties xmpp.host, xmpp.port, xmpp.domain; an empty xmpp.host turns this off. Failures are
 * logged and never stop the HTTP reply.
 */
final class Xmpp {
	static final String HOST = System.getProperty("xmpp.host", "127.0.0.1");
	static final int PORT = Integer.getInteger("xmpp.port", 15222);
	static final String DOMAIN = System.getProperty("xmpp.domain", "im.example");

	static {
		SmackConfiguration.setDefaultPacketReplyTimeout(3000);
	}

	static final Path KNOWN = Paths.get(System.getProperty("java.io.tmpdir"), "stub-server-im-passwords.properties");

	private static Properties known() {
		Properties p = new Properties();
		try (InputStream in = Files.newInputStream(KNOWN)) {
			p.load(in);
		} catch (IOException ignored) {
		}
		return p;
	}

	private static synchronized void remember(String user, String password) throws IOException {
		Properties p = known();
		p.setProperty(user, password);
		try (OutputStream out = Files.newOutputStream(KNOWN)) {
			p.store(out, "IM passwords set by the backend stand-in");
		}
	}

	private static XMPPTCPConnection connect() throws Exception {
		ConnectionConfiguration cfg = new ConnectionConfiguration(HOST, PORT, DOMAIN);
		cfg.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		cfg.setReconnectionAllowed(false);
		XMPPTCPConnection c = new XMPPTCPConnection(cfg);
		c.connect();
		return c;
	}

	/**
	 * Creates the account. One that exists already and whose password this stand-in set earlier
	 * (noted in a file under java.io.tmpdir, as prosody keeps its data between runs) gets the given
	 * password, so seed members and re-registered names log in with what the app holds. Returns
	 * false when the XMPP server could not be reached.
	 */
	static boolean createAccount(String user, String password) {
		if (HOST.isEmpty()) return false;
		XMPPTCPConnection c = null;
		try {
			c = connect();
			AccountManager.getInstance(c).createAccount(user, password);
			System.out.println("[stub-server] XMPP account created: " + user);
			remember(user, password);
			return true;
		} catch (XMPPException.XMPPErrorException e) {
			System.out.println("[stub-server] XMPP account " + user + " not created: " + e.getXMPPError());
			String other = known().getProperty(user);
			if (other != null && !other.equals(password)) changePassword(user, other, password);
			return true;
		} catch (Throwable e) {
			System.out.println("[stub-server] XMPP account " + user + " not created: " + e);
			return false;
		} finally {
			close(c);
		}
	}

	/** Logs in with the password last set here (else oldPassword) and sets the new one. */
	static void changePassword(String user, String oldPassword, String newPassword) {
		if (HOST.isEmpty()) return;
		XMPPTCPConnection c = null;
		try {
			c = connect();
			c.login(user, known().getProperty(user, oldPassword), "stub");
			AccountManager.getInstance(c).changePassword(newPassword);
			remember(user, newPassword);
		} catch (Throwable e) {
			System.out.println("[stub-server] XMPP password of " + user + " not changed: " + e);
		} finally {
			close(c);
		}
	}

	private static void close(XMPPTCPConnection c) {
		try {
			if (c != null) c.disconnect();
		} catch (Throwable ignored) {
		}
	}
}
