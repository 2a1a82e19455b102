/*
 * Exercises BaseService against a local ShopServer: replies are parsed into entities, HTTP errors
 * and failure bodies become exceptions, unsuccessful results with status 200 are returned, and the
 * login cookie is reused on later calls. Each test gets a new server on a free port, set as the
 * service host and cleared to null afterwards.
 */
package com.pelmebex.app.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.common.AddressProvinceInfo;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.stub.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseServiceTest {

	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = new ShopServer();
		BaseService.setServiceHost(server.url());
	}

	@After
	public void tearDown() {
		server.stop();
		BaseService.setServiceHost(null);
	}

	@Test
	public void replyIsParsedIntoResultData() throws Exception {
		server.reply("Common/GetAllProvinces", "{\"Success\":true,\"Code\":0,\"Data\":[{\"SysNo\":1,\"ProvinceName\":\"上海\"}]}");

		List<AddressProvinceInfo> provinces = new CommonService().getProvinceList();

		assertEquals(1, provinces.size());
		assertEquals("上海", provinces.get(0).getProvinceName());
		assertEquals("GET", server.lastRequest("Common/GetAllProvinces").method);
	}

	@Test
	public void httpErrorRaisesServiceException() throws Exception {
		// A 500 with an empty body raises a ServiceException that is not a BizException, carries
		// the status and counts as a server error.
		server.reply("Common/GetAllProvinces", 500, "");
		try {
			new CommonService().getProvinceList();
			fail();
		} catch (ServiceException e) {
			assertFalse(e instanceof BizException);
			assertEquals(500, e.getResponseCode());
			assertTrue(e.isServerError());
		}
	}

	@Test
	public void failureReplyGivesBizExceptionWithItsMessage() throws Exception {
		// A 400 whose body says Success false becomes a BizException with the body's Message and
		// status 400.
		server.reply("Common/GetAllProvinces", 400, "{\"Success\":false,\"Code\":-1,\"Message\":\"请求参数有误\"}");
		try {
			new CommonService().getProvinceList();
			fail();
		} catch (BizException e) {
			assertEquals("请求参数有误", e.getMessage());
			assertEquals(400, e.getResponseCode());
		}
	}

	@Test
	public void unsuccessfulResultReachesTheCallerWithItsMessage() throws Exception {
		// With status 200, Success false is not thrown but returned, so the caller has to check
		// isSuccess.
		server.reply("Customer/SendCouponWhenOrderComplete", "{\"Success\":false,\"Code\":1,\"Message\":\"优惠券已领完\"}");

		ResultData<String> result = new CheckOutService().getSendConpon();

		assertFalse(result.isSuccess());
		assertEquals("优惠券已领完", result.getMessage());
	}

	@Test
	public void loginCookieIsCarriedAfterwards() throws Exception {
		// MyAccountService.login posts the form through loginPost
		server.replyWithCookie("LoginReg/Login", "{\"Success\":true}", "AUTH=abc");
		server.reply("Common/GetAllProvinces", "{\"Success\":true,\"Data\":[]}");

		// Takes the full login URL, not a path. The server answers Set-Cookie AUTH=abc; path=/,
		// which is kept as AUTH=abc and sent back as the Cookie header of the next call.
		BaseService.loginPost(server.url() + "LoginReg/Login", "CustomerID=tom&Password=secret1");
		new CommonService().getProvinceList();

		ShopServer.Request request = server.lastRequest("LoginReg/Login");
		assertEquals("POST", request.method);
		assertEquals("CustomerID=tom&Password=secret1", request.body);
		assertEquals("AUTH=abc", CustomerUtil.getAuthenTick());
		assertEquals("AUTH=abc", server.lastRequest("Common/GetAllProvinces").header("Cookie"));
	}
}
