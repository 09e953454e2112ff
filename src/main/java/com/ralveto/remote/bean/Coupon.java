package com.ralveto.remote.bean;

import java.io.Serializable;

/**
 * A voucher worth amount yuan off an order. The user centre's page sends it with the same keys.
 */
public class Coupon implements Serializable {
    String id;
    int amount;

    public String getId() {
        return id;
    }

    public int getAmount() {
        return amount;
    }
}
