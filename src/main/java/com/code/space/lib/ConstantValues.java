package com.code.space.lib;

public class ConstantValues {
}
