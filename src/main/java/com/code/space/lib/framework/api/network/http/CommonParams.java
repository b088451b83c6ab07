package com.code.space.lib.framework.api.network.http;

public class CommonParams {
}
