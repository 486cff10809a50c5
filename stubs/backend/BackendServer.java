// Stand-in for the app's backend server (BaseApi.API_HOST): HTTP on loopback, multipart parsing, uploaded files.
package backend;

import com.bm.gaodingle.util.DESUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/** 后台服务替身：按路径分发到 Api，应答统一为 {status,msg,data}；上传的文件存入临时目录并由 /files/ 提供。 */
public class BackendServer {

	static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
	static final String DES_KEY = "YOUR_DES_KEY";

	private final HttpServer http;
	private final java.util.concurrent.ExecutorService pool;
	private final File dir;
	private final String baseUrl;
	final Api api;
	private int fileNo;
	private static BackendServer running;

	/** 一次请求：参数（查询串或表单字段）、文件字段（名字 -> 文件地址）与请求头 userId */
	static class Req {
		final Map<String, String> p = new HashMap<>();
		final Map<String, List<String>> f = new LinkedHashMap<>();
		String headerUser;
	}

	/** 应用可见的失败（status 1，msg 由应用提示） */
	static class Fail extends RuntimeException {
		Fail(String msg) {
			super(msg);
		}
	}

	private BackendServer(int port, String seedPath) throws Exception {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		dir = Files.createTempDirectory("backend-files").toFile();
		String seed = new String(Files.readAllBytes(new File(seedPath).toPath()), StandardCharsets.UTF_8);
		api = new Api(GSON.fromJson(seed.replace("{host}", baseUrl), Map.class));
		http.createContext("/", this::handle);
		pool = Executors.newCachedThreadPool(run -> {
			Thread th = new Thread(run, "backend");
			th.setDaemon(true);
			return th;
		});
		http.setExecutor(pool);
		http.start();
	}

	public static BackendServer start(int port, String seedPath) throws Exception {
		return running = new BackendServer(port, seedPath);
	}

	/** 测试用：最近启动的替身的记录表（表名 -> 行） */
	public static Map<String, List<Map<String, Object>>> tables() {
		return running.api.db;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? args[1] : "stubs/backend/seed.json");
		System.out.println("backend stand-in at " + s.getBaseUrl());
	}

	private void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/files/")) {
				sendFile(ex, path.substring(7));
				return;
			}
			Map<String, Object> out = new LinkedHashMap<>();
			try {
				Req r = read(ex);
				Object data = api.call(path.startsWith("/api/") ? path.substring(5) : path.substring(1), r);
				out.put("status", 0);
				out.put("msg", "操作成功");
				out.put("data", data);
			} catch (Fail e) {
				out.put("status", 1);
				out.put("msg", e.getMessage());
			}
			send(ex, 200, "application/json;charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(ex, 500, "text/plain", ("{\"status\":1,\"msg\":\"服务器错误\"}").getBytes(StandardCharsets.UTF_8));
			} catch (Exception ignored) {
			}
		}
	}

	private Req read(HttpExchange ex) throws Exception {
		Req r = new Req();
		r.headerUser = ex.getRequestHeaders().getFirst("userId");
		boolean des = DESUtil.isContent(baseUrl.replaceAll("/$", "") + ex.getRequestURI().getPath());
		String q = ex.getRequestURI().getRawQuery();
		if (q != null) {
			for (String kv : q.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) {
					String v = URLDecoder.decode(kv.substring(i + 1), "utf-8");
					r.p.put(kv.substring(0, i), des ? URLDecoder.decode(DESUtil.decode(v, DES_KEY), "utf-8") : v);
				}
			}
		}
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		if (ct != null && ct.contains("boundary=")) {
			multipart(readAll(ex.getRequestBody()), ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), r, des);
		}
		return r;
	}

	/** multipart/form-data：每部分的 Content-Disposition 给出 name 与可选的 filename */
	private void multipart(byte[] body, String boundary, Req r, boolean des) throws Exception {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = indexOf(body, delim, headEnd);
			if (headEnd < 0 || next < 0) break;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
			String name = attr(head, "name"), file = attr(head, "filename");
			if (name != null && file != null) {
				String ext = file.contains(".") ? file.substring(file.lastIndexOf('.')) : "";
				String stored;
				synchronized (this) {
					stored = "u" + (++fileNo) + ext.replaceAll("[^.A-Za-z0-9]", "");
				}
				Files.write(new File(dir, stored).toPath(), content);
				r.f.computeIfAbsent(name, k -> new ArrayList<>()).add(baseUrl + "files/" + stored);
			} else if (name != null) {
				String v = new String(content, StandardCharsets.UTF_8);
				r.p.put(name, des ? URLDecoder.decode(DESUtil.decode(v, DES_KEY), "utf-8") : v);
			}
			pos = next;
		}
	}

	private static String attr(String head, String key) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		if (from < 0) return -1;
		outer:
		for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
			return i;
		}
		return -1;
	}

	/** 上传的文件；seed-*.png 为按名字取色的纯色图 */
	private void sendFile(HttpExchange ex, String name) throws Exception {
		File f = new File(dir, name.replaceAll("[/\\\\]", ""));
		if (f.isFile()) {
			String type = java.net.URLConnection.guessContentTypeFromName(f.getName());
			send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
		} else if (name.startsWith("seed-") && name.endsWith(".png")) {
			BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics g = img.getGraphics();
			g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f));
			g.fillRect(0, 0, 240, 240);
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			ImageIO.write(img, "png", bo);
			send(ex, 200, "image/png", bo.toByteArray());
		} else {
			send(ex, 404, "text/plain", new byte[0]);
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] b) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		try (OutputStream os = ex.getResponseBody()) {
			if (b.length > 0) os.write(b);
		}
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
		return bo.toByteArray();
	}
}
