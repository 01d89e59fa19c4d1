/*
 * Checks the map helpers of AGCrossSelling2Utils: a null value is replaced by the default, a null
 * put keeps the earlier value, and combining lets the second map win on shared keys without
 * changing the first, while a null side returns the other map itself.
 */
package com.garlano.agcrossselling2.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.HashMap;

import org.junit.Test;

public class AGCrossSelling2UtilsTest {

	@Test
	public void mapHelpersFollowTheirJavadoc() {
		HashMap<Object, Object> map = new HashMap<Object, Object>();
		AGCrossSelling2Utils.putObjectInMapWithDefaultIfNull(map, "a", null, 0);
		assertEquals("{a=0}", map.toString());

		HashMap<String, Object> map1 = new HashMap<String, Object>();
		AGCrossSelling2Utils.putObjectInMapSafely(map1, "a", 1);
		AGCrossSelling2Utils.putObjectInMapSafely(map1, "b", 2);
		AGCrossSelling2Utils.putObjectInMapSafely(map1, "b", null);
		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("b", 3);
		assertEquals("{a=1, b=3}", AGCrossSelling2Utils.combineHashMaps(map1, map2).toString());
		assertEquals("{a=1, b=2}", map1.toString());
		assertSame(map1, AGCrossSelling2Utils.combineHashMaps(map1, null));
		assertSame(map2, AGCrossSelling2Utils.combineHashMaps(null, map2));
	}
}
