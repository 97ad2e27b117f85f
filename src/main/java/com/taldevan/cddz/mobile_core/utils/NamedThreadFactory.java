/*
 * Thread factory that names each thread with a fixed prefix plus an atomic counter starting at 0,
 * giving "myThreadPool thread:0", then ":1", and so on.
 */
package com.taldevan.cddz.mobile_core.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory
{
    private final AtomicInteger threadNumber = new AtomicInteger();

    NamedThreadFactory()
    {
    }

    @Override
    public Thread newThread(Runnable r)
    {
        return new Thread(r, "myThreadPool thread:" + threadNumber.getAndIncrement());
    }
}
