/*
 * Presenter contract for the contacts screen. getDatas is generic, so the caller picks the element
 * type without a check, as ActivityContacts does with DataContacts.
 */
package com.dralatro.module.invitation;

import com.code.space.ss.dralatro.network.CommonResponseListener;

import java.util.List;

public interface IPresenterContacts {
    void onCreate();
    <T> List<T> getDatas();
    void getLocalConntactsNum(CommonResponseListener<BeanPackage> response);
    <T> void sortByFirstLetter(List<T> datas,List<T> result);
}
