package com.code.space.lib.data_structure;

public class ImageL1Cache {
}
