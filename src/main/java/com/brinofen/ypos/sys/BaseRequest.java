/*
 * Turns a request's ordered body parameters into an XML request document with a HEAD of
 * transaction key, serial number, session, device and version data. Subclasses supply the key, the
 * parser and the request string. Callers fill the body with put and set session and version before
 * the XML is built. getReqFromFields is a second, reflection-based rendering of a subclass's own
 * getters.
 */
package com.brinofen.ypos.sys;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public abstract class BaseRequest

{
	/**
	 * Values looked up by name; element order comes from keys, not from this map.
	 */
	private HashMap<String, String> params;

	private ArrayList<String> keys;

	private String sessionId;

	private String serialNo;

	private String versionName;

	public BaseRequest() {
		params = new HashMap<String, String>();
		keys = new ArrayList<String>();
	}

	/**
	 * Removes every whitespace character first, so the declaration only matches in its squeezed
	 * form: <?xml version="1.0" ...?> has become <?xmlversion="1.0"...?> by then. The ROOT tags
	 * are dropped after that. Null input gives an empty string.
	 */
	public static String replaceBlank(String src) {
		String dest = "";
		if (src != null) {
			Pattern p = Pattern.compile("\\s*|\t|\r|\f|\n|");
			Matcher m = p.matcher(src);
			dest = m.replaceAll("");
		}
		dest = dest.replace("<?xmlversion=\"1.0\"encoding=\"UTF-8\"?>", "");
		dest = dest.replace("<ROOT>", "").replace("</ROOT>", "");
		return dest;
	}

	/**
	 * 构造请求报文。
	 */
	protected final String buildXml() {

		StringBuffer msgBody = new StringBuffer();

		msgBody.append("<HEAD>"); 
		msgBody.append("<TXNCD>").append(getRequestKey()).append("</TXNCD>");

		// Each call takes a fresh serial number, the current time in milliseconds as decimal text,
		// so two builds of one request carry different numbers.
		this.serialNo = System.currentTimeMillis() + "";
		msgBody.append("<SERLNO>").append(this.serialNo).append("</SERLNO>");
		
		// Optional header elements are left out entirely when their value is null.
		if (this.sessionId != null)
			msgBody.append("<SESSIONID>").append(this.sessionId).append("</SESSIONID>");

		msgBody.append("<PLAT>").append("32").append("</PLAT>");
		if (SysUtils.platformName != null) {
			msgBody.append("<UA>").append(SysUtils.platformName).append("</UA>");
		}
		if (SysUtils.appCode != null) {
			msgBody.append("<DEVID>").append(SysUtils.appCode).append("</DEVID>");
		}
		if (this.versionName != null) {
			msgBody.append("<VERSION>").append(this.versionName).append("</VERSION>");
		}
		if (SysUtils.fixedCode != null) {
			msgBody.append("<SOURCE>").append(SysUtils.fixedCode).append("</SOURCE>");
		}
		msgBody.append("</HEAD>");

		msgBody.append("<BODY>");

		// Elements follow the order of put calls. A key put twice appears twice, both times with
		// its latest value.
		for (String pname : keys) {
			msgBody.append("<" + pname + ">");

			msgBody.append(this.params.get(pname));

			msgBody.append("</" + pname + ">");

		}

		msgBody.append("</BODY>");

		String digestTxt = msgBody.toString().trim();
		digestTxt = replaceBlank(digestTxt);
		String digest = null;
		try {
			SecretKeySpec signingKey = new SecretKeySpec(SysUtils.secretKey.trim().getBytes("UTF-8"),
					"HmacSHA1");
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(signingKey);
			byte[] rawHmac = mac.doFinal(digestTxt.getBytes("UTF-8"));
			digest = Base64Codec.encode(rawHmac);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Both inserts go to index 0, so the later one, the declaration, ends up ahead of ROOT.
		msgBody.insert(0, "<ROOT>");
		
		msgBody.insert(0, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>");

		msgBody.append("</ROOT>");

		return msgBody.toString();
	}

	/**
	 * 反射每一个getter，得到所有字段的名字和值。然后用xml格式表示。
	 */
	public String getReqFromFields() {
		StringBuffer msgBody = new StringBuffer();
		msgBody.append("<req>");
		// Only methods declared by the runtime class itself count, not inherited ones, and the JVM
		// fixes no order for them.
		Method[] methods = this.getClass().getDeclaredMethods();

		for (int i = 0; i < methods.length; i++) {
			Method method = methods[i];
			String methodName = method.getName();

			if (methodName.startsWith("get") && !methodName.equals("getRequestKey") && !methodName.equals("getRequestStr")
					&& !methodName.equals("getMessageParser") && !methodName.equals("getReqFromFields")
					&& (method.getParameterTypes() == null || method.getParameterTypes().length == 0)) {
				try {
					// getCardNo becomes cardNo; a null return adds no element. A method named just
					// get throws here, is caught below and adds nothing.
					String paramName = Character.toLowerCase(methodName.charAt(3)) + methodName.substring(4);

					Object returnValue = method.invoke(this);
					if (returnValue != null) {
						msgBody.append("<").append(paramName).append(">");
						msgBody.append(returnValue);
						msgBody.append("</").append(paramName).append(">");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		msgBody.append("</req>");
		return msgBody.toString();
	}

	public abstract ResponseParser getMessageParser();

	public abstract String getRequestKey();

	public abstract String getRequestStr();

	public String getSessionId() {
		return sessionId;
	}

	public String getVersionName() {
		return versionName;
	}

	public void put(String key, String value) {
		this.params.put(key, value);
		this.keys.add(key);
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

}
