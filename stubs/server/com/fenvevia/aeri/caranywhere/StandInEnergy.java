/*
 * Stand-in for the cost ranking service CostRankingWebService.asmx (port 8300, SOAP 1.1 through
 * StandInServer.soap) and its pages JoinNotice.htm and the competition images under /EnergyImages/.
 * The app's energy/CostRankingClient and energy/EnergyCostClient build these calls themselves and cut
 * the replies with regexes, so the replies keep the service's own tag spellings (RebackResut,
 * SendJionTab, GetEnergyInfoDatilCurByVin) and nesting (<WeekPeriod><WeekPeriod>, <EnergyCost><EnergyCost>);
 * texts are URL-encoded (UTF-8), as the clients URL-decode them.
 *
 * What it keeps:
 *  - per car (Car.energy): recent (7 days) and cumulative consumption per 100 km (kWh, L), the last
 *    30 days, and the competition periods it joined with its odometer and energy figures there;
 *  - the base prices (oil, electricity) that turn consumption into cost;
 *  - the competition periods per series (number, start, end, capacity);
 *  - the cars of owners who don't use the app (rivals), ranked together with the accounts' cars.
 * Rankings are worked out from these figures on every call: the lower the figure, the better
 * (electric cars by kWh, fuel cars by litres, hybrids by cost per 100 km).
 *
 * Figures for the accounts' cars: 粤B10001 秦 and 粤B20001 唐 (hybrid), 粤B20002 思锐 (fuel), 粤B70001 e6
 * (electric; account 13700000000); 粤B10001 is in the 秦 competition's last and current periods.
 * Competitions: 秦 last, current and next week (periods 1-3); 唐 current and next week; e6先行者 next
 * week only; other series none.
 */
package com.fenvevia.aeri.caranywhere;

import com.fenvevia.aeri.caranywhere.StandInServer.Account;
import com.fenvevia.aeri.caranywhere.StandInServer.Car;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class StandInEnergy {

	/** What the service keeps per car. */
	public static class Figures {
		/** kWh and L per 100 km over the last 7 days and since the start; null: the car sent none. */
		public double[] recent, total;
		/** kWh and L per 100 km for each of the last 30 days (oldest first); null: not driven. */
		public double[][] daily = new double[30][];
		/** Periods joined (number) -> {start mileage, total mileage, kWh, L}; null: nothing driven yet. */
		public final Map<Integer, double[]> joined = new LinkedHashMap<Integer, double[]>();
	}

	/** One competition period of a series. */
	public static class Period {
		public final String series;
		public final int no;
		public long start, end;
		public int capacity = 100;

		Period(String series, int no, long start) {
			this.series = series;
			this.no = no;
			this.start = start;
			this.end = start + 7 * DAY - 1;
		}
	}

	static final long DAY = 86400;
	private static final Map<StandInServer, StandInEnergy> INSTANCES = new IdentityHashMap<StandInServer, StandInEnergy>();

	final StandInServer server;
	/** Cars of owners who don't use the app. */
	public final List<Car> others = new ArrayList<Car>();
	public final List<Period> periods = new ArrayList<Period>();
	/** Base prices: type ("电" electricity, otherwise oil), price per kWh or L, date (s). */
	public final List<Object[]> prices = new ArrayList<Object[]>();

	StandInEnergy(StandInServer server) {
		this.server = server;
	}

	/** The cost ranking service's data of a running stand-in. */
	public static synchronized StandInEnergy of(StandInServer server) {
		return INSTANCES.get(server);
	}

	static void register(StandInServer server) {
		StandInEnergy e = new StandInEnergy(server);
		synchronized (StandInEnergy.class) {
			INSTANCES.put(server, e);
		}
		e.seed();
		server.operations.put("GetAllOilDataByVin", e::getAllOilDataByVin);
		server.operations.put("GetOilRankingByAutoStyle", e::getOilRankingByAutoStyle);
		server.operations.put("GetBasePrice", e::getBasePrice);
		server.operations.put("GetEnergyListByVin", e::getEnergyListByVin);
		server.operations.put("GetEnergyCostRankingByAutoStyle", e::getEnergyCostRankingByAutoStyle);
		server.operations.put("GetEnergyInfoDatilCurByVin", e::getEnergyInfoDatilCurByVin);
		server.operations.put("SendJionTab", e::sendJionTab);
	}

	private void seed() {
		long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
		long week = LocalDate.now().with(DayOfWeek.MONDAY).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
		prices.add(new Object[] { "92#汽油", 7.45, today - 3 * DAY });
		prices.add(new Object[] { "电", 0.6, today - 3 * DAY });

		periods.add(new Period("秦", 1, week - 7 * DAY));
		periods.add(new Period("秦", 2, week));
		periods.add(new Period("秦", 3, week + 7 * DAY));
		periods.add(new Period("唐", 1, week));
		periods.add(new Period("唐", 2, week + 7 * DAY));
		periods.add(new Period("e6先行者", 1, week + 7 * DAY));

		figures(car("粤B10001"), 12.5, 3.2, 13.1, 3.6);
		car("粤B10001").energy.joined.put(1, new double[] { 10200, 10580, 38.5, 9.2 });
		car("粤B10001").energy.joined.put(2, new double[] { 10580, 10790, 21.0, 5.1 });
		figures(car("粤B20001"), 15.2, 4.1, 15.8, 4.4);
		figures(car("粤B20002"), 0, 7.8, 0, 8.1);
		figures(car("粤B70001"), 19.5, 0, 20.2, 0);

		rival("粤A11111", "秦", 2, 10.8, 2.9, 11.5, 3.1, new double[] { 5300, 5720, 39.0, 8.1 }, new double[] { 5720, 5900, 17.5, 4.0 });
		rival("粤C22222", "秦", 2, 13.9, 3.5, 14.2, 3.9, new double[] { 880, 1190, 35.2, 9.0 }, new double[] { 1190, 1195, 0.6, 0.2 });
		rival("粤D33333", "秦", 2, 14.6, 4.4, 15.0, 4.6, new double[] { 20110, 20350, 30.1, 10.5 }, null);
		rival("粤E44444", "秦", 2, 11.9, 3.0, 12.8, 3.3, new double[] { 7700, 8010, 32.6, 8.4 }, new double[] { 8010, 8260, 24.5, 6.0 });
		rival("粤A55555", "唐", 2, 16.4, 4.8, 16.1, 4.5, null, null);
		rival("粤A66666", "思锐", 1, 0, 7.1, 0, 7.6, null, null);
		rival("粤A77777", "思锐", 1, 0, 8.5, 0, 8.3, null, null);
		rival("粤A88888", "e6先行者", 0, 18.2, 0, 19.0, 0, null, null);
		rival("粤A99999", "e6先行者", 0, 21.4, 0, 21.0, 0, null, null);
		rival("粤S77777", "S7", 1, 0, 9.2, 0, 9.6, null, null);
	}

	private void rival(String plate, String model, int powerType, double rKwh, double rL, double tKwh, double tL,
			double[] last, double[] current) {
		Car car = new Car(plate, "LGXC16DF0R" + plate.substring(2), "", model, 1, powerType);
		figures(car, rKwh, rL, tKwh, tL);
		if (last != null) {
			car.energy.joined.put(1, last);
		}
		if (current != null) {
			car.energy.joined.put(2, current);
		}
		others.add(car);
	}

	/** Recent and cumulative figures, and 30 days around the recent ones (every 7th day not driven). */
	private static void figures(Car car, double rKwh, double rL, double tKwh, double tL) {
		if (car == null) {
			return;
		}
		car.energy.recent = new double[] { rKwh, rL };
		car.energy.total = new double[] { tKwh, tL };
		for (int i = 0; i < 30; i++) {
			double f = 1 + 0.12 * Math.sin(i + rKwh + rL);
			car.energy.daily[i] = i % 7 == 3 ? null : new double[] { round(rKwh * f), round(rL * f) };
		}
	}

	// ---- lookups ----

	/** Every car the service knows: the accounts' and the others'. */
	public List<Car> cars() {
		List<Car> cars = new ArrayList<Car>();
		for (Account account : server.accounts.values()) {
			cars.addAll(account.cars);
		}
		cars.addAll(others);
		return cars;
	}

	public Car car(String plate) {
		for (Car car : cars()) {
			if (car.plate.equals(plate)) {
				return car;
			}
		}
		return null;
	}

	/** The car with this VIN among the cars of the account that userID names, or null. */
	private Car ownCar(Map<String, byte[]> p) {
		Account account = server.account(p);
		if (account != null) {
			for (Car car : account.cars) {
				if (car.vin.equals(StandInServer.str(p, "vin"))) {
					return car;
				}
			}
		}
		return null;
	}

	public Period period(String series, int no) {
		for (Period period : periods) {
			if (period.series.equals(series) && period.no == no) {
				return period;
			}
		}
		return null;
	}

	public double price(boolean elec) {
		for (Object[] price : prices) {
			if ("电".equals(price[0]) == elec) {
				return (Double) price[1];
			}
		}
		return 0;
	}

	private double cost(double kwh, double l) {
		return round(kwh * price(true) + l * price(false));
	}

	/** The figure a car of this power type is ranked by: kWh (0), L (1) or cost (2) per 100 km. */
	private double rankFigure(int powerType, double[] f) {
		return powerType == 0 ? f[0] : powerType == 1 ? f[1] : cost(f[0], f[1]);
	}

	/** The cars of a series with figures, best first, by the recent or the cumulative figure. */
	private List<Car> ranked(String series, boolean recent) {
		List<Car> list = new ArrayList<Car>();
		for (Car car : cars()) {
			if (car.model.equals(series) && car.energy.recent != null) {
				list.add(car);
			}
		}
		list.sort(Comparator.comparingDouble(c -> rankFigure(c.powerType, recent ? c.energy.recent : c.energy.total)));
		return list;
	}

	// ---- consumption ranking ----

	/** One <OilData> row: recent (R*) or cumulative (S*) figures, rank and count in the series. */
	private String oilData(Car car, List<Car> ranked, boolean recent, long day) {
		double[] r = car.energy.recent, t = car.energy.total;
		StringBuilder sb = new StringBuilder("<OilData>");
		if (recent) {
			sb.append("<RECost>").append(r[0]).append("</RECost><ROCost>").append(r[1]).append("</ROCost><RCost>")
					.append(cost(r[0], r[1])).append("</RCost>");
		} else {
			sb.append("<SECost>").append(t[0]).append("</SECost><SOCost>").append(t[1]).append("</SOCost><SCost>")
					.append(cost(t[0], t[1])).append("</SCost>");
		}
		return sb.append("<Ranking>").append(ranked.indexOf(car) + 1).append("</Ranking><SumUser>").append(ranked.size())
				.append("</SumUser><AutoStyle>").append(enc(car.model)).append("</AutoStyle><AutoPlate>").append(enc(car.plate))
				.append("</AutoPlate><DateTime>").append(LocalDate.now()).append("</DateTime><Date>").append(day)
				.append("</Date><zeroTimeStamp>").append(day).append("</zeroTimeStamp></OilData>").toString();
	}

	/** 30 daily rows of a car; a day not driven has zero figures and Date 0. */
	private String daily(Car car) {
		long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
		StringBuilder sb = new StringBuilder("<ArrayOfOilData>");
		for (int i = 0; i < 30; i++) {
			long zero = today - (30 - i) * DAY;
			double[] d = car.energy.daily[i] == null ? new double[] { 0, 0 } : car.energy.daily[i];
			sb.append("<OilData><RECost>").append(d[0]).append("</RECost><ROCost>").append(d[1]).append("</ROCost><RCost>")
					.append(cost(d[0], d[1])).append("</RCost><AutoPlate>").append(enc(car.plate)).append("</AutoPlate><Date>")
					.append(car.energy.daily[i] == null ? 0 : zero).append("</Date><zeroTimeStamp>").append(zero)
					.append("</zeroTimeStamp></OilData>");
		}
		return sb.append("</ArrayOfOilData>").toString();
	}

	/** vin, autoStyle: [0] own recent row, [1] own 30 days, [2] the series leader's 30 days, [3] own cumulative row. */
	String getAllOilDataByVin(Map<String, byte[]> p) {
		Car car = ownCar(p);
		if (car == null) {
			return reback(false, -1);
		}
		if (car.energy.recent == null) {
			return reback(false, 5);
		}
		long now = System.currentTimeMillis() / 1000;
		List<Car> recent = ranked(car.model, true);
		return reback(true, 0) + "<OilDataSet><ArrayOfOilData>" + oilData(car, recent, true, now) + "</ArrayOfOilData>"
				+ daily(car) + daily(recent.get(0)) + "<ArrayOfOilData>" + oilData(car, ranked(car.model, false), false, now)
				+ "</ArrayOfOilData></OilDataSet>";
	}

	/** autoStyle, userRankingFlag, vin, pageno, pageinterval: [0] recent list, [1] own row, [2] cumulative list, [3] own cumulative row. */
	String getOilRankingByAutoStyle(Map<String, byte[]> p) {
		if (server.account(p) == null) {
			return reback(false, -1);
		}
		String series = StandInServer.str(p, "autoStyle");
		int size = Integer.parseInt(StandInServer.str(p, "pageinterval"));
		int from = (Integer.parseInt(StandInServer.str(p, "pageno")) - 1) * size;
		Car own = ownCar(p);
		long now = System.currentTimeMillis() / 1000;
		StringBuilder sb = new StringBuilder(reback(true, 0)).append("<OilDataSet>");
		for (boolean recent : new boolean[] { true, false }) {
			List<Car> ranked = ranked(series, recent);
			sb.append("<ArrayOfOilData>");
			for (int i = from; i < Math.min(ranked.size(), from + size); i++) {
				sb.append(oilData(ranked.get(i), ranked, recent, now));
			}
			sb.append("</ArrayOfOilData><ArrayOfOilData>");
			if (own != null && ranked.contains(own)) {
				sb.append(oilData(own, ranked, recent, now));
			}
			sb.append("</ArrayOfOilData>");
		}
		return sb.append("</OilDataSet>").toString();
	}

	String getBasePrice(Map<String, byte[]> p) {
		if (server.account(p) == null) {
			return reback(false, -1);
		}
		StringBuilder sb = new StringBuilder(reback(true, 0)).append("<BasePriceList>");
		for (Object[] price : prices) {
			sb.append("<BasePrice><Type>").append(enc((String) price[0])).append("</Type><Price>").append(price[1])
					.append("</Price><Date>").append(price[2]).append("</Date></BasePrice>");
		}
		return sb.append("</BasePriceList>").toString();
	}

	// ---- energy competition ----

	/** The period of the car's series that ends before (-1), contains (0) or starts after (1) now. */
	public Period period(String series, int when, long now) {
		Period found = null;
		for (Period period : periods) {
			if (!period.series.equals(series)) {
				continue;
			}
			if (when < 0 && period.end < now && (found == null || period.end > found.end)
					|| when == 0 && period.start <= now && now <= period.end
					|| when > 0 && period.start > now && (found == null || period.start < found.start)) {
				found = period;
			}
		}
		return found;
	}

	private List<Car> participants(Period period) {
		List<Car> list = new ArrayList<Car>();
		for (Car car : cars()) {
			if (car.model.equals(period.series) && car.energy.joined.containsKey(period.no)) {
				list.add(car);
			}
		}
		return list;
	}

	/** Participants with figures, best first: the lower the cost per km, the better (no mileage last). */
	private List<Car> periodRanking(Period period) {
		List<Car> list = new ArrayList<Car>();
		for (Car car : participants(period)) {
			if (car.energy.joined.get(period.no) != null) {
				list.add(car);
			}
		}
		list.sort(Comparator.comparingDouble(c -> {
			double[] f = c.energy.joined.get(period.no);
			return f[1] > f[0] ? cost(f[2], f[3]) / (f[1] - f[0]) : Double.MAX_VALUE;
		}));
		return list;
	}

	private String weekPeriod(Period period) {
		return "<WeekPeriod><WeekPeriod><PeriodNo>" + period.no + "</PeriodNo><StartTime>" + period.start
				+ "</StartTime><EndTime>" + period.end + "</EndTime><SumUser>" + participants(period).size()
				+ "</SumUser></WeekPeriod></WeekPeriod>";
	}

	/** One <EnergyCost> row of a participant with figures. */
	private String energyCost(Car car, Period period, List<Car> ranking) {
		double[] f = car.energy.joined.get(period.no);
		return "<EnergyCost><Vin>" + car.vin + "</Vin><AutoPlate>" + enc(car.plate) + "</AutoPlate><StartMileage>"
				+ (int) f[0] + "</StartMileage><TotalMileage>" + (int) f[1] + "</TotalMileage><MatchMileage>" + (int) (f[1] - f[0])
				+ "</MatchMileage><OCost>" + f[3] + "</OCost><ECost>" + f[2] + "</ECost><Cost>" + cost(f[2], f[3])
				+ "</Cost><Ranking>" + (ranking.indexOf(car) + 1) + "</Ranking></EnergyCost>";
	}

	private String item(String tag, Car car, Period period) {
		boolean joined = car.energy.joined.containsKey(period.no);
		StringBuilder sb = new StringBuilder("<").append(tag).append("><JoinTab>").append(joined ? 1 : 0)
				.append("</JoinTab><FailCode>0</FailCode><ShowUrl>").append(enc("http://" + host() + ":8300/EnergyImages/"
						+ tag + ".png")).append("</ShowUrl>").append(weekPeriod(period));
		if (joined && car.energy.joined.get(period.no) != null) {
			sb.append("<EnergyCost>").append(energyCost(car, period, periodRanking(period))).append("</EnergyCost>");
		}
		return sb.append("</").append(tag).append(">").toString();
	}

	/** vin, autoStyle: FailCode -1 unknown car, 9 no period ahead, 10 next only, 11 next and current, 0 all three. */
	String getEnergyListByVin(Map<String, byte[]> p) {
		Car car = ownCar(p);
		if (car == null) {
			return "<FailCode>-1</FailCode>";
		}
		long now = System.currentTimeMillis() / 1000;
		Period next = period(car.model, 1, now), cur = period(car.model, 0, now), last = period(car.model, -1, now);
		if (next == null) {
			return "<FailCode>9</FailCode>";
		}
		if (cur == null) {
			return "<FailCode>10</FailCode>" + item("NextItem", car, next);
		}
		if (last == null) {
			return "<FailCode>11</FailCode>" + item("NextItem", car, next) + item("CurItem", car, cur);
		}
		return "<FailCode>0</FailCode>" + item("NextItem", car, next) + item("CurItem", car, cur) + item("LastItem", car, last);
	}

	/** autoStyle, periodNo, pageno, pageinterval: the period's ranking. */
	String getEnergyCostRankingByAutoStyle(Map<String, byte[]> p) {
		Period period = period(StandInServer.str(p, "autoStyle"), Integer.parseInt(StandInServer.str(p, "periodNo")));
		if (server.account(p) == null || period == null) {
			return reback(false, -1);
		}
		return reback(true, 0) + "<DataList>" + rows(period, p) + "</DataList>";
	}

	private String rows(Period period, Map<String, byte[]> p) {
		int size = Integer.parseInt(StandInServer.str(p, "pageinterval"));
		int from = (Integer.parseInt(StandInServer.str(p, "pageno")) - 1) * size;
		List<Car> ranking = periodRanking(period);
		StringBuilder sb = new StringBuilder();
		for (int i = from; i < Math.min(ranking.size(), from + size); i++) {
			sb.append(energyCost(ranking.get(i), period, ranking));
		}
		return sb.toString();
	}

	/** vin, autoStyle, periodNo, ...: FailCode -1 unknown car or period, 12 not joined, 29 joined without figures, 0 ok. */
	String getEnergyInfoDatilCurByVin(Map<String, byte[]> p) {
		Car car = ownCar(p);
		Period period = car == null ? null : period(car.model, Integer.parseInt(StandInServer.str(p, "periodNo")));
		if (period == null) {
			return "<FailCode>-1</FailCode>";
		}
		int code = !car.energy.joined.containsKey(period.no) ? 12 : car.energy.joined.get(period.no) == null ? 29 : 0;
		return "<FailCode>" + code + "</FailCode>" + weekPeriod(period)
				+ (code == 0 ? "<EnergyCost>" + energyCost(car, period, periodRanking(period)) + "</EnergyCost>" : "")
				+ "<EnergyCostRanking>" + rows(period, p) + "</EnergyCostRanking>";
	}

	/** vin, autoStyle: joins the next period; refused with 14 (this car joined), 15 (its plate joined), -1 (unknown car, no period ahead, full). */
	synchronized String sendJionTab(Map<String, byte[]> p) {
		Car car = ownCar(p);
		Period next = car == null ? null : period(car.model, 1, System.currentTimeMillis() / 1000);
		if (next == null || participants(next).size() >= next.capacity) {
			return reback(false, -1);
		}
		if (car.energy.joined.containsKey(next.no)) {
			return reback(false, 14);
		}
		for (Car other : participants(next)) {
			if (other.plate.equals(car.plate)) {
				return reback(false, 15);
			}
		}
		car.energy.joined.put(next.no, null);
		return reback(true, 0);
	}

	// ---- pages ----

	/** Serves JoinNotice.htm and the competition images; false for any other path. */
	static boolean page(HttpExchange exchange, String path) throws IOException {
		byte[] data;
		String type;
		if (path.equals("/JoinNotice.htm")) {
			type = "text/html; charset=utf-8";
			data = ("<html><head><meta charset=\"utf-8\"><title>报名须知</title></head><body><h3>节能大赛报名须知</h3>"
					+ "<p>每期比赛为期一周（周一0:00至周日24:00），报名参加下一期。</p>"
					+ "<p>按每百公里能耗费用排名，参赛里程不足10公里不参与排名。</p>"
					+ "<p>同一车辆、同一车牌每期只能报名一次。</p></body></html>").getBytes(StandardCharsets.UTF_8);
		} else if (path.startsWith("/EnergyImages/") && path.endsWith(".png")) {
			BufferedImage image = new BufferedImage(240, 96, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setColor(new Color(0x3C9A5F));
			g.fillRect(0, 0, 240, 96);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			type = "image/png";
			data = out.toByteArray();
		} else {
			return false;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, data.length);
		OutputStream out = exchange.getResponseBody();
		out.write(data);
		out.close();
		return true;
	}

	// ---- helpers ----

	private static String reback(boolean result, int desc) {
		return "<RebackResut>" + result + "</RebackResut><RebackDesc>" + desc + "</RebackDesc>";
	}

	private static String enc(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String host() {
		return System.getProperty("caranywhere.server", "127.0.0.1");
	}

	static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}
}
