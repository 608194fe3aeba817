// Stand-in for the payment server that the app talks to (it cannot be had here); the protocol and
// the stand-in's own rules are in PROTOCOL.md beside this file. JDK only, listens on 127.0.0.1, keeps
// its state in memory and loads its accounts from accounts.txt beside it.
// Run: java stubs/server/PayServer.java [port (8990)] [accounts file (stubs/server/accounts.txt)]
package stubs.server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.crypto.Cipher;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PayServer {
	static final String OK = "000000", SESSION_TIMEOUT = "CLI99996", UNREGISTERED = "MCG01130", FAIL = "MCG00001";
	static final long SMS_LIMIT = 100000; // cents: orders above 1000.00 yuan get no SMS code
	static final long PAY_MINUTES = 30; // a waiting order times out after this
	static final long REFUND_DAYS = 30; // refunds are possible this many days after payment
	static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyyMMddHHmmss"),
			D = DateTimeFormatter.ofPattern("yyyyMMdd"), T = DateTimeFormatter.ofPattern("HHmmss");
	static final Map<String, String> DESC = Map.of("BA", "待支付", "BD", "支付成功", "BE", "支付失败", "BF", "已超时",
			"RP", "部分退款", "RF", "全额退款");

	static class Operator {
		String mobile, password, merNo, merNm, merAbbr, adminNm, pushBinding;
		boolean admin;
	}

	static class Customer {
		String mobile, card, barcode;
		long balance;
	}

	static class Order {
		String no, remark, status = "BA", failReason = "", smsCode;
		Operator op;
		Customer cust;
		long amt, refunded;
		boolean overrun, read;
		LocalDateTime created, paid, refundTime;
	}

	static class Failure extends RuntimeException {
		final String code;

		Failure(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	final HttpServer http;
	final KeyPair keys;
	final byte[] apk;
	final Map<String, Operator> operators = new HashMap<>();
	final List<Customer> customers = new ArrayList<>();
	final Map<String, Order> orders = new LinkedHashMap<>();
	final Map<String, Operator> sessions = new HashMap<>();
	final Map<String, String> sms = new HashMap<>();
	final SecureRandom random = new SecureRandom();
	String latestVersion, updateMode;
	int orderSeq;

	public PayServer(int port, Path accounts) throws IOException {
		for (String line : Files.readAllLines(accounts, UTF_8)) {
			String[] f = line.replaceAll("#.*", "").trim().split("\\s*\\|\\s*");
			if (f[0].equals("operator")) {
				Operator o = new Operator();
				o.mobile = f[1];
				o.password = f[2];
				o.merNo = f[3];
				o.merNm = f[4];
				o.merAbbr = f[5];
				o.adminNm = f[6];
				o.admin = f[7].equals("1");
				operators.put(o.mobile, o);
			} else if (f[0].equals("customer")) {
				Customer c = new Customer();
				c.mobile = f[1];
				c.balance = new BigDecimal(f[2]).movePointRight(2).longValueExact();
				c.card = f[3];
				c.barcode = f[4];
				customers.add(c);
			}
		}
		try {
			KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
			g.initialize(1024);
			keys = g.generateKeyPair();
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
		// The update download built here is a zip holding only a README, not an installable
		// Android package, even though it is served under the /download/YPos.apk path with the
		// package-archive content type, so an install of it is expected to fail.
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(zip)) {
			z.putNextEntry(new ZipEntry("README.txt"));
			z.write("Update package served by the payment server stand-in.\n".getBytes(UTF_8));
		}
		apk = zip.toByteArray();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::serve);
		http.start();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** version null: there is no newer version; mode "1" manual, "2" automatic update. */
	public synchronized void setLatestVersion(String version, String mode) {
		latestVersion = version;
		updateMode = mode;
	}

	/** The push binding (PUSHUSERID/OTHERID) last sent for that operator, or null. */
	public synchronized String pushBinding(String mobile) {
		return operators.get(mobile).pushBinding;
	}

	/** Sets an operator's password (tests put back what they changed). */
	public synchronized void setPassword(String mobile, String password) {
		operators.get(mobile).password = password;
	}

	/** The last SMS text "sent" to that mobile, or null. */
	public synchronized String lastSms(String mobile) {
		return sms.get(mobile);
	}

	public static void main(String[] args) throws IOException {
		PayServer s = new PayServer(args.length > 0 ? Integer.parseInt(args[0]) : 8990,
				Paths.get(args.length > 1 ? args[1] : "stubs/server/accounts.txt"));
		System.out.println("PayServer listening on " + s.getBaseUrl());
	}

	void serve(HttpExchange ex) throws IOException {
		byte[] out;
		if (ex.getRequestMethod().equals("GET") && ex.getRequestURI().getPath().equals("/download/YPos.apk")) {
			out = apk;
			ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		} else if (ex.getRequestMethod().equals("POST")) {
			out = handle(ex.getRequestBody().readAllBytes()).getBytes(UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/xml;charset=UTF-8");
		} else {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	synchronized String handle(byte[] body) {
		Map<String, String> head = new HashMap<>(), q = new HashMap<>();
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(body));
			read(doc, "HEAD", head);
			read(doc, "BODY", q);
		} catch (Exception e) {
			return reply(FAIL, "报文格式错误", "");
		}
		String key = head.getOrDefault("TXNCD", "");
		Operator op = sessions.get(head.get("SESSIONID"));
		if (op == null && !List.of("900000", "900020", "900100").contains(key))
			return reply(SESSION_TIMEOUT, "登录已超时，请重新登录", "");
		expire();
		StringBuilder b = new StringBuilder();
		try {
			return reply(OK, answer(key, head, q, op, b), b);
		} catch (Failure f) {
			return reply(f.code, f.getMessage(), "");
		}
	}

	/** Fills b with the reply's BODY tags and returns its ERRORINFO text, or throws a Failure. */
	String answer(String key, Map<String, String> head, Map<String, String> q, Operator op, StringBuilder b) {
		switch (key) {
		case "900000":
		case "900020": {
			boolean newer = latestVersion != null && !latestVersion.equals(head.get("VERSION"));
			tag(b, "EXISTNEW", newer ? updateMode : "0");
			tag(b, "PROMPT", newer ? "发现新版本" + latestVersion + "，请更新" : "当前已是最新版本");
			tag(b, "NEWVERID", newer ? latestVersion : "");
			tag(b, "NEWVERURL", newer ? getBaseUrl() + "/download/YPos.apk" : "");
			if (key.equals("900000"))
				tag(b, "PKVALUE", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
			return "交易成功";
		}
		case "900100": {
			Operator o = operators.get(arg(q, "OPRID"));
			if (o == null)
				throw new Failure(UNREGISTERED, "该号码未注册");
			if (!o.password.equals(decrypt(arg(q, "PAYPSW"))))
				throw fail("密码错误");
			String id = UUID.randomUUID().toString().replace("-", "");
			sessions.put(id, o);
			tag(b, "SESSIONID", id);
			tag(b, "MERNO", o.merNo);
			tag(b, "MERNM", o.merNm);
			tag(b, "MERC_ABBR", o.merAbbr);
			tag(b, "ADMINNM", o.adminNm);
			tag(b, "ISADMIN", o.admin ? "1" : "0");
			return "登录成功";
		}
		case "900101": {
			if (!op.password.equals(decrypt(arg(q, "OLDPSW"))))
				throw fail("原密码错误");
			String pwd = decrypt(arg(q, "NEWPSW"));
			if (pwd == null || pwd.length() < 6)
				throw fail("新密码不能少于6位");
			op.password = pwd;
			return "密码修改成功";
		}
		case "900030":
			sessions.remove(head.get("SESSIONID"));
			return "已退出登录";
		case "900105":
			op.pushBinding = arg(q, "PUSHUSERID") + "/" + arg(q, "OTHERID");
			return "绑定成功";
		case "900110": {
			Customer c = customer(arg(q, "USRMBLNO"));
			send(c, "您的账户余额为" + yuan(c.balance) + "元。");
			return "余额已通过短信发送";
		}
		case "900115": {
			Order o = newOrder(op, customer(arg(q, "USRMBLNO")), q);
			o.overrun = o.amt > SMS_LIMIT;
			if (!o.overrun)
				sendCode(o);
			tag(b, "MERCORDNO", o.no);
			tag(b, "CREDT", o.created.format(DT));
			tag(b, "OVERRUNFLAG", o.overrun ? "1" : "0");
			return "订单已创建";
		}
		case "900120": {
			Order o = order(op, q);
			if (!o.status.equals("BA") || o.overrun)
				throw fail("该订单不能发送验证码");
			sendCode(o);
			return "验证码已发送";
		}
		case "900125": {
			Order o = order(op, q);
			if (!o.status.equals("BA"))
				throw fail("订单不是待支付状态");
			if (o.smsCode == null || !o.smsCode.equals(arg(q, "DYNSMS")))
				throw fail("短信验证码错误");
			pay(o);
			return o.status.equals("BD") ? "支付成功" : o.failReason;
		}
		case "900126": {
			Customer c = null;
			for (Customer x : customers)
				if (x.barcode.equals(arg(q, "BARCODE")))
					c = x;
			if (c == null)
				throw fail("付款码无效");
			Order o = newOrder(op, c, q);
			pay(o);
			if (!o.status.equals("BD"))
				throw fail(o.failReason);
			tag(b, "ORDAMT", yuan(o.amt));
			tag(b, "USRMBLNO", c.mobile);
			return "支付成功";
		}
		case "900130": {
			Order o = order(op, q);
			tag(b, "ORDSTS", o.status);
			tag(b, "FAILREASON", o.failReason);
			tag(b, "PAYFLAG", payFlag(o));
			tag(b, "USRMBLNO", o.cust.mobile);
			tag(b, "TXNAMT", yuan(o.amt));
			return "交易成功";
		}
		case "900135": {
			List<Order> all = scope(op, q);
			int num = Math.max(1, number(arg(q, "PAGNUM"), 10)), page = Math.max(1, number(arg(q, "PAGNO"), 1));
			int from = Math.min(all.size(), (page - 1) * num);
			List<Order> list = all.subList(from, Math.min(all.size(), from + num));
			tag(b, "PAGNO", page);
			tag(b, "RECNUM", list.size());
			tag(b, "TOTRECNUM", all.size());
			tag(b, "PAGCNT", (all.size() + num - 1) / num);
			for (Order o : list) {
				b.append("<REC>");
				tag(b, "USRMBLNO", o.cust.mobile);
				tag(b, "MERCORDNO", o.no);
				tag(b, "TXNAMT", yuan(o.amt));
				tag(b, "ORDSTS", o.status);
				tag(b, "ORDSTSORG", statusOrg(o));
				tag(b, "ORDSTSDESC", DESC.get(o.status));
				tag(b, "READED", o.read ? "1" : "0");
				tag(b, "CREDT", o.created.format(D));
				tag(b, "CRETM", o.created.format(T));
				tag(b, "PAYDT", o.paid == null ? "" : o.paid.format(D));
				tag(b, "PAYTM", o.paid == null ? "" : o.paid.format(T));
				b.append("</REC>");
			}
			return "交易成功";
		}
		case "900136": {
			int count = 0;
			for (Order o : scope(op, q))
				if (!o.read)
					count++;
			tag(b, "COUNT", count);
			return "交易成功";
		}
		case "900137": {
			long sum = 0;
			int count = 0;
			for (Order o : scope(op, q))
				if (o.paid != null && o.created.format(D).equals(arg(q, "CHECKDATE"))) {
					sum += o.amt;
					count++;
				}
			tag(b, "TOTAMT", yuan(sum));
			tag(b, "TOTSUCCESSNUM", count);
			return "交易成功";
		}
		case "900140": {
			Order o = order(op, q);
			o.read = true;
			tag(b, "USRMBLNO", o.cust.mobile);
			tag(b, "MERNM", o.op.merNm);
			tag(b, "TXNAMT", yuan(o.amt));
			tag(b, "CASHAMT", yuan(o.paid == null ? 0 : o.amt));
			tag(b, "COUAMT", yuan(0));
			tag(b, "VCHAMT", yuan(0));
			tag(b, "HADREFUNDAMT", yuan(o.refunded));
			tag(b, "REFUNDDATETIME", o.refundTime == null ? "" : o.refundTime.format(DT));
			tag(b, "CREDT", o.created.format(D));
			tag(b, "CRETM", o.created.format(T));
			tag(b, "PAYDATETIME", o.paid == null ? "" : o.paid.format(DT));
			tag(b, "ADMINNM", o.op.adminNm);
			tag(b, "ORDSTS", o.status);
			tag(b, "ORDSTSORG", statusOrg(o));
			tag(b, "ORDSTSDESC", DESC.get(o.status));
			tag(b, "PAYFLAG", payFlag(o));
			tag(b, "REFUNDFLAG", refundable(o) > 0 && daysLeft(o) > 0 ? "1" : "0");
			tag(b, "REMARK", o.remark);
			return "交易成功";
		}
		case "900141": {
			Order o = order(op, q);
			tag(b, "CANREFUNDAMT", yuan(refundable(o)));
			tag(b, "CANREFUNDTIME", daysLeft(o));
			return "交易成功";
		}
		case "900150": {
			Order o = order(op, q);
			if (!op.password.equals(decrypt(arg(q, "PAYPSW"))))
				throw fail("密码错误");
			if (refundable(o) <= 0)
				throw fail("该订单没有可退款金额");
			if (daysLeft(o) <= 0)
				throw fail("已超过退款期限");
			long amt = cents(arg(q, "REFUNDAMT"));
			if (amt > refundable(o))
				throw fail("退款金额超过可退款金额");
			o.refunded += amt;
			o.cust.balance += amt;
			o.refundTime = LocalDateTime.now().withNano(0);
			o.status = o.refunded == o.amt ? "RF" : "RP";
			tag(b, "CANREFUNDAMT", yuan(refundable(o)));
			tag(b, "CANREFUNDTIME", daysLeft(o));
			return "退款成功";
		}
		default:
			throw fail("不支持的交易");
		}
	}

	Customer customer(String no) {
		no = no.replace(" ", "");
		for (Customer c : customers)
			if (c.mobile.equals(no) || c.card.equals(no))
				return c;
		throw fail("该用户不存在");
	}

	Order order(Operator op, Map<String, String> q) {
		Order o = orders.get(arg(q, "MERCORDNO"));
		if (o == null || !o.op.merNo.equals(op.merNo))
			throw fail("订单不存在");
		return o;
	}

	Order newOrder(Operator op, Customer c, Map<String, String> q) {
		Order o = new Order();
		o.op = op;
		o.cust = c;
		o.amt = cents(arg(q, "TXNAMT"));
		o.remark = arg(q, "REMARK");
		o.created = LocalDateTime.now().withNano(0);
		o.no = o.created.format(DT) + String.format("%06d", ++orderSeq);
		orders.put(o.no, o);
		return o;
	}

	void sendCode(Order o) {
		o.smsCode = String.format("%06d", random.nextInt(1000000));
		send(o.cust, o.smsCode + "是您的支付验证码，您正在支付" + yuan(o.amt) + "元，请勿泄露。");
	}

	/**
	 * No SMS is delivered to any phone, unlike what the replies to the user say. The text is only
	 * printed to standard output and kept in memory under the customer's mobile, where a later
	 * text replaces an earlier one, for lastSms to read back.
	 */
	void send(Customer c, String text) {
		sms.put(c.mobile, text);
		System.out.println("SMS " + c.mobile + ": " + text);
	}

	void pay(Order o) {
		o.smsCode = null;
		if (o.cust.balance < o.amt) {
			o.status = "BE";
			o.failReason = "余额不足";
			return;
		}
		o.cust.balance -= o.amt;
		o.status = "BD";
		o.paid = LocalDateTime.now().withNano(0);
	}

	/** Waiting orders older than PAY_MINUTES time out. */
	void expire() {
		LocalDateTime limit = LocalDateTime.now().minusMinutes(PAY_MINUTES);
		for (Order o : orders.values())
			if (o.status.equals("BA") && o.created.isBefore(limit)) {
				o.status = "BF";
				o.failReason = "订单超时未支付";
				o.smsCode = null;
			}
	}

	/** The orders the request may see, newest first: ISADMIN 1 (for an admin) the merchant's, else the operator's own. */
	List<Order> scope(Operator op, Map<String, String> q) {
		boolean all = op.admin && arg(q, "ISADMIN").equals("1"), unread = arg(q, "PAYTYPE").equals("1");
		String mbl = arg(q, "USRMBLNO"), start = arg(q, "STARTDATE"), end = arg(q, "ENDDATE"), sts = arg(q, "ORDSTS");
		List<Order> list = new ArrayList<>();
		for (Order o : orders.values()) {
			String day = o.created.format(D);
			if (o.op.merNo.equals(op.merNo) && (all || o.op == op) && (mbl.isEmpty() || mbl.equals(o.cust.mobile))
					&& (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)
					&& (sts.isEmpty() || sts.equals(statusOrg(o))) && !(unread && o.read))
				list.add(0, o);
		}
		return list;
	}

	static String statusOrg(Order o) {
		switch (o.status) {
		case "BA":
			return "O";
		case "BD":
			return "S";
		case "BE":
		case "BF":
			return "F";
		default:
			return "R";
		}
	}

	static String payFlag(Order o) {
		return o.status.equals("BA") && !o.overrun ? "1" : "0";
	}

	static long refundable(Order o) {
		return o.status.equals("BD") || o.status.equals("RP") ? o.amt - o.refunded : 0;
	}

	static long daysLeft(Order o) {
		return o.paid == null ? 0
				: Math.max(0, REFUND_DAYS - ChronoUnit.DAYS.between(o.paid.toLocalDate(), LocalDate.now()));
	}

	String decrypt(String s) {
		try {
			Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			c.init(Cipher.DECRYPT_MODE, keys.getPrivate());
			return new String(c.doFinal(Base64.getDecoder().decode(s)), UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	/** The children of HEAD or BODY by (trimmed) name; a first occurrence wins, "null" reads as empty. */
	static void read(Document doc, String section, Map<String, String> into) {
		NodeList l = doc.getElementsByTagName(section);
		for (Node n = l.getLength() == 0 ? null : l.item(0).getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				into.putIfAbsent(n.getNodeName().trim(), n.getTextContent().trim().replaceAll("^null$", ""));
	}

	static String arg(Map<String, String> q, String name) {
		return q.getOrDefault(name, "");
	}

	static int number(String s, int dflt) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	/** "12.50" yuan as 1250 cents; anything but a positive amount with at most two decimals fails. */
	static long cents(String yuan) {
		try {
			long c = new BigDecimal(yuan).movePointRight(2).longValueExact();
			if (c > 0)
				return c;
		} catch (RuntimeException e) {
		}
		throw fail("金额格式错误");
	}

	static String yuan(long cents) {
		return BigDecimal.valueOf(cents, 2).toPlainString();
	}

	static Failure fail(String message) {
		return new Failure(FAIL, message);
	}

	static void tag(StringBuilder b, String name, Object value) {
		b.append('<').append(name).append('>').append(escape(String.valueOf(value))).append("</").append(name).append('>');
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static String reply(String code, String info, CharSequence body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ROOT><HEAD><RSPCD>" + code + "</RSPCD></HEAD><BODY><ERRORINFO>"
				+ escape(info) + "</ERRORINFO>" + body + "</BODY></ROOT>";
	}
}
