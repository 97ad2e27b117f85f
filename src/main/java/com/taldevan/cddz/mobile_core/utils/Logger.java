/*
 * Static wrappers over android.util.Log for the warn, debug, info and error levels. Each call
 * writes only when the global enabled flag and that level's flag are both true. Because the flags
 * are public and mutable, callers can silence all output or a single level at runtime.
 */
package com.taldevan.cddz.mobile_core.utils;

import android.util.Log;

public class Logger
{
    /**
     * Master switch checked by every method; false silences all levels whatever the per-level
     * flags say.
     */
    public static boolean enabled = true;
    public static boolean warnEnabled = true;
    public static boolean debugEnabled = true;
    public static boolean infoEnabled = true;
    public static boolean errorEnabled = true;
    
    public static void warn(String tag, String msg)
    {
        if(enabled && warnEnabled)
        {
           Log.w(tag, msg);
        }
    }
    
    public static void warnWithThrowable(String tag, String msg, Throwable tr)
    {
        if(enabled && warnEnabled)
        {
           Log.w(tag, msg, tr);
        }
    }
    
    
    /**
     * Logs only the throwable, with no message text.
     */
    public static void warnException(String tag, Throwable tr)
    {
        if(enabled && warnEnabled)
        {
           Log.w(tag, tr);
        }
    }
    
    public static void debug(String tag, String msg)
    {
    	if(Logger.enabled && debugEnabled)
    	Log.d(tag, msg);
    }
    
    public static void info(String tag, String msg)
    {
        if(Logger.enabled && infoEnabled)
        {
            Log.i(tag, msg);
        }
    }
    
    public static void error(String tag, String msg)
    {
        if(Logger.enabled && errorEnabled)
        {
            Log.e(tag, msg);
        }
    }
}
