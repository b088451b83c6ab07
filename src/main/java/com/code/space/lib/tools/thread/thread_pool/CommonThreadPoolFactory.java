package com.code.space.lib.tools.thread.thread_pool;

public class CommonThreadPoolFactory {
}
