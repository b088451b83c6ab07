// Stand-in for Baidu map's (com.baidu.mapapi.search.route) WalkingRoutePlanOption: the ends of a route to plan.
package com.baidu.mapapi.search.route;

public class WalkingRoutePlanOption {
    public PlanNode from;
    public PlanNode to;

    public WalkingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public WalkingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
