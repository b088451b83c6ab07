/*
 * Four plain constants naming how requests may mix cache and network.
 */
package com.code.space.lib.framework.data.enums;

public enum HttpCachePolicy {
  cache_only,
  cache_ok,
  network_first,
  network_only;
}
