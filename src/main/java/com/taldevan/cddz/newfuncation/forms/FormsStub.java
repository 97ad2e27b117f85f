/*
 * Declares an empty, package-private class with no fields or methods.
 */
package com.taldevan.cddz.newfuncation.forms;

class FormsStub {
}
