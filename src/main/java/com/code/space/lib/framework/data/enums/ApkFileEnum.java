/*
 * Maps a string to the file kind whose appendix it equals.
 */
package com.code.space.lib.framework.data.enums;

import java.util.HashMap;
import java.util.Map;

public enum ApkFileEnum {
  apk(".apk"),
  xpk(".xpk"),
  not(""),
  ;
  protected final String appendix;
  private ApkFileEnum(String appendix) {
    this.appendix = appendix;
  }
  
  public static ApkFileEnum getFromFileName(final String str) {
    if(!inited) {
      init();
    }
    // Lookup is whole-string equality with an appendix, filled into the map on the first call, so
    // ".apk" gives apk but "game.apk" gives not; null also gives not.
    if(str != null && map.containsKey(str)) {
      return map.get(str);
    }
    return not;
  }
  
  private static void init() {
    for(ApkFileEnum afe : values()) {
      map.put(afe.appendix, afe);
    }
    inited = true;
  }
  
  private final static Map<String, ApkFileEnum> map = new HashMap<String, ApkFileEnum>();
  private volatile static boolean inited = false;
}
