/*
 * Calls two UserManager login requests against the backend that TestApp.startBackend brings up
 * before each test, and checks which callback branch each answer reaches. Both callbacks write
 * into the shared answer array, the parsed result into slot 0 and the error message into slot 1.
 * await polls until either slot is filled, so each test asserts that one slot is set and the other
 * is still empty.
 */
package com.bm.api;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.bm.TestApp;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.entity.Model;
import com.bm.entity.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

	/**
	 * JUnit builds a new instance for each test, so both slots start null every time; a slot that
	 * stays null means that branch never ran.
	 */
	private final Object[] answer = new Object[2];

	@Before
	public void server() throws Exception {
		TestApp.startBackend();
	}

	private void await() throws Exception {
		TestApp.await(new Callable<Boolean>() {
			public Boolean call() {
				return answer[0] != null || answer[1] != null;
			}
		});
	}

	@Test
	public void loginAnswerReachesTheCallbackParsed() throws Exception {
		HashMap<String, String> params = new HashMap<>();
		params.put("wxOpenId", "wx-open-id-test");
		UserManager.getInstance().getGdlUserLogin(RuntimeEnvironment.getApplication(), params,
				new ServiceCallback<CommonResult<Model>>() {
					public void done(int e, CommonResult<Model> result) {
						answer[0] = result;
					}

					public void error(String msg) {
						answer[1] = msg;
					}
				});
		await();
		assertNull(answer[1]);
		// The cast is unchecked; it holds because only done writes slot 0.
		assertNotNull(((CommonResult<Model>) answer[0]).data.userId);
	}

	@Test
	public void statusOneReachesErrorWithItsMessage() throws Exception {
		HashMap<String, String> params = new HashMap<>();
		params.put("username", "nobody");
		params.put("password", "wrong");
		UserManager.getInstance().getGdlUserServiceLogin(RuntimeEnvironment.getApplication(), params,
				new ServiceCallback<CommonResult<User>>() {
					public void done(int e, CommonResult<User> result) {
						answer[0] = result;
					}

					public void error(String msg) {
						answer[1] = msg;
					}
				});
		await();
		assertNull(answer[0]);
		assertNotNull(answer[1]);
	}
}
