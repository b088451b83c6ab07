package com.code.space.lib.framework.api.packs;

public class PackInfo {
}
