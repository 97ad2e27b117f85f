/*
 * Declares a package-private class with no fields, constructors or methods.
 */
package com.taldevan.cddz.newfuncation.forms;

class EmptyDeliveryStub {

}
