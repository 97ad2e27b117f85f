/*
 * Declares a final, empty class that cannot be subclassed and holds no constants or state.
 */
package com.taldevan.cddz;

public final class AppConstants 
{
}
