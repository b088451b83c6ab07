/*
 * An empty class with no fields, methods or behavior.
 */
package com.dralatro.handler;

public class UserEventHandler {}
