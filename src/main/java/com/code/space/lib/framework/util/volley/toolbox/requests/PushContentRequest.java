package com.code.space.lib.framework.util.volley.toolbox.requests;

public class PushContentRequest {
}
