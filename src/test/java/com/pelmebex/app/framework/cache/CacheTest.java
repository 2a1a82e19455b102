/*
 * Checks both caches under Robolectric. The shared cache must round-trip a string, an int and a
 * boolean and write them into the private "MY_SHARED_CACHE" preferences file. The file cache must
 * return bytes stored through its singleton when a fresh instance reads them, so a stored value
 * outlives the instance that wrote it.
 */
package com.pelmebex.app.framework.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {

	@Test
	public void sharedCacheKeepsWhatWasPut() {
		MySharedCache.put("CART_COOKIE", "cart=1");
		MySharedCache.put("CART_QUANTITY", 3);
		MySharedCache.put("PUSH_STATUS", true);

		assertEquals("cart=1", MySharedCache.get("CART_COOKIE", null));
		assertEquals(3, MySharedCache.get("CART_QUANTITY", 0));
		assertTrue(MySharedCache.get("PUSH_STATUS", false));
		// 保存在设置文件中
		assertEquals("cart=1", RuntimeEnvironment.getApplication()
				.getSharedPreferences("MY_SHARED_CACHE", Context.MODE_PRIVATE).getString("CART_COOKIE", null));

		// Putting null clears the value: a later get with a null default yields null, not
		// "cart=1".
		MySharedCache.put("CART_COOKIE", null);
		assertNull(MySharedCache.get("CART_COOKIE", null));
	}

	@Test
	public void fileCacheKeepsObjectsAcrossANewInstance() {
		MyFileCache.getInstance().put("HOME_INFO_CACHE", new byte[] { 1, 2, 3 });

		assertArrayEquals(new byte[] { 1, 2, 3 }, (byte[]) new MyFileCache().get("HOME_INFO_CACHE"));

		// A removal through yet another new instance must also empty what the singleton sees
		// afterwards.
		new MyFileCache().remove("HOME_INFO_CACHE");
		assertNull(MyFileCache.getInstance().get("HOME_INFO_CACHE"));
	}
}
