/*
 * Schedule card view that the presenter refreshes after each request.
 */
package com.dralatro.module.home.view;

import com.dralatro.module.home.bean.ScheduleBean;

public interface ScheduleItemView {
    void setData(ScheduleBean model);

    ScheduleBean getData();

    void setExtra(float money);
}
