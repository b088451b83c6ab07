package com.code.space.lib.framework.api.network;

public enum Host_URL {
}
