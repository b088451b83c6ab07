/*
 * Storage kinds a DBBuildingData can name; its one-argument constructor picks context.
 */
package com.code.space.lib.framework.api.db;

public enum DBType {
    memory, context, external;
}
