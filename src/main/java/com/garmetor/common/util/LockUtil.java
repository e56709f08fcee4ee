/*
 * Per-key reentrant locks within this JVM; each lock is created on first use and stays in the map
 * afterward.
 */
package com.garmetor.common.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 按键加锁(本JVM内)
 */
public class LockUtil {

    private static final ConcurrentMap<String, ReentrantLock> LOCKS = new ConcurrentHashMap<>();

    private LockUtil() {
    }

    /** 阻塞直到获得锁 */
    public static void lock(String key) {
        LOCKS.computeIfAbsent(key, k -> new ReentrantLock()).lock();
    }

    /** 锁被占用时立即返回false */
    public static boolean tryLock(String key) {
        return LOCKS.computeIfAbsent(key, k -> new ReentrantLock()).tryLock();
    }

    /**
     * Does nothing when the key has no lock or the current thread does not hold it, so an unlock
     * without a matching lock is silently ignored.
     */
    public static void unlock(String key) {
        ReentrantLock lock = LOCKS.get(key);
        if (lock != null && lock.isHeldByCurrentThread()) {
            lock.unlock();
        }
    }
}
