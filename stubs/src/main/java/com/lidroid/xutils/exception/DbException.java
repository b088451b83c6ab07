// Stand-in for xUtils 2's (com.lidroid.xutils) DbException.
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
