/*
 * Reuses ModelMatch unchanged under this name, adding only the Serializable marker.
 */
package com.code.space.ss.model.wrapper;

import com.code.space.ss.dralatro.model.base.ModelMatch;

import java.io.Serializable;

/**
 * An empty body means all behaviour and state come from ModelMatch.
 */
public class MatchDatas extends ModelMatch implements Serializable {

}
