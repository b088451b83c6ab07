/*
 * Declares a string-keyed configuration lookup plus the key names callers pass to getConfig;
 * interface fields are implicitly public static final.
 */
package com.code.space.lib.framework.api;

public interface Configurable {

  public String getConfig(String key);

  String image_cache = "image_cache";
  String default_transfer_buffer_size = "default_transfer_buffer_size";
  String requester_count = "requester_count";
  String zip_buffer = "zip_buffer";

  String DbPageSize = "DbPageSize";
  String DBCachedSqlSize = "DbCachedSqlSize";
}
