package com.dralatro.model;

/**
 * Reply to marking messages read or deleting them.
 */
public class BeanProcessMessageResult extends BaseResponse {

}
