package com.code.space.lib.data_structure;

public class PoolingByteArrayOutputStream {
}
