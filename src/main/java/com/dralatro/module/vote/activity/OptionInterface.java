/*
 * Operations one vote option row offers: binding an option, reading it back, toggling its buttons.
 */
package com.dralatro.module.vote.activity;

import com.dralatro.module.vote.model.Option;

public interface OptionInterface {
    void setOption(Option option);
    Option getOption();
    void hideDeleteOptionButton();
    void showDeleteOptionButton();
    void hideVotePhoto();
    void showVotePhoto();
}
