/*
 * Single-method contract for handing a code string to a view.
 */
package com.dralatro.module.team.family;

public interface IViewFamily {
    void setCode(String code);
}
