/*
 * Lets a payment presenter ask its screen to hide the progress indicator.
 */
package com.dralatro.module.pay.paymethod.charge;

public interface PayView {
    public void dismissDialog();
}
