/*
 * Sends requests through App.send to the local payment server and checks the ServerResult that
 * each path yields. The paths are a parsed login reply, NET_ERROR when nothing listens on the
 * port, and PARSER_ERROR when an HTTP 200 reply is not the expected XML. The last path is a
 * login-timeout code after the server has ended the session. Two tests repoint the "ypos.server"
 * system property, and the @After method then calls App.server(), the same call login makes before
 * sending.
 */
package com.brinofen.ypos.sys;

import static com.brinofen.ypos.App.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brinofen.ypos.App;
import com.brinofen.ypos.request.LogoutReq;
import com.brinofen.ypos.request.GetMsgCountReq;
import com.brinofen.ypos.request.LoginReq;
import com.brinofen.ypos.request.PingReq;
import com.brinofen.ypos.resp.LoginResp;
import com.brinofen.ypos.resp.VersionInfoResp;

/** Requests through RequestExecutor, RequestTask and HttpClient to the stand-in server, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {

	@After
	public void pointAtServer() throws Exception {
		App.server();
	}

	private static LoginResp login(String mobile, String pwd) throws Exception {
		App.server();
		VersionInfoResp ping = (VersionInfoResp) send(new PingReq());
		// Login needs the ping first, because its reply carries the server's public key (PKVALUE),
		// with which the password is encrypted before it is sent.
		return (LoginResp) send(new LoginReq(mobile, PasswordEncoder.encodePasswords(pwd, ping.getPkValue())));
	}

	@Test
	public void loginRequestReadsParsedReply() throws Exception {
		LoginResp resp = login("13800000001", "123456");
		assertTrue(resp.isOk());
		assertEquals("登录成功", resp.getResultDesc());
		// 32 characters, the length of a UUID's hex digits without dashes, which is how the server
		// builds its session ids.
		assertEquals(32, resp.getSessionId().length());
		assertEquals("示例便利店", resp.getMerNm());
		assertEquals("1", resp.getIsAdmin());
	}

	@Test
	public void noServerGivesNetError() throws Exception {
		int port;
		// Binding port 0 picks a free loopback port. Closing the socket at once leaves that port
		// with no listener, so the request cannot connect.
		try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = free.getLocalPort();
		}
		System.setProperty("ypos.server", "http://127.0.0.1:" + port);
		assertEquals("NET_ERROR", send(new PingReq()).getResultCode());
	}

	@Test
	public void unreadableReplyGivesParserError() throws Exception {
		HttpServer gateway = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		gateway.createContext("/", ex -> {
			byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes("UTF-8");
			// Status 200 with an HTML body means the transport succeeds and only parsing fails,
			// which separates PARSER_ERROR from NET_ERROR.
			ex.sendResponseHeaders(200, page.length);
			ex.getResponseBody().write(page);
			ex.close();
		});
		gateway.start();
		try {
			System.setProperty("ypos.server", "http://127.0.0.1:" + gateway.getAddress().getPort());
			assertEquals("PARSER_ERROR", send(new PingReq()).getResultCode());
		} finally {
			// Stopped in finally, so a failed assertion does not leave the server bound to its
			// port.
			gateway.stop(0);
		}
	}

	@Test
	public void endedSessionGivesCliNoCode() throws Exception {
		YPosApplication app = (YPosApplication) RuntimeEnvironment.getApplication();
		// The application holds the session id, so that LogoutReq and GetMsgCountReq below are
		// sent within this login's session.
		app.setSessionId(login("13800000002", "654321").getSessionId());
		assertTrue(send(new LogoutReq()).isOk()); // logout ends the session on the server
		GetMsgCountReq count = new GetMsgCountReq();
		count.setIsAdmin("0");
		ServerResult result = send(count);
		// The server answers a session it no longer knows with its timeout code and message, and
		// the test only requires that code to be one of SysUtils.cliNoCodes.
		assertTrue(SysUtils.cliNoCodes.contains(result.getResultCode()));
		assertEquals("登录已超时，请重新登录", result.getResultDesc());
	}
}
