package com.dralatro.module.cost.bean;

import java.io.Serializable;

/**
 * One entry of TeamCostBean's list. Its callers only pass it on, so it declares no fields yet.
 */
public class TeamCostItemBean implements Serializable {
}
