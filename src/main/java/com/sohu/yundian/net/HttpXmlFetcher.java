/*
 * Sends a GET to baseUrl plus the given path and, on HTTP 200, parses the body as XML into the
 * caller's SAX handler. Other statuses return without reading the body, and network and parse
 * errors propagate as exceptions.
 */
package com.sohu.yundian.net;

import com.sohu.yundian.util.Config;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.SAXParserFactory;

/**
 * 访问服务器接口：GET 服务器地址加路径，返回的 XML 交给 SAX 解析
 */
public final class HttpXmlFetcher {

	/**
	 * 服务器地址，默认本机（系统属性 yundian.server 可改）
	 */
	public static String baseUrl = System.getProperty("yundian.server", "http://127.0.0.1:8080");

	/**
	 * @return 0 成功（HTTP 200 且已解析），否则为 HTTP 状态码
	 */
	public static int fetchXml(String url, String action, DefaultHandler handler) throws Exception {
		// The path is appended as is, with no separator added, so it has to begin with "/".
		HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + url).openConnection();
		conn.setConnectTimeout(Config.timeoutMillis);
		conn.setReadTimeout(Config.timeoutMillis);
		try {
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				return code;
			}
			InputStream in = conn.getInputStream();
			InputSource source = new InputSource(in);
			// The body is parsed as UTF-8 whatever the XML declaration states.
			source.setEncoding("UTF-8");
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(source, handler);
			return 0;
		} finally {
			// Runs on every return and on exceptions, so the connection is released either way.
			conn.disconnect();
		}
	}
}
