package com.code.space.lib.framework.api.network.load;

public abstract class LoadTask {
}
