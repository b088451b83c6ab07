/*
 * Declares a view contract with a single callback for setting title text.
 */
package com.dralatro.module.store;

public interface StoreView {

    void setTitleText(String title);

}
