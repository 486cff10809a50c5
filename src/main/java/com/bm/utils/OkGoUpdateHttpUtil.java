/*
 * Implements the update library's HttpManager with one shared OkHttp client. GET puts params in
 * the query string, POST sends them as a form body, and both go through enqueue, whose callbacks
 * run on OkHttp's worker threads.
 */
package com.bm.utils;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.update.HttpManager;

import java.io.IOException;
import java.util.Map;

/**
 * 版本更新用的网络请求（okhttp）
 */
public class OkGoUpdateHttpUtil implements HttpManager {

	private static final OkHttpClient client = new OkHttpClient();

	@Override
	public void asyncGet(String url, Map<String, String> params, HttpManager.Callback callBack) {
		HttpUrl httpUrl = HttpUrl.parse(url);
		// An unparsable URL is reported through onError at once, on the caller's thread, and
		// nothing is sent.
		if (httpUrl == null) {
			callBack.onError("url error: " + url);
			return;
		}
		HttpUrl.Builder builder = httpUrl.newBuilder();
		// Null params are allowed and add nothing.
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				builder.addQueryParameter(e.getKey(), e.getValue());
			}
		}
		enqueue(new Request.Builder().url(builder.build()).build(), callBack);
	}

	@Override
	public void asyncPost(String url, Map<String, String> params, HttpManager.Callback callBack) {
		FormEncodingBuilder body = new FormEncodingBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				body.add(e.getKey(), e.getValue());
			}
		}
		enqueue(new Request.Builder().url(url).post(body.build()).build(), callBack);
	}

	private void enqueue(Request request, final HttpManager.Callback callBack) {
		client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				callBack.onError(e.getMessage());
			}

			@Override
			public void onResponse(Response response) throws IOException {
				// Only successful codes reach onResponse; string() reads and closes the body,
				// while other codes close it and report, for example, "HTTP 404".
				if (response.isSuccessful()) {
					callBack.onResponse(response.body().string());
				} else {
					response.body().close();
					callBack.onError("HTTP " + response.code());
				}
			}
		});
	}
}
