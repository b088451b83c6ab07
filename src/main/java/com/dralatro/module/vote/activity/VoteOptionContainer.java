/*
 * Operations a list of vote option rows offers: count, read or replace the options, and add or
 * remove one.
 */
package com.dralatro.module.vote.activity;

import com.dralatro.module.vote.model.Option;
import com.dralatro.module.vote.model.VoteOptionModel;

import java.util.ArrayList;

public interface VoteOptionContainer {
    public int getOptionCount();
    public VoteOptionModel getData();
    public void setData(ArrayList<Option> array);
    public void addOption(Option option);
    public void removeOption(OptionView view, Option option);
    public Option getOption(int postiont);
}
