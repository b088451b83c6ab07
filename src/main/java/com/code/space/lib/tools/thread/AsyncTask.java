package com.code.space.lib.tools.thread;

public class AsyncTask {
}
