package com.code.space.lib.framework.data;

public class FileInfo {
}
