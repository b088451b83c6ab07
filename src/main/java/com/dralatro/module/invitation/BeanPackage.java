/*
 * Reply wrapper that pairs a status code with a list of BeanContacts; getLocalConntactsNum
 * receives it through its response listener.
 */
package com.dralatro.module.invitation;

import java.util.List;

public class BeanPackage {

    int status;
    List<BeanContacts> datas;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDatas(List<BeanContacts> datas) {
        this.datas = datas;
    }

    public int getStatus() {
        return status;
    }

    public List<BeanContacts> getDatas() {
        return datas;
    }


}
