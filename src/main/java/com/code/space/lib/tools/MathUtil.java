package com.code.space.lib.tools;

public class MathUtil {
}
