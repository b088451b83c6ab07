/*
 * An unchecked exception that BaseTask.run treats as a failure without calling err.
 */
package com.code.space.lib.framework.task;

public class InternalException extends RuntimeException {

    public InternalException(String msg) {
        super(msg);
    }
}
