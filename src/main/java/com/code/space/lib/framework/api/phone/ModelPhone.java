package com.code.space.lib.framework.api.phone;

public class ModelPhone {
}
