/*
 * Calls a SOAP web service to read, set notification for, add or update, and delete contact
 * entries, reporting each outcome in a RankingItem. Each public method checks connectivity,
 * encrypts its arguments with the key from AppConfig.loadKey into hex text, picks the primary or
 * backup endpoint from the current car's getOffsetY value, posts a hand-built envelope and reads
 * the reply into one string. findTagValue pulls single values from that string by regex;
 * getLinkManInfo also passes the contact section to parseLinkManList, which builds ContactInfo
 * objects through parseLinkMan. No fields exist, so the only shared state is AppConfig's static
 * car list and index.
 */
package com.fenvevia.aeri.caranywhere.energy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.fenvevia.aeri.caranywhere.AppConfig;
import com.fenvevia.aeri.caranywhere.model.ContactInfo;
import com.fenvevia.aeri.caranywhere.model.RankingItem;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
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
 *客户端访问Webservice提供的方法
 *
 */
public class LinkManClient {
	/**
	 * Parses an XML fragment into one ContactInfo per LinkManInfo element, in document order. It
	 * returns null when no such element exists. On any parse or number error it returns whatever
	 * was built so far, which is null if the failure came before the list existed. Entries can be
	 * null, because parseLinkMan returns null for an element with no child nodes.
	 */
	private List parseLinkManList(InputSource inputSource) {
		List<ContactInfo> linkManList = null;
		try {
			DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = domFactory.newDocumentBuilder();
			Document doc = builder.parse(inputSource);
			// getElementsByTagName searches the whole document, so LinkManInfo elements are found
			// at any nesting depth.
			NodeList linkManItems = doc.getElementsByTagName("LinkManInfo");
			if (linkManItems.getLength() == 0)
				return null;

			linkManList = new ArrayList<ContactInfo>();
			for (int i = 0; i < linkManItems.getLength(); i++) {
				Element linkManItem = (Element) linkManItems.item(i);
				
				linkManList.add(parseLinkMan(linkManItem));
			}

			return linkManList;
		} catch (Exception ex) {
			Log.e("eee", "" + ex.toString());
			// 出错时返回已解析的部分
			return linkManList;
		}
	}
	
	
	/**
	 * Copies the text of known child elements into a new ContactInfo: index becomes the priority,
	 * linkManName the name, linkManRole the email and linkTelePhone the phone. Only element
	 * children are examined, so whitespace text between them is skipped, and only each element's
	 * first child node supplies the value. Unknown elements are ignored; absent ones leave their
	 * field unset.
	 */
	private ContactInfo parseLinkMan(Element root) {
		NodeList childNodes = root.getChildNodes();
		if (childNodes.getLength() == 0)
			return null;

		ContactInfo linkMan = new ContactInfo();
		for (int j = 0; j < childNodes.getLength(); j++) {
			Node node = childNodes.item(j);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				if (node.getNodeName().equals("index")) {
					// A non-numeric index throws NumberFormatException, which is not caught here
					// and ends the whole list parse in parseLinkManList.
					if (node.getFirstChild() != null)
						linkMan.setPriority(Integer.parseInt(node.getFirstChild()
								.getNodeValue()));
				}
				if (node.getNodeName().equals("linkManName")) {
					if (node.getFirstChild() != null)
						linkMan.setName(node.getFirstChild().getNodeValue());
				}
				if (node.getNodeName().equals("linkManRole")) {
					if (node.getFirstChild() != null)
						linkMan.setEmail(node.getFirstChild().getNodeValue());
				}
				if (node.getNodeName().equals("linkTelePhone")) {
					if (node.getFirstChild() != null)
						linkMan.setPhone(node.getFirstChild().getNodeValue());
				}
			}
		}
		return linkMan;
	}
	
	
	/**
	 * Returns the decoded text inside the first match of pattern, or null when nothing matches.
	 * The value is the substring between the first '>' and the last '<' of the match, so
	 * '<result>0</result>' gives '0', while '</isNotify>.*?</GetLinkManInfoResult>' gives all
	 * markup between those two closing tags. URLDecoder then turns '+' into a space and %xx
	 * sequences into characters, and throws IllegalArgumentException on a malformed % sequence.
	 */
	private String findTagValue(StringBuilder sb, String pattern) {

		Pattern pat = Pattern.compile(pattern);
		Matcher m = pat.matcher(sb.toString());
		String result = null;
		if (m.find()) {
			result = m.group();
			result = URLDecoder.decode(result.substring(
					result.indexOf(">") + 1, result.lastIndexOf("<")));
		}

		// An empty element such as '<des></des>' comes back as null, the same as no match, so
		// callers test only one case.
		if (result == null || result.length() == 0)
			result = null;

		return result;
	}

	/**
	 * 读取webservice提供的方法
	 * @param context 上下文
	 * @param userId 
	 * @param vin
	 * @param commandPassword
	 * @param version
	 * @return
	 */
	public RankingItem getLinkManInfo(Context context,String userId,String vin,String commandPassword,String version){

		//联系人
		RankingItem rankingItem = new RankingItem();

		//得到网络管理对象
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();       

		// With no active or available network the method returns at once without sending a
		// request; this is the only path that marks the item invisible.
		if(activeNetwork == null || !activeNetwork.isAvailable()){
			rankingItem.setVisible(false);
			Log.e("eee","网络断开");
			return rankingItem;
		}
		String urlStr=null;
		// One try covers everything from key loading to response parsing, so any failure after the
		// connectivity check ends in the catch below.
		try{
			//加密用的key
			byte[] key=AppConfig.loadKey();

			//加密参数
			String appName=NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, "<APP_NAME>".getBytes()));
			// Each request field is the hex text of ByteCipher.encrypt under the one loaded key;
			// the constant app name and password strings are encrypted the same way on every call.
			String appPassword=NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, "<APP_PASSWORD>".getBytes()));
			String userIDTemp=NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, userId.getBytes()));
			String vinTemp=NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, vin.getBytes()));
			// The command password is first reduced to its 16-byte MD5 digest by Hasher.digest2,
			// so only the encrypted digest is sent; plain arguments use String.getBytes with the
			// platform default charset.
			String commandPwdTemp=NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, Hasher.digest2("MD5",commandPassword)));
			TelephonyManager telephonyManager  = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId can return null; Hasher.digest2 then throws NullPointerException from
			// getBytes, which reaches the catch and returns the item with nothing set.
			String imei = telephonyManager.getDeviceId();
			
			String imeiMD5 = NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, Hasher.digest2("MD5", imei)));
			// Despite the variable name, the version is encrypted from its plain bytes with no MD5
			// step.
			String versionMD5 = NativeCrypto.bytesToHexString(ByteCipher.encrypt(key,version.getBytes()));

			// The current car, AppConfig.cars at AppConfig.carIndex, picks the endpoint: an offset
			// value of 1 selects bulletinUrl, and anything else selects bulletinBackupUrl. The
			// envelope layout later repeats the same test, so the URL and the element names follow
			// the same car. An out-of-range carIndex throws into the catch.
			if(AppConfig.cars.get(AppConfig.carIndex).getOffsetY()==1){
				urlStr=AppConfig.bulletinUrl;
			}else {

				urlStr=AppConfig.bulletinBackupUrl;
			}	


			String targetHost = urlStr;
			URL url = new URL(targetHost);  


			URLConnection urlConn = url.openConnection(); 
			// Connect and read limits are each 60000 ms, one minute; expiry raises
			// SocketTimeoutException, which the catch turns into a null return.
			urlConn.setConnectTimeout(60000);
			urlConn.setReadTimeout(60000);

			// Enabling output makes an HTTP connection send a body, turning the request into a
			// POST.
			urlConn.setDoOutput(true);   

			urlConn.setRequestProperty("Pragma", "no-cache");
			urlConn.setRequestProperty("Cache-Control", "no-cache");
			// Headers must be set before getOutputStream, because opening the body stream
			// connects, and later setRequestProperty calls throw IllegalStateException.
			urlConn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");

			OutputStreamWriter out = new OutputStreamWriter(urlConn.getOutputStream() );
			String soapRequest;
			// The primary endpoint gets the encrypted VIN in an imsiMD5 element and the backup
			// gets it in a vin element; otherwise both are identical SOAP 1.1 GetLinkManInfo
			// envelopes in the tempuri.org namespace.
			if(AppConfig.cars.get(AppConfig.carIndex).getOffsetY()==1){

				soapRequest = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +   
						"<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +   
						"<soap:Body>" +  
						"<GetLinkManInfo xmlns=\"http://tempuri.org/\">" +
						"<appName>" + appName +"</appName>" +
						"<appPassword>" + appPassword +"</appPassword>" +
						"<imeiMD5>" + imeiMD5 +"</imeiMD5>" +
						"<userID>" + userIDTemp +"</userID>" +
						"<imsiMD5>" + vinTemp +"</imsiMD5>" +
						"<commandPwd>" + commandPwdTemp +"</commandPwd>" +
						"<version>" + versionMD5 + "</version>" +							
						"</GetLinkManInfo>" +  
						"</soap:Body>" +  
						"</soap:Envelope>";  

			}else{
				soapRequest = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +   
						"<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +   
						"<soap:Body>" +  
						"<GetLinkManInfo xmlns=\"http://tempuri.org/\">" +
						"<appName>" + appName  +"</appName>" +
						"<appPassword>" + appPassword +"</appPassword>" +
						"<imeiMD5>" + imeiMD5 +"</imeiMD5>" +
						"<userID>" + userIDTemp +"</userID>" +
						"<vin>" + vinTemp +"</vin>" +
						"<commandPwd>" + commandPwdTemp +"</commandPwd>" +
						"<version>" + versionMD5 + "</version>" +							
						"</GetLinkManInfo>" +  
						"</soap:Body>" +  
						"</soap:Envelope>"; 
			}
			// The writer encodes with the platform default charset; closing it completes the body
			// before getInputStream reads the reply.
			out.write(new String(soapRequest.getBytes("UTF-8")));
			out.flush();
			out.close();

			String line; 
			InputStream is = urlConn.getInputStream();

			// The reply is decoded with the platform default charset.
			BufferedReader buf = new BufferedReader(new InputStreamReader(is)); 
			StringBuilder stringBuilder = new StringBuilder();

			line = buf.readLine();

			while(line != null) {
				// readLine drops line terminators and lines are joined with nothing between, so
				// the reply becomes one line. This lets the '.*?' patterns in findTagValue span
				// what were separate lines, since '.' does not match line breaks.
				stringBuilder.append(line);
				line = buf.readLine();	
			}
			Log.e("ss",""+stringBuilder.toString());


			// All four values are parsed before any setter runs. If result, isNotify or count is
			// missing or not a number, parseInt throws and the catch returns the item with none of
			// them set.
			int result = Integer.parseInt(findTagValue(stringBuilder, "<result>.*?</result>"));


			String description = findTagValue(stringBuilder, "<des>.*?</des>");
			int total = Integer.parseInt(findTagValue(stringBuilder, "<isNotify>.*?</isNotify>"));
			int position = Integer.parseInt(findTagValue(stringBuilder, "<count>.*?</count>"));
			// The result code is stored as the score, des as the caption, isNotify as the total
			// and count as the position.
			rankingItem.setScore(result);
			rankingItem.setCaption(description);
			rankingItem.setTotal(total);
			rankingItem.setPosition(position);

			// Only result 0 carries contacts. Any other code, or a 0 with nothing between the
			// isNotify and GetLinkManInfoResult closing tags, leaves entries unset and falls
			// through to the final return of the same item.
			switch (result) {
			case 0: 

				String infoXml = findTagValue(stringBuilder, "</isNotify>.*?</GetLinkManInfoResult>");

				if(infoXml!=null&&infoXml.length()!=0){
					// The decoded slice is parsed as its own XML document; if parsing fails,
					// parseLinkManList hands back null or a partial list as the entries.
					InputSource isInfo = new InputSource(new StringReader(infoXml));
					List atList=parseLinkManList(isInfo);
					rankingItem.setEntries(atList);
					return rankingItem;
				}
			}
		}catch (Exception e) { 
			Log.e("eee",e.toString());
			// Only an exception whose class is exactly SocketTimeoutException yields null, so
			// callers must treat null as a timeout. Every other failure, such as a refused
			// connection, an HTTP error status or a parse error, returns the item as filled so
			// far.
			if(e.getClass()==SocketTimeoutException.class){
				return null;
			}

		}
		return rankingItem;
	}
	
	/**
	 * 接口提供者提供的方法
	 * @param context
	 * @param userId
	 * @param vin
	 * @param commandPassword
	 * @param isNotify
	 * @param version
	 * @return
	 */
	public RankingItem setNotifyLinkMan(Context context,String userId,String vin,String commandPassword,
			String isNotify,String version){

		//判断信息是否打开
		RankingItem rankingItem = new RankingItem();

		//得到网络管理对象
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();       

		// Same offline early return as getLinkManInfo, with the item marked invisible.
		if(activeNetwork == null || !activeNetwork.isAvailable()){
			rankingItem.setVisible(false);
			Log.e("eee","网络断开");
			return rankingItem;
		}
		String urlStr=null;
		try{
			//加密用的key
			byte[] key=AppConfig.loadKey();

			String appName=NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, "<APP_NAME>".getBytes()));
			String appPassword=NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, "<APP_PASSWORD>".getBytes()));
			String userIDTemp=NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, userId.getBytes()));
			String vinTemp=NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, vin.getBytes()));
			String commandPwdTemp=NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, Hasher.digest2("MD5",commandPassword)));
			TelephonyManager telephonyManager  = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = telephonyManager.getDeviceId();
			
			String imeiMD5 = NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, Hasher.digest2("MD5", imei)));
			// isNotify is encrypted from its raw string bytes; it is the one field this request
			// adds to the getLinkManInfo set.
			String isNotifyTemp=NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, isNotify.getBytes()));
			String versionMD5 = NativeCrypto.bytesToHexString(ByteCipher.encrypt(key,version.getBytes()));

			if(AppConfig.cars.get(AppConfig.carIndex).getOffsetY()==1){
				urlStr=AppConfig.bulletinUrl;
			}else {

				urlStr=AppConfig.bulletinBackupUrl;
			}	


			String targetHost = urlStr;
			URL url = new URL(targetHost);  

			URLConnection urlConn = url.openConnection(); 
			urlConn.setConnectTimeout(60000);
			urlConn.setReadTimeout(60000);

			urlConn.setDoOutput(true);   

			urlConn.setRequestProperty("Pragma", "no-cache");
			urlConn.setRequestProperty("Cache-Control", "no-cache");
			urlConn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");

			OutputStreamWriter out = new OutputStreamWriter(urlConn.getOutputStream() );
			String soapRequest;
			// Same SOAP 1.1 layout and imsiMD5/vin split as getLinkManInfo, under
			// SetNotifyLinkMan, with isNotify placed between commandPwd and version.
			if(AppConfig.cars.get(AppConfig.carIndex).getOffsetY()==1){

				soapRequest = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +   
						"<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +   
						"<soap:Body>" +  
						"<SetNotifyLinkMan xmlns=\"http://tempuri.org/\">" +  
						"<appName>" + appName +"</appName>" +
						"<appPassword>" + appPassword +"</appPassword>" +
						"<imeiMD5>" + imeiMD5 +"</imeiMD5>" +
						"<userID>" + userIDTemp +"</userID>" +
						"<imsiMD5>" + vinTemp +"</imsiMD5>" +
						"<commandPwd>" + commandPwdTemp +"</commandPwd>" +
						"<isNotify>" + isNotifyTemp +"</isNotify>" +
						"<version>" + versionMD5 + "</version>" +							
						"</SetNotifyLinkMan>" +  
						"</soap:Body>" +  
						"</soap:Envelope>";  

			}else{
				soapRequest = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +   
						"<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +   
						"<soap:Body>" +  
						"<SetNotifyLinkMan xmlns=\"http://tempuri.org/\">" +  
						"<appName>" + appName  +"</appName>" +
						"<appPassword>" + appPassword +"</appPassword>" +
						"<imeiMD5>" + imeiMD5 +"</imeiMD5>" +
						"<userID>" + userIDTemp +"</userID>" +
						"<vin>" + vinTemp +"</vin>" +
						"<commandPwd>" + commandPwdTemp +"</commandPwd>" +
						"<isNotify>" + isNotifyTemp +"</isNotify>" +
						"<version>" + versionMD5 + "</version>" +							
						"</SetNotifyLinkMan>" +  
						"</soap:Body>" +  
						"</soap:Envelope>"; 
			}
			out.write(new String(soapRequest.getBytes("UTF-8")));
			out.flush();
			out.close();

			String line; 
			InputStream is = urlConn.getInputStream();

			BufferedReader buf = new BufferedReader(new InputStreamReader(is)); 
			StringBuilder stringBuilder = new StringBuilder();

			line = buf.readLine();

			while(line != null) {
				stringBuilder.append(line);
				line = buf.readLine();

			}
			Log.e("ss",""+stringBuilder.toString());


			// Only result and des are read, so this reply fills just score and caption. A missing
			// or non-numeric result throws into the catch, which returns the item with neither
			// set.
			int result = Integer.parseInt(findTagValue(stringBuilder, "<result>.*?</result>"));

			String description = findTagValue(stringBuilder, "<des>.*?</des>");
			rankingItem.setScore(result);
			rankingItem.setCaption(description);
			return rankingItem;

		}catch (Exception e) { 
			Log.i("eee",e.toString());
			
			// As in getLinkManInfo, null means only a socket timeout.
			if(e.getClass()==SocketTimeoutException.class){
				return null;
			}
		}
		return rankingItem;


	}
	
	
	
	/**
	 * 接口提供者提供的方法
	 * @param context
	 * @param vin
	 * @param userId
	 * @param commandPassword
	 * @param index
	 * @param linkName
	 * @param linkRole
	 * @param linkTelephone
	 * @param version
	 * @return
	 */
	public RankingItem addOrUpdateLinkManInfo(Context context,String vin,
			String userId,String commandPassword,String index,String linkName,String linkRole,String linkTelephone,String version){


		RankingItem rankingItem = new RankingItem();

		//得到网络管理对象
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();       

		if(activeNetwork == null || !activeNetwork.isAvailable()){
			rankingItem.setVisible(false);
			Log.e("addOrUpdateLinkManInfo","网络断开");
			return rankingItem;
		}
		String urlStr=null;
		try{
			//加密用的key
			byte[] key=AppConfig.loadKey();

			String appName=NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, "<APP_NAME>".getBytes()));
			String appPassword=NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, "<APP_PASSWORD>".getBytes()));
			// Unlike the other three methods, this one takes vin before userId in its parameters;
			// each is still encrypted into its own request field.
			String userIDTemp=NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, userId.getBytes()));
			String vinTemp=NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, vin.getBytes()));
			String commandPwdTemp=NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, Hasher.digest2("MD5",commandPassword)));
			TelephonyManager telephonyManager  = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = telephonyManager.getDeviceId();
			
			String imeiMD5 = NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, Hasher.digest2("MD5", imei)));
			// index, linkName, linkRole and linkTelephone are encrypted from their string bytes;
			// index travels as text and is never parsed as a number here.
			String indexStr=NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, index.getBytes()));
			String linkNameStr=NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, linkName.getBytes()));
			String linkRoleStr=NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, linkRole.getBytes()));
			String linkTelephoneStr=NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, linkTelephone.getBytes()));

			String versionMD5 = NativeCrypto.bytesToHexString(ByteCipher.encrypt(key,version.getBytes()));

			if(AppConfig.cars.get(AppConfig.carIndex).getOffsetY()==1){
				urlStr=AppConfig.bulletinUrl;
			}else {

				urlStr=AppConfig.bulletinBackupUrl;
			}	

			String targetHost = urlStr;
			URL url = new URL(targetHost);  

			URLConnection urlConn = url.openConnection(); 
			urlConn.setConnectTimeout(60000);
			urlConn.setReadTimeout(60000);

			urlConn.setDoOutput(true);   

			urlConn.setRequestProperty("Pragma", "no-cache");
			urlConn.setRequestProperty("Cache-Control", "no-cache");
			// This request is SOAP 1.2, so the Content-Type is application/soap+xml rather than
			// the text/xml used with the SOAP 1.1 envelopes elsewhere; the header and the soap12
			// envelope must change together.
			urlConn.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8");

			OutputStreamWriter out = new OutputStreamWriter(urlConn.getOutputStream() );

			String soapRequest;
			// Keeps the imsiMD5/vin split of the other methods and places the four contact fields
			// between commandPwd and version.
			if(AppConfig.cars.get(AppConfig.carIndex).getOffsetY()==1){

				soapRequest = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +   
						"<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">" +   
						"<soap12:Body>" +  
						"<AddOrUpdateLinkManInfo xmlns=\"http://tempuri.org/\">" +
						"<appName>" + appName +"</appName>" +
						"<appPassword>" + appPassword +"</appPassword>" +
						"<imeiMD5>" + imeiMD5 +"</imeiMD5>" +
						"<userID>" + userIDTemp +"</userID>" +
						"<imsiMD5>" + vinTemp +"</imsiMD5>" +
						"<commandPwd>" + commandPwdTemp +"</commandPwd>" +
						"<index>" + indexStr + "</index>" +
						"<linkName>" + linkNameStr + "</linkName>" +
						"<linkRole>" + linkRoleStr + "</linkRole>" +
						"<linkTelephone>" + linkTelephoneStr + "</linkTelephone>" +
						"<version>" + versionMD5 + "</version>" +							
						"</AddOrUpdateLinkManInfo>" +  
						"</soap12:Body>" +  
						"</soap12:Envelope>";  

			}else{
				soapRequest = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +   
						"<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">" +   
						"<soap12:Body>" +  
						"<AddOrUpdateLinkManInfo xmlns=\"http://tempuri.org/\">" +
						"<appName>" + appName  +"</appName>" +
						"<appPassword>" + appPassword +"</appPassword>" +
						"<imeiMD5>" + imeiMD5 +"</imeiMD5>" +
						"<userID>" + userIDTemp +"</userID>" +
						"<vin>" + vinTemp +"</vin>" +
						"<commandPwd>" + commandPwdTemp +"</commandPwd>" +
						"<index>" + indexStr + "</index>" +
						"<linkName>" + linkNameStr + "</linkName>" +
						"<linkRole>" + linkRoleStr + "</linkRole>" +
						"<linkTelephone>" + linkTelephoneStr + "</linkTelephone>" +
						"<version>" + versionMD5 + "</version>" +							
						"</AddOrUpdateLinkManInfo>" +  
						"</soap12:Body>" +  
						"</soap12:Envelope>"; 
			}


			out.write(new String(soapRequest.getBytes("UTF-8")));
			out.flush();
			out.close();

			String line; 
			InputStream is = urlConn.getInputStream();

			BufferedReader buf = new BufferedReader(new InputStreamReader(is)); 
			StringBuilder stringBuilder = new StringBuilder();

			line = buf.readLine();

			while(line != null) {
				stringBuilder.append(line);
				line = buf.readLine();

			}
			Log.e("ss",""+stringBuilder.toString());


			// Reply handling matches setNotifyLinkMan: the score comes from result and the caption
			// from des.
			int result = Integer.parseInt(findTagValue(stringBuilder, "<result>.*?</result>"));

			String description = findTagValue(stringBuilder, "<des>.*?</des>");
			rankingItem.setScore(result);
			rankingItem.setCaption(description);
			return rankingItem;

		}catch (Exception e) { 
			Log.i("eee",e.toString());
			if(e.getClass()==SocketTimeoutException.class){
				return null;
			}
		}
		return rankingItem;


	}
	
	
	
	/**
	 * 接口提供者提供的方法
	 * @param context
	 * @param userId
	 * @param vin
	 * @param commandPassword
	 * @param index
	 * @param version
	 * @return
	 */
	public RankingItem deleteLinkMan(Context context,String userId,
			String vin,String commandPassword,String index,String version){


		RankingItem rankingItem = new RankingItem();

		//得到网络管理对象
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();       

		if(activeNetwork == null || !activeNetwork.isAvailable()){
			rankingItem.setVisible(false);
			Log.e("deleteLinkMan","网络断开");
			return rankingItem;
		}
		String urlStr=null;
		try{
			//加密用的key
			byte[] key=AppConfig.loadKey();

			String appName=NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, "<APP_NAME>".getBytes()));
			String appPassword=NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, "<APP_PASSWORD>".getBytes()));
			String userIDTemp=NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, userId.getBytes()));
			String vinTemp=NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, vin.getBytes()));
			String commandPwdTemp=NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, Hasher.digest2("MD5",commandPassword)));
			TelephonyManager telephonyManager  = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = telephonyManager.getDeviceId();
			
			String imeiMD5 = NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, Hasher.digest2("MD5", imei)));
			// index is the only field this request adds to the common set.
			String indexStr=NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, index.getBytes()));
			String versionMD5 = NativeCrypto.bytesToHexString(ByteCipher.encrypt(key,version.getBytes()));

			if(AppConfig.cars.get(AppConfig.carIndex).getOffsetY()==1){
				urlStr=AppConfig.bulletinUrl;
			}else {

				urlStr=AppConfig.bulletinBackupUrl;
			}	

			String targetHost = urlStr;
			URL url = new URL(targetHost);  


			URLConnection urlConn = url.openConnection(); 

			urlConn.setConnectTimeout(60000);
			urlConn.setReadTimeout(60000);

			urlConn.setDoOutput(true);   

			urlConn.setRequestProperty("Pragma", "no-cache");
			urlConn.setRequestProperty("Cache-Control", "no-cache");
			// Back to SOAP 1.1, so the header is text/xml to match the soap envelope below.
			urlConn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");

			OutputStreamWriter out = new OutputStreamWriter(urlConn.getOutputStream() );

			String soapRequest;
			if(AppConfig.cars.get(AppConfig.carIndex).getOffsetY()==1){

				soapRequest = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +   
						"<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +   
						"<soap:Body>" +  
						"<DeleteLinkMan xmlns=\"http://tempuri.org/\">" +
						"<appName>" + appName +"</appName>" +
						"<appPassword>" + appPassword +"</appPassword>" +
						"<imeiMD5>" + imeiMD5 +"</imeiMD5>" +
						"<userID>" + userIDTemp +"</userID>" +
						"<imsiMD5>" + vinTemp +"</imsiMD5>" +
						"<commandPwd>" + commandPwdTemp +"</commandPwd>" +
						"<index>" + indexStr + "</index>" +
						"<version>" + versionMD5 + "</version>" +							
						"</DeleteLinkMan>" +  
						"</soap:Body>" +  
						"</soap:Envelope>";  

			}else{
				soapRequest = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +   
						"<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +   
						"<soap:Body>" +  
						"<DeleteLinkMan xmlns=\"http://tempuri.org/\">" +
						"<appName>" + appName  +"</appName>" +
						"<appPassword>" + appPassword +"</appPassword>" +
						"<imeiMD5>" + imeiMD5 +"</imeiMD5>" +
						"<userID>" + userIDTemp +"</userID>" +
						"<vin>" + vinTemp +"</vin>" +
						"<commandPwd>" + commandPwdTemp +"</commandPwd>" +
						"<index>" + indexStr + "</index>" +
						"<version>" + versionMD5 + "</version>" +							
						"</DeleteLinkMan>" +  
						"</soap:Body>" +  
						"</soap:Envelope>"; 
			}


			out.write(new String(soapRequest.getBytes("UTF-8")));
			out.flush();
			out.close();

			String line; 
			InputStream is = urlConn.getInputStream();

			BufferedReader buf = new BufferedReader(new InputStreamReader(is)); 

			StringBuilder stringBuilder = new StringBuilder();

			line = buf.readLine();

			while(line != null) {
				stringBuilder.append(line);
				line = buf.readLine();

			}
			Log.e("ss",""+stringBuilder.toString());

			// As in the other update calls, only result and des are read, into score and caption.
			int result = Integer.parseInt(findTagValue(stringBuilder, "<result>.*?</result>"));


			String description = findTagValue(stringBuilder, "<des>.*?</des>");
			rankingItem.setScore(result);
			rankingItem.setCaption(description);

			return rankingItem;

		}catch (Exception e) { 
			Log.i("eee",e.toString());
			if(e.getClass()==SocketTimeoutException.class){
				return null;
			}
		}
		// Reached only after a failure other than a socket timeout, returning the item with
		// whatever fields were set before it.
		return rankingItem;
	}



}
