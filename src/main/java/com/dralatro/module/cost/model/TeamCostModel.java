/*
 * Empty model contract for the team cost screen; it declares no operations.
 */
package com.dralatro.module.cost.model;

public interface TeamCostModel {

}
