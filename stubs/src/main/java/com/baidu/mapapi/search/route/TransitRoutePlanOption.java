// Stand-in for Baidu map's (com.baidu.mapapi.search.route) TransitRoutePlanOption: the ends of a route to plan.
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {
    public PlanNode from;
    public PlanNode to;

    public TransitRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public TransitRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public String city;

    public TransitRoutePlanOption city(String city) {
        this.city = city;
        return this;
    }
}
