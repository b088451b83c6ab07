package com.code.space.ss.dralatro.model.base;

/**
 * A count row of the hook-up answer; no field is read.
 */
public class ModelHookUpCount {
}
