/*
 * Singleton wrapper around one OkHttpClient that sends asynchronous GET and multipart POST
 * requests and hands parsed replies back on the Android main thread. Each request method builds
 * its parameters, DES-encoding each URL-encoded value when DESUtil.isContent accepts the URL. It
 * then adds common headers through addHttpHeander and enqueues the call with a callback from
 * okCallBack. That callback decrypts bodies lacking a status field, then posts to mDelivery, where
 * Gson parses the body into the ServiceCallback's type and routes it to done or error by status.
 * The client and handler are created once in the private constructor and shared by all requests.
 */
package com.bm.api.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bm.app.AppInitManager;
import com.bm.gaodingle.util.DESUtil;
import com.bm.utils.CommonUtil;
import com.bm.utils.DeviceUtils;
import com.bm.utils.LogUtils;
import com.bm.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OkHttpHelp {

	// DefaultDateFormat
	private static final String DefaultDateFormat = "yyyy/MM/dd HH:mm:ss";

	/**
	 * Shared client; although static, it is only assigned by the private constructor, so
	 * getinstance must run before any request.
	 */
	private static OkHttpClient mClientInstance;
	private static OkHttpHelp mOkHttpHelperInstance;
	/**
	 * Handler on the main looper, so every ServiceCallback method and toast runs on the UI thread
	 * whatever thread OkHttp answers on.
	 */
	private Handler mDelivery;

	private OkHttpHelp() {
		mClientInstance = new OkHttpClient();
		mClientInstance.setConnectTimeout(60, TimeUnit.SECONDS);
		// Reads time out after 10 seconds while connecting and writing allow 60, so a slow server
		// reply fails sooner than a slow upload.
		mClientInstance.setReadTimeout(10, TimeUnit.SECONDS);
		mClientInstance.setWriteTimeout(60, TimeUnit.SECONDS);
		mDelivery = new Handler(Looper.getMainLooper());
	}

	/**
	 * Lazy creation with a check inside a class lock; the first call builds the client and
	 * handler, later calls return the same object.
	 */
	public static OkHttpHelp getinstance() {

		if (mOkHttpHelperInstance == null) {
			synchronized (OkHttpHelp.class) {
				if (mOkHttpHelperInstance == null) {
					mOkHttpHelperInstance = new OkHttpHelp();
				}
			}
		}
		return mOkHttpHelperInstance;
	}

	/**
	 * 功能描述:http get异步请求
	 * 
	 * @param url
	 *            链接
	 * @param params
	 *            参数（hashmap类型）
	 * @param callback
	 *            回掉（ServiceCallback<User>()）泛型必须继承BaseResult
	 */
	public void httpGet(final Context context, String url,
			HashMap<String, String> params, ServiceCallback callback) {
		// Both URLs start as the URL plus '?' even with no params; fullUrl gets encoded values
		// while logUrl keeps raw ones. Example: {id=5} gives url?id=5& with the trailing ampersand
		// kept.
		String fullUrl = url + "?";
		String logUrl = url + "?";
		if (params != null) {
			try {
				Iterator iterator = params.entrySet().iterator();

				while (iterator.hasNext()) {
					Map.Entry mapEntry = (Map.Entry) iterator.next();

					// Entries with a null value are skipped entirely, so their key is absent from
					// the query.
					if (mapEntry.getValue() != null) {
						// The value is URL-encoded first, then DES-encoded with a fixed key
						// string; key names are appended unencoded.
						if(DESUtil.isContent(url)){//是否需要加密

						  fullUrl += ((String) mapEntry.getKey() + "="
								  + DESUtil.encode(URLEncoder.encode((String) mapEntry.getValue(), "utf-8"),"YOUR_DES_KEY")
								  + "&");
						}else {
							fullUrl += ((String) mapEntry.getKey() + "="
									+ URLEncoder.encode((String) mapEntry.getValue(), "utf-8")
									+ "&");
						}
						logUrl += (mapEntry.getKey() + "=" + mapEntry.getValue() + "&");
					}
				}
			} catch (UnsupportedEncodingException e) {
				// An exception stops the loop, but the request is still sent with the pairs
				// appended so far.
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		Request request = addHttpHeander().url(fullUrl).build();

		Callback okCallback = okCallBack(callback, logUrl);

		// Asynchronous: returns at once, and the result arrives later through okCallBack on the
		// main thread.
		mClientInstance.newCall(request).enqueue(okCallback);
	}

	/**
	 * http post异步请求
	 * 
	 * @param url
	 *            链接
	 * @param params
	 *            参数（hashmap类型）
	 * @param callback ServiceCallback<User>()泛型必须继承BaseResult
	 */
	public void httpPost(final Context context, String url, HashMap<String, String> params, ServiceCallback callback) {
		// Parameters travel only as multipart form parts; fullUrl stays the URL plus '?', and
		// logUrl collects the pairs only for logging.
		MultipartBuilder multipartBuilder = new MultipartBuilder()
				.type(MultipartBuilder.FORM);
		String fullUrl = url + "?";
		String logUrl = url + "?";
		if (params != null) {
			try {
				for(String keys : params.keySet()){
					logUrl += (keys + "=" + params.get(keys) + "&");
					// When encoding applies, the value goes through URL encoding and then DES with
					// the fixed key before becoming a part; parts are created with no media type.
					if(DESUtil.isContent(url)){
						multipartBuilder.addPart(
								Headers.of("Content-Disposition", "form-data; name=\"" + keys + "\""),
						RequestBody.create(null,
								DESUtil.encode(URLEncoder.encode(params.get(keys), "utf-8"),"YOUR_DES_KEY")));
					}else {
						multipartBuilder.addPart(
								Headers.of("Content-Disposition", "form-data; name=\"" + keys + "\""),
								RequestBody.create(null, params.get(keys)));
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		RequestBody requestBody = multipartBuilder.build();
		Request request = addHttpHeander()
				.url(fullUrl)
				.post(requestBody).build();

		Callback okCallback = okCallBack(callback, logUrl);

		mClientInstance.newCall(request).enqueue(okCallback);
	}

	/**
	 * http post异步请求(提供上传文件的接口)
	 * 
	 * @param url
	 *            链接
	 * @param params
	 *            参数集合
	 * @param fileFieldName
	 *            文件域的名字,文件field名字
	 * @param filePathlist
	 *            存放文件的List
	 * @param callback ServiceCallback<User>()泛型必须继承BaseResult
	 */
	public void httpPost(final Context context, String url,
			Map<String, String> params, String fileFieldName,
			List<String> filePathlist, ServiceCallback callback) {
		// Same parameter parts as the map-only httpPost, followed by one part per file path, all
		// under the single field name fileFieldName.
		MultipartBuilder multipartBuilder = new MultipartBuilder()
				.type(MultipartBuilder.FORM);
		String fullUrl = url + "?";
		String logUrl = url + "?";
		try {
			if (params != null) {
				for(String keys : params.keySet()){
					logUrl += (keys + "=" + params.get(keys) + "&");
					if(DESUtil.isContent(url)){
					multipartBuilder.addPart(
							Headers.of("Content-Disposition", "form-data; name=\""
									+ keys + "\""),
							RequestBody.create(null,
									DESUtil.encode(URLEncoder.encode(params.get(keys), "utf-8"),"YOUR_DES_KEY")));
				}else {
						multipartBuilder.addPart(
								Headers.of("Content-Disposition", "form-data; name=\""
										+ keys + "\""),
								RequestBody.create(null,params.get(keys)));
					}
				}
			}

			// Each file becomes a part whose MIME type is guessed from its name and whose filename
			// is the file's own name.
			if (filePathlist != null) {
				// 存放文件的集合
				for (int i = 0; i < filePathlist.size(); i++) {
					// 取出文件路径
					String str = filePathlist.get(i);
					// new一个文件对象出来
					File file = new File(str);
					// 构造文件的请求主体 guessMimeType(file.getName())
					RequestBody fileBody = RequestBody.create(MediaType
							.parse(guessMimeType(file.getName())), file);
					// //添加到body中
					multipartBuilder.addPart(Headers.of(
							"Content-Disposition",
							"form-data; name=\"" + fileFieldName
									+ "\"; filename=\"" + file.getName()
									+ "\""), fileBody);
				}
			}
		} catch (Exception e) {
			// Any exception here skips the remaining parameters or files, yet the request below is
			// still built and sent with what was added.
			e.printStackTrace();
		}
		RequestBody requestBody = multipartBuilder.build();
		Request request = addHttpHeander().url(fullUrl).post(requestBody).build();

		Callback okCallback = okCallBack(callback, logUrl);

		mClientInstance.newCall(request).enqueue(okCallback);
	}

	/**
	 * http post异步请求(把多个文件和参数集合 上传的接口)
	 * 
	 * @param url
	 *            链接
	 * @param params
	 *            参数
	 * @param fileFieldNameList
	 *            每个文件field的名字
	 * @param filePathList
	 *            存放文件的集合
	 * @param callback ServiceCallback<User>()泛型必须继承BaseResult
	 * 
	 */
	public void httpPost(final Context context, String url,
			Map<String, String> params, List<String> fileFieldNameList,
			List<String> filePathList, ServiceCallback callback) {

		// Like the single-field upload, but file i is sent under fileFieldNameList.get(i), pairing
		// names with paths by index.
		MultipartBuilder multipartBuilder = new MultipartBuilder()
				.type(MultipartBuilder.FORM);
		String fullUrl = url + "?";
		String logUrl = url + "?";
		try {
			if (params != null) {
				for(String keys : params.keySet()){
					logUrl += (keys + "=" + params.get(keys) + "&");
					if(DESUtil.isContent(url)){
						multipartBuilder.addPart(
								Headers.of("Content-Disposition", "form-data; name=\""
										+ keys + "\""),
								RequestBody.create(null,
										DESUtil.encode(URLEncoder.encode(params.get(keys), "utf-8"),"YOUR_DES_KEY")));
					}else {
						multipartBuilder.addPart(
								Headers.of("Content-Disposition", "form-data; name=\""
										+ keys + "\""),
								RequestBody.create(null, params.get(keys)));
					}
				}
			}

			if (filePathList != null) {
				// 存放文件的集合
				for (int i = 0; i < filePathList.size(); i++) {
					// 取出文件路径
					String str = filePathList.get(i);
					// new一个文件对象出来
					File file = new File(str);
					// fileFieldNameList needs at least as many entries as filePathList; a shorter
					// list throws here, the catch skips the remaining files, and the request goes
					// out without them.
					String fileFieldName = fileFieldNameList.get(i);
					// 构造文件的请求主体 guessMimeType(file.getName())
					RequestBody fileBody = RequestBody.create(MediaType
							.parse(guessMimeType(file.getName())), file);
					// //添加到body中
					multipartBuilder.addPart(Headers.of(
							"Content-Disposition",
							"form-data; name=\"" + fileFieldName
									+ "\"; filename=\"" + file.getName()
									+ "\""), fileBody);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		RequestBody requestBody = multipartBuilder.build();
		Request request = addHttpHeander().url(fullUrl).post(requestBody).build();

		Callback okCallback = okCallBack(callback,logUrl);

		mClientInstance.newCall(request).enqueue(okCallback);
	}

	/**
	 * Builds the OkHttp callback used by all request methods; logStr only feeds the log lines.
	 */
	public Callback okCallBack(final ServiceCallback callback, final String logStr) {
		Callback okCallback = new Callback() {

			@Override
			public void onResponse(Response response) throws IOException {
				// The body is read whatever the HTTP status code, so non-success replies go
				// through the same parsing path.
				String body = response.body().string();
				// A body lacking the text status is treated as encrypted: its first and last
				// characters are dropped and the rest is DES-decoded. Example: a body wrapped in
				// two quote characters loses both quotes before decoding.
				if(!body.contains("status")){//没有包含status状态码说明是加密的，做解密操作

					String bodyStr=null;
					try {
						Log.e("测试",body);
						Log.e("测试",body.substring(1,body.length()-1));
						bodyStr=body.substring(1,body.length()-1);
						body=DESUtil.decode(bodyStr,"YOUR_DES_KEY");

					} catch (Exception e) {
						// Any failure here, including a body shorter than two characters, leaves
						// an empty body, which then yields no parsed result and a data-error
						// callback.
						body="";
						e.printStackTrace();
					}
				}
				sendSuccessResultCallback(body,callback,logStr);
			}

			@Override
			public void onFailure(Request request, IOException e) {
				// Transport failures such as no connection or a timeout arrive here rather than in
				// onResponse.
				sendFailedStringCallback(e, callback,logStr);
			}
		};
		return okCallback;
	}

	/**
	 * Posts to the main thread, logs the exception with the request, and reports a fixed failure
	 * message to the callback and as a toast; nothing happens when callback is null.
	 */
	private void sendFailedStringCallback(final Exception e, final ServiceCallback callback,final String logStr) {
		mDelivery.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					if(e != null){
						LogUtils.i("网络数据错误:", e.getMessage() + "===请求url=====" + logStr);
					}
					callback.error("网络请求失败");
					ToastUtils.showShort("网络请求失败");
				}
			}
		});
	}

	/**
	 * Runs on the main thread: parses content with Gson into callback.type and routes by status.
	 * Example: status 0 calls done(0, info), status 1 calls error with the server msg, and any
	 * other status calls error with a generic data-error message.
	 */
	private void sendSuccessResultCallback(final Object content,final ServiceCallback callback,final String logStr) {
		mDelivery.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					LogUtils.i("请求url:", "blue:" + logStr);
					String js = content.toString();
					LogUtils.i("返回结果:", "blue:" + js);
					// Stays null when parsing throws, so a malformed body reaches the error branch
					// below.
					BaseResult info = null;
					try {
						//información devuelta exitosamente
						info = getGson().fromJson(js, callback.type);
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					if (info == null) {
						callback.error("网络数据错误");
					} else {
						if (info.status == BaseResult.STATUS_FAILE) {
							callback.error(info.msg);
						}else if(info.status == BaseResult.STATUS_SUCCESS){
							callback.done(0, info);
						} else {
							callback.error("网络数据错误");
						}
					}
				}
			}
		});
	}

	/**
	 * Builds a fresh Gson on each call, using the class date format and IntegerDefaultAdapter for
	 * Integer values.
	 */
	private static Gson getGson() {

		Gson gson = new GsonBuilder()
				.setDateFormat(DefaultDateFormat)
				.registerTypeAdapter(Integer.class, new IntegerDefaultAdapter())
				.create();
		return gson;
	}

	/**
	 * 判断网络连接是否已开
	 * true 已打开 false 未打开
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Returns true only when an active network exists, reports connected and has state
		// CONNECTED; a missing ConnectivityManager gives false.
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo networkinfo = manager.getActiveNetworkInfo();
			if (networkinfo != null && networkinfo.isConnected()) {
				if (networkinfo.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 获取扩展文件的mimetype类型
	 * 
	 * @param url
	 * @return
	 */
	private String guessMimeType(String url) {
		// Looks up the type by file-name extension in the JDK's built-in map; names with no known
		// mapping fall back to application/octet-stream.
		FileNameMap fileNameMap = URLConnection
				.getFileNameMap();
		String contentTypeFor = fileNameMap.getContentTypeFor(url);
		if (contentTypeFor == null)
			contentTypeFor = "application/octet-stream";//flujo binario
		return contentTypeFor;
	}

	/**
	 * 添加请求需要的请求头部参数
	 */
	private Request.Builder addHttpHeander() {
		// Headers: device is always set, version only when the version name is non-empty, and
		// userId only when AppInitManager holds a user with a non-empty id.
		Request.Builder builder=new Request.Builder();
		HashMap headmap = new HashMap();
		headmap.put("device", "Android");

		String version = DeviceUtils.getVersionName();
		if (!TextUtils.isEmpty(version)){
			headmap.put("version", version);
		}

		if (AppInitManager.getInstance().getUser() != null){
			String userId = AppInitManager.getInstance().getUser().userId;
			if (!TextUtils.isEmpty(userId)){
				headmap.put("userId", userId);
			}
		}

		if (headmap != null) {
			Iterator iterator = headmap.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry mapEntry = (Map.Entry) iterator.next();
				String key = (String) mapEntry.getKey();
				String value = (String) mapEntry.getValue();
				// Entries whose value CommonUtil.isEmpty rejects are left out.
				if(!CommonUtil.isEmpty(value)){

					builder.addHeader(key,value);

				}
			}
		}
		// Serializes the builder itself with Gson only for the log line; the builder is returned
		// unbuilt so callers can add the URL and body.
		LogUtils.i("请求参数:"," header = " + new Gson().toJson(builder));

		return builder;
	}


}
