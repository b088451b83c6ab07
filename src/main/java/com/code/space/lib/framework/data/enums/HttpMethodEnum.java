/*
 * Pairs each HTTP method constant with an integer key and converts a key back to its constant.
 */
package com.code.space.lib.framework.data.enums;

import com.code.space.lib.data_structure.CollectionBuilder;
import com.code.space.lib.tools.L;

import java.util.Map;

/**
 * http请求方法枚举
 */
public enum HttpMethodEnum {
  DEPRECATED_GET_OR_POST(-1),
  GET(0),
  POST(1),
  PUT(2),
  DELETE(3);
  
  private int key;
  
  private HttpMethodEnum(final int method) {
    key = method;
  }
  
  public int getKey() {
    return key;
  }
  
  public static HttpMethodEnum getMethod(final int key) {
    // Builds the key-to-constant map on the first call only; later lookups reuse it, and a key
    // outside -1..3 finds no entry and yields null.
    if(map == null) {
      map = CollectionBuilder.newHashMap();
      for(HttpMethodEnum m : HttpMethodEnum.values()) {
        map.put(m.getKey(), m);
      }
      L.x("http method", map.toString());
    }
    return map.get(key);
  }
  
  private static volatile Map<Integer, HttpMethodEnum> map = null;
}
