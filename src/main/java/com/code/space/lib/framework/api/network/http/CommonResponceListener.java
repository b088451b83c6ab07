package com.code.space.lib.framework.api.network.http;

public abstract class CommonResponceListener<T> {
}
