/*
 * Base for data objects that turns them into a map or a string by reflection over
 * getClass().getFields(), which covers public fields only, inherited public ones included. A field
 * whose read throws is logged and left out rather than aborting the loop.
 */
package com.code.space.lib.framework.data;

import com.code.space.lib.data_structure.CollectionBuilder;
import com.code.space.lib.tools.L;

import java.lang.reflect.Field;
import java.util.Map;

public abstract class BaseData implements GenericData {

  public Map<String, Object> toMap () {
    Field[] fs = this.getClass().getFields();
    Map<String, Object> map = CollectionBuilder.newHashMap();
    for(Field f : fs) {
      try {
        Object o = f.get(this);
        map.put(f.getName(), o);
      } catch (IllegalArgumentException e) {
        L.e(e);
      } catch (IllegalAccessException e) {
        L.e(e);
      }
    }
    return map;
  }

  @Override
  public String toString() {
    Field[] fs = this.getClass().getFields();
    StringBuilder sb = new StringBuilder(this.getClass().getName());
    sb.append(" [");
    for(Field f : fs) {
      try {
        Object o = f.get(this);
        sb.append(f.getName());
        sb.append(":");
        sb.append(String.valueOf(o));
        sb.append(",");
      } catch (IllegalArgumentException e) {
        L.e(e);
      } catch (IllegalAccessException e) {
        L.e(e);
      }
    }
    // With one public field id holding 5, the result is "<class name> [id:5,] ": every entry keeps
    // its trailing comma.
    return sb.append("] ").toString();
  }

  @Override
  public String getIdentifyer() {
    return "";
  }
}
