/*
 * Declares a package-private class with no fields or methods.
 */
package com.code.space.lib.framework.util.load;

class LoadHandler {

}
