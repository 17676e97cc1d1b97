// Stand-in for the school's server that the app reaches at GlobalVlue.url_1..url_7 (url_5 is never called
// by the app, so it has no route): a small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) that
// computes every reply from the data file (stubs/school-data.txt, columns described at its top) and the request.
package stub.school;

import com.quavotra.tcp.GlobalVlue;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests are POSTs of a UTF-8 JSON object; replies are {"value": ...} (status 200), an unknown path
 * gives 404 and a body that is not a JSON object 400. Registrations are kept in memory for the
 * server's life.
 */
public class SchoolServer {
	/** "user password" of the admin line. */
	private String admin = "";
	private int version;
	private String apk = "";
	/** Fields after "student": phone, 学生姓名, 校区, 班级名称, 年级, 性别, 学届, 状态, username ("-" = none). */
	private final List<String[]> students = new ArrayList<String[]>();
	/** Fields after "exam": phone, 年级学期, 考试名称, 考试结束时间, 科目, 成绩, 班级平均分, 年级平均分, 年级排名, 班级标准分. */
	private final List<String[]> exams = new ArrayList<String[]>();
	private final Map<String, Integer> routes = new HashMap<String, Integer>();
	private HttpServer server;

	public SchoolServer(List<String> dataLines) {
		for (String line : dataLines) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\t");
			if (f[0].equals("admin")) {
				admin = f[1] + " " + f[2];
			} else if (f[0].equals("version")) {
				version = Integer.parseInt(f[1].trim());
				apk = f[2];
			} else if (f[0].equals("student")) {
				String[] s = Arrays.copyOfRange(f, 1, 10);
				if (s[8] == null || s[8].isEmpty()) {
					s[8] = "-";
				}
				students.add(s);
			} else if (f[0].equals("exam")) {
				exams.add(Arrays.copyOfRange(f, 1, f.length));
			}
		}
		// Stable: ascending by exam end time, file order within an exam.
		Collections.sort(exams, (a, b) -> Long.compare(Long.parseLong(a[3]), Long.parseLong(b[3])));
		String[] urls = { GlobalVlue.url_1, GlobalVlue.url_2, GlobalVlue.url_3, GlobalVlue.url_4,
				GlobalVlue.url_6, GlobalVlue.url_7 };
		int[] ids = { 1, 2, 3, 4, 6, 7 };
		for (int i = 0; i < urls.length; i++) {
			routes.put(URI.create(urls[i]).getPath(), ids[i]);
		}
	}

	public static SchoolServer fromFile(Path file) throws IOException {
		return new SchoolServer(Files.readAllLines(file, StandardCharsets.UTF_8));
	}

	/** Binds 127.0.0.1 on a free port; returns the base URL for the property Help.SERVER_PROPERTY. */
	public String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		server.createContext("/", this::handle);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + URI.create(GlobalVlue.url).getPath();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		Integer route = routes.get(ex.getRequestURI().getPath());
		int code = 404;
		byte[] out = new byte[0];
		if (route != null) {
			try {
				JSONObject req = new JSONObject(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8));
				out = new JSONObject().put("value", reply(route, req)).toString().getBytes(StandardCharsets.UTF_8);
				code = 200;
			} catch (JSONException e) {
				code = 400;
			}
		}
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private Object reply(int route, JSONObject req) throws JSONException {
		String phone = req.optString("电话");
		String[] st = student(phone);
		JSONObject v = new JSONObject();
		switch (route) {
		case 1:
			return v.put("状态值", admin.equals(req.optString("login")) ? 0 : 1);
		case 2:
			String user = req.optString("用户名");
			int s = st == null ? 1 : "封停".equals(st[7]) ? 3 : !"-".equals(st[8]) ? 2 : taken(user) ? 4 : 0;
			v.put("状态值", s);
			if (s == 0) {
				st[8] = user;
				info(st, v);
			}
			return v;
		case 3:
			return rows(phone);
		case 4:
			return analysis(phone, Math.max(1, req.optInt("分析次数", 3)));
		case 6:
			return st == null ? v.put("状态值", 1) : info(st, v);
		default:
			return version > req.optInt("vol", 0) ? v.put("状态值", 0).put("URL", apk) : v.put("状态值", 1);
		}
	}

	private String[] student(String phone) {
		for (String[] s : students) {
			if (s[0].equals(phone)) {
				return s;
			}
		}
		return null;
	}

	private boolean taken(String user) {
		for (String[] s : students) {
			if (s[8].equals(user)) {
				return true;
			}
		}
		return false;
	}

	private static JSONObject info(String[] s, JSONObject v) throws JSONException {
		return v.put("班级名称", s[3]).put("年级", s[4]).put("校区", s[2]).put("性别", s[5]).put("学届", s[6])
				.put("学生姓名", s[1]);
	}

	/** The phone's exam rows in time order, then one extra object the app's loops skip. */
	private JSONArray rows(String phone) throws JSONException {
		JSONArray a = new JSONArray();
		for (String[] e : exams) {
			if (e[0].equals(phone)) {
				String rank = e[8].trim();
				a.put(new JSONObject().put("年级学期", e[1]).put("考试名称", e[2]).put("考试结束时间", Long.parseLong(e[3]))
						.put("科目", e[4]).put("成绩", Integer.parseInt(e[5])).put("班级平均分", Integer.parseInt(e[6]))
						.put("年级平均分", Integer.parseInt(e[7]))
						.put("年级排名", rank.matches("\\d+") ? (Object) Integer.valueOf(rank) : rank)
						.put("班级标准分", Double.parseDouble(e[9])));
			}
		}
		return a.put(new JSONObject().put("版本号", a.length()));
	}

	/** Per subject (总分 excluded, first-seen order) over its last n exams, then one extra object. */
	private JSONArray analysis(String phone, int n) throws JSONException {
		Map<String, List<String[]>> bySubject = new LinkedHashMap<String, List<String[]>>();
		for (String[] e : exams) {
			if (e[0].equals(phone) && !"总分".equals(e[4])) {
				bySubject.computeIfAbsent(e[4], k -> new ArrayList<String[]>()).add(e);
			}
		}
		JSONArray a = new JSONArray();
		for (Map.Entry<String, List<String[]>> en : bySubject.entrySet()) {
			List<String[]> l = en.getValue();
			l = l.subList(Math.max(0, l.size() - n), l.size());
			int last = Integer.parseInt(l.get(l.size() - 1)[5]);
			int prev = l.size() > 1 ? Integer.parseInt(l.get(l.size() - 2)[5]) : last;
			double sum = 0, min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
			for (String[] e : l) {
				double d = Double.parseDouble(e[9]);
				sum += d;
				min = Math.min(min, d);
				max = Math.max(max, d);
			}
			double mean = sum / l.size();
			a.put(new JSONObject().put("科目", en.getKey())
					.put("趋势", last > prev ? "上升" : last < prev ? "下降" : "持平")
					.put("综合评定", mean >= 600 ? "优秀" : mean >= 500 ? "良好" : mean >= 400 ? "中等" : "待提高")
					.put("波动", max - min >= 100 ? "较大" : "平稳"));
		}
		return a.put(new JSONObject().put("分析次数", n));
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) != -1;) {
			buf.write(b, 0, n);
		}
		return buf.toByteArray();
	}
}
