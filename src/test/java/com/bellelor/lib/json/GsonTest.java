package com.bellelor.lib.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bellelor.lib.json.reflect.TypeToken;
import com.pelmebex.app.entity.myaccount.address.ShippingAddressInfo;
import com.pelmebex.app.entity.myaccount.order.MyOrderDetailsInfo;

import org.junit.Test;

import java.util.List;

public class GsonTest {

	@Test
	public void replyFillsTheFieldsThatSerializedNameNames() {
		String json = "[{\"SysNo\":7,\"ReceiveName\":\"张三\",\"ReceiveCellPhone\":\"13800000000\",\"AddressTitle\":\"家\",\"IsDefault\":true}]";
		List<ShippingAddressInfo> list = new Gson().fromJson(json, new TypeToken<List<ShippingAddressInfo>>() {}.getType());

		ShippingAddressInfo info = list.get(0);
		assertEquals(7, info.getSysNo());
		assertEquals("张三", info.getReceiveName());
		assertEquals("13800000000", info.getCellPhone());
		assertEquals("家", info.getAddressTitle());
		assertTrue(info.getIsDefault());
		assertTrue(new Gson().toJson(info).contains("\"ReceiveName\":\"张三\""));
	}

	@Test
	public void aFieldHiddenBySubclassFieldOfTheSameNameIsFilledToo() {
		MyOrderDetailsInfo order = new Gson().fromJson("{\"SOItemList\":[{},{}]}", MyOrderDetailsInfo.class);

		assertEquals(2, order.getItemList().size());
		assertEquals(2, order.getMasterItemList().size());
	}

	@Test(expected = JsonParseException.class)
	public void malformedTextRaisesJsonParseException() {
		new Gson().fromJson("{\"SysNo\": [not json", ShippingAddressInfo.class);
	}
}
