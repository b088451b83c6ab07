package com.dralatro.activity.train_plus_tac.model;

/**
 * Answer of the bought-articles request: data lists the ids of the articles the user has bought.
 */
public class IsBought {
    private int status;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
