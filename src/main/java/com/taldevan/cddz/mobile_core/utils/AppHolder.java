/*
 * Holds a process-wide EngineHandler that stays null until other code assigns it.
 */
package com.taldevan.cddz.mobile_core.utils;

import com.taldevan.cddz.mobile_core.engine.EngineHandler;

public class AppHolder 
{
	public static EngineHandler engineHandler= null;	
}
