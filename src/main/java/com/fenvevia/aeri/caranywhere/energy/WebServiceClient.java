/*
 * Builds SOAP 1.1 requests for a set of remote operations, posts them and maps the reply. Each
 * public method passes call its operation name, a comma-separated list of element names, an
 * optional key, and values in the same order. call encrypts each value when a key is given, posts
 * the envelope and cuts out the text between the operation's Result tags. text then unescapes that
 * text, or object parses it as XML, after which fill copies each child element into a model bean
 * through its setters by reflection. The target server comes from serviceUrl, which reads the
 * shared AppConfig car list and index, and every failure is logged and reaches the caller as null.
 */
package com.fenvevia.aeri.caranywhere.energy;

import android.util.Log;

import com.fenvevia.aeri.caranywhere.AppConfig;
import com.fenvevia.aeri.caranywhere.model.BinaryPayload;
import com.fenvevia.aeri.caranywhere.model.PageGroup;
import com.fenvevia.aeri.caranywhere.model.RecordDetail;
import com.fenvevia.aeri.caranywhere.model.TitledList;
import com.fenvevia.aeri.caranywhere.model.TreeNode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * 客户端访问 PhoneBulletinService 的方法（SOAP 1.1，命名空间 http://tempuri.org/）
 * 参数按方法中的顺序作为元素发送，带 key 的方法发送 ByteCipher 加密后的十六进制；
 * 应答为 <操作名Result> 中的文本，或其中的元素（对象结果）。通信失败时返回 null。
 */
public class WebServiceClient {

	// 当前车辆 offsetY==1 时用主服务器，否则用备用服务器；登录时还没有车辆，用主服务器
	private static String serviceUrl() {
		// The main server is used when there is no car list or carIndex is past its end. For
		// example, with 2 cars and carIndex 2 this picks the main server, while carIndex 1 with
		// offsetY 0 picks the backup.
		if (AppConfig.cars == null || AppConfig.cars.size() <= AppConfig.carIndex
				|| AppConfig.cars.get(AppConfig.carIndex).getOffsetY() == 1) {
			return AppConfig.bulletinUrl;
		}
		return AppConfig.bulletinBackupUrl;
	}

	// 组装请求、发送并取出结果文本；names 为各参数的元素名，vin 在主服务器上叫 imsiMD5（同 LinkManClient）
	private String call(String urlStr, String operation, String names, byte[] key, Object... values) {
		try {
			// Names and values pair by position: surplus values are dropped, and a name with no
			// matching value throws inside the try, so the call returns null.
			String[] tags = names.split(",");
			StringBuilder sb = new StringBuilder();
			sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			sb.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">");
			sb.append("<soap:Body>");
			sb.append("<").append(operation).append(" xmlns=\"http://tempuri.org/\">");
			for (int i = 0; i < tags.length; i++) {
				String tag = tags[i];
				// The rename happens only when the target equals the main address, so
				// getRemoteResultInfo keeps "vin" when given any other url.
				if (tag.equals("vin") && AppConfig.bulletinUrl.equals(urlStr)) {
					tag = "imsiMD5";
				}
				String text;
				// Without a key each value goes into the envelope as its String.valueOf text,
				// exactly as given, with no XML escaping.
				if (key == null) {
					// 调用者已加密
					text = String.valueOf(values[i]);
				} else {
					// byte[] values such as imeiMD5, vin and label are encrypted as they are.
					// Every other value is first turned into the UTF-8 bytes of its text form, so
					// userID 42 is encrypted as the bytes of "42".
					byte[] data = values[i] instanceof byte[] ? (byte[]) values[i] : String.valueOf(values[i]).getBytes("UTF-8");
					text = NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, data));
				}
				sb.append("<").append(tag).append(">").append(text).append("</").append(tag).append(">");
			}
			sb.append("</").append(operation).append(">");
			sb.append("</soap:Body>");
			sb.append("</soap:Envelope>");

			// Each of the two 60000 ms timeouts can hold the calling thread for up to a minute,
			// once while connecting and once while reading.
			URLConnection urlConn = new URL(urlStr).openConnection();
			urlConn.setConnectTimeout(60000);
			urlConn.setReadTimeout(60000);
			// With output enabled, an HTTP connection sends the envelope as the body of a POST.
			urlConn.setDoOutput(true);
			urlConn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			OutputStreamWriter out = new OutputStreamWriter(urlConn.getOutputStream(), "UTF-8");
			out.write(sb.toString());
			out.flush();
			out.close();

			// For an HTTP error status, such as a SOAP fault returned with status 500,
			// getInputStream throws, so the call ends in the catch and returns null.
			BufferedReader buf = new BufferedReader(new InputStreamReader(urlConn.getInputStream(), "UTF-8"));
			StringBuilder reply = new StringBuilder();
			String line;
			// readLine strips line breaks, so a result that spans several lines comes back joined
			// without separators.
			while ((line = buf.readLine()) != null) {
				reply.append(line);
			}
			buf.close();

			// The result is found by plain text search, not XML parsing, using the first opening
			// and first closing Result tag. For example, "...<fooResult>0,5</fooResult>..." gives
			// "0,5". A self-closed <fooResult/> or a reply without these tags gives null.
			String open = "<" + operation + "Result>";
			int begin = reply.indexOf(open);
			int end = reply.indexOf("</" + operation + "Result>");
			if (begin < 0 || end < begin) {
				return null;
			}
			return reply.substring(begin + open.length(), end);
		} catch (Exception e) {
			Log.e("WebServiceClient", operation + ": " + e.toString());
			return null;
		}
	}

	// 文本结果
	private String text(String result) {
		// The three entities are undone in the order lt, gt, amp. Doing amp last means "&amp;lt;"
		// becomes "&lt;" rather than "<". Other entities such as &quot; are left unchanged.
		if (result == null) {
			return null;
		}
		return result.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
	}

	// 对象结果：各元素按名称调用 set 方法，列表元素中的每一项为 model 包中与元素同名的类
	private <T> T object(String result, T bean) {
		// The result is wrapped in a synthetic root element so that several sibling elements parse
		// as one document. A parse or fill exception is logged and gives null.
		if (result == null) {
			return null;
		}
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader("<r>" + result + "</r>"))).getDocumentElement();
			return fill(bean, root);
		} catch (Exception e) {
			Log.e("WebServiceClient", e.toString());
			return null;
		}
	}

	/**
	 * Walks only the direct child elements, skipping text nodes. An element named "code" maps to
	 * "setCode", and every public one-argument method with that name is invoked with the value.
	 * Elements that match no setter are ignored, so those bean fields keep their defaults.
	 */
	private <T> T fill(T bean, Element element) throws Exception {
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			String name = node.getNodeName();
			String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
			for (Method method : bean.getClass().getMethods()) {
				if (!method.getName().equals(setter) || method.getParameterTypes().length != 1) {
					continue;
				}
				Class<?> type = method.getParameterTypes()[0];
				String value = node.getTextContent();
				// Setters typed ArrayList also take this branch, because ArrayList is a List. Each
				// child element is instantiated as the model-package class of the same name and
				// filled recursively, so <items><GridSettings>..</GridSettings></items> yields
				// GridSettings beans. That class therefore needs a public no-argument constructor.
				if (List.class.isAssignableFrom(type)) {
					ArrayList<Object> items = new ArrayList<Object>();
					for (Node item = node.getFirstChild(); item != null; item = item.getNextSibling()) {
						if (item.getNodeType() == Node.ELEMENT_NODE) {
							items.add(fill(Class.forName("com.fenvevia.aeri.caranywhere.model." + item.getNodeName()).newInstance(), (Element) item));
						}
					}
					method.invoke(bean, items);
				} else if (type == int.class) {
					method.invoke(bean, Integer.parseInt(value));
				} else if (type == long.class) {
					method.invoke(bean, Long.parseLong(value));
				} else if (type == double.class) {
					method.invoke(bean, Double.parseDouble(value));
				} else if (type == byte[].class) {
					// Decodes two hex digits per byte, so "0aff" gives {10, -1}. With odd-length
					// text the last digit is dropped: "abc" gives one byte.
					byte[] data = new byte[value.length() / 2];
					for (int i = 0; i < data.length; i++) {
						data[i] = (byte) Integer.parseInt(value.substring(2 * i, 2 * i + 2), 16);
					}
					method.invoke(bean, data);
				} else {
					method.invoke(bean, value);
				}
			}
		}
		return bean;
	}

	// 登录：status 0 时带用户代码、消息标志与车辆列表
	public RecordDetail authenticationLogin(String appName, String appPassword, byte[] imeiMD5, String userName,
			String password, String version, byte[] key) {
		// This overload sends userName and password and fills a fresh RecordDetail from the reply.
		// Fields that are absent from the reply keep their defaults.
		return object(call(serviceUrl(), "authenticationLogin", "appName,appPassword,imeiMD5,userName,password,version", key,
				appName, appPassword, imeiMD5, userName, password, version), new RecordDetail());
	}

	// 已登录用户的验证："0,轨迹服务状态" 或 "1,code"
	public String authenticationLogin(String appName, String appPassword, byte[] imeiMD5, int userID, byte[] vin,
			String version, byte[] key) {
		// This uses the same operation as the overload above but sends userID and vin. On the main
		// server, vin goes out under the element name imsiMD5.
		return text(call(serviceUrl(), "authenticationLogin", "appName,appPassword,imeiMD5,userID,vin,version", key,
				appName, appPassword, imeiMD5, userID, vin, version));
	}

	public String resetPasswordService(String appName, String appPassword, byte[] imeiMD5, int userID, byte[] vin,
			String imei, String flag, String appType, byte[] key) {
		return text(call(serviceUrl(), "resetPasswordService", "appName,appPassword,imeiMD5,userID,vin,imei,flag,appType", key,
				appName, appPassword, imeiMD5, userID, vin, imei, flag, appType));
	}

	// 请服务器发送验证短信：function 1 开通服务，2 找回控制密码，3 轨迹服务
	public String getVerifyDataByFunction(String appName, String appPassword, byte[] imeiMD5, int userID, byte[] vin,
			int function, String version, byte[] key, int carIndex) {
		// carIndex is sent as one more element and is encrypted like the other values.
		return text(call(serviceUrl(), "getVerifyDataByFunction", "appName,appPassword,imeiMD5,userID,vin,function,version,carIndex", key,
				appName, appPassword, imeiMD5, userID, vin, function, version, carIndex));
	}

	// 开通服务："0" 或 "1,code,剩余次数"
	public String dredgeIService(String appName, String appPassword, byte[] imeiMD5, int userID, byte[] vin,
			String servicePassword, byte[] label, String version, byte[] key, int carIndex) {
		return text(call(serviceUrl(), "dredgeIService", "appName,appPassword,imeiMD5,userID,vin,servicePassword,label,version,carIndex", key,
				appName, appPassword, imeiMD5, userID, vin, servicePassword, label, version, carIndex));
	}

	public String requestPhoneVerifyCode(String appName, String appPassword, byte[] imeiMD5, int userID, byte[] vin,
			String label, String phone, int function, String version, byte[] key) {
		return text(call(serviceUrl(), "requestPhoneVerifyCode", "appName,appPassword,imeiMD5,userID,vin,label,phone,function,version", key,
				appName, appPassword, imeiMD5, userID, vin, label, phone, function, version));
	}

	public String updateUserInfo(String appName, String appPassword, byte[] imeiMD5, int userID, byte[] vin,
			String label, String inputCode, String inputPhone, String inputName, String inputPassword, String version, byte[] key) {
		return text(call(serviceUrl(), "updateUserInfo", "appName,appPassword,imeiMD5,userID,vin,label,inputCode,inputPhone,inputName,inputPassword,version", key,
				appName, appPassword, imeiMD5, userID, vin, label, inputCode, inputPhone, inputName, inputPassword, version));
	}

	public String updateControlPassword(String appName, String appPassword, byte[] imeiMD5, int userID, byte[] vin,
			String reserve1, String reserve2, String oldPassword, String newPassword, String reserve3, String version, byte[] key) {
		return text(call(serviceUrl(), "updateControlPassword", "appName,appPassword,imeiMD5,userID,vin,reserve1,reserve2,oldPassword,newPassword,reserve3,version", key,
				appName, appPassword, imeiMD5, userID, vin, reserve1, reserve2, oldPassword, newPassword, reserve3, version));
	}

	public String modifyCarInfoService(String appName, String appPassword, byte[] imeiMD5, int userID, byte[] vin,
			String label, String first, String fourth, String second, String version, byte[] key) {
		return text(call(serviceUrl(), "modifyCarInfoService", "appName,appPassword,imeiMD5,userID,vin,label,first,fourth,second,version", key,
				appName, appPassword, imeiMD5, userID, vin, label, first, fourth, second, version));
	}

	public String registerUserPin(String appName, String appPassword, byte[] imeiMD5, int userID, byte[] vin,
			String password, String vinCode, String plate, String version, byte[] key) {
		return text(call(serviceUrl(), "registerUserPin", "appName,appPassword,imeiMD5,userID,vin,password,vinCode,plate,version", key,
				appName, appPassword, imeiMD5, userID, vin, password, vinCode, plate, version));
	}

	public String checkGesturePassword(String appName, String appPassword, byte[] imeiMD5, int userID, byte[] vin,
			String password, String version, byte[] key) {
		return text(call(serviceUrl(), "checkGesturePassword", "appName,appPassword,imeiMD5,userID,vin,password,version", key,
				appName, appPassword, imeiMD5, userID, vin, password, version));
	}

	public String verifyPassword(String appName, String appPassword, byte[] imeiMD5, int userID, byte[] vin,
			String password, String version, byte[] key) {
		return text(call(serviceUrl(), "verifyPassword", "appName,appPassword,imeiMD5,userID,vin,password,version", key,
				appName, appPassword, imeiMD5, userID, vin, password, version));
	}

	// 预约列表：code 0 时 items 为预约(GridSettings)
	public TreeNode queryBookingInfo(String appName, String appPassword, byte[] imeiMD5, int userID, byte[] vin,
			String password, String version, byte[] key) {
		return object(call(serviceUrl(), "queryBookingInfo", "appName,appPassword,imeiMD5,userID,vin,password,version", key,
				appName, appPassword, imeiMD5, userID, vin, password, version), new TreeNode());
	}

	public String deleteBookingInfo(String appName, String appPassword, byte[] imeiMD5, int userID, byte[] vin,
			String password, int bookingId, String version, byte[] key) {
		return text(call(serviceUrl(), "deleteBookingInfo", "appName,appPassword,imeiMD5,userID,vin,password,bookingId,version", key,
				appName, appPassword, imeiMD5, userID, vin, password, bookingId, version));
	}

	public String bookingServiceWithTemper(String appName, String appPassword, byte[] imeiMD5, int userID, byte[] vin,
			String password, int bookingTime, int temperature, String version, byte[] key) {
		return text(call(serviceUrl(), "bookingServiceWithTemper", "appName,appPassword,imeiMD5,userID,vin,password,bookingTime,temperature,version", key,
				appName, appPassword, imeiMD5, userID, vin, password, bookingTime, temperature, version));
	}

	// 远程控制（车辆按 VIN）
	public String remoteControlWithConditionByVin(String appName, String appPassword, byte[] imeiMD5, int userID,
			short number, byte[] vin, String commandPassword, int command, String account, int temperature, byte[] key) {
		// number is a short and is sent as its decimal text.
		return text(call(serviceUrl(), "remoteControlWithConditionByVin", "appName,appPassword,imeiMD5,userID,number,vin,commandPassword,command,account,temperature", key,
				appName, appPassword, imeiMD5, userID, number, vin, commandPassword, command, account, temperature));
	}

	// 远程控制（车辆按 imsi）
	public String remoteControlWithCondition(String appName, String appPassword, byte[] imeiMD5, int userID,
			short number, byte[] vin, String commandPassword, int command, String account, int temperature, String reserve, byte[] key) {
		return text(call(serviceUrl(), "remoteControlWithCondition", "appName,appPassword,imeiMD5,userID,number,vin,commandPassword,command,account,temperature,reserve", key,
				appName, appPassword, imeiMD5, userID, number, vin, commandPassword, command, account, temperature, reserve));
	}

	// 远程控制结果，发往调用者给出的地址
	public String getRemoteResultInfo(int userID, byte[] imeiMD5, byte[] vin, short number, byte[] key, String url) {
		// The caller's url replaces serviceUrl, so vin is renamed only if this url equals the main
		// address.
		return text(call(url, "getRemoteResultInfo", "userID,imeiMD5,vin,number", key,
				userID, imeiMD5, vin, number));
	}

	// 车辆位置："0,经度×1e6,纬度×1e6,轨迹标志"
	public String authenticate(String appName, String appPassword, byte[] imeiMD5, int userID, byte[] vin,
			String commandPassword, String account, byte[] key) {
		return text(call(serviceUrl(), "authenticate", "appName,appPassword,imeiMD5,userID,vin,commandPassword,account", key,
				appName, appPassword, imeiMD5, userID, vin, commandPassword, account));
	}

	// 未读公告数
	public String getCountByUserIdAes(int userID, int accountId) {
		// Encrypts with AppConfig.loadKey() rather than a key from the caller.
		return text(call(serviceUrl(), "getCountByUserIdAes", "userID,accountId", AppConfig.loadKey(),
				userID, accountId));
	}

	public String aesDredgeOrCancelGpsService(String appName, String appPassword, byte[] imeiMD5, int userID, byte[] vin,
			int state, String version, byte[] key) {
		return text(call(serviceUrl(), "aesDredgeOrCancelGpsService", "appName,appPassword,imeiMD5,userID,vin,state,version", key,
				appName, appPassword, imeiMD5, userID, vin, state, version));
	}

	// 发送目的地到车上
	public String sendDestination(String appName, String appPassword, byte[] imeiMD5, int userID, byte[] vin,
			String vehicleName, String address, String latitude, String longitude, String version, byte[] key) {
		return text(call(serviceUrl(), "sendDestination", "appName,appPassword,imeiMD5,userID,vin,vehicleName,address,latitude,longitude,version", key,
				appName, appPassword, imeiMD5, userID, vin, vehicleName, address, latitude, longitude, version));
	}

	public String setGpsServiceState(String appName, String appPassword, byte[] imeiMD5, int userID, byte[] vin,
			String password, String smsCode, int state, String version, byte[] key) {
		return text(call(serviceUrl(), "setGpsServiceState", "appName,appPassword,imeiMD5,userID,vin,password,smsCode,state,version", key,
				appName, appPassword, imeiMD5, userID, vin, password, smsCode, state, version));
	}

	public String sendFeedback(String appName, String appPassword, byte[] imeiMD5, int userID, String account,
			String type, String content, String version, byte[] key) {
		// There is no vin parameter here, so no element is renamed.
		return text(call(serviceUrl(), "sendFeedback", "appName,appPassword,imeiMD5,userID,account,type,content,version", key,
				appName, appPassword, imeiMD5, userID, account, type, content, version));
	}

	// 推荐应用：pageIndex 0 时 items 为应用(DeviceInfo)
	public PageGroup getAppRecommend(String appName, String appPassword, byte[] imeiMD5, int userID, byte[] key) {
		return object(call(serviceUrl(), "getAppRecommend", "appName,appPassword,imeiMD5,userID", key,
				appName, appPassword, imeiMD5, userID), new PageGroup());
	}

	// 视频：code 0 时 entries 为视频(VehicleSpec)
	public TitledList getVideoInfo(String appName, String appPassword, byte[] imeiMD5, int userID, byte[] key) {
		return object(call(serviceUrl(), "getVideoInfo", "appName,appPassword,imeiMD5,userID", key,
				appName, appPassword, imeiMD5, userID), new TitledList());
	}

	// 车辆状态查询指令，参数由调用者加密；应答按 "," 拆分
	public String[] sendCommand(String appName, String appPassword, String imeiMD5, String userID, String number,
			String vin, String resend, String appType) {
		// A null key makes call write the caller's strings as given. The result is split on
		// commas, so "0,12,3" gives three parts; trailing empty parts are dropped by split.
		String result = text(call(serviceUrl(), "sendCommand", "appName,appPassword,imeiMD5,userID,number,vin,resend,appType", null,
				appName, appPassword, imeiMD5, userID, number, vin, resend, appType));
		return result == null ? null : result.split(",");
	}

	// 车辆状态结果：data 为状态帧
	public BinaryPayload queryCommandResult(String userID, String vin, String imeiMD5, String number) {
		// Also unencrypted. In the reply, data arrives as hex text and fill decodes it into bytes,
		// while type and length are parsed as ints.
		return object(call(serviceUrl(), "queryCommandResult", "userID,vin,imeiMD5,number", null,
				userID, vin, imeiMD5, number), new BinaryPayload());
	}
}
