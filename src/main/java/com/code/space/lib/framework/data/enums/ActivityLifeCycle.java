/*
 * Plain constants for the activity lifecycle stages plus a configuration-change event.
 */
package com.code.space.lib.framework.data.enums;

public enum ActivityLifeCycle {
  create,
  start,
  resume,
  pause,
  stop,
  restart,
  destroy,
  config_change;
  
}
