package com.code.space.lib.context.constant;

public class AppConstant {
}
