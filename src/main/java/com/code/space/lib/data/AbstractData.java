package com.code.space.lib.data;

/**
 * 数据需要子类化
 * 
 */
public abstract class AbstractData {

}
