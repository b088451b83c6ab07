package com.code.space.ss.dralatro.model.base;

/**
 * The data of WrapperTeamBasicInfo; no field is read.
 */
public class ModelTeamBasicInfo {
}
