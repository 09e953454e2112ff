package com.ralveto.remote.bean;

/**
 * The result of a real-name check. For the two limits, -1 means none.
 */
public class IdentifyResult {
    public int age;
    /**
     * Yuan the user may pay in a month.
     */
    public int rechargeLimit;
    /**
     * Minutes the user may play a day.
     */
    public int scheduleConfig;
}
