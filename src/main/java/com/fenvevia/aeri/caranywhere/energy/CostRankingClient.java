/*
 * Calls three operations of one SOAP web service over HTTP and turns the replies into model
 * objects. Each public fetch method checks for an active network, passes every request field
 * through ByteCipher.encrypt with the key from AppConfig.loadKey, writes it as uppercase hex via
 * NativeCrypto, posts a hand-built envelope and reads the whole reply into one string.
 * extractTagContent pulls out the status flag, the status code and the payload fragment by regex.
 * Only a true flag with code 0 sends the fragment to a DOM parser: parseOilDataResponse,
 * parseRankingResponse or parseBasePriceList, where the first two share parseOilDataList. A fetch
 * returns null on a SocketTimeoutException and an object with its visible or enabled flag cleared
 * when offline; otherwise it returns the object with whatever status and data were reached.
 */
package com.fenvevia.aeri.caranywhere.energy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.fenvevia.aeri.caranywhere.AppConfig;
import com.fenvevia.aeri.caranywhere.model.MeasurementPage;
import com.fenvevia.aeri.caranywhere.model.MeasurementPageState;
import com.fenvevia.aeri.caranywhere.model.MeasurementStats;
import com.fenvevia.aeri.caranywhere.model.PriceEntry;
import com.fenvevia.aeri.caranywhere.model.SelectionState;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Has no instance fields; each call builds its own key, connection and buffers.
 */
public class CostRankingClient {
	// CostRankingWebService接口Url
	private static final String SERVICE_URL = "http://" + AppConfig.serverHost("203.0.113.10") + ":8300/CostRankingWebService.asmx";

	// 用HTTP请求获取XML数据并解析
	public MeasurementPage fetchOilDataByVin(String loginName, String carType, Context context, String appName,
			String version) {
		// 车名
		Log.e("carType", carType + "");
		// Names the SOAP operation element; the payload pattern further down hard-codes the
		// matching GetAllOilDataByVinResult end tag, so renaming one requires renaming the other.
		String methodTag = "GetAllOilDataByVin";
		MeasurementPage oilData = new MeasurementPage();

		// 检查网络状态
		ConnectivityManager manger = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo yields null when no network is active, and the next check treats
		// that the same as an unavailable network.
		NetworkInfo info = manger.getActiveNetworkInfo();

		// Without a network no request is made and a fresh page marked not visible is returned, so
		// callers can tell offline apart from a timeout, which gives null.
		if (info != null && info.isAvailable()) {
			try {

				// The key is loaded on every call and used for every field of this request.
				byte[] byteKey = AppConfig.loadKey();

				// This fixed string goes into the appName element; the appName parameter is sent
				// as userID further down.
				String app = "mobile";
				String appPwd, eAutoStyle, eVin, msg, eiMEI, eUserId, eVersion;

				// Every field takes the same path: default-charset bytes, then ByteCipher.encrypt
				// with byteKey, then bytesToHexString. Each body value therefore holds only 0-9
				// and A-F and needs no XML escaping.
				byte[] encryptAppName = ByteCipher.encrypt(byteKey, app.getBytes());
				msg = NativeCrypto.bytesToHexString(encryptAppName);

				String appPassword = "YOUR_APP_PASSWORD";
				byte[] encryptAppPwd = ByteCipher.encrypt(byteKey, appPassword.getBytes());
				appPwd = NativeCrypto.bytesToHexString(encryptAppPwd);

				byte[] encryptAutoStyle = ByteCipher.encrypt(byteKey, carType.getBytes());
				eAutoStyle = NativeCrypto.bytesToHexString(encryptAutoStyle);

				byte[] encryptVin = ByteCipher.encrypt(byteKey, loginName.getBytes());
				eVin = NativeCrypto.bytesToHexString(encryptVin);

				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				// The device id is MD5-hashed to 16 bytes before it is transformed; a null id
				// would throw here, land in the generic catch and leave the page without its
				// loaded flag or page index.
				String IMEI = telephonyManager.getDeviceId();
				MessageDigest md5 = MessageDigest.getInstance("MD5");
				byte[] encryptIMEI = md5.digest(IMEI.getBytes());
				byte[] encIMEI = ByteCipher.encrypt(byteKey, encryptIMEI);
				eiMEI = NativeCrypto.bytesToHexString(encIMEI);

				byte[] encId = ByteCipher.encrypt(byteKey, appName.getBytes());
				eUserId = NativeCrypto.bytesToHexString(encId);

				byte[] encVD = ByteCipher.encrypt(byteKey, version.getBytes());
				eVersion = NativeCrypto.bytesToHexString(encVD);
				URL url = new URL(SERVICE_URL);
				URLConnection xmlConn = url.openConnection();
				// The same 60,000 ms applies to connecting and to reading; exceeding either throws
				// SocketTimeoutException, which the catch turns into a null result.
				int requestTimeout = 1000 * 60;
				xmlConn.setConnectTimeout(requestTimeout);
				xmlConn.setReadTimeout(requestTimeout);
				// Enabling output makes the HTTP connection send a POST with the envelope as its
				// body.
				xmlConn.setDoOutput(true);
				xmlConn.setRequestProperty("Pragma", "no-cache");
				xmlConn.setRequestProperty("Cache-Control", "no-cache");

				xmlConn.setRequestProperty("Content-Type", "text/xml;" + "charset=utf-8");
				OutputStreamWriter encVersiongWriter = new OutputStreamWriter(xmlConn.getOutputStream());
				// Body element order is appName, appPassword, imeiMD5, userID, version, vin,
				// autoStyle, all inside the operation element in the tempuri.org namespace.
				StringBuilder sb = new StringBuilder();
				// soap请求体
				sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope ");
				sb.append("xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" ");
				sb.append("xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" ");
				sb.append("xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">");
				sb.append("<soap:Body>");
				sb.append("<");
				sb.append(methodTag);
				sb.append(" xmlns=\"");
				sb.append("http://tempuri.org/\">");
				sb.append("<appName>");
				sb.append(msg);
				sb.append("</appName>");
				sb.append("<appPassword>");
				sb.append(appPwd);
				sb.append("</appPassword>");
				sb.append("<imeiMD5>");
				sb.append(eiMEI);
				sb.append("</imeiMD5>");
				sb.append("<userID>");
				sb.append(eUserId);
				sb.append("</userID>");
				sb.append("<version>");
				sb.append(eVersion);
				sb.append("</version>");

				sb.append("<vin>");
				sb.append(eVin);
				sb.append("</vin>");
				sb.append("<autoStyle>");
				sb.append(eAutoStyle);
				sb.append("</autoStyle>");
				sb.append("</");
				sb.append(methodTag);
				sb.append("></soap:Body></soap:Envelope>");
				encVersiongWriter.write(new String(sb.toString().getBytes("UTF-8")));
				encVersiongWriter.flush();
				// Closing the writer finishes the request body; getInputStream below then sends it
				// and blocks until the reply arrives.
				encVersiongWriter.close();

				// 返回提交后的结果
				InputStream is = xmlConn.getInputStream();

				// The reply is decoded with the platform default charset.
				BufferedReader in1 = new BufferedReader(new InputStreamReader(is));
				// StringBuilder是可变字符串,它的内容和长度都是可以改变的.最终,toString（）返回该字符串的内容.
				// 利用mResultXml存储从服务器端返回的数据
				StringBuilder mResultXml = new StringBuilder();
				// 每次读一行数据，临时变量line保存
				String line = in1.readLine();
				// readLine drops line breaks, so the reply is joined into a single line. This
				// matters because '.' in the extraction patterns does not match newlines.
				while (line != null) {
					mResultXml.append(line);
					line = in1.readLine();
				}

				String str = mResultXml.toString();
				Log.e("sBuilder", "sBuilder:" + str);

				// RebackResut is parsed as a boolean, so a missing or non-'true' value gives
				// false. RebackDesc must be an integer; otherwise parseInt throws before either
				// status is stored.
				String strResu = extractTagContent(mResultXml, "<RebackResut>.*?</RebackResut>");
				Boolean isRegister = Boolean.parseBoolean(strResu);
				String strDesc = extractTagContent(mResultXml, "<RebackDesc>.*?</RebackDesc>");
				int register = Integer.parseInt(strDesc);
				oilData.setLoaded(isRegister);
				// The page index carries the server's status code; only code 0 together with a
				// true flag leads on to payload parsing.
				oilData.setPageIndex(register);
				if (isRegister) {
					if (register == 0) {
						// Matches from the first </RebackDesc> to the result end tag, and
						// extractTagContent strips both tags. For example,
						// '</RebackDesc><ArrayOfOilData>…</ArrayOfOilData></GetAllOilDataByVinResult>'
						// leaves '<ArrayOfOilData>…</ArrayOfOilData>', URL-decoded.
						String xml = extractTagContent(mResultXml, "</RebackDesc>.*?</GetAllOilDataByVinResult>");
						if ((xml == null) || (xml.length() == 0))
							return oilData;
						// A null parse result (an unparseable fragment or no ArrayOfOilData) falls
						// through to the final return with only the status fields set.
						MeasurementPage statusData = parseOilDataResponse(new InputSource(new StringReader(xml)));
						if (statusData != null) {
							oilData.setStats(statusData.getStats());
							oilData.setSamples(statusData.getSamples());
							oilData.setArchivedSamples(statusData.getArchivedSamples());
							oilData.setPreviousStats(statusData.getPreviousStats());

							return oilData;
						}
					}
				}
			} catch (Exception e) {
				// The exact-class test means only a plain SocketTimeoutException yields null; any
				// other failure is logged and the partly filled page is returned.
				if (e.getClass() == SocketTimeoutException.class) {
					// 请求超时时返回null
					oilData = null;
				} else {
					Log.e("eee", Log.getStackTraceString(e));
				}
			}
		} else {
			// 如果网络不可用

			oilData.setVisible(false);
		}
		return oilData;
	}

	// 解析XML：
	private MeasurementPage parseOilDataResponse(InputSource source) {
		// Stays null unless at least one ArrayOfOilData element exists.
		MeasurementPage oilData = null;
		try {
			DocumentBuilderFactory fac = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = fac.newDocumentBuilder();
			Document doc = db.parse(source);
			// Collects ArrayOfOilData elements in document order, nested ones included; positions
			// 0 to 3 become stats, samples, archived samples and previous stats.
			NodeList arrayOfStatusDataList = doc.getElementsByTagName("ArrayOfOilData");
			if (arrayOfStatusDataList.getLength() != 0) {
				oilData = new MeasurementPage();
				// 解析ArrayOfOilData返回的OilData
				List stats = parseOilDataList((Element) arrayOfStatusDataList.item(0));
				// With fewer than four ArrayOfOilData elements, item() returns null and
				// parseOilDataList throws; the catch then returns the already created but empty
				// page.
				List samples = parseOilDataList((Element) arrayOfStatusDataList.item(1));
				List archivedSamples = parseOilDataList((Element) arrayOfStatusDataList.item(2));
				List previousStats = parseOilDataList((Element) arrayOfStatusDataList.item(3));
				// 将XML文档中的新节点保存到List中
				if (stats.size() != 0)
					oilData.setStats((MeasurementStats) stats.get(0));
				oilData.setSamples(samples);
				oilData.setArchivedSamples(archivedSamples);
				if (previousStats.size() != 0)
					oilData.setPreviousStats((MeasurementStats) previousStats.get(0));

			}
		} catch (Exception ex) {

			// Any parse or number-format failure is only logged; the caller then sees null or a
			// partly filled page.
			Log.e("eee", "" + ex.toString());
		}
		return oilData;
	}

	/**
	 * Builds one MeasurementStats per OilData descendant of the given element, filled from its
	 * child elements; a null element throws NullPointerException.
	 */
	private List parseOilDataList(Element arrayOfStatusData) {
		List oilDataList = new ArrayList();
		NodeList oilDatas = arrayOfStatusData.getElementsByTagName("OilData");
		if (oilDatas.getLength() != 0) {
			for (int k = 0; k < oilDatas.getLength(); k++) {

				MeasurementStats cwd = new MeasurementStats();
				// Child nodes include text nodes, so only element children are inspected below.
				NodeList propers = oilDatas.item(k).getChildNodes();
				if (propers.getLength() != 0) {
					for (int i = 0; i < propers.getLength(); i++) {

						Node properNode = propers.item(i);

						// Server names differ from the setters: ROCost fills maxValue, SOCost
						// minValue, RECost average, SECost total, RCost peak, SCost floor, Ranking
						// sampleCount, AutoStyle label, AutoPlate unit, SumUser precision, Date
						// startTime, DateTime note and zeroTimeStamp endTime. Changing either side
						// must keep this mapping in step.
						if (properNode.getNodeType() == Node.ELEMENT_NODE) {
							// Empty elements such as <ROCost/> have no first child and are
							// skipped, leaving that property untouched. Non-numeric text throws
							// and aborts the whole parse.
							if ((properNode.getNodeName().equals("ROCost")) && (properNode.getFirstChild() != null)) {

								cwd.setMaxValue(Double.parseDouble(properNode.getFirstChild().getNodeValue()));
							}

							if ((properNode.getNodeName().equals("SOCost")) && (properNode.getFirstChild() != null)) {

								cwd.setMinValue(Double.parseDouble(properNode.getFirstChild().getNodeValue()));
							}
							if ((properNode.getNodeName().equals("RECost")) && (properNode.getFirstChild() != null)) {

								cwd.setAverage(Double.parseDouble(properNode.getFirstChild().getNodeValue()));
							}
							if ((properNode.getNodeName().equals("SECost")) && (properNode.getFirstChild() != null)) {
								cwd.setTotal(Double.parseDouble(properNode.getFirstChild().getNodeValue()));
							}

							if ((properNode.getNodeName().equals("RCost")) && (properNode.getFirstChild() != null)) {
								cwd.setPeak(Double.parseDouble(properNode.getFirstChild().getNodeValue()));
							}

							if ((properNode.getNodeName().equals("SCost")) && (properNode.getFirstChild() != null)) {
								cwd.setFloor(Double.parseDouble(properNode.getFirstChild().getNodeValue()));
							}
							if ((properNode.getNodeName().equals("Ranking")) && (properNode.getFirstChild() != null)) {

								cwd.setSampleCount(Integer.parseInt(properNode.getFirstChild().getNodeValue()));
							}
							if ((properNode.getNodeName().equals("AutoStyle")) && (properNode.getFirstChild() != null)) {

								cwd.setLabel(properNode.getFirstChild().getNodeValue());
							}
							if ((properNode.getNodeName().equals("AutoPlate")) && (properNode.getFirstChild() != null)) {

								cwd.setUnit(properNode.getFirstChild().getNodeValue());

							}
							if ((properNode.getNodeName().equals("SumUser")) && (properNode.getFirstChild() != null)) {

								cwd.setPrecision(Integer.parseInt(properNode.getFirstChild().getNodeValue()));
							}

							// Date and zeroTimeStamp must be whole numbers that fit a long;
							// DateTime is stored as raw text.
							if ((properNode.getNodeName().equals("Date")) && (properNode.getFirstChild() != null)) {

								cwd.setStartTime(Long.parseLong(properNode.getFirstChild().getNodeValue()));
							}
							if ((properNode.getNodeName().equals("DateTime")) && (properNode.getFirstChild() != null)) {

								cwd.setNote(properNode.getFirstChild().getNodeValue().toString());
							}

							if ((properNode.getNodeName().equals("zeroTimeStamp")) && (properNode.getFirstChild() != null)) {

								cwd.setEndTime(Long.parseLong(properNode.getFirstChild().getNodeValue()));
							}

						}
					}
					// A repeated child element overwrites the earlier value, since the same object
					// receives every match.
					oilDataList.add(cwd);

				} else {
					// An OilData with no child nodes becomes a null entry, so list positions still
					// line up with the XML.
					oilDataList.add(null);
				}
			}
		}
		return oilDataList;

	}

	// 用HTTP请求获取XML数据并解析范围内的结果
	public MeasurementPageState fetchOilRankingByAutoStyle(String autoStyle, int userRankingFlag, String vin,
			int pageno, int pageinterval, Context context, String appName, String version) {

		// The payload pattern further down hard-codes GetOilRankingByAutoStyleResult and must
		// follow any rename of this tag.
		String methodTag = "GetOilRankingByAutoStyle";
		MeasurementPageState oil = new MeasurementPageState();

		// 检查网络状态
		ConnectivityManager manger = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manger.getActiveNetworkInfo();

		if (info != null && info.isAvailable()) {
			try {

				byte[] byteKey = AppConfig.loadKey();
				String app = "mobile";
				byte[] encryptapp = ByteCipher.encrypt(byteKey, app.getBytes());
				String msg = NativeCrypto.bytesToHexString(encryptapp);

				byte[] encryptAppPwd = ByteCipher.encrypt(byteKey, "YOUR_APP_PASSWORD".getBytes());
				String appPwd = NativeCrypto.bytesToHexString(encryptAppPwd);

				byte[] encryptAutoStyle = ByteCipher.encrypt(byteKey, autoStyle.getBytes());
				String eAutoStyle = NativeCrypto.bytesToHexString(encryptAutoStyle);

				// The int arguments are sent as their decimal text; for example, pageno 3 is
				// transformed from the bytes of "3".
				byte[] encryptUserRankingFlag = ByteCipher.encrypt(byteKey, (userRankingFlag + "").getBytes());
				String eUserRankingFlag = NativeCrypto.bytesToHexString(encryptUserRankingFlag);
				byte[] encryptVin = ByteCipher.encrypt(byteKey, vin.getBytes());
				String eVin = NativeCrypto.bytesToHexString(encryptVin);
				byte[] encryptPageno = ByteCipher.encrypt(byteKey, (pageno + "").getBytes());
				String ePageno = NativeCrypto.bytesToHexString(encryptPageno);
				byte[] encryptPageInterval = ByteCipher.encrypt(byteKey, (pageinterval + "").getBytes());
				String ePageInterval = NativeCrypto.bytesToHexString(encryptPageInterval);

				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				String IMEI = telephonyManager.getDeviceId();
				MessageDigest md5 = MessageDigest.getInstance("MD5");
				byte[] encryptIMEI = md5.digest(IMEI.getBytes());
				byte[] encIMEI = ByteCipher.encrypt(byteKey, encryptIMEI);
				String eiMEI = NativeCrypto.bytesToHexString(encIMEI);

				byte[] encryAppName = ByteCipher.encrypt(byteKey, appName.getBytes());
				String eAppName = NativeCrypto.bytesToHexString(encryAppName);

				byte[] encVersion = ByteCipher.encrypt(byteKey, version.getBytes());
				String eVersion = NativeCrypto.bytesToHexString(encVersion);
				URL url = new URL(SERVICE_URL);
				URLConnection xmlConn = url.openConnection();
				int requestTimeout = 1000 * 60;
				xmlConn.setConnectTimeout(requestTimeout);
				xmlConn.setReadTimeout(requestTimeout);
				xmlConn.setDoOutput(true);
				xmlConn.setRequestProperty("Pragma", "no-cache");
				xmlConn.setRequestProperty("Cache-Control", "no-cache");

				xmlConn.setRequestProperty("Content-Type", "text/xml;" + "charset=utf-8");
				OutputStreamWriter writer = new OutputStreamWriter(xmlConn.getOutputStream());
				// Element order is appName, appPassword, imeiMD5, userID, version, autoStyle,
				// userRankingFlag, vin, pageno, pageinterval.
				StringBuilder sb = new StringBuilder();
				// soap请求体
				sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope ");
				sb.append("xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" ");
				sb.append("xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" ");
				sb.append("xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">");
				sb.append("<soap:Body>");
				sb.append("<");
				sb.append(methodTag);
				sb.append(" xmlns=\"");
				sb.append("http://tempuri.org/\">");
				sb.append("<appName>");
				sb.append(msg);
				sb.append("</appName>");
				sb.append("<appPassword>");
				sb.append(appPwd);
				sb.append("</appPassword>");
				sb.append("<imeiMD5>");
				sb.append(eiMEI);
				sb.append("</imeiMD5>");
				sb.append("<userID>");
				sb.append(eAppName);
				sb.append("</userID>");

				sb.append("<version>");
				sb.append(eVersion);
				sb.append("</version>");

				sb.append("<autoStyle>");
				sb.append(eAutoStyle);
				sb.append("</autoStyle>");

				sb.append("<userRankingFlag>");
				sb.append(eUserRankingFlag);
				sb.append("</userRankingFlag>");
				sb.append("<vin>");
				sb.append(eVin);
				sb.append("</vin>");
				sb.append("<pageno>");
				sb.append(ePageno);
				sb.append("</pageno>");
				sb.append("<pageinterval>");
				sb.append(ePageInterval);
				sb.append("</pageinterval>");
				sb.append("</");
				sb.append(methodTag);
				sb.append("></soap:Body></soap:Envelope>");
				writer.write(new String(sb.toString().getBytes("UTF-8")));
				writer.flush();
				writer.close();

				// 返回提交后的结果
				InputStream is = xmlConn.getInputStream();

				BufferedReader in1 = new BufferedReader(new InputStreamReader(is));
				StringBuilder mResultXml = new StringBuilder();

				String line = in1.readLine();
				while (line != null) {

					mResultXml.append(line);
					line = in1.readLine();
				}
				// Same status handling as fetchOilDataByVin: a non-integer RebackDesc throws
				// before either flag is stored.
				String strResu = extractTagContent(mResultXml, "<RebackResut>.*?</RebackResut>");
				Boolean isRegister = Boolean.parseBoolean(strResu);
				String strDesc = extractTagContent(mResultXml, "<RebackDesc>.*?</RebackDesc>");
				int register = Integer.parseInt(strDesc);

				oil.setLoaded(isRegister);
				oil.setPageIndex(register);
				if (isRegister) {
					if (register == 0) {
						String xml = extractTagContent(mResultXml,
								"</RebackDesc>.*?</GetOilRankingByAutoStyleResult>");
						if ((xml == null) || (xml.length() == 0))
							return oil;
						MeasurementPageState statusData = parseRankingResponse(new InputSource(new StringReader(xml)));
						if (statusData != null) {

							oil.setStats(statusData.getStats());
							oil.setSamples(statusData.getSamples());
							oil.setPreviousStats(statusData.getPreviousStats());
							oil.setArchivedSamples(statusData.getArchivedSamples());

							return oil;

						}

					}
				}
			} catch (Exception e) {
				// Only an exact SocketTimeoutException gives null; other failures are logged at
				// info level with just their toString text, without a stack trace.
				if (e.getClass() == SocketTimeoutException.class) {
					// 请求超时时返回null
					oil = null;
				} else {
					Log.i("eee", e.toString());
				}
			}
		} else {
			// 如果网络不可用
			oil.setVisible(false);
		}
		return oil;

	}

	// 解析XML：
	private MeasurementPageState parseRankingResponse(InputSource source) {
		MeasurementPageState oilData = null;
		try {
			DocumentBuilderFactory fac = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = fac.newDocumentBuilder();
			Document doc = db.parse(source);
			NodeList arrayOfStatusDataList = doc.getElementsByTagName("ArrayOfOilData");
			if (arrayOfStatusDataList.getLength() != 0) {
				oilData = new MeasurementPageState();
				// 解析ArrayOfOilData返回的OilData
				List samples = parseOilDataList((Element) arrayOfStatusDataList.item(0));
				List stats = parseOilDataList((Element) arrayOfStatusDataList.item(1));
				List archivedSamples = parseOilDataList((Element) arrayOfStatusDataList.item(2));
				List previousStats = parseOilDataList((Element) arrayOfStatusDataList.item(3));
				// 将XML文档中的新节点保存到List中
				oilData.setSamples(samples);

				if (stats.size() != 0)
					oilData.setStats((MeasurementStats) stats.get(0));

				oilData.setArchivedSamples(archivedSamples);
				if (previousStats.size() != 0)
					oilData.setPreviousStats((MeasurementStats) previousStats.get(0));

			}
		} catch (Exception ex) {
			Log.e("eee", "" + ex.toString());
		}
		return oilData;
	}

	/**
	 * 从服务器获取基础价格
	 */
	public SelectionState fetchBasePrices(Context context, String appName, String version) {
		// Sends only the five common fields, with no vehicle or paging values.
		String methodTag = "GetBasePrice";
		SelectionState items = new SelectionState();
		ConnectivityManager manger = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manger.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			Log.e("sBuilder", "" + appName);
			try {

				byte[] byteKey = AppConfig.loadKey();
				String app = "mobile";
				byte[] encryptapp = ByteCipher.encrypt(byteKey, app.getBytes());
				String msg = NativeCrypto.bytesToHexString(encryptapp);
				String appPwdStr = "YOUR_APP_PASSWORD";
				byte[] encryptAppPwd = ByteCipher.encrypt(byteKey, appPwdStr.getBytes());
				String appPwd = NativeCrypto.bytesToHexString(encryptAppPwd);
				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				String IMEI = telephonyManager.getDeviceId();
				MessageDigest md5 = MessageDigest.getInstance("MD5");
				byte[] encryptIMEI = md5.digest(IMEI.getBytes());
				byte[] encIMEI = ByteCipher.encrypt(byteKey, encryptIMEI);
				String eiMEI = NativeCrypto.bytesToHexString(encIMEI);

				byte[] encryAppName = ByteCipher.encrypt(byteKey, appName.getBytes());
				String eAppName = NativeCrypto.bytesToHexString(encryAppName);

				byte[] encVersion = ByteCipher.encrypt(byteKey, version.getBytes());
				String eVersion = NativeCrypto.bytesToHexString(encVersion);
				URL url = new URL(SERVICE_URL);
				URLConnection xmlConn = url.openConnection();
				Log.e("sBuilder", "sBuilder");
				int requestTimeout = 1000 * 60;
				xmlConn.setConnectTimeout(requestTimeout);
				xmlConn.setReadTimeout(requestTimeout);
				xmlConn.setDoOutput(true);
				xmlConn.setRequestProperty("Pragma", "no-cache");
				xmlConn.setRequestProperty("Cache-Control", "no-cache");

				xmlConn.setRequestProperty("Content-Type", "text/xml;" + "charset=utf-8");
				OutputStreamWriter writer = new OutputStreamWriter(xmlConn.getOutputStream());
				StringBuilder sb = new StringBuilder();
				// soap请求体
				sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope ");
				sb.append("xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" ");
				sb.append("xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" ");
				sb.append("xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">");
				sb.append("<soap:Body>");
				sb.append("<");
				sb.append(methodTag);
				sb.append(" xmlns=\"");
				sb.append("http://tempuri.org/\">");
				sb.append("<appName>");
				sb.append(msg);
				sb.append("</appName>");
				sb.append("<appPassword>");
				sb.append(appPwd);
				sb.append("</appPassword>");
				sb.append("<imeiMD5>");
				sb.append(eiMEI);
				sb.append("</imeiMD5>");
				sb.append("<userID>");
				sb.append(eAppName);
				sb.append("</userID>");

				sb.append("<version>");
				sb.append(eVersion);
				sb.append("</version>");

				sb.append("</");
				sb.append(methodTag);
				sb.append("></soap:Body></soap:Envelope>");
				writer.write(new String(sb.toString().getBytes("UTF-8")));
				writer.flush();
				writer.close();
				InputStream is = xmlConn.getInputStream();
				BufferedReader in1 = new BufferedReader(new InputStreamReader(is));
				StringBuilder mResultXml = new StringBuilder();

				String line = in1.readLine();
				while (line != null) {

					mResultXml.append(line);
					line = in1.readLine();
				}
				Log.e("sBuilder", "sBuilder" + mResultXml.toString());
				String strResu = extractTagContent(mResultXml, "<RebackResut>.*?</RebackResut>");
				Boolean isRegister = Boolean.parseBoolean(strResu);
				String strDesc = extractTagContent(mResultXml, "<RebackDesc>.*?</RebackDesc>");
				int register = Integer.parseInt(strDesc);

				// The selected flag and the count carry RebackResut and RebackDesc, as the loaded
				// flag and page index do in the other two methods.
				items.setSelected(isRegister);
				items.setCount(register);
				if ((isRegister) && (register == 0)) {
					String xml = extractTagContent(mResultXml, "</RebackDesc>.*?</GetBasePriceResult>");
					if ((xml == null) || (xml.length() == 0))
						return items;
					// parseBasePriceList never returns null, so the check below always passes once
					// reached; a failed parse yields an empty or partial list that is still
					// stored.
					List list = parseBasePriceList(new InputSource(new StringReader(xml)));

					if (list != null) {
						items.setItems(list);
						return items;
					}
				}
			} catch (Exception e) {
				// Every failure is logged before the timeout check; a plain SocketTimeoutException
				// then turns the result into null.
				Log.e("eee", e.toString());
				if (e.getClass() == SocketTimeoutException.class) {
					items = null;
				}
			}
		} else {
			// Offline results are marked disabled instead of null.
			items.setEnabled(false);
		}
		return items;
	}

	/**
	 * Collects one PriceEntry per BasePrice element found anywhere in the fragment.
	 */
	private List parseBasePriceList(InputSource source) {
		List priceList = new ArrayList();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(source);
			NodeList params = document.getElementsByTagName("BasePrice");
			if (params.getLength() != 0) {
				for (int i = 0; i < params.getLength(); i++) {
					PriceEntry bp = new PriceEntry();
					NodeList list = params.item(i).getChildNodes();
					if (list.getLength() != 0) {
						for (int j = 0; j < list.getLength(); j++) {
							Node t = list.item(j);
							// Node type 1 is Node.ELEMENT_NODE. Type fills the name, Price the
							// amount as a double and Date the timestamp as a long.
							if (t.getNodeType() == 1) {
								if ((t.getNodeName().equals("Type")) && (t.getFirstChild() != null)) {

									bp.setName(t.getFirstChild().getNodeValue());
								}
								if ((t.getNodeName().equals("Price")) && (t.getFirstChild() != null)) {

									bp.setAmount(Double.parseDouble(t.getFirstChild().getNodeValue()));
								}
								if ((t.getNodeName().equals("Date")) && (t.getFirstChild() != null)) {

									bp.setTimestamp(Long.parseLong(t.getFirstChild().getNodeValue()));
								}

							}
						}
						priceList.add(bp);
					} else {
						// A BasePrice with no child nodes becomes a null entry.
						priceList.add(null);
					}

				}
			}
		} catch (Exception ex) {
			// An exception stops the loop, and the entries already added are still returned.
			Log.e("eee", "" + ex.toString());
		}
		return priceList;
	}

	/**
	 * Returns the text between the first match's opening and closing tags, URL-decoded, or null
	 * when nothing matches or the content is empty.
	 */
	private String extractTagContent(StringBuilder mResultXml, String pattern) {
		// 将mResultXml的数据转给一个字符串
		String xmlContent = mResultXml.toString();
		String strResu = null;
		// The pattern is compiled on every call; the lazy '.*?' makes each match end at the first
		// closing tag after the opening one.
		Pattern patternChage = Pattern.compile(pattern);
		Matcher matcher = patternChage.matcher(xmlContent);
		// 查看Matcher对象中是否包含了指定的模式
		while (matcher.find()) {
			// 去掉首尾标签,得到标签中的内容
			String strDetail = matcher.group();
			// Cuts after the first '>' and before the last '<'; for example,
			// '<RebackResut>true</RebackResut>' gives 'true'. The loop body returns, so only the
			// first match is used.
			strDetail = strDetail.substring(strDetail.indexOf(">") + 1, strDetail.lastIndexOf("<"));
			// The one-argument decode uses the platform default charset and turns '+' into spaces
			// and %xx sequences into characters; a malformed % sequence throws
			// IllegalArgumentException into the caller's catch.
			strDetail = URLDecoder.decode(strDetail);
			return strDetail == null || strDetail.length() == 0 ? null : strDetail;
		}
		return strResu;
	}
}
